/*
 * initVariable reads the photo path before initView loads the photo, lays a TuyaView over the
 * fl_tuya frame and wires undo and save to it. TuyaView keeps every stroke in photo pixels through
 * a pair of matrices rebuilt on each size change, so the saved image has the photo's own size
 * whatever the screen. save exports the view's bitmap and builds the shoot page bundle from Intent
 * extras.
 */
package com.selleto.module.videoworksitelibrary.tuyalibrary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.BitmapUtil;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.craft_step.ECShootPageActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Doodle on the photo at EXTRA_IMG_PATH. Saving writes the doodle into that file and goes on to
 * the step's shoot page, or back to the quality problem when opened from one (from "1").
 */
public class TuyaActivity extends BaseActivity {

    private String imgPath;
    private TuyaView tuyaView;

    @Override
    public int getLayoutResId() {
        return R.layout.vwl_activity_tuya;
    }

    @Override
    public void initVariable() {
        imgPath = getIntent().getStringExtra("EXTRA_IMG_PATH");
    }

    @Override
    public void initView() {
        initTitle();
        mTopBar.setText("涂鸦");
        Bitmap bitmap = BitmapUtil.getBitmap2File(imgPath);
        // Without a readable photo the activity closes at once; returning here leaves tuyaView
        // null and the buttons unwired.
        if (bitmap == null) {
            showToast("图片不存在");
            finish();
            return;
        }
        tuyaView = new TuyaView(this, bitmap);
        ((FrameLayout) findView(R.id.fl_tuya)).addView(tuyaView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        findView(R.id.tv_undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tuyaView.undo();
            }
        });
        findView(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    public void initData() {
    }

    private void save() {
        // On a failed write a toast is shown and the activity stays open, so the doodle is kept
        // and saving can be tried again.
        if (!BitmapUtil.saveBitmap2file(tuyaView.getBitmap(), imgPath)) {
            showToast("保存失败");
            return;
        }
        // A missing from extra, or any value other than "1", opens the shoot page.
        if (!"1".equals(getIntent().getStringExtra("from"))) {
            ShootPageBundle bundle = new ShootPageBundle();
            bundle.JJId = getIntent().getStringExtra("EXTRA_JJID");
            bundle.stepId = getIntent().getStringExtra("EXTRA_STEPID");
            // Falls back to jjParticularsName only when EXTRA_JJNAME is absent; if EXTRA_JJNAME is
            // present but null, that null is used.
            bundle.JJParticularsName = getIntent().hasExtra("EXTRA_JJNAME")
                    ? getIntent().getStringExtra("EXTRA_JJNAME") : getIntent().getStringExtra("jjParticularsName");
            toShootPage(bundle);
        }
        finish();
    }

    /**
     * Opens the shoot page of the doodled photo's step.
     */
    public void toShootPage(ShootPageBundle shootPageBundle) {
        Intent intent = new Intent(this, ECShootPageActivity.class);
        intent.putExtra("ShootPageBundle", shootPageBundle);
        startActivity(intent);
    }

    /**
     * Shows the photo fitted to the view and draws red strokes over it, kept in photo pixels.
     */
    static class TuyaView extends View {
        private final Bitmap photo;
        private final List<Path> paths = new ArrayList<>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Maps photo pixels to view pixels; toPhoto is its inverse and turns touch points into
         * photo pixels.
         */
        private final Matrix toView = new Matrix();
        private final Matrix toPhoto = new Matrix();

        TuyaView(Context context, Bitmap photo) {
            super(context);
            this.photo = photo;
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // The width is in photo pixels, at least 4 and otherwise one hundredth of the photo
            // width: a 2000-pixel-wide photo gets 20, which the screen scales along with the
            // photo.
            paint.setStrokeWidth(Math.max(4, photo.getWidth() / 100f));
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // CENTER scales evenly to fit and centres the result: a 2000x1000 photo in a 1000x1000
            // view is halved and shifted down 250, so a touch at (500, 500) maps back to photo
            // point (1000, 500).
            toView.setRectToRect(new RectF(0, 0, photo.getWidth(), photo.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            // If the matrix cannot be inverted, as with a zero-sized view, invert leaves toPhoto
            // as it was; before the first size change both matrices are identity.
            toView.invert(toPhoto);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            canvas.concat(toView);
            canvas.drawBitmap(photo, 0, 0, null);
            for (Path path : paths) {
                canvas.drawPath(path, paint);
            }
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            toPhoto.mapPoints(point);
            // Down starts a new stroke and move extends the latest one; other actions add no point
            // but still trigger a redraw.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Path path = new Path();
                    path.moveTo(point[0], point[1]);
                    paths.add(path);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!paths.isEmpty()) paths.get(paths.size() - 1).lineTo(point[0], point[1]);
                    break;
            }
            invalidate();
            return true;
        }

        void undo() {
            if (!paths.isEmpty()) {
                paths.remove(paths.size() - 1);
                invalidate();
            }
        }

        Bitmap getBitmap() {
            // Draws onto a mutable copy, leaving photo and the on-screen view untouched; no matrix
            // is applied because the strokes are already in photo pixels.
            Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(result);
            for (Path path : paths) {
                canvas.drawPath(path, paint);
            }
            return result;
        }
    }
}
