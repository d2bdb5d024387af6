/*
 * Shows one work site: a header with its dates, name, owner and a horizontal strip of related
 * people, above a pull-to-refresh list of craft steps with the worker assigned to each.
 * initVariable reads jjid and JJName from the arguments and builds the presenter. initData first
 * calls present.getLocalinfo(jjid) and then getnode(). getnode fetches the site from the server,
 * copies its first JJList entry into jjListBean and its craft steps into adapterdatas, redraws the
 * header and saves the response through the presenter. setLoaclDataHead and setLoaclDataCraftStep
 * are the view callbacks that fill the same header and list from a given bean. Taps on header
 * buttons and people lead to SMS, dialing or a profile page, all reading the shared jjListBean.
 */
package com.selleto.module.assignworkerlibrary.new_worker;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.selleto.module.assignworkerlibrary.new_worker.new_worker.NewWokerListActivity;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.webviewlibrary.webview.ShareWebViewActivity;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;

import razerdp.view.DialogPopup;

/**
 * Implements NodeContract.View so NodeFragmentPresent can push cached header and step data back
 * into this fragment.
 */
public class NodeFragment extends BaseFragment implements NodeContract.View {

    PullableListView lvList;
    PullToRefreshLayout refreshView;
    PullableRelativeLayout prlContent;
    /**
     * Holds at most one server response: getnode clears it and adds the latest result, then always
     * reads index 0.
     */
    private ArrayList<WorkSiteResponse> datas;
    /**
     * Backing list of AssignWokersListAdapter; it is cleared and refilled in place, never
     * replaced, because the adapter keeps this same list reference.
     */
    private ArrayList<WorkSiteResponse.JJListBean.CraftStepBean> adapterdatas;
    /**
     * Person list last handed to personAdapter by setDataHead.
     */
    private List<WorkSiteResponse.JJListBean.PersonBean> personBeanList;
    private AssignWokersListAdapter assignWokersListAdapter;
    private DialogPopup genDanDialog;
    /**
     * Work site id from the arguments; sent with every request and passed to each screen this
     * fragment opens.
     */
    String jjid;
    String JJName;
    TextView tv_day;
    TextView tv_start_time;
    TextView tv_end_time;

    /**
     * Created on the first person tap and reused afterwards, so its click listeners are built only
     * once.
     */
    PopupWindow contactPopup;
    // Person the contact popup currently acts on
    int contactPosition;
    /**
     * Created in initVariable, so it is null until the fragment's init sequence has run.
     */
    private NodeFragmentPresent present;
    HeaderViewHolder mHeaderViewHolder;


    PersonAdapter personAdapter;
    /**
     * Current work site entry, set by getnode or setLoaclDataHead; owner contact, header text and
     * person lookups all read it, and it is null until one of them has run.
     */
    private WorkSiteResponse.JJListBean jjListBean;


    /**
     * Packs both values into the argument Bundle under the keys "jjid" and "JJName", which
     * initVariable reads back.
     */
    public static NodeFragment newInstance(String JJid,String JJName) {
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

    /**
     * Creates the three lists up front so adapters can wrap them before any data has arrived.
     */
    public NodeFragment() {
        datas = new ArrayList<>();
        adapterdatas = new ArrayList<>();
        personBeanList = new ArrayList<>();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_node;
    }

    @Override
    public void initVariable() {
        // getArguments() is null unless the fragment was built through newInstance, and the next
        // line would then throw.
        Bundle bundle = getArguments();
        jjid = bundle.getString("jjid");
        JJName = bundle.getString("JJName");
        present = new NodeFragmentPresent(this);
    }

    @Override
    public void initView() {
        lvList = (PullableListView) findView(R.id.list_view);
        refreshView = (PullToRefreshLayout) findView(R.id.refreshView);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);

        tv_start_time = (TextView) findView(R.id.tv_start_time);
        tv_end_time = (TextView) findView(R.id.tv_end_time);
        tv_day = (TextView) findView(R.id.tv_day);

        // 获取Adapter
        assignWokersListAdapter = new AssignWokersListAdapter(getContext(), adapterdatas);
        // Inflated without a parent; it is attached to the list as a header view further down.
        View header = View.inflate(getContext(), R.layout.vwl_header_craft_step, null);
        mHeaderViewHolder = new HeaderViewHolder(header);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHeaderViewHolder.rv_person.setLayoutManager(layoutManager);
        // While a finger drags the person strip, pull-to-refresh on the list is turned off so a
        // horizontal swipe does not start a refresh; lifting the finger turns it back on.
        mHeaderViewHolder.rv_person.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                switch (arg1.getAction()) {
                    case MotionEvent.ACTION_UP:
                        lvList.setCanPUllDown(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        lvList.setCanPUllDown(false);
                        break;
                }
                // Returning false lets the RecyclerView still handle the event and scroll.
                return false;
            }
        });
        // Added before setAdapter because older ListView versions reject headers added after an
        // adapter is set.
        lvList.addHeaderView(header);

        // The list only refreshes from the top; onLoadMore below is empty.
        lvList.setCanPullUp(false);
        lvList.setAdapter(assignWokersListAdapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            }
        });
        // A pull-down re-runs the same server request that initData makes.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getnode();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        // The outer layout asks the list whether it sits at its top or bottom edge before allowing
        // a pull in that direction.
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
        // The SMS and call buttons both go through getOwnerTel; the boolean picks the action.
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
        // Positions from this adapter index into jjListBean.person, which getRelatedPerson checks
        // later.
        personAdapter.setOnItemClickListener(new PersonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                showContactPopup(v, position);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Local info is requested before the network call so cached content can be shown while
        // getnode is still loading.
        present.getLocalinfo(jjid);
        getnode();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads the owner phone from jjListBean; a null bean or empty phone shows an error toast. With
     * call true it opens the dialer, otherwise it composes a prefilled SMS.
     */
    public void getOwnerTel(boolean call) {
        WorkSiteResponse.JJListBean workSite = jjListBean;
        if (workSite == null || StringUtils.isEmpty(workSite.ownerTel)) {
            showError("没有业主的联系方式");
        } else {
            if (call) {
                call(workSite.ownerTel);
            } else {
                String workName = workSite.decorationProcedure;
                // Falls back to the site name when the bean has no decoration procedure.
                if (StringUtils.isEmpty(workName)) workName = workSite.JJName;
                String msgCheck = "%1$s您好，我是%2$s刚刚为您进行了%3$s的验收，请您登录e居网或者登录微信进行查看，如果满意，请给个好评哦，我们将全力为您打造舒适的新家。";
                // Positional placeholders: %1$s gets ownerName, %2$s gets ZUname, roleName and
                // nickName joined with no separator, and %3$s gets the step or site name.
                String content = String.format(msgCheck, workSite.ownerName, workSite.ZUname + VWLHelper.getUser().roleName + VWLHelper.getUser().nickName, workName);
                sendMsg(workSite.ownerTel, content);
            }
        }
    }

    /**
     * 获取节点信息
     */
    private void getnode() {
        // Shows the loading dialog here; onFinish hides it whether the request succeeds or fails.
        showLoadingDialog();
        UserResponse.UserInfoBean userHelper = UserHelper.getUser();
        String userid = userHelper.id + "";
        // GET with jjid, the current user's id, isworker 0 and isweek 1.
        RequestParams params = new RequestParams(API.GET_NEW_JJLIST);
        params.addParameter("jjid", jjid);
        params.addParameter("UserId", userid);
        params.addParameter("isworker", 0);
        params.addParameter("isweek", 1);
        XHttp.get(params, WorkSiteResponse.class, new RequestCallBack<WorkSiteResponse>() {
            @Override
            public void onSuccess(WorkSiteResponse result) {
                // Only status 1 counts as success; any other status finishes the refresh as failed
                // and toasts result.msg.
                if (result.status == 1) {
                    datas.clear();
                    datas.add(result);
                    adapterdatas.clear();
                    // Copies the first site entry's craft steps one by one into the adapter's own
                    // list, keeping the reference the adapter holds.
                    for (int i = 0; i < datas.get(0).JJList.get(0).craftSteps.size(); i++) {
                        adapterdatas.add(datas.get(0).JJList.get(0).craftSteps.get(i));
                    }
                    assignWokersListAdapter.notifyDataSetChanged();

                    // Must be set before setDataHead, which reads this field instead of taking a
                    // parameter.
                    jjListBean = datas.get(0).JJList.get(0);

                    setDataHead();

                    // Stores the fresh response under jjid through the presenter.
                    present.save(datas.get(0), jjid);
                    refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                    // A DesignateWorkers value of 0 sends the user straight to the worker list
                    // screen with only jjid; it runs on every successful load, pull-refreshes
                    // included.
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
                showToast(errorInfo);
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.GET_NEW_JJLIST);
    }

    /**
     * Fills the header from jjListBean and gives personAdapter a new copy of its person list.
     */
    private void setDataHead() {
        WorkSiteResponse.JJListBean data = jjListBean;
        mHeaderViewHolder.tv_start_date.setText(DateUtils.formatDate2Simple(data.strDate));
        mHeaderViewHolder.tv_finish_date.setText(DateUtils.formatDate2Simple(data.PbDateTime));
        mHeaderViewHolder.tv_days_num.setText(data.startDays + "天");

        mHeaderViewHolder.tvWorksiteNane.setText(data.JJName);
        // Example: houseType "A", area "90", styleName "B" gives "(A90   B)", with the first two
        // joined directly and three spaces before the style.
        mHeaderViewHolder.tvWorksiteDesc.setText("(" + data.houseType + data.area + "   " + data.styleName + ")");
        mHeaderViewHolder.tvUserName.setText(data.ownerName);
        mHeaderViewHolder.tvStartDayNum.setText(data.startDays);

        // A fresh list each time, so personAdapter never shares a list with the bean.
        personBeanList = new ArrayList<>();
        for (int i = 0; i < data.person.size(); i++) {
            personBeanList.add(data.person.get(i));
        }
        personAdapter.setList(personBeanList);
    }

    /**
     * Presenter callback; shows the text as a toast through ToastUtil.
     */
    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    /**
     * Same header filling as setDataHead but for a bean passed in by the presenter, which it also
     * stores in jjListBean so contact actions use it.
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

        // This local list shadows the field, so personBeanList keeps its previous value here.
        List<WorkSiteResponse.JJListBean.PersonBean> personBeanList = new ArrayList<>();
        for (int i = 0; i < jjListBean.person.size(); i++) {
            personBeanList.add(jjListBean.person.get(i));
        }
        personAdapter.setList(personBeanList);
    }

    /**
     * Replaces the step rows in place with the given list and marks any running refresh as
     * successful.
     */
    @Override
    public void setLoaclDataCraftStep(List<WorkSiteResponse.JJListBean.CraftStepBean> jjListBean) {
        adapterdatas.clear();
        adapterdatas.addAll(jjListBean);
        assignWokersListAdapter.notifyDataSetChanged();
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    /**
     * Row adapter for craft steps; an inner class because its click handlers read the fragment's
     * jjid and JJName and start activities from it.
     */
    public class AssignWokersListAdapter extends CommonAdapter<WorkSiteResponse.JJListBean.CraftStepBean> {


        public AssignWokersListAdapter(Context context, List<WorkSiteResponse.JJListBean.CraftStepBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(com.selleto.lib.common.adapter.ViewHolder holder, final WorkSiteResponse.JJListBean.CraftStepBean item) {
            holder.setText(R.id.tv_gongdi_date, item.needDate);
            // Opens the worker list screen for this step, passing the step id, role id and role
            // name so a worker can be chosen for that role.
            holder.getView(R.id.btn_change).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), NewWokerListActivity.class);
                    intent.putExtra("stepid", item.stepId);
                    intent.putExtra("jjid", jjid);
                    intent.putExtra("roleid", item.roleId);
                    intent.putExtra("rolename", item.roleName);
                    intent.putExtra("JJName", JJName);
                    startActivity(intent);
                }
            });
            holder.setText(R.id.tv_worker_name, item.userNickName);
            holder.setText(R.id.tv_step, item.JJParticularsName);
            holder.setText(R.id.tv_role_name, "(" + item.roleName + ")");
            ImageView img = (ImageView) holder.getView(R.id.iv_head_img);
            ImageLoaderTools.loadImage(item.userImg, img);
            // An empty locationAddress shows the position icon and hides the address text;
            // otherwise the address text replaces the icon.
            if (StringUtils.isEmpty(item.locationAddress)) {
                holder.getView(R.id.iv_work_check_position).setVisibility(View.VISIBLE);
                holder.getView(R.id.mFragmentWorkRecoderItemAddress).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.iv_work_check_position).setVisibility(View.GONE);
                holder.getView(R.id.mFragmentWorkRecoderItemAddress).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.mFragmentWorkRecoderItemAddress)).setText(item.locationAddress);
            }
            // 照片列表数据处理
            setUploadIcon((ImageView) holder.getView(R.id.mFragmentWorkRecoderItemPic), "1".equals(item.isUploadPic), R.mipmap.cz_icon_pic_orange);
            // 视频列表数据处理
            setUploadIcon((ImageView) holder.getView(R.id.mFragmentWorkRecoderItemVideo), "1".equals(item.isUploadVideo), R.mipmap.cz_icon_video_orange);
            // Opens the shoot page for this step with request code 0, marking the launch as coming
            // from worker assignment.
            holder.getView(R.id.ll_query_by_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShootPageBundle bundle = new ShootPageBundle();
                    bundle.JJId = jjid + "";
                    bundle.JJParticularsName = JJName;
                    bundle.stepId = item.stepId;
                    // True exactly when the step already has a location address.
                    bundle.isUploadLocation = !TextUtils.isEmpty(item.locationAddress);
                    bundle.from = ShootPageBundle.FROM_ASSIGN_WORKER;

                    Intent intent = new Intent(getActivity(), VWLHelper.getShootPage());
                    intent.putExtra("ShootPageBundle", bundle);
                    startActivityForResult(intent, 0);
                }
            });
        }

        /**
         * Switches the icon between the uploaded drawable and the layout's default. The default is
         * saved as a one-element Drawable array in a tag keyed by the view's own id, the first
         * time the view is bound. Example: a recycled row first showing an uploaded photo gets
         * uploadedRes; when rebound to a step with isUploadPic "0" it gets the saved default back
         * instead of keeping the orange icon.
         */
        private void setUploadIcon(ImageView view, boolean uploaded, int uploadedRes) {
            // The layout's own drawable is kept once per view so a recycled row can return to it.
            if (view.getTag(view.getId()) == null)
                view.setTag(view.getId(), new Drawable[]{view.getDrawable()});
            if (uploaded) view.setImageResource(uploadedRes);
            else view.setImageDrawable(((Drawable[]) view.getTag(view.getId()))[0]);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_node_list;
        }
    }


    /**
     * Adapter for the horizontal person strip in the header; it holds no data until setList is
     * called.
     */
    static class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.ViewHolder> {
        class ViewHolder extends RecyclerView.ViewHolder {
            RoundImageView roundIvUserIcon;
            TextView tvUserName;
            TextView tvUserRole;

            ViewHolder(View view) {
                super(view);
                roundIvUserIcon = (RoundImageView) view.findViewById(R.id.roundIv_user_icon);
                tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
                tvUserRole = (TextView) view.findViewById(R.id.tv_user_role);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while data is
                        // changing; getRelatedPerson rejects negative positions.
                        if (onItemClickListener != null)
                            onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
        }

        interface OnItemClickListener {
            void onItemClick(View v, int position);
        }

        Context context;
        List<WorkSiteResponse.JJListBean.PersonBean> persons;
        /**
         * Each PersonAdapter instance keeps its own listener.
         */
        OnItemClickListener onItemClickListener;

        /**
         * Keeps the given list reference without copying it and redraws every item.
         */
        public void setList(List<WorkSiteResponse.JJListBean.PersonBean> persons) {
            this.persons = persons;
            notifyDataSetChanged();
        }

        public PersonAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so layout params are set by hand: width wraps the content
            // and height fills the strip.
            View view = View.inflate(context, R.layout.vwl_item_person, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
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
            // Reports zero items until setList has given it a list.
            return persons == null ? 0 : persons.size();
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
    }

    /**
     * Looks up the header's views once from the inflated view so the fill methods can set text
     * without repeated lookups.
     */
    static class HeaderViewHolder {
        TextView tvWorksiteNane;
        TextView tvWorksiteDesc;
        TextView tvUserName;
        LinearLayout llyWorksiteInfo;
        ImageButton ibSendSMS;
        ImageButton ibCall;
        RecyclerView rv_person;
        TextView tvStartDayNum;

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

    /**
     * Records the tapped position in contactPosition before showing the popup. The button
     * listeners read that field instead of capturing position, because they are created only on
     * the first call and would otherwise always act on the first person tapped.
     */
    private void showContactPopup(View v, final int position) {
        contactPosition = position;
        if (contactPopup == null) {
            View view = View.inflate(getContext(), R.layout.vwl_popup_contact, null);
            contactPopup = new PopupWindow(view,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contactPopup.setOutsideTouchable(true);
            contactPopup.setFocusable(true);
            // A non-null background is what lets older PopupWindow versions close on an outside
            // touch.
            contactPopup.setBackgroundDrawable(new BitmapDrawable());

            View btSendSMS = view.findViewById(R.id.pop_sms);
            View btCallPhone = view.findViewById(R.id.pop_callphone);
            View btShowUserCenter = view.findViewById(R.id.pop_home_pager);

            btSendSMS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRelatedPerson(contactPosition, 0);
                    contactPopup.dismiss();
                }
            });
            btCallPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRelatedPerson(contactPosition, 1);
                    contactPopup.dismiss();
                }
            });
            btShowUserCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRelatedPerson(contactPosition, 2);
                    contactPopup.dismiss();
                }
            });
        }
        // Shown below the tapped item, shifted 40dp right and 150 pixels up.
        contactPopup.showAsDropDown(v, DensityUtil.dip2px(40), -150);
    }

    /**
     * 获得联系人信息
     *
     * @param position
     * @param which                0 发短信，1 打电话，2 查看主页
     */
    public void getRelatedPerson(int position, int which) {

        // The position comes from PersonAdapter, whose list is a copy of jjListBean.person in the
        // same order, so indexes match; jjListBean must be non-null, and a position outside
        // person shows an error.
        if (position < 0 || position >= jjListBean.person.size()) {
            showError("没有相关人员信息");
            return;
        }
        WorkSiteResponse.JJListBean.PersonBean personBean = jjListBean.person.get(position);

        switch (which) {
            case 0:
                // 发短信
                if (StringUtils.isEmpty(personBean.tel)) {
                    showError("此用户未录入联系方式");
                } else sendMsg(personBean.tel, "");
                break;
            case 1:
                // 打电话
                if (StringUtils.isEmpty(personBean.tel)) {
                    showError("此用户未录入联系方式");
                } else call(personBean.tel);
                break;
            // The profile page is gated on the phone field being non-empty, although the URL is
            // built from the person's id.
            case 2:
                /*进入相关人员首页*/
                if (StringUtils.isEmpty(personBean.tel)) {
                    showError("没有相关人员信息");
                } else
                    showUserCenter(personBean);
                break;
        }
    }


    /**
     * Besides the toast, also ends any running pull-to-refresh as failed, so contact errors stop
     * the refresh spinner too.
     */
    public void showError(String msg) {
        refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        ToastUtil.showMessage(this, msg);
    }

    /**
     * Opens the dialer with the number filled in, through Launcher.
     */
    public void call(String phoneNumber) {
        Launcher.openDial(getActivity(), phoneNumber);
    }

    /**
     * Opens an SMS compose screen with the given number and body; getRelatedPerson passes an empty
     * body.
     */
    public void sendMsg(String phoneNumber, String content) {
        Launcher.writeMsg(getActivity(), phoneNumber, content);
    }


    /**
     * Fills the user-center URL template with the person's id and opens it in
     * ShareWebViewActivity, passing the WebViewBundle under the key "extraInfo".
     */
    public void showUserCenter(WorkSiteResponse.JJListBean.PersonBean person) {
        String url = String.format(API.WEB_URL_USER_CENTER_OLD, person.id);
        WebViewActivity.WebViewBundle webViewBundle = new WebViewActivity.WebViewBundle(null, url);

        Bundle bundle = new Bundle();
        bundle.putParcelable("extraInfo", webViewBundle);
        Launcher.openActivity(getActivity(), ShareWebViewActivity.class, bundle);
    }
}
