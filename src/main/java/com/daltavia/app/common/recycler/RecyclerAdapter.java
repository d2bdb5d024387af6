/*
 * Holds rows in one list and lets each subclass pick a layout per row. Android passes that layout
 * id back as viewType to onCreateViewHolder, which inflates it and hands the view to the
 * subclass's onCreateViewHolder(View, int). Binding then calls the holder's onBind with the row at
 * that position.
 */
package com.daltavia.app.common.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter whose view type is the row's layout id: getItemViewType names the layout, and
 * onCreateViewHolder wraps the inflated row.
 */
public abstract class RecyclerAdapter<Data> extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder<Data>> {
    private final List<Data> mDataList = new ArrayList<>();

    /**
     * Appends in order and ignores null; the adapter is not notified here, so the caller does that
     * after adding.
     */
    public void add(Collection<Data> dataList) {
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Looks up the row first, so position must be below getItemCount().
        return getItemViewType(position, mDataList.get(position));
    }

    /**
     * Must return a layout resource id, because onCreateViewHolder inflates viewType directly;
     * rows returning the same id share recycled holders.
     */
    protected abstract int getItemViewType(int position, Data data);

    protected abstract ViewHolder<Data> onCreateViewHolder(View root, int viewType);

    @Override
    public ViewHolder<Data> onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies the layout params.
        View root = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return onCreateViewHolder(root, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder<Data> holder, int position) {
        holder.onBind(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public abstract static class ViewHolder<Data> extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Runs on every bind, including for recycled holders, so it must set every view it uses.
         */
        protected abstract void onBind(Data data);
    }
}
