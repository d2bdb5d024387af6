/*
 * Splits RecyclerView's adapter into two hooks: onCreateViewHolder forwards to onBindView to make
 * holders, and onBindViewHolder sets the click handlers and then calls onBindData. The two
 * listener fields are read when a row is bound, so a listener set later reaches only rows bound
 * after that, or every row after refresh. mDatas is public and held by reference.
 */
package com.selleto.lib.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over mDatas. Subclasses create holders in onBindView and fill them in
 * onBindData; item clicks and long clicks go to the listeners with the bound position.
 */
public abstract class BaseRecycleViewAdapter<T, VH extends BaseRecycleViewAdapter.BaseViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    /**
     * Public and shared with callers; changes made through it show after refresh or replaceData.
     */
    public List<T> mDatas;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onLongClick(View view, int position);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public BaseRecycleViewAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public abstract VH onBindView(ViewGroup parent, int viewType);

    public abstract void onBindData(VH holder, int position);

    /**
     * attachToRoot is false: the parent only supplies layout params, and RecyclerView attaches
     * item views itself.
     */
    protected View inflateItemView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onBindView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // Passing null when no listener is set also removes a handler left on a recycled view by
        // an earlier bind.
        holder.itemView.setOnClickListener(onItemClickListener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                onItemClickListener.onClick(v, position);
            }
        });
        holder.itemView.setOnLongClickListener(onItemLongClickListener == null ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClickListener.onLongClick(v, position);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        onBindData(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void replaceData(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }
}
