/*
 * Pairs the screen's callback interface with an abstract presenter. The screen passes the
 * presenter the launching intent, region ids, and paging and filter arguments. The presenter
 * answers through the View methods with list pages, per-type totals, and a signal to stop the
 * refresh indicators.
 */
package com.selleto.module.worksitelistlibrary.time_limit.list;

import android.content.Intent;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.videoworksitelibrary.shootpage.main.DelayReasonResponse;

import java.util.List;

public class DocumentaryAbnormalContract {
    public interface View extends BaseView {
        void showDataList(List<DocumentaryAbnormalResponse.DataBean> datas);
        void showDelayDialog(DocumentaryAbnormalResponse.DataBean item);
        void documentaryOnItemClickListener(DocumentaryAbnormalResponse.DataBean item);
        void showDelayReasonList(List<DelayReasonResponse.Reason> datas);
        void showTotal(List<AbnormalConditionResponse.DataBean.DelayTypeBean> datas);
        void stopRefresh();
    }

    public static abstract class Presenter extends BasePresenter<View> {


        public Presenter(View view) {
            super(view);
        }


         /**
          * pageNo is zero-based, and delayTypeId is 0 until the screen has chosen a delay type.
          */
         public abstract void loadList(int pageNo, int year, int month,String likeStr, int delayTypeId);

         public abstract void setProvinceId(int id);

         public abstract void setCityId(int id);

         public abstract void setZuid(int id);

         public abstract void setMdId(int id);

         public abstract void setIntent(Intent intent);

         public abstract void getDurationExceptionTotal(int year,int month);


    }


}
