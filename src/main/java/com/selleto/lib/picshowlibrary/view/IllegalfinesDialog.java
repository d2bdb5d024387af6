/*
 * Builds a themed dialog for entering a fine amount and a second amount, then hands both strings
 * to a commit callback. Callers chain the Builder setters, call create, and only afterwards call
 * setMoney or setMoney2, since the input fields are looked up inside create. An existing amount
 * locks its field unless the current user's duty allows editing. The Builder also carries a
 * press-and-hold timer that, while a touched view stays down, ticks on a shared handler every 100
 * ms and sends message 0 once enough ticks have passed.
 */
package com.selleto.lib.picshowlibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.picshowlibrary.R;
import com.selleto.module.authentic.OwnerUserHelper;
import com.selleto.module.authentic.UserHelper;

/**
 * 设置罚款
 */
public class IllegalfinesDialog extends Dialog {
    public static final String TAG = "NewMyTimePickerDialog";

    public IllegalfinesDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public IllegalfinesDialog(Context context, int theme) {
        super(context, theme);
    }

    public IllegalfinesDialog(Context context) {
        super(context);
    }

    /**
     * Holds the options until create inflates the layout; the view fields stay null before that
     * call, and afterwards they point at the last dialog this builder created.
     */
    public static class Builder implements View.OnClickListener, View.OnTouchListener {
        private Context context;
        protected int layoutId = 0;
        private View view = null;
        private LayoutInflater inflater = null;
        private String customer_id;
        private TextView titleView;
        private OnCommitClickListener onCommitClickListener;


        private String title_top;
        private TextView tv_detail;
        private String title;
        private ImageView dialog_close;
        private LinearLayout linearLayout;
        private LinearLayout ll_setmoney;
        private LinearLayout ll_line;
        private EditText edt_money;
        private EditText  edt_money2;

        private boolean isHeadDetail;

        public Builder setTodayRemindResponseData(String customerId) {
            this.customer_id = customerId;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Called from create so that a subclass can pick the layout before inflation.
         */
        protected void setLayoutId() {
            layoutId = R.layout.illegal_fines_dialog;
        }

        /**
         * Both resources must be plain text, because getText returns a CharSequence that is cast
         * straight to String.
         */
        public Builder setTitle(int title, int title_detail) {
            this.title = (String) context.getText(title);
            this.title_top = (String) context.getText(title_detail);
            return this;
        }

        public Builder setTitle(String title, String title_detail) {
            this.title = title;
            this.title_top = title_detail;
            return this;
        }


        public Builder setIsHeadDetail(boolean isHeadDetail) {
            this.isHeadDetail = isHeadDetail;
            return this;
        }

        /**
         * Must be called before create, because create attaches the commit handler only when a
         * listener is already set.
         */
        public Builder setCommitButton(OnCommitClickListener listener) {
            this.onCommitClickListener = listener;
            return this;
        }

        /**
         * Requires create to have run first, as edt_money is null until then. An empty amount
         * leaves the field editable; a present amount is editable only for duty 16, or for duty 32
         * with jlUserId 1.
         */
        public void setMoney(String money) {
            edt_money.setText(money);
            //没有金额时可编辑
            if (StringUtils.isEmpty(money)) {
                edt_money.setEnabled(true);
            } else {
                //已有罚款，只有特定职务才可以编辑
                if (UserHelper.getUser().userDuty == 16 || (UserHelper.getUser().userDuty == 32 && UserHelper.getUser().jlUserId == 1)) {
                    edt_money.setEnabled(true);
                } else {
                    edt_money.setEnabled(false);
                }
            }

        }

        /**
         * Applies the same rule as setMoney to the second field.
         */
        public void setMoney2(String money) {
            edt_money2.setText(money);
            //没有金额时可编辑
            if (StringUtils.isEmpty(money)) {
                edt_money2.setEnabled(true);
            } else {
                //已有罚款，只有特定职务才可以编辑
                if (UserHelper.getUser().userDuty == 16 || (UserHelper.getUser().userDuty == 32 && UserHelper.getUser().jlUserId == 1)) {
                    edt_money2.setEnabled(true);
                } else {
                    edt_money2.setEnabled(false);
                }
            }

        }

        /**
         * A pos of 4 hides the top title, although its text is still set; any other value leaves
         * it shown.
         */
        public IllegalfinesDialog create(int pos) {

            setLayoutId();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final IllegalfinesDialog dialog = new IllegalfinesDialog(context, R.style.common_dialog);
            View layout = inflater.inflate(layoutId, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            titleView = (TextView) layout.findViewById(R.id.title_top);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(45, 30, 45, 0);
            if (pos==4){
                titleView.setVisibility(View.GONE);
            }
            ((TextView) layout.findViewById(R.id.title_top)).setText(title_top);

            edt_money=  (EditText) layout.findViewById(R.id.edt_money);
            edt_money2=  (EditText) layout.findViewById(R.id.edt_money2);
            ll_setmoney = ((LinearLayout) layout.findViewById(R.id.ll_setmoney));
            ll_line = ((LinearLayout) layout.findViewById(R.id.ll_line));
            dialog_close = ((ImageView) layout.findViewById(R.id.dialog_close));
            linearLayout = ((LinearLayout) layout.findViewById(R.id.ll));
            tv_detail = (TextView) layout.findViewById(R.id.tv_detail);
            // tv_detail is hidden when isHeadDetail was set true and shown otherwise.
            tv_detail.setVisibility(isHeadDetail ? View.GONE : View.VISIBLE);

            dialog_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Only the first amount is checked for emptiness, so the second may be blank. The
            // dialog is not dismissed here; the listener receives it and decides.
            if (onCommitClickListener != null)
                layout.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (edt_money.getText().toString().length()<=0){
                            ToastUtil.showMessage(context, "请输入罚款金额!");
                            return;
                        }
                        onCommitClickListener.onClick(dialog, edt_money.getText().toString(),edt_money2.getText().toString());
                    }
                });

            tv_detail.setOnClickListener(this);
            dialog.setContentView(layout);
            return dialog;
        }


        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_detail) {
                // 详情点击暂无处理
            }
        }

        /**
         * Starts the repeat task on ACTION_DOWN and stops it on ACTION_UP; returning false leaves
         * the event to the view's other handlers, such as click listeners.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            currentButtonId = v.getId();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    taskSwitch = true;
                    OwnerUserHelper.handler.postDelayed(task, 0);
                    break;
                case MotionEvent.ACTION_UP:
                    taskSwitch = false;
                    // After ACTION_UP, one run that was already queued can still fire; it sees
                    // taskSwitch false, does not repost, and increments second once more.
                    second = 0;
                    break;
            }
            return false;
        }

        private int second = 0;
        private boolean taskSwitch = false;
        /**
         * Static, so it is shared by every Builder and holds the id of the view touched most
         * recently through any of them.
         */
        private static int currentButtonId = 0;

        /**
         * The first run is posted with no delay on ACTION_DOWN, and each run reposts itself 100 ms
         * later while the view is held. Runs land at 0, 100, and so on up to 800 ms, so second
         * reaches 9 at 800 ms; message 0 is sent on that run and on every later one.
         */
        private Runnable task = new Runnable() {
            public void run() {
                if (taskSwitch) {
                    OwnerUserHelper.handler.postDelayed(this, 100);// 按住期间每100毫秒重复执行
                }
                second++;
                if (second > 8) {
                    OwnerUserHelper.handler.sendEmptyMessage(0);
                }
            }
        };

        /**
         * Receives the dialog, the first amount and the second amount as typed.
         */
        public interface OnCommitClickListener {
            public void onClick(IllegalfinesDialog dialog, String money,String remark2);
        }
    }

    /**
     * Keeps all Builder behavior; its setLayoutId override selects the same layout.
     */
    public static class BuilderNext extends Builder {
        public BuilderNext(Context context) {
            super(context);
        }

        @Override
        protected void setLayoutId() {
            layoutId = R.layout.illegal_fines_dialog;
        }


    }
}
