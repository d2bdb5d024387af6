/*
 * Shows one worksite's header (dates, owner and a horizontal staff row) and its list of craft
 * steps, for the jjid passed through newInstance. Each step row shows its assigned worker,
 * location state and upload icons. initData asks the presenter for locally kept data for jjid and
 * then calls getnode. A successful getnode response sets jjListBean, fills the header and step
 * list, and is handed to present.save; pull-to-refresh runs getnode again. The owner SMS and call
 * buttons and the staff contact popup all read jjListBean, so they only act once header data has
 * been set. A step row's button, or a zero DesignateWorkers value, opens NewWokerListActivity, and
 * a row's time area opens the shoot page.
 */
package com.selleto.module.assignworker.new_worker;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.RoundImageView;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.api.API;
import com.selleto.module.assignworkerlibrary.R;
import com.selleto.module.assignworkerlibrary.new_worker.new_worker.NewWokerListActivity;
import com.selleto.module.assignworkerlibrary.new_worker.new_worker.RoleResponse;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.webviewlibrary.webview.ShareWebViewActivity;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;

import razerdp.view.DialogPopup;

/*
*@描述：通过jjid获取节点
*/
public class NodeFragment extends BaseFragment implements NodeContract.View {

    /**
     * Holds only the latest successful response: getnode clears it before adding, so index 0 is
     * that response.
     */
    private ArrayList<WorkSiteResponse> datas = new ArrayList<>();
    String jjid;
    TextView tv_start_time, tv_end_time, tv_day;
    String JJName;
    /**
     * Passed to AssignWokersListAdapter in initView and afterwards only cleared and refilled in
     * place, each time followed by notifyDataSetChanged.
     */
    private ArrayList<WorkSiteResponse.JJListBean.CraftStepBean> adapterdatas = new ArrayList<>();
    PullableListView lvList;
    PullToRefreshLayout refreshView;
    /**
     * Built on the first staff tap and reused for every later tap.
     */
    PopupWindow contactPopup;
    // 联系弹窗当前对应的人员位置
    int contactPosition;
    PullableRelativeLayout prlContent;
    private NodeFragmentPresent present;
    private AssignWokersListAdapter assignWokersListAdapter;
    private DialogPopup genDanDialog;
    /**
     * setDataHead replaces this with a fresh copy of jjListBean.person and hands it to
     * personAdapter, which keeps the reference it is given.
     */
    private List<WorkSiteResponse.JJListBean.PersonBean> personBeanList = new ArrayList<>();
    PersonAdapter personAdapter;

    /**
     * Arguments are stored under "jjid" and "JJName", the keys initVariable reads back, so both
     * sides must change together.
     */
    public static NodeFragment newInstance(String JJid, String JJName) {
        NodeFragment nodeFragment = new NodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jjid", JJid);
        bundle.putString("JJName", JJName);
        nodeFragment.setArguments(bundle);
        return nodeFragment;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_node;
    }

    @Override
    public void initVariable() {
        // getArguments returns null when no arguments were set, so the fragment has to be built
        // through newInstance or this line throws.
        Bundle bundle = getArguments();
        jjid = bundle.getString("jjid");
        JJName = bundle.getString("JJName");
        // The presenter is used by initData (getLocalinfo) and by getnode (save), so it must exist
        // before either runs.
        present = new NodeFragmentPresent(this);
    }

    @Override
    public void initView() {
        lvList = findView(R.id.list_view);
        refreshView = findView(R.id.refreshView);
        prlContent = findView(R.id.prl_content);
        tv_start_time = findView(R.id.tv_start_time);
        tv_end_time = findView(R.id.tv_end_time);
        tv_day = findView(R.id.tv_day);
        assignWokersListAdapter = new AssignWokersListAdapter(getContext(), adapterdatas);
        // mHeaderViewHolder must be set here before setDataHead, setLoaclDataHead or the button
        // wiring below touch its views.
        View header = View.inflate(getContext(), R.layout.vwl_header_craft_step, null);
        mHeaderViewHolder = new HeaderViewHolder(header);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHeaderViewHolder.rv_person.setLayoutManager(linearLayoutManager);
        // While a finger drags the staff row, pull-down on the list is switched off so the
        // sideways scroll is not taken as a refresh pull. Lifting the finger turns it back on.
        // Returning false leaves the event to the RecyclerView so it still scrolls.
        mHeaderViewHolder.rv_person.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        lvList.setCanPUllDown(false);

                        break;
                    case MotionEvent.ACTION_UP:
                        lvList.setCanPUllDown(true);
                        break;
                }
                return false;
            }
        });
        lvList.addHeaderView(header);
        // Pull-up stays off; onLoadMore below is empty, so only the pull-down refresh does any
        // work.
        lvList.setCanPullUp(false);
        lvList.setAdapter(assignWokersListAdapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Each pull-down reruns getnode; getnode's callbacks or showError end the refresh
        // indicator.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getnode();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
        // The outer layout delegates both pull checks to the list, so the list's canPullDown and
        // canPullUp decide whether a drag starts a pull.
        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                return lvList.canPullDown();
            }
        });
        prlContent.setOnCheckPullUpListener(new PullableRelativeLayout.OnCheckPullUpListener() {
            @Override
            public boolean onCheckPullUp() {
                return lvList.canPullUp();
            }
        });
        // Both owner buttons go through getOwnerTel: false composes the prepared SMS, true dials.
        mHeaderViewHolder.ibSendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOwnerTel(false);
            }
        });
        mHeaderViewHolder.ibCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOwnerTel(true);
            }
        });
        personAdapter = new PersonAdapter(getContext());
        mHeaderViewHolder.rv_person.setAdapter(personAdapter);
        // The tapped staff position is passed on to the contact popup, which later resolves it
        // against jjListBean.person.
        personAdapter.setOnItemClickListener(new PersonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {

                showContactPopup(v, position);
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // The presenter is asked for jjid's local data before the network request; a successful
        // getnode then overwrites the header and step list.
        present.getLocalinfo(jjid);
        getnode();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    HeaderViewHolder mHeaderViewHolder;

    /**
     * Works from jjListBean, so before any header data is set it reports missing contact info
     * through showError, which also ends the refresh as FAIL. For the SMS, the template fills %1$s
     * with ownerName and %2$s with ZUname followed by the current user's roleName and nickName.
     * %3$s gets decorationProcedure, or JJName when that is empty.
     */
    public void getOwnerTel(boolean call) {
        WorkSiteResponse.JJListBean workSite = jjListBean;
        if (workSite == null || StringUtils.isEmpty(workSite.ownerTel)) {
            showError("没有业主的联系方式");
            return;
        }
        if (call)
            call(workSite.ownerTel);
        else {
            String workName = workSite.decorationProcedure;
            if (StringUtils.isEmpty(workName)) {
                workName = workSite.JJName;
            }
            String msgCheck = "%1$s您好，我是%2$s刚刚为您进行了%3$s的验收，请您登录示例平台或者登录微信进行查看，如果满意，请给个好评哦，我们将全力为您打造舒适的新家。";
            String content = String.format(msgCheck, workSite.ownerName, workSite.ZUname + VWLHelper.getUser().roleName + VWLHelper.getUser().nickName, workName);
            sendMsg(workSite.ownerTel, content);
        }
    }


    /**
     * Sends a GET to GET_NEW_JJLIST with jjid, the current user's id as text, isworker 0 and
     * isweek 1, and passes the same URL as the last argument to XHttp.get. Only the first JJList
     * entry is used, so a status 1 response must carry at least one entry or the get(0) calls
     * throw.
     */
    public void getnode() {
        final UserResponse.UserInfoBean userHelper = UserHelper.getUser();
        String userid = userHelper.id + "";
        RequestParams params = new RequestParams(API.GET_NEW_JJLIST);
        params.addParameter("jjid", jjid);
        params.addParameter("UserId", userid);
        params.addParameter("isworker", 0);
        params.addParameter("isweek", 1);
        XHttp.get(params, WorkSiteResponse.class, new RequestCallBack<WorkSiteResponse>() {
            @Override
            public void onSuccess(WorkSiteResponse result) {
                // Any other status toasts result.msg and ends the refresh. The current list and
                // header are kept.
                if (result.status == 1) {
                    datas.clear();
                    datas.add(result);
                    adapterdatas.clear();
                    for (int i = 0; i < datas.get(0).JJList.get(0).craftSteps.size(); i++) {
                        adapterdatas.add(datas.get(0).JJList.get(0).craftSteps.get(i));
                    }
                    assignWokersListAdapter.notifyDataSetChanged();
                    // jjListBean has to be set before setDataHead, which reads every header field
                    // from it.
                    jjListBean = datas.get(0).JJList.get(0);
                    setDataHead();
                    present.save(datas.get(0), jjid);
                    refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                    // With no workers designated yet (DesignateWorkers 0), the worker picker opens
                    // right away with only jjid, after the list and header have been filled.
                    if (result.JJList.get(0).DesignateWorkers == 0) {
                        Intent intent = new Intent(getActivity(), NewWokerListActivity.class);
                        intent.putExtra("jjid", jjid);
                        startActivity(intent);
                    }
                } else {
                    refreshView.refreshFinish(PullToRefreshLayout.FAIL);
                    showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                refreshView.refreshFinish(PullToRefreshLayout.FAIL);
                // Network errors end the refresh as FAIL and toast errorInfo; the list and header
                // on screen stay as they were.
                showToast(errorInfo);
            }

            @Override
            public void onFinish() {
                // onFinish hides the loading dialog on both the success and error paths.
                // refreshFinish is called with 0 on success and with 1 on the failure paths.
                hindLoadingDialog();
            }
        }, API.GET_NEW_JJLIST);
    }

    private WorkSiteResponse.JJListBean jjListBean;

    /**
     * Fills the header from jjListBean after a network load. It sets the same views as
     * setLoaclDataHead but also stores the new person copy in the personBeanList field.
     */
    private void setDataHead() {
        WorkSiteResponse.JJListBean data = jjListBean;
        mHeaderViewHolder.tv_start_date.setText(DateUtils.formatDate2Simple(data.strDate));

        mHeaderViewHolder.tv_finish_date.setText(DateUtils.formatDate2Simple(data.PbDateTime));

        mHeaderViewHolder.tv_days_num.setText(data.startDays + "天");

        mHeaderViewHolder.tvWorksiteNane.setText(data.JJName);
        // houseType and area are joined with nothing between them and three spaces before
        // styleName; houseType A, area 90, styleName B gives "(A90   B)".
        mHeaderViewHolder.tvWorksiteDesc.setText("(" + data.houseType + data.area + "   " + data.styleName + ")");
        mHeaderViewHolder.tvUserName.setText(data.ownerName);
        mHeaderViewHolder.tvStartDayNum.setText(data.startDays);
        // A new list is built each time, so personAdapter never shares a list that is later
        // refilled here.
        personBeanList = new ArrayList<>();
        for (int i = 0; i < data.person.size(); i++) {
            personBeanList.add(data.person.get(i));
        }
        personAdapter.setList(personBeanList);

    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    /**
     * Contract callback that fills the header from the given JJListBean. It also sets jjListBean,
     * so the owner buttons and contact popup use this data until getnode replaces it.
     */
    @Override
    public void setLoaclDataHead(WorkSiteResponse.JJListBean jjListBean) {
        this.jjListBean = jjListBean;
        mHeaderViewHolder.tv_start_date.setText(DateUtils.formatDate2Simple(jjListBean.strDate));

        mHeaderViewHolder.tv_finish_date.setText(DateUtils.formatDate2Simple(jjListBean.PbDateTime));

        mHeaderViewHolder.tv_days_num.setText(jjListBean.startDays + "天");

        mHeaderViewHolder.tvWorksiteNane.setText(jjListBean.JJName);
        mHeaderViewHolder.tvWorksiteDesc.setText("(" + jjListBean.houseType + jjListBean.area + "   " + jjListBean.styleName + ")");
        mHeaderViewHolder.tvUserName.setText(jjListBean.ownerName);
        mHeaderViewHolder.tvStartDayNum.setText(jjListBean.startDays);
        // This local list shadows the personBeanList field, so the field is left unchanged here.
        List<WorkSiteResponse.JJListBean.PersonBean> personBeanList = new ArrayList<>();
        for (int i = 0; i < jjListBean.person.size(); i++) {
            personBeanList.add(jjListBean.person.get(i));
        }
        personAdapter.setList(personBeanList);
    }

    @Override
    public void setLoaclDataCraftStep(List<WorkSiteResponse.JJListBean.CraftStepBean> jjListBean) {
        adapterdatas.clear();
        adapterdatas.addAll(jjListBean);
        assignWokersListAdapter.notifyDataSetChanged();
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    /**
     * Binds one craft step per row. Listeners are set again on every bind, so a click always uses
     * the item currently bound to that row, even after the row view is recycled.
     */
    public class AssignWokersListAdapter extends CommonAdapter<WorkSiteResponse.JJListBean.CraftStepBean> {
        public AssignWokersListAdapter(Context context, List<WorkSiteResponse.JJListBean.CraftStepBean> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_node_list;
        }

        @Override
        public void bindData(com.selleto.lib.common.adapter.ViewHolder holder, final WorkSiteResponse.JJListBean.CraftStepBean item) {
            holder.setText(R.id.tv_gongdi_date, item.needDate);
            holder.getView(R.id.btn_change).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the worker picker for this step with a one-entry roles list built from
                    // the step's role, the third constructor argument being true. roleId must be a
                    // decimal integer string, or Integer.parseInt throws NumberFormatException
                    // when the button is clicked.
                    Intent intent = new Intent(getActivity(), NewWokerListActivity.class);
                    intent.putExtra("stepid", item.stepId);
                    intent.putExtra("jjid", jjid);
                    intent.putExtra("roleid", item.roleId);
                    intent.putExtra("rolename", item.roleName);
                    intent.putExtra("JJName", JJName);
                    List<RoleResponse.DatasBean> typeList = new ArrayList<>();
                    RoleResponse.DatasBean datasBean = new RoleResponse.DatasBean(Integer.parseInt(item.roleId), "" + item.roleName, true);
                    typeList.add(datasBean);
                    Bundle bundle = new Bundle();
                    // The cast holds because typeList was created as an ArrayList.
                    bundle.putParcelableArrayList("roles_List", (ArrayList<? extends Parcelable>) typeList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            holder.setText(R.id.tv_worker_name, item.userNickName);
            holder.setText(R.id.tv_step, item.JJParticularsName);
            holder.setText(R.id.tv_role_name, "(" + item.roleName + ")");
            ImageView img = (ImageView) holder.getView(R.id.iv_head_img);
            ImageLoaderTools.loadImage(item.userImg, img);

            // Both views are set in both branches because a recycled row may still carry the other
            // state.
            if (StringUtils.isEmpty(item.locationAddress)) {
                holder.getView(R.id.iv_work_check_position).setVisibility(View.VISIBLE);
                holder.getView(R.id.mFragmentWorkRecoderItemAddress).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.iv_work_check_position).setVisibility(View.GONE);
                holder.getView(R.id.mFragmentWorkRecoderItemAddress).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.mFragmentWorkRecoderItemAddress)).setText(item.locationAddress);
            }
            // Only the value "1" switches each icon to orange; any other value, null included,
            // shows the layout's icon.
            setUploadIcon((ImageView) holder.getView(R.id.mFragmentWorkRecoderItemPic), "1".equals(item.isUploadPic), R.mipmap.cz_icon_pic_orange);
            setUploadIcon((ImageView) holder.getView(R.id.mFragmentWorkRecoderItemVideo), "1".equals(item.isUploadVideo), R.mipmap.cz_icon_video_orange);
            holder.getView(R.id.ll_query_by_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shoot page gets the worksite id, the name from the arguments and the
                    // step id. isUploadLocation is true exactly when this row shows an address,
                    // matching the toggle above. The request code is 0.
                    ShootPageBundle bundle = new ShootPageBundle();
                    bundle.JJId = "" + jjid;
                    bundle.JJParticularsName = JJName;
                    bundle.stepId = item.stepId;
                    bundle.isUploadLocation = !TextUtils.isEmpty(item.locationAddress);
                    bundle.from = ShootPageBundle.FROM_ASSIGN_WORKER;

                    Intent intent = new Intent(getActivity(), VWLHelper.getShootPage());
                    intent.putExtra("ShootPageBundle", bundle);
                    startActivityForResult(intent, 0);
                }
            });
        }

        private void setUploadIcon(ImageView view, boolean uploaded, int uploadedRes) {
            // The layout's own drawable is kept once per view so a recycled row can return to it.
            if (view.getTag(view.getId()) == null)
                view.setTag(view.getId(), new Drawable[]{view.getDrawable()});
            // The tag key is the view's own id, which setTag(int, Object) accepts because R.id
            // values are resource ids. A false flag restores the drawable captured on the first
            // call for that view.
            if (uploaded) view.setImageResource(uploadedRes);
            else view.setImageDrawable(((Drawable[]) view.getTag(view.getId()))[0]);
        }
    }

    /**
     * Also ends any pull-to-refresh as FAIL, so the contact and owner paths that report errors
     * here leave the refresh state at FAIL as well.
     */
    public void showError(String msg) {
        refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        ToastUtil.showMessage(this, msg);
    }

    /**
     * Callers check the number for emptiness first; it is passed to Launcher unchanged, as in
     * sendMsg below.
     */
    public void call(String phoneNumber) {
        Launcher.openDial(getActivity(), phoneNumber);
    }

    public void sendMsg(String phoneNumber, String content) {
        Launcher.writeMsg(getActivity(), phoneNumber, content);
    }

    /**
     * The popup and its three listeners are built once. Each listener reads contactPosition when
     * clicked, which is why the position is kept in a field: the reused popup then acts on the
     * most recently tapped person.
     */
    private void showContactPopup(View v, final int position) {
        contactPosition = position;
        if (contactPopup == null) {
            // 一个自定义的布局，作为显示的内容
            View view = View.inflate(getContext(), R.layout.vwl_popup_contact, null);
            contactPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contactPopup.setOutsideTouchable(true);
            contactPopup.setFocusable(true);
            // 需要设置一下此参数，点击外边可消失
            contactPopup.setBackgroundDrawable(new BitmapDrawable());
            view.findViewById(R.id.pop_sms).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRelatedPerson(contactPosition, 0);
                    contactPopup.dismiss();
                }
            });

            view.findViewById(R.id.pop_callphone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRelatedPerson(contactPosition, 1);
                    contactPopup.dismiss();
                }
            });

            view.findViewById(R.id.pop_home_pager).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRelatedPerson(contactPosition, 2);
                    contactPopup.dismiss();
                }
            });
        }
        // Shown below the tapped item, shifted right by 40dp converted to pixels and up by 150
        // pixels.
        contactPopup.showAsDropDown(v, DensityUtil.dip2px(40), -150);
    }

    /**
     * which selects the action: 0 composes an SMS with an empty body, 1 dials, 2 opens the user
     * center, and any other value does nothing. position indexes jjListBean.person, which is the
     * same list the person adapter was filled from; a position outside it shows an error. All
     * three actions require a non-empty tel.
     */
    public void getRelatedPerson(int position, int which) {
        // getAdapterPosition returns -1 when a row has no position yet, and this check catches
        // that. jjListBean is not null-checked, but the staff row is only filled from it, so a tap
        // means it has been set.
        if (position < 0 || position >= jjListBean.person.size()) {
            showError("没有相关人员信息");
            return;
        }
        WorkSiteResponse.JJListBean.PersonBean personBean = jjListBean.person.get(position);
        switch (which) {
            case 0:
                if (StringUtils.isEmpty(personBean.tel)) {
                    showError("此用户未录入联系方式");
                } else
                    sendMsg(personBean.tel, "");
                break;
            case 1:
                if (StringUtils.isEmpty(personBean.tel)) {
                    showError("此用户未录入联系方式");
                } else
                    call(personBean.tel);
                break;
            case 2:
                if (StringUtils.isEmpty(personBean.tel)) {
                    showError("没有相关人员信息");
                } else
                    showUserCenter(personBean);
                break;
        }
    }

    /**
     * The URL comes from formatting WEB_URL_USER_CENTER_OLD with the person id. It opens in
     * ShareWebViewActivity, inside a WebViewBundle with a null first argument stored under
     * "extraInfo".
     */
    public void showUserCenter(WorkSiteResponse.JJListBean.PersonBean person) {
        String url = String.format(API.WEB_URL_USER_CENTER_OLD, person.id);
        WebViewActivity.WebViewBundle webViewBundle = new WebViewActivity.WebViewBundle(null, url);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extraInfo", webViewBundle);
        Launcher.openActivity(getActivity(), ShareWebViewActivity.class, bundle);
    }

    /**
     * Adapter for the header's horizontal staff row. It shows whatever list setList last gave it
     * and holds that reference rather than a copy.
     */
    static class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.ViewHolder> {
        Context context;

        public void setList(List<WorkSiteResponse.JJListBean.PersonBean> persons) {
            this.persons = persons;
            notifyDataSetChanged();
        }

        List<WorkSiteResponse.JJListBean.PersonBean> persons;

        public PersonAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view is inflated without a parent, so layout params are set here: content width
            // and the full height of the row.
            View view = View.inflate(context, R.layout.vwl_item_person, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            WorkSiteResponse.JJListBean.PersonBean personBean = persons.get(position);
            ImageLoaderTools.displayImage(personBean.icon, holder.roundIvUserIcon, ImageLoaderTools.getUserIconImageOptions());
            holder.tvUserName.setText(personBean.name);
            holder.tvUserRole.setText(personBean.roleName);
        }

        @Override
        public int getItemCount() {
            // Zero items until the first setList, while persons is still null.
            return persons == null ? 0 : persons.size();
        }

        /**
         * Each PersonAdapter instance keeps its own listener.
         */
        OnItemClickListener onItemClickListener;

        interface OnItemClickListener {
            void onItemClick(View v, int position);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * An inner class, so its click listener can reach the adapter's onItemClickListener. The
         * position is read at click time with getAdapterPosition, not at bind time.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            RoundImageView roundIvUserIcon;
            TextView tvUserName, tvUserRole;

            ViewHolder(View view) {
                super(view);
                roundIvUserIcon = (RoundImageView) view.findViewById(R.id.roundIv_user_icon);
                tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
                tvUserRole = (TextView) view.findViewById(R.id.tv_user_role);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, getAdapterPosition());
                        }
                    }
                });
            }
        }
    }

    /**
     * Looks up the header layout's views once in initView. Both header fill methods and the button
     * wiring then read them.
     */
    static class HeaderViewHolder {
        TextView tvWorksiteNane, tvWorksiteDesc, tvUserName, tvStartDayNum;
        ImageButton ibSendSMS, ibCall;
        RecyclerView rv_person;
        LinearLayout llyWorksiteInfo;
        LinearLayout ll_start_date;
        TextView tv_start_date;
        LinearLayout ll_finish_date;
        TextView tv_finish_date;
        TextView tv_days_num;

        HeaderViewHolder(View view) {
            tvWorksiteNane = (TextView) view.findViewById(R.id.tv_worksite_nane);
            tvWorksiteDesc = (TextView) view.findViewById(R.id.tv_worksite_desc);
            tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            tvStartDayNum = (TextView) view.findViewById(R.id.tv_start_dayNum);
            ibSendSMS = (ImageButton) view.findViewById(R.id.ib_sendSMS);
            ibCall = (ImageButton) view.findViewById(R.id.ib_call);
            rv_person = (RecyclerView) view.findViewById(R.id.rv_person);
            llyWorksiteInfo = (LinearLayout) view.findViewById(R.id.lly_worksite_info);
            ll_start_date = (LinearLayout) view.findViewById(R.id.ll_start_date);
            tv_start_date = (TextView) view.findViewById(R.id.tv_start_date);
            ll_finish_date = (LinearLayout) view.findViewById(R.id.ll_finish_date);
            tv_finish_date = (TextView) view.findViewById(R.id.tv_finish_date);
            tv_days_num = (TextView) view.findViewById(R.id.tv_days_num);
        }
    }
}
