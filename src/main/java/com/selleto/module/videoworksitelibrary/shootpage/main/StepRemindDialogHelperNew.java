/*
 * Builds and runs a reminder dialog that shows an operation countdown, a fine notice and a list
 * mixing three kinds of reminder rows. Either constructor inflates the layout and sets up close
 * handling. The data constructor, or a later notifyData(StepRemindResponseNew), fills the list in
 * folder, rating, assign order and picks the status text from the reminder type and the countdown
 * string. A countdown without "-" is ticked once a second by a Runnable posted to a Handler, which
 * decrements an HH:mm:ss string and shows it; dismissal removes pending runs. Row taps go out
 * through OnItemClickListener or start other activities, and a rating result is written back
 * through setRatingWorkerList at the row index saved on the tap.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selleto.lib.common.utils.DateUtils;
import com.selleto.module.assignworkerlibrary.new_worker.new_worker.NewWokerListActivity;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.shootpage.main.ShootPageActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.AssignWorkerListBean;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.NextPhotosFolderListBean;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.RatingWorkerListBean;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.StepRemindResponseNew;
import com.kyleduo.switchbutton.SwitchButton;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StepRemindDialogHelperNew {
    /**
     * Remaining time as an HH:mm:ss string taken from the remind info. A "-" anywhere in it is
     * treated as past due, and then no tick is started. Each tick replaces it with the decremented
     * value.
     */
    private String CountDown;
    /**
     * Fine amount as a numeric string. It goes through Double.parseDouble, so non-numeric text
     * throws NumberFormatException when the fine notice is built.
     */
    private String Fine;
    private Context context;
    private Dialog mDialog;
    private TextView CountDownTextView;
    private TextView FineText;
    private ListView lvRemind;
    private ImageView ivClose;
    private StepRemindDialogAdapter adapter;
    private StepRemindResponseNew list;
    /**
     * Set true at construction rather than in show(), and false only by the dismiss listener, so
     * isShow() means "not yet dismissed" rather than "currently visible".
     */
    private boolean isShow = false;
    Handler handler;
    private RelativeLayout notifyLayout;
    /**
     * Sent to the rating and worker-assignment activities; set through getJJid.
     */
    private String jjid;
    /**
     * Stays 0 until getphotosFolderId is called; sent with both delay intents.
     */
    private int photosFolderId;
    /**
     * Refilled by notifyData(StepRemindResponseNew) and indexed by setRatingWorkerList. The data
     * constructor builds its own local list instead, so this one stays empty until notifyData
     * runs.
     */
    private List tempList = new ArrayList();
    /**
     * Row index of the last rating tap; setRatingWorkerList writes the returned grade into the
     * item at this index.
     */
    private int replaceposition;
    OnItemClickListener onItemClickListener;

    /**
     * Constructor for callers that supply data later through notifyData(StepRemindResponseNew); no
     * adapter exists until then. initHandler runs first, so the Handler binds to the calling
     * thread's Looper, and the constructor must run on a thread that has one, such as the main
     * thread.
     */
    public StepRemindDialogHelperNew(Context context) {
        //handler部分
        initHandler();
        isShow = true;
        this.context = context;
        mDialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.vwl_dialog_step_remind, null);
        ivClose = view.findViewById(R.id.ivClose);
        CountDownTextView = view.findViewById(R.id.CountDown);
        FineText = view.findViewById(R.id.Fine);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        lvRemind = view.findViewById(R.id.lvRemind);
        notifyLayout = view.findViewById(R.id.notify);
        mDialog.setContentView(view);
        // Dismissal through the close icon or dismiss() lands here and removes pending runs, so
        // ticks stop updating the hidden dialog.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                isShow = false;
                handler.removeCallbacks(runnable);
            }
        });
    }

    /**
     * Builds the dialog and fills it at once from datas. getDatas() and its three lists are read
     * without null checks, so datas and all three lists must be non-null.
     */
    public StepRemindDialogHelperNew(Context context, StepRemindResponseNew datas) {
        //handler部分
        initHandler();
        isShow = true;
        list = datas;
        this.context = context;
        if (datas != null && list.getDatas().getRemindInfo() != null) {
            CountDown = list.getDatas().getRemindInfo().getCountDown();
            Fine = list.getDatas().getRemindInfo().getFine();
        }
        mDialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.vwl_dialog_step_remind, null);
        ivClose = view.findViewById(R.id.ivClose);
        CountDownTextView = view.findViewById(R.id.CountDown);
        FineText = view.findViewById(R.id.Fine);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        lvRemind = view.findViewById(R.id.lvRemind);
        notifyLayout = view.findViewById(R.id.notify);

        // Rows are appended in a fixed order: folders, then rating workers, then assign workers. A
        // row's position therefore depends on the sizes of the earlier groups.
        List tempList = new ArrayList();
        if (list.getDatas().getNextPhotosFolderList().size() > 0) {
            tempList.addAll(list.getDatas().getNextPhotosFolderList());
        }

        if (list.getDatas().getRatingWorkerList().size() > 0) {
            tempList.addAll(list.getDatas().getRatingWorkerList());
        }

        if (list.getDatas().getAssignWorkerList().size() > 0) {
            tempList.addAll(list.getDatas().getAssignWorkerList());
        }
        adapter = new StepRemindDialogAdapter(context, tempList);
        lvRemind.setAdapter(adapter);

        // Missing remind info maps to type 0, which matches no case below. Type 2 shows the finish
        // date, but if the countdown has no "-" the ticking still starts below and the first tick
        // replaces this text.
        int typeId = list.getDatas().getRemindInfo() == null ? 0 : list.getDatas().getRemindInfo().getTypeId();
        switch (typeId) {
            case 2: {
                CountDownTextView.setText("已完成(" + list.getDatas().getRemindInfo().getFinishDate() + ")");
                break;
            }
        }

        if (CountDown == null || CountDown.isEmpty()) {
            notifyLayout.setVisibility(View.GONE);
        } else {
            // Past-due path. Types 3 and 4 get fixed texts, and other types leave the text view as
            // it was. Example: "-05:12:30" splits to "-05", and substring(1) cuts the sign, so
            // type 4 reads 超过 05 小时.
            if (CountDown.contains("-")) {
                String strs[] = CountDown.split(":");
                if (strs[0] != null && strs[0].contains("-")) {
                    switch (typeId) {
                        case 3: {
                            CountDownTextView.setText("未操作(已超时)");
                            break;
                        }
                        case 4: {
                            CountDownTextView.setText("已操作(超过 " + strs[0].substring(1, strs[0].length()) + " 小时)");
                            break;
                        }
                    }
                } else {
                    // Here the "-" sits in a later field, so the hour field is shown unchanged;
                    // "05:-12:30" gives 05 hours for type 4.
                    switch (typeId) {
                        case 3: {
                            CountDownTextView.setText("未操作(已超时)");
                            break;
                        }
                        case 4: {
                            CountDownTextView.setText("已操作(超过 " + strs[0] + " 小时)");
                            break;
                        }
                    }
                }
            } else {
                // Only a non-empty countdown without "-" starts the one-second ticking.
                handler.post(runnable);
            }
        }

        /**
         * 设置文本的样式
         */

        String one = "请您在倒计时结束前确认下次验收节点的提醒时间，在倒计时结束前没有确认，将对您罚款";
        // The fine amount is placed between two fixed sentences. The first asks the user to
        // confirm the next acceptance node's reminder time before the countdown ends or be fined;
        // the second reads "yuan per node". With no fine, the text view keeps its layout text.
        String three = "元/节点。";
        if (Fine == null || Fine.isEmpty()) {
        } else {
            // stripTrailingZeros drops trailing decimal zeros, so "50.00" becomes "50" and "12.50"
            // becomes "12.5". toPlainString keeps the stripped 5E+1 from showing in exponent form.
            String two = BigDecimal.valueOf(Double.parseDouble(Fine)).stripTrailingZeros().toPlainString();
            StringBuffer sb = new StringBuffer();
            sb.append(one);
            sb.append(two);
            sb.append(three);
            SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(sb.toString());
            // The red span covers exactly the amount: it starts at one.length() and runs for
            // two.length() characters, so with "50" it colours the two characters right after the
            // first sentence.
            spannableStringBuilder1.setSpan(new ForegroundColorSpan(0xffff0000), one.length(), one.length() + two.length(), Spanned.SPAN_COMPOSING);
            FineText.setText(spannableStringBuilder1);
        }
        mDialog.setContentView(view);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                isShow = false;
                handler.removeCallbacks(runnable);
            }
        });
    }

    /**
     * Only stores the response; nothing on screen changes.
     */
    public void setData(StepRemindResponseNew datas) {
        list = datas;
    }

    /**
     * Setter for jjid despite the get prefix.
     */
    public void getJJid(String jjid) {
        this.jjid = jjid;
    }

    /**
     * Parses the id to int. Non-numeric text or null throws NumberFormatException.
     */
    public void getphotosFolderId(String photosFolderId) {
        this.photosFolderId = Integer.parseInt(photosFolderId);
    }

    /**
     * 每秒刷新一次倒计时
     */
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Handles messages on the Looper of the thread that called initHandler. Every message,
        // whatever its what value, takes one second off CountDown and shows the result, so the
        // number of messages equals the number of seconds counted down.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                CountDown = updateLockRightTime(CountDown);
                setNotifyContent(CountDown);
            }
        };
    }

    /**
     * 启动倒计时监听
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Posts the tick, then schedules the next run 1000 ms later. Each
            // handler.post(runnable) starts its own chain, and removeCallbacks clears every
            // pending one. The countdown stops once it reaches 00:00:00.
            if ("00:00:00".equals(CountDown)) {
                return;
            }
            // Trace from "00:00:02": this run queues a message that makes it "00:00:01". The run a
            // second later yields "00:00:00", and the run after that sees "00:00:00" and ends the
            // chain.
            handler.sendEmptyMessage(1);
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Reloads the dialog from a new response. Unlike the data constructor it refills the field
     * tempList, so setRatingWorkerList can find the rows added here. datas and its three lists
     * must be non-null.
     */
    public void notifyData(StepRemindResponseNew datas) {
        list = datas;
        if (tempList != null) {
            tempList.clear();
        }
        if (list.getDatas().getNextPhotosFolderList().size() > 0) {
            tempList.addAll(list.getDatas().getNextPhotosFolderList());
        }

        if (list.getDatas().getRatingWorkerList().size() > 0) {
            tempList.addAll(list.getDatas().getRatingWorkerList());
        }

        if (list.getDatas().getAssignWorkerList().size() > 0) {
            tempList.addAll(list.getDatas().getAssignWorkerList());
        }
        // Each call sets a fresh adapter over the same list object, so showList(tempList)
        // afterwards matches it.
        adapter = new StepRemindDialogAdapter(context, tempList);
        lvRemind.setAdapter(adapter);

        // When remind info is missing, CountDown and Fine keep their previous values, so an
        // earlier countdown still drives the display below.
        if (datas == null || list.getDatas().getRemindInfo() == null) {
            //  空处理
        } else {
            CountDown = list.getDatas().getRemindInfo().getCountDown();
            Fine = list.getDatas().getRemindInfo().getFine();
        }


        int typeId = list.getDatas().getRemindInfo() == null ? 0 : list.getDatas().getRemindInfo().getTypeId();
        switch (typeId) {
            case 2: {
                CountDownTextView.setText("已完成(" + list.getDatas().getRemindInfo().getFinishDate() + ")");
                break;
            }
        }


        if (CountDown == null || CountDown.isEmpty()) {
            notifyLayout.setVisibility(View.GONE);
        } else {
            // Same past-due texts as the constructor, but substring(1) always drops the hour
            // field's first character. For example, type 4 with "05:-12:30" shows 5, not 05.
            if (CountDown.contains("-")) {
                String strs[] = CountDown.split(":");
                switch (typeId) {
                    case 3: {
                        CountDownTextView.setText("未操作(已超时)");
                        break;
                    }
                    case 4: {
                        CountDownTextView.setText("已操作(超过 " + strs[0].substring(1, strs[0].length()) + " 小时)");
                        break;
                    }
                }
            } else {
                // Removing first keeps a single tick chain. Without it, each refresh would add
                // another chain and the display would drop several seconds per real second.
                handler.removeCallbacks(runnable);
                handler.post(runnable);
            }
        }

        /**
         * 设置文本的样式
         */

        String one = "请您在倒计时结束前确认下次验收节点的提醒时间，在倒计时结束前没有确认，将对您罚款";
        String three = "元/节点。";
        if (Fine == null || Fine.isEmpty()) {
        } else {
            String two = BigDecimal.valueOf(Double.parseDouble(Fine)).stripTrailingZeros().toPlainString();
            StringBuffer sb = new StringBuffer();
            sb.append(one);
            sb.append(two);
            sb.append(three);
            SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(sb.toString());
            spannableStringBuilder1.setSpan(new ForegroundColorSpan(0xffff0000), one.length(), one.length() + two.length(), Spanned.SPAN_COMPOSING);
            // Here the fine text view gets a fixed notice, not the amount sentence. It says the
            // reminder is only for reference and that the user will be reminded at the matching
            // time.
            FineText.setText("改提醒仅作为参考，届时，会在对应的时间提醒您进行相应的操作！");
        }
    }

    /**
     * True from construction until the dialog is dismissed.
     */
    public boolean isShow() {
        return isShow;
    }

    /**
     * Takes one second off an HH:mm:ss string. Parsing is lenient by default, so hours above 23
     * roll into the next day and wrap: "25:00:00" yields "00:59:59", and "00:00:00" yields
     * "23:59:59". If parsing fails, the stack trace is printed and the result is the current
     * wall-clock time minus one second.
     */
    public static String updateLockRightTime(String currentDate) {
        String nextLockRightTime = null;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(currentDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.SECOND, -1);
        Date date = c.getTime();
        nextLockRightTime = format.format(date);
        return nextLockRightTime;
    }

    /**
     * 显示操作倒计时
     */

    public void setNotifyContent(String CountDown) {
        // Called by the handler on each tick with the already decremented value.
        CountDownTextView.setText("[操作倒计时：" + CountDown + "]");
    }

    /**
     * A second call while the dialog is visible does nothing. The countdown is started by data
     * loading, not here.
     */
    public void show() {
        if (mDialog.isShowing()) {
            return;
        }
        mDialog.show();
    }

    /**
     * Acts only while the dialog is visible. The dismiss listener also removes pending runs, so
     * the chain stops either way.
     */
    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Refreshes only when data equals the adapter's list by List.equals, element by element; it
     * never replaces the adapter's data. Null counts as an empty list, which matches only an empty
     * adapter list.
     */
    public void showList(List data) {
        if (data == null) {
            data = new ArrayList();
        }
        if (adapter != null && adapter.getDatas().equals(data)) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter for the mixed reminder rows. The runtime class of each row's bean picks its layout
     * and click behaviour.
     */
    class StepRemindDialogAdapter extends BaseAdapter {
        private List mDatas;
        private LayoutInflater mInflater;

        public StepRemindDialogAdapter(Context context, List datas) {
            mDatas = datas;
            mInflater = LayoutInflater.from(context);
        }

        public List getDatas() {
            return mDatas;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int i) {
            return mDatas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        private static final int NEXTPHOTO_FOLDER = 1;
        private static final int RATING_WORKER = 2;
        private static final int ASSIGN_WORKER = 3;

        /**
         * Unknown classes return -1, which is AdapterView.ITEM_VIEW_TYPE_IGNORE, so ListView does
         * not recycle those views.
         */
        @Override
        public int getItemViewType(int position) {
            if (mDatas.get(position) instanceof NextPhotosFolderListBean) {
                return NEXTPHOTO_FOLDER;
            } else if (mDatas.get(position) instanceof RatingWorkerListBean) {
                return RATING_WORKER;
            } else if (mDatas.get(position) instanceof AssignWorkerListBean) {
                return ASSIGN_WORKER;
            } else {
                return -1;
            }
        }

        /**
         * The types in use are 1 to 3, and every type must be below the count, so 4 covers the
         * largest and slot 0 goes unused.
         */
        @Override
        public int getViewTypeCount() {
            // 这个方法的返回值是视图Item的类型总和，
            // 比如ListView里面item有2中类型，那么getViewTypeCount就返回2，
            // 这里我们返回4
            return 4;
        }
        /**
         * Shared by all rows and reassigned each time a row of that type is bound. The click
         * handlers below read these fields when clicked, not when bound.
         */
        AssignWorkerListBean assignWorkerListBean;
        RatingWorkerListBean workerListBean;
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // ListView hands back a recycled convertView only for the same view type, so the tag
            // cast in each branch matches the holder stored when that layout was inflated.
            switch (getItemViewType(position)) {
                case NEXTPHOTO_FOLDER:
                    NextViewHolder nextViewHolder = new NextViewHolder();
                    if (convertView == null) {
                        convertView = mInflater.inflate(R.layout.vwl_item_step_remid, null);

                        nextViewHolder.tvStepName = convertView.findViewById(R.id.tv_step_name);
                        nextViewHolder.tvRemindDetail = convertView.findViewById(R.id.tv_remind_detail);
                        nextViewHolder.sbPass = convertView.findViewById(R.id.sb_pass);
                        nextViewHolder.ll_sb = convertView.findViewById(R.id.ll_sb);
                        //延迟按钮
                        nextViewHolder.tvDelay = convertView.findViewById(R.id.tv_delay);
                        convertView.setTag(nextViewHolder);
                    } else {
                        nextViewHolder = (NextViewHolder) convertView.getTag();
                    }
                    final NextPhotosFolderListBean nextbean = (NextPhotosFolderListBean) mDatas.get(position);
                    //照片集-拍摄类型
                    nextViewHolder.tvStepName.setText(nextbean.getPhotosName() + "-" + nextbean.getTypeName());
                    // DateUtils.getDays gives the day difference from today to the shot date. A
                    // positive value shows 后 (later); zero or negative shows 前 (earlier). The
                    // absolute value is the count, so 3 gives 3天后 and -2 gives 2天前.
                    int betweenDay = DateUtils.getDays(DateUtils.getCurrentDate("yyyy-MM-dd"), nextbean.getShotDate());
                    String htmlStr = nextbean.getPhotosName() + "，需要在<font color=\"#f25722\">" + Math.abs(betweenDay) + "天" + ((betweenDay > 0) ? "后" :
                            "前") + "(" + nextbean.getShotDate() + ")</font>进行" + nextbean.getTypeName();
                    nextViewHolder.tvRemindDetail.setText(Html.fromHtml(htmlStr));
                    // Sets the switch without firing its listener, so binding a recycled row
                    // reports no change.
                    nextViewHolder.sbPass.setCheckedImmediatelyNoEvent(nextbean.getIsConfirm() == 1);

                    // The switch is disabled in both branches, so taps go through the ll_sb
                    // container. Shoot type 4 always reports false. Other types report the
                    // opposite of the current confirm flag: isConfirm 1 gives false, anything else
                    // gives true.
                    if (nextbean.getShootType() == 4) {
                        nextViewHolder.sbPass.setEnabled(false);
                        nextViewHolder.ll_sb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (onItemClickListener != null) {
                                    onItemClickListener.onConfirm(nextbean, false);
                                }
                            }
                        });
                    } else {
                        nextViewHolder.sbPass.setEnabled(false);
                        nextViewHolder.ll_sb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (onItemClickListener != null) {
                                    boolean isConfir = nextbean.getIsConfirm() == 1 ? false : true;
                                    onItemClickListener.onConfirm(nextbean, isConfir);
                                }
                            }
                        });
                    }
                    // The delay button and the switch are both hidden, leaving text plus the ll_sb
                    // tap area.
                    nextViewHolder.tvDelay.setVisibility(View.GONE);
                    //延迟按钮设置为不显示
                    nextViewHolder.sbPass.setVisibility(View.GONE);
                    nextViewHolder.tvDelay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null) {
                                onItemClickListener.onDelay(false, nextbean);
                            }
                        }
                    });
                    break;
                case RATING_WORKER:
                    RatingViewHolder ratingViewHolder = new RatingViewHolder();
                    if (convertView == null) {
                        convertView = mInflater.inflate(R.layout.vwl_item_rating_worker, null);
                        ratingViewHolder.tvRatingName = convertView.findViewById(R.id.tv_rating_name);
                        ratingViewHolder.tvRating = convertView.findViewById(R.id.tv_rating);
                        ratingViewHolder.tvDelay = convertView.findViewById(R.id.tv_delay);
                        ratingViewHolder.tvRatingDetail = convertView.findViewById(R.id.tv_rating_detail);
                        convertView.setTag(ratingViewHolder);
                    } else {
                        ratingViewHolder = (RatingViewHolder) convertView.getTag();
                    }
                    //评级
                    workerListBean = (RatingWorkerListBean) mDatas.get(position);
                    // Below, this role name is replaced by 已评级 (rated) when the grade is above 0,
                    // otherwise by 评级 (rate).
                    ratingViewHolder.tvRating.setText(workerListBean.getRoleName());
                    ratingViewHolder.tvRatingDetail.setText("请点击右侧按钮，对" + workerListBean.getRoleName() + "进行评级，评级后可在发现已结款管理内查看评级及修改。");
                    ratingViewHolder.tvDelay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // type 1 marks the rating-worker case for DelayDialogActivity; the
                            // assign branch sends 2.
                            Intent intent = new Intent(context, DelayDialogActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("photosFolderId", photosFolderId);
                            intent.putExtra("workerListBean", workerListBean);
                            context.startActivity(intent);
                        }
                    });
                    //设置评级状态
                    if (workerListBean.getGrade() > 0) {
                        ratingViewHolder.tvRating.setText("已评级");
                    } else {
                        ratingViewHolder.tvRating.setText("评级");
                    }
                    ratingViewHolder.tvRating.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Saves this row's index so that setRatingWorkerList can write the
                            // result into the same item. The activity starts, with request code
                            // 1234, only when context is a ShootPageActivity; otherwise the tap
                            // only records the index.
                            replaceposition = position;
                            Intent intent = new Intent(context, RatingDialogActivity.class);
                            intent.putExtra("bean", workerListBean);
                            intent.putExtra("jjid", jjid);
                            if (context instanceof ShootPageActivity) {
                                ((ShootPageActivity) context).startActivityForResult(intent, 1234);
                            }
                        }
                    });
                    // Both action buttons are hidden after their listeners are set, so the row
                    // shows only text.
                    ratingViewHolder.tvDelay.setVisibility(View.GONE);
                    ratingViewHolder.tvRating.setVisibility(View.GONE);
                    break;
                case ASSIGN_WORKER:
                    AssignViewHolder assignViewHolder = new AssignViewHolder();
                    if (convertView == null) {
                        convertView = mInflater.inflate(R.layout.vwl_item_assign_worker, null);
                        assignViewHolder.tvAssignName = convertView.findViewById(R.id.tv_assign_name);
                        assignViewHolder.tvAssignDetail = convertView.findViewById(R.id.tv_assign_detail);
                        assignViewHolder.tvDelay = convertView.findViewById(R.id.tv_delay);
                        assignViewHolder.tvRating = convertView.findViewById(R.id.tv_rating);
                        convertView.setTag(assignViewHolder);
                    } else {
                        assignViewHolder = (AssignViewHolder) convertView.getTag();
                    }
                    //人员分配
                    assignWorkerListBean = (AssignWorkerListBean) mDatas.get(position);
                    assignViewHolder.tvAssignName.setText(assignWorkerListBean.getRoleName());
                    // The assign row reuses the rating prompt text, filled with the role name.
                    assignViewHolder.tvAssignDetail.setText("请点击右侧按钮，对" + assignWorkerListBean.getRoleName() + "进行评级，评级后可在发现已结款管理内查看评级及修改。");
                    assignViewHolder.tvRating.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, NewWokerListActivity.class);
                            // The role id is sent as a String, made by concatenating it with "".
                            intent.putExtra("roleid", assignWorkerListBean.getRoleId() + "");
                            intent.putExtra("jjid", jjid);
                            context.startActivity(intent);
                        }
                    });
                    assignViewHolder.tvDelay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, DelayDialogActivity.class);
                            intent.putExtra("assignWorkerListBean", assignWorkerListBean);
                            intent.putExtra("photosFolderId", photosFolderId);
                            intent.putExtra("type", 2);
                            context.startActivity(intent);
                        }
                    });
                    assignViewHolder.tvDelay.setVisibility(View.GONE);
                    assignViewHolder.tvRating.setVisibility(View.GONE);
                    break;
            }
            return convertView;
        }

        /**
         * Holders cache the child views, so findViewById runs once per inflated layout.
         */
        class NextViewHolder {
            TextView tvStepName;
            TextView tvRemindDetail;
            LinearLayout ll_sb;

            SwitchButton sbPass;
            TextView tvDelay;
        }


        class RatingViewHolder {
            TextView tvRatingName;
            TextView tvRatingDetail;
            TextView tvRating;
            TextView tvDelay;
        }

        class AssignViewHolder {
            TextView tvAssignName;
            TextView tvAssignDetail;
            TextView tvRating;
            TextView tvDelay;
        }
    }

    /**
     * Receives taps on folder rows; while it is null those taps are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * onConfirm receives the requested confirm state worked out in getView; onDelay is always sent
     * with pass false.
     */
    public interface OnItemClickListener {
        void onDelay(boolean pass, NextPhotosFolderListBean bean);  //延迟

        void onConfirm(NextPhotosFolderListBean bean, boolean flag);   //确认通过
    }

    /**
     * Redraws rows from the adapter's current list without reloading data; does nothing before an
     * adapter exists.
     */
    public void notifyData() {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies remarks and grade from a rating result into the row saved by the last rating tap,
     * then redraws, so a positive grade turns its label into 已评级. The item at replaceposition must
     * be a RatingWorkerListBean or the cast throws ClassCastException. An empty list skips the
     * update.
     */
    public void setRatingWorkerList(RatingWorkerListBean bean) {
        if (tempList.size()>0){
            RatingWorkerListBean oldbean= (RatingWorkerListBean) tempList.get(replaceposition);
            oldbean.setRemark(bean.getRemarks());
            oldbean.setGrade(bean.getGrade());
            adapter.notifyDataSetChanged();
        }
    }

}
