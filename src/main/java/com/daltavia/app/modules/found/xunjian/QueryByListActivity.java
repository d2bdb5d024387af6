/*
 * Shows a paged, pull-to-refresh list of records fetched as JSON from API.XUNJIAN_LIST, using
 * filters taken from the starting intent or from a person picker. onCreate sets up myAdapter over
 * queryTimes and makes the first request when the device is online. onRefresh resets codeIndex to
 * 0 and onLoadMore increments it; both refetch, and responseListener clears rows on page 0 and
 * appends on later pages. Each outer row holds a nested list of Week rows bound through
 * ItemDetailHolder. Tapping a nested row opens the shoot page, and its label opens the evaluation
 * screen. Toggling its switch opens a popup that loads history and posts the new pass state, with
 * currentSwitchButton shared across those steps.
 */
package com.daltavia.app.modules.found.xunjian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.lib.common.view.NoScrollListView;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.person.PersonListResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.daltavia.app.R;
import com.daltavia.app.common.base.ECBaseActivity;
import com.daltavia.app.common.response.HistoryResponse;
import com.daltavia.app.common.view.xlist.XListView;
import com.daltavia.app.modules.communicate.ECInternalEvaluationActivity;
import com.daltavia.app.modules.crm.today_remind.CustomerCallHelper;
import com.daltavia.app.modules.found.xunjian.bean.JianLi;
import com.daltavia.app.modules.found.xunjian.bean.QueryTime;
import com.daltavia.app.modules.found.xunjian.bean.QueryTimeList;
import com.daltavia.app.modules.found.xunjian.bean.Week;
import com.daltavia.app.modules.worksite.ECShootPageActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.http.RequestParams;

import razerdp.view.DialogPopup;

public class QueryByListActivity extends ECBaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    private ImageButton img_back;
    private TextView tv_title;
    private XListView mQueryByWorkList;
    /**
     * The adapter is built over this initial list object. Each successful response then points the
     * field at the parsed page and copies the page's rows into the adapter's list, so the two stop
     * being the same object after the first load.
     */
    private List<QueryTime> queryTimes = new ArrayList<>();
    private LoadingDialog dialog;
    private ImageLoader mImageLoader;
    private myAdapter adapter1;
    /**
     * Zero-based page number, sent as the code query value. When it is 0 the adapter's rows are
     * replaced; when it is greater than 0 the new rows are appended.
     */
    private int codeIndex = 0;
    private QueryTimeList queryTimeList;
    public String StatisticsKey;
    private String preUserId = "";//上一页面的人id
    /**
     * Sent as the TypeId query value only while neither RoleId nor SearchUserIds is set; otherwise
     * "0" is sent.
     */
    private int TypeId = 0;
    /**
     * Selects which branch of responseListener runs. It becomes false after the first successful
     * page, and also when a person is picked.
     */
    private boolean first = true;
    private JianLi jianli = new JianLi();
    private String startDataStr = "";
    private String endDataStr = "";
    private String status = "0";
    private String searchKey = "";
    /**
     * SearchUserIds and RoleId are both filled from the person picker result. A non-empty RoleId
     * clears SearchUserIds, so a request carries at most one of them.
     */
    private String SearchUserIds = "";
    private String RoleId = "";
    private int jumpJJid;

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the loading dialog whenever the screen is paused, even while a request is still
        // pending.
        dialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_by_list);
        TypeId = getIntent().getIntExtra("TypeId", 0);
        Log.i("test", "msgTypeId" + TypeId);
        // Views must be looked up before initView attaches listeners and before tv_title is set
        // below.
        findViewById();
        initView();
        preUserId = getIntent().getStringExtra("preUserId");
        StatisticsKey = getIntent().getStringExtra("StatisticsKey");
        startDataStr = getIntent().getStringExtra("startDate");
        endDataStr = getIntent().getStringExtra("endDate");
        jumpJJid = getIntent().getIntExtra("jumpJJid", 0);

        tv_title.setText(getIntent().getStringExtra("title"));
        // The dialog must exist before getDataRequest(true) hands it to getRequest, and before
        // onPause or onLoad dismisses it.
        dialog = new LoadingDialog(this);
        mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(ImageLoaderConfiguration.createDefault(this));
        adapter1 = new myAdapter(queryTimes);
        mQueryByWorkList.setAdapter(adapter1);
        // When starting offline, no request is made and the list stays empty; a later
        // pull-to-refresh still fetches.
        if (!NetUtils.isConnected(this)) {
            return;
        }

        getDataRequest(true);

    }

    public Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A parse failure or a missing status ends up in the catch below, which shows
                    // the empty-data toast and stops the loading indicators.
                    queryTimeList = new Gson().fromJson(response, QueryTimeList.class);
                    Log.i("test", response);
                    if (queryTimeList.status.equals("1")) {
                        queryTimes = queryTimeList.JLList;
                        LocalQueryService.saveQuerylist(queryTimes, 0);
                        // Only the initial load goes through the dialog path. After it, first
                        // stays false. Both paths end the pull refresh and load-more animations.
                        if (first) {
                            Log.i("test", "msgfirst" + first);
                            if (queryTimes != null) {
                                if (codeIndex == 0) {
                                    Log.i("test", "msgfirst" + first);
                                    // A codeIndex of 0 means a first load or refresh, so old rows
                                    // are dropped before this page is added. After two load-mores
                                    // (codeIndex 2), the rows are instead appended after pages 0
                                    // and 1.
                                    adapter1.setClear();
                                }
                                if (queryTimes != null)
                                    adapter1.getZList().addAll(queryTimes);
                                adapter1.notifyDataSetChanged();
                            }
                            onLoad();
                            first = false;
                        } else {
                            if (codeIndex == 0) {
                                Log.i("test", "msgfirst" + first);
                                adapter1.setClear();
                            }
                            if (queryTimes != null)
                                adapter1.getZList().addAll(queryTimes);
                            adapter1.notifyDataSetChanged();
                            onLoad();
                        }
                    } else {
                        Toast.makeText(QueryByListActivity.this, queryTimeList.msg, Toast.LENGTH_SHORT).show();
                        // On the first page, the empty-data message clears rows left over from an
                        // earlier query. It then stops the dialog and the pull header and returns.
                        if ("数据为空".equals(queryTimeList.msg) && codeIndex == 0) {
                            Log.i("test", "msgfirst" + first);
                            adapter1.setClear();
                            adapter1.notifyDataSetChanged();
                            onLoad();
                            return;
                        }
                        // A failed load-more rolls the page back so the next one asks for the same
                        // page again. For example, if codeIndex 3 fails it returns to 2, and the
                        // next onLoadMore requests 3. An empty-data reply on a later page keeps
                        // the index.
                        if (!"数据为空".equals(queryTimeList.msg) && codeIndex > 0) {
                            codeIndex--;
                        }
                        dialog.dismiss();
                        onLoad();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception thrown while handling the response is reported to the user as
                    // empty data.
                    Toast.makeText(QueryByListActivity.this, "数据为空", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    onLoad();

                }

            }
        };
    }

    @Override
    protected void findViewById() {
        img_back = (ImageButton) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mQueryByWorkList = (XListView) findViewById(R.id.mQueryByWorkList);
    }

    @Override
    protected void initView() {
        img_back.setOnClickListener(this);
        mQueryByWorkList.setPullLoadEnable(true);
        mQueryByWorkList.setPullRefreshEnable(true);
        mQueryByWorkList.setXListViewListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                QueryByListActivity.this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker leaves every filter unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_PERSON:
                    selectPerson = data.getParcelableArrayListExtra("EXTRA_RESULT_USER");
                    // If nothing is selected, the method returns before the previous SearchUserIds
                    // and RoleId are touched.
                    if (RuleUtils.isEmptyList(selectPerson)) return;
                    SearchUserIds = "";
                    StringBuilder stringBuilder = new StringBuilder();
                    for (PersonListResponse.UserListBean userListBean : selectPerson) {
                        stringBuilder.append(userListBean.userId);
                        stringBuilder.append(",");
                    }
                    // Drops the trailing comma; for example, users 5 and 9 give "5,9".
                    SearchUserIds = stringBuilder.substring(0, stringBuilder.length() - 1);
                    RoleId = "";
                    // AllSelect reads -1 when absent. Any other value becomes RoleId, which then
                    // replaces the user id list in the request.
                    if (data.getIntExtra("AllSelect", -1) != -1)
                        RoleId = "" + data.getIntExtra("AllSelect", -1);
                    if (!RoleId.equals("")) {
                        SearchUserIds = "";
                    }

                    // Only the first selected user is stored in jianli.Userid.
                    jianli.Userid = "" + selectPerson.get(0).userId;
                    first = false;
                    codeIndex = 0;
                    // onRefresh resets codeIndex to 0 and requests without the dialog, so the new
                    // filters replace the current rows.
                    onRefresh();
                    break;
            }
        }
    }

    private static final int REQUEST_SELECT_PERSON = 0x0a;
    private ArrayList<PersonListResponse.UserListBean> selectPerson;

    /**
     * stop refresh and loadmore
     */
    private void onLoad() {
        dialog.dismiss();
        mQueryByWorkList.stopRefresh();
        mQueryByWorkList.stopLoadMore();
        mQueryByWorkList.setRefreshTime(new Date().toLocaleString());
    }

    @Override
    public void onRefresh() {
        codeIndex = 0;

        getDataRequest(false);
    }

    @Override
    public void onLoadMore() {
        codeIndex++;

        getDataRequest(false);
    }

    /**
     * 根据日期查询列表 或 根据日期查询时间
     *
     * @param isShowDialog 是否显示dialog
     */
    private void getDataRequest(boolean isShowDialog) {
        // UserId falls back to the signed-in user when no preUserId extra was passed. startDataStr
        // is sent twice, as staDate and as startDate.
        String baseElseUrl = API.XUNJIAN_LIST + "?UserId="
                + (preUserId == null ? UserHelper.getUser().id : preUserId) + "&staDate="
                + startDataStr + "&endDate="
                + endDataStr + "&code=" + codeIndex
                + "&TypeId=" + (RoleId.equals("") && SearchUserIds.equals("") ?
                TypeId : "0")
                + "&Status=" + status + "&searchKey=" + searchKey + "&RoleId=" + RoleId + "&SearchUserIds=" + SearchUserIds + "&StatisticsKey=" + StatisticsKey + "&startDate=" + startDataStr + "&jjId=" + jumpJJid;
        // Only the initial load shows the dialog; refresh and load-more rely on the list's own
        // header and footer animations.
        if (isShowDialog) {
            getRequest(baseElseUrl, responseListener(), dialog);
        } else {
            getRequest(baseElseUrl, responseListener());
        }
    }

    /**
     * Binds the Week rows nested inside one outer row. A null list leaves the adapter with its own
     * empty list.
     */
    class Adapter extends BaseAdapter {
        private List<Week> lists = new ArrayList<>();
        private ItemDetailHolder detailHolder;

        public Adapter(List<Week> zList) {
            if (zList != null) {
                this.lists = zList;
            }
        }

        public void setClear() {
            this.lists.clear();
        }

        public void setData(List<Week> lists) {
            this.lists = lists;
        }

        public List<Week> getZList() {
            return lists;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A view without a tag is treated as not reusable and is inflated again.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(QueryByListActivity.this).inflate(
                        R.layout.activity_query_by_time_sub_item, null);
                detailHolder = new ItemDetailHolder(convertView);
                convertView.setTag(detailHolder);
            } else {
                detailHolder = (ItemDetailHolder) convertView.getTag();
            }
            final Week itemWeek = lists.get(position);

            if (!lists.get(position).TypeId.equals("0") && !TextUtils.isEmpty(lists.get(position).TypeId)) {
                detailHolder.week.setText(lists.get(position).JJName + "-" + lists.get(position).Week);
            } else {
                detailHolder.week.setText(lists.get(position).JJName + "-" + lists.get(position).Week);
            }
            // A non-empty CreateDate shows the time text and hides the placeholder icon, while an
            // empty one shows only the icon. Intro does the same for the address below.
            if (!TextUtils.isEmpty(lists.get(position).CreateDate)) {
                detailHolder.iv_work_check_time.setVisibility(View.GONE);
                detailHolder.time.setVisibility(View.VISIBLE);
                detailHolder.time.setText(lists.get(position).CreateDate);
            } else {
                detailHolder.iv_work_check_time.setVisibility(View.VISIBLE);
                detailHolder.time.setVisibility(View.GONE);
                detailHolder.time.setText("");
            }
            if (!TextUtils.isEmpty(lists.get(position).Intro)) {
                detailHolder.iv_work_check_position.setVisibility(View.GONE);
                detailHolder.address.setVisibility(View.VISIBLE);
                detailHolder.address.setText(lists.get(position).Intro);
            } else {
                detailHolder.iv_work_check_position.setVisibility(View.VISIBLE);
                detailHolder.address.setVisibility(View.GONE);
                detailHolder.address.setText("");
            }
            if (lists.get(position).IsImg.equals("1")) {
                detailHolder.mFragmentWorkRecoderItemPic.setImageResource(R.mipmap.cz_icon_pic_orange);
            } else {
                detailHolder.mFragmentWorkRecoderItemPic.setImageResource(R.mipmap.cz_icon_pic_grey);
            }
            if (lists.get(position).IsVideo.equals("1")) {
                detailHolder.mFragmentWorkRecoderItemVideo.setImageResource(R.mipmap.cz_icon_video_orange);
            } else {
                detailHolder.mFragmentWorkRecoderItemVideo.setImageResource(R.mipmap.cz_icon_video_grey);
            }
            // The report label shows only when isReport is "1".
            detailHolder.tvBaobei.setVisibility("1".equals(itemWeek.isReport) ? View.VISIBLE : View.GONE);
            int typeId = TypeId;
            // The switch is hidden and the label shown on every bind. The canOperation checks
            // below may then hide the label again.
            detailHolder.sbPass.setVisibility(View.GONE);
            detailHolder.tvQualified.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(itemWeek.AssessName)) {
                // With no assessment yet, the label prompts the user to comment; otherwise it
                // shows the assessment name.
                detailHolder.tvQualified.setText("去评论");
            } else {
                detailHolder.tvQualified.setText(itemWeek.AssessName);
            }


            detailHolder.tvQualified.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(QueryByListActivity.this, ECInternalEvaluationActivity.class);
                    intent.putExtra("EXTRA_JJID",
                            Integer.parseInt(itemWeek.JJId));
                    intent.putExtra("EXTRA_PHOTOS_FOLDERID",
                            Integer.parseInt(itemWeek.PhotosFolderId));
                    // The evaluation screen is asked to show its button only when the record has
                    // no assessment name yet.
                    if (TextUtils.isEmpty(itemWeek.AssessName)) {
                        intent.putExtra("EXTRA_IS_SHOW_BUTTON", true);
                    } else {
                        intent.putExtra("EXTRA_IS_SHOW_BUTTON", false);
                    }
                    intent.putExtra("EXTRA_EVALUATION_USER_ID",
                            Integer.parseInt(itemWeek.JLUId));
                    startActivity(intent);
                }
            });
            // Sets the switch without firing its listener, so binding a recycled view is not
            // handled as a user toggle.
            detailHolder.sbPass.setCheckedImmediatelyNoEvent("1".equals(itemWeek.isQualified));
            // When canOperation is "0" and isQualified is "1", the label is hidden. Every other
            // combination keeps it visible.
            if ("0".equals(itemWeek.canOperation) && "0".equals(itemWeek.isQualified)) {
                detailHolder.tvQualified.setVisibility(View.VISIBLE);
            } else if ("0".equals(itemWeek.canOperation) && "1".equals(itemWeek.isQualified)) {
                detailHolder.tvQualified.setVisibility(View.GONE);
            }
            detailHolder.sbPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Stores the tapped switch so that the popup title and doQulitied read the
                    // state from before the toggle.
                    currentSwitchButton = (SwitchButton) compoundButton;
                    currentSwitchButton.setCheckedImmediatelyNoEvent(!isChecked);//先把选中状态置为原来， 显示成功在使其切换
                    showSetQualitiedDialog(itemWeek);
                }
            });

            return convertView;
        }
    }


    /**
     * Holds the outer rows. It wraps the list it is given directly, so setClear and getZList act
     * on that same object.
     */
    class myAdapter extends BaseAdapter {
        private List<QueryTime> lists = new ArrayList<>();
        private ViewHolder holder;

        public myAdapter(List<QueryTime> zList) {
            this.lists = zList;
        }

        public void setClear() {
            this.lists.clear();
        }

        public void setData(List<QueryTime> lists) {
            this.lists = lists;
        }


        public List<QueryTime> getZList() {
            return lists;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(QueryByListActivity.this).inflate(
                        R.layout.activity_query_by_time_item, null);
                holder = new ViewHolder();
                holder.iv_call = (ImageView) convertView.findViewById(R.id.iv_call);
                // The click listener is made once per inflated view. It reads the row from the
                // button's tag, which is refreshed on every bind below, so recycled views call the
                // right number.
                holder.iv_call.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showCallDialog(lists.get((Integer) v.getTag()).UserTel);
                    }
                });
                holder.mQueryByTimeName = (TextView) convertView.findViewById(R.id.mQueryByTimeName);
                holder.mQueryByTimeList = (NoScrollListView) convertView.findViewById(R.id.mQueryByTimeList);
                holder.mQueryByTimeItemImage = (ImageView) convertView.findViewById(R.id.mQueryByTimeItemImage);
                holder.mQueryByTimeTime = (TextView) convertView.findViewById(R.id.mQueryByTimeTime);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mQueryByTimeName.setText(lists.get(position).JLName);
            holder.iv_call.setTag(position);
            if (lists.get(position).Intro != null) {
                // A new nested Adapter is created on each bind; a null Intro gives an empty nested
                // list.
                holder.mQueryByTimeList.setAdapter(new Adapter(lists.get(position).Intro));
            } else {
                holder.mQueryByTimeList.setAdapter(new Adapter(null));
            }

            holder.mQueryByTimeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int itemPosition, long id) {
                    Week queryTime = (Week) adapterView.getItemAtPosition(itemPosition);
                    Intent intent = new Intent(QueryByListActivity.this, ECShootPageActivity.class);
                    ShootPageBundle shootPageBundle = new ShootPageBundle();
                    shootPageBundle.JJId = queryTime.JJId;
                    shootPageBundle.stepId = queryTime.PhotosFolderId;
                    shootPageBundle.JJParticularsName = queryTime.Week;
                    // A location upload is requested only when the record has a non-empty Intro.
                    shootPageBundle.isUploadLocation = !StringUtils.isEmpty((queryTime.Intro));
                    shootPageBundle.from = 3;
                    intent.putExtra("ShootPageBundle", shootPageBundle);
                    startActivity(intent);
                }
            });
            // When UserImg is null the image view keeps what it last showed, which may be a
            // recycled row's picture.
            if (lists.get(position).UserImg != null) {
                ImageLoaderTools.loadImage(lists.get(position).UserImg, holder.mQueryByTimeItemImage);
            }
            if (lists.get(position).CreateDate != null) {
                // Takes characters 5–6 as the month and everything from index 8 as the day, so a
                // value of the form YYYY-MM-DD shows MM月DD日. A value shorter than 8 characters
                // throws.
                holder.mQueryByTimeTime.setText(
                        lists.get(position).CreateDate.substring(5, 7) + "月" + lists.get(position).CreateDate.substring(8) + "日");
            }

            return convertView;
        }

    }


    static class ViewHolder {
        public TextView mQueryByTimeTime;
        public ImageView mQueryByTimeItemImage;
        public ImageView iv_call;
        public TextView mQueryByTimeName;
        public NoScrollListView mQueryByTimeList;
    }

    /**
     * Switch most recently toggled. It is shared by the switch listener, the popup title, and
     * doQulitied's request and success handler.
     */
    private SwitchButton currentSwitchButton;

    private void showCallDialog(final String phoneNumber) {
        CustomerCallHelper customerCallHelper = new CustomerCallHelper(this, phoneNumber);
        customerCallHelper.setOnConfirmClickListener(new CustomerCallHelper.OnConfirmClickListener() {
            @Override
            public void onConfirm(String phoneNumber) {
                Launcher.openDial(QueryByListActivity.this, phoneNumber);
            }
        });
        customerCallHelper.show();
    }

    private DialogPopup dialogPopup;
    private View historyView;
    private DialogHolder historyHolder;
    private DialogAdapter operateAdapter;

    private void showSetQualitiedDialog(final Week itemWeek) {
        // The popup, its view, holder and adapter are built on first use and reused for later
        // toggles.
        if (dialogPopup == null) {
            dialogPopup = new DialogPopup(this);
            historyView = View.inflate(this, R.layout.cz_popup_history_list, null);
            historyHolder = new DialogHolder(historyView);
            operateAdapter = new DialogAdapter(this, new ArrayList<HistoryResponse.DatasBean>());
            historyHolder.lv_history.setAdapter(operateAdapter);
            dialogPopup.setContentView(historyView);
        }
        // Empties the history left from the previous record before this record's history arrives.
        operateAdapter.replaceData(new ArrayList<HistoryResponse.DatasBean>());
        getSetQualitiedHistory(itemWeek.PositionId);
        // The title reads the restored, pre-toggle state: a checked switch means the action
        // offered is marking the record not qualified.
        dialogPopup.setTitle(currentSwitchButton.isChecked() ? "是否设置为不合格" : "是否设置为合格");
        dialogPopup.setButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doQulitied(itemWeek);
                dialogPopup.dismiss();
            }
        });
        dialogPopup.showPopupWindow();
    }

    private void doQulitied(final Week itemWeek) {
        String url = API.POST_XUNJIAN_SET_QUALITIED;
        RequestParams requestParams = new RequestParams(url);
        requestParams.addParameter("positionId", itemWeek.PositionId);
        requestParams.addParameter("userId", UserHelper.getUser().id);
        // qualityType is the opposite of the current switch: a checked switch sends "0" and an
        // unchecked one sends "1".
        requestParams.addParameter("qualityType", currentSwitchButton.isChecked() ? "0" : "1");
        dialog.show();
        XHttp.post(requestParams, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    // Only on status 1 do the record and the switch both move to the new state.
                    // Otherwise the server message is shown and nothing changes.
                    itemWeek.isQualified = currentSwitchButton.isChecked() ? "0" : "1";
                    currentSwitchButton.setCheckedImmediatelyNoEvent(!currentSwitchButton.isChecked());
                }
                ToastUtil.showMessage(QueryByListActivity.this, result.msg);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                ToastUtil.showMessage(QueryByListActivity.this, reason.toString());
            }

            @Override
            public void onFinish() {
                // The dialog is dismissed after success and after error alike.
                dialog.dismiss();
            }
        });
    }

    public void getSetQualitiedHistory(String positionId) {
        String url = API.GET_XUNJIAN_HISTORY;
        RequestParams requestParams = new RequestParams(url);
        requestParams.addParameter("positionId", positionId);
        // Uses the same loading dialog as the other requests, so whichever request finishes first
        // hides it.
        dialog.show();
        XHttp.get(requestParams, HistoryResponse.class, new RequestCallBack<HistoryResponse>() {
            @Override
            public void onSuccess(HistoryResponse result) {
                if (result.status == 1) {
                    // A status of 1 swaps the popup list to the returned rows; any other status
                    // leaves it empty and shows the message.
                    operateAdapter.replaceData(result.datas);
                } else {
                    ToastUtil.showMessage(QueryByListActivity.this, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                ToastUtil.showMessage(QueryByListActivity.this, reason.toString());
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        }, API.GET_XUNJIAN_HISTORY);
    }


    public class DialogHolder {
        private ListView lv_history;

        public DialogHolder(View view) {
            lv_history = (ListView) view.findViewById(R.id.lv_history);
        }
    }

    /**
     * Fields are filled by ButterKnife through QueryByListActivity$ItemDetailHolder_ViewBinding
     * when the constructor runs. They must match the ids in the nested row layout.
     */
    static class ItemDetailHolder {
        @BindView(R.id.mFragmentWorkRecoderItemWeek)
        TextView week;
        @BindView(R.id.tv_qualified)
        TextView tvQualified;

        @BindView(R.id.sb_pass)
        SwitchButton sbPass;
        @BindView(R.id.mFragmentWorkRecoderItemTime)
        TextView time;
        @BindView(R.id.tv_baobei)
        TextView tvBaobei;
        @BindView(R.id.iv_work_check_time)
        ImageView iv_work_check_time;
        @BindView(R.id.mFragmentWorkRecoderItemAddress)
        TextView address;
        @BindView(R.id.iv_work_check_position)
        ImageView iv_work_check_position;
        @BindView(R.id.mFragmentWorkRecoderItemPic)
        ImageView mFragmentWorkRecoderItemPic;
        @BindView(R.id.mFragmentWorkRecoderItemVideo)
        ImageView mFragmentWorkRecoderItemVideo;

        ItemDetailHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Each history row shows its date, and the quality name followed by the user's nickname in
     * parentheses.
     */
    public class DialogAdapter extends CommonAdapter<HistoryResponse.DatasBean> {

        public DialogAdapter(Context context, List<HistoryResponse.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(com.selleto.lib.common.adapter.ViewHolder holder, HistoryResponse.DatasBean item) {
            holder.setText(R.id.tv_date, item.CreateDate);
            holder.setText(R.id.tv_status, item.QualityName + "(" + item.UserNickName + ")");
        }

        @Override
        public int getLayoutId() {
            return R.layout.cz_item_history;
        }
    }
}
