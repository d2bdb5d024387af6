/*
 * Feeds a RecyclerView of daily reminder cards from a list of TodayRemindBaseItem, choosing a card
 * layout per item and filling it when bound. getItemViewType maps each item's Key string, and for
 * "Remind" also its shootTypeId, to an integer view type. getViewHolderByViewType inflates the
 * matching holder. onBindViewHolder switches on Key again and casts the holder to the class it
 * expects, so the two mappings must stay in step. Most taps go to a
 * TodayRemindAdapterClickCallBack set by the owner, a few open activities or a WeChat mini program
 * directly, and replaceAll and clearAll edit the caller's own list in place.
 */
package com.selleto.module.worksitelistlibrary.today_remind.adapter;

import android.content.Context;
import android.content.Intent;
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

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtil;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.view.NoScrollListView;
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

public class RemindListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType and read by getViewHolderByViewType. They must
     * stay distinct from each other and from -1, which falls through to the default card. Some
     * keys share a holder: a "Remind" item with shootTypeId 2 or 4 reuses the ASSIGNWORKERREMIND
     * or MATERIALCONFIRMREMIND card.
     */
    private static final int LOGREMINDTYPE = 0x1;  //日志提醒
    private static final int REMINDTYPE = 0x2;    //拍照提醒
    private static final int PROBLEMREMINDTYPE = 0x3;    //问题提醒
    private static final int HEADREMINDTYPE = 0x7;  //考勤提醒
    private static final int MATERIALEMINDTYPE = 0x4;    //材料提醒
    private static final int MATERIALCONFIRMREMIND = 0xe; //材料下单提醒
    private static final int ABNORMALREMINDTYPE = 0x8;    //异常提醒
    private static final int WeiXinBindingRemind = 0xb;    //微信绑定提醒
    private static final int AftermarketRemind = 0xa;    //售后提醒
    private static final int OTHERMIND = 0xc;    //其他提醒
    private static final int ASSIGNWORKERREMIND = 0xd;    // 指派工人提醒

    /**
     * Built once from the constructor's context and reused for every holder inflation.
     */
    private LayoutInflater mLayoutInflater;
    Context mContext;
    private int userid;

    /**
     * The very list object given to the constructor, not a copy, so the caller and this adapter
     * see the same contents. getItemCount and the binding code assume it is non-null.
     */
    List<TodayRemindBaseItem> list;

    /**
     * Swaps in new contents while keeping the same list object. Nothing happens when the backing
     * list is null, and a null temps leaves the list empty. Passing the backing list itself also
     * ends empty, because clear() runs before addAll reads from it. notifyDataSetChanged then
     * rebinds every visible row.
     */
    public void replaceAll(List<TodayRemindBaseItem> temps) {
        if (list != null) {
            list.clear();
            if (temps != null) {
                list.addAll(temps);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the shared list in place and redraws. A null backing list makes this a no-op.
     */
    public void clearAll() {
        if (list != null) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * The list reference is stored as given. The context serves both for inflation and for
     * starting activities from click handlers, so it must be able to launch activities.
     */
    public RemindListAdapter(Context mContext, List<TodayRemindBaseItem> mTodayRemindList) {
        this.mContext = mContext;
        this.list = mTodayRemindList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * The viewType comes from getItemViewType for the same position, so the holder class always
     * follows the Key mapping there.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        viewHolder = getViewHolderByViewType(parent, viewType);
        return viewHolder;
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches item views itself. An id not
     * listed, including -1 for an unknown key or an unsupported shootTypeId, gets an empty
     * Default_ViewHolder. onBindViewHolder then leaves it alone, because no case matches its Key
     * or the Remind case's shootTypeId test fails.
     */
    private RecyclerView.ViewHolder getViewHolderByViewType(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case REMINDTYPE:
                viewHolder = new Remind_ViewHolder(mLayoutInflater.inflate(R.layout.wsl_item_today_remind, parent, false));
                break;

            case LOGREMINDTYPE://日志
                viewHolder = new LogRemind_ViewHolder(mLayoutInflater.inflate(R.layout.wsl_item_today_logremind, parent, false));
                break;
            case PROBLEMREMINDTYPE://问题
                viewHolder = new ProblemRemind_ViewHolder(mLayoutInflater.inflate(R.layout.wsl_item_today_problem_remind_new, parent, false));
                break;
            case HEADREMINDTYPE://考勤
                viewHolder = new HeadRemind_ViewHolder(mLayoutInflater.inflate(R.layout.wsl_item_today_head_remind, parent, false));
                break;
            case MATERIALEMINDTYPE://材料
                viewHolder = new MaterialRemind_ViewHolder(mLayoutInflater.inflate(R.layout.wsl_item_today_problem_materils, parent, false));
                break;
            case ABNORMALREMINDTYPE://异常
                viewHolder = new AbnormalRemind_ViewHolder(mLayoutInflater.inflate(R.layout.wsl_item_today_abnormalremind, parent, false));
                break;
            case AftermarketRemind://售后
                viewHolder = new AfterMarket_ViewHolder(mLayoutInflater.inflate(R.layout.wsl_item_today_aftermarket, parent, false));
                break;
            case WeiXinBindingRemind://微信绑定
                viewHolder = new WeiXinBindingRemind_Holder(mLayoutInflater.inflate(R.layout.wsl_item_today_wexin_remind, parent, false));
                break;
            case OTHERMIND://其他
                viewHolder = new OtherRemind_Holder(mLayoutInflater.inflate(R.layout.wsl_item_today_othermind, parent, false));
                break;
            case ASSIGNWORKERREMIND://指派工人
                viewHolder = new Assignworkerremind_Holder(mLayoutInflater.inflate(R.layout.wsl_item_today_assignworkerremind, parent, false));
                break;
            case MATERIALCONFIRMREMIND://材料下单提醒
                viewHolder = new Materialconfirmremind_Holder(mLayoutInflater.inflate(R.layout.wsl_item_today_materialconfirmremind, parent, false));
                break;
            default:
                viewHolder = new Default_ViewHolder(mLayoutInflater.inflate(R.layout.wsl_item_today_default_remind, parent, false));
        }
        return viewHolder;
    }


    /**
     * 根据Key确定条目类型，Key为Remind时再根据shootTypeId区分
     */
    @Override
    public int getItemViewType(int position) {
        // RecyclerView only asks for positions below getItemCount, so with an empty list this
        // branch is not reached through it.
        if (list.size() == 0) {
            return -1;
        }
        // Key decides the card and must not be null, since a switch on a null String throws
        // NullPointerException. A key outside the cases below leaves type at -1.
        final String key = list.get(position).Key;
        int shootTypeId = list.get(position).shootTypeId;
        int type = -1;
        switch (key) {
            case "LogRemind":
                type = LOGREMINDTYPE;
                break;
            case "Remind":
                type = REMINDTYPE;
                break;
            case "ProblemRemind":
                type = PROBLEMREMINDTYPE;
                break;
            case "MaterialRemind":
                type = MATERIALEMINDTYPE;
                break;
            case "MaterialConfirmRemind":
                type = MATERIALCONFIRMREMIND;
                break;
            case "HeadRemind":
                type = HEADREMINDTYPE;
                break;
            case "AbnormalRemind":
                type = ABNORMALREMINDTYPE;
                break;
            case "RemindProject":
                type = OTHERMIND;
                break;
            case "WeiChatRemind":
                type = WeiXinBindingRemind;
                break;
            case "AftermarketRemind":
                type = AftermarketRemind;
                break;
            case "AssignWorkerRemind":
                type = ASSIGNWORKERREMIND;
                break;
        }

        // Only REMINDTYPE changes in this second pass. Every other case assigns the type it
        // already holds, so those keys keep the first switch's result.
        switch (type) {
            case REMINDTYPE:

                // shootTypeId splits Remind items: 1 or 3 keep the photo card, 2 becomes the
                // assign-worker card, 4 the material-order card, and any other value -1. For
                // example, Key "Remind" with shootTypeId 4 returns 0xe, is inflated as
                // Materialconfirmremind_Holder, and the Remind bind case fills it through
                // materialConfirmRemindView.
                if (shootTypeId == 1 || shootTypeId == 3) {
                    type = REMINDTYPE;
                } else if (shootTypeId == 2) {
                    type = ASSIGNWORKERREMIND;
                } else if (shootTypeId == 4) {
                    type = MATERIALCONFIRMREMIND;
                } else {
                    type = -1;
                }
                break;
            case PROBLEMREMINDTYPE:
                type = PROBLEMREMINDTYPE;
                break;
            case MATERIALEMINDTYPE:
                type = MATERIALEMINDTYPE;
                break;
            case MATERIALCONFIRMREMIND:
                type = MATERIALCONFIRMREMIND;
                break;
            case LOGREMINDTYPE:
                type = LOGREMINDTYPE;
                break;
            case HEADREMINDTYPE:
                type = HEADREMINDTYPE;
                break;
            case ABNORMALREMINDTYPE:
                type = ABNORMALREMINDTYPE;
                break;
            case AftermarketRemind:
                type = AftermarketRemind;
                break;
            case WeiXinBindingRemind:
                type = WeiXinBindingRemind;
                break;
            case OTHERMIND:
                type = OTHERMIND;
                break;
            case ASSIGNWORKERREMIND:
                type = ASSIGNWORKERREMIND;
                break;
        }
        return type;
    }


    /**
     * Switches on Key rather than on the holder class, and each case casts to the class
     * getItemViewType chose for that Key. A mismatch between the two switches would throw
     * ClassCastException. Holders are reused across items, so a view state set for one item stays
     * unless the next bind sets it again, which is why the cases set paired visible and gone
     * states.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TodayRemindBaseItem item = list.get(position);

        String keyStr = item.Key;
        switch (keyStr) {
            case "LogRemind"://今日日志提醒
                LogRemind_ViewHolder adapter = (LogRemind_ViewHolder) holder;
                // Shows progress as completed over total. With Total 5 and TodayLogTotal 3 the
                // today line reads "(完成3/5)", and the total line reads "5个工地未完成".
                adapter.tv_Date.setText("" + item.Date);
                adapter.tv_total.setText(item.Total + "个工地未完成");
                adapter.item_today_tv.setText("(完成" + item.TodayLogTotal + "/" + item.Total + ")");
                adapter.item_tomorrow_tv.setText("(完成" + item.TomorrowLogTotal + "/" + item.Total + ")");
                // Tapping the card opens LogRemindActivity with the item's Date under the "DATE"
                // extra.
                adapter.logremind_content_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, LogRemindActivity.class);
                        intent.putExtra("DATE", item.Date);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case "WeiChatRemind":
                final WeiXinBindingRemind_Holder wex = (WeiXinBindingRemind_Holder) holder;
                // Date is trimmed, so it must be non-null here. Tapping the card launches the mini
                // program through GoToWeiXinMini.
                wex.tv_location_date.setText("" + item.Date.trim());
                ((WeiXinBindingRemind_Holder) holder).nl_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoToWeiXinMini();
                    }
                });
                break;
            case "AbnormalRemind"://异常
                final AbnormalRemind_ViewHolder abnormal = (AbnormalRemind_ViewHolder) holder;
                // Falls back to photosName1 when photosName is null or empty, and to
                // photosFolderId1 when photosFolderId is 0. The item itself is updated, so later
                // binds and every callback that receives it see the filled-in values.
                item.photosName = (item.photosName == null || "".equals(item.photosName)) ? item.photosName1 : item.photosName;
                item.photosFolderId = item.photosFolderId == 0 ? item.photosFolderId1 : item.photosFolderId;
                abnormal.tv_step_name.setText(item.UserNickName + "(" + item.RoleName + ")");
                abnormal.tv_name.setText(item.photosName);
                // An empty or null NodeDate shows the iv_date icon in place of the date text;
                // otherwise the trimmed date is shown. The location pair below follows the same
                // pattern with Location.
                if (TextUtils.isEmpty(item.NodeDate)) {
                    abnormal.iv_date.setVisibility(View.VISIBLE);
                    abnormal.tv_location_date.setVisibility(View.GONE);
                } else {
                    abnormal.iv_date.setVisibility(View.GONE);
                    abnormal.tv_location_date.setVisibility(View.VISIBLE);
                    abnormal.tv_location_date.setText(item.NodeDate.trim());
                }
                if (TextUtils.isEmpty(item.Location)) {
                    abnormal.iv_position.setVisibility(View.VISIBLE);
                    abnormal.location.setVisibility(View.GONE);
                } else {
                    abnormal.iv_position.setVisibility(View.GONE);
                    abnormal.location.setVisibility(View.VISIBLE);
                    abnormal.location.setText(item.Location);
                }
                // The picture and video icons are enabled only when IsImg or IsVideo is exactly
                // "1". Null, empty or any other text disables them.
                abnormal.iv_pic.setEnabled(!TextUtils.isEmpty(item.IsImg) && "1".equals(item.IsImg));
                abnormal.iv_video.setEnabled(!TextUtils.isEmpty(item.IsVideo) && "1".equals(item.IsVideo));
                // Made visible first so that a recycled row which showed a shootTypeId 3 item,
                // where this view is hidden further down, shows it again. The later check for 3
                // must stay after this line.
                abnormal.ShootType.setVisibility(View.VISIBLE);//更过详情

                // Opens details through start2Detail. The call is skipped when no callback is set
                // or shootTypeId is 3.
                abnormal.ShootType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (todayRemindAdapterClickCallBack != null && item.shootTypeId !=3) {
                            todayRemindAdapterClickCallBack.start2Detail(item);
                        }
                    }
                });
                // Address is listingsName and roomNumber joined by a dash, so "Tower" and 1203
                // give "Tower-1203".
                abnormal.tv_address.setText(item.listingsName + '-' + item.roomNumber);

                // A new ItemAdapter is built on every bind, listing each string of item.standard
                // as one row of the non-scrolling list.
                ItemAdapter _itemAdapter = new ItemAdapter(mContext, item.standard);
                abnormal.nl_list.setAdapter(_itemAdapter);
                abnormal.nl_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    }
                });


                // The delay container and its text both report yanqiClick. A tap on the text is
                // handled by the text's own listener, and a tap elsewhere in the container by this
                // one, so the callback fires once either way.
                abnormal.ly_delay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CL.e("delay", "ly");
                        if (todayRemindAdapterClickCallBack != null) {
                            todayRemindAdapterClickCallBack.yanqiClick(item);
                        }
                    }
                });

                abnormal.tv_delay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CL.e("delay", "tv");
                        if (todayRemindAdapterClickCallBack != null) {
                            todayRemindAdapterClickCallBack.yanqiClick(item);
                        }
                    }
                });


                // The phone icons call the callback without a null check, so it must be set before
                // these rows can be tapped. iv_phone goes to phoneClick and iv_u_phone to
                // phoneOpenClick.
                abnormal.iv_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        todayRemindAdapterClickCallBack.phoneClick(item);
                    }
                });


                abnormal.iv_u_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        todayRemindAdapterClickCallBack.phoneOpenClick(item);
                    }
                });
                // IsNeedVideo 1 shows the video icon, and any other value swaps in the
                // tv_not_video text instead.
                if (item.IsNeedVideo == 1) {
                    abnormal.iv_video.setVisibility(View.VISIBLE);
                    abnormal.tv_not_video.setVisibility(View.GONE);
                } else {
                    abnormal.iv_video.setVisibility(View.GONE);
                    abnormal.tv_not_video.setVisibility(View.VISIBLE);
                }
                // Clears the delay note left from the item this holder showed before. Without
                // this, a recycled row would stack one more note on every bind.
                abnormal.llyDelayItem.removeAllViews();

                // A note is added only when a reason exists and yanqiday is positive. yanqidate is
                // parsed with the shown pattern, and the month and day that DateUtils extracts go
                // into the text. For yanqiday 3 the text starts "延期3天至：", and the second line is
                // "延期原因：" followed by yanqidetail.
                if (item.reason != null && item.reason.yanqiday > 0) {
                    DelayReasonHolder mDelayReasonHolder = new DelayReasonHolder(mContext);
                    long Time = DateUtils.formatToLong(item.reason.yanqidate, "yyyy/MM/dd hh:mm:ss");
                    mDelayReasonHolder.tvDelayTime.setText("延期" + item.reason.yanqiday + "天至：" + DateUtils.formatMonth(Time) + "月" + DateUtils.formatDay(Time) + "日");
                    mDelayReasonHolder.tvDelayReason.setText("延期原因：" + item.reason.yanqidetail);
                    abnormal.llyDelayItem.addView(mDelayReasonHolder.view);
                }

                abnormal.llyDelayItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (todayRemindAdapterClickCallBack != null) {
                            int mShootTypeId = item.shootTypeId;
                        }
                    }
                });

                // Intro is shown only when it is non-null and non-empty. Otherwise the view is
                // hidden, so a recycled row drops an earlier item's text.
                if (item.Intro != null && !"".equals(item.Intro)) {
                    abnormal.tvStepInfo.setVisibility(View.VISIBLE);
                    abnormal.tvStepInfo.setText("" + item.Intro);
                } else {
                    abnormal.tvStepInfo.setVisibility(View.GONE);
                }

                abnormal.nl_list_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (todayRemindAdapterClickCallBack != null) {
                            int mShootTypeId = item.shootTypeId;
                        }
                    }
                });

                // Hides the details link for shootTypeId 3, overriding the VISIBLE set earlier in
                // this case.
                if (item.shootTypeId == 3) {
                    abnormal.ShootType.setVisibility(View.GONE);
                }

                // The author line is coloured blue as a tappable link. A tap passes the item to
                // UserShaixuanClick without a null check.
                abnormal.tv_step_name.setTextColor(mContext.getResources().getColor(R.color.blue));
                abnormal.tv_step_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        todayRemindAdapterClickCallBack.UserShaixuanClick(item);
                    }
                });
                break;
            case "HeadRemind":
                HeadRemind_ViewHolder head = (HeadRemind_ViewHolder) holder;
                // Date is trimmed and so must be non-null.
                head.tv_location_date.setText("" + item.Date.trim());
                ((HeadRemind_ViewHolder) holder).nl_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Starts an implicit intent whose action is this app's package name.
                            // Any exception from startActivity, such as when nothing handles that
                            // action, is caught, so the tap then has no effect.
                            Intent intent = new Intent();
                            intent.setAction(mContext.getPackageName());
                            mContext.startActivity(intent);
                        } catch (Exception e) {

                        }


                    }
                });
                break;
            case "AftermarketRemind"://售后
                final AfterMarket_ViewHolder awesomeMarket = (AfterMarket_ViewHolder) holder;
                // Same fallback as the abnormal card: an empty photosName and a zero
                // photosFolderId take photosName1 and photosFolderId1, written back into the item.
                item.photosName = (item.photosName == null || "".equals(item.photosName)) ? item.photosName1 : item.photosName;
                item.photosFolderId = item.photosFolderId == 0 ? item.photosFolderId1 : item.photosFolderId;
                awesomeMarket.tv_step_name.setText(item.UserNickName + "(" + item.RoleName + ")");
                awesomeMarket.tv_name.setText(item.photosName);
                // This card reads LocationDate in place of NodeDate for its date line. An empty
                // value hides the text and shows the icon.
                if (TextUtils.isEmpty(item.LocationDate)) {
                    awesomeMarket.iv_date.setVisibility(View.VISIBLE);
                    awesomeMarket.tv_location_date.setVisibility(View.GONE);
                } else {
                    awesomeMarket.iv_date.setVisibility(View.GONE);
                    awesomeMarket.tv_location_date.setVisibility(View.VISIBLE);
                    awesomeMarket.tv_location_date.setText(item.LocationDate.trim());
                }

                if (TextUtils.isEmpty(item.Location)) {
                    awesomeMarket.iv_position.setVisibility(View.VISIBLE);
                    awesomeMarket.location.setVisibility(View.GONE);
                } else {
                    awesomeMarket.iv_position.setVisibility(View.GONE);
                    awesomeMarket.location.setVisibility(View.VISIBLE);
                    awesomeMarket.location.setText(item.Location);
                }
                awesomeMarket.iv_pic.setEnabled(!TextUtils.isEmpty(item.IsImg) && "1".equals(item.IsImg));
                awesomeMarket.iv_video.setEnabled(!TextUtils.isEmpty(item.IsVideo) && "1".equals(item.IsVideo));
                awesomeMarket.ShootType.setVisibility(View.VISIBLE);//更过详情

                // The details link here goes to startAfter rather than start2Detail. It is skipped
                // for shootTypeId 3 or when no callback is set.
                awesomeMarket.ShootType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (todayRemindAdapterClickCallBack != null && item.shootTypeId !=3) {
                            todayRemindAdapterClickCallBack.startAfter(item);
                        }
                    }
                });
                awesomeMarket.tv_address.setText(item.listingsName + '-' + item.roomNumber);

                ItemAdapter _itemAdapters = new ItemAdapter(mContext, item.standard);
                awesomeMarket.nl_list.setAdapter(_itemAdapters);
                awesomeMarket.nl_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    }
                });

                awesomeMarket.llyDelayItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (todayRemindAdapterClickCallBack != null) {
                            int mShootTypeId = item.shootTypeId;
                        }
                    }
                });

                // On this card only the delay text forwards to yanqiClick; the ly_delay container
                // gets no listener.
                awesomeMarket.tv_delay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CL.e("delay", "tv");
                        if (todayRemindAdapterClickCallBack != null) {
                            todayRemindAdapterClickCallBack.yanqiClick(item);
                        }
                    }
                });

                awesomeMarket.iv_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        todayRemindAdapterClickCallBack.phoneClick(item);
                    }
                });
                awesomeMarket.iv_u_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        todayRemindAdapterClickCallBack.phoneOpenClick(item);
                    }
                });

                if (item.Intro != null && !"".equals(item.Intro)) {
                    awesomeMarket.tvStepInfo.setVisibility(View.VISIBLE);
                    awesomeMarket.tvStepInfo.setText("" + item.Intro);
                } else {
                    awesomeMarket.tvStepInfo.setVisibility(View.GONE);
                }


                awesomeMarket.nl_list_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (todayRemindAdapterClickCallBack != null) {
                            int mShootTypeId = item.shootTypeId;
                        }
                    }
                });

                // For shootTypeId 3 the view is hidden after the unconditional VISIBLE above, in
                // the same order as on the abnormal card.
                if (item.shootTypeId == 3) {
                    awesomeMarket.ShootType.setVisibility(View.GONE);
                }
                awesomeMarket.tv_step_name.setTextColor(mContext.getResources().getColor(R.color.blue));
                awesomeMarket.tv_step_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        todayRemindAdapterClickCallBack.UserShaixuanClick(item);
                    }
                });

                break;
            case "MaterialRemind"://辅材提醒
                MaterialRemind_ViewHolder material = (MaterialRemind_ViewHolder) holder;
                // Material cards read the capitalised PhotosName, StrCreateDate and
                // LocationAddress fields. These differ from the photosName, NodeDate and Location
                // fields used by the photo cards.
                material.tv_step_name.setText(item.PhotosName);
                if (TextUtils.isEmpty(item.StrCreateDate)) {
                    material.iv_date.setVisibility(View.VISIBLE);
                    material.tv_location_date.setVisibility(View.GONE);
                } else {
                    material.iv_date.setVisibility(View.GONE);
                    material.tv_location_date.setVisibility(View.VISIBLE);
                    material.tv_location_date.setText(item.StrCreateDate.trim());
                }
                // Here iv_video's enabled state follows IsImg and is on only for the exact value
                // "1".
                material.iv_video.setEnabled(!TextUtils.isEmpty(item.IsImg) && "1".equals(item.IsImg));
                material.tv_address.setText("" + item.JJName);

                if (TextUtils.isEmpty(item.LocationAddress)) {
                    material.iv_position.setVisibility(View.VISIBLE);
                    material.location.setVisibility(View.GONE);
                } else {
                    material.iv_position.setVisibility(View.GONE);
                    material.location.setVisibility(View.VISIBLE);
                    material.location.setText(item.LocationAddress);
                }
                ((MaterialRemind_ViewHolder) holder).nl_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap goes to MaterialRemindClick only when a callback is set.
                        if (todayRemindAdapterClickCallBack != null) {
                            todayRemindAdapterClickCallBack.MaterialRemindClick(item);
                        }
                    }
                });
                break;

            case "Remind"://拍照提醒
                // Only shootTypeId 1 and 3 bind the photo card here. Types 2 and 4 go to the
                // helpers that fill the holders getItemViewType chose for them. Any other id does
                // nothing, matching the empty default holder.
                if (item.shootTypeId == 1 || item.shootTypeId == 3) {
                    final Remind_ViewHolder remind = (Remind_ViewHolder) holder;
                    // The confirm row starts hidden on every bind and is shown again only in the
                    // shootTypeId 3 branch.
                    remind.ll_r_btn.setVisibility(View.GONE);
                    item.photosName = (item.photosName == null || "".equals(item.photosName)) ? item.photosName1 : item.photosName;
                    item.photosFolderId = item.photosFolderId == 0 ? item.photosFolderId1 : item.photosFolderId;
                    remind.tv_address.setText(item.listingsName + "-" + item.roomNumber);

                    // tv_qiang appears only when AboutPhotosFolderId is positive.
                    // AboutPhotosFolderFun 0 selects common_btn_gray_selector as its background,
                    // and any other value selects common_btn_orange_selector. Its tap calls
                    // QiangClick without a null check.
                    if (item.AboutPhotosFolderId > 0) {

                        if (item.AboutPhotosFolderFun == 0) {
                            remind.tv_qiang.setVisibility(View.VISIBLE);
                            remind.tv_qiang.setBackgroundResource(R.drawable.common_btn_gray_selector);

                        } else {
                            remind.tv_qiang.setVisibility(View.VISIBLE);
                            remind.tv_qiang.setBackgroundResource(R.drawable.common_btn_orange_selector);
                        }
                        remind.tv_qiang.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                todayRemindAdapterClickCallBack.QiangClick(item);
                            }
                        });


                    } else {
                        remind.tv_qiang.setVisibility(View.GONE);
                    }
                    if (item.IsNeedVideo == 1) {
                        remind.iv_video.setVisibility(View.VISIBLE);
                        remind.tv_not_video.setVisibility(View.GONE);
                    } else {
                        remind.iv_video.setVisibility(View.GONE);
                        remind.tv_not_video.setVisibility(View.VISIBLE);
                    }
                    // The envelope icon shows only for IsRedEnvelope exactly "1". Checking null
                    // before equals keeps a missing value from throwing.
                    if (item.IsRedEnvelope != null && item.IsRedEnvelope.equals("1")) {
                        remind.iv_Envelope.setVisibility(View.VISIBLE);

                    }else {
                        remind.iv_Envelope.setVisibility(View.GONE);
                    }

                    // shootTypeId 3 turns the card into a confirmation row. The details link,
                    // phone icon and tv_u_delay are hidden, tv_desc_hint shows shootType, a colon
                    // and photosName, and the switch appears. The else branch below restores the
                    // details link, phone icon, tv_u_delay, tv_name and tv_desc_hint, and hides
                    // the switch.
                    if (item.shootTypeId == 3) {
                        remind.ShootType.setVisibility(View.GONE);
                        remind.tv_desc_hint.setVisibility(View.VISIBLE);
                        remind.iv_phone.setVisibility(View.GONE);
                        remind.tv_u_delay.setVisibility(View.GONE);
                        remind.tv_step_name.setText(item.UserNickName + "(" + item.RoleName + ")");
                        remind.tv_name.setText(item.shootType);
                        remind.tv_name.setVisibility(View.GONE);

                        remind.tv_desc_hint.setText(item.shootType + "：" + item.photosName);

                        remind.ll_r_btn.setVisibility(View.VISIBLE);
                        remind.tv_delay.setVisibility(View.GONE);

                        remind.sb.setVisibility(View.VISIBLE);

                        // The switch mirrors IsConfirm and is checked only when it equals 1.
                        remind.sb.setChecked(item.IsConfirm == 1);

                        String chooseTime = item.ShotDate;
                        String cDate = DateUtil.getCurrentTimeStr();
                        // The switch is disabled in both branches, so taps land on ll_sb and the
                        // callback decides. If the item is confirmed, or getChooseDayTime gives
                        // ShotDate a value not below the current time's, finish gets the switch
                        // and IsConfirm != 1. IsConfirm 0 with ShotDate today passes true, and
                        // IsConfirm 1 passes false. Otherwise finish gets a null switch and false.
                        if (item.IsConfirm == 1 || DateUtil.getChooseDayTime(chooseTime) >= DateUtil.getChooseDayTime(cDate)) {
                            // Assigned once so the anonymous listener below can capture it.
                            SwitchButton sb;
                            sb = remind.sb;
                            remind.sb.setEnabled(false);
                            remind.ll_sb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (todayRemindAdapterClickCallBack != null) {
                                        //通知当前按钮的状态
                                        todayRemindAdapterClickCallBack.finish(item, sb, item.IsConfirm != 1);
                                    }

                                }
                            });
                        } else {
                            // 未确认且拍摄日期已过
                            remind.sb.setEnabled(false);
                            remind.ll_sb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (todayRemindAdapterClickCallBack != null) {
                                        todayRemindAdapterClickCallBack.finish(item, null, false);
                                    }

                                }
                            });
                        }

                        remind.tv_step_name.setTextColor(mContext.getResources().getColor(R.color.blue));
                        remind.tv_step_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                todayRemindAdapterClickCallBack.UserShaixuanClick(item);
                            }
                        });
                    }else {
                        // Type 1 branch: it undoes the shootTypeId 3 layout, because this holder
                        // may have shown such an item before.
                        remind.sb.setVisibility(View.GONE);
                        remind.ShootType.setVisibility(View.VISIBLE);
                        remind.tv_desc_hint.setVisibility(View.GONE);
                        remind.iv_phone.setVisibility(View.VISIBLE);
                        remind.tv_u_delay.setVisibility(View.VISIBLE);

                        remind.tv_step_name.setText(item.UserNickName + "(" + item.RoleName + ")");
                        remind.tv_name.setText(item.photosName);
                        remind.tv_name.setVisibility(View.VISIBLE);

                        if (TextUtils.isEmpty(item.NodeDate)) {
                            remind.iv_date.setVisibility(View.VISIBLE);
                            remind.tv_location_date.setVisibility(View.GONE);
                        } else {
                            remind.iv_date.setVisibility(View.GONE);
                            remind.tv_location_date.setVisibility(View.VISIBLE);
                            remind.tv_location_date.setText(item.NodeDate.trim());
                        }
                        if (TextUtils.isEmpty(item.Location)) {
                            remind.iv_position.setVisibility(View.VISIBLE);
                            remind.location.setVisibility(View.GONE);
                        } else {
                            remind.iv_position.setVisibility(View.GONE);
                            remind.location.setVisibility(View.VISIBLE);
                            remind.location.setText(item.Location);
                        }
                        remind.iv_pic.setEnabled(!TextUtils.isEmpty(item.IsImg) && "1".equals(item.IsImg));
                        remind.iv_video.setEnabled(!TextUtils.isEmpty(item.IsVideo) && "1".equals(item.IsVideo));
                        remind.ShootType.setVisibility(View.VISIBLE);//更过详情
                        // This branch only runs for shootTypeId 1, so only the callback null check
                        // inside the listener can stop the start2Detail call.
                        remind.ShootType.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (todayRemindAdapterClickCallBack != null && item.shootTypeId !=3) {
                                    todayRemindAdapterClickCallBack.start2Detail(item);
                                }
                            }
                        });


                        // The standards list is rebuilt from item.standard on every bind.
                        ItemAdapter itemAdapter = new ItemAdapter(mContext, item.standard);
                        remind.nl_list.setAdapter(itemAdapter);
                        remind.nl_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                if (todayRemindAdapterClickCallBack != null) {
                                    int mShootTypeId = item.shootTypeId;
                                }
                            }
                        });
                        // Set only in this branch. For type 3 the icon is hidden above.
                        remind.iv_phone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //拨打电话
                                todayRemindAdapterClickCallBack.phoneClick(item);
                            }
                        });
                    }
                    // Set for both type 1 and type 3. phoneOpenClick is called with no null check.
                    remind.iv_u_phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            todayRemindAdapterClickCallBack.phoneOpenClick(item);
                        }
                    });
                    // Three delay controls, ly_delay, tv_delay and tv_u_delay, all forward to
                    // yanqiClick when a callback is set.
                    remind.ly_delay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CL.e("delay", "ly");
                            if (todayRemindAdapterClickCallBack != null) {
                                todayRemindAdapterClickCallBack.yanqiClick(item);
                            }
                        }
                    });
                    remind.tv_delay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CL.e("delay", "tv");
                            if (todayRemindAdapterClickCallBack != null) {
                                todayRemindAdapterClickCallBack.yanqiClick(item);
                            }
                        }
                    });

                    remind.tv_u_delay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CL.e("delay", "tv");
                            if (todayRemindAdapterClickCallBack != null) {
                                todayRemindAdapterClickCallBack.yanqiClick(item);
                            }
                        }
                    });

                    // Cleared before the optional delay note is added, so a recycled row never
                    // shows more than one note.
                    remind.llyDelayItem.removeAllViews();

                    if (item.reason != null && item.reason.yanqiday > 0) {
                        DelayReasonHolder mDelayReasonHolder = new DelayReasonHolder(mContext);
                        long Time = DateUtils.formatToLong(item.reason.yanqidate, "yyyy/MM/dd hh:mm:ss");
                        mDelayReasonHolder.tvDelayTime.setText("延期" + item.reason.yanqiday + "天至：" + DateUtils.formatMonth(Time) + "月" + DateUtils.formatDay(Time) + "日");
                        mDelayReasonHolder.tvDelayReason.setText("延期原因：" + item.reason.yanqidetail);
                        remind.llyDelayItem.addView(mDelayReasonHolder.view);
                    }

                    remind.llyDelayItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (todayRemindAdapterClickCallBack != null) {
                                int mShootTypeId = item.shootTypeId;
                            }
                        }
                    });

                    if (item.Intro != null && !"".equals(item.Intro)) {
                        remind.tvStepInfo.setVisibility(View.VISIBLE);
                        remind.tvStepInfo.setText("" + item.Intro);
                    } else {
                        remind.tvStepInfo.setVisibility(View.GONE);
                    }

                    // Tapping the content opens details only for shootTypeId 3, whose details link
                    // is hidden. Type 1 reaches details through ShootType instead.
                    remind.nl_list_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (todayRemindAdapterClickCallBack != null && item.shootTypeId == 3) {
                                todayRemindAdapterClickCallBack.start2Detail(item);
                            }
                        }
                    });

                    remind.tv_step_name.setTextColor(mContext.getResources().getColor(R.color.blue));
                    remind.tv_step_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            todayRemindAdapterClickCallBack.UserShaixuanClick(item);
                        }
                    });


                } else if (item.shootTypeId == 2) {
//指派工人
                    assignWorkerRemindView(holder, item);
                } else if (item.shootTypeId == 4) {
//材料下单提醒
                    materialConfirmRemindView(holder, item);
                }
                break;

            case "MaterialConfirmRemind":
//材料下单提醒
                materialConfirmRemindView(holder, item);
                break;
            case "ProblemRemind"://问题提醒
                final ProblemRemind_ViewHolder problem = (ProblemRemind_ViewHolder) holder;
                // Problem cards show Remarks as step info, Status as the name and Intro as the
                // description. The date line uses CreateDate, and tv_time_none is shown or hidden
                // together with the date text.
                problem.tv_step_info.setText(item.Remarks);

                problem.tv_step_name.setText(item.UserNickName + "(" + item.RoleName + ")");
                problem.tv_name.setText("" + item.Status);
                if (TextUtils.isEmpty(item.CreateDate)) {
                    problem.iv_date.setVisibility(View.VISIBLE);
                    problem.tv_location_date.setVisibility(View.GONE);
                    problem.tv_time_none.setVisibility(View.GONE);
                } else {
                    problem.iv_date.setVisibility(View.GONE);
                    problem.tv_location_date.setVisibility(View.VISIBLE);
                    problem.tv_time_none.setVisibility(View.VISIBLE);
                    problem.tv_location_date.setText(item.CreateDate.trim());
                }
                // The picture icon is enabled only for IsImg exactly "1".
                problem.iv_pic.setEnabled(!TextUtils.isEmpty(item.IsImg) && "1".equals(item.IsImg));

                problem.describe.setText("" + item.Intro);
                problem.tv_address.setText("" + item.JJName);
                ((ProblemRemind_ViewHolder) holder).nl_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens QualityProblemOperationActivity for the item's zlysid with fixed
                        // from, operation and status values. This tap bypasses the callback, so it
                        // works even when none is set.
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


                problem.iv_u_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        todayRemindAdapterClickCallBack.phoneOpenClick(item);
                    }
                });

                // The holder constructor hides iv_phone and this case never shows it, so on
                // problem cards dialling is reached only from iv_u_phone.
                problem.iv_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        todayRemindAdapterClickCallBack.phoneClick(item);
                    }
                });


                problem.tv_step_name.setTextColor(mContext.getResources().getColor(R.color.blue));
                problem.tv_step_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        todayRemindAdapterClickCallBack.UserShaixuanClick(item);
                    }
                });

                break;
            case "RemindProject"://其他提醒
                OtherRemind_Holder other = (OtherRemind_Holder) holder;
                // Shows Title and the numeric Value. A Value above 0 picks cz_selector_btn_blue,
                // and 0 or below picks cz_selector_btn_grey, so Value 0 shows "0" with the grey
                // selector. The card tap calls startOtherRemind without a null check.
                other.tv_other_type_name.setText(item.Title);
                other.tv_num.setText("" + item.Value);
                other.tv_num.setBackgroundResource(item.Value > 0 ? R.drawable.cz_selector_btn_blue : R.drawable.cz_selector_btn_grey);
                other.nl_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        todayRemindAdapterClickCallBack.startOtherRemind(item);
                    }
                });
                break;
            case "AssignWorkerRemind"://指派工人
                assignWorkerRemindView(holder, item);
                break;
        }
    }

    /**
     * 获取材料确认提醒页面
     */
    private void materialConfirmRemindView(RecyclerView.ViewHolder holder, final TodayRemindBaseItem item) {
//材料下单提醒
        final Materialconfirmremind_Holder materialconfirmremind_holder = (Materialconfirmremind_Holder) holder;

        // Serves both Key "MaterialConfirmRemind" and Remind items with shootTypeId 4. The cast
        // holds because getItemViewType maps both to MATERIALCONFIRMREMIND. shootType fills the
        // title and ShotDate the date.
        materialconfirmremind_holder.tv_step_name.setText(item.shootType);
        materialconfirmremind_holder.tv_location_date.setText(item.ShotDate);
        materialconfirmremind_holder.describe.setText(item.photosName);
        // The icon is ic_cailiao_y when IsConfirm is 1 and ic_cailiao_n otherwise.
        materialconfirmremind_holder.iv_pic.setImageResource(item.IsConfirm == 1 ? R.mipmap.ic_cailiao_y : R.mipmap.ic_cailiao_n);

        materialconfirmremind_holder.tvStepInfo.setText(item.Intro);
        materialconfirmremind_holder.tv_address.setText(item.JJName);
        // The label is MaterialName followed by "时间", so MaterialName "Tile" gives "Tile时间".
        materialconfirmremind_holder.tv_time_name.setText(item.MaterialName + "时间");


        // A card tap goes to materialXiadanClick without a null check.
        materialconfirmremind_holder.nl_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //材料单提醒点击进入下单页面
                todayRemindAdapterClickCallBack.materialXiadanClick(item);
            }
        });

        // The delay text forwards to yanqiClick only when a callback is set.
        materialconfirmremind_holder.tv_delay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (todayRemindAdapterClickCallBack != null) {
                    todayRemindAdapterClickCallBack.yanqiClick(item);
                }
            }
        });



        materialconfirmremind_holder.iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dialling from this card calls phoneClick without a null check.
                todayRemindAdapterClickCallBack.phoneClick(item);
            }
        });

    }


    /**
     * 获取指派工人提醒页面
     */
    private void assignWorkerRemindView(RecyclerView.ViewHolder holder, final TodayRemindBaseItem item) {
        // Called for Key "AssignWorkerRemind" and for Remind items with shootTypeId 2, both of
        // which getItemViewType inflates as Assignworkerremind_Holder.
        final Assignworkerremind_Holder assignworkerremind_holder = (Assignworkerremind_Holder) holder;

        assignworkerremind_holder.tv_address.setText(item.JJName);
        // Builds the role list as HTML: setHtmlStyle wraps each role name, the names are joined
        // with '、', and nothing follows the last. allIsAssign is true only when the IsAssign
        // values sum to the role count. Roles A with IsAssign 1 and B with 0 sum to 1 of 2, so it
        // stays false. Null or empty Roles leave an empty string and false.
        StringBuffer sb = new StringBuffer();
        boolean allIsAssign = false;
        if (item.Roles != null && item.Roles.size() > 0) {

            int len = item.Roles.size();
            int total = 0;
            for (int i = 0; i < len; i++) {
                TodayRemindBaseItem.RolesBean rolesBean = item.Roles.get(i);

                if (i == len - 1) {
                    sb.append(setHtmlStyle(rolesBean));
                } else {
                    sb.append(setHtmlStyle(rolesBean) + '、');
                }
                total += rolesBean.IsAssign;
            }
            allIsAssign = total == item.Roles.size();
        }
        // The HTML string replaces the item's photosName and is then rendered with Html.fromHtml
        // after the "指派工人：" prefix.
        item.photosName = sb.toString();
        assignworkerremind_holder.tv_desc.setText(Html.fromHtml("指派工人：" + item.photosName));
        assignworkerremind_holder.tvStepInfo.setText(item.Intro);

        // ic_gognren_y appears only when the IsAssign sum matched the role count, and ic_gognren_n
        // appears otherwise.
        assignworkerremind_holder.iv_pic.setImageResource(allIsAssign ? R.mipmap.ic_gognren_y : R.mipmap.ic_gognren_n);


        assignworkerremind_holder.nl_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the roles to RoleResponse.DatasBean in list order, passing true as the
                // third constructor argument only for the first role. With no roles, an empty list
                // is still sent.
                List<RoleResponse.DatasBean> roles = new ArrayList<>();
                if (item.Roles != null && item.Roles.size() > 0) {
                    int index = 0;
                    final List<TodayRemindBaseItem.RolesBean> rolesList = item.Roles;
                    for (TodayRemindBaseItem.RolesBean rolesBean : rolesList) {
                        RoleResponse.DatasBean bean = new RoleResponse.DatasBean(rolesBean.RoleId, rolesBean.RoleName, index == 0);
                        roles.add(bean);
                        index++;
                    }
                }
                Intent intent = new Intent(mContext, NewWokerListActivity.class);
                Bundle bundle = new Bundle();
                // The role list goes under "roles_List" and JJId, as a string, under "jjid" in the
                // extras of the intent that starts NewWokerListActivity.
                bundle.putParcelableArrayList("roles_List", (ArrayList) roles);
                bundle.putString("jjid", "" + item.JJId);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        assignworkerremind_holder.tv_delay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CL.e("delay", "tv");
                if (todayRemindAdapterClickCallBack != null) {
                    todayRemindAdapterClickCallBack.yanqiClick(item);
                }
            }
        });


        assignworkerremind_holder.iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                todayRemindAdapterClickCallBack.phoneClick(item);
            }
        });

    }

    /**
     * Wraps RoleName in a font tag. IsAssign 1 gets the first colour and any other value the
     * second, so assigned and unassigned roles look different in the Html.fromHtml text.
     */
    private String setHtmlStyle(TodayRemindBaseItem.RolesBean rolesBean) {
        String str = "";
        if (rolesBean.IsAssign == 1) {
            str = String.format("<font color=\"#FC9665\">%s</font>", rolesBean.RoleName);
        } else {
            str = String.format("<font color=\"#53B4E9\">%s</font>", rolesBean.RoleName);
        }
        return str;
    }

    public void setUserid(int id) {
        this.userid = id;
    }


    /**
     * Uses the WeChat Open SDK to launch the release build of a mini program at its binding page,
     * with the current user's id as userId. Id 42 gives the path
     * "pages/WeiBind/WeiBind?userId=42". A new API object is created from mContext on every call.
     */
    private void GoToWeiXinMini() {

        int id = VWLHelper.getUser().id;
        String APP_ID = "YOUR_WX_APP_ID";

        IWXAPI api = WXAPIFactory.createWXAPI(mContext, APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = "pages/WeiBind/WeiBind?userId=" + id;  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }


    /**
     * Size of the shared list, which the constructor must have given non-null.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holder for log reminders. Its content layout is the tap target set in onBindViewHolder.
     */
    class LogRemind_ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout logremind_content_ll;
        public TextView tv_total;
        public TextView tv_Date;
        public TextView item_today_tv;
        public TextView item_tomorrow_tv;

        public LogRemind_ViewHolder(View itemV) {
            super(itemV);
            logremind_content_ll = (LinearLayout) itemV.findViewById(R.id.logremind_content_ll);
            tv_total = (TextView) itemV.findViewById(R.id.tv_total);
            tv_Date = (TextView) itemV.findViewById(R.id.tv_Date);
            item_today_tv = (TextView) itemV.findViewById(R.id.item_today_tv);
            item_tomorrow_tv = (TextView) itemV.findViewById(R.id.item_tomorrow_tv);
        }
    }


    /**
     * 其他提醒
     */
    class OtherRemind_Holder extends RecyclerView.ViewHolder {
        public LinearLayout nl_list;
        public TextView tv_other_type_name;
        public TextView tv_num;

        /**
         * Holder for RemindProject cards: a tappable container, a title and a count.
         */
        public OtherRemind_Holder(View itemV) {
            super(itemV);
            nl_list = (LinearLayout) itemV.findViewById(R.id.nl_list);

            tv_other_type_name = (TextView) itemV.findViewById(R.id.tv_other_type_name);
            tv_num = (TextView) itemV.findViewById(R.id.tv_num);
        }
    }

    //    异常提醒
    class AbnormalRemind_ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout nl_list_ll;
        /**
         * Despite its name, this field holds the view with id ll_table, whose visibility and click
         * the bind code manage.
         */
        LinearLayout ShootType;
        TextView tv_step_name;
        ImageView iv_date;
        TextView tv_location_date;
        ImageView iv_position;
        TextView location;
        ImageView iv_pic;
        ImageView iv_video;
        TextView tv_address;
        NoScrollListView nl_list;

        TextView tv_delay;
        LinearLayout ly_delay;
        LinearLayout llyDelayItem;
        TextView tvStepInfo;
        ImageView iv_phone;
        ImageView iv_u_phone;
        TextView tv_not_video;
        LinearLayout ll_r_btn;
        TextView tv_name;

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
            nl_list = (NoScrollListView) itemView.findViewById(R.id.nl_list);


            tv_delay = (TextView) itemView.findViewById(R.id.tv_delay);
            ly_delay = (LinearLayout) itemView.findViewById(R.id.ly_delay);
            // The lly_reason_today_remind container that receives DelayReasonHolder views.
            llyDelayItem = (LinearLayout) itemView.findViewById(R.id.lly_reason_today_remind);
            tvStepInfo = (TextView) itemView.findViewById(R.id.tv_step_info);
            iv_phone = (ImageView) itemView.findViewById(R.id.iv_phone);
            iv_u_phone = (ImageView) itemView.findViewById(R.id.iv_u_phone);
            tv_not_video = (TextView) itemView.findViewById(R.id.tv_not_video);
            ll_r_btn = (LinearLayout) itemView.findViewById(R.id.ll_r_btn);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);

            // Starting visibilities for a fresh holder. The abnormal bind never changes these
            // three views, so they hold for the holder's whole life.
            ll_r_btn.setVisibility(View.GONE);
            tv_name.setVisibility(View.VISIBLE);
            iv_u_phone.setVisibility(View.VISIBLE);
        }
    }

    //    问题提醒
    class ProblemRemind_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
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
        public ImageView iv_u_phone;

        public ProblemRemind_ViewHolder(View itemV) {
            super(itemV);
            nl_list = (LinearLayout) itemV.findViewById(R.id.nl_list);
            tv_step_name = (TextView) itemV.findViewById(R.id.tv_step_name);
            tv_time_none = (TextView) itemV.findViewById(R.id.tv_time_none);
            iv_date = (ImageView) itemV.findViewById(R.id.iv_date);
            tv_location_date = (TextView) itemV.findViewById(R.id.tv_location_date);
            iv_pic = (ImageView) itemV.findViewById(R.id.iv_pic);
            describe = (TextView) itemV.findViewById(R.id.describe);
            tv_address = (TextView) itemV.findViewById(R.id.tv_address);
            tv_step_info = (TextView) itemV.findViewById(R.id.tv_step_info);
            iv_phone = (ImageView) itemV.findViewById(R.id.iv_phone);
            iv_u_phone = (ImageView) itemV.findViewById(R.id.iv_u_phone);
            tv_name = (TextView) itemV.findViewById(R.id.tv_name);


            // iv_phone starts hidden and the problem bind never shows it; tv_name and iv_u_phone
            // are made visible.
            iv_phone.setVisibility(View.GONE);
            tv_name.setVisibility(View.VISIBLE);
            iv_u_phone.setVisibility(View.VISIBLE);
        }
    }


    //    材料提醒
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

        public MaterialRemind_ViewHolder(View itemV) {
            super(itemV);
            nl_list = (LinearLayout) itemV.findViewById(R.id.nl_list);
            tv_step_name = (TextView) itemV.findViewById(R.id.tv_step_name);
            iv_date = (ImageView) itemV.findViewById(R.id.iv_date);
            tv_location_date = (TextView) itemV.findViewById(R.id.tv_location_date);
            iv_video = (ImageView) itemV.findViewById(R.id.iv_video);
            tv_address = (TextView) itemV.findViewById(R.id.tv_address);
            iv_position = (ImageView) itemV.findViewById(R.id.iv_position);
            location = (TextView) itemV.findViewById(R.id.location);
            tv_not_video = (TextView) itemV.findViewById(R.id.tv_not_video);
        }
    }


    /**
     * Holder for the WeChat binding reminder: a tappable container and a date line.
     */
    class WeiXinBindingRemind_Holder extends RecyclerView.ViewHolder {
        public LinearLayout nl_list;
        public TextView tv_location_date;

        public WeiXinBindingRemind_Holder(View itemV) {
            super(itemV);
            nl_list = (LinearLayout) itemV.findViewById(R.id.nl_list);
            tv_location_date = (TextView) itemV.findViewById(R.id.tv_location_date);
        }
    }


    /**
     * Holder for after-sales cards. It reads the same view ids as the abnormal card, with
     * ShootType again bound to ll_table.
     */
    class AfterMarket_ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout nl_list_ll;
        LinearLayout ShootType;
        TextView tv_step_name;
        ImageView iv_date;
        TextView tv_location_date;
        ImageView iv_position;

        TextView location;
        ImageView iv_pic;
        ImageView iv_video;
        TextView tv_address;
        NoScrollListView nl_list;
        TextView tv_delay;
        LinearLayout ly_delay;
        LinearLayout llyDelayItem;
        TextView tvStepInfo;
        ImageView iv_phone;
        ImageView iv_u_phone;
        TextView tv_not_video;

        LinearLayout ll_r_btn;
        TextView tv_name;

        public AfterMarket_ViewHolder(View itemView) {
            super(itemView);
            nl_list_ll = (LinearLayout) itemView.findViewById(R.id.nl_list_ll);
            // ShootType holds the ll_table view, shown or hidden by the after-sales bind.
            ShootType = (LinearLayout) itemView.findViewById(R.id.ll_table);
            tv_step_name = (TextView) itemView.findViewById(R.id.tv_step_name);
            iv_date = (ImageView) itemView.findViewById(R.id.iv_date);
            tv_location_date = (TextView) itemView.findViewById(R.id.tv_location_date);
            iv_position = (ImageView) itemView.findViewById(R.id.iv_position);

            location = (TextView) itemView.findViewById(R.id.location);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            nl_list = (NoScrollListView) itemView.findViewById(R.id.nl_list);
            tv_delay = (TextView) itemView.findViewById(R.id.tv_delay);
            ly_delay = (LinearLayout) itemView.findViewById(R.id.ly_delay);
            llyDelayItem = (LinearLayout) itemView.findViewById(R.id.lly_reason_today_remind);
            tvStepInfo = (TextView) itemView.findViewById(R.id.tv_step_info);
            iv_phone = (ImageView) itemView.findViewById(R.id.iv_phone);
            iv_u_phone = (ImageView) itemView.findViewById(R.id.iv_u_phone);
            tv_not_video = (TextView) itemView.findViewById(R.id.tv_not_video);
            ll_r_btn = (LinearLayout) itemView.findViewById(R.id.ll_r_btn);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);


            // The after-sales bind never changes these three views, so these starting states stay
            // fixed.
            ll_r_btn.setVisibility(View.GONE);
            tv_name.setVisibility(View.VISIBLE);
            iv_u_phone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 材料单提醒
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


        /**
         * Looks up the material-order card views. tv_time_name carries the MaterialName label set
         * in materialConfirmRemindView.
         */
        public Materialconfirmremind_Holder(View itemV) {
            super(itemV);
            nl_list = (LinearLayout) itemV.findViewById(R.id.nl_list);
            tv_step_name = (TextView) itemV.findViewById(R.id.tv_step_name);
            tv_location_date = (TextView) itemV.findViewById(R.id.tv_location_date);

            describe = (TextView) itemV.findViewById(R.id.describe);
            iv_pic = (ImageView) itemV.findViewById(R.id.iv_pic);
            tv_address = (TextView) itemV.findViewById(R.id.tv_address);
            tv_delay = (TextView) itemV.findViewById(R.id.tv_delay);
            ly_delay = (LinearLayout) itemV.findViewById(R.id.ly_delay);
            tvStepInfo = (TextView) itemV.findViewById(R.id.tv_step_info);
            iv_phone = (ImageView) itemV.findViewById(R.id.iv_phone);
            tv_time_name = (TextView) itemV.findViewById(R.id.tv_time_name);

        }
    }

    /**
     * 指派工人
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

        /**
         * Looks up the assign-worker card views. tv_desc receives the HTML role list.
         */
        public Assignworkerremind_Holder(View itemV) {
            super(itemV);
            nl_list = (LinearLayout) itemV.findViewById(R.id.nl_list);
            tv_desc = (TextView) itemV.findViewById(R.id.tv_desc);

            iv_pic = (ImageView) itemV.findViewById(R.id.iv_pic);
            tv_step_name = (TextView) itemV.findViewById(R.id.tv_step_name);
            tv_delay = (TextView) itemV.findViewById(R.id.tv_delay);
            ly_delay = (LinearLayout) itemV.findViewById(R.id.ly_delay);
            tvStepInfo = (TextView) itemV.findViewById(R.id.tv_step_info);
            iv_phone = (ImageView) itemV.findViewById(R.id.iv_phone);
            tv_address = (TextView) itemV.findViewById(R.id.tv_address);
        }
    }



    /**
     * Holder for attendance reminders, filled only with the trimmed Date.
     */
    class HeadRemind_ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout nl_list;
        public TextView tv_location_date;

        public HeadRemind_ViewHolder(View itemV) {
            super(itemV);
            nl_list = (LinearLayout) itemV.findViewById(R.id.nl_list);
            tv_location_date = (TextView) itemV.findViewById(R.id.tv_location_date);
        }
    }

    /**
     * Holder for photo reminders with shootTypeId 1 or 3. It carries both the standards list used
     * by type 1 and the switch sb inside ll_sb used by type 3.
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
        ImageView iv_pic;
        ImageView iv_video;
        TextView tv_address;
        NoScrollListView nl_list;

        LinearLayout ly_delay;
        TextView tv_delay;
        TextView tv_u_delay;
        LinearLayout llyDelayItem;
        ImageView iv_phone;
        ImageView iv_u_phone;
        TextView tvStepInfo;

        TextView tv_desc_hint;

        TextView tv_not_video;
        LinearLayout ll_r_btn;
        TextView tv_name;
        ImageView iv_Envelope;

        public Remind_ViewHolder(View itemV) {
            super(itemV);
            nl_list_ll = (LinearLayout) itemV.findViewById(R.id.nl_list_ll);
            tv_qiang = (TextView) itemV.findViewById(R.id.tv_qiang);
            // The SwitchButton has id sb_btn. The bind code only toggles its checked state and
            // visibility and keeps it disabled.
            sb = (SwitchButton) itemV.findViewById(R.id.sb_btn);
            ll_sb = (LinearLayout) itemV.findViewById(R.id.ll_sb);

            ShootType = (LinearLayout) itemV.findViewById(R.id.ll_table);
            tv_step_name = (TextView) itemV.findViewById(R.id.tv_step_name);
            iv_date = (ImageView) itemV.findViewById(R.id.iv_date);
            tv_location_date = (TextView) itemV.findViewById(R.id.tv_location_date);
            iv_position = (ImageView) itemV.findViewById(R.id.iv_position);

            location = (TextView) itemV.findViewById(R.id.location);
            iv_pic = (ImageView) itemV.findViewById(R.id.iv_pic);
            iv_video = (ImageView) itemV.findViewById(R.id.iv_video);
            tv_address = (TextView) itemV.findViewById(R.id.tv_address);
            nl_list = (NoScrollListView) itemV.findViewById(R.id.nl_list);

            ly_delay = (LinearLayout) itemV.findViewById(R.id.ly_delay);
            tv_delay = (TextView) itemV.findViewById(R.id.tv_delay);
            tv_u_delay = (TextView) itemV.findViewById(R.id.tv_u_delay);
            llyDelayItem = (LinearLayout) itemV.findViewById(R.id.lly_reason_today_remind);
            iv_phone = (ImageView) itemV.findViewById(R.id.iv_phone);
            iv_u_phone = (ImageView) itemV.findViewById(R.id.iv_u_phone);
            tvStepInfo = (TextView) itemV.findViewById(R.id.tv_step_info);

            tv_desc_hint = (TextView) itemV.findViewById(R.id.tv_desc_hint);

            tv_not_video = (TextView) itemV.findViewById(R.id.tv_not_video);
            ll_r_btn = (LinearLayout) itemV.findViewById(R.id.ll_r_btn);
            tv_name = (TextView) itemV.findViewById(R.id.tv_name);
            // Fresh holders start with the confirm row hidden and the name and open-phone icon
            // shown. onBindViewHolder sets ll_r_btn and tv_name again on each bind, so for those
            // two these are only starting values.
            ll_r_btn.setVisibility(View.GONE);
            tv_name.setVisibility(View.VISIBLE);
            iv_u_phone.setVisibility(View.VISIBLE);
            iv_Envelope  = (ImageView) itemV.findViewById(R.id.iv_Envelope);

        }
    }

    /**
     * Empty holder for view type -1 and for any id not matched. No bind case writes to it.
     */
    class Default_ViewHolder extends RecyclerView.ViewHolder {
        public Default_ViewHolder(View itemV) {
            super(itemV);
        }
    }


    /**
     * Adapter for the non-scrolling standards list. It creates one row per string in the given
     * list, using wsl_item_item_today_remind, and writes each string into tv_standard.
     */
    class ItemAdapter extends CommonAdapter<String> {
        public ItemAdapter(Context context, List<String> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.wsl_item_item_today_remind;
        }

        @Override
        public void bindData(ViewHolder holder, String item) {
            holder.setText(R.id.tv_standard, item);
        }
    }

    private void delegateArea(final View view) {
        // 设定委托，扩大点击区域
        // 获取它周围的layout
        final View parent = (View) view.getParent();
        // 设定委托事件
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect delegateArea = new Rect();
                view.getHitRect(delegateArea);
                delegateArea.top -= 50;
                delegateArea.left -= 50;
                delegateArea.bottom += 50;
                delegateArea.right += 50;
                TouchDelegate mTouchDelegate = new TouchDelegate(delegateArea, view);
                // 设置touchDelegate
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(mTouchDelegate);
                }
            }
        });
    }


    /**
     * Inflates one delay note from item_delay_reason with no parent, so it stays detached until
     * addView places it in llyDelayItem. A new instance is made on each bind that needs a note.
     */
    class DelayReasonHolder {
        View view;
        TextView tvDelayTime;
        TextView tvDelayReason;

        public DelayReasonHolder(Context context) {
            this.view = View.inflate(context, R.layout.item_delay_reason, null);
            this.tvDelayTime = (TextView) view.findViewById(R.id.tv_delay_time);
            this.tvDelayReason = (TextView) view.findViewById(R.id.tv_delay_reason);
        }
    }

    //-------------------------------------点击回调---------------------------------//
    TodayRemindAdapterClickCallBack todayRemindAdapterClickCallBack;

    /**
     * Sets the receiver of card taps. It stays null until this is called, and several listeners
     * use it without checking, so set it before the list can be tapped.
     */
    public void setTodayRemindAdapterClickCallBack(TodayRemindAdapterClickCallBack _todayRemindAdapterClickCallBack) {
        todayRemindAdapterClickCallBack = _todayRemindAdapterClickCallBack;
    }

    /**
     * Interface through which card taps reach the owner, each call carrying the tapped item.
     */
    public interface TodayRemindAdapterClickCallBack {

        /**
         * Raised by the delay controls of the photo, abnormal, after-sales, assign-worker and
         * material-order cards.
         */
        void yanqiClick(TodayRemindBaseItem items);

        /**
         * Opens details for photo and abnormal cards. The photo card calls it from ShootType for
         * shootTypeId 1 and from its content for 3.
         */
        void start2Detail(TodayRemindBaseItem items);

        void startPhotoRemind(TodayRemindBaseItem items);

        /**
         * Raised by a tap on a RemindProject card.
         */
        void startOtherRemind(TodayRemindBaseItem items);

        /**
         * Raised by a tap on tv_qiang, which is shown only when AboutPhotosFolderId is positive.
         */
        void QiangClick(TodayRemindBaseItem items);

        void PhotoFolderSure(TodayRemindBaseItem items, boolean b);

        void PhotoFolderYanqi(boolean b, TodayRemindBaseItem items);

        /**
         * Details for after-sales cards, in the role start2Detail plays for the others.
         */
        void startAfter(TodayRemindBaseItem items);

        /**
         * Raised from the shootTypeId 3 switch row. switchButton is the row's SwitchButton or
         * null, and b is true only when the item is unconfirmed and the shot-date check passes.
         */
        void finish(TodayRemindBaseItem items, CompoundButton switchButton, boolean b);

        void userAuxiliaryShotClick(TodayRemindBaseItem items);

        /**
         * Raised from iv_phone on the cards that wire it.
         */
        void phoneClick(TodayRemindBaseItem items);

        /**
         * Raised from iv_u_phone on the photo, abnormal, after-sales and problem cards.
         */
        void phoneOpenClick(TodayRemindBaseItem items);

        /**
         * Raised by tapping the blue author name on photo, abnormal, after-sales and problem
         * cards.
         */
        void UserShaixuanClick(TodayRemindBaseItem items);

        /**
         * Raised by a tap on a MaterialRemind card.
         */
        void MaterialRemindClick(TodayRemindBaseItem items);

        /**
         * Raised by a tap on a material-order card, whether it came from Key
         * "MaterialConfirmRemind" or from Remind with shootTypeId 4.
         */
        void materialXiadanClick(TodayRemindBaseItem items);
    }
}
