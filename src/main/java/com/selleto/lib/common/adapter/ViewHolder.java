/*
 * Links one list row to the views inside it: the holder is stored as the row's tag, so a recycled
 * row leads back to its holder. Lookups by id go through a SparseArray cache, so findViewById runs
 * once per id per row. Each setter fetches a child through getView, changes it and returns the
 * holder, so calls can be chained.
 */
package com.selleto.lib.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selleto.lib.common.image.ImageLoaderTools;

/**
 * Row holder of CommonAdapter: inflates one row, keeps it as the row view's tag and caches the
 * child views looked up by id.
 */
public class ViewHolder {
    /**
     * Cache of found children; an id that is not found is stored as null, so it is searched again
     * on the next call.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final int mLayoutId;
    /**
     * Updated on reuse, so it always holds the position last bound, not the position the row was
     * first inflated for.
     */
    private int mPosition;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mLayoutId = layoutId;
        mPosition = position;
        // attachToRoot is false: the ListView adds the row itself, and the parent only supplies
        // layout params.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the row comes back as convertView.
        mConvertView.setTag(this);
    }

    /**
     * Reuses the holder of convertView when it was built for the same layout, else inflates a new
     * row.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // Both the tag type and the layout id must match; for example, a row built for layout A
        // that is offered for layout B is dropped and B is inflated fresh, so B never reads A's
        // cached children.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder.mLayoutId == layoutId) {
                holder.mPosition = position;
                return holder;
            }
        }
        return new ViewHolder(context, parent, layoutId, position);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getmPosition() {
        return mPosition;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageUrl(int viewId, String url, DisplayImageOptions options) {
        ImageView view = getView(viewId);
        // Goes through ImageLoaderTools, so the shared loader must have been set up with
        // initImageLoader first.
        ImageLoaderTools.displayImage(url, view, options);
        return this;
    }

    public ViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setEnabled(int viewId, boolean enabled) {
        getView(viewId).setEnabled(enabled);
        return this;
    }

    public ViewHolder setSelected(int viewId, boolean selected) {
        getView(viewId).setSelected(selected);
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        // The view at viewId must implement Checkable, such as a CheckBox.
        Checkable view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    @SuppressWarnings("unchecked")
    public ViewHolder setAdapter(int viewId, Adapter adapter) {
        // The view must be an AdapterView such as a ListView or GridView; the warning is
        // suppressed because the generic type cannot be checked at runtime.
        AdapterView<Adapter> view = getView(viewId);
        view.setAdapter(adapter);
        return this;
    }
}
