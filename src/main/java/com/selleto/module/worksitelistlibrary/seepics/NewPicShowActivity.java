/*
 * Full-screen viewer for the images attached to a log entry, shown one per page in a swipeable
 * pager. initVariable reads the entry and the start position from the Intent, and initView finds
 * the pager; initData needs both to attach the adapter, jump to the start page and keep the title
 * in step with the selected page. The inner adapter builds a PhotoView for each page and loads its
 * image from a URL or, for type 1, from a local file. Tapping the image closes the activity.
 */
package com.selleto.module.worksitelistlibrary.seepics;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.picshowlibrary.ChatPhotoBean;
import com.selleto.lib.picshowlibrary.adapter.BasePagerAdapter;
import com.selleto.lib.picshowlibrary.adapter.PicViewPager;
import com.selleto.lib.picshowlibrary.photoview.PhotoView;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.ImgListBean;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.LogListBean;

import java.util.ArrayList;
import java.util.List;

public class NewPicShowActivity extends BaseActivity {
    PicViewPager vpPager;
    PicShowPagerAdapter picShowPagerAdapter;
    LogListBean logListBean;
    List<ImgListBean> imgListBeanList;
    /**
     * Index of the image to open first, taken from the Postion extra, or 0 when that extra is
     * absent.
     */
    int _postion;

    private String TAG = NewPicShowActivity.class.getSimpleName();


    @Override
    public int getLayoutResId() {
        return R.layout.ac_newpicshow;
    }

    /**
     * Overwritten by every instantiateItem call, so it holds the URL of the page built most
     * recently, which is not necessarily the visible one.
     */
    public String imgurl = "";
    public List<ChatPhotoBean> bitmaps = new ArrayList<>();

    @Override
    public void initVariable() {
        // The DATAS extra must carry a LogListBean whose ImgList is non-null, because size() is
        // called on it right after.
        logListBean = (LogListBean) getIntent().getSerializableExtra("DATAS");
        imgListBeanList = logListBean.ImgList;
        CL.e(TAG, "logListBean的图片有===" + imgListBeanList.size());
        _postion = getIntent().getIntExtra("Postion", 0);
    }

    /**
     * position is 0-based but shown 1-based: position 2 among 5 images gives 第3张/共5张.
     */
    public void updateTitle(int num, int position) {
        mTopBar.setText("第" + (position + 1) + "张/共" + num + "张");
    }


    @Override
    public void initView() {
        vpPager = (PicViewPager) findView(R.id.vp_pager);
    }

    @Override
    public void initData() {
        CL.e(TAG, "");
        picShowPagerAdapter = new PicShowPagerAdapter(this, imgListBeanList);
        vpPager.setAdapter(picShowPagerAdapter);
        vpPager.setCurrentItem(_postion);
        updateTitle(imgListBeanList.size(), _postion);

        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTitle(imgListBeanList.size(), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    class PicShowPagerAdapter extends BasePagerAdapter<ImgListBean> {
        private Context mContext;
        /**
         * Like imgurl, this holds only the page built last, while each page returned by
         * instantiateItem is its own PhotoView.
         */
        private PhotoView photoView;

        public PicShowPagerAdapter(Context context, List<ImgListBean> mDatas) {
            super(context, mDatas);
            this.mContext = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            photoView = new PhotoView(mContext);
            imgurl = mDatas.get(position).ImgUrl;
            if (mDatas.get(position).type == 1) {
                imgurl = "file://" + imgurl;
            }
            CL.e("PicTest2", "imgurl===" + imgurl);
            ImageLoaderTools.displayImage(imgurl, photoView, ImageLoaderTools.getDisplayImageOptions());
            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
            params.gravity = Gravity.CENTER;
            container.addView(photoView, params);

            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping any page's image closes the viewer.
                    finish();
                }
            });

            return photoView;
        }
    }
}
