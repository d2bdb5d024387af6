/*
 * Shows one worksite either as a timeline of craft steps or, when the `from` extra is 520 or 522,
 * as a paged list of materials cards with four status filter rows. initVariable reads the launch
 * bundle and creates the CraftStepPresenter. initView then binds the list, header, footer, filters
 * and date dialogs and routes every user action to that presenter. initData starts the first load.
 * The presenter answers through the CraftStepContract.View methods here, such as showCraftFlow,
 * refreshMaterialsList, refreshCountList, showBottomNum and showAmcount. Subclasses supply
 * isShowFooter and selectAuxiliaryWorker, and any screen this one starts for a result makes it
 * reload through presenter.start() in onActivityResult.
 */
package com.selleto.module.videoworksitelibrary.craft_step;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.selleto.chezi008.cz_style_lib.response.OperationHistoryResponse;
import com.selleto.chezi008.cz_style_lib.view.MsgBar;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.RoundImageView;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.api.API;
import com.selleto.module.api.WebSiteHelper;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.craft_step.replenishment.ReplenishmentActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.DelayJiluActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.GatheringShootPageActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyDialogHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.worksite_problem.WorksiteQualityProblemActivity;
import com.selleto.module.webviewlibrary.webview.ShareWebViewActivity;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.sina.weibo.sdk.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;

import razerdp.view.DialogPopup;

/**
 * 施工流程父类
 */
public abstract class CraftStepBaseActivity extends BaseActivity implements CraftStepContract.View {

    /**
     * Timeline adapter, created only outside the 520/522 mode; in that mode it stays null and
     * adaterHeader drives the list instead, so showCraftFlow must only be reached for the timeline
     * mode.
     */
    CraftStepAdapter stepAdapter;

    /**
     * Created in initVariable once the worksite id is valid; initData creates it as a fallback if
     * it is still null, so every later callback can dereference it.
     */
    CraftStepContract.Presenter presenter;

    /**
     * Keys read from the "data" bundle in initVariable; EXTRA_JJID and EXTRA_JNAME are also read
     * straight from the intent extras when no bundle is present.
     */
    public static final String EXTRA_JJID = "JJId";
    public static final String FROM = "from";
    public static final String EXTRA_JNAME = "JJName";
    public static final String PARENTGOODS_TYPEID = "ParentGoodsTypeId";
    public static final String GOODS_TYPEID = "GoodsTypeId";
    public static final String USERID = "UserId";
    /**
     * Must be greater than 0 after initVariable, otherwise the activity finishes itself with a
     * toast.
     */
    private int jjId;
    /**
     * Selects the screen mode: 520 or 522 switches to the materials list with pull-up paging and
     * hides the footer and top-bar extras; any other value, including the default 0, shows the
     * craft step timeline.
     */
    public int from;
    public String jjName;
    /**
     * This and the next two ids come only from the launch bundle and are passed to
     * presenter.setMaterials in the 520/522 mode; they stay 0 otherwise.
     */
    private int parentGoodsTypeId;
    private int goodsTypeId;
    private int userId;
    /**
     * Step id remembered when a row's tvSetAuxiliary is tapped, so that onActivityResult can pass
     * the picked worker to the presenter for that same step.
     */
    protected String selectSetAuxiliaryStep;

    /**
     * Request code the subclass is expected to use when starting the auxiliary worker picker; only
     * results with this code and RESULT_OK reach presenter.setAuxiliaryWorker.
     */
    protected static final int REQUEST_CODE_SELECT_AUXILIARY_WORKER = 0x11;

    /**
     * Adapter for the materials cards, created only in the 520/522 mode; refreshMaterialsList and
     * loadMoreData write into it.
     */
    AdapterHeader adaterHeader;
    /**
     * Read from the launch bundle and handed to the presenter constructor; without a bundle it
     * stays 0.
     */
    private int distributionId;
    /**
     * The date picked on the wheel, written by the DatePickerView scroll callback in SetDateHolder
     * and read by both confirm buttons; being activity fields, the values persist from one dialog
     * opening to the next.
     */
    private int showYear;
    private int showMonth;
    private int showDay;
    /**
     * Replaced by a new DialogPopup each time a start or finish date row is tapped; the confirm
     * listeners dismiss whichever instance is current.
     */
    private DialogPopup dialogPopup;
    /**
     * Wage summary labels filled by showAmcount.
     */
    private TextView tvWages,tvNotReceived,tvReceived;
    /**
     * Footer action buttons; each click is delegated to the presenter in initView.
     */
    private Button btnGoods,btnReplenishment,btnWiehdrawal,btnMaterial;

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Builds the top bar: the add button always opens ReplenishmentActivity for this worksite, and
     * outside the 520/522 mode it also adds a worksite detail web page button and a message badge,
     * then asks the presenter for the account figures. Because of that presenter call, the
     * presenter must already exist when initView calls this.
     */
    @Override
    public void initTitle() {
        super.initTitle();
        mTopBar.setText(String.valueOf(""));
        mTopBar.setText(String.valueOf(jjName));
        mTopBar.addRightBtn(R.mipmap.add_3, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Same key as EXTRA_JJID, so ReplenishmentActivity receives the current worksite
                // id.
                bundle.putInt("JJId", jjId);
                Launcher.openActivity(CraftStepBaseActivity.this, ReplenishmentActivity.class, bundle);
            }
        });
        // The detail page button, message badge and account request are skipped in the 520/522
        // mode, which also leaves msgBar null there.
        if (from != 520 && from != 522) {
            mTopBar.addRightBtn(R.mipmap.vwl_icon_door_craft, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // WebSiteHelper builds the detail page address from the worksite id and the
                    // logged-in user's name, password and id; the user id is passed for two
                    // parameters.
                    String url = WebSiteHelper.workSiteDetail(jjId + "",
                            UserHelper.getUser().userName, UserHelper.getUser().pwd, UserHelper.getUser().id + "", UserHelper.getUser().id + "");
                    WebViewActivity.WebViewBundle webViewBundle = new WebViewActivity.WebViewBundle(null, url);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("extraInfo", webViewBundle);
                    Launcher.openActivity(CraftStepBaseActivity.this, ShareWebViewActivity.class, bundle);
                }
            });
            //消息栏
            msgBar = new MsgBar(this);
            // Tapping the badge opens the change screen through the presenter and clears the badge
            // locally; showBottomNum later sets it again from adultsNum.
            mTopBar.addRightView(msgBar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.toBianGeng();
                    msgBar.setNum(0);
                    Log.e(TAG, "消息数量在这里设置为000000");
                }
            });
            // Requests this worksite's account totals; showAmcount is the View method that puts
            // them into the wage labels.
            presenter.GetJJAccount(jjId);
        }

    }

    /**
     * Log tag used by the Log calls in this class.
     */
    private String TAG = CraftStepBaseActivity.class.getSimpleName();
    /**
     * Pull-to-refresh container and the list inside it, bound in initView; the list carries the
     * header view and either stepAdapter or adaterHeader.
     */
    PullToRefreshLayout refreshView;
    PullableListView lvList;
    PullableRelativeLayout prlContent;
    /**
     * Bottom tab bar with the four count badges; hidden in the 520/522 mode.
     */
    View viewFooter;

    HeaderViewHolder mHeaderViewHolder;
    FooterViewHolder footerViewHolder;

    /**
     * Request code for the shoot page and quality problem screens; any return, whatever the code,
     * makes onActivityResult restart the presenter.
     */
    public static final int REQUEST_CODE_CRAFT = 101;


    /**
     * Built lazily on the first person tap and reused; selectPerson tells its shared listeners
     * which person the actions apply to.
     */
    PopupWindow contactPopup;
    PersonAdapter personAdapter;
    View v_line;

    /**
     * Recreated each time MaterialXiadan succeeds, so the confirm callback always dismisses the
     * dialog it belongs to.
     */
    private MaterialsNotifyDialogHelper materialsNotifyDialogHelper;
    /**
     * Null in the 520/522 mode because initTitle only creates it for the other modes;
     * showBottomNum checks for null before using it.
     */
    private MsgBar msgBar;
    //状态筛选
    private FlexboxLayout zero;
    private FlexboxLayout second;
    private FlexboxLayout three;
    private FlexboxLayout first;
    CheckBox zero_0,zero_1,zero_2;
    CheckBox first_0,first_1,first_2;
    CheckBox second_0,second_1,second_2,second_3,second_4;
    CheckBox three_0,three_1,three_2,three_3,three_4;
    /**
     * Each list holds one row's boxes and is used by the matching refresh method to keep exactly
     * one box checked.
     */
    List<CheckBox> zeroCheckBox,firstCheckBox,secondCheckBox,threeCheckBox;

    /**
     * Index of the person in personAdapter whose contact popup is open; read by the popup's action
     * listeners.
     */
    int selectPerson;

    /**
     * Index chosen in the zero row (0 to 2), sent to the presenter by filter() together with the
     * other three rows.
     */
    public int selectZeroId=0;

    /**
     * Checks the tapped box and unchecks the rest. A CheckBox toggles itself before its click
     * listener runs, so forcing it back to checked means tapping the already selected box leaves
     * it selected instead of clearing the row.
     */
    public void refreshZeroCheckBox(CheckBox clickCb) {
        for (CheckBox cb : zeroCheckBox) {
            if (clickCb.equals(cb)) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        }
    }

    /**
     * Applies the exclusive check, maps the view id to an index and reloads with all four
     * selections; an id not listed leaves selectZeroId unchanged.
     */
    public View.OnClickListener onZeroClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CheckBox cb = (CheckBox) v;
            refreshZeroCheckBox(cb);
            if (v.getId()==R.id.zero_0){
                selectZeroId=0;
            }
            if (v.getId()==R.id.zero_1){
                selectZeroId=1;
            }
            if (v.getId()==R.id.zero_2){
                selectZeroId=2;
            }
            filter();
        }
    };

    /**
     * Index chosen in the first row (0 to 2).
     */
    public int selectFirstId=0;
    /**
     * Same single-choice rule as refreshZeroCheckBox, for the first row.
     */
    public void refreshFirstCheckBox(CheckBox clickCb) {
        for (CheckBox cb : firstCheckBox) {
            if (clickCb.equals(cb)) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        }
    }

    /**
     * Maps first_0..first_2 to 0..2 and reloads through filter().
     */
    public View.OnClickListener onFirstClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CheckBox cb = (CheckBox) v;
            refreshFirstCheckBox(cb);
            if (v.getId()==R.id.first_0){
                selectFirstId=0;
            }
            if (v.getId()==R.id.first_1){
                selectFirstId=1;
            }
            if (v.getId()==R.id.first_2){
                selectFirstId=2;
            }
            filter();
        }
    };
    /**
     * Index chosen in the second row (0 to 4).
     */
    public int selectSecondeId=0;
    /**
     * Same single-choice rule, for the second row.
     */
    public void refreshSecondCheckBox(CheckBox clickCb) {
        for (CheckBox cb : secondCheckBox) {
            if (clickCb.equals(cb)) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        }
    }

    /**
     * Maps second_0..second_4 to 0..4 and reloads through filter().
     */
    public View.OnClickListener onSecondClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CheckBox cb = (CheckBox) v;
            refreshSecondCheckBox(cb);
            if (v.getId()==R.id.second_0){
                selectSecondeId=0;
            }
            if (v.getId()==R.id.second_1){
                selectSecondeId=1;
            }
            if (v.getId()==R.id.second_2){
                selectSecondeId=2;
            }
            if (v.getId()==R.id.second_3){
                selectSecondeId=3;
            }
            if (v.getId()==R.id.second_4){
                selectSecondeId=4;
            }
            filter();
        }
    };
    /**
     * Index chosen in the three row (0 to 4).
     */
    public int selectThreeId=0;
    /**
     * Fills the filter labels from the presenter's counts. Entries with id 0 show the name only,
     * while other ids show name and count, for example id 2 with name "A" and value 5 becomes
     * "A(5)". Ids outside each row's range are ignored. A null argument returns before the rows
     * are made visible.
     */
    @Override
    public void refreshCountList(MaterialsCountResponse.DatasBean datasBean) {
        if (datasBean==null){
            return;
        }
        zero.setVisibility(View.VISIBLE);
        first.setVisibility(View.VISIBLE);
        second.setVisibility(View.VISIBLE);
        three.setVisibility(View.VISIBLE);
        for (MaterialsCountResponse.DatasBean.OrderStatusBean orderStatusBean:datasBean.getOrderStatus()){
            if (orderStatusBean.getId()==0){
                zero_0.setText(orderStatusBean.getName());
            }else if (orderStatusBean.getId()==1){
                zero_1.setText(orderStatusBean.getName()+"("+orderStatusBean.getValue()+")");
            }else if (orderStatusBean.getId()==2){
                zero_2.setText(orderStatusBean.getName()+"("+orderStatusBean.getValue()+")");
            }
        }
        for (MaterialsCountResponse.DatasBean.AssignStatusBean assignStatusBean:datasBean.getAssignStatus()){
            if (assignStatusBean.getId()==0){
                first_0.setText(assignStatusBean.getName());
            }else if (assignStatusBean.getId()==1){
                first_1.setText(assignStatusBean.getName()+"("+assignStatusBean.getValue()+")");
            }else if (assignStatusBean.getId()==2){
                first_2.setText(assignStatusBean.getName()+"("+assignStatusBean.getValue()+")");
            }
        }
        for (MaterialsCountResponse.DatasBean.ExamineStatusBean examineStatusBean:datasBean.getExamineStatus()){
            if (examineStatusBean.getId()==0){
                second_0.setText(examineStatusBean.getName());
            }else if (examineStatusBean.getId()==1){
                second_1.setText(examineStatusBean.getName()+"("+examineStatusBean.getValue()+")");
            }else if (examineStatusBean.getId()==2){
                second_2.setText(examineStatusBean.getName()+"("+examineStatusBean.getValue()+")");
            }else if (examineStatusBean.getId()==3){
                second_3.setText(examineStatusBean.getName()+"("+examineStatusBean.getValue()+")");
            }else if (examineStatusBean.getId()==4){
                second_4.setText(examineStatusBean.getName()+"("+examineStatusBean.getValue()+")");
            }
        }

        for (MaterialsCountResponse.DatasBean.FinishStatusBean finishStatusBean:datasBean.getFinishStatus()){
            if (finishStatusBean.getId()==0){
                three_0.setText(finishStatusBean.getName());
            }else if (finishStatusBean.getId()==1){
                three_1.setText(finishStatusBean.getName()+"("+finishStatusBean.getValue()+")");
            }else if (finishStatusBean.getId()==2){
                three_2.setText(finishStatusBean.getName()+"("+finishStatusBean.getValue()+")");
            }else if (finishStatusBean.getId()==3){
                three_3.setText(finishStatusBean.getName()+"("+finishStatusBean.getValue()+")");
            }else if (finishStatusBean.getId()==4){
                three_4.setText(finishStatusBean.getName()+"("+finishStatusBean.getValue()+")");
            }
        }
    }
    /**
     * Sends all four current selections together, so changing one row keeps the choices already
     * made in the other three.
     */
    private void filter(){
        presenter.setExamineAssignStatus(selectZeroId,selectFirstId,selectSecondeId,selectThreeId);
    }

    /**
     * Same single-choice rule, for the three row.
     */
    public void refreshThreeCheckBox(CheckBox clickCb) {
        for (CheckBox cb : threeCheckBox) {
            if (clickCb.equals(cb)) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        }
    }
    /**
     * Maps three_0..three_4 to 0..4 and reloads through filter().
     */
    public View.OnClickListener onThreeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CheckBox cb = (CheckBox) v;
            refreshThreeCheckBox(cb);
            if (v.getId()==R.id.three_0){
                selectThreeId=0;
            }
            if (v.getId()==R.id.three_1){
                selectThreeId=1;
            }
            if (v.getId()==R.id.three_2){
                selectThreeId=2;
            }
            if (v.getId()==R.id.three_3){
                selectThreeId=3;
            }
            if (v.getId()==R.id.three_4){
                selectThreeId=4;
            }
            filter();
        }
    };


    @Override
    public int getLayoutResId() {
        // Layout holding refreshView, lv_list, the footer and the wage/action views bound in
        // initView.
        return R.layout.vwl_activity_craft_step;
    }

    /**
     * Prefers the "data" bundle. Without it only the id and name are read from plain extras, so
     * `from` stays 0 and the timeline mode is used.
     */
    @Override
    public void initVariable() {
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            jjId = bundle.getInt(EXTRA_JJID, 0);
            from = bundle.getInt(FROM, 0);
            parentGoodsTypeId = bundle.getInt(PARENTGOODS_TYPEID, 0);
            goodsTypeId = bundle.getInt(GOODS_TYPEID, 0);
            userId = bundle.getInt(USERID, 0);
            jjName = bundle.getString(EXTRA_JNAME);
            distributionId = bundle.getInt("distributionId");
        } else {
            jjId = getIntent().getIntExtra(EXTRA_JJID, 0);
            jjName = getIntent().getStringExtra(EXTRA_JNAME);
        }
        // An id of 0 or less closes the screen and returns before the presenter is built; initData
        // builds one anyway so later calls still have a presenter.
        if (jjId <= 0) {
            finish();
            ToastUtil.showMessage(this, "请输入有效的工地ID");
            return;
        }
        // The presenter keeps the id, name and distributionId; every later load and navigation
        // call relies on these.
        presenter = new CraftStepPresenter(this, jjId, jjName, distributionId);
        // Only the 520/522 mode hands the material type ids and user id to the presenter so its
        // loads return materials instead of craft steps.
        if (from == 520 || from == 522) {
            presenter.setMaterials(from, jjId, parentGoodsTypeId, goodsTypeId, userId);
        }
    }

    /**
     * Binds views and wires listeners. Order matters: initTitle needs the presenter,
     * initSetDateDialog needs mHeaderViewHolder, and the header must be added to the list before
     * its adapter is set.
     */
    @Override
    public void initView() {
        refreshView = (PullToRefreshLayout) findView(R.id.refreshView);
        lvList = (PullableListView) findView(R.id.lv_list);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        viewFooter = findView(R.id.footer_craft_step);
        v_line = findView(R.id.v_line);
        tvWages = (TextView) findView(R.id.tv_wages_value);
        tvNotReceived = (TextView) findView(R.id.tv_not_received);
        tvReceived = (TextView) findView(R.id.tv_received);
        btnGoods = (Button) findView(R.id.btn_return_goods);
        btnReplenishment = (Button) findView(R.id.btn_replenishment);
        btnWiehdrawal = (Button) findView(R.id.btn_withdrawal);
        btnMaterial = (Button) findView(R.id.btn_open_material);
        // The four footer action buttons only forward to the presenter, which decides where to
        // navigate.
        btnGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toReturnGoods();
            }
        });
        btnReplenishment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toReplenishment();
            }
        });
        btnWiehdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toAccount();
            }
        });
        btnMaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看预算
                presenter.toBudgetInfo();
            }
        });
        // The title bar is built after the activity views are bound.
        initTitle();

        // The header is inflated without a parent, so its views, filter rows included, are looked
        // up on the header itself rather than through findView on the activity.
        View header = View.inflate(this, R.layout.vwl_header_craft_step, null);
        zero= (FlexboxLayout) header.findViewById(R.id.zero);
        first= (FlexboxLayout) header.findViewById(R.id.first);
        second= (FlexboxLayout) header.findViewById(R.id.second);
        three= (FlexboxLayout) header.findViewById(R.id.three);
        zero_0= (CheckBox) header.findViewById(R.id.zero_0);
        zero_1= (CheckBox) header.findViewById(R.id.zero_1);
        zero_2= (CheckBox) header.findViewById(R.id.zero_2);
        first_0= (CheckBox) header.findViewById(R.id.first_0);
        first_1= (CheckBox) header.findViewById(R.id.first_1);
        first_2= (CheckBox) header.findViewById(R.id.first_2);
        second_0= (CheckBox) header.findViewById(R.id.second_0);
        second_1= (CheckBox) header.findViewById(R.id.second_1);
        second_2= (CheckBox) header.findViewById(R.id.second_2);
        second_3= (CheckBox) header.findViewById(R.id.second_3);
        second_4= (CheckBox) header.findViewById(R.id.second_4);
        three_0= (CheckBox) header.findViewById(R.id.three_0);
        three_1= (CheckBox) header.findViewById(R.id.three_1);
        three_2= (CheckBox) header.findViewById(R.id.three_2);
        three_3= (CheckBox) header.findViewById(R.id.three_3);
        three_4= (CheckBox) header.findViewById(R.id.three_4);
        // The lists group each row's boxes; the index sent to the presenter comes from the view id
        // in the click listener, not from the position in these lists.
        zeroCheckBox = new ArrayList<>();
        zeroCheckBox.add(zero_0);
        zeroCheckBox.add(zero_1);
        zeroCheckBox.add(zero_2);
        firstCheckBox=new ArrayList<>();
        firstCheckBox.add(first_0);
        firstCheckBox.add(first_1);
        firstCheckBox.add(first_2);
        secondCheckBox=new ArrayList<>();
        secondCheckBox.add(second_0);
        secondCheckBox.add(second_1);
        secondCheckBox.add(second_2);
        secondCheckBox.add(second_3);
        secondCheckBox.add(second_4);
        threeCheckBox=new ArrayList<>();
        threeCheckBox.add(three_0);
        threeCheckBox.add(three_1);
        threeCheckBox.add(three_2);
        threeCheckBox.add(three_3);
        threeCheckBox.add(three_4);
        // Each row shares one listener, which identifies the tapped box by its id.
        for (CheckBox checkBox:zeroCheckBox){
            checkBox.setOnClickListener(onZeroClick);
        }
        for (CheckBox checkBox:firstCheckBox){
            checkBox.setOnClickListener(onFirstClick);
        }
        for (CheckBox checkBox:secondCheckBox){
            checkBox.setOnClickListener(onSecondClick);
        }
        for (CheckBox checkBox:threeCheckBox){
            checkBox.setOnClickListener(onThreeClick);
        }
        // Holds the header's worksite info, contact buttons, person strip and date rows.
        mHeaderViewHolder = new HeaderViewHolder(header);
        // Must run after mHeaderViewHolder is set because it attaches listeners to the date rows.
        initSetDateDialog();

        // The related-person strip scrolls horizontally inside the list header.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHeaderViewHolder.rv_person.setLayoutManager(linearLayoutManager);
        // Returning false leaves the touch to the RecyclerView for scrolling; the listener only
        // flips the list's pull-down flag on move and release.
        mHeaderViewHolder.rv_person.setOnTouchListener(new View.OnTouchListener() {
            /**
             * RecyclerView 滑动时会影响下拉刷新的检测，
             * 通过此监听控制 lvList 是否可以下拉
             */
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    //当手指松开时
                    case MotionEvent.ACTION_UP:
                        lvList.setCanPUllDown(false);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        lvList.setCanPUllDown(true);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Pull-up paging is enabled only in the 520/522 mode; onLoadMore ignores the other modes
        // as well.
        lvList.setCanPullUp(from == 520 || from == 522);
        // In the 520/522 mode the header keeps only its filter rows and person strip; the title
        // and worksite info are hidden. On older Android versions addHeaderView has to come before
        // setAdapter, which is why both branches add the header first.
        if (from == 520 || from == 522) {
            header.findViewById(R.id.title).setVisibility(View.GONE);
            header.findViewById(R.id.lly_worksite_info).setVisibility(View.GONE);
            lvList.addHeaderView(header);
            adaterHeader = new AdapterHeader(this, new ArrayList<>());
            lvList.setAdapter(adaterHeader);
        } else {
            lvList.addHeaderView(header);
            stepAdapter = new CraftStepAdapter(this, new ArrayList<>());
            lvList.setAdapter(stepAdapter);
        }
        // The footer tab bar is hidden for both 520 and 522.
        if (from == 522) {
            viewFooter.findViewById(R.id.footer_craft_step).setVisibility(View.GONE);
        }
        if (from == 520) {
            viewFooter.findViewById(R.id.footer_craft_step).setVisibility(View.GONE);
        }


        // List positions include the header view, so clicks on the header are ignored and the data
        // index is the position minus the header count; with one header, a tap at position 3
        // selects item 2.
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < lvList.getHeaderViewsCount()) {
                    return;
                }
                if (from == 520) {
                    Toast.makeText(CraftStepBaseActivity.this, "待开发", Toast.LENGTH_SHORT).show();
                } else {
                    presenter.getSelectedDetail(position - lvList.getHeaderViewsCount());
                }
            }
        });

        // A pull-down reloads through the presenter when online. When offline, the error dialog is
        // shown, and it also ends the refresh as failed so the spinner does not hang.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                CL.e("CraftStepBaseActivity", "onRefresh");
                if (NetUtils.isConnected(CraftStepBaseActivity.this)) {
                    presenter.refresh();
                } else {
                    showLoadErrorDialog("当前无网络连接，已加载本地数据。");
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (from == 520 || from == 522) {
                    if (NetUtils.isConnected(CraftStepBaseActivity.this)) {
                        presenter.LoadMoreMaterialsList();
                    } else {
                        showLoadErrorDialog("当前无网络连接，已加载本地数据。");
                    }
                }
            }
        });
        // The wrapping layout asks the list whether it may start a pull, so the list's own scroll
        // position and pull flags decide.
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

        // The boolean passed to getOwnerTel picks the owner action: false here for SMS, true below
        // for a call.
        mHeaderViewHolder.ibSendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getOwnerTel(false);
            }
        });

        mHeaderViewHolder.ibCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getOwnerTel(true);
            }
        });

        // Tapping a person opens the contact popup anchored at that person's view.
        personAdapter = new PersonAdapter(this);
        mHeaderViewHolder.rv_person.setAdapter(personAdapter);
        personAdapter.setOnItemClickListener(new PersonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                showContactPopup(v, position);
            }
        });

        // The footer holder is created in every mode, so showBottomNum can update it even when the
        // bar is hidden.
        footerViewHolder = new FooterViewHolder(viewFooter);
        footerViewHolder.rlyYanshou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toYanShou();
            }
        });
        footerViewHolder.rlyGenzong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toGenZong();
            }
        });
        footerViewHolder.rlyBiangeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The change badge is hidden on tap before navigating; showBottomNum also always
                // hides it.
                footerViewHolder.tvBiangengNum.setVisibility(View.GONE);
                presenter.toDelayManager();
            }
        });

        footerViewHolder.rlyWenti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toWenTi();
            }
        });
    }
    /**
     * Content of the date dialog, inflated again by initSetDatePopup on every opening.
     */
    private View setDateView;
    /**
     * Builds a fresh date view and history list with an empty OperationAdapter; getNetHistory
     * later fills it through refreshOperationData.
     */
    private void initSetDatePopup(){
        setDateView = View.inflate(this, R.layout.dialog_craft_set_date, null);
        setDateHolder = new SetDateHolder(setDateView);
        List<OperationHistoryResponse.JsonDateBean> list = new ArrayList<>();
        operationAdapter = new OperationAdapter(this,list);
        setDateHolder.lv_history.setAdapter(operationAdapter);

    }

    /**
     * Holder for the current date dialog view; replaced on each opening.
     */
    private SetDateHolder setDateHolder;

    /**
     * Adapter of the most recently built date dialog; refreshOperationData always writes into this
     * one.
     */
    private OperationAdapter operationAdapter;
    /**
     * Wires the start and finish date rows. Each tap checks the role, builds a new popup with a
     * fresh date view, shows it and then requests the change history for that date kind.
     */
    private void initSetDateDialog() {
        mHeaderViewHolder.ll_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only users whose duty equals the COMPANY role code may change dates; others get
                // a toast and no dialog.
                if (UserHelper.getUser().userDuty != Role.COMPANY.getCode()) {
                    showToast("您没有权限操作");
                    return;
                }
                dialogPopup = new DialogPopup(CraftStepBaseActivity.this);
                initSetDatePopup();
                dialogPopup.setTitle("设置开工时间");
                dialogPopup.setContentView(setDateView);
                dialogPopup.setButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pick is rejected only when DateUtils.compareDate returns true for
                        // (picked date, shown finish date) and a start date is already displayed.
                        // When no start date is shown, any pick is accepted. On rejection the
                        // dialog stays open.
                        if (DateUtils.compareDate(showYear + "-" + showMonth + "-" + showDay, mHeaderViewHolder.tv_finish_date.getText().toString()) && !TextUtils.isEmpty(mHeaderViewHolder.tv_start_date.getText().toString())) {
                            showToast("时间设置不正确");
                            return;
                        }
                        // The date is sent under "kg" as year-month-day built from the wheel
                        // fields, for example 2024, 3 and 7 give "2024-3-7" with no zero padding.
                        presenter.modifyStartOrFinishDate("kg", showYear + "-" + showMonth + "-" + showDay);
                        dialogPopup.dismiss();
                    }
                });
                dialogPopup.showPopupWindow();
                // History kind 1 for the start date. The popup and its OperationAdapter are built
                // just above, so the reply lands in this dialog's list.
                presenter.getNetHistory(1);
            }
        });
        // Mirrors the start date row for the finish date, with history kind 2.
        mHeaderViewHolder.ll_finish_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserHelper.getUser().userDuty != Role.COMPANY.getCode()) {
                    showToast("您没有权限操作");
                    return;
                }
                dialogPopup = new DialogPopup(CraftStepBaseActivity.this);
                initSetDatePopup();

                dialogPopup.setTitle("设置竣工时间");
                dialogPopup.setContentView(setDateView);
                dialogPopup.setButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Arguments are reversed compared to the start check: rejects when
                        // compareDate is true for (shown start date, picked date) and a finish
                        // date is already displayed.
                        if (DateUtils.compareDate(mHeaderViewHolder.tv_start_date.getText().toString(), showYear + "-" + showMonth + "-" + showDay) && !TextUtils.isEmpty(mHeaderViewHolder.tv_finish_date.getText().toString())) {
                            showToast("时间设置不正确");
                            return;
                        }
                        // Sent under "jg"; this branch joins the fields with "/" instead of "-".
                        presenter.modifyStartOrFinishDate("jg", showYear + "/" + showMonth + "/" + showDay);
                        dialogPopup.dismiss();
                    }
                });
                dialogPopup.showPopupWindow();
                presenter.getNetHistory(2);
            }
        });
    }
    /**
     * Replaces the rows of the date dialog built most recently.
     */
    @Override
    public void refreshOperationData(List<OperationHistoryResponse.JsonDateBean> datas) {
        operationAdapter.replaceData(datas);
    }

    /**
     * Binds the dialog views and adds a DatePickerView into ll. Every wheel scroll parses the
     * reported year, month and day with Integer.parseInt into the activity's show fields, so
     * non-numeric text would throw there.
     */
    class SetDateHolder {
        LinearLayout ll;
        DatePicker dp_date;
        ListView lv_history;

        public SetDateHolder(View view) {
            ll = (LinearLayout) view.findViewById(R.id.ll);
            dp_date = (DatePicker) view.findViewById(R.id.dp_date);
            lv_history = (ListView) view.findViewById(R.id.lv_history);

            DatePickerView datePickerView = new DatePickerView(CraftStepBaseActivity.this);
            datePickerView.setOnWheelScrolledListenner(new DatePickerView.OnWheelScrolledListenner() {
                @Override
                public void getScrolledData(String nowYear, String nowMonth, String nowDay) {
                    showYear = Integer.parseInt(nowYear);
                    showMonth = Integer.parseInt(nowMonth);
                    showDay = Integer.parseInt(nowDay);
                }
            });
            ll.addView(datePickerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Records the tapped person and shows the contact popup below the tapped view. The three
     * actions call getRelatedPerson with 0, 1 and 2 for pop_sms, pop_callphone and pop_home_pager,
     * and each dismisses the popup.
     */
    private void showContactPopup(View v, int position) {
        selectPerson = position;
        if (contactPopup == null) {
            View view = View.inflate(this, R.layout.vwl_popup_contact, null);
            contactPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contactPopup.setOutsideTouchable(true);
            contactPopup.setFocusable(true);
            // A PopupWindow needs a background drawable for outside touches to dismiss it on older
            // Android versions.
            contactPopup.setBackgroundDrawable(new BitmapDrawable());
            view.findViewById(R.id.pop_sms).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.getRelatedPerson(selectPerson, 0);
                    contactPopup.dismiss();
                }
            });
            view.findViewById(R.id.pop_callphone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.getRelatedPerson(selectPerson, 1);
                    contactPopup.dismiss();
                }
            });
            view.findViewById(R.id.pop_home_pager).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.getRelatedPerson(selectPerson, 2);
                    contactPopup.dismiss();
                }
            });
        }
        // Offsets the popup 40dp to the right and 150 pixels upward from the anchor's bottom edge.
        contactPopup.showAsDropDown(v, DensityUtil.dip2px(40), -150);
    }

    /**
     * 是否显示底部切换选框
     *
     * @return
     */
    protected abstract boolean isShowFooter();

    /**
     * Triggers the first load. The 520/522 mode starts the presenter when online. The timeline
     * mode runs a full refresh when there is no local data, and starts the presenter otherwise.
     * When offline nothing is requested.
     */
    @Override
    public void initData() {
        if (presenter == null) {
            presenter = new CraftStepPresenter(this, jjId, jjName, distributionId);
        }
        if (from == 520 || from == 522) {
            if (NetUtils.isConnected(this)) {
                presenter.start();
            }
        } else {
            //显示流程
            if (presenter.getLocalData() == null) {
                // Without local data, refreshList shows the refresh spinner so the user sees the
                // first load.
                if (NetUtils.isConnected(this)) {
                    //没有本地数据，先自动刷新;有数据不用刷新
                    refreshList();
                }
            } else {
                if (NetUtils.isConnected(this)) {
                    presenter.start();
                }
            }
        }
    }

    /**
     * The worksite name also replaces the title set in initTitle.
     */
    @Override
    public void showWorkSiteInfo(String name, String desc) {
        mHeaderViewHolder.tvWorksiteNane.setText(name);
        mHeaderViewHolder.tvWorksiteDesc.setText(desc);
        mTopBar.setText(name);
    }

    @Override
    public void showOwnerInfo(String name, String days) {
        mHeaderViewHolder.tvUserName.setText(name);
        mHeaderViewHolder.tvStartDayNum.setText(days);
    }

    /**
     * All three values go through formatDate2Simple, the day count included.
     */
    @Override
    public void showStartDate(String start, String end, String days) {
        mHeaderViewHolder.tv_start_date.setText(DateUtils.formatDate2Simple(start));
        mHeaderViewHolder.tv_finish_date.setText(DateUtils.formatDate2Simple(end));
        mHeaderViewHolder.tv_days_num.setText(DateUtils.formatDate2Simple(days));
    }

    /**
     * The adapter keeps this list by reference and redraws everything.
     */
    @Override
    public void showRelatedPerson(List<WorkSiteResponse.JJListBean.PersonBean> personBeanList) {
        personAdapter.setList(personBeanList);
    }

    /**
     * Ends the pull-down as successful before replacing the timeline rows, so the spinner stops
     * even if the list is empty.
     */
    @Override
    public void showCraftFlow(List<WorkSiteResponse.JJListBean.CraftStepBean> crafts) {
        CL.e("CraftStepBaseActivity", "showCraftFlow");
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        stepAdapter.replaceData(crafts);
    }

    /**
     * Started for a result with REQUEST_CODE_CRAFT, so returning from the problem screen reloads
     * through presenter.start().
     */
    @Override
    public void toWenTi(String workId, String workName) {
        Intent intent = new Intent(this, WorksiteQualityProblemActivity.class);
        ShootPageBundle shootPageBundle = new ShootPageBundle();
        shootPageBundle.JJId = workId;
        shootPageBundle.JJParticularsName = workName;
        intent.putExtra(WorksiteQualityProblemActivity.EXTRA_BUNDLE, shootPageBundle);
        startActivityForResult(intent, REQUEST_CODE_CRAFT);
    }

    /**
     * Opens the dialer with the number; the presenter chooses between this and sendMsg.
     */
    @Override
    public void call(String phoneNumber) {
        Launcher.openDial(this, phoneNumber);
    }

    /**
     * Opens an SMS draft with the number and prefilled content.
     */
    @Override
    public void sendMsg(String phoneNumber, String content) {
        Launcher.writeMsg(this, phoneNumber, content);
    }

    /**
     * The user center page address is API.WEB_URL_USER_CENTER_OLD formatted with the person's id
     * and shown in the shared web view screen.
     */
    @Override
    public void showUserCenter(WorkSiteResponse.JJListBean.PersonBean person) {
        String url = String.format(API.WEB_URL_USER_CENTER_OLD, person.id);
        WebViewActivity.WebViewBundle webViewBundle = new WebViewActivity.WebViewBundle(null, url);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extraInfo", webViewBundle);
        Launcher.openActivity(this, ShareWebViewActivity.class, bundle);
    }

    /**
     * Ends the pull-down as failed and shows the message as a toast.
     */
    @Override
    public void showError(String msg) {
        CL.e("CraftStepBaseActivity", "showError");
        refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        ToastUtil.showMessage(this, msg);
    }

    /**
     * The retry button calls presenter.refresh(), while cancel just closes the dialog. The current
     * refresh is ended as failed right away, whichever button is chosen later.
     */
    @Override
    public void showLoadErrorDialog(String msg) {
        EJAlertDialog errorDialog = new EJAlertDialog(this);
        errorDialog.setTitle("温馨提示");
        errorDialog.setMessage(msg);
        errorDialog.setButton(0, "取消", null);
        errorDialog.setButton(1, "重新加载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.refresh();
            }
        });
        errorDialog.show();

        CL.e("CraftStepBaseActivity", "showLoadErrorDialog");
        refreshView.refreshFinish(PullToRefreshLayout.FAIL);
    }

    /**
     * Shoot type 2 opens GatheringShootPageActivity and any other type opens the page class from
     * VWLHelper.getShootPage(). Both receive the same ShootPageBundle under the "ShootPageBundle"
     * key and are started with REQUEST_CODE_CRAFT.
     */
    @Override
    public void openShootPage(String jjId, String stepId, String stepName, boolean isUploadLocation, int shootType) {
        Intent intent;
        if (shootType == 2) {
            intent = new Intent(this, GatheringShootPageActivity.class);
        } else {
            intent = new Intent(this, VWLHelper.getShootPage());
        }
        ShootPageBundle shootPageBundle = new ShootPageBundle();
        shootPageBundle.JJId = jjId;
        shootPageBundle.stepId = stepId;
        shootPageBundle.JJParticularsName = stepName;
        shootPageBundle.isUploadLocation = isUploadLocation;
        shootPageBundle.shootType = shootType;
        intent.putExtra("ShootPageBundle", shootPageBundle);
        startActivityForResult(intent, REQUEST_CODE_CRAFT);
        Log.i("XHttp", "跳转到GatheringShootPageActivity开始=======");
    }

    /**
     * A count of 0 hides its footer badge and any other value shows the number, for example 3
     * shows "3". adultsNum goes to the top-bar badge when it exists, and the change badge is
     * always hidden.
     */
    @Override
    public void showBottomNum(int materialNum, int inspectionNum, int adultsNum, int problemNum) {
        Log.e(TAG, "初始化设置消息数量=======");
        if (materialNum == 0) {
            footerViewHolder.tvYanshouNum.setVisibility(View.GONE);
        } else {
            footerViewHolder.tvYanshouNum.setVisibility(View.VISIBLE);
            footerViewHolder.tvYanshouNum.setText(materialNum + "");
        }

        if (inspectionNum == 0) {
            footerViewHolder.tvGenzongNum.setVisibility(View.GONE);
        } else {
            footerViewHolder.tvGenzongNum.setVisibility(View.VISIBLE);
            footerViewHolder.tvGenzongNum.setText(inspectionNum + "");
        }

        if (msgBar != null) {
            msgBar.setNum(adultsNum);
        }

        footerViewHolder.tvBiangengNum.setVisibility(View.GONE);

        if (problemNum == 0) {
            footerViewHolder.tvWentiNum.setVisibility(View.GONE);
        } else {
            footerViewHolder.tvWentiNum.setVisibility(View.VISIBLE);
            footerViewHolder.tvWentiNum.setText(problemNum + "");
        }
    }

    /**
     * Starts the layout's automatic refresh; initData uses this when there is no local data yet.
     */
    @Override
    public void refreshList() {
        CL.e("CraftStepBaseActivity", "refreshList()");
        refreshView.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter drop its view after the activity is destroyed.
        presenter.finishView();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    /**
     * Views of the list header, bound once from the inflated header view.
     */
    static class HeaderViewHolder {
        TextView tvWorksiteNane;
        TextView tvWorksiteDesc;
        TextView tvUserName;
        TextView tvStartDayNum;
        ImageButton ibSendSMS;
        ImageButton ibCall;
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

    /**
     * 相关人员列表
     */
    static class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.ViewHolder> {

        /**
         * Context used to inflate the person item layout.
         */
        Context context;
        /**
         * Current people list; null until setList is called, which getItemCount treats as empty.
         */
        List<WorkSiteResponse.JJListBean.PersonBean> persons;

        /**
         * Keeps the caller's list and redraws all rows.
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
            // Inflated without a parent, so the root's layout params are lost; they are set
            // explicitly to wrap the width and fill the strip's height.
            View view = View.inflate(context, R.layout.vwl_item_person, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Safe indexing here because getItemCount only reports rows when persons is non-null.
            WorkSiteResponse.JJListBean.PersonBean personBean = persons.get(position);
            ImageLoaderTools.displayImage(personBean.icon, holder.roundIvUserIcon, ImageLoaderTools.getUserIconImageOptions());
            holder.tvUserName.setText(personBean.name);
            holder.tvUserRole.setText(personBean.roleName);
        }

        @Override
        public int getItemCount() {
            return persons == null ? 0 : persons.size();
        }

        OnItemClickListener onItemClickListener;

        /**
         * Receives the tapped item view and its current adapter position.
         */
        interface OnItemClickListener {
            void onItemClick(View v, int position);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            RoundImageView roundIvUserIcon;
            TextView tvUserName;
            TextView tvUserRole;

            ViewHolder(View view) {
                super(view);
                roundIvUserIcon = (RoundImageView) view.findViewById(R.id.roundIv_user_icon);
                tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
                tvUserRole = (TextView) view.findViewById(R.id.tv_user_role);
                // The position is read at click time with getAdapterPosition, so it follows the
                // current data rather than the position at bind time.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, ViewHolder.this.getAdapterPosition());
                        }
                    }
                });
            }
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
    }

    /**
     * One craft step per row, drawn as a timeline with connecting lines, day counter, status
     * colour, assignee, assessment, location and media flags.
     */
    class CraftStepAdapter extends CommonAdapter<WorkSiteResponse.JJListBean.CraftStepBean> {

        public CraftStepAdapter(Context context, List<WorkSiteResponse.JJListBean.CraftStepBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(com.selleto.lib.common.adapter.ViewHolder holder, final WorkSiteResponse.JJListBean.CraftStepBean item) {
            // The top connector is hidden on the first row and the bottom connector on the last;
            // with 3 steps, row 0 has no top line and row 2 has no bottom line.
            if (holder.getmPosition() == 0) {
                holder.getView(R.id.line_top).setVisibility(View.INVISIBLE);
            } else {
                holder.getView(R.id.line_top).setVisibility(View.VISIBLE);
            }
            if (holder.getmPosition() == mDatas.size() - 1) {
                holder.getView(R.id.line_bottom).setVisibility(View.INVISIBLE);
            } else {
                holder.getView(R.id.line_bottom).setVisibility(View.VISIBLE);
            }
            holder.setText(R.id.tv_step_name, item.JJParticularsName);
            // An empty day value hides the whole day block and clears the day text so a recycled
            // row shows no old value.
            if (TextUtils.isEmpty(item.theDay)) {
                holder.setVisibility(R.id.tv_di, View.GONE);
                holder.setVisibility(R.id.tv_step_time, View.GONE);
                holder.setVisibility(R.id.tv_tian, View.GONE);
                holder.setVisibility(R.id.delay_name, View.GONE);
                holder.setVisibility(R.id.tv_step_date, View.GONE);
                holder.setText(R.id.tv_step_time, "");
            } else {
                holder.setText(R.id.tv_step_time, item.theDay);
                holder.setVisibility(R.id.tv_di, View.VISIBLE);
                holder.setVisibility(R.id.tv_step_time, View.VISIBLE);
                holder.setVisibility(R.id.tv_tian, View.VISIBLE);
                holder.setVisibility(R.id.delay_name, View.VISIBLE);
                holder.setVisibility(R.id.tv_step_date, View.VISIBLE);
                // A day value containing "-" gets the prefix "前" and any other value gets "第"; for
                // example "-2" shows with "前" and "5" with "第".
                if (item.theDay.contains("-")) {
                    holder.setText(R.id.tv_di, "前");
                } else {
                    holder.setText(R.id.tv_di, "第");
                }
            }
            // A null weekStatus is treated as "0". Values other than "0", "1" and "2" change
            // neither background nor colour, so the row keeps whatever a recycled view had.
            switch (item.weekStatus == null ? "0" : item.weekStatus) {
                case "0":
                    holder.getView(R.id.ll_step_time_bg).setBackgroundResource(R.drawable.cz_shape_circle_grey);
                    ((TextView) holder.getView(R.id.delay_name)).setTextColor(getResources().getColor(R.color.cz_grey_normal));
                    break;
                case "1":
                    holder.getView(R.id.ll_step_time_bg).setBackgroundResource(R.drawable.cz_shape_circle_blue);
                    ((TextView) holder.getView(R.id.delay_name)).setTextColor(getResources().getColor(R.color.cz_blue_l2));
                    break;
                case "2":
                    holder.getView(R.id.ll_step_time_bg).setBackgroundResource(R.drawable.cz_shape_circle_red);
                    ((TextView) holder.getView(R.id.delay_name)).setTextColor(getResources().getColor(R.color.cz_red_normal));
                    break;
            }
            // A null required date shows as empty text.
            holder.setText(R.id.tv_step_date, item.needDate == null ? "" : item.needDate);
            //设置人员信息
            holder.setImageUrl(R.id.iv_head, item.userImg, null);
            holder.setText(R.id.tv_name, item.userNickName == null ? "" : item.userNickName);
            // The role is shown in parentheses after the name.
            holder.setText(R.id.tv_role, "(" + item.userRole + ")");

            holder.setText(R.id.delay_name, item.statusName);
            holder.setText(R.id.tv_assess, item.assessName);
            // The assessment label is enabled only when the text is exactly "差评".
            holder.setEnabled(R.id.tv_assess, item.assessName.equals("差评"));
            // The tv_hege mark is hidden only when Eligibility is "1"; empty or other values show
            // it.
            holder.setVisibility(R.id.tv_hege, (!TextUtils.isEmpty(item.Eligibility) && item.Eligibility.equals("1")) ? View.GONE : View.VISIBLE);
            // Without a location date the calendar icon is shown in place of the text; the address
            // below follows the same rule.
            if (TextUtils.isEmpty(item.locationDate)) {
                holder.getView(R.id.iv_date).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_location_date).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.iv_date).setVisibility(View.GONE);
                holder.getView(R.id.tv_location_date).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_location_date, item.locationDate);
            }
            if (TextUtils.isEmpty(item.locationAddress)) {
                holder.getView(R.id.iv_position).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_address).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.iv_position).setVisibility(View.GONE);
                holder.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_address, item.locationAddress);
            }

            // The photo and video icons are enabled only when their upload flag is exactly "1".
            holder.setEnabled(R.id.iv_pic, !TextUtils.isEmpty(item.isUploadPic) && "1".equals(item.isUploadPic));
            holder.setVisibility(R.id.ll_auxiliary, View.GONE);
            holder.setEnabled(R.id.iv_video, (!TextUtils.isEmpty(item.isUploadVideo) && "1".equals(item.isUploadVideo)));
            holder.setVisibility(R.id.ll_auxiliary, View.GONE);
            holder.setVisibility(R.id.tvSetAuxiliary, View.GONE);
            // Records the step before asking the subclass to pick a worker, so onActivityResult
            // knows which step the chosen worker belongs to.
            holder.setOnClickListener(R.id.tvSetAuxiliary, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectSetAuxiliaryStep = item.stepId;
                    //选择辅助工人
                    selectAuxiliaryWorker(item.JJId);
                }
            });
            // Tapping the status circle opens DelayJiluActivity with the step id passed as text
            // under "photosFolderId".
            holder.setOnClickListener(R.id.ll_step_time_bg, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("photosFolderId", item.stepId + "");
                    Launcher.openActivity(context, DelayJiluActivity.class, bundle);
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.vwl_item_craft_step;
        }
    }

    /**
     * Rows of the date change history: who changed it, the old date and the new date.
     */
    class OperationAdapter extends CommonAdapter<OperationHistoryResponse.JsonDateBean> {

        public OperationAdapter(Context context, List<OperationHistoryResponse.JsonDateBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(com.selleto.lib.common.adapter.ViewHolder holder, OperationHistoryResponse.JsonDateBean item) {
            holder.setText(R.id.tv_name,item.UsersUName);
            holder.setText(R.id.tv_date,item.DateTime);
            holder.setText(R.id.tv_date_after,item.NewDateTime);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_craft_history;
        }
    }

    /**
     * Views of the bottom tab bar with their count badges, bound once in initView.
     */
    static class FooterViewHolder {
        TextView tvYanshouNum;
        RelativeLayout rlyYanshou;
        TextView tvGenzongNum;
        RelativeLayout rlyGenzong;
        TextView tvBiangengNum;
        RelativeLayout rlyBiangeng;
        TextView tvWentiNum;
        RelativeLayout rlyWenti;

        FooterViewHolder(View view) {
            tvYanshouNum = (TextView) view.findViewById(R.id.tv_yanshou_num);
            rlyYanshou = (RelativeLayout) view.findViewById(R.id.rly_yanshou);
            tvGenzongNum = (TextView) view.findViewById(R.id.tv_genzong_num);
            rlyGenzong = (RelativeLayout) view.findViewById(R.id.rly_genzong);
            tvBiangengNum = (TextView) view.findViewById(R.id.tv_biangeng_num);
            rlyBiangeng = (RelativeLayout) view.findViewById(R.id.rly_biangeng);
            tvWentiNum = (TextView) view.findViewById(R.id.tv_wenti_num);
            rlyWenti = (RelativeLayout) view.findViewById(R.id.rly_wenti);
        }
    }


    ///////////////////////////////////GoogleApiClient/////////////////////////////////////

    private GoogleApiClient client;

    /**
     * Builds the App Indexing client here; onStart connects it and onStop disconnects it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Builds a fresh view action marked completed for this page; onStart and onStop each build
     * their own instance.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("CraftStepBase Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client is connected before the indexing session starts, and onStop ends the session
        // before disconnecting.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    /**
     * A material with Status 0 goes to the order notice dialog through MaterialXiadan. Any other
     * status opens MaterialsDetailsActivity with the material's ids, `from` set to 520 and request
     * code 520. distributionId is added only when flag is true, which only the "去审核" button in
     * InfoAdapter does.
     */
    public void toMaterialsInfo(MaterialsResponse.DatasBean item, boolean flag, int distributionId) {
        if (item.Status == 0) {
            MaterialXiadan(item);
        } else {
            Intent intent = new Intent(this, MaterialsDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("JJId", item.JJId);
            bundle.putString("GoodsTypeName", item.GoodsTypeName);
            bundle.putInt("ParentGoodsTypeId", item.ParentGoodsTypeId);
            bundle.putInt("GoodsTypeId", item.GoodsTypeId);
            bundle.putInt("UserId", item.UserId);
            if (flag) {
                bundle.putInt("distributionId", distributionId);
            }
            bundle.putInt("from", 520);
            intent.putExtra("data", bundle);
            startActivityForResult(intent, 520);
        }
    }

    /**
     * Loads the order notice for the material's photo folder with a loading dialog shown. A status
     * of 1 opens the notice dialog and anything else toasts the server message. onFinish hides the
     * loading dialog after both success and error.
     */
    public void MaterialXiadan(MaterialsResponse.DatasBean item) {
        RequestParams params = new RequestParams(API.GET_MATERIALS_NOTIFY);
        params.addParameter("PhotosFolderId", item.PhotosFolderId);
        showLoadingDialog();
        XHttp.get(params, MaterialsNotifyResponse.class, new RequestCallBack<MaterialsNotifyResponse>() {
            @Override
            public void onSuccess(MaterialsNotifyResponse result) {
                if (result.status == 1) {
                    refreshMaterialsNotify(result.getDatas(), item);
                } else {
                    showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.GET_MATERIALS_NOTIFY);
    }

    /**
     * Combines the material row and the notice response into a new dialog; confirming dismisses it
     * and reloads the list through presenter.start().
     */
    public void refreshMaterialsNotify(MaterialsNotifyResponse.DatasBean datas, final MaterialsResponse.DatasBean item) {
        materialsNotifyDialogHelper = new MaterialsNotifyDialogHelper(this, item.PhotosFolderId, item.GoodsTypeName
                , item.StrStartDate, datas.getMinShotDate(), item.getGoodsTypeName(),
                datas.getMaterialItem(), datas.getMaterialStandard(), datas.getExecutionTime(), datas.getMaterialName(), datas.getTargetName(), datas.getTargetTel());
        materialsNotifyDialogHelper.setOnSubmitClick(new MaterialsNotifyDialogHelper.OnSubmitClick() {

            @Override
            public void onConfirm(boolean refreshFlag) {
                materialsNotifyDialogHelper.dismiss();
                presenter.start();
            }
        });
        materialsNotifyDialogHelper.show();
    }

    /**
     * Material lines of one card. Row 0 is the placeholder inserted by refreshMaterialsList and is
     * drawn as the 40dp column title row; real lines use 32dp. With 3 materials the list has 4
     * rows.
     */
    class MaterialsAdapter extends BaseAdapter {
        List<MaterialsResponse.DatasBean.MaterialInfoBean> item = new ArrayList<>();
        MaterialsResponse.DatasBean data;

        public MaterialsAdapter(List<MaterialsResponse.DatasBean.MaterialInfoBean> distributionMaterialInfo, MaterialsResponse.DatasBean item) {
            data = item;
            this.item = distributionMaterialInfo;
        }

        @Override
        public int getCount() {
            return item.size();
        }

        @Override
        public MaterialsResponse.DatasBean.MaterialInfoBean getItem(int position) {
            return item.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(CraftStepBaseActivity.this).inflate(R.layout.activity_standard_materials_new_item, null);
            }
            TextView Project = (TextView) convertView.findViewById(R.id.Project);
            TextView Time = (TextView) convertView.findViewById(R.id.Time);
            TextView ComplteStatus = (TextView) convertView.findViewById(R.id.ComplteStatus);
            TextView VerifyStatus = (TextView) convertView.findViewById(R.id.VerifyStatus);
            LinearLayout llContent = (LinearLayout) convertView.findViewById(R.id.ll_content);

            // The whole row, title row included, opens the card's material details without a
            // distribution id.
            convertView.findViewById(R.id.activity_standard_person).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toMaterialsInfo(data, false, 0);
                }
            });
            // The title row returns early, so its placeholder data is never read.
            if (position == 0) {
                Project.setText("材料名称");
                Time.setText("规格");
                ComplteStatus.setText("型号");
                VerifyStatus.setText("数量");
                llContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(40, context)));
                return convertView;
            } else {
                llContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(32, context)));
            }

            Project.setText(item.get(position).ProductName + "");
            // An empty or null model name shows "▼" instead.
            if (item.get(position).BrandModelName != null && item.get(position).BrandModelName.length() > 0) {
                ComplteStatus.setText(item.get(position).BrandModelName + "");
            } else {
                ComplteStatus.setText("▼");
            }
            Time.setText(item.get(position).StandardName + "");
            // The quantity is shown with the "件" suffix.
            VerifyStatus.setText(item.get(position).Num + "件");
            return convertView;
        }
    }


    /**
     * Distribution entries of one card. Row 0 is the placeholder title row, and the divider line
     * is hidden on the last row. ExamineStatus drives both the completion text (first switch,
     * matched as text) and the verify text (second switch).
     */
    class InfoAdapter extends BaseAdapter {
        List<MaterialsResponse.DatasBean.DistributionMaterialInfoBean> item = new ArrayList<>();
        MaterialsResponse.DatasBean data;

        public InfoAdapter(List<MaterialsResponse.DatasBean.DistributionMaterialInfoBean> distributionMaterialInfo, MaterialsResponse.DatasBean item) {
            data = item;
            this.item = distributionMaterialInfo;
        }

        @Override
        public int getCount() {
            return item.size();
        }

        @Override
        public MaterialsResponse.DatasBean.DistributionMaterialInfoBean getItem(int position) {
            return item.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(CraftStepBaseActivity.this).inflate(R.layout.activity_standard_materials_old_item, null);
            }
            TextView Project = (TextView) convertView.findViewById(R.id.Project);
            TextView Time = (TextView) convertView.findViewById(R.id.Time);
            TextView ComplteStatus = (TextView) convertView.findViewById(R.id.ComplteStatus);
            TextView ComplteStatusContent = (TextView) convertView.findViewById(R.id.ComplteStatusContent);
            // Hidden on every bind, so recycled rows only show a delay note when this entry has a
            // delay value.
            ComplteStatusContent.setVisibility(View.GONE);
            TextView VerifyStatus = (TextView) convertView.findViewById(R.id.VerifyStatus);
            View view = convertView.findViewById(R.id.line);
            LinearLayout llContent = (LinearLayout) convertView.findViewById(R.id.ll_content);

            convertView.findViewById(R.id.activity_standard_person).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toMaterialsInfo(data, false, 0);
                }
            });
            if (position < item.size() - 1) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
            if (position == 0) {
                Project.setText("项目");
                Time.setText("规定时间");
                ComplteStatus.setText("完成状态");
                VerifyStatus.setText("审核状态");
                VerifyStatus.setBackgroundColor(getResources().getColor(R.color.white));
                VerifyStatus.setTextColor(getResources().getColor(R.color.cz_black_normal));
                ComplteStatus.setTextColor(getResources().getColor(R.color.cz_black_normal));
                llContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(40, context)));
                return convertView;
            } else {
                llContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(32, context)));
            }

            Project.setText(item.get(position).MaterialTemindTypeName + "");
            Time.setText(item.get(position).StrUpdateDate + "");
            // Completion text: 0 and 1 show red unfinished labels, 2 shows the done label in
            // black, and any other value falls back to the label for 0.
            switch (String.valueOf(item.get(position).ExamineStatus)) {
                case "0":
                    ComplteStatus.setText("未指派");
                    ComplteStatus.setTextColor(getResources().getColor(R.color.chat_list_red));
                    break;
                case "1":
                    ComplteStatus.setText("未拍摄");
                    ComplteStatus.setTextColor(getResources().getColor(R.color.chat_list_red));
                    break;
                case "2":
                    ComplteStatus.setText("已拍摄");
                    ComplteStatus.setTextColor(getResources().getColor(R.color.cz_black_normal));
                    break;
                default:
                    ComplteStatus.setText("未指派");
                    ComplteStatus.setTextColor(getResources().getColor(R.color.chat_list_red));
                    break;
            }
            // A non-null delay value is shown as "(延期N天)", in red when N is not "0" and grey when
            // it is.
            if (item.get(position).getDelayDay() != null) {
                if (!item.get(position).getDelayDay().equals("0")) {
                    ComplteStatusContent.setText("(延期" + item.get(position).getDelayDay() + "天)");
                    ComplteStatusContent.setTextColor(getResources().getColor(R.color.chat_list_red));
                } else {
                    ComplteStatusContent.setText("(延期" + item.get(position).getDelayDay() + "天)");
                    ComplteStatusContent.setTextColor(getResources().getColor(R.color.gray));
                }
                ComplteStatusContent.setVisibility(View.VISIBLE);
            }
            // Background, colour and click listener are reset before the switch so a recycled view
            // does not keep the clickable review style from another row.
            VerifyStatus.setBackgroundColor(getResources().getColor(R.color.white));
            VerifyStatus.setTextColor(getResources().getColor(R.color.cz_black_normal));
            VerifyStatus.setOnClickListener(null);
            switch (item.get(position).ExamineStatus) {
                case -1:
                    VerifyStatus.setText("未拍摄");
                    VerifyStatus.setTextColor(getResources().getColor(R.color.chat_list_red));
                    break;
                case 0:
                    // Only status 0 gets the clickable "去审核" button, which opens the details with
                    // this entry's distribution id.
                    VerifyStatus.setText("去审核");
                    VerifyStatus.setBackground((getResources().getDrawable(R.drawable.cz_mater_status)));
                    VerifyStatus.setTextColor(getResources().getColor(R.color.blue_or_white));
                    VerifyStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toMaterialsInfo(data, true, item.get(position).getDistributionId());
                        }
                    });
                    break;
                case 1:
                    VerifyStatus.setText("系统自动审核");
                    VerifyStatus.setTextColor(getResources().getColor(R.color.chat_list_red));
                    break;

                case 2:
                    VerifyStatus.setText("通过审核");
                    VerifyStatus.setTextColor(getResources().getColor(R.color.cz_black_normal));
                    break;
                case 3:
                    VerifyStatus.setText("未通过审核");
                    VerifyStatus.setTextColor(getResources().getColor(R.color.cz_black_normal));
                    break;
                // Unknown statuses show "未拍摄" in the default black set above.
                default:
                    VerifyStatus.setText("未拍摄");
                    break;
            }
            return convertView;
        }
    }

    /**
     * One card per material item, with user, worksite, fine and two nested lists. New adapters are
     * created on every bind because each card has its own lists.
     */
    class AdapterHeader extends CommonAdapter<MaterialsResponse.DatasBean> {
        /**
         * @param context
         * @param datas   数据源
         */
        public AdapterHeader(Context context, List<MaterialsResponse.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(com.selleto.lib.common.adapter.ViewHolder holder, final MaterialsResponse.DatasBean item) {
            holder.setText(R.id.userName, item.UserNickName);
            holder.setText(R.id.location, item.JJName);
            holder.setImageUrl(R.id.userIcon, item.UserImg, ImageLoaderTools.getUserIconImageOptions());
            holder.setText(R.id.fine, String.valueOf(item.getManagerFine()));

            ChildListView materialLists = (ChildListView) holder.getView(R.id.materialLists);
            materialLists.setDivider(null);
            materialLists.setAdapter(new MaterialsAdapter(item.MaterialInfo, item));
            ChildListView infoLists = (ChildListView) holder.getView(R.id.infoLists);
            infoLists.setDivider(null);
            infoLists.setAdapter(new InfoAdapter(item.DistributionMaterialInfo, item));
            holder.setOnClickListener(R.id.activity_standard_person, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toMaterialsInfo(item, false, 0);
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.activity_video_materials_header_item;
        }
    }

    /**
     * Inserts an empty placeholder at index 0 of each card's lists so the nested adapters can draw
     * a title row there. MaterialInfo gets one only when it has entries, while
     * DistributionMaterialInfo always gets one, so an empty distribution list still shows its
     * title row. The lists are modified in place, and null input only redraws.
     */
    @Override
    public void refreshMaterialsList(List<MaterialsResponse.DatasBean> datas) {
        Log.e(TAG, "========从这里得到刷新数据======");
        if (datas == null) {
            adaterHeader.notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            // 列表首行作为表头
            if (datas.get(i).MaterialInfo.size() > 0) {
                datas.get(i).MaterialInfo.add(0, new MaterialsResponse.DatasBean.MaterialInfoBean());
            }
            datas.get(i).DistributionMaterialInfo.add(0, new MaterialsResponse.DatasBean.DistributionMaterialInfoBean());
        }
        adaterHeader.replaceData(datas);
    }

    @Override
    public void refreshMaterialsBuhuo(MaterialsNotifyResponse.DatasBean datasBeen) {

    }

    /**
     * Adds the same title placeholders as refreshMaterialsList, then appends the new cards after
     * the existing ones.
     */
    @Override
    public void loadMoreData(List<MaterialsResponse.DatasBean> dataList) {
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).MaterialInfo.size() > 0) {
                    dataList.get(i).MaterialInfo.add(0, new MaterialsResponse.DatasBean.MaterialInfoBean());
                }
                dataList.get(i).DistributionMaterialInfo.add(0, new MaterialsResponse.DatasBean.DistributionMaterialInfoBean());
            }
        }
        adaterHeader.addData(dataList);
    }

    /**
     * Ends both the pull-down and the load-more states as successful.
     */
    @Override
    public void stopRefresh() {
        CL.e("CraftStepBaseActivity", "stopRefresh()");
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    /**
     * Returns early if either the response or its data is null. The amounts are doubles joined as
     * text, so 1200 shows as "1200.0".
     */
    @Override
    public void showAmcount(AmountResponse info) {
        if (info != null) {
            if (info.getDatas()==null){
                return;
            }
            double TotalAmount = info.getDatas().getTotalAmount();
            double NotReceived = info.getDatas().getNotReceived();
            double Received = info.getDatas().getReceived();
            tvWages.setText(TotalAmount + "");
            tvNotReceived.setText("待领取："+NotReceived);
            tvReceived.setText("已到账："+Received);
        }
    }

    /**
     * Every returning screen ends the refresh and reloads through presenter.start(). The auxiliary
     * worker result is then applied to the step stored in selectSetAuxiliaryStep, using the
     * "selectAuxiliaryUserId" and "forAuxiliary" extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CL.e("CraftStepBaseActivity", "onActivityResult()");
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        presenter.start();
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SELECT_AUXILIARY_WORKER) {
            String userId = data.getStringExtra("selectAuxiliaryUserId");
            boolean forAuxiliary = data.getBooleanExtra("forAuxiliary", false);
            presenter.setAuxiliaryWorker(selectSetAuxiliaryStep, userId, forAuxiliary);
        }
    }

    /**
     * 选择辅助工人
     * 具体实现交给子类
     * @param jjId
     */
    protected abstract void selectAuxiliaryWorker(String jjId);
}
