/*
 * Shows a modal dialog that lists option strings as single-choice rows and hands the chosen string
 * to a listener when the commit button is pressed. The host calls setAdapter with the options and
 * then show. The inner adapter keeps the selected row index, and the commit handler reads it to
 * refuse an empty choice or to pass the row's text on. Later setAdapter calls reuse the same
 * adapter and clear the selection, so reopening starts with nothing chosen. Committing does not
 * dismiss the dialog; the host or the close icon does that.
 */
package com.selleto.module.worksitechecklibrary;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selleto.lib.common.adapter.BaseListAdapter;
import com.selleto.lib.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddWorksiteCheckDialog {
    /**
     * Built once in the constructor with the common_dialog style; show and dismiss both delegate
     * to it.
     */
    private final Dialog mDialog;
    private Context mContext;
    private List<String> options = new ArrayList<>();
    /**
     * Receives the selected option text; if it stays null, commit only checks that a row is
     * chosen.
     */
    private submitClickListener submitClickListener;
    /**
     * Created lazily on the first setAdapter call and kept for the dialog's lifetime.
     */
    private OptionDialogAdapter optionDialogAdapter;
    TextView titleTop;
    ListView lvList;
    LinearLayout llSetmoney;
    Button btnCommit;
    ImageView dialogClose;

    /**
     * Callback for the commit button, passed the text of the selected row.
     */
    public interface submitClickListener {
        void onSubmitClick(String optionName);
    }

    public AddWorksiteCheckDialog(Context mContext) {
        this.mContext = mContext;
        mDialog = new Dialog(mContext, R.style.common_dialog);
        View view = View.inflate(mContext, R.layout.dialog_worksite_check, null);
        titleTop = (TextView) view.findViewById(R.id.title_top);
        lvList = (ListView) view.findViewById(R.id.lv_list);
        llSetmoney = (LinearLayout) view.findViewById(R.id.ll_setmoney);
        btnCommit = (Button) view.findViewById(R.id.btn_commit);
        dialogClose = (ImageView) view.findViewById(R.id.dialog_close);
        mDialog.setContentView(view);

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value of -1 means no row has been tapped since the list was last set; the
                // toast stops the submit.
                if (optionDialogAdapter.getSelectPosition() == -1) {
                    ToastUtil.showMessage(mContext, "请选择巡检原因");
                    return;
                }
                if (submitClickListener != null) {
                    submitClickListener.onSubmitClick(optionDialogAdapter.getSelectReason());
                }
            }
        });
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The first call creates the adapter and attaches it to the list. Later calls reset the
     * selection to -1 before swapping data, so an index from the old list cannot point into the
     * new one.
     */
    public void setAdapter(List<String> options) {
        if (optionDialogAdapter == null) {
            optionDialogAdapter = new OptionDialogAdapter(mContext, options);
            lvList.setAdapter(optionDialogAdapter);
        } else {
            optionDialogAdapter.setSelectPosition(-1);
            optionDialogAdapter.replaceData(options);
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }


    public void setOnSubmitClickListener(submitClickListener submitClickListener) {
        this.submitClickListener = submitClickListener;
    }

    class OptionDialogAdapter extends BaseListAdapter<String> {
        /**
         * Index of the checked row, or -1 for none; row taps set it and setAdapter resets it.
         */
        private int selectPosition = -1;

        public OptionDialogAdapter(Context mContext, List<String> mDatas) {
            super(mContext, mDatas);
        }

        public int getSelectPosition() {
            return selectPosition;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_workcheck_list, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.itemTextView.setText(mDatas.get(position));
            // Rows are recycled, so the radio state is set in both branches; otherwise a reused
            // row could keep an old check.
            if (position == selectPosition) {
                holder.itemCb.setChecked(true);
            } else {
                holder.itemCb.setChecked(false);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this row's position, and refresh is then called so the
                    // rows can redraw against the new index.
                    selectPosition = position;
                    refresh();
                }
            });
            return convertView;
        }

        public String getSelectReason() {
            // Returns an empty string when nothing is selected; with options [A, B] and row 1
            // tapped, it returns B.
            return selectPosition == -1 ? "" : mDatas.get(selectPosition);
        }

        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
        }

        class ViewHolder {
            TextView itemTextView;
            RadioButton itemCb;
            LinearLayout complainlay;

            ViewHolder(View v) {
                itemTextView = (TextView) v.findViewById(R.id.item_TextView);
                itemCb = (RadioButton) v.findViewById(R.id.item_cb);
                complainlay = (LinearLayout) v.findViewById(R.id.complainlay);
            }
        }
    }

}
