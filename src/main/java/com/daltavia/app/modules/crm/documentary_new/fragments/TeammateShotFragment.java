/*
 * Shows a pull-to-refresh list of shooting items, each row holding up to four photo thumbnails and
 * one video slot, under a summary line of fine and points. initView wires the views and adapter.
 * initData creates a TeamShotPresenter with the id taken from the host
 * DocumentaryMaterialAcceptanceActivity and starts it. The presenter answers through refreshData,
 * which sets the summary and replaces the adapter's rows. Pulling down asks the presenter again.
 * Tapping a thumbnail opens PicListsGradviewActivity for the whole item, and tapping a video
 * button opens VideoPlayActivity.
 */
package com.daltavia.app.modules.crm.documentary_new.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableRecycleView;
import com.selleto.module.camera.video_play.VideoPlayActivity;
import com.daltavia.app.R;
import com.daltavia.app.modules.crm.documentary_new.DocumentaryMaterialAcceptanceActivity;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CeLueDeatilsNodeInfoDateBean;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CeLueDetailsNodeInfoImgListBean;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CeLueDetailsNodeInfoItemBean;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CelueDetailsNodeInfoVideoBean;
import com.daltavia.app.modules.crm.documentary_new.fragments.teamshot.TeamShotContrat;
import com.daltavia.app.modules.crm.documentary_new.fragments.teamshot.TeamShotPresenter;
import com.daltavia.app.view.CheckPicView;

import java.util.List;

public class TeammateShotFragment extends BaseFragment implements TeamShotContrat.View {
    public static final int REQUESTCODE = 405;
    /**
     * Request code for the picture-grid screen opened from any thumbnail in
     * MyAdapter.setClickLister.
     */
    public static final int REQUEST_PREVIEW_ALL_PIC = 406;


    /**
     * Left empty; loading is started from initData instead.
     */
    @Override
    protected void onLazyLoad() {
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_myshot;
    }
    MyAdapter myAdapter;
    @Override
    public void initVariable() {

    }
    /**
     * Set in initData. The refresh listener below dereferences it, so a pull-down must not fire
     * before initData has run.
     */
    TeamShotPresenter teamShotPresenter;


    TextView myshot_tv;
    TextView upload_tv;
    PullToRefreshLayout refresh_view;
    @Override
    public void initView() {
        myshot_tv = (TextView) findView(R.id.myshot_tv);
        upload_tv = (TextView) findView(R.id.upload_tv);
        // The upload label stays hidden in this fragment.
        upload_tv.setVisibility(View.GONE);
        refresh_view = (PullToRefreshLayout) findView(R.id.refresh_view);
        PullableRecycleView content_view = (PullableRecycleView) findView(R.id.content_view);
        myshot_rv = content_view;
        // Pull-up is turned off, matching the empty onLoadMore below.
        myshot_rv.setCanPullUp(false);
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Results come back through refreshData, which also ends the refresh animation via
                // stopRefresh.
                teamShotPresenter.loadNetData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        myAdapter = new MyAdapter();
        // The layout manager is set before the adapter so the list can lay out rows as soon as
        // data arrives.
        myshot_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        myshot_rv.setAdapter(myAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        CL.e(TAG, "==请求网络==");
        // The presenter gets this fragment as its view, so its callbacks land in refreshData and
        // stopRefresh.
        teamShotPresenter = new TeamShotPresenter(this);
        // Casts the host activity, so this fragment only works inside
        // DocumentaryMaterialAcceptanceActivity. The id must be set before start so the first
        // request carries it.
        teamShotPresenter.setID(((DocumentaryMaterialAcceptanceActivity) getActivity()).getId());
        teamShotPresenter.start();
    }

    /**
     * Last non-null response. It is written only in refreshData and left unchanged when a null
     * response arrives.
     */
    CeLueDeatilsNodeInfoDateBean uploadCeLueDeatilsNodeInfoDateBean;

    @Override
    public void refreshData(CeLueDeatilsNodeInfoDateBean ceLueDeatilsNodeInfoDateBean) {
        // The loading dialog and refresh spinner are closed before the null check, so an empty
        // response still ends both.
        hindLoadingDialog();
        stopRefresh();
        if (ceLueDeatilsNodeInfoDateBean==null){
            return;
        }
        uploadCeLueDeatilsNodeInfoDateBean = ceLueDeatilsNodeInfoDateBean;
        String FineStr = "" + ceLueDeatilsNodeInfoDateBean.Fine;//获取罚金数
        String IntegralStr = "" + ceLueDeatilsNodeInfoDateBean.Integral;//获取奖励积分数
        String cmaaStr = getResources().getString(R.string.string_cmaa);
        // string_cmaa is filled with the fine first and the integral second. For example, Fine 50
        // and Integral 10 pass "50" and "10" in that order.
        String result = String.format(cmaaStr, FineStr, IntegralStr);
        myshot_tv.setText(result);
        // Replaces the whole row list rather than appending to it.
        myAdapter.replaceData(ceLueDeatilsNodeInfoDateBean.Item);
    }

    @Override
    public void stopRefresh() {
        // Always reports SUCCEED, including when the response was null.
        refresh_view.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void loadMoreData(CeLueDeatilsNodeInfoDateBean ceLueDeatilsNodeInfoDateBean) {

    }

    @Override
    public void stopLoadMore() {
        refresh_view.loadmoreFinish("加载成功");
    }

    PullableRecycleView myshot_rv;

    /**
     * Opens the player with the video's URL and a display name. Type 0 gets the "uploaded" label,
     * and any other type gets the "not uploaded" label.
     */
    public void startVideoPlayer(CelueDetailsNodeInfoVideoBean v) {
        Bundle bundle =new Bundle();
        bundle.putString("videoUrl",v.VideoUrl);
        if(v.type == 0){
            bundle.putString("videoName","已上传视频");
        }else {
            bundle.putString("videoName","未上传视频");
        }

        Launcher.openActivity(getActivity(), VideoPlayActivity.class, bundle);
    }

    /**
     * The bean is captured as final, so each button plays the video it was bound with.
     */
    private void setPlayClickLister(View view, final CelueDetailsNodeInfoVideoBean videoBean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVideoPlayer(videoBean);
            }
        });
    }

    /**
     * Rows use item_documentarymaterialacceptance with ViewHodler as the holder type. Because
     * ViewHodler's constructor runs ButterKnife.bind, convert can use both holder.getView lookups
     * and the bound fields.
     */
    class MyAdapter extends BaseQuickAdapter<CeLueDetailsNodeInfoItemBean, ViewHodler> {

        public MyAdapter() {
            super(R.layout.item_documentarymaterialacceptance);
        }

        @Override
        protected void convert(final ViewHodler holder, CeLueDetailsNodeInfoItemBean item) {
            CheckPicView pv_add = (CheckPicView) holder.getView(R.id.pv_add);
            CheckPicView pv_1 = (CheckPicView) holder.getView(R.id.pv_1);
            CheckPicView pv_2 = (CheckPicView) holder.getView(R.id.pv_2);
            CheckPicView pv_3 = (CheckPicView) holder.getView(R.id.pv_3);

            TextView item_time = (TextView) holder.getView(R.id.item_time);
            item_time.setText(item.StatusName);
            TextView title = (TextView) holder.getView(R.id.title);

            // Builds a grey, smaller suffix showing the fine and points. For example, Fine 50 and
            // Integral 10 give " (未拍摄罚款50元, 拍摄奖励积分10分)" after the title.
            String _title = " (未拍摄罚款"+item.Fine + "元, 拍摄奖励积分"+item.Integral+"分)";

            title.setText(Html.fromHtml(item.Title + "<font color='#b0b0b0'><small>" + _title + "</small></font>"));
            List<CeLueDetailsNodeInfoImgListBean> imgListBeanList = item.ImgList;
            // Thumbnails fill in list order. With 2 images, pv_add and pv_1 show images 0 and 1,
            // while pv_2 and pv_3 become invisible.
            if (!RuleUtils.isEmptyList(imgListBeanList)) {
                if(imgListBeanList.size()>0){
                    pv_add.setVisibility(View.VISIBLE);
                    pv_add.setStandardImg(imgListBeanList.get(0));
                    pv_add.setNum(0);
                    setClickLister(pv_add,item);
                }else {
                    // Holders are recycled, so every slot's visibility is set on each bind.
                    // INVISIBLE keeps the slot's space in the row.
                    pv_add.setVisibility(View.INVISIBLE);
                }
                if(imgListBeanList.size()>1){
                    pv_1.setVisibility(View.VISIBLE);
                    pv_1.setStandardImg(imgListBeanList.get(1));
                    pv_1.setNum(0);
                    setClickLister(pv_1,item);
                }else {
                    pv_1.setVisibility(View.INVISIBLE);
                }
                if(imgListBeanList.size()>2){
                    pv_2.setVisibility(View.VISIBLE);
                    pv_2.setStandardImg(imgListBeanList.get(2));
                    pv_2.setNum(0);
                    setClickLister(pv_2,item);
                }else {
                    pv_2.setVisibility(View.INVISIBLE);
                }
                // Six images make pv_3 show image 3 with the number 6. Exactly four images give 0
                // there, the same as the other slots.
                if(imgListBeanList.size()>3){
                    pv_3.setVisibility(View.VISIBLE);
                    pv_3.setStandardImg(imgListBeanList.get(3));
                    // the last thumbnail shows the total count when more images exist
                    if(item.ImgList.size()>4){
                        pv_3.setNum(imgListBeanList.size());
                    }else {
                        pv_3.setNum(0);
                    }
                    // All four thumbnails open the same grid for the whole item, not for the
                    // tapped image.
                    setClickLister(pv_3,item);
                }else {
                    pv_3.setVisibility(View.INVISIBLE);
                }

            } else {
                pv_add.setVisibility(View.INVISIBLE);
                pv_1.setVisibility(View.INVISIBLE);
                pv_2.setVisibility(View.INVISIBLE);
                pv_3.setVisibility(View.INVISIBLE);
            }
            final List<CelueDetailsNodeInfoVideoBean> list = item.Video;

            // These two slots are hidden on every bind, whatever the item holds.
            holder.pv4video.setVisibility(View.INVISIBLE);
            holder.pvAddVideo.setVisibility(View.GONE);

            // Only list.get(0) is bound to a slot. pv2Rl and pv3Rl are set only when the video
            // list is null.
            if (list != null) {
                if (list.size() > 0) {
                    CelueDetailsNodeInfoVideoBean bean = list.get(0);
                    holder.pv1Rl.setVisibility(View.VISIBLE);
                    holder.pv1Video.setVisibility(View.VISIBLE);
                    holder.pv1Video.setStandardImg(list.get(0));
                    holder.pv1Video.setVideoTime(list.get(0).VideoDuration);
                    holder.pv1Video.setNum(0);

                    // Type 0, labelled uploaded in startVideoPlayer, hides the checkbox and
                    // progress and disables the thumbnail. Other types show the checkbox and
                    // enable it.
                    if (bean.type == 0) {
                        holder.cbIsChecked1Video.setVisibility(View.GONE);
                        holder.progressBar1.setVisibility(View.GONE);
                        holder.progressBarTv1.setVisibility(View.GONE);
                        holder.pv1Video.setEnabled(false);
                    } else {
                        holder.cbIsChecked1Video.setVisibility(View.VISIBLE);
                        holder.progressBar1.setVisibility(View.VISIBLE);
                        // Progress is shown only while uploadStatus is positive. An uploadProgress
                        // of 40 displays as "40%".
                        if (bean.uploadStatus > 0) {
                            holder.progressBar1.setVisibility(View.VISIBLE);
                            holder.progressBarTv1.setVisibility(View.VISIBLE);
                            holder.progressBarTv1.setText(bean.uploadProgress + "%");
                        } else {
                            holder.progressBar1.setVisibility(View.GONE);
                            holder.progressBarTv1.setVisibility(View.GONE);
                        }
                        // The checked state is set both ways because a recycled checkbox keeps its
                        // previous state.
                        if (list.get(0).isChecked) {
                            holder.cbIsChecked1Video.setChecked(true);
                        } else {
                            holder.cbIsChecked1Video.setChecked(false);
                        }
                        holder.pv1Video.setEnabled(true);
                    }
                    // The play button is bound on every non-empty list, whatever the type.
                    setPlayClickLister(holder.ibVideo1, list.get(0));
                } else {
                    // An empty list hides the first video slot entirely.
                    holder.pv1Rl.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.pv1Rl.setVisibility(View.INVISIBLE);
                holder.pv2Rl.setVisibility(View.INVISIBLE);
                holder.pv3Rl.setVisibility(View.INVISIBLE);
            }

        }

        /**
         * Passes the whole item and From 1 to the grid screen. Using REQUEST_PREVIEW_ALL_PIC
         * through the fragment's startActivityForResult routes the result back to this fragment.
         */
        void setClickLister(View view,final CeLueDetailsNodeInfoItemBean ceLueDetailsNodeInfoItemBean){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PicListsGradviewActivity.class);
                    intent.putExtra("CeLueDetailsNodeInfoItemBean",ceLueDetailsNodeInfoItemBean);
                    intent.putExtra("From",1);
                    startActivityForResult(intent,REQUEST_PREVIEW_ALL_PIC);
                }
            });
        }
    }


    public static class ViewHodler extends BaseViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.pv_add)
        CheckPicView pvAdd;
        @BindView(R.id.pv_1)
        CheckPicView pv1;
        @BindView(R.id.pv_2)
        CheckPicView pv2;
        @BindView(R.id.pv_3)
        CheckPicView pv3;
        @BindView(R.id.lly_pics)
        LinearLayout llyPics;

        @BindView(R.id.pv_add_video)
        CheckPicView pvAddVideo;
        @BindView(R.id.pv_1_video)
        CheckPicView pv1Video;
        @BindView(R.id.cb_is_checked1_video)
        CheckBox cbIsChecked1Video;
        @BindView(R.id.ib_video_1)
        ImageButton ibVideo1;
        @BindView(R.id.progressBar1)
        ProgressBar progressBar1;
        @BindView(R.id.progressBar_tv1)
        TextView progressBarTv1;
        @BindView(R.id.pv_1_rl)
        RelativeLayout pv1Rl;
        @BindView(R.id.pv_2_video)
        CheckPicView pv2Video;
        @BindView(R.id.cb_is_checked2_video)
        CheckBox cbIsChecked2Video;
        @BindView(R.id.ib_video_2)
        ImageButton ibVideo2;
        @BindView(R.id.progressBar2)
        ProgressBar progressBar2;
        @BindView(R.id.progressBar_tv2)
        TextView progressBarTv2;
        @BindView(R.id.pv_2_rl)
        RelativeLayout pv2Rl;
        @BindView(R.id.pv_3_video)
        CheckPicView pv3Video;
        @BindView(R.id.cb_is_checked3_video)
        CheckBox cbIsChecked3Video;
        @BindView(R.id.ib_video_3)
        ImageButton ibVideo3;
        @BindView(R.id.progressBar3)
        ProgressBar progressBar3;
        @BindView(R.id.progressBar_tv3)
        TextView progressBarTv3;
        @BindView(R.id.pv_3_rl)
        RelativeLayout pv3Rl;
        @BindView(R.id.lly_video)
        LinearLayout llyVideo;
        @BindView(R.id.item_time)
        TextView itemTime;
        @BindView(R.id.ly_content)
        LinearLayout lyContent;
        @BindView(R.id.pv_4_video)
        CheckPicView pv4video;
        public ViewHodler(View view) {
            super(view);
            // The Unbinder returned here is not kept, so the bindings last as long as the holder.
            ButterKnife.bind(this, view);
        }
    }

    private String path;
    private CeLueDetailsNodeInfoItemBean selectItem;
}
