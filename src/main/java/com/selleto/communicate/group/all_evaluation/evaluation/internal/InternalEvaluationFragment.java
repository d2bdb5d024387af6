/*
 * Shows the internal evaluation list with pull-to-refresh and load-more paging. Each entry is
 * drawn as a right or left bubble depending on whether the logged-in user wrote it. initVariable
 * sets jjId and userId and then calls onLazyLoad, which builds an InternalEvaluationPresenter and
 * requests page 0; replies come back through refreshEvaluationList or loadMoreEvaluationList. The
 * index field tracks the current page across refresh, load-more and failed load-more. Tapping an
 * entry parses its ids and passes them to the host activity, which onAttach requires to implement
 * StartInternalEvaluation.
 */
package com.selleto.communicate.group.all_evaluation.evaluation.internal;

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
 * 内部评价Fragment
 */

public class InternalEvaluationFragment extends BaseFragment implements InternalEvaluationContract.View {
  PullableListView lvList;
  PullableRelativeLayout prlContent;
  InternalEvaluationContract.Presenter presenter;
  PullToRefreshLayout refreshView;
  /* 分页页码 */
  protected int index = 0;
  /**
   * Passed to the presenter's constructor in onLazyLoad, so a new value only applies to presenters
   * built after the change.
   */
  protected int jjId = 0;
  protected int userId = 0;
  Adapter adapter;
  private StartInternalEvaluation startInternalEvaluation;

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_internal_evaluation;
  }

  @Override
  public void initVariable() {
    jjId = 11182;
    userId = UserHelper.getLastLoginUserId();
    // This creates the presenter and starts the first request. The refresh listeners added in
    // initView use presenter, so this has to run before the first pull gesture.
    onLazyLoad();
  }

  @Override
  public void initView() {
    refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);
    lvList = (PullableListView) findView(R.id.lv_evaluation);
    prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
    // The container starts a pull up or down only when the list says it can be pulled that way.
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
    // The list starts empty; rows arrive only through replaceData and addData in the view
    // callbacks.
    adapter = new Adapter(getActivity(), new ArrayList<EvaluationResponse.AllEvaluation.Evaluation>());
    lvList.setAdapter(adapter);
    /* 查看内部评价信息 */
    lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int PhotosFolderId;
        boolean isShowButton;
        int evaluationUserId;
        int jjId;
        // Any parse failure, such as a null or non-numeric PhotosFolderId, resets all four values
        // to 0 and false. The host is still called, just with those defaults.
        try {
          PhotosFolderId = Integer.valueOf(adapter.getItem(position).PhotosFolderId);
          // userId becomes a string before the comparison, e.g. 42 becomes "42".
          isShowButton = adapter.getItem(position).isSelf(userId + "");
          evaluationUserId = Integer.valueOf(adapter.getItem(position).userid);
          jjId = Integer.valueOf(adapter.getItem(position).jjid);
        } catch (Exception e) {
          e.printStackTrace();
          PhotosFolderId = 0;
          isShowButton = false;
          evaluationUserId = 0;
          jjId = 0;
        }
        startInternalEvaluationActivity(PhotosFolderId, isShowButton, evaluationUserId,jjId);
      }
    });

    refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A refresh always goes back to page 0, and its reply replaces the whole list.
        index = 0;
        presenter.getEvaluationDatas(index,"",userId);
      }

      @Override
      public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page number goes up before the request. loadMoreEvaluationList steps it back when
        // the reply has no datas, so a failed page is asked for again; e.g. 2 goes to 3, the
        // request fails, and it returns to 2.
        index += 1;
        presenter.loadMoreEvaluationDatas(index,"",userId);
      }
    });
  }

  @Override
  protected void onLazyLoad() {
    presenter = new InternalEvaluationPresenter(this, jjId);
    presenter.getEvaluationDatas(index,"",userId);
  }


  @Override
  public void refreshEvaluationList(EvaluationResponse evaluationResponse) {
    // The pull state ends as SUCCEED even for the empty response sent on error; the presenter
    // reports the failure separately with a toast.
    refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    /* 加载失败时传入的空响应没有 datas */
    if (evaluationResponse.datas != null) {
      adapter.replaceData(evaluationResponse.datas.pjnr);
    }
  }

  @Override
  public void loadMoreEvaluationList(EvaluationResponse evaluationResponse) {
    refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    if (evaluationResponse.datas != null) {
      adapter.addData(evaluationResponse.datas.pjnr);
    } else if (index > 0) {
      index -= 1;
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host must implement StartInternalEvaluation, because item clicks are passed to it; any
    // other host fails as soon as the fragment attaches.
    if (context instanceof StartInternalEvaluation) {
      startInternalEvaluation = (StartInternalEvaluation) context;
    } else {
      throw new RuntimeException(context.toString()
        + " must implement OnFragmentInteractionListener");
    }
  }

  private void startInternalEvaluationActivity(int PhotosFolderId, boolean isShowButton, int evaluationUserId,int JJId) {
    startInternalEvaluation.startInternalEvaluation(PhotosFolderId, isShowButton, evaluationUserId,JJId);
  }


  class Adapter extends CommonAdapter<EvaluationResponse.AllEvaluation.Evaluation> {

    public Adapter(Context context, List<EvaluationResponse.AllEvaluation.Evaluation> datas) {
      super(context, datas);
    }

    /**
     * getView sets this just before calling getLayoutId, which reads it, so getLayoutId picks the
     * right layout only when called from getView for the same row.
     */
    boolean isSelf;

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
      isSelf = getItem(pos).isSelf(userId + "");
      int layoutId = getLayoutId();
      if (layoutId == 0) {
        return null;
      }
      // The incoming view is not passed on, so each row is built from the layout chosen for its
      // own item.
      ViewHolder holder = new ViewHolder(mContext, viewGroup, layoutId, pos);
      bindData(holder, getItem(pos));
      return holder.getConvertView();

    }

    @Override
    public int getLayoutId() {
      if (isSelf) {
        return R.layout.item_all_evaluation_right;
      } else {
        return R.layout.item_all_evaluation_left;
      }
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

      if (item != null) {
        /*如果拿到的数据不为空，就将数据显示到相应的控件上*/
        /*设置图标*/
        ImageLoaderTools.displayImage(item.userimg, riv_user_icon, ImageLoaderTools.getUserIconImageOptions());
        tv_time.setText(item.pjsj);
        tv_username.setText(item.username);
        tv_advantage.setText("优点：" + item.yd);
        tv_drawback.setText("缺点：" + item.qd);
        tv_suggest.setText("建议：" + item.jy);
        tv_content.setText(item.Content);
        // Non-empty free-text Content replaces the three advantage, drawback and suggestion lines;
        // otherwise those three show and the content line hides. Both branches set all four
        // visibilities.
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
        // A null or empty fs shows "0 分".
        tv_evaluate_score.setText(StringUtils.isEmpty(item.fs) ? "0 分" : item.fs + " 分");
        int star = 0;
        try {
          // Integer division by 10 gives the star count: fs "85" gives 8 stars and "9" gives 0; a
          // non-numeric fs leaves 0.
          star = Integer.valueOf(item.fs) / 10;
        } catch (Exception e) {
          e.printStackTrace();
        }
        rb_evaluate.setRating(star);
        tv_access_level.setText(item.AssessName);
        tv_evaluate_user.setText(item.jname);
        tv_step_name.setText(item.att6);
        // Tapping the avatar opens a chat with that entry's user, passing from=2 along with the
        // chat id and title.
        riv_user_icon.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            Intent intent = new Intent(getActivity(), ChatNewActivity.class);
            intent.putExtra("from", 2);
            intent.putExtra("ChatId", item.userid);
            intent.putExtra("ChatTitle", item.username);
            startActivity(intent);
          }
        });
      }
    }

  }
}
