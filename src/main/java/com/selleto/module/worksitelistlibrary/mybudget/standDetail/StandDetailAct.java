/*
 * Hosts a three-page product screen (detail, photos, videos) in a ViewPager that is kept in step
 * with a bottom radio group. A single commit button is shared by all pages, and its text,
 * visibility and click action follow the checked tab. initVariable reads the ids from the
 * launching Intent, hands them to the detail page as arguments and registers the fragments as
 * pages 0, 1 and 2. initView then attaches that adapter and wires the pager, radio group and
 * button, so initVariable has to run first. DetailFragment reports through onChange whether its
 * current choice differs from what was loaded, and that flag decides whether the commit button
 * shows on the detail tab.
 */
package com.selleto.module.worksitelistlibrary.mybudget.standDetail;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;

import com.selleto.lib.common.adapter.BaseFragmentPagerAdapter;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.view.CustomRadioGroup;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.mybudget.standDetail.detail.DetailFragment;
import com.selleto.module.worksitelistlibrary.mybudget.standDetail.photo.PhotoFragment;
import com.selleto.module.worksitelistlibrary.mybudget.standDetail.video.VideoFragment;

public class StandDetailAct extends BaseActivity implements DetailFragment.onPriceChange{
    /**
     * Intent extra key holding the product id; it is forwarded to the detail page under the
     * "MaterialId" argument key.
     */
    public static final String EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID";
    public static final String BUDGETID = "BudgetId";
    ViewPager vpContent;
    RadioButton rbProductDetail;
    RadioButton rbProductPhoto;
    RadioButton rbProductVideo;
    CustomRadioGroup rgBottom;
    Button btnCommit;
    private int productId;
    private int BudgetId;
    private int roomId;
    /**
     * Last flag received from DetailFragment.onChange; it is re-read when the user returns to the
     * detail tab, so the button reappears only if there are pending changes.
     */
    private boolean detailStatus = false;
    BaseFragmentPagerAdapter fragmentPagerAdapter;
    DetailFragment detailFragment;
    PhotoFragment photoFragment;
    VideoFragment videoFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_product_detail;
    }

    /**
     * Empty override: nothing is written to outState and super is not called.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pan mode shifts the window when the keyboard opens instead of resizing the layout; it is
        // set before super.onCreate runs.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initVariable() {
        fragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), this);
        detailFragment = new DetailFragment();
        photoFragment = new PhotoFragment();
        videoFragment = new VideoFragment();
        // Each extra falls back to 0 when absent, and that 0 is passed on unchanged to the detail
        // page.
        productId = getIntent().getIntExtra(EXTRA_PRODUCT_ID, 0);
        BudgetId = getIntent().getIntExtra(BUDGETID, 0);
        roomId = getIntent().getIntExtra("roomId", 0);
        int BrandModelId = getIntent().getIntExtra("BrandModelId", 0);
        // These keys must match the ones DetailFragment.initData reads; only the detail page gets
        // arguments, while the photo and video pages get none.
        Bundle bundle = new Bundle();
        bundle.putInt("MaterialId", productId);
        bundle.putInt("BudgetId", BudgetId);
        bundle.putInt("roomId", roomId);
        bundle.putInt("BrandModelId", BrandModelId);
        detailFragment.setArguments(bundle);
        // Insertion order fixes the page indexes 0 detail, 1 photo, 2 video, which both
        // onPageChange and the radio handler depend on.
        fragmentPagerAdapter.addFragment(detailFragment);
        fragmentPagerAdapter.addFragment(photoFragment);
        fragmentPagerAdapter.addFragment(videoFragment);
    }

    @Override
    public void initView() {
        initTitle();
        vpContent = (ViewPager) findView(R.id.vp_content);
        rbProductDetail = (RadioButton) findView(R.id.rb_product_detail);
        rbProductPhoto = (RadioButton) findView(R.id.rb_product_photo);
        rbProductVideo = (RadioButton) findView(R.id.rb_product_video);
        rgBottom = (CustomRadioGroup) findView(R.id.rg_bottom);
        btnCommit = (Button) findView(R.id.btn_commit);
        // Initial action while the detail page is shown; the radio handler below replaces it on
        // every tab change.
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailFragment.chanerInfo();
            }
        });
        // A limit of 2 on each side keeps all three pages alive, so the button handlers can always
        // call into photoFragment and videoFragment.
        vpContent.setOffscreenPageLimit(2);
        vpContent.setAdapter(fragmentPagerAdapter);
        // Syncs pager to radio group on swipes; the radio listener below syncs the other way.
        vpContent.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageChange(position);
            }
        });
        rgBottom.setOnCheckedChangeListener(new CustomRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomRadioGroup group, int checkedId) {
                // Starts at 0, so an unrecognised checked id falls back to the detail page.
                int whitch = 0;
                if (checkedId == R.id.rb_product_detail) {
                    whitch = 0;
                    // On the detail tab the button is shown only while DetailFragment has reported
                    // a change.
                    if (detailStatus) {
                        btnCommit.setVisibility(View.VISIBLE);
                    } else {
                        btnCommit.setVisibility(View.GONE);
                    }
                    btnCommit.setText("确认更改");
                    btnCommit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            detailFragment.chanerInfo();
                        }
                    });
                } else if (checkedId == R.id.rb_product_photo) {
                    whitch = 1;
                    btnCommit.setVisibility(View.VISIBLE);
                    btnCommit.setText("确认上传");
                    btnCommit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            photoFragment.uploadPhoto();
                        }
                    });
                } else if (checkedId == R.id.rb_product_video) {
                    whitch = 2;
                    btnCommit.setVisibility(View.VISIBLE);
                    btnCommit.setText("确认上传");
                    btnCommit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            videoFragment.uploadVideo();
                        }
                    });
                }
                // Smooth-scrolls the pager to the page matching the checked button.
                vpContent.setCurrentItem(whitch, true);
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("产品详情");
    }

    @Override
    public void initData() {
    }

    private void onPageChange(int position) {
        // Clears the top-bar action buttons on every page change, so only the current page's
        // capture button remains; the detail page adds none.
        mTopBar.resetRightBtns();
        switch (position) {
            case 0:
                rbProductDetail.setChecked(true);
                break;
            case 1:
                rbProductPhoto.setChecked(true);
                mTopBar.addRightBtn(R.mipmap.icon_detail_photo_normal, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        photoFragment.startTakePhoto();
                    }
                });
                break;
            case 2:
                rbProductVideo.setChecked(true);
                mTopBar.addRightBtn(R.mipmap.icon_detail_video, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoFragment.startTakeVideo();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Callback from DetailFragment: it stores the flag for later tab switches and applies the
     * button visibility at once, whichever tab is showing.
     */
    @Override
    public void onChange(boolean flag) {
        detailStatus = flag;
        if (flag){
            btnCommit.setVisibility(View.VISIBLE);
        }else {
            btnCommit.setVisibility(View.GONE);
        }
    }
}
