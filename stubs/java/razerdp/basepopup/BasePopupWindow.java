// Replacement for razerdp BasePopup 1.x (served 3.1.8 has another API and androidx): a PopupWindow over the activity.
package razerdp.basepopup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    public interface OnDismissListener {
        void onDismiss();
    }

    protected Activity mContext;
    protected PopupWindow mPopupWindow;
    protected View mPopupView;
    protected View mAnimaView;
    protected View mDismissView;
    private OnDismissListener mOnDismissListener;
    private boolean mDimmed;

    public BasePopupWindow(Activity context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The subclass's getPopupView, getClickToDismissView and getAnimaView run here, in this order. */
    public BasePopupWindow(Activity context, int width, int height) {
        mContext = context;
        mPopupView = getPopupView();
        mPopupWindow = new PopupWindow(mPopupView, width, height, true);
        // A background lets the back key and outside touches close the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mDimmed) {
                    setBackgroundAlpha(1f);
                    mDimmed = false;
                }
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
        mDismissView = getClickToDismissView();
        if (mDismissView != null) {
            mDismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        mAnimaView = getAnimaView();
    }

    public abstract View getPopupView();

    protected abstract View getClickToDismissView();

    public View getAnimaView() {
        return null;
    }

    protected Animation getShowAnimation() {
        return null;
    }

    /** Inflates a layout for getPopupView. */
    public View getPopupViewById(int resId) {
        return LayoutInflater.from(mContext).inflate(resId, null);
    }

    public View findViewById(int id) {
        return mPopupView.findViewById(id);
    }

    public BasePopupWindow showPopupWindow() {
        mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        startShowAnimation();
        return this;
    }

    public void showPopupWindow(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
        startShowAnimation();
    }

    private void startShowAnimation() {
        Animation animation = getShowAnimation();
        if (animation != null && mAnimaView != null) {
            mAnimaView.startAnimation(animation);
        }
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /** Dims the activity behind the popup (1 = not dimmed) until the popup closes. */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = alpha;
        mContext.getWindow().setAttributes(lp);
        mDimmed = alpha < 1f;
    }

    /** Sets how opaque the popup's own background is (0 = see-through). */
    public void setBgAlpha(float alpha) {
        if (mPopupView.getBackground() != null) {
            mPopupView.getBackground().mutate().setAlpha((int) (alpha * 255));
        }
    }
}
