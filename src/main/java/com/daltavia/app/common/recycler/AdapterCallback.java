/*
 * Callback that receives a data item together with its bound view holder.
 */
package com.daltavia.app.common.recycler;

public interface AdapterCallback<Data> {
    void update(Data data, RecyclerAdapter.ViewHolder<Data> holder);
}
