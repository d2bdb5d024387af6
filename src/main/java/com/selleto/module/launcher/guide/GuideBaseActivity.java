/*
 * Full-screen intro pages for subclasses to reuse: each drawable id from getPictures becomes one
 * full-size page in a ViewPager plus one indicator dot. initView builds the pages and dots,
 * attaches the adapter, and tracks the selected page so that only its dot is enabled. Selecting
 * the last page schedules, after 2 seconds, writing false under LauncherPresenter.SP_FIRST_RUN,
 * calling the subclass's playFinished and closing the screen. LauncherPresenter reads that key, so
 * the guide is not opened again on later starts.
 */
package com.selleto.module.launcher.guide;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selleto.lib.common.adapter.BasePagerAdapter;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.SPUtils;
import com.selleto.module.launcher.R;
import com.selleto.module.launcher.wellcome.LauncherPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页基类
 */
public abstract class GuideBaseActivity extends BaseActivity {

    ViewPager vpGuide;
    GuideViewPagerAdapter guideViewPagerAdapter;
    LinearLayout llyDots;

    List<View> guideViews = new ArrayList<>();
    List<ImageView> dots = new ArrayList<>();
    /**
     * Index of the page whose dot is enabled; it starts at 0 to match the pager's first page.
     */
    int currentIndex = 0;

    /**
     * Kept as a field so the single pending finish can be replaced or removed later.
     */
    private final Handler delayHandler = new Handler();

    protected abstract List<Integer> getPictures();

    protected abstract void playFinished();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These calls come before super.onCreate because Android rejects requestWindowFeature once
        // content has been added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_guide_base;
    }


    @Override
    public void initVariable() {
    }

    @Override
    public void initView() {
        vpGuide = (ViewPager) findView(R.id.vp_guide);
        llyDots = (LinearLayout) findView(R.id.lly_dots);

        initTitle();
        setSwipeBackEnable(false);

        //创建页面
        createViews();

        //设置适配器
        guideViewPagerAdapter = new GuideViewPagerAdapter(guideViews);
        vpGuide.setAdapter(guideViewPagerAdapter);

        //添加指示器
        for (ImageView dot : dots) {
            llyDots.addView(dot);
        }

        //初始指示器
        dots.get(currentIndex).setEnabled(true);
        //监听滚动
        vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The old dot is disabled before currentIndex moves. Example: a swipe from page 0
                // to 1 turns dot 0 off, dot 1 on, and sets currentIndex to 1.
                dots.get(currentIndex).setEnabled(false);
                dots.get(position).setEnabled(true);
                currentIndex = position;

                //引导完毕记录数据 跳转到登陆界面
                if (position == guideViews.size() - 1) {
                    delayToLogin();
                }
            }
        });
    }

    @Override
    protected void initTitle() {
        //隐藏标题
        mTopBar.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
    }

    /**
     * The pages are prebuilt views that get reused, never recreated. instantiateItem adds the
     * stored view and returns that same view as the page key, so isViewFromObject can match it by
     * identity and destroyItem can detach it.
     */
    static class GuideViewPagerAdapter extends BasePagerAdapter<View> {

        public GuideViewPagerAdapter(List<View> data) {
            super(data);
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mDatas.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mDatas.get(position));
            return mDatas.get(position);
        }
    }

    /**
     * 创建view 和 dot
     */
    public void createViews() {
        //设置图片
        List<Integer> bgRes = getPictures();

        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup.LayoutParams dotParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Each page and its dot are created together, so page i always has dot i.
        for (int bg : bgRes) {
            //引导页
            ImageView view = new ImageView(this);
            view.setLayoutParams(viewParams);
            view.setImageResource(bg);
            view.setBackgroundResource(R.color.common_white);
            guideViews.add(view);

            //dot设置
            ImageView dot = new ImageView(this);
            dot.setLayoutParams(dotParams);
            dot.setImageResource(R.drawable.page_dot_selector);
            // Every dot starts disabled; initView and the page listener then enable only the
            // current one.
            dot.setEnabled(false);
            // These padding values are raw pixels, not dp.
            dot.setPadding(6, 0, 6, 0);
            dots.add(dot);
        }
    }

    /**
     * 延时
     */
    private void delayToLogin() {
        // Any earlier pending run is cleared first, so at most one finish is queued.
        delayHandler.removeCallbacksAndMessages(null);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is written and playFinished runs before finish(), all after the 2000 ms
                // delay.
                SPUtils.put(GuideBaseActivity.this, LauncherPresenter.SP_FIRST_RUN, false);
                playFinished();
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Removing the callback here stops a pending run from writing the flag or calling
        // playFinished after the activity is destroyed.
        delayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
