/*
 * Shows the shooting steps of one node as a pull-to-refresh list, loaded through TeamShotPresenter
 * and delivered to the TeamShotContrat.View callbacks, mainly refreshData. onAttach reads the "ID"
 * and "jiedian_ID" arguments, and initData passes them to the presenter before starting it. The
 * pull-down listener also uses that presenter. Each row shows up to four photo thumbnails and the
 * step's first video. Tapping a photo opens the whole step in PicListsGradviewActivity, and
 * tapping the video's play button opens VideoPlayActivity. Uploading and pull-up loading are
 * switched off in this view.
 */
package com.selleto.customer.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selleto.customer.R;
import com.selleto.customer.bean.CeLueDeatilsNodeInfoDateBean;
import com.selleto.customer.bean.CeLueDetailsNodeInfoImgListBean;
import com.selleto.customer.bean.CeLueDetailsNodeInfoItemBean;
import com.selleto.customer.bean.CelueDetailsNodeInfoVideoBean;
import com.selleto.customer.mvp.TeamShotContrat;
import com.selleto.customer.mvp.TeamShotPresenter;
import com.selleto.customer.view.CheckPicViewssss;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableRecycleView;
import com.selleto.module.camera.video_play.VideoPlayActivity;
import com.selleto.module.worksitelistlibrary.seepics.PicListsGradviewActivity;

import java.util.List;

public class TeammateShotFragment extends BaseFragment implements TeamShotContrat.View
{
    public static final int REQUESTCODE = 405;
    /**
     * Request code used when opening the picture preview from a photo thumbnail.
     */
    public static final int REQUEST_PREVIEW_ALL_PIC = 406;
    TextView myshot_tv;
    TextView upload_tv;
    MyAdapter myAdapter;
    PullToRefreshLayout refresh_view;
    PullableRecycleView myshot_rv;
    /**
     * Last non-null bean received by refreshData; a null response leaves the previous value in
     * place.
     */
    CeLueDeatilsNodeInfoDateBean uploadCeLueDeatilsNodeInfoDateBean;
    TeamShotPresenter teamShotPresenter;
    private CeLueDetailsNodeInfoItemBean selectItem;
    private String path;
    private String TAG = MyShotFragment.class.getSimpleName();
    private String jiedianID;
    private int id_2;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // getArguments() must be non-null here. A missing "ID" becomes 0 and a missing
        // "jiedian_ID" becomes null.
        id_2 = getArguments().getInt("ID", 0);
        jiedianID = getArguments().getString("jiedian_ID");
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.fragment_myshot;
    }

    @Override
    public void initVariable()
    {

    }

    @Override
    public void initView()
    {
        myshot_tv = (TextView) findView(R.id.myshot_tv);
        upload_tv = (TextView) findView(R.id.upload_tv);
        // This view only shows results, so the upload entry in the shared layout is hidden.
        upload_tv.setVisibility(View.GONE);
        refresh_view = (PullToRefreshLayout) findView(R.id.refresh_view);
        myshot_rv = (PullableRecycleView) findView(R.id.content_view);
        // Only pull-down refresh is used, and onLoadMore below does nothing.
        myshot_rv.setCanPullUp(false);
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
            {
                // Relies on teamShotPresenter, which initData assigns.
                teamShotPresenter.loadNetData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
            {

            }
        });
        myAdapter = new MyAdapter();
        myshot_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        myshot_rv.setAdapter(myAdapter);
    }

    @Override
    public void initData()
    {
        super.initData();
        CL.e(TAG,"==请求网络==");
        // The ID and node id must be set before start() so that the first request uses them.
        teamShotPresenter = new TeamShotPresenter(this);
        teamShotPresenter.setID(id_2);
        teamShotPresenter.setJiedianID(jiedianID);
        teamShotPresenter.start();
    }

    @Override
    protected void onLazyLoad()
    {

    }
    @Override
    public void refreshData(CeLueDeatilsNodeInfoDateBean ceLueDeatilsNodeInfoDateBean)
    {
        // The dialog and refresh indicator are cleared before the null check, so a failed load
        // still ends the spinner.
        hindLoadingDialog();
        stopRefresh();

        if (ceLueDeatilsNodeInfoDateBean == null)
        {
            return;
        }
        uploadCeLueDeatilsNodeInfoDateBean = ceLueDeatilsNodeInfoDateBean;
        // Fine and Integral are turned into strings and fill string_cmaa in that order; for
        // example Fine 50 and Integral 10 pass "50" and "10".
        String FineStr = ceLueDeatilsNodeInfoDateBean.Fine + "";
        String IntegralStr = ceLueDeatilsNodeInfoDateBean.Integral + "";
        String cmaaStr = getResources().getString(R.string.string_cmaa);
        String result = String.format(cmaaStr, FineStr, IntegralStr);
        myshot_tv.setText(result);
        // Replaces all rows with the new step list rather than appending to them.
        myAdapter.replaceData(ceLueDeatilsNodeInfoDateBean.Item);
    }

    @Override
    public void stopRefresh()
    {
        // Always reports SUCCEED, whatever the result of the load was.
        refresh_view.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void loadMoreData(CeLueDeatilsNodeInfoDateBean ceLueDeatilsNodeInfoDateBean)
    {


    }

    @Override
    public void stopLoadMore()
    {
        refresh_view.loadmoreFinish("加载成功");
    }

    /**
     * Opens the player for one video. Type 0 gets the "uploaded video" title and any other type
     * gets "not uploaded video".
     */
    public void startVideoPlayer(CelueDetailsNodeInfoVideoBean video)
    {
        Bundle bundle = new Bundle();
        bundle.putString("videoUrl", video.VideoUrl);
        if (video.type == 0)
        {
            bundle.putString("videoName", "已上传视频");
        }
        else
        {
            bundle.putString("videoName", "未上传视频");
        }
        Launcher.openActivity(getActivity(),VideoPlayActivity.class,bundle);
    }
    /**
     * Binds one CeLueDetailsNodeInfoItemBean per row to the item_documentarymaterialacceptance_new
     * layout.
     */
    class MyAdapter extends BaseQuickAdapter<CeLueDetailsNodeInfoItemBean, BaseViewHolder>
    {
        public MyAdapter()
        {
            super(R.layout.item_documentarymaterialacceptance_new);
        }

        @Override
        protected void convert(BaseViewHolder holder, CeLueDetailsNodeInfoItemBean item)
        {
            CheckPicViewssss pv_add = holder.getView(R.id.pv_add);
            CheckPicViewssss pv_1 = holder.getView(R.id.pv_1);
            CheckPicViewssss pv_2 = holder.getView(R.id.pv_2);
            CheckPicViewssss pv_3 = holder.getView(R.id.pv_3);
            TextView item_time = (TextView) holder.getView(R.id.item_time);
            TextView tv_title = (TextView) holder.getView(R.id.tv_title);
            TextView title = (TextView) holder.getView(R.id.title);

            View pv_add_View = holder.getView(R.id.pv_add);
            View pv_1_View = holder.getView(R.id.pv_1);
            View pv_2_View = holder.getView(R.id.pv_2);
            View pv_3_View = holder.getView(R.id.pv_3);
            View lly_pics = holder.getView(R.id.lly_pics);
            CheckPicViewssss pvAddVideo = holder.getView(R.id.pv_add_video);
            CheckPicViewssss pv1Video = holder.getView(R.id.pv_1_video);
            CheckBox cbIsChecked1Video = (CheckBox) holder.getView(R.id.cb_is_checked1_video);
            ImageButton ibVideo1 = (ImageButton) holder.getView(R.id.ib_video_1);
            ProgressBar progressBar1 = (ProgressBar) holder.getView(R.id.progressBar1);
            TextView progressBarTv1 = (TextView) holder.getView(R.id.progressBar_tv1);
            RelativeLayout pv1Rl = (RelativeLayout) holder.getView(R.id.pv_1_rl);
            CheckPicViewssss pv2Video = holder.getView(R.id.pv_2_video);
            CheckBox cbIsChecked2Video = (CheckBox) holder.getView(R.id.cb_is_checked2_video);
            ImageButton ibVideo2 = (ImageButton) holder.getView(R.id.ib_video_2);
            ProgressBar progressBar2 = (ProgressBar) holder.getView(R.id.progressBar2);
            TextView progressBarTv2 = (TextView) holder.getView(R.id.progressBar_tv2);
            RelativeLayout pv2Rl = (RelativeLayout) holder.getView(R.id.pv_2_rl);
            CheckPicViewssss pv3Video = holder.getView(R.id.pv_3_video);
            CheckBox cbIsChecked3Video = (CheckBox) holder.getView(R.id.cb_is_checked3_video);
            ImageButton ibVideo3 = (ImageButton) holder.getView(R.id.ib_video_3);
            ProgressBar progressBar3 = (ProgressBar) holder.getView(R.id.progressBar3);
            TextView progressBarTv3 = (TextView) holder.getView(R.id.progressBar_tv3);
            RelativeLayout pv3Rl = (RelativeLayout) holder.getView(R.id.pv_3_rl);
            View vdieo_lly = holder.getView(R.id.lly_video);

            View time_tv = holder.getView(R.id.item_time);//时间
            View button_item = holder.getView(R.id.ly_content);

            // This slot is always hidden further down.
            CheckPicViewssss pv4video = holder.getView(R.id.pv_4_video);//没用
            item_time.setText(item.StatusName);
            // Gray small suffix after the step title, built from the item's fine and points. For
            // example, Fine 20 and Integral 5 give " (未拍摄罚款20元, 拍摄奖励积分5分)".
            String _title = " (未拍摄罚款" + item.Fine + "元, 拍摄奖励积分" + item.Integral + "分)";
            //步骤
            title.setText(Html.fromHtml(item.Title + "<font color='#b0b0b0'><small>" + _title + "</small></font>"));

            // Placeholder images are set first, before any real image data replaces them.
            pv_add.setImageResource(R.mipmap.crm_add_pic);
            pvAddVideo.setImageResource(R.mipmap.crm_add_video);
            List<CeLueDetailsNodeInfoImgListBean> imgListBeanList = item.ImgList;
            // The first four images go into pv_add, pv_1, pv_2 and pv_3 by index. Unused slots are
            // INVISIBLE rather than GONE, so the row keeps its spacing.
            if(!RuleUtils.isEmptyList(imgListBeanList)){
                if(imgListBeanList.size() > 0){
                    pv_add.setVisibility(View.VISIBLE);
                    pv_add.setStandardImg(imgListBeanList.get(0));
                    pv_add.setNum(0);
                    setClickLister(pv_add, item);
                }else{
                    pv_add.setVisibility(View.INVISIBLE);
                }
                if (imgListBeanList.size() > 1)
                {
                    pv_1.setVisibility(View.VISIBLE);
                    pv_1.setStandardImg(imgListBeanList.get(1));
                    pv_1.setNum(0);
                    setClickLister(pv_1, item);
                }
                else
                {
                    pv_1.setVisibility(View.INVISIBLE);
                }
                if (imgListBeanList.size() > 2)
                {
                    pv_2.setVisibility(View.VISIBLE);
                    pv_2.setStandardImg(imgListBeanList.get(2));
                    pv_2.setNum(0);
                    setClickLister(pv_2, item);
                }
                else
                {
                    pv_2.setVisibility(View.INVISIBLE);
                }
                if (imgListBeanList.size() > 3)
                {
                    pv_3.setVisibility(View.VISIBLE);
                    pv_3.setStandardImg(imgListBeanList.get(3));
                    // Only the fourth slot shows a count, and only when there are more than four
                    // images. For example, 6 images give setNum(6), while exactly 4 give 0.
                    if(item.ImgList.size()>4){
                        pv_3.setNum(imgListBeanList.size());
                    }else{
                        pv_3.setNum(0);
                    }
                    setClickLister(pv_3, item);
                }
                else
                {
                    pv_3.setVisibility(View.INVISIBLE);
                }
            }
            else
            {
                pv_add.setVisibility(View.INVISIBLE);
                pv_1.setVisibility(View.INVISIBLE);
                pv_2.setVisibility(View.INVISIBLE);
                pv_3.setVisibility(View.INVISIBLE);
            }
            // Only the first video in the list is bound to a slot.
            List<CelueDetailsNodeInfoVideoBean> list = item.Video;

            pv4video.setVisibility(View.INVISIBLE);
            // The add-video tile is removed, because this view does not record video.
            pvAddVideo.setVisibility(View.GONE);

            if (list != null)
            {
                CelueDetailsNodeInfoVideoBean bean;
                if (list.size() > 0)
                {
                    bean = list.get(0);
                    pv1Rl.setVisibility(View.VISIBLE);
                    pv1Video.setVisibility(View.VISIBLE);
                    pv1Video.setStandardImg(list.get(0));
                    pv1Video.setVideoTime(list.get(0).VideoDuration);
                    pv1Video.setNum(0);
                    // Type 0 is treated as already uploaded, matching startVideoPlayer. Its
                    // checkbox and progress views are hidden and its thumbnail is disabled.
                    if (bean.type == 0)
                    {
                        cbIsChecked1Video.setVisibility(View.GONE);
                        progressBar1.setVisibility(View.GONE);
                        progressBarTv1.setVisibility(View.GONE);
                        pv1Video.setEnabled(false);
                    }
                    else
                    {
                        cbIsChecked1Video.setVisibility(View.VISIBLE);
                        progressBar1.setVisibility(View.VISIBLE);
                        // A positive uploadStatus shows the progress as text; for example,
                        // uploadProgress 35 shows "35%".
                        if (bean.uploadStatus > 0)
                        {
                            progressBar1.setVisibility(View.VISIBLE);
                            progressBarTv1.setVisibility(View.VISIBLE);
                            progressBarTv1.setText(bean.uploadProgress + "%");
                        }
                        else
                        {
                            progressBar1.setVisibility(View.GONE);
                            progressBarTv1.setVisibility(View.GONE);
                        }
                        // The checkbox mirrors the bean's isChecked flag.
                        if (list.get(0).isChecked)
                        {
                            cbIsChecked1Video.setChecked(true);
                        }
                        else
                        {
                            cbIsChecked1Video.setChecked(false);
                        }
                        pv1Video.setEnabled(true);
                    }
                    // The play button opens the player for this same first video.
                    setPlayClickLister(ibVideo1, list.get(0));
                }
                else
                {
                    pv1Rl.setVisibility(View.INVISIBLE);
                }
            }
            else
            {
                pv1Rl.setVisibility(View.INVISIBLE);
                pv2Rl.setVisibility(View.INVISIBLE);
                pv3Rl.setVisibility(View.INVISIBLE);
            }

        }
        /**
         * Every photo slot of a row opens the same preview of the whole step, not only the image
         * tapped. The step bean travels as an extra together with From=1.
         */
        void setClickLister(View view, final CeLueDetailsNodeInfoItemBean ceLueDetailsNodeInfoItemBean){
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(getActivity(), PicListsGradviewActivity.class);
                    intent.putExtra("CeLueDetailsNodeInfoItemBean", ceLueDetailsNodeInfoItemBean);
                    intent.putExtra("From", 1);
                    startActivityForResult(intent,REQUEST_PREVIEW_ALL_PIC);
                }
            });
        }
    }

    /**
     * Lives in the fragment rather than the adapter because it calls startVideoPlayer.
     */
    private void setPlayClickLister(View view, final CelueDetailsNodeInfoVideoBean videoBean)
    {
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startVideoPlayer(videoBean);
            }
        });
    }

}
