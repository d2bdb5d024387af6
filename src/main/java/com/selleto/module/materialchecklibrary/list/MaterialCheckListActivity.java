/*
 * Shows the material acceptance list for one item: a header with start date, finish date and day
 * count, then one row per material with its quantities, times and a step bar. The activity only
 * displays things and passes user actions on to MaterialCheckListPresenter. It creates the
 * presenter in initVariable and hands it the intent's bundle. It forwards pull-to-refresh, row
 * taps, the add button and delivery-date commits to the presenter. The presenter calls back
 * refreshList, initHeadView, the dialogs and the navigation methods. Child screens are started
 * with request code 0, and when one returns RESULT_OK the list is loaded again.
 */
package com.selleto.module.materialchecklibrary.list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.api.WebSiteHelper;
import com.selleto.module.materialchecklibrary.R;
import com.selleto.module.materialchecklibrary.manager_list.MaterialManagerListActivity;
import com.selleto.module.materialchecklibrary.material_manager.MaterialWebviewActivity;
import com.selleto.module.materialchecklibrary.view.MaterialCheckTimePickerDialog;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;
import com.selleto.view.stepviewlibrary.StepView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MaterialCheckListActivity extends BaseActivity implements MaterialCheckContract.View {


    /**
     * The extra key is the simple class name of MaterialWebviewActivity, so a caller must put the
     * bundle under that same string.
     */
    public static final String EXTRA_BUNDLE = MaterialWebviewActivity.class.getSimpleName();
    private MaterialCheckListPresenter materialCheckListPresenter;
    /**
     * Kept so the commit listener can dismiss the dialog; it is replaced each time
     * showSetDateDialog runs.
     */
    private MaterialCheckTimePickerDialog myTimePickerDialog;
    /**
     * Created by the first refreshList call and reused after that, so later loads only swap its
     * data.
     */
    private MaterialCheckListAdapter materialCheckListAdapter;
    PullableRelativeLayout prlContent;
    LinearLayout llEmpty;
    PullToRefreshLayout refreshView;
    PullableListView rvList;
    /**
     * The header is added to the list, so ListView positions are one header ahead of adapter
     * indexes.
     */
    private View headView;
    private HeadViewHolder headViewHolder;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_material_check_list;
    }

    @Override
    public void initVariable() {
        // The presenter must exist before any listener fires, because every callback below calls
        // into it.
        materialCheckListPresenter = new MaterialCheckListPresenter(this);
        // The presenter reads JJId and JJName from this object, so the starting intent must carry
        // it under EXTRA_BUNDLE.
        MaterialCheckListBundle bundle = getIntent().getParcelableExtra(EXTRA_BUNDLE);
        materialCheckListPresenter.initVariable(bundle);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("材料验收");
        // The add button first asks the presenter whether a material budget is bound; a positive
        // answer comes back through start2AddMaterial.
        mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                materialCheckListPresenter.isBindMaterialBudget();
            }
        });
    }

    @Override
    public void initView() {
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        llEmpty = (LinearLayout) findView(R.id.ll_empty);
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);
        rvList = (PullableListView) findView(R.id.rv_list);

        initTitle();

        //不能上拉加载
        prlContent.setCanPullUp(false);
        // Inflated without a parent; HeadViewHolder keeps its three text views for initHeadView to
        // fill.
        headView = View.inflate(MaterialCheckListActivity.this, R.layout.head_list_material_check, null);
        headViewHolder = new HeadViewHolder(headView);
        rvList.addHeaderView(headView);



        //下拉刷新
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // When offline, no request is sent and the retry dialog is shown instead, which
                // also ends the refresh animation.
                if (NetUtils.isConnected(MaterialCheckListActivity.this)) {
                    materialCheckListPresenter.loadNetData();
                } else {
                    showLoadErrorDialog("当前无网络连接，请检查网络后重试。");
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });

        //检测到listview滚动到顶部，即prl刷新列表
        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                // The outer layout allows a pull-down only when the inner list reports it is
                // scrolled to the top.
                return rvList.canPullDown();
            }
        });

        //检测到listview滚动到底部，即prl加载更多列表
        prlContent.setOnCheckPullUpListener(new PullableRelativeLayout.OnCheckPullUpListener() {
            @Override
            public boolean onCheckPullUp() {
                return rvList.canPullUp();
            }
        });

        rvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts the ListView position to a data index. With one header, tapping the
                // first row gives 1 - 1 = 0. Tapping the header gives -1, which the presenter
                // ignores.
                materialCheckListPresenter.startMaterialShootPage(position - rvList.getHeaderViewsCount());
            }
        });
    }

    @Override
    public void initData() {
        // The presenter's start performs the first network load.
        materialCheckListPresenter.start();
    }


    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void showLoadErrorDialog(String msg) {
        // Button slot 0 only closes the dialog; slot 2 calls loadNetData again directly.
        EJAlertDialog dialog = new EJAlertDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage(msg);
        dialog.setButton(0, "取消", null);
        dialog.setButton(2, "重新加载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                materialCheckListPresenter.loadNetData();
            }
        });
        dialog.show();
        // Ends the refresh and load-more states of the refresh layout whenever the error dialog
        // appears, so the layout does not stay busy.
        stopListRefresh(1);
        stopLoadMore(1);
    }

    @Override
    public void refreshList(List<MaterialCheckResponse.DatasBean.ListDataBean> productListBeen) {
        // A null or empty result still gives the adapter an empty list, so rows from an earlier
        // load are not left behind the empty view.
        if (productListBeen == null || productListBeen.isEmpty()) {
            // 数据为空，显示空视图
            showEmptyPage();

            // The first call may come with no data, so the adapter is created here too.
            if (materialCheckListAdapter == null) {
                materialCheckListAdapter = new MaterialCheckListAdapter(this, new ArrayList<MaterialCheckResponse.DatasBean.ListDataBean>());
                rvList.setAdapter(materialCheckListAdapter);
            } else {
                materialCheckListAdapter.replaceData(new ArrayList<MaterialCheckResponse.DatasBean.ListDataBean>());
            }
        } else {
            // 显示数据
            showContentPage();

            if (materialCheckListAdapter == null) {
                materialCheckListAdapter = new MaterialCheckListAdapter(this, productListBeen);
                rvList.setAdapter(materialCheckListAdapter);
            } else {
                materialCheckListAdapter.replaceData(productListBeen);
            }

        }
    }

    /**
     * Nothing is done when a refresh starts; the pull layout shows its own state.
     */
    @Override
    public void startListRefresh() {

    }

    @Override
    public void stopListRefresh(int refreshResult) {
        // Forwards the result code unchanged to the pull layout, which ends its refresh state.
        refreshView.refreshFinish(refreshResult);
    }

    @Override
    public void stopListRefresh(String refreshResult) {
        refreshView.refreshFinish(refreshResult);
    }

    @Override
    public void stopLoadMore(int refreshResult) {
        // Same as stopListRefresh, but for the load-more state; the presenter calls it with 0
        // after a successful load.
        refreshView.loadmoreFinish(refreshResult);
    }

    @Override
    public void stopLoadMore(String refreshResult) {
        refreshView.loadmoreFinish(refreshResult);
    }

    @Override
    public void showEmptyPage() {
        rvList.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContentPage() {
        rvList.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }

    @Override
    public void setCanPullUP(boolean canPullUP) {
        prlContent.setCanPullUp(canPullUP);
    }

    @Override
    public void startMaterialShootPage(MaterialManagerListActivity.BundleData bundle) {
        Intent intent = new Intent(this, MaterialManagerListActivity.class);
        // The row data travels under the key "MaterialBundle". Request code 0 routes the return
        // through onActivityResult.
        intent.putExtra("MaterialBundle", bundle);
        startActivityForResult(intent, 0);
    }

    @Override
    public void initHeadView(String startDate, String finishDate, String dayNum) {
        // Keeps only the text before the first space, so a date-time value shows just its date
        // part; a value with no space is shown whole.
        headViewHolder.tv_start_date.setText("开工：" + startDate.split(" ")[0]);
        headViewHolder.tv_finish_date.setText("竣工：" + finishDate.split(" ")[0]);
        headViewHolder.tv_days_num.setText(dayNum + "天");
    }

    @Override
    public void start2AddMaterial(int checkId, String JJId, String JJName) {
        Date date = new Date();
        // The current time formatted as a 17-character digit string is passed to
        // WebSiteHelper.goodsType along with the parsed JJId, 1 and checkId.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        String strDate = simpleDateFormat.format(date);
        String url = WebSiteHelper.goodsType(StringUtils.parseInt(JJId), strDate, 1, checkId);
        Intent intent = new Intent(this, AddMaterialWebViewActivity.class);
        // The web page receives JJName and the built URL under the key "extraInfo".
        WebViewActivity.WebViewBundle webViewBundle = new WebViewActivity.WebViewBundle(
                JJName,
                url
        );
        intent.putExtra("extraInfo", webViewBundle);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any child screen that returns RESULT_OK causes a full
        // reload.
        if (resultCode == RESULT_OK) {
            materialCheckListPresenter.loadNetData();
        }
    }

    /**
     * Opens the picker preset with the budget number. On commit, the chosen fields and quantity
     * are sent to the presenter for the row at positon.
     */
    private void showSetDateDialog(String budgetNum, final String photosFolderId, final int positon) {
        MaterialCheckTimePickerDialog.Builder builder = new MaterialCheckTimePickerDialog.Builder(this);
        builder.setBudgetNum(budgetNum);
        builder.setCommitButton(new MaterialCheckTimePickerDialog.Builder.OnCommitClickListener() {
            @Override
            public void onClick(int year, int month, int day, int hour, int minute, String num) {
                // The fields are joined without padding. Parsing and reformatting with the same
                // pattern pads them, so month 3 becomes "03" and minute 5 becomes "05".
                String customeTime = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                Date date = null;
                try {
                    date = simpleDateFormat.parse(customeTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // If parsing fails, nothing is sent and the dialog stays open.
                if (date == null) {
                    return;
                }

                // positon is the adapter index from the row's holder, which has no header offset,
                // so it indexes the presenter's list directly.
                materialCheckListPresenter.setDeliveryDate(simpleDateFormat.format(date), photosFolderId, num, positon);
                if (myTimePickerDialog != null) {
                    myTimePickerDialog.dismiss();
                }
            }
        });

        // The field is set before show, so it already refers to this dialog when commit fires.
        myTimePickerDialog = builder.create();
        myTimePickerDialog.show();
    }

    /**
     * Binds each ListDataBean to an item_material_check row, including its status texts, step bar
     * and date-edit click targets.
     */
    class MaterialCheckListAdapter extends CommonAdapter<MaterialCheckResponse.DatasBean.ListDataBean> {

        public MaterialCheckListAdapter(Context context, List<MaterialCheckResponse.DatasBean.ListDataBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(final ViewHolder holder, final MaterialCheckResponse.DatasBean.ListDataBean item) {
            holder.setText(R.id.tv_name, item.getMaterialName());
            holder.setText(R.id.tv_type, item.getSerialNumber());
            holder.setText(R.id.tv_num_budget, "" + item.getBudgetnumber());
            // A value longer than 4 characters switches the budget row to a vertical, centred
            // layout. For example, 12345 stacks while 1234 stays horizontal and left-aligned. Each
            // branch sets both properties, so the layout depends only on this item.
            if (("" + item.getBudgetnumber()).length() > 4) {
                ((LinearLayout)holder.getView(R.id.ll_budget)).setOrientation(LinearLayout.VERTICAL);
                ((LinearLayout)holder.getView(R.id.ll_budget)).setGravity(Gravity.CENTER);
            } else {
                ((LinearLayout)holder.getView(R.id.ll_budget)).setGravity(Gravity.LEFT);
                ((LinearLayout)holder.getView(R.id.ll_budget)).setOrientation(LinearLayout.HORIZONTAL);
            }
            holder.setText(R.id.tv_measure_num, "" + item.getRoomNumber());
            // Uses the same length rule as the budget row, applied to the room number.
            if (("" + item.getRoomNumber()).length() > 4) {
                ((LinearLayout)holder.getView(R.id.ll_measure_num)).setGravity(Gravity.CENTER);
                ((LinearLayout)holder.getView(R.id.ll_measure_num)).setOrientation(LinearLayout.VERTICAL);
            } else {
                ((LinearLayout)holder.getView(R.id.ll_measure_num)).setGravity(Gravity.LEFT);
                ((LinearLayout)holder.getView(R.id.ll_measure_num)).setOrientation(LinearLayout.HORIZONTAL);
            }

            //如果没有填写设置预计到货时间就显示未设置时间
            if (TextUtils.isEmpty(item.getSetGoodsTime())) {
                holder.getView(R.id.ll_set_time).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_plan_aog_time).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.ll_set_time).setVisibility(View.GONE);
                holder.getView(R.id.tv_plan_aog_time).setVisibility(View.VISIBLE);
            }


            // The text is set even when the view is hidden, so it is already filled once a time
            // exists.
            holder.setText(R.id.tv_plan_aog_time, item.getSetGoodsTime());
            holder.setText(R.id.tv_measure_time, item.getMeasureTime());
            holder.setText(R.id.tv_aog_time, item.getGoodsTime());
            holder.setText(R.id.tv_install_time, item.getInstallTime());
            // A flag of 0 shows the "not set" or "not passed" label; any other value shows the
            // done label.
            holder.setText(R.id.tv_status_set_date, item.getIsSetGoods() == 0 ? "(未设置)" : "(已设置)");
            holder.setText(R.id.tv_status_measure, item.getIsMeasure() == 0 ? "(未通过)" : "(已通过)");
            holder.setText(R.id.tv_status_aog, item.getIsGoods() == 0 ? "(未通过)" : "(已通过)");
            holder.setText(R.id.tv_status_install, item.getIsInstall() == 0 ? "(未通过)" : "(已通过)");

            // The placeholder and the existing time both open the same dialog, so a time that is
            // already set can still be changed.
            holder.getView(R.id.ll_set_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSetDateDialog("" + item.getBudgetnumber(), item.getPhotosFolderId(), holder.getmPosition());
                }
            });
            holder.getView(R.id.tv_plan_aog_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSetDateDialog("" + item.getBudgetnumber(), item.getPhotosFolderId(), holder.getmPosition());
                }
            });

            //步子显示
            ((StepView) holder.getView(R.id.step_view)).setStep(0);
            // The step resets to 0, then each flag equal to 1 raises it in order, and the last
            // match wins. For example, isMeasure 1, isGoods 0 and isInstall 1 gives step 4.
            if (item.getIsSetGoods() == 1) {
                ((StepView) holder.getView(R.id.step_view)).setStep(1);
            }
            if (item.getIsMeasure() == 1) {
                ((StepView) holder.getView(R.id.step_view)).setStep(2);
            }
            if (item.getIsGoods() == 1) {
                ((StepView) holder.getView(R.id.step_view)).setStep(3);
            }
            if (item.getIsInstall() == 1) {
                ((StepView) holder.getView(R.id.step_view)).setStep(4);
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_material_check;
        }
    }


    /**
     * Carries JJId and JJName into this screen. writeToParcel and the Parcel constructor must read
     * and write the fields in the same order.
     */
    public static class MaterialCheckListBundle implements Parcelable {
        public String JJId;
        public String JJName;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.JJId);
            dest.writeString(this.JJName);
        }

        public MaterialCheckListBundle() {
        }

        protected MaterialCheckListBundle(Parcel in) {
            this.JJId = in.readString();
            this.JJName = in.readString();
        }

        /**
         * Parcelable requires a CREATOR so the system can rebuild the bundle from the intent
         * extra.
         */
        public static final Parcelable.Creator<MaterialCheckListBundle> CREATOR = new Parcelable.Creator<MaterialCheckListBundle>() {
            @Override
            public MaterialCheckListBundle createFromParcel(Parcel source) {
                return new MaterialCheckListBundle(source);
            }

            @Override
            public MaterialCheckListBundle[] newArray(int size) {
                return new MaterialCheckListBundle[size];
            }
        };
    }

    /**
     * Caches the header's three text views so initHeadView does not look them up on each load.
     */
    public class HeadViewHolder {
        TextView tv_start_date;
        TextView tv_finish_date;
        TextView tv_days_num;

        public HeadViewHolder(View headView) {
            tv_start_date = (TextView) headView.findViewById(R.id.tv_start_date);
            tv_finish_date = (TextView) headView.findViewById(R.id.tv_finish_date);
            tv_days_num = (TextView) headView.findViewById(R.id.tv_days_num);
        }
    }
}
