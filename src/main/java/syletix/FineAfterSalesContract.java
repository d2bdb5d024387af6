/*
 * Pairs the fine-list screen's view callbacks with an abstract presenter bound to that view. The
 * presenter must receive setIntent before start, because the request reads the query fields that
 * setIntent fills; refreshData and loadMoreData serve the pull gestures.
 */
package syletix;

import android.content.Intent;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class FineAfterSalesContract {

    public interface View extends BaseView {
        void showMessage(String msg);

        void refreshList(List<FineAfterSalesResponse.DatasBean> todoList);

        void addListData(List<FineAfterSalesResponse.DatasBean> todoList);

        void showEmptyPage(boolean isShow);
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void refreshData();

        public abstract void loadMoreData();

        public abstract void setIntent(Intent intent);
    }

}
