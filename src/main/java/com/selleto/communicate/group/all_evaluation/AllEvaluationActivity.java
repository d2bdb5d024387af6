/*
 * Shows a paged list of evaluations for the record given in the start intent, with header counts
 * and a four-way filter. Pull down, a filter change and the first load all reset the page index to
 * 0 and call loadNetData, which replaces the list. Pull up increments the index and calls
 * loadMoreData, which appends. The presenter calls back into showDatas or showMoreDatas on success
 * and on failure alike. The fields index and typeId are shared by all these paths, so a request
 * always uses the latest filter.
 */
package com.selleto.communicate.group.all_evaluation;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selleto.communicate.R;
import com.selleto.communicate.group.all_evaluation.evaluation_fine.EvaluationFineActivity;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.view.RoundImageView;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class AllEvaluationActivity extends BaseActivity implements AllEvaluationContract.View {

    /**
     * Intent keys read in initVariable. A missing value falls back to 0 or false.
     */
    public static final String EXTRA_JJID = "EXTRA_JJID";
    public static final String EXTRA_IS_OWNER = "EXTRA_IS_OWNER";
    public static final String EXTRA_USERID = "EXTRA_USERID";

    LinearLayout ll_penalty;
    TextView tv_normal;
    TextView tv_overtime;
    TextView tv_not_evaluated;
    TextView tv_penalty_amount;
    RadioGroup rg_evaluation;
    PullToRefreshLayout refreshView;
    PullableListView lvList;
    PullableRelativeLayout prlContent;
    TextView tv_empty_data;

    Adapter adapter;
    protected int jjId;
    protected int userId;
    /**
     * Page number sent to the server; it is 0 for the first page.
     */
    protected int index = 0;
    AllEvaluationContract.Presenter presenter;
    /**
     * Filter sent as the "userid" parameter. An empty string means all evaluations.
     */
    String typeId = "";
    boolean isOwner;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_all_evaluation;
    }

    @Override
    public void initVariable() {
        jjId = getIntent().getIntExtra(EXTRA_JJID, 0);
        userId = getIntent().getIntExtra(EXTRA_USERID, 0);
        isOwner = getIntent().getBooleanExtra(EXTRA_IS_OWNER, false);

        // The presenter keeps jjId for every request, so it must be built after the extras are
        // read.
        presenter = new AllEvaluationPresenter(this, jjId);
    }

    @Override
    public void initView() {
        initTitle();

        ll_penalty = findView(R.id.ll_penalty);
        tv_normal = findView(R.id.tv_normal);
        tv_overtime = findView(R.id.tv_overtime);
        tv_not_evaluated = findView(R.id.tv_not_evaluated);
        tv_penalty_amount = findView(R.id.tv_penalty_amount);
        rg_evaluation = findView(R.id.rg_evaluation);

        refreshView = findView(R.id.refresh_view);
        lvList = findView(R.id.lv_evaluation);
        prlContent = findView(R.id.prl_content);
        tv_empty_data = findView(R.id.tv_empty_data);
        // The wrapper asks the list whether it is scrolled to an end, so pulling only starts at
        // the top or bottom of the list.
        prlContent.setOnCheckPullUpListener(new PullableRelativeLayout.OnCheckPullUpListener() {
            @Override
            public boolean onCheckPullUp() {
                return lvList.canPullUp();
            }
        });
        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                return lvList.canPullDown();
            }
        });
        // Starts empty; showDatas fills it after the first request returns.
        adapter = new Adapter(AllEvaluationActivity.this, new ArrayList<>());
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int PhotosFolderId;
                boolean isShowButton;
                int evaluationUserId;
                // If any field is missing or not numeric, all three values fall back to 0 or
                // false. Navigation still happens, with those defaults.
                try {
                    PhotosFolderId = Integer.valueOf(adapter.getItem(position).PhotosFolderId);
                    isShowButton = adapter.getItem(position).isSelf("" + userId);
                    evaluationUserId = Integer.valueOf(adapter.getItem(position).userid);
                } catch (Exception e) {
                    e.printStackTrace();
                    PhotosFolderId = 0;
                    isShowButton = false;
                    evaluationUserId = 0;
                }

                startInternalEvaluationActivity(PhotosFolderId, isShowButton, evaluationUserId);
            }
        });
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh always goes back to page 0, so the list is replaced rather than
                // appended.
                index = 0;
                presenter.loadNetData(index, typeId, userId);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Advanced before the request. showMoreDatas moves it back if the response has no
                // data.
                index += 1;
                presenter.loadMoreData(index, typeId, userId);
            }
        });
        rg_evaluation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_all gives "", rb_mine gives the user id (for example "42"), rb_owner gives
                // "0" and rb_other gives "1". Only "1" makes the presenter also send u1.
                if (checkedId == R.id.rb_all) {
                    typeId = "";
                } else if (checkedId == R.id.rb_mine) {
                    typeId = userId + "";
                } else if (checkedId == R.id.rb_owner) {
                    typeId = "0";
                } else if (checkedId == R.id.rb_other) {
                    typeId = "1";
                }
                // A new filter restarts paging; otherwise the next load more would ask for a page
                // of the old filter.
                index = 0;
                presenter.loadNetData(index, typeId, userId);
            }
        });
        ll_penalty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.openActivity(AllEvaluationActivity.this, EvaluationFineActivity.class);
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("全部评价");

        // The right-hand title action is shown unless the app's label equals one fixed name. If
        // the package lookup fails, it stays shown.
        boolean isshow = true;
        PackageManager pm = getPackageManager();
        ApplicationInfo info = null;
        try {
            info = pm.getApplicationInfo(this.getPackageName(), 0);
            String appName = info.loadLabel(pm).toString();
            if (appName.equals("e居宝")) {
                isshow = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (isshow) {
            mTopBar.setRightText("所有评价", new TopBar.OnTitleClickListener() {
                @Override
                public void onClick() {
                    toEvaluationManagerActivity();
                }
            });
        }
    }

    /**
     * Empty here; subclasses override it to navigate.
     */
    protected void toEvaluationManagerActivity() {

    }

    @Override
    public void showDatas(AllEvaluationResponse response) {
        // The refresh spinner is stopped even on failure, because the presenter sends an empty
        // response then.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        // a failed request delivers a response without datas
        List<AllEvaluationResponse.AllEvaluation.Evaluation> list = response.datas == null
                ? new ArrayList<AllEvaluationResponse.AllEvaluation.Evaluation>() : response.datas.pjnr;
        // On failure an empty list replaces the current items, so the empty page is shown.
        adapter.replaceData(list);
        showHeaderData(response.datas);
        if (RuleUtils.isEmptyList(list)) {
            showEmptyPage();
        } else {
            hideEmptyOrErrorPage();
        }
    }

    @Override
    public void showMoreDatas(AllEvaluationResponse response) {
        // It appends the page and refreshes the header counts. A failed load more delivers a
        // response without datas, so the items already shown stay and the next load more asks
        // for the same page again.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        if (response.datas != null) {
            adapter.addData(response.datas.pjnr);
        } else if (index > 0) {
            index -= 1;
        }
        // With null datas the header keeps its earlier counts.
        showHeaderData(response.datas);
    }

    @Override
    public void startEvaluation(AllEvaluationResponse response) {

    }

    @Override
    public void hideEmptyOrErrorPage() {
        tv_empty_data.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyPage() {
        tv_empty_data.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // First load: page 0 with the "all" filter, since typeId starts as "".
        presenter.loadNetData(index, typeId, userId);
    }

    // Opens the evaluation detail; subclasses supply the navigation
    protected void startInternalEvaluationActivity(int PhotosFolderId, boolean isShowButton, int evaluationUserId) {
    }

    /**
     * The four header numbers come straight from the response integers. A null block leaves the
     * previous text in place.
     */
    private void showHeaderData(AllEvaluationResponse.AllEvaluation datas) {
        if (datas != null) {
            tv_normal.setText(datas.zcpj + "");
            tv_overtime.setText(datas.cspj + "");
            tv_not_evaluated.setText(datas.wpj + "");
            tv_penalty_amount.setText(datas.fk + "");
        }
    }

    /**
     * The layout is passed to setView before setData, because setData writes to the views that
     * setView looks up.
     */
    private void showFineDescriptionDialog(String description, int overTimeAmount, int notEvaluatedAnount) {
        PenaltyDescriptionDialog dialog = new PenaltyDescriptionDialog(AllEvaluationActivity.this);
        dialog.setView(View.inflate(AllEvaluationActivity.this, R.layout.dialog_penalty_description, null));
        dialog.setData(description, overTimeAmount, notEvaluatedAnount);
        dialog.show();
    }


    /**
     * Rows use one of two layouts, depending on whether the evaluation was written by the current
     * user.
     */
    class Adapter extends CommonAdapter<AllEvaluationResponse.AllEvaluation.Evaluation> {
        /**
         * Set in getView just before getLayoutId reads it, so the two calls must stay in that
         * order.
         */
        boolean isSelf;

        public Adapter(Context context, List<AllEvaluationResponse.AllEvaluation.Evaluation> datas) {
            super(context, datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            isSelf = getItem(position).isSelf("" + userId);
            int layoutId = getLayoutId();

            if (layoutId == 0) {
                return null;
            }
            // convertView is not passed in, so every row is inflated anew. This keeps the left and
            // right layouts from being mixed up by recycling.
            ViewHolder holder = new ViewHolder(mContext, parent, layoutId, position);
            bindData(holder, getItem(position));
            return holder.getConvertView();
        }

        @Override
        public void bindData(ViewHolder holder, AllEvaluationResponse.AllEvaluation.Evaluation item) {
            TextView tv_time = holder.getView(R.id.tv_time);
            RoundImageView riv_user_icon = holder.getView(R.id.riv_user_icon);
            TextView tv_username = holder.getView(R.id.tv_username);
            TextView tv_advantage = holder.getView(R.id.tv_advantage);
            TextView tv_drawback = holder.getView(R.id.tv_drawback);
            TextView tv_suggest = holder.getView(R.id.tv_suggest);
            TextView tv_content = holder.getView(R.id.tv_content);
            TextView tv_room_number = holder.getView(R.id.tv_room_number);
            TextView tv_evaluate_score = holder.getView(R.id.tv_evaluate_score);
            TextView tv_access_level = holder.getView(R.id.tv_access_level);
            TextView tv_evaluate_user = holder.getView(R.id.tv_evaluate_user);
            TextView tv_step_name = holder.getView(R.id.tv_step_name);
            RatingBar rb_evaluate = holder.getView(R.id.rb_evaluate);

            if (item != null) {
                ImageLoaderTools.displayImage(item.userimg, riv_user_icon, ImageLoaderTools.getUserIconImageOptions());
                tv_time.setText(item.pjsj);
                tv_username.setText(item.username);
                tv_advantage.setText("优点：" + item.yd);
                tv_drawback.setText("缺点：" + item.qd);
                tv_suggest.setText("建议：" + item.jy);
                tv_content.setText(item.Content);

                // A free-text Content replaces the three separate fields. When Content is empty,
                // the advantage, drawback and suggestion lines are shown instead.
                if (!StringUtils.isEmpty(item.Content)) {
                    tv_advantage.setVisibility(View.GONE);
                    tv_drawback.setVisibility(View.GONE);
                    tv_suggest.setVisibility(View.GONE);
                    tv_content.setVisibility(View.VISIBLE);
                } else {
                    tv_advantage.setVisibility(View.VISIBLE);
                    tv_drawback.setVisibility(View.VISIBLE);
                    tv_suggest.setVisibility(View.VISIBLE);
                    tv_content.setVisibility(View.GONE);
                }
                tv_room_number.setText(item.Room_Number);
                // A missing score shows "0 分"; otherwise it shows the raw string plus " 分".
                tv_evaluate_score.setText(StringUtils.isEmpty(item.fs) ? ("0 分") : (item.fs + " 分"));
                int star = 0;
                try {
                    // The score is divided by 10 with integer division, so "85" gives 8 stars. A
                    // null or non-numeric score throws, and the rating stays 0.
                    star = Integer.valueOf(item.fs) / 10;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                rb_evaluate.setRating(star);
                tv_access_level.setText(item.AssessName);
                tv_evaluate_user.setText(item.jname);
                tv_step_name.setText(item.att6);
            }
        }

        @Override
        public int getLayoutId() {
            if (isSelf) {
                return R.layout.item_all_evaluation_right;
            } else {
                return R.layout.item_all_evaluation_left;
            }
        }
    }
}
