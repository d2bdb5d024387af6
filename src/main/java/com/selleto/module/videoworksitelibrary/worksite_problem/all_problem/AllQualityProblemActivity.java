/*
 * Shows a pull-to-refresh list of quality problems that can be narrowed by year and month tiles,
 * three groups of exclusive filter checkboxes, a keyword box, a person picker, a popup of four
 * extra filters and a region popup. Each UI change stores its selection in the shared
 * QualityProblemContract.Presenter and then calls filter or setMonth. The presenter loads data and
 * answers through the View callbacks: refreshListView, loadDatas2List, showSearchItems,
 * setStepDatas, stopListRefresh and confirmFinished. initView relies on initVariable having
 * already created the presenter, read the status and from extras and chosen the role-based rectify
 * filter. Rows are bound by the inner adapter, whose pass switch sends confirm calls back to the
 * presenter.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem.all_problem;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.shootcommonlibrary.worksite.QualityProblemResponse;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.person.PersonListResponse;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;
import com.selleto.module.videoworksitelibrary.worksite_problem.all_problem.person_selection.QualityProblemPersonSelectorActivity;
import com.selleto.view.stepviewlibrary.StepView;
import com.google.android.flexbox.FlexboxLayout;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the View half of the contract. The presenter keeps the query state, and this class keeps
 * mirrored copies in its select* fields so that filter can resend the whole query on every change.
 */
public class AllQualityProblemActivity extends BaseActivity implements QualityProblemContract.View {


    /**
     * Request code for opening a problem in QualityProblemOperationActivity; a RESULT_OK reply
     * with this code makes the presenter refresh the list.
     */
    public static final int REQUESTCODE = 202;
    private QualityProblemContract.Presenter mPresenter;
    /**
     * Backing list handed to the adapter. Later loads go through replaceData and addData on the
     * adapter instead of through this field.
     */
    private List<QualityProblemResponse.QualityProblem> mList;
    private QualityProblemAdapter mAdapter;
    private FlexboxLayout first;
    private FlexboxLayout two;
    private TextView title;
    ImageView iv_left;
    CheckBox cb_is_reform;
    CheckBox cb_not_fine;
    CheckBox cb_not_reform;
    /**
     * Status checkboxes (reformed, not fined, not reformed) that refreshGroupCheckBox keeps
     * mutually exclusive.
     */
    private List<CheckBox> cbList;
    /**
     * Overdue checkboxes that refreshOutOfDateCheckBox keeps mutually exclusive; only membership
     * matters here, not order.
     */
    private List<CheckBox> cbListOutofDate;
    /**
     * Checkboxes for whether after-rectification photos were submitted, kept exclusive by
     * refreshRectifyCheckBox.
     */
    List<CheckBox> cbListRectifyDate;
    /**
     * Created on first use in showCityPopupWindow and reused afterwards, so region choices already
     * made stay in the popup.
     */
    private CitySelectorFullNetPopup popupWindow;
    /**
     * 查询条件
     */
    int selectSearchOverdueId = 1;  //默认为全部
    /**
     * Values 1, 2 and 3 match the Ids that showSearchItems reads from SearchStatus and that
     * onClickListener assigns.
     */
    int selectSearchStatusId = 1;  //默认未整改
    /**
     * Values 0, 1 and 2 match the SearchRectify Ids. initVariable may change the default to 1 or 2
     * depending on the user's duty.
     */
    int selectSearchRectifyId = 0;  //默认全部
    ImageView iv_more;
    /**
     * The four values chosen in SearchPopView's submit callback. They are sent unchanged to the
     * presenter in filter.
     */
    String selectGyid = "", selectGkqk = "", selectZgqk = "", selectZgyx = "";
    EditText et_search;
    ImageView iv_select_person;
    /**
     * Request code for QualityProblemPersonSelectorActivity; its reply fills the keyword box with
     * the first chosen nickname.
     */
    private static final int REQUEST_SELECT_PERSON = 10;  //人员选择请求码
    /**
     * The last selection from the person picker. It is sent back to the picker so earlier choices
     * show up there again.
     */
    private ArrayList<PersonListResponse.UserListBean> selectPerson;
    /**
     * Rebuilt on every showPopup. setStepDatas drops step data while this is still null.
     */
    private SearchPopView searchPopView;

    /**
     * The month tile that is currently selected. The year arrows read its text so they can keep
     * the same month when the year changes.
     */
    private TextView currentTv;
    String mdId;
    String provinceId;
    String cityId;
    String zuid;
    String year;
    String month;
    String strMonth;


    @Override
    public int getLayoutResId() {
        view = LayoutInflater.from(this).inflate(R.layout.vwl_activity_all_quality_problem, null);
        return R.layout.vwl_activity_all_quality_problem;
    }

    @Override
    public void initVariable() {

        // Lets refreshListView scroll past the header only on the first response.
        firstOpen = true;
        mPresenter = new QualityProblemPresenter(this);
        // Supervisors whose jlUserId is not positive start filtered to rectify id 1 (photos
        // submitted), and project managers start with id 2 (not submitted). initView checks the
        // same conditions to tick the matching checkbox, so both places must change together.
        if (UserHelper.getUser().userDuty == Role.JIAN_LI.getCode() && UserHelper.getUser().jlUserId <= 0) {
            mPresenter.setSearchRectifyId(1);
            mPresenter.setSearchRectifyId(1);
            selectSearchRectifyId = 1;

        } else if (UserHelper.getUser().userDuty == Role.PROJECT_MANAGER.getCode()) {
            mPresenter.setSearchRectifyId(2);
            selectSearchRectifyId = 2;
        }

        // getStringExtra returns null when the extra is missing. Concatenating it with "" then
        // sends the text "null" to the presenter, and for that reason the check near the end of
        // initView rejects "null" explicitly.
        status = getIntent().getStringExtra("status");
        mPresenter.setStatus("" + status);
        mList = new ArrayList<>();
        mAdapter = new QualityProblemAdapter(this, mList);
        from = getIntent().getIntExtra("from", 0);

        // When from is 1, the caller provides a fixed region, period, statistics key and date
        // range. The constant 1 that sits between the key and startDate is passed through to the
        // presenter as it is.
        if (from == 1) {//代表从N个地方跳转时
            mPresenter.setData(getIntent().getStringExtra("provinceId"),
                    getIntent().getStringExtra("cityId"),
                    getIntent().getStringExtra("zuid"),
                    getIntent().getStringExtra("mdId"),
                    getIntent().getStringExtra("year"),
                    getIntent().getStringExtra("month"),
                    getIntent().getStringExtra("StatisticsKey"),
                    1,
                    getIntent().getStringExtra("startDate"),
                    getIntent().getStringExtra("endDate"),
                    getIntent().getIntExtra("jumpJJid", 0)
            );

        }

    }

    ImageView iv_map;
    TextView tvAll, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11, tv12;
    View view, headView;
    PullableListView lv_quality;
    private LinearLayout ll_search;
    CheckBox cb_all, cb_out_off_date, cb_out_off_date_1, cb_out_off_date_2, cb_out_off_date_more;
    CheckBox cb_rectify_all, cb_rectify_is, cb_rectify_not;
    LinearLayout ll_month;
    RelativeLayout rl_set_date;
    LinearLayout ll_title;
    TextView tv_set_date;
    LinearLayout ll_last;
    LinearLayout ll_next;
    TextView tv_year;
    List<TextView> textViewList;
    String status;
    public int from;


    @Override
    public void initView() {

        headView = LayoutInflater.from(this).inflate(R.layout.head_allquality, null);
        rl_set_date = (RelativeLayout) headView.findViewById(R.id.rl_set_date);
        ll_month = (LinearLayout) headView.findViewById(R.id.ll_month);
        tv_set_date = (TextView) headView.findViewById(R.id.tv_set_date);
        ll_last = (LinearLayout) headView.findViewById(R.id.ll_last);
        ll_next = (LinearLayout) headView.findViewById(R.id.ll_next);
        tv_year = (TextView) headView.findViewById(R.id.tv_year);

        tvAll = (TextView) headView.findViewById(R.id.tv_all);
        tv1 = (TextView) headView.findViewById(R.id.tv_1);
        tv2 = (TextView) headView.findViewById(R.id.tv_2);
        tv3 = (TextView) headView.findViewById(R.id.tv_3);
        tv4 = (TextView) headView.findViewById(R.id.tv_4);
        tv5 = (TextView) headView.findViewById(R.id.tv_5);
        tv6 = (TextView) headView.findViewById(R.id.tv_6);
        tv7 = (TextView) headView.findViewById(R.id.tv_7);
        tv8 = (TextView) headView.findViewById(R.id.tv_8);
        tv9 = (TextView) headView.findViewById(R.id.tv_9);
        tv10 = (TextView) headView.findViewById(R.id.tv_10);
        tv11 = (TextView) headView.findViewById(R.id.tv_11);
        tv12 = (TextView) headView.findViewById(R.id.tv_12);
        textViewList = new ArrayList<>();
        textViewList.add(tv1);
        textViewList.add(tv2);
        textViewList.add(tv3);
        textViewList.add(tv4);
        textViewList.add(tv5);
        textViewList.add(tv6);
        textViewList.add(tv7);
        textViewList.add(tv8);
        textViewList.add(tv9);
        textViewList.add(tv10);
        textViewList.add(tv11);
        // textViewList holds only the twelve month tiles in order, so a zero-based Calendar month
        // can be used as the index. tvAll is not in the list.
        textViewList.add(tv12);
        //默认选择当月
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0. A MONTH of 2 therefore selects tv3 at index 2 and gives
        // strMonth "3".
        strMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);
        // The year label has the form "<number>年". Both arrow handlers remove 年 and parse the rest
        // as an integer, so any change to this format will break them.
        tv_year.setText(year + "年");
        currentTv = textViewList.get(month);
        currentTv.setSelected(true);

        ll_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the current month and only moves the year. With "3月" selected, strMonth
                // becomes "3". If the tile is the 全部 one, an empty month is sent so that the whole
                // year is queried.
                strMonth = currentTv.getText().toString().replace("月", "");

                // Parses the label, subtracts one and writes it back with 年, and then sends the
                // new year with the same month and status id.
                tv_year.setText(Integer.parseInt(tv_year.getText().toString().replace("年", "")) - 1 + "年");
                mPresenter.setMonth(tv_year.getText().toString().replace("年", ""), strMonth.equals("全部") ? "" : strMonth, String.valueOf(selectSearchStatusId));
            }
        });
        ll_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strMonth = currentTv.getText().toString().replace("月", "");

                // Same as the previous-year handler, except that the year goes up by one.
                tv_year.setText(Integer.parseInt(tv_year.getText().toString().replace("年", "")) + 1 + "年");
                mPresenter.setMonth(tv_year.getText().toString().replace("年", ""), strMonth.equals("全部") ? "" : strMonth, String.valueOf(selectSearchStatusId));
            }
        });

        // Every tile, 全部 included, goes through startTime. The tile's own text then decides which
        // month is queried.
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTime(tvAll);
            }
        });
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTime(tv1);
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTime(tv2);
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTime(tv3);
            }
        });
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTime(tv4);
            }
        });
        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTime(tv5);
            }
        });
        tv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTime(tv6);
            }
        });
        tv7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTime(tv7);
            }
        });
        tv8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTime(tv8);
            }
        });
        tv9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTime(tv9);
            }
        });
        tv10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTime(tv10);
            }
        });
        tv11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTime(tv11);
            }
        });
        tv12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTime(tv12);
            }
        });

        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        iv_map = (ImageView) findViewById(R.id.iv_map);
        // typeGroup, ll_search, iv_map and title are in the activity layout. first, two and the
        // filter checkboxes are in headView, so they scroll along with the list.
        typeGroup = (LinearLayout) findViewById(R.id.typeGroup);
        first = (FlexboxLayout) headView.findViewById(R.id.first);
        two = (FlexboxLayout) headView.findViewById(R.id.two);
        title = (TextView) findViewById(R.id.title);
        title.setText("未完成整改质量问题");
        iv_left = (ImageView) findViewById(R.id.iv_left);
        cb_is_reform = (CheckBox) findViewById(R.id.cb_is_reform);
        cb_not_fine = (CheckBox) findViewById(R.id.cb_not_fine);
        cb_not_reform = (CheckBox) findViewById(R.id.cb_not_reform);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_select_person = (ImageView) findViewById(R.id.iv_select_person_1);
        et_search = (EditText) findViewById(R.id.et_search);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        prl_content = (PullableRelativeLayout) findViewById(R.id.prl_content);
        lv_quality = (PullableListView) findViewById(R.id.lv_quality);
        // The header is added before setAdapter further down, which older ListView versions
        // require.
        lv_quality.addHeaderView(headView);

        cbList = new ArrayList<>();
        cbList.add(cb_is_reform);
        cbList.add(cb_not_fine);
        cbList.add(cb_not_reform);

        cb_all = (CheckBox) headView.findViewById(R.id.cb_all);
        cb_out_off_date = (CheckBox) headView.findViewById(R.id.cb_out_off_date);

        cb_out_off_date_1 = (CheckBox) headView.findViewById(R.id.cb_out_off_date_1);
        cb_out_off_date_2 = (CheckBox) headView.findViewById(R.id.cb_out_off_date_2);
        cb_out_off_date_more = (CheckBox) headView.findViewById(R.id.cb_out_off_date_more);

        cbListOutofDate = new ArrayList<>();
        cbListOutofDate.add(cb_all);
        cbListOutofDate.add(cb_out_off_date);
        cbListOutofDate.add(cb_out_off_date_2);
        cbListOutofDate.add(cb_out_off_date_more);
        cbListOutofDate.add(cb_out_off_date_1);


        // Each group of checkboxes has its own listener. The listener first makes the clicked box
        // the only checked one, then sets the matching id and runs filter.
        for (CheckBox checkBox : cbListOutofDate) {
            checkBox.setOnClickListener(onOutOfDateClick);
        }


        //整改后图片提交情况
        cb_rectify_all = (CheckBox) headView.findViewById(R.id.cb_rectify_all);
        cb_rectify_is = (CheckBox) headView.findViewById(R.id.cb_rectify_is);
        cb_rectify_not = (CheckBox) headView.findViewById(R.id.cb_rectify_not);

        cbListRectifyDate = new ArrayList<>();
        cbListRectifyDate.add(cb_rectify_all);
        cbListRectifyDate.add(cb_rectify_is);
        cbListRectifyDate.add(cb_rectify_not);
        // Ticks the rectify checkbox that matches the role default set in initVariable, so the UI
        // and the query start out the same.
        if (UserHelper.getUser().userDuty == Role.JIAN_LI.getCode() && UserHelper.getUser().jlUserId <= 0) {

            cb_rectify_is.setChecked(true);
            cb_rectify_all.setChecked(false);
        } else if (UserHelper.getUser().userDuty == Role.PROJECT_MANAGER.getCode()) {

            cb_rectify_not.setChecked(true);
            cb_rectify_all.setChecked(false);
        }
        for (CheckBox checkBox : cbListRectifyDate) {
            checkBox.setOnClickListener(onRectifyClick);
        }
        // The base activity's top bar is hidden; this layout has its own title row, and iv_left
        // closes the screen.
        mTopBar.setVisibility(View.GONE);


        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down reloads the first page and a pull-up asks for the next page.
                // stopListRefresh ends both gestures.
                mPresenter.refreshDatas();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.loadMoreData();
            }
        });

        // The refresh container asks the list whether it is scrolled to an edge before it allows a
        // pull gesture.
        prl_content.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                return lv_quality.canPullDown();
            }
        });

        prl_content.setOnCheckPullUpListener(new PullableRelativeLayout.OnCheckPullUpListener() {
            @Override
            public boolean onCheckPullUp() {
                return lv_quality.canPullUp();
            }
        });

        lv_quality.setAdapter(mAdapter);
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();

            }
        });

        iv_select_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //人员选择
                Intent intent = new Intent(AllQualityProblemActivity.this, QualityProblemPersonSelectorActivity.class);
                // Passes in the previous selection, which may be null before the first pick, so
                // the picker can show it.
                intent.putExtra("EXTRA_SELECTED_USER", selectPerson);
                startActivityForResult(intent, REQUEST_SELECT_PERSON);
            }
        });

        iv_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is the popup's parent and the title row is its anchor, so it drops down
                // under the title.
                showCityPopupWindow(lv_quality, ll_title);
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the keyboard's search or send action, and the Enter key for hardware
                // keyboards. Returning true consumes the event. onActivityResult also triggers
                // this path through onEditorAction.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    filter();
                    return true;
                }
                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every character change. The raw text goes to setKeyWords, and then
                // filter sends the trimmed text again through setFilter and reloads the list.
                mPresenter.setKeyWords(s + "");
                filter();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        lv_quality.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the header return null here, because a header added without data has no
                // item. The null check ignores those taps.
                QualityProblemResponse.QualityProblem qualityProblemListBean = (QualityProblemResponse.QualityProblem) parent.getItemAtPosition(position);
                if (qualityProblemListBean == null) {
                    return;
                }
                start2QPOperation(qualityProblemListBean);
            }
        });

        lv_quality.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so it does not also count as a normal
                // tap.
                return true;
            }
        });

        cb_is_reform.setOnClickListener(onClickListener);
        cb_not_fine.setOnClickListener(onClickListener);
        cb_not_reform.setOnClickListener(onClickListener);

        // Three display modes. A non-empty status hides every search and filter control. from == 1
        // uses the caller's title and removes the month and filter header. Otherwise the presenter
        // starts with the current year and month (1-based).
        if (status != null) {

            if (!StringUtils.isEmpty(status)) {
                ll_search.setVisibility(View.GONE);
                iv_map.setVisibility(View.GONE);
                typeGroup.setVisibility(View.GONE);
                first.setVisibility(View.GONE);
                two.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                rl_set_date.setVisibility(View.GONE);
                ll_month.setVisibility(View.GONE);

            }
        } else if (from == 1) {

            typeGroup.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            title.setText(getIntent().getStringExtra("title"));
            ll_search.setVisibility(View.GONE);
            iv_map.setVisibility(View.GONE);
            lv_quality.removeHeaderView(headView);
        } else {
            Calendar c1 = Calendar.getInstance();

            mPresenter.setDate(String.valueOf(c1.get(Calendar.YEAR)), String.valueOf(c1.get(Calendar.MONTH) + 1));
        }

        // Catches the "null" text produced when the status extra is missing. A real status hides
        // the header, turns off load-more and uses the caller's title.
        if (!StringUtils.isEmpty(status) && ! status.equals("null")) {
            headView.setVisibility(View.GONE);
            lv_quality.setCanPullUp(false);
            title.setVisibility(View.VISIBLE);
            title.setText(getIntent().getStringExtra("title"));
        }
    }

    /**
     * Called from the month tiles. It moves the highlight, sends the new month with the current
     * year and status, and asks for step data, which setStepDatas ignores until the filter popup
     * has been opened.
     */
    public void startTime(View view) {
        currentTv.setSelected(false);
        currentTv = (TextView) view;
        currentTv.setSelected(true);
        strMonth = ((TextView) view).getText().toString().replace("月", "");
        mPresenter.setMonth(tv_year.getText().toString().replace("年", ""), strMonth.equals("全部") ? "" : strMonth, String.valueOf(selectSearchStatusId));
        mPresenter.getStepDatsFromNet();

    }


    /**
     * Maps the clicked status box to id 2 (reformed), 1 (not reformed) or 3 (not fined), which are
     * the same Ids showSearchItems uses for their counts.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            CheckBox cb = (CheckBox) v;
            // A CheckBox switches its own state before the click listener runs. Calling this first
            // keeps the clicked box checked even when the user taps the one that was already
            // selected.
            refreshGroupCheckBox(cb);
            if (v.getId() == R.id.cb_is_reform) {
                selectSearchStatusId = 2;
            }
            if (v.getId() == R.id.cb_not_reform) {
                selectSearchStatusId = 1;
            }
            if (v.getId() == R.id.cb_not_fine) {
                selectSearchStatusId = 3;
            }

            filter();
        }
    };

    /**
     * Rectify ids: 0 for all, 1 for after-photos submitted, 2 for not submitted.
     */
    public View.OnClickListener onRectifyClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            CheckBox cb = (CheckBox) v;
            refreshRectifyCheckBox(cb);
            if (v.getId() == R.id.cb_rectify_all) {
                selectSearchRectifyId = 0;
            }
            if (v.getId() == R.id.cb_rectify_is) {
                selectSearchRectifyId = 1;
            }
            if (v.getId() == R.id.cb_rectify_not) {
                selectSearchRectifyId = 2;
            }

            filter();
        }
    };

    /**
     * Overdue ids run from 1 for all through 5 for overdue more than twice, and they match the
     * SearchOverdue Ids.
     */
    public View.OnClickListener onOutOfDateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            CheckBox cb = (CheckBox) v;
            refreshOutOfDateCheckBox(cb);
            if (v.getId() == R.id.cb_all) {
                selectSearchOverdueId = 1;
            }
            if (v.getId() == R.id.cb_out_off_date) {
                selectSearchOverdueId = 2;
            }
            if (v.getId() == R.id.cb_out_off_date_1) {
                selectSearchOverdueId = 3;
            }
            if (v.getId() == R.id.cb_out_off_date_2) {
                selectSearchOverdueId = 4;
            }
            if (v.getId() == R.id.cb_out_off_date_more) {
                selectSearchOverdueId = 5;
            }

            filter();
        }
    };

    /**
     * Sends the complete current query (the popup choices, trimmed search text, company, overdue,
     * status and rectify ids) on every call. initData then reloads the list and the counts.
     */
    private void filter() {
        String search = et_search.getText().toString().trim();
        mPresenter.setFilter(selectGyid, selectGkqk, selectZgqk, selectZgyx, search, selectCompanyId, selectSearchOverdueId, selectSearchStatusId, selectSearchRectifyId);

        initData();

    }

    String selectCompanyId = "";

    /**
     * Opens a problem for operation 1, with from set to 1 and no standard id. PhotosFolderId is
     * used as stepId and JJid is passed as a string. The whole problem object is attached as well,
     * and a RESULT_OK reply through REQUESTCODE refreshes the list.
     */
    public void start2QPOperation(QualityProblemResponse.QualityProblem qualityProblem) {

        QualityProblemOperationActivity.QualityProblemOperationBundle qualityProblemOperationBundle = new QualityProblemOperationActivity.QualityProblemOperationBundle();
        qualityProblemOperationBundle.from = 1;
        qualityProblemOperationBundle.operation = 1;
        qualityProblemOperationBundle.qualityProblemId = qualityProblem.qualityProblemId;
        qualityProblemOperationBundle.standardId = null;//不需要标准id
        qualityProblemOperationBundle.stepId = qualityProblem.PhotosFolderId;
        qualityProblemOperationBundle.JJId = qualityProblem.JJid + "";
        qualityProblemOperationBundle.JJParticularsName = qualityProblem.JJParticularsName;
        Intent intent = new Intent(this, QualityProblemOperationActivity.class);
        intent.putExtra(QualityProblemOperationActivity.EXTRA_BUNDLE, qualityProblemOperationBundle);
        intent.putExtra("qualityProblem", qualityProblem);
        startActivityForResult(intent, REQUESTCODE);
    }

    PullToRefreshLayout refresh_view;
    PullableRelativeLayout prl_content;

    @Override
    public void startListRefesh() {
        // The presenter calls this to start the pull-down refresh animation from code.
        refresh_view.autoRefresh();
    }

    @Override
    public void stopListRefresh(int refreshResult) {
        // Both calls are made because this callback does not say whether a refresh or a load-more
        // was running; this way either gesture is ended.
        refresh_view.refreshFinish(refreshResult);
        refresh_view.loadmoreFinish(refreshResult);
    }

    @Override
    public void confirmFinished(int position, boolean success) {
        if (success) {
            initData();
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void showSearchItems(SearchItemResponse.DatasBean datas) {

        for (SearchItemResponse.DatasBean.SearchStatusBean searchStatusBean : datas.SearchStatus) {

            if (searchStatusBean.Id == 1) {
                cb_not_reform.setText("未整改(" + searchStatusBean.Total + ")");
            } else if (searchStatusBean.Id == 2) {
                cb_is_reform.setText("已整改(" + searchStatusBean.Total + ")");
            } else if (searchStatusBean.Id == 3) {
                cb_not_fine.setText("问题零罚款(" + searchStatusBean.Total + ")");
            }


        }


        for (SearchItemResponse.DatasBean.SearchStatusBean searchRectifyBean : datas.SearchRectify) {

            if (searchRectifyBean.Id == 0) {
                cb_rectify_all.setText("全部(" + searchRectifyBean.Total + ")");
            } else if (searchRectifyBean.Id == 1) {
                cb_rectify_is.setText("已提交整改后图片(" + searchRectifyBean.Total + ")");
            } else if (searchRectifyBean.Id == 2) {
                cb_rectify_not.setText("未提交整改后图片(" + searchRectifyBean.Total + ")");
            }

        }


        for (SearchItemResponse.DatasBean.SearchStatusBean searchOverdueBean : datas.SearchOverdue) {

            if (searchOverdueBean.Id == 1) {
                cb_all.setText("全部(" + searchOverdueBean.Total + ")");
            } else if (searchOverdueBean.Id == 2) {
                cb_out_off_date.setText("逾期未整改(" + searchOverdueBean.Total + ")");
            } else if (searchOverdueBean.Id == 3) {
                cb_out_off_date_1.setText("逾期未整改第一次(" + searchOverdueBean.Total + ")");
            } else if (searchOverdueBean.Id == 4) {
                cb_out_off_date_2.setText("逾期未整改第二次(" + searchOverdueBean.Total + ")");
            } else if (searchOverdueBean.Id == 5) {
                cb_out_off_date_more.setText("逾期未整改二次以上(" + searchOverdueBean.Total + ")");
            }

        }
    }

    private LinearLayout typeGroup;

    /**
     * A new popup is built each time. The step data request is sent only after searchPopView
     * exists, so that setStepDatas has a popup to fill.
     */
    private void showPopup() {
        searchPopView = new SearchPopView(this);
        searchPopView.showPopupWindow(ll_title);
        searchPopView.setSubmitClickListener(new SearchPopView.SubmitClickListener() {
            @Override
            public void onClick(String step, String open, String reform, String purpose) {
                selectGyid = step;
                selectGkqk = open;
                selectZgqk = reform;
                selectZgyx = purpose;
                filter();
            }
        });
        mPresenter.getStepDatsFromNet();

    }


    private void showDeleteDialog() {
        EJAlertDialog dialog = new EJAlertDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage("删除之后不可恢复，是否确认删除此条质量问题？");
        dialog.setButton(0, "取消", null);
        dialog.setButton(2, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showToast("删除质量问题");

            }
        });
        dialog.show();
    }


    /**
     * Set in initVariable and cleared by the first non-null list response.
     */
    boolean firstOpen;

    @Override
    public void initData() {
        // start reloads the list, and getProblemSearchItem reloads the counts for the current
        // status id; showSearchItems receives those counts.
        mPresenter.start();
        mPresenter.getProblemSearchItem(String.valueOf(selectSearchStatusId));
    }


    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }


    /**
     * Keeps the status group exclusive: the clicked box is checked and every other box is
     * unchecked, compared by equals.
     */
    public void refreshGroupCheckBox(CheckBox clickCb) {
        for (CheckBox cb : cbList) {
            if (clickCb.equals(cb)) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        }
    }

    public void refreshOutOfDateCheckBox(CheckBox clickCb) {
        for (CheckBox cb : cbListOutofDate) {
            if (clickCb.equals(cb)) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        }
    }

    public void refreshRectifyCheckBox(CheckBox clickCb) {
        for (CheckBox cb : cbListRectifyDate) {
            if (clickCb.equals(cb)) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only successful results are handled, and data is read as non-null in that case.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_SELECT_PERSON:
                    selectPerson = data.getParcelableArrayListExtra("EXTRA_RESULT_USER");
                    // Stops when the picker returned an empty selection, which leaves the search
                    // text as it was.
                    if (RuleUtils.isEmptyList(selectPerson)) return;

                    String userNickName = selectPerson.get(0).userNickName;
                    // setText fires the TextWatcher, which sets keywords and filters. The search
                    // action that follows runs filter again.
                    et_search.setText(userNickName);
                    et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                    break;
                case REQUESTCODE:

                    mPresenter.refreshDatas();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Binds each problem row: the creator, listing and room, step and type, before and after photo
     * counts, a step indicator for resolve status, fine details and a pass switch that only the
     * creator may change.
     */
    class QualityProblemAdapter extends CommonAdapter<QualityProblemResponse.QualityProblem> {


        public QualityProblemAdapter(Context context, List<QualityProblemResponse.QualityProblem> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(final ViewHolder holder, final QualityProblemResponse.QualityProblem item) {

            holder.setText(R.id.tv_date, item.createDate);
            holder.setImageUrl(R.id.riv_icon, item.userImg, null);
            holder.setText(R.id.tv_name, item.qUserNickName);
            // The role appears in parentheses only when the creator's nickname is present.
            holder.setText(R.id.tv_role_name, StringUtils.isEmpty(item.qUserNickName) ? "" : "(" + item.qRole + ")");
            holder.setText(R.id.tv_jjname, (StringUtils.isEmpty(item.ListringsName) ? "" : item.ListringsName) + " " + (StringUtils.isEmpty(item.RoomNumber) ? "" : item.RoomNumber));

            String type = item.getOpenTypeDetail();
            // Joins the step name and open type, each in 【】 only when not empty, then
            // problemStandard, then the resolve measure in 【】 when there is one.
            holder.setText(R.id.tv_address_step_name,
                    (TextUtils.isEmpty(item.JJParticularsName) ? "" : "【" + item.JJParticularsName + "】")+
                            (TextUtils.isEmpty(type) ? "" : "【" + type + "】")+
                            item.problemStandard + (TextUtils.isEmpty(item.resolveMesure) ? "" : "【" + item.resolveMesure + "】"));

            // The before-photo count and its flag show only when qImgList has items. The
            // after-photo block that follows works the same way with hImgList.
            if (item.qImgList.size() > 0) {
                holder.getView(R.id.tv_qImage_count).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_flag_before).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_qImage_count, item.qImgList.size() + "");
            } else {
                holder.getView(R.id.tv_flag_before).setVisibility(View.GONE);
                holder.getView(R.id.tv_qImage_count).setVisibility(View.GONE);
            }


            // A row with type 2 shows the upload-status label.
            if (item.type == 2) {

                holder.setVisibility(R.id.tv_upload_status, View.VISIBLE);//表示该问题正在提交中

            } else {
                holder.setVisibility(R.id.tv_upload_status, View.GONE);
            }

            holder.setImageUrl(R.id.iv_qImage, item.qImg, ImageLoaderTools.getDisplayImageOptions(R.mipmap.defalt_add_pic));

            if (item.hImgList.size() > 0) {
                holder.getView(R.id.tv_hImage_count).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_flag_after).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_hImage_count, item.hImgList.size() + "");
            } else {
                holder.getView(R.id.tv_hImage_count).setVisibility(View.GONE);
                holder.getView(R.id.tv_flag_after).setVisibility(View.GONE);
            }


            holder.setImageUrl(R.id.iv_hImage, item.hImg, ImageLoaderTools.getDisplayImageOptions(R.mipmap.defalt_add_pic));

            StepView stepView = holder.getView(R.id.sv_status);
            // Maps the four resolve-status texts to steps 1 to 4. Any other text leaves the
            // StepView as it was from an earlier bind of this recycled row.
            switch (item.resolveStatus) {
                case "未整改":
                    stepView.setStep(1);
                    break;
                case "待审核":
                    stepView.setStep(2);
                    break;
                case "整改不合格":
                    stepView.setStep(3);
                    break;
                case "整改合格":
                    stepView.setStep(4);
                    break;
            }

            // INVISIBLE keeps the fine views' space in the layout, so rows without a fine keep the
            // same height as rows with one.
            if (item.PunishedUserId > 0) {
                holder.setVisibility(R.id.tv_fine, View.VISIBLE);
                holder.setVisibility(R.id.tv_fine_name, View.VISIBLE);
                holder.setVisibility(R.id.tv_fine_money, View.VISIBLE);

                holder.setText(R.id.tv_fine_name, item.PunishedUserName);
                holder.setText(R.id.tv_fine_money, item.PunishedMoney + "元");
            } else {
                holder.setVisibility(R.id.tv_fine, View.INVISIBLE);
                holder.setVisibility(R.id.tv_fine_name, View.INVISIBLE);
                holder.setVisibility(R.id.tv_fine_money, View.INVISIBLE);
            }

            // A hidden-fine problem hides the fine section from every user except its creator,
            // compared by user id.
            if (item.IsProblemHideFine == 1 && item.qUserId != UserHelper.getUser().id) {

                holder.setVisibility(R.id.ll_fakuan, View.GONE);
            } else {
                holder.setVisibility(R.id.ll_fakuan, View.VISIBLE);
            }

            SwitchButton sb_pass = holder.getView(R.id.sb_pass);
            // The state is set without firing a change event, so the listener still attached from
            // a recycled row does not send confirm for the wrong item. The new listener is only
            // attached after this.
            sb_pass.setCheckedImmediatelyNoEvent(item.Status == 1);

            // Only the problem's creator can toggle. For the creator, the chickItem click handler
            // is removed, because a recycled row may still have the refusal toast attached.
            if (item.qUserId == UserHelper.getUser().id) {
                sb_pass.setEnabled(true);
                View chickItem = holder.getView(R.id.chickItem);
                chickItem.setOnClickListener(null);
                chickItem.setClickable(false);
            } else {
                sb_pass.setEnabled(false);
                holder.setOnClickListener(R.id.chickItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Toast.makeText(mContext, "对不起，该整改状态，只有拍摄该问题的示例应用账号可以操作，您没有操作权限！", Toast.LENGTH_SHORT).show();


                    }
                });

            }


            sb_pass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Sends the new state and the row position. confirmFinished then either
                    // reloads everything or rebinds the rows to undo the change.
                    mPresenter.confirm(item.qualityProblemId, isChecked, holder.getmPosition());
                }
            });
            holder.setText(R.id.tv_date_overtime, "整改天数" + item.RectificationDay + "天");

        }

        @Override
        public int getLayoutId() {
            return R.layout.item_quality_problem_list;
        }

    }

    @Override
    public void refreshListView(List<QualityProblemResponse.QualityProblem> datas) {

        // A null response is ignored and the list shown keeps its current rows.
        if (datas == null) {
            return;
        }
        Log.e("AllQualityProblemActiv", "从网络上获取数据===" + datas.size());
        mAdapter.replaceData(datas);

        // Cleared on the first non-null response even when it is empty, so later non-empty loads
        // never move the scroll position.
        if (firstOpen) {
            if (datas.size() > 0) {
                // On the first non-empty load only, the list scrolls past any header so the first
                // problem sits at the top instead of the month and filter header.
                lv_quality.setSelection(lv_quality.getHeaderViewsCount());
            }
            firstOpen = false;
        }

    }

    @Override
    public void loadDatas2List(List<QualityProblemResponse.QualityProblem> datas) {
        // Adds a load-more page after the rows already shown.
        mAdapter.addData(datas);
    }


    @Override
    public void setStepDatas(List<StepPopupResponse.AttributeBean> stepDatas) {
        // Ignored until searchPopView has been created by showPopup.
        if (searchPopView != null) {
            searchPopView.setDatas(stepDatas);
        }

    }

    /**
     * Does nothing when there is no network connection. The popup is built once, and its submit
     * routes content by contentType (0 province, 1 city, 2 zuid, 3 mdId) into the presenter. Only
     * a submit with searchStatus true reloads and closes the popup; other submits just store their
     * id, so the choices add up.
     */
    public void showCityPopupWindow(View parentView, View anchor) {

        if (!NetUtils.isConnected(AllQualityProblemActivity.this, true)) {
            return;
        }
        if (popupWindow == null) {
            popupWindow = new CitySelectorFullNetPopup(this, parentView, UserHelper.getUser().id + "", true);
            popupWindow.setOnSubmitListener(new CitySelectorFullNetPopup.OnSubmitListener() {
                @Override
                public void onSubmitContent(int content, int contentType, boolean searchStatus) {
                    switch (contentType) {
                        case 0:
                            mPresenter.setProvinceId(content);
                            break;
                        case 1:
                            mPresenter.setCityId(content);
                            break;
                        case 2:
                            mPresenter.setZuid(content);
                            break;
                        case 3:
                            mPresenter.setMdId(content);
                            break;
                    }
                    if (searchStatus) {
                        mPresenter.start();
                        popupWindow.dismiss();
                    }
                }
            });
        }
        popupWindow.showAsDropDown(anchor);
    }
}
