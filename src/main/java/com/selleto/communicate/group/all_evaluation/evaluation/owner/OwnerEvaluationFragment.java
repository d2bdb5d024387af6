/*
 * Shows evaluation entries in a list, using a right-hand row layout for entries whose userid
 * matches the logged-in user and a left-hand one for all others. initVariable reads the user id
 * and starts the first request through OwnerEvaluationPresenter. A pull-down asks for page 0 again
 * and a pull-up asks for the next page. The presenter answers through refreshEvaluationList, which
 * replaces the rows, or loadMoreEvaluationList, which appends them. Tapping a row passes that
 * entry's parsed ids to the host activity, and tapping an avatar opens a chat with the entry's
 * author.
 */
package com.selleto.communicate.group.all_evaluation.evaluation.owner;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selleto.communicate.R;
import com.selleto.communicate.group.all_evaluation.StartInternalEvaluation;
import com.selleto.communicate.group.chat_new.ChatNewActivity;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.view.RoundImageView;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists evaluations with pull-down refresh and pull-up paging; index tracks the last page
 * requested, and steps back when a load more fails. The host activity must implement
 * StartInternalEvaluation.
 */
public class OwnerEvaluationFragment extends BaseFragment implements OwnerEvaluationContract.View {

    /**
     * Null until onLazyLoad runs; the first load and every pull listener go through it.
     */
    OwnerEvaluationContract.Presenter presenter;
    protected int jjId;
    /**
     * Sent as the index parameter. A pull-down sets it to 0, so the first pull-up after a refresh
     * asks for index 1.
     */
    protected int index = 0;
    /**
     * Logged-in user id, compared as text with each entry's userid to choose row layouts and the
     * row-tap flag.
     */
    protected int userId;
    PullToRefreshLayout refreshView;
    PullableListView lvList;
    PullableRelativeLayout prlContent;
    Adapter adapter;
    private StartInternalEvaluation startInternalEvaluation;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_owner_evaluation;
    }

    @Override
    public void initVariable() {
        jjId = 11182;
        // Read only once, so rows and taps keep using the id from when the fragment was set up.
        userId = UserHelper.getLastLoginUserId();
        // Creates the presenter and starts the first-page request with index 0.
        onLazyLoad();
    }

    @Override
    public void initView() {
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);
        lvList = (PullableListView)findView(R.id.lv_evaluation);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);

        // Pull gestures on the container are allowed only when the inner list reports it can be
        // pulled, so the list's own scroll position decides whether a refresh or a load more
        // starts.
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

        // Starts empty; rows arrive only through replaceData and addData when responses come back.
        adapter = new Adapter(getActivity(),new ArrayList<EvaluationResponse.AllEvaluation.Evaluation>());
        lvList.setAdapter(adapter);

        // 内部评论
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                int PhotosFolderId;
                boolean isShowButton ;
                int evaluationUserId;
                int JJId;
                // Any null or non-numeric id makes Integer.valueOf throw, and the catch then
                // resets all four values, even ones that parsed. For example, PhotosFolderId "12"
                // with a null jjid passes 0, false, 0, 0.
                try {
                    PhotosFolderId = Integer.valueOf(adapter.getItem(position).PhotosFolderId);
                    // True only for entries written by the logged-in user.
                    isShowButton = adapter.getItem(position).isSelf(userId + "");
                    evaluationUserId = Integer.valueOf(adapter.getItem(position).userid);
                    JJId = Integer.valueOf(adapter.getItem(position).jjid);
                } catch (Exception e) {
                    e.printStackTrace();
                    PhotosFolderId = 0;
                    isShowButton = false;
                    evaluationUserId = 0;
                    JJId = 0;
                }


                startInternalEvaluationActivity(PhotosFolderId,isShowButton,evaluationUserId,JJId);
            }
        });


        // 下拉刷新
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Paging restarts from the top; when this page returns, the rows are replaced, not
                // appended.
                index = 0;
                presenter.getEvaluationDatas(index,"",userId);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Raised before the request goes out, so the presenter gets the new page number;
                // starting from 0, the first pull-up asks for 1.
                index++;
                presenter.loadMoreEvaluationDatas(index,"",userId);
            }
        });
    }


    @Override
    protected void onLazyLoad() {
        // Each call builds a new presenter that replaces the field, so later pulls use the newest
        // one.
        presenter = new OwnerEvaluationPresenter(this,jjId);
        presenter.getEvaluationDatas(index,"",userId);
    }

    @Override
    public void refreshEvaluationList(EvaluationResponse evaluationResponse) {
        // The header is closed as succeeded on failures too, since the presenter reports errors
        // only through its toast and an empty response.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        // an empty response (sent on errors) carries no datas
        adapter.replaceData(evaluationResponse.datas == null
                ? new ArrayList<EvaluationResponse.AllEvaluation.Evaluation>()
                : evaluationResponse.datas.pjnr);
    }

    @Override
    public void loadMoreEvaluationList(EvaluationResponse evaluationResponse) {
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        // A null datas means the page failed. The rows stay as they are and index drops by one
        // unless it is already 0, so the next pull-up asks for the same page again. For example,
        // index 3 fails and drops to 2, and the next pull-up requests 3.
        if (evaluationResponse.datas != null) {
            adapter.addData(evaluationResponse.datas.pjnr);
        } else if (index > 0) {
            index--;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is captured at attach time, before any row tap can call it. A host without
        // StartInternalEvaluation stops the fragment from attaching with a RuntimeException.
        if (context instanceof StartInternalEvaluation) {
            startInternalEvaluation = (StartInternalEvaluation) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    private void startInternalEvaluationActivity(int PhotosFolderId,boolean isShowButton,int evaluationUserId,int JJId) {
        startInternalEvaluation.startInternalEvaluation(PhotosFolderId,isShowButton,evaluationUserId,JJId);
    }

    /**
     * Builds a fresh row view on every getView call and keeps isSelf as a field shared between
     * getView and getLayoutId.
     */
    class Adapter extends CommonAdapter<EvaluationResponse.AllEvaluation.Evaluation> {

        boolean isSelf;

        public Adapter(Context context, List<EvaluationResponse.AllEvaluation.Evaluation> datas) {
            super(context, datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Must be set before getLayoutId below, which reads this field rather than taking the
            // position.
            isSelf = getItem(position).isSelf(userId + "");
            int layoutId = getLayoutId();
            if (layoutId == 0){
                return null;
            }
            // convertView is not passed in, so views from scrolled-off rows are not reused.
            ViewHolder holder = new ViewHolder(mContext, parent, layoutId, position);
            bindData(holder,getItem(position));
            return holder.getConvertView();
        }

        @Override
        public void bindData(ViewHolder holder, final EvaluationResponse.AllEvaluation.Evaluation item) {

            TextView tv_time = (TextView) holder.getView(R.id.tv_time);
            RoundImageView riv_user_icon = (RoundImageView) holder.getView(R.id.riv_user_icon);
            TextView tv_username = (TextView) holder.getView(R.id.tv_username);
            TextView tv_advantage = (TextView) holder.getView(R.id.tv_advantage);
            TextView tv_drawback = (TextView) holder.getView(R.id.tv_drawback);
            TextView tv_suggest = (TextView) holder.getView(R.id.tv_suggest);
            TextView tv_content = (TextView) holder.getView(R.id.tv_content);
            TextView tv_room_number = (TextView) holder.getView(R.id.tv_room_number);
            TextView tv_evaluate_score = (TextView) holder.getView(R.id.tv_evaluate_score);
            TextView tv_access_level = (TextView) holder.getView(R.id.tv_access_level);
            TextView tv_evaluate_user = (TextView) holder.getView(R.id.tv_evaluate_user);
            TextView tv_step_name = (TextView) holder.getView(R.id.tv_step_name);
            RatingBar rb_evaluate = (RatingBar) holder.getView(R.id.rb_evaluate);

            // A null item leaves the row as the layout inflated it, with no text and no avatar
            // click.
            if (null != item){
                ImageLoaderTools.displayImage(item.userimg,riv_user_icon, ImageLoaderTools.getUserIconImageOptions());

                tv_time.setText(item.pjsj);
                tv_username.setText(item.username);
                tv_advantage.setText("优点：" + item.yd);
                tv_drawback.setText("缺点：" + item.qd);
                tv_suggest.setText("建议：" + item.jy);
                tv_content.setText(item.Content);
                // Non-empty Content shows only tv_content; when it is empty, the three prefixed
                // lines from yd, qd and jy show instead.
                if (!StringUtils.isEmpty(item.Content)){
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
                tv_evaluate_score.setText(StringUtils.isEmpty(item.fs) ? "0 分" : item.fs + " 分");
                int star;
                // Stars come from fs by integer division by 10, so "85" gives 8 and "9" gives 0. A
                // null or non-numeric fs throws and gives 0, while the score text above shows "0
                // 分" only for an empty fs.
                try {
                    star = Integer.valueOf(item.fs) / 10;
                } catch (Exception e) {
                    e.printStackTrace();
                    star = 0;
                }
                //条评内评星星数目
                rb_evaluate.setRating(star);

                tv_access_level.setText(item.AssessName);
                tv_evaluate_user.setText(item.jname);
                tv_step_name.setText(item.att6);

                // 进入聊天界面
                riv_user_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // item is final, so each avatar's listener opens the chat for its own
                        // row's userid and username.
                        Intent intent = new Intent(getActivity(), ChatNewActivity.class);
                        intent.putExtra("from", 2);
                        intent.putExtra("ChatId", item.userid);
                        intent.putExtra("ChatTitle", item.username);
                        startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getLayoutId() {
            // Depends on isSelf from the latest getView, so the layout matches the row being built
            // only when this is called right after that assignment.
            if (isSelf){
                return R.layout.item_all_evaluation_right;
            } else {
                return R.layout.item_all_evaluation_left;
            }
        }
    }
}
