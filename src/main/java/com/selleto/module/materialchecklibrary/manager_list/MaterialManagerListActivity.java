/*
 * Shows the material manager screen for one site: a header with site and people info, then four
 * role rows for Role.JIAN_LI, measurer, delivery and setter. initVariable reads BundleData from
 * the intent and builds MaterialManagerPresenter. initData and pull-to-refresh both call
 * presenter.start(), and results come back through the View methods below to fill the header and
 * rows. Tapping a row opens the shoot page for that row's role. Toggling a row's pass switch
 * stores the user id and new state and asks for history; the history popup's confirm button then
 * submits that stored pair. The activity registers with EventBus in initVariable and unregisters
 * in onDestroy.
 */
package com.selleto.module.materialchecklibrary.manager_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.role.RoleHelper;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.RoundImageView;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableScrollView;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.materialchecklibrary.R;
import com.selleto.module.materialchecklibrary.shoot.main.ShootPageActivity;
import com.selleto.module.webviewlibrary.webview.ShareWebViewActivity;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;
import com.selleto.view.worksiteheaderlibrary.PersonBean;
import com.selleto.view.worksiteheaderlibrary.WorksiteBean;
import com.selleto.view.worksiteheaderlibrary.WorksitePersonInfoView;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.DensityUtil;

import razerdp.view.DialogPopup;

// Inside this class "View" names MaterialManagerContract.View, so Android views are written out in full.
public class MaterialManagerListActivity extends BaseActivity implements MaterialManagerContract.View {
    /**
     * Key callers must use for the BundleData extra. getParcelableExtra returns null when the
     * extra is absent, so the presenter would then get a null bundle.
     */
    public static final String EXTRA_BUNDLE = "MaterialBundle";
    PullableScrollView pullableScrollView;
    private WorksitePersonInfoView wpiv_person;
    /**
     * Created once in initView and reused. showUserList clears and refills this list rather than
     * replacing it.
     */
    private List<PersonBean> personList;
    /**
     * Created once in initView. showWorkSiteInfo overwrites its fields on every load and hands the
     * same object back to the header view.
     */
    private WorksiteBean worksiteBean;
    /**
     * Created in initVariable. initData, the refresh listener and every row listener rely on it
     * being set by then.
     */
    MaterialManagerContract.Presenter presenter;
    LinearLayout llyContent;
    PullToRefreshLayout refreshView;
    /**
     * One holder per role row. Which holder gets which data is fixed by the role checks in
     * showUserDataList, and which role a tap opens is fixed by the click listeners in initView.
     */
    ItemViewHolder managerView;
    ItemViewHolder measurerView;
    ItemViewHolder deliveryView;
    ItemViewHolder setterView;
    /**
     * Shared by all four rows: the last switch toggle on any row overwrites it and userId. The
     * popup's confirm button then submits whichever row changed last.
     */
    private String isCheck;

    private String userId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_materia_manager_list;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
    }

    @Override
    public void initVariable() {
        // This register call must be paired with the unregister in onDestroy, or the bus keeps a
        // reference to the finished activity.
        EventBus.getDefault().register(this);
        BundleData bundle = getIntent().getParcelableExtra(EXTRA_BUNDLE);
        presenter = new MaterialManagerPresenter(this,bundle);
    }

    @Subscribe
    public void onChangeData(String msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        wpiv_person = (WorksitePersonInfoView) findView(R.id.wpiv_person);
        llyContent = (LinearLayout) findView(R.id.lly_content);
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);
        pullableScrollView = (PullableScrollView) findView(R.id.pullableScrollView);

        // Both are created before any show* callback can use them. Those callbacks fill these
        // objects in place instead of allocating new ones.
        worksiteBean = new WorksiteBean();
        personList = new ArrayList<>();

        initTitle();

        // Each holder inflates its own copy of item_material_manager, so the four rows do not
        // share views.
        managerView = new ItemViewHolder(this);
        measurerView = new ItemViewHolder(this);
        deliveryView = new ItemViewHolder(this);
        setterView = new ItemViewHolder(this);

        // The order of these addView calls is the order the rows appear on screen, top to bottom.
        llyContent.addView(managerView.rootView);
        llyContent.addView(measurerView.rootView);
        llyContent.addView(deliveryView.rootView);
        llyContent.addView(setterView.rootView);

        // Each row passes a fixed Role. The same role must be used for this holder in
        // showUserDataList, so the data shown and the page opened stay matched.
        managerView.rootView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                presenter.startShootPage(Role.JIAN_LI);
            }
        });

        measurerView.rootView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                presenter.startShootPage(Role.MEASURER);
            }
        });

        deliveryView.rootView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                presenter.startShootPage(Role.DELIVERY);
            }
        });

        setterView.rootView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                presenter.startShootPage(Role.SETTER);
            }
        });
        // Pull-to-refresh reruns the same load as initData. Load-more is left empty, so pulling up
        // does nothing.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                presenter.start();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

    }

    @Override
    public void initData() {
        presenter.start();
    }


    @Override
    public void showMessage(String message) {
        ToastUtil.showMessage(this, message);
    }

    @Override
    public void showWorkSiteInfo(MaterialManagerResponse.JjInfoBean worksiteBean) {
        // This is the only place the refresh indicator is finished. showMessage and the other
        // callbacks leave it running.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        mTopBar.setText(worksiteBean.JJName);
        this.worksiteBean.ownerName = worksiteBean.yName;
        this.worksiteBean.ownerTel = worksiteBean.yTel;
        // Builds the day label around the number. For example, a startDay of 12 gives "第12天".
        this.worksiteBean.startDays = "第" + worksiteBean.startDay + "天";
        // ZUname is reset to empty on every load. Both decorationProcedure and houseType take the
        // same Apartment value.
        this.worksiteBean.ZUname = "";
        this.worksiteBean.area = worksiteBean.area;
        this.worksiteBean.decorationProcedure = worksiteBean.Apartment;
        this.worksiteBean.JJName = worksiteBean.JJName;
        this.worksiteBean.houseType = worksiteBean.Apartment;
        this.worksiteBean.styleName = worksiteBean.style;
        this.worksiteBean.strDate = worksiteBean.startDate;
        wpiv_person.setWorksiteInfo(this.worksiteBean);
    }

    @Override
    public void showUserList(List<MaterialManagerResponse.TopUserDataBean> personList) {
        // Clears and rebuilds the shared list. setmList runs after each add, so the header is
        // handed the same growing list once per person. With an empty input the list is cleared,
        // but setmList is never called.
        this.personList.clear();
        for (MaterialManagerResponse.TopUserDataBean topUserDataBean : personList) {
            PersonBean personBean = new PersonBean();
            personBean.name = topUserDataBean.userNickName;
            personBean.roleName = topUserDataBean.roleName;
            personBean.icon = topUserDataBean.userImg;
            personBean.tel = topUserDataBean.userTel;
            // Appending "" turns the numeric userId into the String id that PersonBean holds.
            personBean.id = topUserDataBean.userId + "";
            this.personList.add(personBean);
            wpiv_person.setmList(this.personList);
        }

    }

    @Override
    public void showUserDataList(List<MaterialManagerResponse.UserDataBean> gridViewList) {
        for (MaterialManagerResponse.UserDataBean userDataBean : gridViewList) {
            // Each role is checked on its own. An entry matching none of the four roles is
            // ignored, and a second entry with the same role overwrites that row's data.
            Role role = RoleHelper.getRoleById(userDataBean.roleId);
            if (role.equals(Role.JIAN_LI)) {
                managerView.setData(userDataBean);
                // The JIAN_LI row's pass switch is hidden after setData runs, so it stays hidden
                // whatever setData decided.
                managerView.sbPass.setVisibility(android.view.View.GONE);
                managerView.tvStepName.setText("监理拍摄");
            }
            if (role.equals(Role.MEASURER)) {
                measurerView.setData(userDataBean);
                measurerView.tvStepName.setText("量房拍摄");
            }
            if (role.equals(Role.DELIVERY)) {
                deliveryView.setData(userDataBean);
                deliveryView.tvStepName.setText("配送拍摄");
            }
            if (role.equals(Role.SETTER)) {
                setterView.setData(userDataBean);
                setterView.tvStepName.setText("安装拍摄");
            }
        }
    }


    @Override
    public void call(String ownerTel) {
        Launcher.openDial(this, ownerTel);
    }

    @Override
    public void sendMsg(String ownerTel, String s) {
        Launcher.writeMsg(this, ownerTel, s);
    }

    @Override
    public void showUserCenter(String url) {
        // Wraps the URL in a WebViewBundle with a null first argument and passes it under the
        // "extraInfo" key to ShareWebViewActivity.
        WebViewActivity.WebViewBundle b = new WebViewActivity.WebViewBundle(null, url);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extraInfo", b);
        Launcher.openActivity(this, ShareWebViewActivity.class, bundle);
    }


    @Override
    public void showToast(String msg) {
    }

    @Override
    public void startShootPage(ShootPageActivity.ShootPageBundle shootPageBundle) {
        Intent intent = new Intent(this, ShootPageActivity.class);
        // The bundle travels under ShootPageActivity.EXTRA_BUNDLE, the key that activity defines.
        intent.putExtra(ShootPageActivity.EXTRA_BUNDLE, shootPageBundle);
        startActivity(intent);
    }

    @Override
    public void showHistoryPopup(String stepName, List<MaterialManagerPresenter.MaterialPassResponse.DatasBean> list) {
        // Builds a new popup on each call. DialogHolder finds the list view in the inflated
        // layout, and DialogAdapter fills it with the history records.
        android.view.View contentView = android.view.View.inflate(this, R.layout.mcl_popup_worksite_list, null);
        DialogPopup dialog = new DialogPopup(this);
        DialogHolder dialogHolder = new DialogHolder(contentView);
        DialogAdapter adapter = new DialogAdapter(this,list);
        dialogHolder.lv_history.setAdapter(adapter);
        dialog.setContentView(contentView);
        dialog.setTitle(stepName);
        dialog.setButton("确认", new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
               // Reads userId and isCheck when the button is clicked, not when the popup was
               // built, and passes the popup itself so the presenter can act on it.
               presenter.submitPass(dialog,userId, isCheck);
            }
        });
        dialog.showPopupWindow();
    }

    @Override
    public void setActivityResult() {
        setResult(RESULT_OK);
    }

    /**
     * Binds one pass record per row of the history list. Rows are built by CommonAdapter from the
     * item layout in getLayoutId.
     */
    public class DialogAdapter extends CommonAdapter<MaterialManagerPresenter.MaterialPassResponse.DatasBean>{

        public DialogAdapter(Context context, List<MaterialManagerPresenter.MaterialPassResponse.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, MaterialManagerPresenter.MaterialPassResponse.DatasBean item) {
            holder.setText(R.id.tv_date, item.getPassTime());
            // A passed value of exactly "0" selects the first label; any other value selects the
            // second. The pass user follows in parentheses, for example "通过 (A)". getPassed must
            // not be null, since equals is called on it.
            holder.setText(R.id.tv_status, (item.getPassed().equals("0")?"通过":"未通过")+" (" + item.getPassUser() + ")");
        }

        @Override
        public int getLayoutId() {
            return R.layout.mcl_item_popup_worksite_list;
        }
    }

    public class DialogHolder {
        private ListView lv_history;

        public DialogHolder(android.view.View contentView) {
            lv_history = contentView.findViewById(R.id.lv_history);
        }
    }

    /**
     * An inner, non-static class, so its switch listener can write the activity's userId and
     * isCheck fields and reach presenter.
     */
    class ItemViewHolder {
        private Context context;
        android.view.View rootView;
        RoundImageView ivUserIcon;
        TextView tvUserName;
        TextView tvRoleName;
        TextView tvUserDate;
        TextView tvStepName;
        TextView tvTime;
        ImageView ivWorkCheckTime;
        TextView tvAddress;
        ImageView ivWorkCheckPosition;
        ImageView ivPic;
        ImageView ivVideo;
        LinearLayout llQueryByTime;
        SwitchButton sbPass;

        ItemViewHolder(Context context) {
            rootView = android.view.View.inflate(context, R.layout.item_material_manager, null);
            this.context = context;
            ivUserIcon = rootView.findViewById(R.id.iv_user_icon);
            tvUserName = rootView.findViewById(R.id.tv_user_name);
            tvRoleName = rootView.findViewById(R.id.tv_role_name);
            tvUserDate = rootView.findViewById(R.id.tv_user_date);
            tvStepName = rootView.findViewById(R.id.tv_step_name);
            tvTime = rootView.findViewById(R.id.tv_time);
            ivWorkCheckTime = rootView.findViewById(R.id.iv_work_check_time);
            tvAddress = rootView.findViewById(R.id.tv_address);
            ivWorkCheckPosition = rootView.findViewById(R.id.iv_work_check_position);
            ivPic = rootView.findViewById(R.id.iv_pic);
            ivVideo = rootView.findViewById(R.id.iv_video);
            llQueryByTime = rootView.findViewById(R.id.ll_query_by_time);
            sbPass = rootView.findViewById(R.id.sb_pass);
            ButterKnife.bind(this, rootView);
            // Full width and wrapped height, with 8dp side margins, a 16dp top margin and none
            // below. For example, at a density of 2 that is about 16px on the sides and 32px on
            // top.
            android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int dimen8 = DensityUtil.dip2px(8);
            int dimen16 = DensityUtil.dip2px(16);
            layoutParams.setMargins(dimen8, dimen16, dimen8, 0);
            rootView.setLayoutParams(layoutParams);
        }

        void setData(MaterialManagerResponse.UserDataBean userDataBean) {
            ImageLoaderTools.loadIcon(userDataBean.userImg, ivUserIcon);
            // Changes the bean itself: an unassigned row (userId 0) shows the placeholder name
            // instead of its own.
            if (userDataBean.userId == 0) userDataBean.userNickName = "[未指派]";
            // && binds tighter than ||. The switch is hidden when the row is unassigned, or when
            // the signed-in user's duty is neither JIAN_LI nor PROJECT_MANAGER. For example,
            // userId 5 with a PROJECT_MANAGER user leaves it as it is. Nothing here sets it
            // visible again, so a row hidden once stays hidden on later loads.
            if (userDataBean.userId == 0 || UserHelper.getUser().userDuty != Role.JIAN_LI.getCode() && UserHelper.getUser().userDuty != Role.PROJECT_MANAGER.getCode())
                sbPass.setVisibility(android.view.View.GONE);
            // Like the switch above, the date is only ever hidden here and never shown again by
            // this method.
            if (StringUtils.isEmpty(userDataBean.createDate)) {
                tvUserDate.setVisibility(android.view.View.GONE);
            }
            tvUserName.setText(userDataBean.userNickName);
            tvRoleName.setText("(" + RoleHelper.getRoleNameById(userDataBean.roleId) + ")");
            tvUserDate.setText(userDataBean.createDate);
            // With no createDate the row shows the two check icons and hides the address and time.
            // With a date it shows intro as the address and createDate as the time, and hides the
            // icons.
            if (StringUtils.isEmpty(userDataBean.createDate)) {
                ivWorkCheckPosition.setVisibility(android.view.View.VISIBLE);
                ivWorkCheckTime.setVisibility(android.view.View.VISIBLE);
                tvAddress.setVisibility(android.view.View.GONE);
                tvTime.setVisibility(android.view.View.GONE);
            } else {
                ivWorkCheckPosition.setVisibility(android.view.View.GONE);
                ivWorkCheckTime.setVisibility(android.view.View.GONE);
                tvAddress.setVisibility(android.view.View.VISIBLE);
                tvTime.setVisibility(android.view.View.VISIBLE);
                tvAddress.setText(userDataBean.intro);
                tvTime.setText(userDataBean.createDate);
            }
            // Any non-zero isPsImg or isPsVideo selects the orange icon; only 0 selects grey.
            if (userDataBean.isPsImg == 0) {
                ivPic.setImageResource(R.mipmap.cz_icon_pic_grey);
            } else {
                ivPic.setImageResource(R.mipmap.cz_icon_pic_orange);
            }
            if (userDataBean.isPsVideo == 0) {
                ivVideo.setImageResource(R.mipmap.cz_icon_video_grey);
            } else {
                ivVideo.setImageResource(R.mipmap.cz_icon_video_orange);
            }
            // The listener is removed before setChecked and reattached after it. Otherwise
            // restoring the saved state would fire getHistory as if the user had toggled the
            // switch.
            sbPass.setOnCheckedChangeListener(null);
            sbPass.setChecked(userDataBean.isPassed == 1);
            sbPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Stores this row's user and new state in the activity's shared fields for the
                    // popup's confirm button to use. parseInt turns the stored "1" or "0" back
                    // into 1 or 0.
                    userId = userDataBean.userId + "";
                    isCheck = isChecked ? "1" : "0";
                    presenter.getHistory(userId, Integer.parseInt(isCheck), sbPass);
                }
            });
        }
    }

    /**
     * Carries the site id, step id and site name from the caller to this screen as a Parcelable.
     */
    public static class BundleData implements Parcelable {
        /**
         * 工地ID
         */
        public int jjId;

        /**
         * 环节ID
         */
        public String stepId;
        //工地name
        public String JJName;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes stepId, JJName, then jjId. The Parcel constructor must read them back in exactly
         * this order, or the values come back shifted or corrupt.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.stepId);
            dest.writeString(this.JJName);
            dest.writeInt(this.jjId);
        }

        public BundleData() {
        }

        protected BundleData(Parcel in) {
            this.stepId = in.readString();
            this.JJName = in.readString();
            this.jjId = in.readInt();
        }

        /**
         * Android looks up this CREATOR field to rebuild BundleData from a Parcel. newArray only
         * sizes an array and leaves its slots null.
         */
        public static final Parcelable.Creator<BundleData> CREATOR = new Parcelable.Creator<BundleData>() {
            @Override
            public BundleData createFromParcel(Parcel source) {
                return new BundleData(source);
            }

            @Override
            public BundleData[] newArray(int size) {
                return new BundleData[size];
            }
        };
    }
}
