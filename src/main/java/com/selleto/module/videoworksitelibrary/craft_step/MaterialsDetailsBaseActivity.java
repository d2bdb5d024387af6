/*
 * Abstract Android screen that lists material-distribution rows for one site and goods type, with
 * a header of dates and people and, on each row, buttons to pass, partly receive, restock or
 * reject that batch. initVariable reads the ids from the intent's "data" bundle and builds a
 * CraftStepPresenter that is handed this activity as its view. initView wires the list, header,
 * footer and pull-to-refresh, and initData requests the list; results come back through the
 * CraftStepContract.View methods here, such as loadMaterialsDetails, refreshMaterialsNotify and
 * showError. A row button stores its row in c_item and a code in status, then opens a dialog or
 * asks the presenter for notify data; each dialog's confirm sends c_item and status back through
 * setDistributionExamine. Subclasses supply the footer flag and the handlers for assigning a row
 * and picking an auxiliary worker.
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
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.selleto.chezi008.cz_style_lib.response.OperationHistoryResponse;
import com.selleto.chezi008.cz_style_lib.view.MsgBar;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtil;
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
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.GatheringShootPageActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyDialogHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.worksite_problem.WorksiteQualityProblemActivity;
import com.selleto.module.webviewlibrary.webview.ShareWebViewActivity;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

import razerdp.view.DialogPopup;

public abstract  class MaterialsDetailsBaseActivity extends BaseActivity implements CraftStepContract.View {

    /**
     * Keys read from the nested "data" bundle in initVariable; callers must use these names, with
     * ints for the ids and strings for the two names.
     */
    public static final String EXTRA_JJID = "JJId";
    public static final String GOODS_TYPEID = "GoodsTypeId";
    public static final String PARENTGOODS_TYPEID = "ParentGoodsTypeId";
    public static final String USERID = "UserId";
    public static final String EXTRA_JNAME = "JJName";
    public static final String GOODSTYPENAME = "GoodsTypeName";

    /**
     * Request codes matched in onActivityResult: a CRAFT result calls presenter.refresh, an
     * ASSIGNED result reloads the material list.
     */
    public static final int REQUEST_CODE_CRAFT = 101;
    public static final int REQUEST_CODE_ASSIGNED = 102;
    /**
     * App-indexing client, built in onCreate, connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient client;
    /**
     * The result for this code carries the chosen user id, which is paired with
     * selectSetAuxiliaryStep; that step must be set before the picker is opened.
     */
    protected static final int REQUEST_CODE_SELECT_AUXILIARY_WORKER = 17;
    /**
     * Index of the person last tapped in the header strip. The contact popup's listeners are
     * created once and read this field when they fire.
     */
    int selectPerson;
    protected String selectSetAuxiliaryStep;

    private SetDateHolder setDateHolder;
    private View setDateView;
    private OperationAdapter operationAdapter;

    private String TAG=MaterialsDetailsBaseActivity.class.getSimpleName();
    private MaterialsNotifyDialogHelper materialNotifyHelper;
    private MaterialsAuditDialogHelper materialsAuditDialogHelper;
    private MaterialsBuhuoDialogHelper materialsBuhuoDialogHelper;
    private MsgBar msgBar;

    private DialogPopup dialogPopup;

    /**
     * Built on first use in showContactPopup and reused for every later tap.
     */
    PopupWindow contactPopup;
    PullToRefreshLayout refreshView;
    PullableListView lvList;

    PullableRelativeLayout prlContent;
    CraftStepContract.Presenter presenter;
    HeaderViewHolder mHeaderViewHolder;

    ///尾部底
    View viewFooter;
    FooterViewHolder footerViewHolder;
    View v_line;
    /**
     * Site id; a value of 0 or below after initVariable closes the screen.
     */
    private int jjId;
    private int goodsTypeId;
    private int userId;

    private String jjName;
    /**
     * Along with MaterialTemindTypeName, goodTyepName and updateTime, this holds the row whose
     * time text was tapped last; refreshMaterialsNotify passes these values to the notify dialog.
     * minTime is taken from that response instead.
     */
    private int photoFolderId;
    private String MaterialTemindTypeName;
    private String goodTyepName;
    private String minTime;
    private String updateTime;
    /**
     * Action code written by the row buttons just before their dialog or request: 0 for noScreent,
     * 1 for screent, 2 for bufenScreent and 3 for buhuo. It is sent as text to
     * setDistributionExamine and also picks the dialog title in refreshMaterialsBuhuo.
     */
    private int status;

    /**
     * Last date scrolled to on the wheel built in SetDateHolder, parsed from the wheel's strings.
     */
    private int showYear;
    private int showMonth;
    private int showDay;

    /**
     * Row that owns the last pressed audit or restock button; the confirm handlers of both dialogs
     * send it to the presenter.
     */
    private MaterialsDetailsResponse.DatasBean.DistributionMaterialItemBean c_item;

    CraftStepAdapter stepAdapter;
    PersonAdapter personAdapter;
    /**
     * Read from the bundle key "from", which defaults to 0. CraftStepAdapter switches rows to the
     * status layout when this equals 1314.
     */
    private  int from;

       private int ParentGoodsTypeId;
    private String  GoodsTypeName;
    /**
     * Read with getInt, so a missing key gives 0; it is passed to the presenter constructor.
     */
    private int distributionId;


    /**
     * Subclass hook that answers whether the footer bar should be shown.
     */
    protected abstract boolean isShowFooter();

    @Override
    public int getLayoutResId() {
        return R.layout.vwl_activity_craft_step;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // Uses the goods type name from the bundle; String.valueOf turns a missing name into the
        // text "null". showWorkSiteInfo later replaces the title with the site name.
        mTopBar.setText(String.valueOf(GoodsTypeName));
        Log.e(TAG,"此activity========="+GoodsTypeName);
    }

    /**
     * Does not call the superclass, so the outgoing bundle stays empty and the framework's saved
     * view and fragment state is not written.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Left empty: rows on this screen are filled by loadMaterialsDetails.
     */
    @Override
    public void refreshMaterialsList(List<MaterialsResponse.DatasBean> datas) {

    }

    @Override
    public void loadMoreData(List<MaterialsResponse.DatasBean> dataList) {

    }

    @Override
    public void stopRefresh() {
        // Closes both the pull-down and the load-more states as succeeded, whichever gesture
        // started the request.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void initVariable() {
        // All arguments travel inside a nested bundle under "data". With no bundle every id stays
        // 0, and the jjId check below closes the screen.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            from = bundle.getInt("from", 0);
            jjId = bundle.getInt(EXTRA_JJID, 0);
            goodsTypeId = bundle.getInt(GOODS_TYPEID, 0);
            userId = bundle.getInt(USERID, 0);
            jjName = bundle.getString(EXTRA_JNAME);
            ParentGoodsTypeId=bundle.getInt(PARENTGOODS_TYPEID);
            GoodsTypeName=bundle.getString(GOODSTYPENAME);
            distributionId=bundle.getInt("distributionId");
        }
        // finish only schedules the close, so the toast still appears. Returning early leaves
        // presenter null, and initData creates one if it still runs.
        if (jjId <= 0) {
            finish();
            ToastUtil.showMessage(this, "请输入有效的工地ID");
            return;
        }

        // The presenter gets this view together with the site id, site name and distribution id.
        // setMaterials then passes it the site, parent type, goods type and user ids before any
        // list request is made.
        presenter = new CraftStepPresenter(this,jjId,jjName,distributionId);
        presenter.setMaterials(jjId,ParentGoodsTypeId,goodsTypeId,userId);
    }

    @Override
    public void initView() {

        refreshView = findView(R.id.refreshView);
        lvList = findView(R.id.lv_list);
        prlContent = findView(R.id.prl_content);

        viewFooter = findView(R.id.footer_craft_step);
        // The footer starts hidden.
        viewFooter.setVisibility(View.GONE);

        v_line = findView(R.id.v_line);

        initTitle();

        // ListView HeaderView
        View viewHeader = View.inflate(this, R.layout.vwl_header_craft_step, null);
        // The header layout is shared with other screens; here its contact block and three
        // sections are hidden.
        viewHeader.findViewById(R.id.contcatLayout).setVisibility(View.GONE);
        viewHeader.findViewById(R.id.first).setVisibility(View.GONE);
        viewHeader.findViewById(R.id.second).setVisibility(View.GONE);
        viewHeader.findViewById(R.id.three).setVisibility(View.GONE);
        mHeaderViewHolder = new HeaderViewHolder(viewHeader);
        //初始化设置完工日期的弹框
        initSetDateDialog();
        // header recycleview 横向
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The person strip inside the list header scrolls horizontally.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHeaderViewHolder.rv_person.setLayoutManager(linearLayoutManager);
        // 滑动冲突
        mHeaderViewHolder.rv_person.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Calls setCanPUllDown(true) on the list while a finger moves over the person
                // strip and setCanPUllDown(false) when it lifts; ACTION_DOWN changes nothing.
                // Returning false lets the RecyclerView still handle the touch itself.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        lvList.setCanPUllDown(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        lvList.setCanPUllDown(true);
                        break;
                }
                return false;
            }
        });

        // 设置 header
        lvList.addHeaderView(viewHeader);
        // Pull-up loading is switched off on the list.
        lvList.setCanPullUp(false);
        // 设置 item、adapter
        stepAdapter = new CraftStepAdapter(this, new ArrayList<MaterialsDetailsResponse.DatasBean.DistributionMaterialItemBean>());
        // The adapter starts with an empty list, and loadMaterialsDetails supplies the rows.
        lvList.setAdapter(stepAdapter);
        /// 设置点击事件
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header rows first. With one header, position 0 is the header
                // and is ignored, and position 1 maps to adapter item 0.
                if (position < lvList.getHeaderViewsCount()) {
                    return;
                }
                //工艺item
                Intent intent = new Intent(MaterialsDetailsBaseActivity.this, ECShootPageActivity.class);
                ShootPageBundle shootPageBundle = new ShootPageBundle();

                shootPageBundle.JJId = jjId + "";
                shootPageBundle.stepId = stepAdapter.getItem(position-lvList.getHeaderViewsCount()).getPhotosFolderId() +"";

                // The shoot page is opened with hideBottomOperation set to 1. Its result returns
                // under REQUEST_CODE_CRAFT and triggers presenter.refresh.
                shootPageBundle.hideBottomOperation = 1;
                intent.putExtra("ShootPageBundle", shootPageBundle);
                startActivityForResult(intent, REQUEST_CODE_CRAFT);
                CL.e("Test", "点击跳转工艺详情");
            }
        });
        // 刷新布局设置
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The refresh and load-more gestures both run the same list request. Offline, a
                // dialog offers a reload, and that dialog also closes the refresh state.
                if (NetUtils.isConnected(MaterialsDetailsBaseActivity.this))
                    presenter.getMaterialListScreen();
                else
                    showLoadErrorDialog("当前无网络连接，已加载本地数据。");
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (NetUtils.isConnected(MaterialsDetailsBaseActivity.this))
                    presenter.getMaterialListScreen();
                else
                    showLoadErrorDialog("当前无网络连接，已加载本地数据。");
            }

        });

        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                // Before it takes a pull, the outer layout asks the list whether it is at its top
                // or bottom edge.
                return lvList.canPullDown();
            }
        });

        prlContent.setOnCheckPullUpListener(new PullableRelativeLayout.OnCheckPullUpListener() {
            @Override
            public boolean onCheckPullUp() {
                return lvList.canPullUp();
            }
        });

        mHeaderViewHolder.ibSendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SMS button passes false and the call button passes true to the same
                // presenter method.
                presenter.getOwnerTel(false);
            }
        });

        mHeaderViewHolder.ibCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getOwnerTel(true);
            }
        });

        // 自定义的adapter 需要设置点击事件
        personAdapter = new PersonAdapter(this);
        // Tapping a person opens the contact popup anchored on the tapped item view.
        mHeaderViewHolder.rv_person.setAdapter(personAdapter);
        personAdapter.setOnItemClickListener(new PersonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                showContactPopup(v, position);
            }
        });

        // footer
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
                // Hides the change badge before opening the delay manager; showBottomNum also
                // hides that badge on every update.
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
     * 刷新素材行走的通知内容
     */
    @Override
    public void refreshMaterialsNotify(MaterialsNotifyResponse.DatasBean datasBeen) {
        // A null response shows nothing. Otherwise a new dialog is built each time from the fields
        // stored by the last time-text tap, plus the values in the response.
        if (datasBeen == null)
            return;
        minTime = datasBeen.getMinShotDate();
        materialNotifyHelper = new MaterialsNotifyDialogHelper(this,
                photoFolderId, goodTyepName, updateTime, minTime, MaterialTemindTypeName,
                datasBeen.getMaterialItem(), datasBeen.getMaterialStandard(), datasBeen.getExecutionTime(),
                datasBeen.getMaterialName(), datasBeen.getTargetName(), datasBeen.getTargetTel());
        materialNotifyHelper.setOnSubmitClick(new MaterialsNotifyDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(boolean refreshFlag) {
                materialNotifyHelper.dismiss();
                if (refreshFlag) {  //提交素材刷新列表
                    presenter.getMaterialListScreen();
                }

            }
        });
        materialNotifyHelper.show();
    }

    @Override
    public void refreshMaterialsBuhuo(MaterialsNotifyResponse.DatasBean datasBeen) {
        // status comes from the row button pressed before this data was requested. A value of 2
        // (bufenScreent) opens the partial-receipt dialog; any other value, including 3 from
        // buhuo, opens the restock dialog.
        if (status == 2) {
            showMaterialsBuhuoDialogHelper("部分收货", "请设置需要退货的内容", datasBeen.getMaterialItem());
        } else {
            showMaterialsBuhuoDialogHelper("补货", "请设置需要补货的内容", datasBeen.getMaterialItem());
        }
    }

    /**
     * Gives both header date rows click handlers with empty bodies, so a tap on them does nothing.
     */
    private void initSetDateDialog() {
        mHeaderViewHolder.ll_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mHeaderViewHolder.ll_finish_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void refreshOperationData(List<OperationHistoryResponse.JsonDateBean> datas) {
        operationAdapter.replaceData(datas);
    }

    private void showContactPopup(View v, int position) {
        // Saved in a field because the popup's listeners are made only once and must read the
        // latest position.
        selectPerson = position;
        if (contactPopup == null) {
            View view = View.inflate(this, R.layout.vwl_popup_contact, null);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used for both width and height.
            contactPopup = new PopupWindow(view, -2, -2);
            contactPopup.setOutsideTouchable(true);
            contactPopup.setFocusable(true);
            // A background drawable is set so that touches outside dismiss the popup on platform
            // versions that require one.
            contactPopup.setBackgroundDrawable(new BitmapDrawable());
            view.findViewById(R.id.pop_sms).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second argument tells the presenter which button was pressed: 0 for
                    // pop_sms, 1 for pop_callphone and 2 for pop_home_pager.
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
        // Shown below the tapped person, moved 40dp to the right and 150px up.
        contactPopup.showAsDropDown(v, DensityUtil.dip2px(40), -150);
    }

    @Override
    public void initData() {
        // Recreates the presenter if initVariable returned early. When offline, no request is made
        // and the list stays empty until a refresh.
        if (presenter == null)
            presenter = new CraftStepPresenter(this, jjId, jjName, distributionId);
        if (NetUtils.isConnected(this)) {
            presenter.getMaterialListScreen();
        }

    }

    @Override
    public void loadMaterialsDetails(MaterialsDetailsResponse.DatasBean datasBean) {
        if (datasBean == null)
            return;
        // Duration is turned into text and given the day suffix in showStartDate. A null person
        // list or item list leaves the previous contents on screen.
        showStartDate(datasBean.getStartDate(), datasBean.getPbDateTime(), String.valueOf(datasBean.Duration));
        if (datasBean.getPerson() != null) {
            showPerson(datasBean.getPerson());
        }

        if (datasBean.getDistributionMaterialItem() != null) {
            stepAdapter.replaceData(datasBean.getDistributionMaterialItem());
        }
    }

    @Override
    public void showWorkSiteInfo(String name, String desc) {
        mHeaderViewHolder.tvWorksiteNane.setText(name);
        mHeaderViewHolder.tvWorksiteDesc.setText(desc);
        // The top bar now shows the site name instead of the goods type name set in initTitle.
        mTopBar.setText(name);
    }

    @Override
    public void showOwnerInfo(String name, String days) {
        mHeaderViewHolder.tvUserName.setText(name);
        mHeaderViewHolder.tvStartDayNum.setText(days);
    }

    @Override
    public void showStartDate(String start, String end, String days) {
        mHeaderViewHolder.tv_start_date.setText(DateUtils.formatDate2Simple(start));
        mHeaderViewHolder.tv_finish_date.setText(DateUtils.formatDate2Simple(end));
        // Adds the day suffix to the count, so "30" is shown as "30天".
        mHeaderViewHolder.tv_days_num.setText(days + "天");
    }

    @Override
    public void showRelatedPerson(List<WorkSiteResponse.JJListBean.PersonBean> personBeanList) {
    }

    public void showPerson(List<MaterialsDetailsResponse.DatasBean.PersonBean> personBeanList) {
        personAdapter.setList(personBeanList);
    }

    @Override
    public void showCraftFlow(List<WorkSiteResponse.JJListBean.CraftStepBean> crafts) {
    }

    @Override
    public void toWenTi(String workId, String workName) {
        Intent intent = new Intent(this, WorksiteQualityProblemActivity.class);
        ShootPageBundle shootPageBundle = new ShootPageBundle();
        shootPageBundle.JJId = workId;
        shootPageBundle.JJParticularsName = workName;
        intent.putExtra(WorksiteQualityProblemActivity.EXTRA_BUNDLE, shootPageBundle);
        startActivity(intent);
    }

    @Override
    public void call(String phoneNumber) {
        Launcher.openDial(this, phoneNumber);
    }

    @Override
    public void sendMsg(String phoneNumber, String content) {
        Launcher.writeMsg(this, phoneNumber, content);
    }

    @Override
    public void showUserCenter(WorkSiteResponse.JJListBean.PersonBean person) {
        // The person's id is formatted into the user-centre URL template, wrapped in a
        // WebViewBundle and passed under "extraInfo" to the sharing web page.
        String url = String.format(API.WEB_URL_USER_CENTER_OLD, person.id);
        WebViewActivity.WebViewBundle bundle = new WebViewActivity.WebViewBundle(null, url);
        Bundle bundleData = new Bundle();
        bundleData.putParcelable("extraInfo", bundle);
        Launcher.openActivity(this, ShareWebViewActivity.class, bundleData);
    }

    @Override
    public void showError(String msg) {
        // refreshFinish(PullToRefreshLayout.FAIL) closes the pull-down state, so an error leaves the refresh spinner
        // stopped.
        refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        ToastUtil.showMessage(this, msg);

    }

    @Override
    public void showLoadErrorDialog(String msg) {
        // Button 0 only closes the dialog, and button 1 reloads through presenter.refresh. The
        // refresh state is closed as failed right after the dialog appears, so the spinner stops
        // behind it.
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
        refreshView.refreshFinish(PullToRefreshLayout.FAIL);
    }

    @Override
    public void openShootPage(String jjId, String stepId, String stepName, boolean isUploadLocation, int shootType) {
        Intent intent;
        // shootType 2 opens the gathering shoot page, and any other value uses the page that
        // VWLHelper supplies. Both return their result under REQUEST_CODE_CRAFT.
        if (2 == shootType) {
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
    }


    @Override
    public void showBottomNum(int materialNum, int inspectionNum, int adultsNum, int problemNum) {
        // Each badge is hidden when its count is 0 and otherwise shows the count, so materialNum 3
        // shows "3". adultsNum is only passed to msgBar.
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

        // msgBar is never created in this screen
        if (msgBar != null) {
            msgBar.setNum(adultsNum);
        }

        // The change badge is hidden whatever the counts are.
        footerViewHolder.tvBiangengNum.setVisibility(View.GONE);

        if (problemNum == 0) {
            footerViewHolder.tvWentiNum.setVisibility(View.GONE);
        } else {
            footerViewHolder.tvWentiNum.setVisibility(View.VISIBLE);
            footerViewHolder.tvWentiNum.setText(problemNum + "");
        }
    }

    @Override
    public void refreshList() {
        // Starts a refresh through the pull-to-refresh layout instead of calling the presenter
        // directly.
        refreshView.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the presenter that the view is gone, after the superclass has torn down.
        presenter.finishView();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built here and connected only in onStart.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Builds a new action on every call; onStart and onStop each build their own, with the same
     * name, URL and view type.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("MaterialsDetailsBase Page")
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

        client.connect();
        // Indexing of the view starts right after the connect request.
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        // The index view is ended before the client is disconnected.
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    private void showMaterialsAuditDialog(String title, String desc) {
        // A new dialog is built for each button press, using the row stored in c_item.
        materialsAuditDialogHelper = new MaterialsAuditDialogHelper(this, c_item);
        materialsAuditDialogHelper.setOnSubmitClick(new MaterialsAuditDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(String remake) {
                materialsAuditDialogHelper.dismiss();
                // Sends c_item, the current status as text and the entered remark; the JSON and
                // date arguments are null on this path.
                presenter.setDistributionExamine(c_item, status + "", remake,null,null);
            }
        });
        materialsAuditDialogHelper.show(title, desc);
    }

    private void showMaterialsBuhuoDialogHelper(String title, String desc, List<MaterialsNotifyResponse.DatasBean.MaterialItemBean> beanList) {
        // Like the audit dialog, but on confirm it also sends the dialog's JSON string and its
        // minimum shot date.
        materialsBuhuoDialogHelper = new MaterialsBuhuoDialogHelper(this, beanList);
        materialsBuhuoDialogHelper.setOnSubmitClick(new MaterialsBuhuoDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(String remake, String strjson,String mMinShotDate) {
                materialsBuhuoDialogHelper.dismiss();
                presenter.setDistributionExamine(c_item, status + "", remake,strjson,mMinShotDate);
            }
        });
        materialsBuhuoDialogHelper.show(title, desc);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. If an audit dialog was ever created it sees the
        // result first, whatever the request code, and then the switch acts on this screen's own
        // codes.
        if (resultCode == RESULT_OK) {
            if (materialsAuditDialogHelper != null)
                materialsAuditDialogHelper.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case REQUEST_CODE_CRAFT:
                    presenter.refresh();
                    break;
                case REQUEST_CODE_ASSIGNED:
                    presenter.getMaterialListScreen();
                    break;

                case REQUEST_CODE_SELECT_AUXILIARY_WORKER:
                    // The returned intent must carry selectAuxiliaryUserId; forAuxiliary is false
                    // when absent. The step comes from selectSetAuxiliaryStep, which subclasses
                    // set.
                    String userId = data.getStringExtra("selectAuxiliaryUserId");
                    boolean forAuxiliary = data.getBooleanExtra("forAuxiliary", false);
                    presenter.setAuxiliaryWorker(selectSetAuxiliaryStep, userId,forAuxiliary);
                    break;
            }
        }
    }


    /**
     * 班组 设置完工时间的 弹框
     */
    class SetDateHolder {
        LinearLayout ll;
        DatePicker dp_date;
        ListView lv_history;

        /**
         * Finds the dialog's views and adds a wheel date picker that fills ll. Each scroll writes
         * the chosen year, month and day into the activity's show fields.
         */
        public SetDateHolder(View view) {
            ll = (LinearLayout) view.findViewById(R.id.ll);
            dp_date = (DatePicker) view.findViewById(R.id.dp_date);
            lv_history = (ListView) view.findViewById(R.id.lv_history);
                DatePickerView datePickerView=new DatePickerView(MaterialsDetailsBaseActivity.this);

            datePickerView.setOnWheelScrolledListenner(new DatePickerView.OnWheelScrolledListenner() {
                @Override
                public void getScrolledData(String year, String month, String day) {

                    // Integer.parseInt throws NumberFormatException if the wheel reports text that
                    // is not digits.
                    showYear = Integer.parseInt(year);
                    showMonth = Integer.parseInt(month);
                    showDay = Integer.parseInt(day);
                }
            });

            ll.addView(datePickerView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        }
    }


    /**
     * 设置完工时间 的历史提交 适配器
     */
    class OperationAdapter extends CommonAdapter<OperationHistoryResponse.JsonDateBean> {
        public OperationAdapter(Context context, List<OperationHistoryResponse.JsonDateBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(com.selleto.lib.common.adapter.ViewHolder holder, OperationHistoryResponse.JsonDateBean item) {
            // Each history row shows the user who made the change, the previous date and the new
            // date.
            holder.setText(R.id.tv_name, item.UsersUName);
            holder.setText(R.id.tv_date, item.DateTime);
            holder.setText(R.id.tv_date_after, item.NewDateTime);

        }

        @Override
        public int getLayoutId() {
            // One item_craft_history row is used per history entry.
            return R.layout.item_craft_history;
        }
    }


    /**
     * 班组长界面 顶部的 总结信息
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
            // A static holder, so it keeps only the header's views and no reference to the
            // activity. Any id missing from the header layout leaves its field null.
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
     * Inner rather than static because its row listeners write the activity's c_item, status and
     * time fields and call the presenter.
     */
    class CraftStepAdapter extends CommonAdapter<MaterialsDetailsResponse.DatasBean.DistributionMaterialItemBean> {

        public CraftStepAdapter(Context context, List<MaterialsDetailsResponse.DatasBean.DistributionMaterialItemBean> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.vwl_item_materials;
        }

        @Override
        public void bindData(com.selleto.lib.common.adapter.ViewHolder holder, final MaterialsDetailsResponse.DatasBean.DistributionMaterialItemBean item) {
            holder.setImageUrl(R.id.iv_head, item.getUserImg(), null);   //加载班组长头像
            holder.setText(R.id.tv_name, item.getUserNickName() == null ? "" : item.getUserNickName());  //班组长名字
            holder.setText(R.id.tv_role, "(" + item.getMaterialTemindTypeName() + ")");  //布置的人员角色

            //罚款
            holder.setText(R.id.fine, String.valueOf("￥" + item.getManagerFine()));
            TextView buhuo = (TextView) holder.getView(R.id.buhuo);
            TextView screent = (TextView) holder.getView(R.id.screent);
            TextView bufenScreent = (TextView) holder.getView(R.id.bufenScreent);
            TextView noScreent = (TextView) holder.getView(R.id.noScreent);
            // Button colours are reset and set again on every bind, because row views are reused.
            setExamine(item, buhuo, screent, bufenScreent, noScreent);
            buhuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each button first stores its row in c_item and its code in status, because
                    // the dialog or the later callback reads these fields rather than the row.
                    c_item = item;  //holder item布置的班组

                    status = 3;
                    //点击补货调用接口 显示通知 弹窗
                    presenter.getMaterialNotify(c_item.getPhotosFolderId(), true);
                }
            });
            screent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    c_item = item; //holder item布置的班组
                    status = 1;
                    // Opens the audit dialog directly, with no server request first.
                    showMaterialsAuditDialog("上传收货凭证", "点击确认通过后，该批次材料将可以进行财务结算，您承担相关审核把关责任");
                }
            });
            bufenScreent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    c_item = item;  //holder item布置的班组
                    status = 2;
                    // Works like the buhuo button, but status 2 makes refreshMaterialsBuhuo show
                    // the partial-receipt dialog.
                    presenter.getMaterialNotify(c_item.getPhotosFolderId(), true);
                }
            });
            noScreent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    c_item = item;  //holder item布置的班组
                    status = 0;
                    showMaterialsAuditDialog("不通过", "确认不通过验收后，改批次材料，将不能进行财务结算");
                }
            });

            // The sign of the gap string chooses the wording. "5" gives "需要在 5 天后 <date>" (due in
            // 5 days), while "-3" counts as overdue and becomes "已延期 3 天" before the date. A '-'
            // anywhere in the string selects the overdue branch.
            String time = DateUtil.countTwoDateGap(item.getStrUpdateDate(), DateUtil.getCurrentTimeStr());
            StringBuffer dateInfo = new StringBuffer();
            if (!time.contains("-")) {
                dateInfo.append("需要在 ").append(time).append(" 天后 ").append(item.getStrUpdateDate());
            } else {
                dateInfo.append("已延期 ").append(time.replace("-", "")).append(" 天  ")
                        .append("需要在 " + item.getStrUpdateDate());
            }
            dateInfo.append("  进行 ").append(item.getMaterialTemindTypeName() + "  ");

            holder.setText(R.id.time, dateInfo.toString());
            // Both time views get the same text; the from check below decides which one is
            // visible.
            holder.setText(R.id.time2, dateInfo.toString());

            holder.setOnClickListener(R.id.time, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These fields are read later by refreshMaterialsNotify to fill the notify
                    // dialog. This path passes false to getMaterialNotify, where the restock
                    // buttons pass true.
                    photoFolderId = item.getPhotosFolderId();
                    goodTyepName = item.getGoodsTypeName();
                    MaterialTemindTypeName = item.getMaterialTemindTypeName();
                    updateTime = item.getStrUpdateDate();
                    presenter.getMaterialNotify(item.getPhotosFolderId(), false);
                }
            });

            holder.setOnClickListener(R.id.assigned, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row's DistributionId is passed to the subclass as text.
                    AssignedP(item.DistributionId+"");
                }
            });

            // A null or empty creation date shows the icon instead of text; the address below
            // follows the same rule.
            if (TextUtils.isEmpty(item.getStrCreateDate())){
                holder.getView(R.id.iv_date).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_location_date).setVisibility(View.GONE);
            }else {
                holder.getView(R.id.iv_date).setVisibility(View.GONE);
                holder.getView(R.id.tv_location_date).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_location_date,item.getStrCreateDate());
            }
            if (TextUtils.isEmpty(item.getLocationAddress())){
                holder.getView(R.id.iv_position).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_address).setVisibility(View.GONE);

            }else {
                holder.getView(R.id.iv_position).setVisibility(View.GONE);
                holder.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_address,item.getLocationAddress());
            }
                // The video and picture icons are enabled only when their flag equals 1.
                holder.setEnabled(R.id.iv_video, item.getIsVideo() == 1);
                holder.setEnabled(R.id.iv_pic, item.getIsImg() == 1);

            ChildListView logListView = (ChildListView) holder.getView(R.id.logList);
            // A new log adapter is made on every bind, over the row's record list.
            logListView.setAdapter(new LogAdapter(item.getRecord()));
            // When from is 1314, the log list, right-hand content and first time line are hidden,
            // and the status text, second time line and assign button are shown. Otherwise this
            // method leaves those views' visibility unchanged.
            if ((MaterialsDetailsBaseActivity.this.from== 1314)){
            holder.setVisibility(R.id.logList,View.GONE);
            holder.setVisibility(R.id.rightContent,View.GONE);
            holder.setVisibility(R.id.time,View.GONE);
            holder.setVisibility(R.id.status,View.VISIBLE);
            holder.setVisibility(R.id.time2,View.VISIBLE);
            holder.setVisibility(R.id.assigned,View.VISIBLE);
                // ExamineStatus -1, 1 and 3 are shown in red, and 0, 2, 5 and 6 in black. Any
                // other value, such as 4, leaves the status view's earlier text and colour.
                switch (item.ExamineStatus){
                    case -1:
                        holder.setText(R.id.status,"未拍摄");
                        holder.setTextColor(R.id.status, getResources().getColor(R.color.cz_red_normal));
                        break;
                    case 0:
                        holder.setText(R.id.status,"待审核");
                        holder.setTextColor(R.id.status,getResources().getColor(R.color.cz_black_normal));
                        break;
                    case 1:
                        holder.setText(R.id.status,"系统自动审核");
                        holder.setTextColor(R.id.status,getResources().getColor(R.color.cz_red_normal));
                        break;
                    case 2:
                        holder.setText(R.id.status,"通过");
                        holder.setTextColor(R.id.status, getResources().getColor(R.color.cz_black_normal));
                        break;
                    case 3:
                        holder.setText(R.id.status,"不通过");
                        holder.setTextColor(R.id.status,getResources().getColor(R.color.cz_red_normal));
                        break;
                    case 5:
                        holder.setText(R.id.status,"部分通过");
                        holder.setTextColor(R.id.status,getResources().getColor(R.color.cz_black_normal));
                        break;
                    case 6:
                        holder.setText(R.id.status,"补货");
                        holder.setTextColor(R.id.status,getResources().getColor(R.color.cz_black_normal));
                        break;
                }
            }

        }

        /**
         * 设置按钮状态
         *
         * @param item
         */
        public void setExamine(MaterialsDetailsResponse.DatasBean.DistributionMaterialItemBean item, TextView buhuo, TextView screent, TextView bufenScreent, TextView noScreent) {
            // 清除颜色样式
            buhuo.setTextColor(getResources().getColor(R.color.gray));
            // All four buttons are first reset to grey, so a reused row does not keep an old
            // highlight.
            buhuo.setBackground(getResources().getDrawable(R.drawable.cz_stroke_white_grey_l2));
            screent.setTextColor(getResources().getColor(R.color.gray));
            screent.setBackground(getResources().getDrawable(R.drawable.cz_stroke_white_grey_l2));
            bufenScreent.setTextColor(getResources().getColor(R.color.gray));
            bufenScreent.setBackground(getResources().getDrawable(R.drawable.cz_stroke_white_grey_l2));
            noScreent.setTextColor(getResources().getColor(R.color.gray));
            noScreent.setBackground(getResources().getDrawable(R.drawable.cz_stroke_white_grey_l2));
            // 设置颜色样式

            if (item.getExamineStatus() == 0 || item.getExamineStatus() == -1) {
                // Status 0 and -1 leave every button grey.
                return;
            }

            // Status 1 and 2 highlight screent.
            if (item.getExamineStatus() == 1 || item.getExamineStatus() == 2) {
                screent.setTextColor(getResources().getColor(R.color.white));
                screent.setBackground(getResources().getDrawable(R.drawable.cz_stroke_orange));
                return;
            }

            if (item.getExamineStatus() == 5) {
                bufenScreent.setTextColor(getResources().getColor(R.color.white));
                bufenScreent.setBackground(getResources().getDrawable(R.drawable.cz_stroke_orange));
                return;
            }
            if (item.getExamineStatus() == 6) {
                buhuo.setTextColor(getResources().getColor(R.color.white));
                buhuo.setBackground(getResources().getDrawable(R.drawable.cz_stroke_orange));
                return;
            }


            // Any status not matched above, for example 3 or 4, highlights noScreent.
            noScreent.setTextColor(getResources().getColor(R.color.white));
            noScreent.setBackground(getResources().getDrawable(R.drawable.cz_stroke_orange));
        }

        /**
         * Adapter over the row's log strings. It keeps the list reference it is given and shows
         * one text line per entry.
         */
        class LogAdapter extends BaseAdapter {
            List<String> logList = new ArrayList<>();

            public LogAdapter(List<String> logList) {

                this.logList = logList;
            }

            @Override
            public int getCount() {
                return logList.size();
            }

            @Override
            public String getItem(int position) {
                return logList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            /**
             * 该方法逻辑为,获取当前布置班组的日志
             * @param convertView1
             * @param parent
             */
            @Override
            public View getView(int position, View convertView1, ViewGroup parent) {
                View convertView=convertView1;

                // Reuses the recycled row if there is one; otherwise it inflates a new row with no
                // parent.
                if (convertView == null) {
                    convertView = LayoutInflater.from(MaterialsDetailsBaseActivity.this).inflate(R.layout.materials_log_item, null);
                }
                TextView log = (TextView)convertView.findViewById(R.id.log);
                log.setText(logList.get(position));

                return convertView;
            }
        }//end LogAdapter
    }


    /**
     * 班组长 列表展示人的适配器
     */
    static class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.ViewHolder> {
        Context context;

        /**
         * Replaces the list reference rather than copying it, then redraws every item.
         */
        public void setList(List<MaterialsDetailsResponse.DatasBean.PersonBean> personBeen) {
            this.persons = personBeen;
            notifyDataSetChanged();
        }

        List<MaterialsDetailsResponse.DatasBean.PersonBean> persons;

        public PersonAdapter(Context context) {
            this.context = context;
        }

        @Override
        public PersonAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.vwl_item_person, null);
            // Inflating with no parent drops the item's layout params, so the width is set to wrap
            // and the height to match here.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(PersonAdapter.ViewHolder holder, int position) {
            MaterialsDetailsResponse.DatasBean.PersonBean personBean = persons.get(position);
            ImageLoaderTools.displayImage(personBean.getHeadImg(), holder.roundIvUserIcon, ImageLoaderTools.getUserIconImageOptions());
            holder.tvUserName.setText(personBean.getUserNickName());
            holder.tvUserRole.setText(personBean.getRoleName());
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the strip can be bound before setList runs.
            return persons == null ? 0 : persons.size();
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

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            // getAdapterPosition returns the position at click time, and the
                            // listener passes it on to showContactPopup.
                            onItemClickListener.onItemClick(v, getAdapterPosition());
                        }
                    }
                });

            }
        }

        // 实现点击事件的接口
        OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener1) {
            onItemClickListener = onItemClickListener1;
        }

        interface OnItemClickListener {
            void onItemClick(View v, int position);
        }
    }

    /**
     * Subclass hook that receives a step id for choosing an auxiliary worker.
     */
    protected abstract void selectAuxiliaryWorker(String stepId);

    /**
     * Subclass hook called by a row's assign button with the row's DistributionId as text.
     */
    protected abstract void AssignedP(String stepId);

    /**
     * Holds the four footer buttons and their count badges; showBottomNum fills the badges and
     * initView wires the buttons to the presenter.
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
}
