/*
 * Collects finger strokes into one Path, draws it on screen, and can render the same path onto a
 * white bitmap saved as PNG. hasContent tracks whether anything was drawn since the last clear and
 * gates both save and the Event posts. Subscribers therefore hear true once after the first stroke
 * and false on every clear.
 */
package com.selleto.communicate.group.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pad to sign on with a finger. Whether it holds strokes is posted as an Event on the EventBus.
 */
public class SignatureView extends View {

    private Path path = new Path();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hasContent;

    public SignatureView(Context context) {
        super(context);
        init();
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each down starts a new subpath in the same Path, so earlier strokes stay, and move and
        // up extend it with straight segments. Returning true keeps the rest of the gesture coming
        // to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                // Posts only after the first stroke following a clear, not after every stroke.
                if (!hasContent) {
                    hasContent = true;
                    EventBus.getDefault().post(new Event(true));
                }
                break;
        }
        invalidate();
        return true;
    }

    public void clear() {
        path.reset();
        hasContent = false;
        invalidate();
        // Posts false even when the pad was already empty.
        EventBus.getDefault().post(new Event(false));
    }

    /**
     * Writes the signature as a PNG on white; false when nothing is signed or it cannot be written.
     */
    public boolean save(String filePath) {
        if (!hasContent) {
            return false;
        }
        // At least 1 by 1, because createBitmap rejects a zero width or height, as happens before
        // the view is laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Paints white first, because the bitmap starts transparent and the PNG would keep that.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        File file = new File(filePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static class Event {
        public boolean isHaveContent;

        public Event(boolean isHaveContent) {
            this.isHaveContent = isHaveContent;
        }
    }
}
