/*
 * Shows a list of image records full screen in a swipeable pager. It starts at a given index and
 * keeps an "n of total" title in sync with the visible page. The list and start index come from
 * the intent extras "DATAS" and "Postion" in initVariable, which must run before initData builds
 * the adapter. The inner adapter creates one zoomable view per page, turns local paths of type 1
 * records into file URIs for the image loader, and closes the activity on tap.
 */
package com.daltavia.app.modules.crm.documentary_new.fragments;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.picshowlibrary.adapter.BasePagerAdapter;
import com.selleto.lib.picshowlibrary.adapter.PicViewPager;
import com.selleto.lib.picshowlibrary.photoview.PhotoView;
import com.daltavia.app.R;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CeLueDetailsNodeInfoImgListBean;

import java.util.List;

public class PicViewActivity extends BaseActivity {
    private String TAG = PicViewActivity.class.getSimpleName();
    PicViewPager vpPager;

    List<CeLueDetailsNodeInfoImgListBean> list;

    int _postion;


    /**
     * Overwritten on every page the adapter builds, so it holds the URL of the last page created,
     * which is not necessarily the visible page.
     */
    public String imgurl = "";

    @Override
    public int getLayoutResId() {
        return R.layout.ac_newpicshow;
    }

    @Override
    public void initVariable() {
        // The cast is unchecked, and the size is logged at once, so the intent must carry a
        // non-null list under "DATAS".
        list = (List) getIntent().getSerializableExtra("DATAS");
        CL.e(TAG, "logListBean的图片有===" + list.size());
        _postion = getIntent().getIntExtra("Postion", 0);
    }

    public void updateTitle(int size, int currPostion) {
        // The position is zero-based and shown plus one: position 2 of 5 gives "第3张/共5张".
        mTopBar.setText("第" + (currPostion + 1) + "张/共" + size + "张");
    }

    @Override
    public void initView() {
        vpPager = (PicViewPager) findView(R.id.vp_pager);
    }

    @Override
    public void initData() {
        picShowPagerAdapter = new PicShowPagerAdapter(this, list);
        vpPager.setAdapter(picShowPagerAdapter);
        vpPager.setCurrentItem(_postion);
        // The listener is only registered after setCurrentItem, so the first title is set here
        // directly. onPageSelected then keeps it updated on later swipes.
        updateTitle(list.size(), _postion);
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTitle(list.size(), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    PicShowPagerAdapter picShowPagerAdapter;

    class PicShowPagerAdapter extends BasePagerAdapter<CeLueDetailsNodeInfoImgListBean> {

        private Context mContext;
        /**
         * Holds only the view created most recently, because instantiateItem replaces it for every
         * page.
         */
        private PhotoView photoView;

        public PicShowPagerAdapter(Context context, List<CeLueDetailsNodeInfoImgListBean> datas) {
            super(context, datas);
            mContext = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // A new view is made for each page, added to the container centered, and returned as
            // the page key.
            photoView = new PhotoView(mContext);
            imgurl = mDatas.get(position).ImgUrl;
            if (mDatas.get(position).type == 1) {//本地图片
                imgurl = "file://" + imgurl;
            }
            CL.e(TAG, "imgurl===" + imgurl);
            ImageLoaderTools.displayImage(imgurl, photoView, ImageLoaderTools.getDisplayImageOptions());
            ViewPager.LayoutParams mParams = new ViewPager.LayoutParams();
            mParams.gravity = Gravity.CENTER;
            container.addView(photoView, mParams);
            // A tap anywhere on the image finishes the activity and returns to the caller.
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            return photoView;
        }
    }

}
