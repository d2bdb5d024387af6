/*
 * Drives the material acceptance manager screen: it loads one step's participant list from the
 * server, passes its parts to the view, and answers view actions such as contacting a person,
 * opening the shoot page and setting a participant's pass state. The reply is cached in
 * materialManagerResponse, and getRelatedPerson, getOwnerTel and startShootPage all read from that
 * cache, so they need a successful load first. Setting the pass state takes two calls in order.
 * getHistory stores the switch, flips it and fetches that participant's history for a confirmation
 * popup. submitPass then posts the choice and sets the switch from the result.
 */
package com.selleto.module.materialchecklibrary.manager_list;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.role.RoleHelper;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.materialchecklibrary.shoot.main.ShootPageActivity;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

import razerdp.view.DialogPopup;

public class MaterialManagerPresenter extends MaterialManagerContract.Presenter {
    /**
     * Parsed once from the bundle's string id and sent as the photos folder id in every request
     * below.
     */
    int stepId;
    int jjId;
    /**
     * Null until the first reply with status 1 arrives; a later failed reload keeps the previous
     * value.
     */
    MaterialManagerResponse materialManagerResponse;

    public MaterialManagerPresenter(MaterialManagerContract.View view, MaterialManagerListActivity.BundleData bundle) {
        super(view);
        stepId = StringUtils.parseInt(bundle.stepId);
        jjId = bundle.jjId;
    }

    @Override
    public void start() {
        getDataFromNet();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void getDataFromNet() {
        // The loading dialog is hidden in onFinish, so it closes on both the success path and the
        // error path.
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_MATERIAL_MANAGER_LIST);
        params.addParameter("photosFolderId", stepId);
        XHttp.get(params, MaterialManagerResponse.class, new RequestCallBack<MaterialManagerResponse>() {
            @Override
            public void onSuccess(MaterialManagerResponse result) {
                // Only status 1 replaces the cache and refreshes the three view sections; any
                // other status only shows the server message.
                if (result.status == 1) {
                    materialManagerResponse = result;
                    view.showUserDataList(materialManagerResponse.userData);
                    view.showUserList(materialManagerResponse.topUserData);
                    view.showWorkSiteInfo(materialManagerResponse.jjInfo);
                } else {
                    view.showMessage("加载失败，请重试_" + result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage("加载失败，请重试_" + reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_MATERIAL_MANAGER_LIST);
    }

    @Override
    public void getDataFromLocal() {

    }

    @Override
    public void getRelatedPerson(int selectPerson, int way) {
        // selectPerson is an index into the cached userData, so it must be in range and the list
        // must already be loaded.
        MaterialManagerResponse.UserDataBean personBean = materialManagerResponse.userData.get(selectPerson);
        // way 0 sends a text with an empty body, way 1 dials and way 2 opens the user centre page;
        // any other value does nothing.
        switch (way) {
            case 0:
                if (StringUtils.isEmpty(personBean.userTel)) {
                    view.showMessage("此用户未录入联系方式");
                } else {
                    view.sendMsg(personBean.userTel, "");
                }
                break;
            case 1:
                if (StringUtils.isEmpty(personBean.userTel)) {
                    view.showMessage("此用户未录入联系方式");
                } else {
                    view.call(personBean.userTel);
                }
                break;
            case 2:
                if (StringUtils.isEmpty(personBean.userTel)) {
                    view.showMessage("没有相关人员信息");
                } else {
                    // The URL template gets the person's numeric userId.
                    String url = String.format(API.WEB_URL_USER_CENTER_OLD, personBean.userId);
                    view.showUserCenter(url);
                }
                break;
        }
    }

    @Override
    public String getOwnerTel() {
        // Reads the owner's phone from the cached site info, so it needs a successful load first.
        return materialManagerResponse.jjInfo.yTel;
    }

    @Override
    public void startShootPage(Role role) {
        // Every participant whose roleId maps to the requested role triggers a launch, so two
        // matching participants give two startShootPage calls.
        for (MaterialManagerResponse.UserDataBean userDataBean : materialManagerResponse.userData) {
            if (role == RoleHelper.getRoleById(userDataBean.roleId)) {
                ShootPageActivity.ShootPageBundle shootPageBundle = new ShootPageActivity.ShootPageBundle();
                // Location upload is turned on only when the participant's intro is non-empty.
                shootPageBundle.isUploadLocation = !StringUtils.isEmpty(userDataBean.intro);
                // The int ids are turned into strings by concatenation because the shoot bundle
                // holds strings.
                shootPageBundle.JJId = "" + jjId;
                shootPageBundle.stepId = "" + stepId;
                shootPageBundle.JJParticularsName = "材料验收";
                shootPageBundle.roleId = userDataBean.roleId;
                view.startShootPage(shootPageBundle);
            }
        }
    }

    @Override
    public void startMeasurer() {

    }

    @Override
    public void submitPass(final DialogPopup dialogPopup, String userId, final String status) {
        RequestParams params = new RequestParams(API.POST_MATERIAL_CHECK_PASS);
        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("loginUserId", UserHelper.getUser().id);
        params.addParameter("photosFolderId", stepId);
        params.addParameter("userId", userId);
        // status is sent as given and is compared with "1" later to set the switch.
        params.addParameter("isPassed", status);
        view.showLoadingDialog();
        XHttp.post(params, MaterialPassResponse.class, new RequestCallBack<MaterialPassResponse>() {
            @Override
            public void onSuccess(MaterialPassResponse result) {
                view.showMessage(result.msg);
                // On a non-1 status the message is still shown, but the dialog stays open and the
                // switch keeps the state getHistory gave it.
                if (result.status != 1) {
                    return;
                }
                // The switch ends checked only when status is "1"; the NoEvent setter keeps this
                // from firing the switch's own listener.
                sbPass.setCheckedImmediatelyNoEvent(status.equals("1"));
                dialogPopup.dismiss();
                view.setActivityResult();
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());
                // sbPass is the switch stored by the latest getHistory call, so getHistory must
                // run before submitPass.
                sbPass.setCheckedImmediatelyNoEvent(false);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    /**
     * Shared between getHistory, which sets it, and the submitPass callbacks, which update it.
     */
    private SwitchButton sbPass;

    @Override
    public void getHistory(String userId, final int passStatus, SwitchButton sbPass) {

        this.sbPass = sbPass;

        // The switch is set to the opposite of passStatus before any reply: passStatus 1 makes it
        // unchecked, and any other value makes it checked.
        if (passStatus == 1) {
            sbPass.setCheckedImmediatelyNoEvent(false);
        } else {
            sbPass.setCheckedImmediatelyNoEvent(true);
        }
        RequestParams params = new RequestParams(API.GET_MATERIAL_HISTORY_LIST);
        params.addParameter("apikey", "YOUR_API_KEY");
        // These parameter names start with a capital letter, unlike the lowercase names used by
        // the list and pass requests.
        params.addParameter("PhotosFolderId", stepId);
        params.addParameter("UserId", userId);
        view.showLoadingDialog();
        XHttp.get(params, MaterialPassResponse.class, new RequestCallBack<MaterialPassResponse>() {
            @Override
            public void onSuccess(MaterialPassResponse result) {
                view.hindLoadingDialog();
                // Status 1 shows the returned records, and status 0 opens the same popup with an
                // empty list. Any other status only shows the message. The popup prompt depends
                // only on passStatus.
                if (result.status == 1) {
                    view.showHistoryPopup(passStatus == 1 ? "是否设置为通过？" : "是否设置为未通过？", result.getDatas());
                } else if (result.status == 0) {
                    view.showHistoryPopup(passStatus == 1 ? "是否设置为通过？" : "是否设置为未通过？", new ArrayList<MaterialPassResponse.DatasBean>());
                } else {
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.hindLoadingDialog();
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_MATERIAL_HISTORY_LIST);
    }

    /**
     * Reply type shared by the pass post and the history get; only the history path reads datas.
     */
    public class MaterialPassResponse extends BaseResponse {

        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * One history record for a participant in this folder. The capitalised field names are
         * kept as they are, and all values are strings, including times and flags.
         */
        public class DatasBean {
            private String Id;
            private String PhotosFolderId;
            private String State;
            private String UserId;
            private String Passed;
            private String PassUser;
            private String PassTime;

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getPassed() {
                return Passed;
            }

            public void setPassed(String Passed) {
                this.Passed = Passed;
            }

            public String getPassTime() {
                return PassTime;
            }

            public void setPassTime(String PassTime) {
                this.PassTime = PassTime;
            }

            public String getPassUser() {
                return PassUser;
            }

            public void setPassUser(String PassUser) {
                this.PassUser = PassUser;
            }

            public String getPhotosFolderId() {
                return PhotosFolderId;
            }

            public void setPhotosFolderId(String PhotosFolderId) {
                this.PhotosFolderId = PhotosFolderId;
            }

            public String getState() {
                return State;
            }

            public void setState(String State) {
                this.State = State;
            }

            public String getUserId() {
                return UserId;
            }

            public void setUserId(String UserId) {
                this.UserId = UserId;
            }
        }
    }

    /**
     * Callback shape for a pass lookup: onSuccess gets the history records and onFailed takes no
     * details.
     */
    public interface DoPassListener {

        void onSuccess(List<MaterialPassResponse.DatasBean> data);

        void onFailed();
    }

}
