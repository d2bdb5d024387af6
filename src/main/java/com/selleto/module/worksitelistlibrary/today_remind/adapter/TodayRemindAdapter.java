/*
 * Renders today's reminder list in a RecyclerView, with one row layout for each reminder kind,
 * from a list of TodayRemindBaseItem records. getItemViewType turns each item's string Key into a
 * numeric view type. getViewHolderByViewType inflates the layout and holder for that type, and
 * onBindViewHolder switches on the same Key again, casts the holder and fills it. The item list is
 * shared by reference with the caller and is refilled through replaceAll or clearAll. Taps either
 * start activities directly (daily log, quality problem, worker assignment, WeChat mini program)
 * or go to a TodayRemindAdapterClickCallBack that the host sets.
 */
package com.selleto.module.worksitelistlibrary.today_remind.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtil;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.module.assignworkerlibrary.new_worker.new_worker.NewWokerListActivity;
import com.selleto.module.assignworkerlibrary.new_worker.new_worker.RoleResponse;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.LogRemindActivity;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.TodayRemindBaseItem;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The Key-to-type mapping in getItemViewType and the Key switch in onBindViewHolder must agree,
 * because binding casts the holder to the class that the Key's view type created. Adding a
 * reminder kind therefore needs a view-type constant, a holder case, a Key case and an
 * index-to-type case in getItemViewType, and a Key case in onBindViewHolder.
 */
public class TodayRemindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * adapter类型
     */
    private static final int LOGREMINDTYPE = 1;//日志提醒
    /**
     * The view-type constants only need to be distinct. getItemViewType returns one of them or -1,
     * and any value with no case in getViewHolderByViewType, including -1, is rendered with
     * Default_ViewHolder.
     */
    private static final int REMINDTYPE = 2;//待办提醒  Remind

    private static final int PROBLEMREMINDTYPE = 3;//问题提醒
    private static final int MATERIALEMINDTYPE = 4; //材料提醒
    private static final int AftermarketRemind = 10; //售后提醒
    private static final int ABNORMALREMINDTYPE = 8; //异常提醒


    private static final int HEADREMINDTYPE = 7; //去设置权限
    private static final int WeiXinBindingRemind = 11;
    private static final int ASSIGNWORKERREMIND = 13;
    private static final int OTHERMIND = 12;
    private static final int MATERIALCONFIRMREMIND = 14;//材料到货确认提醒
    private static final int REPLYOWNERREMIND = 15;//回复业主提醒

    private int userid;
    /**
     * Used for inflation and for startActivity in several click handlers. Those calls add no
     * FLAG_ACTIVITY_NEW_TASK, so an Activity context is expected.
     */
    Context mContext;
    /**
     * Held by reference, not copied. The constructor stores the caller's list, so replaceAll and
     * clearAll change that same list object. With a null list, getItemCount and getItemViewType
     * throw NullPointerException.
     */
    List<TodayRemindBaseItem> list;
    /**
     * Created once from the constructor's context and reused for every holder.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * The list must be non-null for counting and binding. The caller can keep using its own
     * reference, and changes it makes appear after a notify call.
     */
    public TodayRemindAdapter(Context context, List<TodayRemindBaseItem> list) {
        this.mContext = context;
        this.list = list;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Copies the entries of _list into the held list, then redraws all rows. When the held list is
     * null nothing changes and no redraw is posted. A null _list leaves the adapter empty but
     * still redraws.
     */
    public void replaceAll(List<TodayRemindBaseItem> _list) {
        if (list != null) {
            this.list.clear();
            if (_list != null) this.list.addAll(_list);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the held list, which is also the caller's list, and redraws. It does nothing when
     * the held list is null.
     */
    public void clearAll() {
        if (list != null) {
            this.list.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is the value that getItemViewType returned for this position.
        return getViewHolderByViewType(parent, viewType);
    }

    /**
     * 获取相应的ViewHolder来渲染视图
     *
     * @param parent
     * @param viewType
     * @return
     */
    private RecyclerView.ViewHolder getViewHolderByViewType(ViewGroup parent, int viewType) {
        // Each holder class looks up its child views once in its constructor, so onBindViewHolder
        // only sets data and listeners.
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case LOGREMINDTYPE://日志提醒
                // Inflating against the parent with attachToRoot false applies the layout's own
                // size attributes and leaves it to RecyclerView to add the view.
                viewHolder = new LogRemind_ViewHolder(mLayoutInflater.inflate(R.layout.wsl_item_today_logremind, parent, false));
                break;
            case REMINDTYPE://拍照触发提醒
                viewHolder = new Remind_ViewHolder(mLayoutInflater.inflate(R.layout.wsl_item_today_remind, parent, false));
                break;
            case PROBLEMREMINDTYPE://问题触发提醒
                viewHolder = new ProblemRemind_ViewHolder(mLayoutInflater.inflate(R.layout.wsl_item_today_problem_remind_new, parent, false));
                break;
            case MATERIALEMINDTYPE://材料提醒
                viewHolder = new MaterialRemind_ViewHolder(mLayoutInflater.inflate(R.layout.wsl_item_today_problem_materils, parent, false));
                break;
            case ABNORMALREMINDTYPE://异常提醒
                viewHolder = new AbnormalRemind_ViewHolder(mLayoutInflater.inflate(R.layout.wsl_item_today_abnormalremind, parent, false));
                break;
            case HEADREMINDTYPE://去设置权限
                viewHolder = new HeadRemind_ViewHolder(mLayoutInflater.inflate(R.layout.wsl_item_today_head_remind, parent, false));
                break;
            case WeiXinBindingRemind:
                viewHolder = new WeiXinBindingRemind_Holder(mLayoutInflater.inflate(R.layout.wsl_item_today_wexin_remind, parent, false));
                break;
            case OTHERMIND:
                viewHolder = new OtherRemind_Holder(mLayoutInflater.inflate(R.layout.wsl_item_today_othermind, parent, false));
                break;
            case AftermarketRemind:
                viewHolder = new AfterMarket_ViewHolder(mLayoutInflater.inflate(R.layout.wsl_item_today_aftermarket, parent, false));
                break;
            case ASSIGNWORKERREMIND:
                viewHolder = new Assignworkerremind_Holder(mLayoutInflater.inflate(R.layout.wsl_item_today_assignworkerremind, parent, false));
                break;
            case MATERIALCONFIRMREMIND:
                viewHolder = new Materialconfirmremind_Holder(mLayoutInflater.inflate(R.layout.wsl_item_today_materialconfirmremind, parent, false));
                break;
            case REPLYOWNERREMIND:
                viewHolder = new Replyownerremind_Holder(mLayoutInflater.inflate(R.layout.wsl_item_today_replyownerremind, parent, false));
                break;
            // Reached for -1, which getItemViewType returns for an empty list or an unknown Key.
            // The default holder has no child views, and onBindViewHolder sets nothing on it.
            default:
                viewHolder = new Default_ViewHolder(mLayoutInflater.inflate(R.layout.wsl_item_today_default_remind, parent, false));
                break;
        }
        return viewHolder;
    }

    /**
     * 根据数据源的Key来获取对应的itemViewType
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Guard for an empty list. RecyclerView does not normally ask for types when getItemCount
        // is 0.
        if (list.size() == 0) return -1;

        // Stays -1 when the Key matches no case, and that sends the row to the default layout.
        int TabID = -1;

        int index = -1;
        // Key must be non-null, because a switch on a null String throws NullPointerException.
        // This switch maps the Key to an intermediate index, and the next switch maps that index
        // to a view type. For example "Remind" gives index 3, then type 2, which is REMINDTYPE and
        // creates a Remind_ViewHolder.
        switch (list.get(position).Key) {
            case "HeadRemind":
                index = 0;
                break;
            case "LogRemind":
                index = 2;
                break;
            case "Remind":
                index = 3;
                break;
            case "ProblemRemind":
                index = 6;
                break;
            case "RemindProject":
                index = 11;
                break;
            case "AbnormalRemind":
                index = 9;
                break;
            case "ReplyOwnerRemind":
                index = 10;
                break;
            case "WeiChatRemind":
                index = 1;
                break;

            case "AftermarketRemind":
                index = 8;
                break;
            case "AssignWorkerRemind":
                index = 4;
                break;
            case "MaterialRemind":
                index = 7;
                break;
            case "MaterialConfirmRemind":
                index = 5;
                break;
        }
        // Maps the index to a view type. For example, "AbnormalRemind" gives index 9 and type 8
        // (ABNORMALREMINDTYPE), and "ReplyOwnerRemind" gives index 10 and type 15
        // (REPLYOWNERREMIND). An index of -1 matches nothing, so TabID stays -1.
        switch (index) {
            case 0:
                TabID = 7;
                break;
            case 1:
                TabID = 11;
                break;
            case 2:
                TabID = 1;
                break;
            case 3:
                TabID = 2;
                break;
            case 4:
                TabID = 13;
                break;
            case 5:
                TabID = 14;
                break;
            case 6:
                TabID = 3;
                break;
            case 7:
                TabID = 4;
                break;
            case 8:
                TabID = 10;
                break;
            case 9:
                TabID = 8;
                break;
            case 10:
                TabID = 15;
                break;
            case 11:
                TabID = 12;
                break;
        }
        // This value is what onCreateViewHolder later receives as viewType.
        return TabID;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Declared final so the anonymous listeners below can capture it. Each bind installs new
        // listeners on the views it handles, replacing the ones set for the previous item on a
        // recycled holder.
        final TodayRemindBaseItem item = list.get(position);

        // Uses the same Key as getItemViewType. Each case casts holder to the class created for
        // that Key's type, so a Key handled here but mapped to a different type there would throw
        // ClassCastException. A Key with no case leaves the row unbound.
        switch (item.Key) {
            case "HeadRemind":

                // Appending "" to Date makes a null value display as the text "null" instead of
                // passing null to setText.
                final HeadRemind_ViewHolder headRemind_viewHolder = (HeadRemind_ViewHolder) holder;
                headRemind_viewHolder.tv_location_date.setText(item.Date + "");
                headRemind_viewHolder.nl_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent();
                            // The intent carries only an action equal to this app's package name,
                            // so the activity that declares that action is started. Any exception,
                            // such as no activity handling the action, is swallowed, and the tap
                            // then does nothing.
                            intent.setAction(mContext.getPackageName());
                            mContext.startActivity(intent);
                        }catch (Exception e){

                        }

                    }
                });
                break;

            case "WeiChatRemind":
                WeiXinBindingRemind_Holder weiXinBindingRemind_holder = (WeiXinBindingRemind_Holder) holder;
                // Same Date-to-text conversion as the head reminder row.
                weiXinBindingRemind_holder.tv_location_date.setText(item.Date + "");
                weiXinBindingRemind_holder.nl_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // GoToWeiXinMini checks that WeChat is installed, then opens the binding
                        // mini program for the current user.
                        GoToWeiXinMini();
                    }
                });
                break;
            case "LogRemind":
                LogRemind_ViewHolder viewHolder = (LogRemind_ViewHolder) holder;
                viewHolder.tv_Date.setText(item.Date + "");
                // Example: Total 5, TodayLogTotal 2 and TomorrowLogTotal 0 show "5个工地未完成",
                // "(完成2/5)" and "(完成0/5)".
                viewHolder.tv_total.setText(item.Total + "个工地未完成");
                viewHolder.item_today_tv.setText("(完成" + item.TodayLogTotal + "/" + item.Total + ")");
                viewHolder.item_tomorrow_tv.setText("(完成" + item.TomorrowLogTotal + "/" + item.Total + ")");
                viewHolder.logremind_content_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the reminder's Date to LogRemindActivity under the "DATE" extra.
                        Intent intent = new Intent(mContext, LogRemindActivity.class);
                        intent.putExtra("DATE", item.Date);
                        mContext.startActivity(intent);
                    }
                });

                break;
            case "ReplyOwnerRemind":
                Replyownerremind_Holder replyownerremind_Holder = (Replyownerremind_Holder) holder;
                // StrCreateDate, Message, Intro and JJName are shown as given, with no special
                // handling for empty values.
                replyownerremind_Holder.tv_location_date.setText(item.StrCreateDate);
                replyownerremind_Holder.describe.setText(item.Message);
                replyownerremind_Holder.tvStepInfo.setText(item.Intro);
                replyownerremind_Holder.tv_address.setText(item.JJName);
                replyownerremind_Holder.nl_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calls the callback with no null check, so
                        // setTodayRemindAdapterClickCallBack must be called before this row can be
                        // tapped.
                        todayRemindAdapterClickCallBack.startGChat(item);
                    }
                });
                break;
            case "Remind":           //拍照提醒
                Remind_ViewHolder remind_holder = (Remind_ViewHolder) holder;
                // Uses photosName1 when photosName is null or empty, and photosFolderId1 when
                // photosFolderId is 0. The result is written back into the shared item, so later
                // binds and callbacks see the merged value. For example, photosName "" with
                // photosName1 "A" leaves photosName as "A".
                item.photosName = ((item.photosName != null && !"".equals(item.photosName)) ? item.photosName : item.photosName1);
                item.photosFolderId = (item.photosFolderId == 0 ? item.photosFolderId1 : item.photosFolderId);
                // String concatenation shows "null" for a missing listingsName or roomNumber.
                remind_holder.tv_address.setText(item.listingsName + "-" + item.roomNumber);
                // A positive AboutPhotosFolderId shows the grab button, and 0 or less hides it.
                // While shown, the button stays clickable whatever AboutPhotosFolderFun is. That
                // field only picks the background: grey for 0 and orange for any other value.
                if (item.AboutPhotosFolderId > 0) {//抢单布局显示
                    remind_holder.tv_qiang.setVisibility(View.VISIBLE);
                    remind_holder.tv_qiang.setBackgroundResource(item.AboutPhotosFolderFun == 0 ? R.drawable.common_btn_gray_selector : R.drawable.common_btn_orange_selector);
                    remind_holder.tv_qiang.setOnClickListener(new View.OnClickListener() {//抢单操作
                        @Override
                        public void onClick(View view) {
                            todayRemindAdapterClickCallBack.QiangClick(item);
                        }
                    });
                } else {
                    remind_holder.tv_qiang.setVisibility(View.GONE);
                }
                // An IsNeedVideo of exactly 1 shows the video icon and hides the no-video label,
                // and any other value does the reverse. Both views are set in both branches
                // because holders are recycled.
                if (item.IsNeedVideo == 1){
                    remind_holder.iv_video.setVisibility(View.VISIBLE);
                    remind_holder.tv_not_video.setVisibility(View.GONE);
                }else {
                    remind_holder.iv_video.setVisibility(View.GONE);
                    remind_holder.tv_not_video.setVisibility(View.VISIBLE);
                }

                // Only the string "1" shows the red-envelope icon. Null or any other text hides
                // it.
                if (item.IsRedEnvelope != null && item.IsRedEnvelope.equals("1")) {
                    remind_holder.iv_IsRedEnvelope.setVisibility(View.VISIBLE);
                } else {
                    remind_holder.iv_IsRedEnvelope.setVisibility(View.GONE);
                }

                // shootTypeId 3 puts the row in order-confirmation mode. The confirm switch and
                // description hint replace the shoot-type panel and phone icon, the step name
                // comes from shootType, and photosName becomes the hint text.
                if (item.shootTypeId == 3) {
                    remind_holder.ShootType.setVisibility(View.GONE);
                    remind_holder.tv_desc_hint.setVisibility(View.VISIBLE);
                    remind_holder.iv_phone.setVisibility(View.GONE);
                    remind_holder.tv_step_name.setText(item.shootType);
                    remind_holder.tv_desc_hint.setText(item.photosName);
                    remind_holder.sb.setVisibility(View.VISIBLE);
                    // The switch shows IsConfirm == 1, but it is disabled below in both branches,
                    // so the user cannot flip it directly. Taps land on ll_sb, and the callback
                    // decides the result.
                    remind_holder.sb.setChecked(item.IsConfirm == 1);//根据订单是否确认，设置开关状态

                    // An unconfirmed order counts as expired when getChooseDayTime of ShotDate is
                    // less than getChooseDayTime of this current-time string.
                    String cDate = DateUtil.getCurrentTimeStr();
                    // For an expired, unconfirmed order, a tap calls finish with a null switch and
                    // false. A confirmed order never takes this branch, whatever its date, because
                    // the IsConfirm test fails first.
                    if (item.IsConfirm != 1 && DateUtil.getChooseDayTime(item.ShotDate) < DateUtil.getChooseDayTime(cDate)) {//未确认且已过期
                        remind_holder.sb.setEnabled(false);
                        remind_holder.ll_sb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {//过期状态下的点击，给出提示。
                                if (todayRemindAdapterClickCallBack != null)
                                    todayRemindAdapterClickCallBack.finish(item, null, false);
                            }
                        });
                    } else {//点击确认订单
                        // Captured as final so the listener can pass this holder's switch to the
                        // callback.
                        final SwitchButton sb = remind_holder.sb;
                        sb.setEnabled(false);
                        remind_holder.ll_sb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The third argument is read at tap time, not at bind time. It is
                                // true while IsConfirm is not 1 and false once it is. For example,
                                // an unconfirmed order passes true, and if the host then sets
                                // IsConfirm to 1, the next tap passes false.
                                if (todayRemindAdapterClickCallBack != null)
                                    todayRemindAdapterClickCallBack.finish(item, sb, item.IsConfirm != 1);
                            }
                        });

                    }

                } else {
                    // Normal photo reminder: hides the switch and shows the shoot-type panel,
                    // phone icon and photo name. The date row and the location row each show an
                    // icon placeholder when their text is empty and the text otherwise.
                    remind_holder.sb.setVisibility(View.GONE);
                    remind_holder.ShootType.setVisibility(View.VISIBLE);
                    remind_holder.tv_desc_hint.setVisibility(View.GONE);
                    remind_holder.iv_phone.setVisibility(View.VISIBLE);

                    remind_holder.tv_step_name.setText(item.photosName);
                    if (TextUtils.isEmpty(item.NodeDate)) {
                        remind_holder.iv_date.setVisibility(View.VISIBLE);
                        remind_holder.tv_location_date.setVisibility(View.GONE);
                    } else {
                        remind_holder.iv_date.setVisibility(View.GONE);
                        remind_holder.tv_location_date.setVisibility(View.VISIBLE);
                        remind_holder.tv_location_date.setText(item.NodeDate);
                    }
                    if (TextUtils.isEmpty(item.Location)) {
                        remind_holder.iv_position.setVisibility(View.VISIBLE);
                        remind_holder.location.setVisibility(View.GONE);
                    } else {
                        remind_holder.iv_position.setVisibility(View.GONE);
                        remind_holder.location.setVisibility(View.VISIBLE);
                        remind_holder.location.setText(item.Location);
                    }
                    // Enabled only when IsImg is exactly "1". A null or empty value disables the
                    // icon, because TextUtils.isEmpty treats null as empty. iv_video follows
                    // IsVideo the same way, and its enabled state is separate from the visibility
                    // set from IsNeedVideo above.
                    remind_holder.iv_pic.setEnabled(!TextUtils.isEmpty(item.IsImg) ? "1".equals(item.IsImg) : false);
                    remind_holder.iv_video.setEnabled(!TextUtils.isEmpty(item.IsVideo) ? "1".equals(item.IsVideo) : false);
                    remind_holder.ShootType.setVisibility(View.VISIBLE);
                    remind_holder.ShootType.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The shootTypeId check repeats this branch's condition. A tap does
                            // nothing until a callback is set.
                            if (todayRemindAdapterClickCallBack != null && item.shootTypeId != 3) {
                                todayRemindAdapterClickCallBack.start2Detail(item);
                            }
                        }
                    });
                    // A new ItemAdapter over item.standard is created on every bind, so the nested
                    // list shows only the current item's standard strings.
                    TodayRemindAdapter.ItemAdapter itemAdapter = new TodayRemindAdapter.ItemAdapter(mContext, item.standard);
                    remind_holder.nl_list.setAdapter(itemAdapter);

                    remind_holder.nl_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            if (todayRemindAdapterClickCallBack != null) {
                                if (item.shootTypeId != 3) {

                                } else {
                                }
                            }
                        }
                    });

                    // phoneClick is called with no null check on the callback.
                    remind_holder.iv_phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            todayRemindAdapterClickCallBack.phoneClick(item);
                        }
                    });
                }

                // The delay container and its label both forward to yanqiClick, so tapping either
                // one starts the same delay action. The CL.e calls only log which view was hit.
                remind_holder.ly_delay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CL.e("delay", "ly");
                        if (todayRemindAdapterClickCallBack != null)
                            todayRemindAdapterClickCallBack.yanqiClick(item);
                    }
                });
                remind_holder.tv_delay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CL.e("delay", "tv");
                        if (todayRemindAdapterClickCallBack != null)
                            todayRemindAdapterClickCallBack.yanqiClick(item);
                    }
                });

                // Cleared first because the holder may be recycled. Without this, delay rows from
                // earlier items would pile up. At most one delay row is added after it.
                remind_holder.llyDelayItem.removeAllViews();
                // A delay row appears only when reason is present and yanqiday is above 0.
                if (item.reason != null && item.reason.yanqiday > 0) {
                    TodayRemindAdapter.DelayReasonHolder dlh = new TodayRemindAdapter.DelayReasonHolder(mContext);
                    // yanqidate is parsed with the pattern "yyyy/MM/dd hh:mm:ss" into a timestamp,
                    // and the month and day are then formatted from it separately.
                    long timeStamo = DateUtils.formatToLong(item.reason.yanqidate, "yyyy/MM/dd hh:mm:ss");
                    // Example: yanqiday 3 gives "延期3天至：" followed by the month number, "月", the
                    // day number and "日".
                    dlh.tvDelayTime.setText("延期" + item.reason.yanqiday + "天至：" + DateUtils.formatMonth(timeStamo) + "月" + DateUtils.formatDay(timeStamo) + "日");
                    dlh.tvDelayReason.setText("延期原因：" + item.reason.yanqidetail);
                    remind_holder.llyDelayItem.addView(dlh.view);
                }
                remind_holder.llyDelayItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (todayRemindAdapterClickCallBack != null) {
                            if (item.shootTypeId != 3) {
                            } else {
                            }
                        }
                    }
                });

                // The step intro line appears only when Intro is non-null and non-empty.
                if (item.Intro != null && !"".equals(item.Intro)) {
                    remind_holder.tvStepInfo.setVisibility(View.VISIBLE);
                    remind_holder.tvStepInfo.setText(item.Intro + "");
                } else {
                    remind_holder.tvStepInfo.setVisibility(View.GONE);
                }
                // On the whole list area, only confirmation-mode rows (shootTypeId 3) open the
                // detail. Normal rows reach start2Detail through ShootType instead.
                remind_holder.nl_list_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (todayRemindAdapterClickCallBack != null) {
                            if (item.shootTypeId == 3) {
                                todayRemindAdapterClickCallBack.start2Detail(item);
                            }
                        }
                    }
                });

                break;
            case "ProblemRemind": //问题提醒
                ProblemRemind_ViewHolder problemRemind_ViewHolder = (ProblemRemind_ViewHolder) holder;
                // Status + "" turns the value into text, and a null shows as "null".
                problemRemind_ViewHolder.tv_step_info.setText(item.Remarks);
                problemRemind_ViewHolder.tv_step_name.setText(item.Status + "");

                // An empty CreateDate shows the date icon and hides both the date text and
                // tv_time_none. A non-empty one does the reverse and shows the date.
                if (TextUtils.isEmpty(item.CreateDate)) {
                    problemRemind_ViewHolder.iv_date.setVisibility(View.VISIBLE);
                    problemRemind_ViewHolder.tv_location_date.setVisibility(View.GONE);
                    problemRemind_ViewHolder.tv_time_none.setVisibility(View.GONE);
                } else {
                    problemRemind_ViewHolder.iv_date.setVisibility(View.GONE);
                    problemRemind_ViewHolder.tv_location_date.setVisibility(View.VISIBLE);
                    problemRemind_ViewHolder.tv_time_none.setVisibility(View.VISIBLE);
                    problemRemind_ViewHolder.tv_location_date.setText(item.CreateDate
                    );
                }

                // Same rule as the other rows: the picture icon is enabled only for an IsImg of
                // exactly "1".
                problemRemind_ViewHolder.iv_pic.setEnabled(TextUtils.isEmpty(item.IsImg) ? false : "1".equals(item.IsImg));
                problemRemind_ViewHolder.describe.setText("" + item.Intro);
                problemRemind_ViewHolder.tv_address.setText("" + item.JJName);
                problemRemind_ViewHolder.nl_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the quality-problem screen for item.zlysid, with from and
                        // operation both set to 1 in the bundle and a separate "status" extra of
                        // 1.
                        QualityProblemOperationActivity.QualityProblemOperationBundle bundle = new QualityProblemOperationActivity.QualityProblemOperationBundle();
                        bundle.from = 1;
                        bundle.operation = 1;
                        bundle.setQualityProblemId(item.zlysid);

                        Intent intent = new Intent(mContext, QualityProblemOperationActivity.class);
                        intent.putExtra(QualityProblemOperationActivity.EXTRA_BUNDLE, bundle);
                        intent.putExtra("status", 1);
                        mContext.startActivity(intent);
                    }
                });
                problemRemind_ViewHolder.iv_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        todayRemindAdapterClickCallBack.phoneClick(item);
                    }
                });
                break;
            case "MaterialRemind": //材料提醒
                // Material reminders show PhotosName (capital P) and Intro directly, without the
                // photosName fallback used by the photo rows.
                MaterialRemind_ViewHolder materialRemind_ViewHolder = (MaterialRemind_ViewHolder) holder;
                materialRemind_ViewHolder.tv_step_name.setText(item.PhotosName);
                materialRemind_ViewHolder.tv_step_info.setText(item.Intro);
                if (TextUtils.isEmpty(item.StrCreateDate)) {
                    materialRemind_ViewHolder.iv_date.setVisibility(View.VISIBLE);
                    materialRemind_ViewHolder.tv_location_date.setVisibility(View.GONE);
                } else {
                    materialRemind_ViewHolder.iv_date.setVisibility(View.GONE);
                    materialRemind_ViewHolder.tv_location_date.setVisibility(View.VISIBLE);
                    // Prefixes StrCreateDate with "订单拍摄时间".
                    materialRemind_ViewHolder.tv_location_date.setText("订单拍摄时间" + item.StrCreateDate);
                }
                materialRemind_ViewHolder.iv_video.setEnabled(!TextUtils.isEmpty(item.IsImg) ? "1".equals(item.IsImg) : false);
                materialRemind_ViewHolder.tv_address.setText("" + item.JJName);
                // LocationAddress decides whether the location text is shown, but the text itself
                // is the review deadline taken from ReviewDate.
                if (TextUtils.isEmpty(item.LocationAddress)) {
                    materialRemind_ViewHolder.iv_position.setVisibility(View.VISIBLE);
                    materialRemind_ViewHolder.location.setVisibility(View.GONE);
                } else {
                    materialRemind_ViewHolder.iv_position.setVisibility(View.GONE);
                    materialRemind_ViewHolder.location.setVisibility(View.VISIBLE);
                    // The deadline goes on a second line after "审核规定时间", followed by "前".
                    materialRemind_ViewHolder.location.setText("审核规定时间\n" + DateUtils.formatDate(item.ReviewDate) + "前");
                }
                // Forwarded to MaterialRemindClick only when a callback is set.
                materialRemind_ViewHolder.nl_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (todayRemindAdapterClickCallBack != null)
                            todayRemindAdapterClickCallBack.MaterialRemindClick(item);
                    }
                });
                materialRemind_ViewHolder.iv_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        todayRemindAdapterClickCallBack.phoneClick(item);
                    }
                });
                break;
            case "AbnormalRemind":    //异常提醒
                final AbnormalRemind_ViewHolder abnormalRemind_holder = (AbnormalRemind_ViewHolder) holder;
                // Same photosName and photosFolderId fallback as the Remind branch, also written
                // back into the item.
                item.photosName = ((item.photosName != null && !"".equals(item.photosName)) ? item.photosName : item.photosName1);
                item.photosFolderId = (item.photosFolderId == 0 ? item.photosFolderId1 : item.photosFolderId);
                abnormalRemind_holder.tv_step_name.setText(item.photosName);
                if (item.IsRedEnvelope != null && item.IsRedEnvelope.equals("1")) {
                    abnormalRemind_holder.iv_IsRedEnvelope.setVisibility(View.VISIBLE);
                } else {
                    abnormalRemind_holder.iv_IsRedEnvelope.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(item.NodeDate)) {
                    abnormalRemind_holder.iv_date.setVisibility(View.VISIBLE);
                    abnormalRemind_holder.tv_location_date.setVisibility(View.GONE);
                } else {
                    abnormalRemind_holder.iv_date.setVisibility(View.GONE);
                    abnormalRemind_holder.tv_location_date.setVisibility(View.VISIBLE);
                    abnormalRemind_holder.tv_location_date.setText(item.NodeDate);

                }
                if (TextUtils.isEmpty(item.Location)) {
                    abnormalRemind_holder.iv_position.setVisibility(View.VISIBLE);
                    abnormalRemind_holder.location.setVisibility(View.GONE);
                } else {
                    abnormalRemind_holder.iv_position.setVisibility(View.GONE);
                    abnormalRemind_holder.location.setVisibility(View.VISIBLE);
                    abnormalRemind_holder.location.setText(item.Location);
                }
                abnormalRemind_holder.iv_pic.setEnabled(!TextUtils.isEmpty(item.IsImg) ? "1".equals(item.IsImg) : false);
                abnormalRemind_holder.iv_video.setEnabled(!TextUtils.isEmpty(item.IsVideo) ? "1".equals(item.IsVideo) : false);
                // ShootType is made visible here and hidden again at the end of this case when
                // shootTypeId is 3. Its final state depends on both steps, so keep their order.
                abnormalRemind_holder.ShootType.setVisibility(View.VISIBLE);
                abnormalRemind_holder.ShootType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (todayRemindAdapterClickCallBack != null && item.shootTypeId != 3) {
                            todayRemindAdapterClickCallBack.start2Detail(item);
                        }
                    }
                });
                // Same listing-and-room address text as photo reminders.
                abnormalRemind_holder.tv_address.setText(item.listingsName + "-" + item.roomNumber);
                TodayRemindAdapter.ItemAdapter _itemAdapter = new TodayRemindAdapter.ItemAdapter(mContext, item.standard);
                abnormalRemind_holder.nl_list.setAdapter(_itemAdapter);

                abnormalRemind_holder.nl_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                    }
                });
                abnormalRemind_holder.ly_delay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CL.e("delay", "ly");
                        if (todayRemindAdapterClickCallBack != null)
                            todayRemindAdapterClickCallBack.yanqiClick(item);
                    }
                });
                abnormalRemind_holder.tv_delay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CL.e("delay", "tv");
                        if (todayRemindAdapterClickCallBack != null)
                            todayRemindAdapterClickCallBack.yanqiClick(item);
                    }
                });

                abnormalRemind_holder.iv_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        todayRemindAdapterClickCallBack.phoneClick(item);
                    }
                });
                // Video visibility follows the same IsNeedVideo == 1 rule as the Remind branch.
                if (item.IsNeedVideo == 1){
                    abnormalRemind_holder.iv_video.setVisibility(View.VISIBLE);
                    abnormalRemind_holder.tv_not_video.setVisibility(View.GONE);
                }else {
                    abnormalRemind_holder.iv_video.setVisibility(View.GONE);
                    abnormalRemind_holder.tv_not_video.setVisibility(View.VISIBLE);
                }

                // Rebuilds the delay row the same way as the Remind branch. Clearing first stops a
                // recycled holder from showing an earlier item's delay.
                abnormalRemind_holder.llyDelayItem.removeAllViews();
                if (item.reason != null && item.reason.yanqiday > 0) {
                    TodayRemindAdapter.DelayReasonHolder dlh = new TodayRemindAdapter.DelayReasonHolder(mContext);
                    long timeStamo = DateUtils.formatToLong(item.reason.yanqidate, "yyyy/MM/dd hh:mm:ss");
                    dlh.tvDelayTime.setText("延期" + item.reason.yanqiday + "天至：" + DateUtils.formatMonth(timeStamo) + "月" + DateUtils.formatDay(timeStamo) + "日");
                    dlh.tvDelayReason.setText("延期原因：" + item.reason.yanqidetail);
                    abnormalRemind_holder.llyDelayItem.addView(dlh.view);
                }
                abnormalRemind_holder.llyDelayItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (todayRemindAdapterClickCallBack != null) {
                            if (item.shootTypeId != 3) {
                            } else {
                            }
                        }
                    }
                });


                if (item.Intro != null && !"".equals(item.Intro)) {
                    abnormalRemind_holder.tvStepInfo.setVisibility(View.VISIBLE);
                    abnormalRemind_holder.tvStepInfo.setText(item.Intro + "");
                } else {
                    abnormalRemind_holder.tvStepInfo.setVisibility(View.GONE);
                }
                abnormalRemind_holder.nl_list_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (todayRemindAdapterClickCallBack != null) {
                            if (item.shootTypeId != 3) {
                            } else {
                            }
                        }
                    }
                });
                // Runs after ShootType was made visible above, so for shootTypeId 3 the panel ends
                // up hidden.
                if (item.shootTypeId == 3) {
                    abnormalRemind_holder.ShootType.setVisibility(View.GONE);
                }

                break;
            case "AftermarketRemind": //售后提醒
                final AfterMarket_ViewHolder afterMarket_ViewHolder = (AfterMarket_ViewHolder) holder;
                // Same photosName and photosFolderId fallback, written back into the shared item.
                item.photosName = ((item.photosName != null && !"".equals(item.photosName)) ? item.photosName : item.photosName1);
                item.photosFolderId = (item.photosFolderId == 0 ? item.photosFolderId1 : item.photosFolderId);
                afterMarket_ViewHolder.tv_step_name.setText(item.photosName);
                // After-sales rows use LocationDate, not NodeDate, to drive the date row.
                if (TextUtils.isEmpty(item.LocationDate)) {
                    afterMarket_ViewHolder.iv_date.setVisibility(View.VISIBLE);
                    afterMarket_ViewHolder.tv_location_date.setVisibility(View.GONE);
                } else {
                    afterMarket_ViewHolder.iv_date.setVisibility(View.GONE);
                    afterMarket_ViewHolder.tv_location_date.setVisibility(View.VISIBLE);
                    afterMarket_ViewHolder.tv_location_date.setText(item.LocationDate);
                }
                if (TextUtils.isEmpty(item.Location)) {
                    afterMarket_ViewHolder.iv_position.setVisibility(View.VISIBLE);
                    afterMarket_ViewHolder.location.setVisibility(View.GONE);
                } else {
                    afterMarket_ViewHolder.iv_position.setVisibility(View.GONE);
                    afterMarket_ViewHolder.location.setVisibility(View.VISIBLE);
                    afterMarket_ViewHolder.location.setText(item.Location);
                }
                afterMarket_ViewHolder.iv_pic.setEnabled(!TextUtils.isEmpty(item.IsImg) ? "1".equals(item.IsImg) : false);
                afterMarket_ViewHolder.iv_video.setEnabled(!TextUtils.isEmpty(item.IsVideo) ? "1".equals(item.IsVideo) : false);
                afterMarket_ViewHolder.ShootType.setVisibility(View.VISIBLE);
                afterMarket_ViewHolder.ShootType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After-sales rows send ShootType taps to startAfter rather than
                        // start2Detail.
                        if (todayRemindAdapterClickCallBack != null && item.shootTypeId != 3) {
                            todayRemindAdapterClickCallBack.startAfter(item);
                        }
                    }
                });
                afterMarket_ViewHolder.tv_address.setText(item.listingsName + "-" + item.roomNumber);
                // A fresh nested adapter over item.standard, as in the other photo-style rows.
                TodayRemindAdapter.ItemAdapter _itemAdapters = new TodayRemindAdapter.ItemAdapter(mContext, item.standard);
                afterMarket_ViewHolder.nl_list.setAdapter(_itemAdapters);
                afterMarket_ViewHolder.nl_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    }
                });
                afterMarket_ViewHolder.llyDelayItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (todayRemindAdapterClickCallBack != null) {
                            if (item.shootTypeId != 3) {

                            } else {
                            }
                        }
                    }
                });
                // In after-sales rows, delay taps come through the tv_delay label.
                afterMarket_ViewHolder.tv_delay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CL.e("delay", "tv");
                        if (todayRemindAdapterClickCallBack != null)
                            todayRemindAdapterClickCallBack.yanqiClick(item);
                    }
                });
                afterMarket_ViewHolder.iv_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        todayRemindAdapterClickCallBack.phoneClick(item);
                    }
                });


                if (item.Intro != null && !"".equals(item.Intro)) {
                    afterMarket_ViewHolder.tvStepInfo.setVisibility(View.VISIBLE);
                    afterMarket_ViewHolder.tvStepInfo.setText(item.Intro + "");
                } else {
                    afterMarket_ViewHolder.tvStepInfo.setVisibility(View.GONE);
                }

                afterMarket_ViewHolder.nl_list_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (todayRemindAdapterClickCallBack != null) {
                            if (item.shootTypeId != 3) {
                            } else {
                            }
                        }
                    }
                });

                // Hides the panel after it was made visible above, for shootTypeId 3.
                if (item.shootTypeId == 3) {
                    afterMarket_ViewHolder.ShootType.setVisibility(View.GONE);
                }

                break;
            case "MaterialConfirmRemind":     //材料到货确认提醒
                Materialconfirmremind_Holder materialconfirmremind_Holder = (Materialconfirmremind_Holder) holder;

                // Material-confirm rows take their title from TypeName and their date from
                // ShotDate as raw text.
                materialconfirmremind_Holder.tv_step_name.setText(item.TypeName);
                materialconfirmremind_Holder.tv_location_date.setText(item.ShotDate);

                materialconfirmremind_Holder.describe.setText(item.PhotosName);
                // The icon shows the confirmation state: IsConfirm 1 gives ic_cailiao_y, and any
                // other value gives ic_cailiao_n.
                materialconfirmremind_Holder.iv_pic.setImageResource(item.IsConfirm == 1 ? R.mipmap.ic_cailiao_y : R.mipmap.ic_cailiao_n);
                materialconfirmremind_Holder.tvStepInfo.setText(item.Intro);
                materialconfirmremind_Holder.tv_address.setText(item.JJName);

                // The time label is the material name followed by "时间". A null MaterialName shows
                // as "null时间".
                materialconfirmremind_Holder.tv_time_name.setText(item.MaterialName+"时间");


                // Calls materialXiadanClick with no null check on the callback.
                materialconfirmremind_Holder.nl_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        todayRemindAdapterClickCallBack.materialXiadanClick(item);
                    }
                });

                materialconfirmremind_Holder.tv_delay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (todayRemindAdapterClickCallBack != null)
                            todayRemindAdapterClickCallBack.yanqiClick(item);
                    }
                });
                materialconfirmremind_Holder.iv_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        todayRemindAdapterClickCallBack.phoneClick(item);
                    }
                });


                break;
            case "AssignWorkerRemind":     //指派工人
                Assignworkerremind_Holder holder1 = (Assignworkerremind_Holder) holder;
                holder1.tv_address.setText(item.JJName);
                // Builds the worker-assignment line as HTML. setHtmlStyle colours each role name,
                // and the names are joined with "、", with no separator after the last one.
                StringBuffer stringBuffer = new StringBuffer();
                boolean isAssign = false;
                // With no roles, the string stays empty and isAssign stays false, so the row shows
                // only the prefix and the not-assigned icon.
                if (item.Roles != null && item.Roles.size() > 0) {
                    int index = 0; //标识判断 -> 是否全部指派工人
                    int size = item.Roles.size();
                    for (int i = 0; i < size; i++) {
                        TodayRemindBaseItem.RolesBean rolesBean = item.Roles.get(i);
                        // Example: roles A, B and C give A、B、C, each name inside its own font tag.
                        if (i == size - 1)
                            stringBuffer.append(setHtmlStyle(rolesBean));
                        else
                            stringBuffer.append(setHtmlStyle(rolesBean)).append("、");

                        // Sums IsAssign over all roles. With values of 0 or 1, the sum equals the
                        // role count only when every role is assigned. For example, flags 1, 0 and
                        // 1 sum to 2, not 3, so isAssign is false.
                        index += rolesBean.IsAssign;
                    }
                    isAssign = index == item.Roles.size();//全部指派完毕
                }
                // Overwrites photosName on the shared item with the HTML string, so callbacks that
                // receive this item see the markup.
                item.photosName = stringBuffer.toString();
                // Html.fromHtml turns the font tags into coloured text spans.
                holder1.tv_desc.setText(Html.fromHtml("指派工人：" + item.photosName)); //角色 list

                holder1.tvStepInfo.setText(item.Intro);
                // The worker icon uses ic_gognren_y only when all roles are assigned, and
                // ic_gognren_n otherwise.
                holder1.iv_pic.setImageResource(isAssign ? R.mipmap.ic_gognren_y : R.mipmap.ic_gognren_n);
                holder1.nl_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the role list for NewWokerListActivity from the item's roles at
                        // tap time. Only the first role is marked selected, because index 0 gives
                        // true.
                        List<RoleResponse.DatasBean> typeList = new ArrayList();
                        int index = 0; //标识首元素 被选中状态
                        if (item.Roles != null && item.Roles.size() > 0) {
                            for (TodayRemindBaseItem.RolesBean _rolesBean : item.Roles) {
                                // Each DatasBean gets the role's id and name and the selected
                                // flag, in the same order as item.Roles.
                                RoleResponse.DatasBean datasBean = new RoleResponse.DatasBean(_rolesBean.RoleId, _rolesBean.RoleName, index == 0);
                                typeList.add(datasBean);
                                index++;
                            }
                        }

                        Intent intent = new Intent(mContext, NewWokerListActivity.class);
                        Bundle bundle = new Bundle();
                        // typeList is created as an ArrayList, so the raw cast for
                        // putParcelableArrayList holds. The list is stored under the key
                        // "roles_List".
                        bundle.putParcelableArrayList("roles_List", (ArrayList) typeList);
                        // JJId is passed as a String under "jjid". Concatenating it with ""
                        // converts it to text.
                        bundle.putString("jjid", item.JJId + "");
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);

                    }
                });
                holder1.tv_delay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CL.e("delay", "tv");
                        if (todayRemindAdapterClickCallBack != null)
                            todayRemindAdapterClickCallBack.yanqiClick(item);
                    }
                });
                holder1.iv_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        todayRemindAdapterClickCallBack.phoneClick(item);
                    }
                });
                break;
            case "RemindProject":  //其它工地提醒
                OtherRemind_Holder holder3 = (OtherRemind_Holder) holder;
                // Other-site rows show a title and a count. A tap goes to startOtherRemind with no
                // null check on the callback.
                holder3.tv_other_type_name.setText(item.Title);
                holder3.tv_num.setText(item.Value + "");
                // A count above 0 gets the blue background, and 0 or below gets the grey one. For
                // example, Value 0 shows "0" on grey.
                holder3.tv_num.setBackgroundResource(item.Value > 0 ? R.drawable.cz_selector_btn_blue : R.drawable.cz_selector_btn_grey);
                holder3.nl_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        todayRemindAdapterClickCallBack.startOtherRemind(item);
                    }
                });
                break;
        }
    }

    /**
     * Returns the role name wrapped in a font tag. An IsAssign of exactly 1 picks the first
     * colour, and any other value picks the second. The name is inserted as it is.
     */
    private String setHtmlStyle(TodayRemindBaseItem.RolesBean rolesBean) {//已指派为橙色，未指派为蓝色
        String str = "";
        if (rolesBean.IsAssign == 1)
            str = String.format("<font color=\"#FC9665\">%s</font>", rolesBean.RoleName);
        else
            str = String.format("<font color=\"#53B4E9\">%s</font>", rolesBean.RoleName);

        return str;

    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    @Override
    public int getItemCount() {
        // Needs a non-null list. The count is read directly from the shared list, so a caller that
        // changes the list must notify the adapter.
        return list.size();
    }


    /**
     * Views for the daily log summary. The content container is the only tap target.
     */
    class LogRemind_ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout logremind_content_ll;

        public TextView tv_total;
        public TextView tv_Date,
                item_today_tv,
                item_tomorrow_tv;

        public LogRemind_ViewHolder(View itemView) {
            super(itemView);
            logremind_content_ll = (LinearLayout) itemView.findViewById(R.id.logremind_content_ll);
            tv_total = (TextView) itemView.findViewById(R.id.tv_total);
            tv_Date = (TextView) itemView.findViewById(R.id.tv_Date);
            item_today_tv = (TextView) itemView.findViewById(R.id.item_today_tv);
            item_tomorrow_tv = (TextView) itemView.findViewById(R.id.item_tomorrow_tv);


        }
    }

    /**
     * View references for photo reminders. One holder serves both normal mode and confirmation
     * mode (shootTypeId 3), so onBindViewHolder sets visibility on both groups of views.
     */
    class Remind_ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout nl_list_ll;
        TextView tv_qiang;
        SwitchButton sb;
        LinearLayout ll_sb;
        LinearLayout ShootType;
        TextView tv_step_name;
        ImageView iv_date;
        TextView tv_location_date;
        ImageView iv_position;
        TextView location;
        ImageView iv_pic, iv_video;
        TextView tv_address;
        com.selleto.lib.common.view.NoScrollListView nl_list;
        LinearLayout ly_delay;
        TextView tv_delay;
        LinearLayout llyDelayItem;
        ImageView iv_phone;
        TextView tvStepInfo;
        TextView tv_desc_hint ;
        TextView tv_not_video ;
        ImageView iv_IsRedEnvelope,iv_Envelope;

        public Remind_ViewHolder(View itemView) {
            super(itemView);
            nl_list_ll = (LinearLayout) itemView.findViewById(R.id.nl_list_ll);
            tv_qiang = (TextView) itemView.findViewById(R.id.tv_qiang);
            // Some field names differ from their layout ids: sb is sb_btn, ShootType is ll_table
            // and llyDelayItem is lly_reason_today_remind.
            sb = (SwitchButton) itemView.findViewById(R.id.sb_btn);
            ll_sb = (LinearLayout) itemView.findViewById(R.id.ll_sb);
            ShootType = (LinearLayout) itemView.findViewById(R.id.ll_table);
            tv_step_name = (TextView) itemView.findViewById(R.id.tv_step_name);
            iv_date = (ImageView) itemView.findViewById(R.id.iv_date);
            tv_location_date = (TextView) itemView.findViewById(R.id.tv_location_date);
            iv_position = (ImageView) itemView.findViewById(R.id.iv_position);
            location = (TextView) itemView.findViewById(R.id.location);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            nl_list = (com.selleto.lib.common.view.NoScrollListView) itemView.findViewById(R.id.nl_list);
            ly_delay = (LinearLayout) itemView.findViewById(R.id.ly_delay);
            tv_delay = (TextView) itemView.findViewById(R.id.tv_delay);
            llyDelayItem = (LinearLayout) itemView.findViewById(R.id.lly_reason_today_remind);
            iv_phone = (ImageView) itemView.findViewById(R.id.iv_phone);
            tvStepInfo = (TextView) itemView.findViewById(R.id.tv_step_info);
            tv_desc_hint = (TextView) itemView.findViewById(R.id.tv_desc_hint);
            tv_not_video = (TextView) itemView.findViewById(R.id.tv_not_video);
            iv_IsRedEnvelope = (ImageView) itemView.findViewById(R.id.iv_IsRedEnvelope);
            iv_Envelope = (ImageView) itemView.findViewById(R.id.iv_Envelope);

        }
    }

    /**
     * Views for quality-problem rows. nl_list is a LinearLayout here, used as the tap target that
     * opens the problem screen.
     */
    class ProblemRemind_ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout nl_list;
        public TextView tv_step_name;
        public TextView tv_time_none;
        public ImageView iv_date;
        public TextView tv_location_date;
        public ImageView iv_pic;
        public TextView describe;
        public TextView tv_address;
        public TextView tv_step_info;
        public ImageView iv_phone;

        public ProblemRemind_ViewHolder(View itemView) {
            super(itemView);
            nl_list = (LinearLayout) itemView.findViewById(R.id.nl_list);
            tv_step_name = (TextView) itemView.findViewById(R.id.tv_step_name);
            tv_time_none = (TextView) itemView.findViewById(R.id.tv_time_none);
            iv_date = (ImageView) itemView.findViewById(R.id.iv_date);
            tv_location_date = (TextView) itemView.findViewById(R.id.tv_location_date);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            describe = (TextView) itemView.findViewById(R.id.describe);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_step_info = (TextView) itemView.findViewById(R.id.tv_step_info);
            iv_phone = (ImageView) itemView.findViewById(R.id.iv_phone);

        }
    }

    /**
     * Views for after-sales rows. ShootType and llyDelayItem map to ll_table and
     * lly_reason_today_remind, as in Remind_ViewHolder.
     */
    class AfterMarket_ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout nl_list_ll;
        LinearLayout ShootType;
        TextView tv_step_name;
        ImageView iv_date;
        TextView tv_location_date;
        ImageView iv_position;
        TextView location;
        ImageView iv_pic, iv_video;
        TextView tv_address;
        com.selleto.lib.common.view.NoScrollListView nl_list;
        TextView tv_delay;
        LinearLayout ly_delay;
        LinearLayout llyDelayItem;
        TextView tvStepInfo;
        ImageView iv_phone;
        TextView tv_not_video;

        public AfterMarket_ViewHolder(View itemView) {
            super(itemView);
            nl_list_ll = (LinearLayout) itemView.findViewById(R.id.nl_list_ll);
            ShootType = (LinearLayout) itemView.findViewById(R.id.ll_table);
            tv_step_name = (TextView) itemView.findViewById(R.id.tv_step_name);
            iv_date = (ImageView) itemView.findViewById(R.id.iv_date);
            tv_location_date = (TextView) itemView.findViewById(R.id.tv_location_date);
            iv_position = (ImageView) itemView.findViewById(R.id.iv_position);
            location = (TextView) itemView.findViewById(R.id.location);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            nl_list = (com.selleto.lib.common.view.NoScrollListView) itemView.findViewById(R.id.nl_list);
            tv_delay = (TextView) itemView.findViewById(R.id.tv_delay);
            ly_delay = (LinearLayout) itemView.findViewById(R.id.ly_delay);
            llyDelayItem = (LinearLayout) itemView.findViewById(R.id.lly_reason_today_remind);
            tvStepInfo = (TextView) itemView.findViewById(R.id.tv_step_info);
            iv_phone = (ImageView) itemView.findViewById(R.id.iv_phone);
            tv_not_video = (TextView) itemView.findViewById(R.id.tv_not_video);

        }
    }

    /**
     * The same views as AfterMarket_ViewHolder, plus the red-envelope icon.
     */
    class AbnormalRemind_ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout nl_list_ll;
        LinearLayout ShootType;
        TextView tv_step_name;
        ImageView iv_date;
        TextView tv_location_date;
        ImageView iv_position;
        TextView location;
        ImageView iv_pic, iv_video;
        TextView tv_address;
        com.selleto.lib.common.view.NoScrollListView nl_list;
        TextView tv_delay;
        LinearLayout ly_delay;
        LinearLayout llyDelayItem;
        TextView tvStepInfo;
        ImageView iv_phone;
        TextView tv_not_video;
        ImageView iv_IsRedEnvelope;

        public AbnormalRemind_ViewHolder(View itemView) {
            super(itemView);
            nl_list_ll = (LinearLayout) itemView.findViewById(R.id.nl_list_ll);
            ShootType = (LinearLayout) itemView.findViewById(R.id.ll_table);
            tv_step_name = (TextView) itemView.findViewById(R.id.tv_step_name);
            iv_date = (ImageView) itemView.findViewById(R.id.iv_date);
            tv_location_date = (TextView) itemView.findViewById(R.id.tv_location_date);
            iv_position = (ImageView) itemView.findViewById(R.id.iv_position);
            location = (TextView) itemView.findViewById(R.id.location);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            nl_list = (com.selleto.lib.common.view.NoScrollListView) itemView.findViewById(R.id.nl_list);
            tv_delay = (TextView) itemView.findViewById(R.id.tv_delay);
            ly_delay = (LinearLayout) itemView.findViewById(R.id.ly_delay);
            llyDelayItem = (LinearLayout) itemView.findViewById(R.id.lly_reason_today_remind);
            tvStepInfo = (TextView) itemView.findViewById(R.id.tv_step_info);
            iv_phone = (ImageView) itemView.findViewById(R.id.iv_phone);
            tv_not_video = (TextView) itemView.findViewById(R.id.tv_not_video);
            iv_IsRedEnvelope = (ImageView) itemView.findViewById(R.id.iv_IsRedEnvelope);

        }
    }

    /**
     * Views for material reminders. nl_list is a LinearLayout that serves as the row's tap target.
     */
    class MaterialRemind_ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout nl_list;
        public TextView tv_step_name;
        public ImageView iv_date;
        public TextView tv_location_date;
        public ImageView iv_video;
        public TextView tv_address;
        public ImageView iv_position;
        public TextView location;
        public TextView tv_not_video;
        public ImageView iv_phone;
        public TextView tv_step_info;

        public MaterialRemind_ViewHolder(View itemView) {
            super(itemView);
            nl_list = (LinearLayout) itemView.findViewById(R.id.nl_list);
            tv_step_name = (TextView) itemView.findViewById(R.id.tv_step_name);
            iv_date = (ImageView) itemView.findViewById(R.id.iv_date);
            tv_location_date = (TextView) itemView.findViewById(R.id.tv_location_date);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            iv_position = (ImageView) itemView.findViewById(R.id.iv_position);
            location = (TextView) itemView.findViewById(R.id.location);
            tv_not_video = (TextView) itemView.findViewById(R.id.tv_not_video);
            iv_phone = (ImageView) itemView.findViewById(R.id.iv_phone);
            tv_step_info = (TextView) itemView.findViewById(R.id.tv_step_info);

        }
    }

    /**
     * Views for the header row, which shows only a date and opens the activity matching this app's
     * package name.
     */
    class HeadRemind_ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout nl_list;
        public TextView tv_location_date;

        public HeadRemind_ViewHolder(View itemView) {
            super(itemView);
            nl_list = (LinearLayout) itemView.findViewById(R.id.nl_list);
            tv_location_date = (TextView) itemView.findViewById(R.id.tv_location_date);

        }
    }

    /**
     * Views for the WeChat binding row: a date and a tap target that launches the mini program.
     */
    class WeiXinBindingRemind_Holder extends RecyclerView.ViewHolder {

        public LinearLayout nl_list;
        public TextView tv_location_date;

        public WeiXinBindingRemind_Holder(View itemView) {
            super(itemView);
            nl_list = (LinearLayout) itemView.findViewById(R.id.nl_list);
            tv_location_date = (TextView) itemView.findViewById(R.id.tv_location_date);
        }
    }

    /**
     * Views for other-site rows: a type name and a count badge inside a tappable container.
     */
    class OtherRemind_Holder extends RecyclerView.ViewHolder {
        public LinearLayout nl_list;
        public TextView tv_other_type_name;
        public TextView tv_num;

        public OtherRemind_Holder(View itemView) {
            super(itemView);
            nl_list = (LinearLayout) itemView.findViewById(R.id.nl_list);
            tv_other_type_name = (TextView) itemView.findViewById(R.id.tv_other_type_name);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);

        }
    }

    /**
     * Views for worker-assignment rows. tv_desc receives the coloured role list as HTML.
     */
    class Assignworkerremind_Holder extends RecyclerView.ViewHolder {
        LinearLayout nl_list;
        TextView tv_desc;
        ImageView iv_pic;
        TextView tv_step_name;
        TextView tv_delay;
        LinearLayout ly_delay;
        TextView tvStepInfo;
        ImageView iv_phone;
        TextView tv_address;

        public Assignworkerremind_Holder(View itemView) {
            super(itemView);
            nl_list = (LinearLayout) itemView.findViewById(R.id.nl_list);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_step_name = (TextView) itemView.findViewById(R.id.tv_step_name);
            tv_delay = (TextView) itemView.findViewById(R.id.tv_delay);
            ly_delay = (LinearLayout) itemView.findViewById(R.id.ly_delay);
            tvStepInfo = (TextView) itemView.findViewById(R.id.tv_step_info);
            iv_phone = (ImageView) itemView.findViewById(R.id.iv_phone);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);

        }
    }

    /**
     * Views for material arrival-confirmation rows. tv_time_name shows the material name followed
     * by "时间".
     */
    class Materialconfirmremind_Holder extends RecyclerView.ViewHolder {

        LinearLayout nl_list;
        TextView tv_step_name;
        TextView tv_location_date;
        TextView describe;
        ImageView iv_pic;
        TextView tv_address;
        TextView tv_delay;
        LinearLayout ly_delay;
        TextView tvStepInfo;
        ImageView iv_phone;
        TextView tv_time_name;

        public Materialconfirmremind_Holder(View itemView) {
            super(itemView);
            nl_list = (LinearLayout) itemView.findViewById(R.id.nl_list);
            tv_step_name = (TextView) itemView.findViewById(R.id.tv_step_name);
            tv_location_date = (TextView) itemView.findViewById(R.id.tv_location_date);
            describe = (TextView) itemView.findViewById(R.id.describe);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_delay = (TextView) itemView.findViewById(R.id.tv_delay);
            ly_delay = (LinearLayout) itemView.findViewById(R.id.ly_delay);
            tvStepInfo = (TextView) itemView.findViewById(R.id.tv_step_info);
            iv_phone = (ImageView) itemView.findViewById(R.id.iv_phone);
            tv_time_name = (TextView) itemView.findViewById(R.id.tv_time_name);

        }
    }

    /**
     * Views for reply-to-owner rows. The whole nl_list container opens the chat through
     * startGChat.
     */
    class Replyownerremind_Holder extends RecyclerView.ViewHolder {

        LinearLayout nl_list;
        TextView tv_step_name;
        TextView tv_location_date;
        TextView describe;
        ImageView iv_pic;
        TextView tv_address;
        TextView tvStepInfo;

        public Replyownerremind_Holder(View itemView) {
            super(itemView);
            nl_list = (LinearLayout) itemView.findViewById(R.id.nl_list);
            tv_step_name = (TextView) itemView.findViewById(R.id.tv_step_name);
            tv_location_date = (TextView) itemView.findViewById(R.id.tv_location_date);
            describe = (TextView) itemView.findViewById(R.id.describe);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tvStepInfo = (TextView) itemView.findViewById(R.id.tv_step_info);
        }
    }

    /**
     * Nested list adapter that shows each standard string in tv_standard on its own row. List
     * bookkeeping comes from CommonAdapter.
     */
    class ItemAdapter extends CommonAdapter<String> {

        public ItemAdapter(Context context, List<String> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, String item) {
            // CommonAdapter calls this once per row with that row's string.
            holder.setText(R.id.tv_standard, item);
        }

        @Override
        public int getLayoutId() {
            // The nested row layout that holds tv_standard.
            return R.layout.wsl_item_item_today_remind;
        }
    }

    /**
     * Holder with no view lookups, used for unknown view types. Rows bound to it show only the
     * default layout's static content.
     */
    class Default_ViewHolder extends RecyclerView.ViewHolder {

        public Default_ViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * A plain view wrapper, not a RecyclerView holder. Each bind that shows a delay creates a new
     * one and adds its view to llyDelayItem.
     */
    class DelayReasonHolder {
        View view;
        TextView tvDelayTime, tvDelayReason;

        public DelayReasonHolder(Context context) {
            // Inflated with a null root, so layout_ attributes on the layout's root element are
            // not applied, and addView gives the view LinearLayout's default parameters.
            view = View.inflate(context, R.layout.item_delay_reason, null);
            tvDelayTime = (TextView) view.findViewById(R.id.tv_delay_time);
            tvDelayReason = (TextView) view.findViewById(R.id.tv_delay_reason);
        }
    }

    /**
     * Null until setTodayRemindAdapterClickCallBack runs. Listeners that check for null do nothing
     * while it is unset. The phone, reply-owner, other-site, material-confirm and grab taps call
     * it directly.
     */
    TodayRemindAdapterClickCallBack todayRemindAdapterClickCallBack;

    /**
     * Can be called at any time. Listeners read this field when tapped, so rows that are already
     * bound use the new callback.
     */
    public void setTodayRemindAdapterClickCallBack(TodayRemindAdapterClickCallBack todayRemindAdapterClickCallBack) {
        this.todayRemindAdapterClickCallBack = todayRemindAdapterClickCallBack;
    }

    /**
     * Host hooks for row actions. Each one receives the bound TodayRemindBaseItem, including
     * fields this adapter rewrote while binding, such as photosName.
     */
    public interface TodayRemindAdapterClickCallBack {
        /**
         * Called from tv_qiang on photo reminders whose AboutPhotosFolderId is above 0.
         */
        void QiangClick(TodayRemindBaseItem item);

        /**
         * Called from ShootType on normal photo and abnormal rows, and from nl_list_ll on photo
         * rows in confirmation mode.
         */
        void start2Detail(TodayRemindBaseItem item);

        /**
         * Called from ShootType on after-sales rows whose shootTypeId is not 3.
         */
        void startAfter(TodayRemindBaseItem item);

        /**
         * sb is the row's switch for live orders and null for expired unconfirmed ones. b is true
         * while the order is unconfirmed, and false when it is confirmed or expired.
         */
        void finish(TodayRemindBaseItem item, CompoundButton sb, boolean b);

        /**
         * Called from the phone icon on photo, problem, material, abnormal, after-sales,
         * material-confirm and worker-assignment rows.
         */
        void phoneClick(TodayRemindBaseItem item);

        /**
         * Called from the delay label, and on some rows from the delay container, with the item
         * whose delay is requested.
         */
        void yanqiClick(TodayRemindBaseItem item);

        /**
         * Called when a material reminder row is tapped, if a callback is set.
         */
        void MaterialRemindClick(TodayRemindBaseItem item);

        void startPhotoRemind(TodayRemindBaseItem item);

        void userAuxiliaryShotClick(TodayRemindBaseItem item);

        void PhotoFolderSure(TodayRemindBaseItem item, boolean b);

        void PhotoFolderYanqi(boolean statucode, TodayRemindBaseItem item);

        /**
         * Called when a reply-to-owner row is tapped.
         */
        void startGChat(TodayRemindBaseItem item);

        /**
         * Called when an other-site reminder row is tapped, with its Title and Value.
         */
        void startOtherRemind(TodayRemindBaseItem item);

        /**
         * Called when a material arrival-confirmation row is tapped.
         */
        void materialXiadanClick(TodayRemindBaseItem item);

    }

    /**
     * Shows a toast and returns when WeChat is not installed. Otherwise it creates an IWXAPI for
     * the app id and sends a request that opens the binding page of the release mini program, with
     * the current user's id in the path.
     */
    private void GoToWeiXinMini() {
        // The installed check runs first, so no API object is created when WeChat is missing.
        if (!isWeixinAvilible(mContext)) {
            Toast.makeText(mContext, "请先安装微信！", Toast.LENGTH_SHORT).show();
            return;
        }
        // A local userid read from VWLHelper.getUser() at call time. It shadows the field with the
        // same name.
        int userid = VWLHelper.getUser().id;
        final String WXAPP_ID = "YOUR_WX_APP_ID";
        // 通过WXAPIFactory工厂获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, WXAPP_ID);
        // userName holds the mini program's id, and path picks the page and its query string.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 微信小程序原始ID
        // Example: a user id of 42 gives the path "pages/WeiBind/WeiBind?userId=42".
        req.path = "pages/WeiBind/WeiBind?userId=" + userid;     //拉起小程序页面路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        // Hands the request to the SDK. The result of sendReq is not checked here.
        api.sendReq(req);
    }

    //判断手机中是否有微信
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        // A null package list counts as not installed.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                // Looks for an exact match on WeChat's package name and returns true at the first
                // match. If the whole list is scanned without a match, the method returns false.
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Enlarges the view's touch area by 50 pixels on every side through a TouchDelegate on its
     * parent. The view must already have a parent when this is called, because the parent is read
     * and cast immediately.
     */
    private void delegateArea(final View view) {
        final View parent = ((View) view.getParent());
        // Posted so the hit rectangle is read after layout. Before layout, getHitRect would give
        // zero-sized bounds.
        parent.post(new Runnable() {
            @Override
            public void run() {
                final Rect delegateArea = new Rect();
                view.getHitRect(delegateArea);
                // Example: a hit rect of left 10, top 10, right 40, bottom 40 becomes -40, -40,
                // 90, 90. The amounts are raw pixels, not scaled by density.
                delegateArea.left = delegateArea.left - 50;//各个方向尽量扩大点击区域；
                delegateArea.top = delegateArea.top - 50;
                delegateArea.right = delegateArea.right + 50;
                delegateArea.bottom = delegateArea.bottom + 50;
                // A view holds only one TouchDelegate, so calling this for two children of the
                // same parent leaves only the later one enlarged.
                final TouchDelegate expandedArea = new TouchDelegate(delegateArea, view);
                // Reads the parent again when the runnable runs, and installs the delegate only if
                // the parent is still a View.
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(expandedArea);
                }

            }
        });
    }
}
