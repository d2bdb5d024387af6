/*
 * Declares the MVP pair for the material manager screen. View is what the presenter side uses to
 * render site info, the header people, the per-role rows, the pass-history popup and navigation.
 * Presenter is the abstract base that MaterialManagerListActivity drives from row taps,
 * pull-to-refresh and pass-switch toggles. The Presenter constructor hands the View to
 * BasePresenter, so a presenter is bound to its view from the start.
 */
package com.selleto.module.materialchecklibrary.manager_list;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.lib.common.role.Role;
import com.selleto.module.materialchecklibrary.shoot.main.ShootPageActivity;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

import razerdp.view.DialogPopup;

public class MaterialManagerContract {
    public interface View extends BaseView {
        void showMessage(String message);

        void showWorkSiteInfo(MaterialManagerResponse.JjInfoBean worksiteBean);

        void showUserList(List<MaterialManagerResponse.TopUserDataBean> personList);

        void showUserDataList(List<MaterialManagerResponse.UserDataBean> gridViewList);

        void call(String ownerTel);

        void sendMsg(String ownerTel, String s);

        void showUserCenter(String url);

        void startShootPage(ShootPageActivity.ShootPageBundle shootPageBundle);

        /**
         * Receives the title text for the popup and the pass-history records to list in it.
         */
        void showHistoryPopup(String s, List<MaterialManagerPresenter.MaterialPassResponse.DatasBean> materialPassResponse);

        /**
         * The activity answers this by setting RESULT_OK for whoever started it.
         */
        void setActivityResult();
    }

    public static abstract class Presenter extends BasePresenter<MaterialManagerContract.View> {
        public Presenter(View view){super(view);}

        public abstract void startMeasurer();

        public abstract void getDataFromLocal();

        public abstract void getDataFromNet();

        public abstract String getOwnerTel();

        public abstract void getRelatedPerson(int jjId,int stepType);

        public abstract void startShootPage(Role role);

        /**
         * The activity calls this from the popup's confirm button, passing the popup itself along
         * with the last stored user id and "1"/"0" state.
         */
        public abstract void submitPass(DialogPopup dialogPopup, String userId, String isCheck);

        /**
         * Called when a row's pass switch is toggled. It gets the row's user id, the new state as
         * 1 or 0, and the switch itself.
         */
        public abstract void getHistory(String id, int isCheck, SwitchButton switchButton);
    }
}
