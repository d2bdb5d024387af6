/*
 * A full-screen pager over a list of PhotoModel paths that tracks the shown page in current.
 * initData reads the start position, then either uses the passed list at once or asks
 * PhotoSelectorDomain for an album, which calls onPhotoLoaded back on the UI thread. onPhotoLoaded
 * installs the list and adapter and jumps to the start page. After that, the page listener keeps
 * current and the title in step.
 */
package com.photoselector.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.photoselector.R;
import com.photoselector.domain.PhotoSelectorDomain;
import com.photoselector.model.PhotoModel;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through photos: the list given under EXTRA_PHOTOS, or the album named by "album",
 * opened at "position". The title shows the page, e.g. "2/5".
 */
public class PhotoPreviewActivity extends BaseActivity implements PhotoSelectorActivity.OnLocalReccentListener {
    private ViewPager vpPreview;
    /**
     * Starts empty so the title and adapter never see null before loading finishes.
     */
    private List<PhotoModel> photos = new ArrayList<>();
    private int current;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_photopreview;
    }

    @Override
    public void initVariable() {
    }

    @Override
    public void initView() {
        initTitle();
        vpPreview = (ViewPager) findViewById(R.id.vp_preview);
        vpPreview.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Kept so the title and any later onPhotoLoaded use the page the user is on.
                current = position;
                updatePercent();
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        // Without extras nothing loads and no adapter is set.
        if (extras == null) return;
        // Defaults to the first page.
        current = extras.getInt("position", 0);
        // A passed list wins over an album name when both are present.
        if (extras.containsKey(BasePhotoSelectorActivity.EXTRA_PHOTOS)) {
            onPhotoLoaded((List<PhotoModel>) extras.getSerializable(BasePhotoSelectorActivity.EXTRA_PHOTOS));
        } else if (extras.containsKey("album")) {
            String album = extras.getString("album");
            PhotoSelectorDomain domain = new PhotoSelectorDomain(getApplicationContext());
            // RECCENT_PHOTO names the entry that holds every picture, so it loads with no folder
            // filter; any other name filters by folder.
            if (BasePhotoSelectorActivity.RECCENT_PHOTO.equals(album)) domain.getReccent(this);
            else domain.getAlbum(album, this);
        }
    }

    @Override
    public void onPhotoLoaded(List<PhotoModel> photos) {
        this.photos = photos;
        // A new adapter is made for each load and set before setCurrentItem, so the start page can
        // be selected.
        vpPreview.setAdapter(new PreviewAdapter());
        vpPreview.setCurrentItem(current);
        updatePercent();
    }

    private void updatePercent() {
        // Positions are zero-based, hence the +1: current 1 with 5 photos reads "2/5".
        mTopBar.setText((current + 1) + "/" + photos.size());
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity is the right
            // test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a fresh ImageView and destroyItem removes it again, so only the pages
            // the pager keeps alive stay in the container.
            ImageView imageView = new ImageView(container.getContext());
            ImageLoaderTools.displayImage("file://" + photos.get(position).getOriginalPath(), imageView, ImageLoaderTools.getDisplayImageOptions());
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
