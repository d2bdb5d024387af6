/*
 * Screen that lists the videos of one folder, chosen by the PhotosFolderId intent extra, under a
 * header showing the folder's first location entry. initView wires the views and creates the
 * presenter, and initData calls start, which sends two independent requests whose results come
 * back through refreshList and refreshLocation. A pull-down repeats the same start call, and each
 * request's finish calls stopRefresh to end the pull animation. Tapping a row's thumbnail opens
 * VideoPlayActivity with that row's video URL.
 */
package com.selleto.module.videoworksitelibrary.craft_step.materils_details;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.camera.video_play.VideoPlayActivity;
import com.selleto.module.videoworksitelibrary.R;

import java.util.ArrayList;
import java.util.List;

public class MaterialsDetailsActivity extends BaseActivity implements MaterialsDetailsContract.View {

    @Override
    public int getLayoutResId() {
        return R.layout.main_fragment_materials;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // The title is taken as is from the GoodsTypeName intent extra.
        mTopBar.setText(getIntent().getStringExtra("GoodsTypeName"));
    }

    private List<MaterialsDetailsResponse.DatasBean> mDatas;
    private AdapterHeader mAdapter;
    private MaterialsDetailsPresenter mPresenter;

    @Override
    public void initVariable() {
        mDatas = new ArrayList<>();
        // mAdapter wraps mDatas, which is never filled; refreshList installs a new adapter for
        // each loaded list instead.
        mAdapter = new AdapterHeader(mDatas);
    }


    PullableListView lvList;
    View headerView;
    PullableRelativeLayout prlContent;
    PullToRefreshLayout refreshView;

    @Override
    public void initView() {
        lvList = (PullableListView) findViewById(R.id.lv_list);
        prlContent = (PullableRelativeLayout) findViewById(R.id.prl_content);
        refreshView = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        // Without the PhotosFolderId extra the presenter is built with 0 and asks for folder 0.
        mPresenter = new MaterialsDetailsPresenter(this, getIntent().getIntExtra("PhotosFolderId", 0));
        // initHeader calls lvList.addHeaderView, so lvList must be looked up first; the header is
        // also added before setAdapter, which older ListView versions require.
        initHeader();
        initTitle();
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down reruns both requests; the animation ends when their finish callbacks
                // reach stopRefresh.
                mPresenter.start();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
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
        lvList.setAdapter(mAdapter);
        // Pull-up is turned off, so the list offers only pull-down refresh.
        lvList.setCanPullUp(false);
    }

    private void initHeader() {
        if (headerView == null) {
            headerView = View.inflate(this, R.layout.header_materials_manager1, null);
        }
        time = (TextView) headerView.findViewById(R.id.time);
        location = (TextView) headerView.findViewById(R.id.location);
        lvList.addHeaderView(headerView);

    }

    private TextView time;
    private TextView location;

    @Override
    public void refreshLocation(List<LocationResponse.PositionListBean> positionList) {
        // A null list, an empty list or a null first entry leaves the header as laid out,
        // noLocation view included.
        if (positionList == null || positionList.isEmpty()) return;
        if ((positionList.get(0) == null)) return;
        // Only the first entry is shown: for a list of three entries, indices 1 and 2 are ignored.
        headerView.findViewById(R.id.noLocation).setVisibility(View.GONE);
        LocationResponse.PositionListBean positionListBean = positionList.get(0);
        time.setText(positionListBean.getCreateDate());
        location.setText(positionListBean.getIntro());
    }

    @Override
    public void initData() {
        mPresenter.start();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void refreshList(List<MaterialsDetailsResponse.DatasBean> dataList) {
        // A null list keeps the current adapter and only asks it to redraw.
        if (dataList == null) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        // Each successful load replaces the adapter with one backed by the server list, so rows
        // and their numbering start over from that list.
        lvList.setAdapter(new AdapterHeader(dataList));
    }

    @Override
    public void stopRefresh() {
        // Both calls report SUCCEED whatever the request outcome; this runs once per finished
        // request, so twice per start.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    /**
     * Adapter over a list of DatasBean; the ListView counts the header itself, so adapter position
     * 0 is the first video.
     */
    class AdapterHeader extends BaseAdapter {
        private List<MaterialsDetailsResponse.DatasBean> datas;

        public AdapterHeader(List<MaterialsDetailsResponse.DatasBean> datas) {
            this.datas = datas;

        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public MaterialsDetailsResponse.DatasBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled through convertView, so everything below is bound again on
                // each call, the click listener and visibility included.
                convertView = LayoutInflater.from(MaterialsDetailsActivity.this).inflate(R.layout.materials_details_item, null);
            }
            final MaterialsDetailsResponse.DatasBean item = getItem(position);
            TextView title = (TextView) convertView.findViewById(R.id.Title);
            // Rows are numbered from 1: position 0 with intro Wall reads "1. Wall".
            title.setText((position + 1) + ". " + item.getStandardIntro());
            ImageView VideoImage = (ImageView) convertView.findViewById(R.id.VideoImage);
            String imgUrl = item.getImgUrl();
            ImageLoaderTools.getDisplayImageOptions();
            ImageLoaderTools.displayImage(imgUrl, VideoImage, ImageLoaderTools.getDisplayImageOptions());
            // The listener captures this call's item, so a recycled row plays the video of the
            // item it now shows.
            VideoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转视频
                    Bundle bundle = new Bundle();
                    bundle.putString("videoUrl", item.getVideoUrl());
                    bundle.putString("videoName", "已上传视频");
                    Intent intent = new Intent(MaterialsDetailsActivity.this, VideoPlayActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            ImageView videoPlay = (ImageView) convertView.findViewById(R.id.videoQQQQ);
            videoPlay.setImageResource(R.mipmap.btn_play);
            // The thumbnail and the play icon both hide when ImgUrl is empty, whatever VideoUrl
            // holds, and are set visible again otherwise because a recycled row may have hidden
            // them.
            if (StringUtils.isEmpty(item.getImgUrl())) {
                videoPlay.setVisibility(View.GONE);
                VideoImage.setVisibility(View.GONE);
            } else {
                VideoImage.setVisibility(View.VISIBLE);
                videoPlay.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

}
