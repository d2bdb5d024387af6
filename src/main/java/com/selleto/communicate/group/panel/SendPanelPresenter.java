/*
 * Drives a send panel: it keeps a list of picked picture paths whose last entry is a null
 * placeholder, loads panel types and group members from the server, lets the user add a type, and
 * hands the description, pictures and chosen type back to the view. start must run before
 * handleSelectPics, delPicture or send, because it creates the list with its single null slot.
 * Each request goes through XHttp, and its callback treats status 1 as success and reports
 * anything else or a failure to the view. The parent type id given at construction goes with every
 * type request and picks the wording of one toast in send.
 */
package com.selleto.communicate.group.panel;

import com.selleto.communicate.WscHelper;
import com.selleto.communicate.group.member.GroupMemberResponse;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SendPanelPresenter extends SendPanelContract.Presenter {
    private String TAG = SendPanelPresenter.class.getSimpleName();

    private List<String> selectPics;

    /**
     * Sent as ParentId or ParentID with type requests; the value 1 makes send ask for a complaint
     * target rather than a confirming person.
     */
    private int parentTypeId;//看是什么面板

    public SendPanelPresenter(SendPanelContract.View view, int parentTypeId) {
        super(view);
        this.parentTypeId = parentTypeId;
    }

    @Override
    public void start() {

        selectPics = new ArrayList();
        // The trailing null is the placeholder slot; handleSelectPics inserts before it and send
        // removes it, so a size of 1 means no pictures.
        selectPics.add(null);
        view.showPictures(selectPics);

        getTypes();
    }

    @Override
    public void loadMemberDatas(int ownerShow, final int jjid, String requestUrl) {

        view.showLoadingDialog();

        RequestParams params = new RequestParams(requestUrl);
        params.addParameter("OwnerShow", ownerShow);

        params.addParameter("jjid", jjid);
        params.addParameter("isReadShield", "1");

        params.addParameter("userId", UserHelper.getLastLoginUserId());

        // The URL passed as the last argument is the same kind of value destroy hands to
        // cancelByTag.
        XHttp.get(params, GroupMemberResponse.class, new RequestCallBack<GroupMemberResponse>() {
            @Override
            public void onSuccess(GroupMemberResponse result) {
                // Only status 1 delivers members; any other status shows the same error as a
                // network failure, and onFinish hides the dialog in both cases.
                if (result.status == 1) {
                    view.loadMemberData(result.members);
                } else {
                    view.loadMemberError();
                }
            }

            @Override
            public void onError(FailedReason failedReason, String errorInfo) {
                view.loadMemberError();
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, requestUrl);
    }

    @Override
    public void handleSelectPics(List<String> picPaths) {
        // Inserting at size - 1 keeps the null last; for example [a, null] plus [b, c] gives [a,
        // b, c, null].
        selectPics.addAll(selectPics.size() - 1, picPaths);
        view.showPictures(selectPics);
    }

    @Override
    public void getTypes() {
        view.showLoadTypesProgress();

        RequestParams params = new RequestParams(API.GET_ADULTS_CLASS);
        params.addParameter("ParentId", parentTypeId);
        params.addParameter("userid", WscHelper.getUser().userId);

        XHttp.get(params, PanelTypeResponse.class, new RequestCallBack<PanelTypeResponse>() {
            @Override
            public void onSuccess(PanelTypeResponse result) {
                if (result.status == 1) {
                    // A local entry with id -1 is appended after the server's types, so the custom
                    // option is listed last.
                    result.types.add(new PanelTypeResponse.PanelType(-1, "自定义", false));
                    view.showTypes(result.types);
                } else {
                    view.showLoadTypesErrorDialog();
                }
            }

            @Override
            public void onError(FailedReason failedReason, String errorInfo) {
                view.showLoadTypesErrorDialog();
            }

            @Override
            public void onFinish() {

            }
        }, API.GET_ADULTS_CLASS);
    }

    @Override
    public void addType(final String typeName) {
        view.showLoadingDialog();

        RequestParams params = new RequestParams(API.POST_ADULTS_CLASS_ADD);
        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("ClassName", typeName);
        params.addParameter("UserId", WscHelper.getUser().userId);
        params.addParameter("ParentID", parentTypeId);

        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    // On success the whole type list is reloaded, so the new type arrives from the
                    // server along with the custom entry.
                    getTypes();
                } else {
                    view.showAddTypesErrorDialog(typeName);
                }
            }

            @Override
            public void onError(FailedReason failedReason, String errorInfo) {
                view.showAddTypesErrorDialog(typeName);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void delPicture(int position) {
        // The position indexes selectPics directly, where the placeholder sits at the last index.
        selectPics.remove(position);
        view.showPictures(selectPics);
    }

    @Override
    public void send() {
        String desc = view.getDesc().toString();//描述
        PanelTypeResponse.PanelType selectedType = view.getSelectedType();

        CL.e(TAG, "发送的图片size==" + selectPics.size());

        // A size below 2 means only the placeholder is left; send refuses only when description,
        // type and pictures are all empty.
        if (StringUtils.isEmpty(desc) && selectedType == null && selectPics.size() < 2) {
            view.showToast("您还没有输入任何信息");//内容空
            return;
        }
        // Apart from that, at least one person id is required.
        if (StringUtils.isEmpty(view.getFinePersonIds())) {
            if (1 == parentTypeId) {
                view.showToast("您还没有选择投诉对象");
            } else {
                view.showToast("您还没有选择相关确认人");
            }
            return;
        }
        for (String picPath : selectPics) {
            CL.e(TAG, "里面的图片路径===" + picPath);
        }

        // From here the list holds only real paths, and nothing here puts the placeholder back.
        selectPics.remove(selectPics.size() - 1);//移除+号
        view.setResult(desc, selectPics, selectedType);

    }

    @Override
    public void destroy() {
        // Only requests tagged with the type URL are cancelled.
        XHttp.cancelByTag(API.GET_ADULTS_CLASS);
    }
}
