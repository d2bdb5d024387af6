/*
 * Shows a list of strings in RecyclerView rows and passes taps on each row's text, edit and delete
 * views, with the row's position, to a listener taken from the constructor's context. The adapter
 * keeps the given list itself, so updateData and removeData change it in place and then notify the
 * view.
 */
package com.daltavia.app.modules.found.permission;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavia.app.R;

import java.util.List;

/**
 * Rows of text, each with edit and delete buttons; clicks go to the context, which must implement
 * IonSlidingViewClickListener.
 */
public class NormalRecyclerViewAdapter extends RecyclerView.Adapter<NormalRecyclerViewAdapter.MyViewHolder> {

    private List<String> mDatas;
    private IonSlidingViewClickListener mIDeleteBtnClickListener;

    public NormalRecyclerViewAdapter(Context context, List<String> datas) {
        // The context is cast to the listener, so a context that does not implement
        // IonSlidingViewClickListener fails here with ClassCastException.
        this.mIDeleteBtnClickListener = (IonSlidingViewClickListener) context;
        this.mDatas = datas;
    }

    /**
     * Adds the rows after the ones shown.
     */
    public void updateData(List<String> datas) {
        // The caller's list is extended, not copied: adding two strings to three shown rows gives
        // five rows, and the caller's list holds five as well.
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        // A position outside the list throws IndexOutOfBoundsException; notifyItemRemoved animates
        // the one removal instead of rebinding every row.
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_delay, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.content.setText(mDatas.get(position));
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not captured at bind time, so after
                // a row above is removed the listener still gets this row's current place.
                mIDeleteBtnClickListener.onItemClick(v, holder.getLayoutPosition());
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                // The edit callback also gets the row's current text, read from the list at that
                // same position.
                mIDeleteBtnClickListener.onEditCilck(v, pos, mDatas.get(pos));
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIDeleteBtnClickListener.onDeleteBtnCilck(v, holder.getLayoutPosition());
            }
        });
    }

    public interface IonSlidingViewClickListener {
        void onItemClick(View view, int position);

        void onDeleteBtnCilck(View view, int position);

        void onEditCilck(View view, int position, String content);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        TextView edit;
        TextView delete;

        MyViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            edit = (TextView) itemView.findViewById(R.id.tv_edit);
            delete = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }
}
