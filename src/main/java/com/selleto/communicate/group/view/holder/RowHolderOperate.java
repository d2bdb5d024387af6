/*
 * Binds one chat message that may need an action onto a list row. It builds the message text,
 * shows a video thumbnail or a one-, two- or three-image grid, shows a result badge or rating, and
 * sets up the action buttons. initRowView fills the view fields that buildRowData reads, so it
 * must run first. buildRowData first resets the optional views to a default and then turns on the
 * ones this message needs, because the holder is reused across messages. Thumbnails are read from
 * a per-group cache folder when present and otherwise handed to ImageLoaderTools with that cache
 * path; clicks go to the OnMessageClickListener, or to EventBus for the confirmed badge.
 */
package com.selleto.communicate.group.view.holder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selleto.communicate.R;
import com.selleto.communicate.WscHelper;
import com.selleto.communicate.group.chat.BaseChatActivity;
import com.selleto.communicate.group.chat.MessageResponse;
import com.selleto.communicate.group.chat.MsgState;
import com.selleto.communicate.group.chat.OnMessageClickListener;
import com.selleto.communicate.group.event.RowHolderOperate2BaseChatEvent;
import com.selleto.communicate.group.utils.ChatFaceUtil;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.BitmapUtil;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.authentic.UserHelper;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 需操作类型
 */
public class RowHolderOperate extends CommunicateBaseHolder {
    /**
     * Log tag for the CL.e calls in this class.
     */
    private String TAG = RowHolderOperate.class.getSimpleName();

    TextView tvTxt, tv_chattype;
    TextView tvImgCount;
    TextView tvResult;
    /**
     * iv1 holds a single image or the video thumbnail, iv2_x sit inside lly_image2 for exactly two
     * images, and iv3_x sit inside lly_image3 for three or more.
     */
    ImageView iv1, iv2_1, iv2_2, iv3_1, iv3_2, iv3_3;
    ImageView videoBnt;
    /**
     * tvOperate is the main action button, whose label and click target depend on IsOperate and on
     * whether the message is dealt or assessed; tvYanqiClick forwards to delay.
     */
    TextView tvOperate, tvYanqiClick;
    TextView tv_internal_evaluation;
    LinearLayout lly_image2, lly_image3;
    TextView tvAssessLevel;
    /**
     * llyImgList wraps all image layouts; line and llyRating appear only for a dealt message that
     * also has an assessment.
     */
    View line, llyRating, llyImgList;
    RatingBar ratingBar;
    ImageView ivResult;
    /**
     * Hidden when the evaluation panel takes its place for IsOperate 281.
     */
    LinearLayout left_lays;

    //全部评价
    TextView tv_all_evaluation;//右侧 全部评价按钮
    LinearLayout ll_internal_evaluation_user;//右侧布局
    TextView tv_step_name;//流程名称
    TextView tv_evaluation_object;//评价对象
    View line2;//横线
    LinearLayout ll_internal_evaluation;//全部评价结果
    RatingBar rb_evaluate;//分数评价
    TextView tv_evaluate_score;//tv_evaluate_score 分数
    TextView tv_access_level;//评价等级 文字

    public RowHolderOperate(View itemView) {
        super(itemView);
    }

    /**
     * Looks up every view once per holder; buildRowData only changes their state and never looks
     * them up again.
     */
    protected void initRowView(View rowView) {
        tvTxt = (TextView) rowView.findViewById(R.id.tv_text);
        tv_chattype = (TextView) rowView.findViewById(R.id.tv_chattype);

        // Turns off link handling and auto-detection, so the HTML text set later shows no
        // clickable links.
        tvTxt.setLinksClickable(false);
        tvTxt.setAutoLinkMask(0);

        llyImgList = rowView.findViewById(R.id.lly_img_list);
        iv1 = (ImageView) rowView.findViewById(R.id.iv_1_1);
        iv2_1 = (ImageView) rowView.findViewById(R.id.iv_2_1);
        iv2_2 = (ImageView) rowView.findViewById(R.id.iv_2_2);
        iv3_1 = (ImageView) rowView.findViewById(R.id.iv_3_1);
        iv3_2 = (ImageView) rowView.findViewById(R.id.iv_3_2);
        iv3_3 = (ImageView) rowView.findViewById(R.id.iv_3_3);
        videoBnt = (ImageView) rowView.findViewById(R.id.videoBnt);

        lly_image2 = (LinearLayout) rowView.findViewById(R.id.lly_images2);
        lly_image3 = (LinearLayout) rowView.findViewById(R.id.lly_images3);
        tvImgCount = (TextView) rowView.findViewById(R.id.tv_img_count);

        tvResult = (TextView) rowView.findViewById(R.id.tv_result);
        ivResult = (ImageView) rowView.findViewById(R.id.iv_result);
        tvOperate = (TextView) rowView.findViewById(R.id.tv_operate);
        tvYanqiClick = (TextView) rowView.findViewById(R.id.tv_yanqi_click);
        tv_internal_evaluation = (TextView) rowView.findViewById(R.id.tv_internal_evaluation);
        tvAssessLevel = (TextView) rowView.findViewById(R.id.tv_assess_level);
        line = rowView.findViewById(R.id.line);
        llyRating = rowView.findViewById(R.id.lly_rating);
        ratingBar = (RatingBar) rowView.findViewById(R.id.rating_bar);
        left_lays = (LinearLayout) rowView.findViewById(R.id.left_lays);

        //*************全部评价***************
        tv_all_evaluation = (TextView) rowView.findViewById(R.id.tv_all_evaluation);
        ll_internal_evaluation_user = (LinearLayout) rowView.findViewById(R.id.ll_internal_evaluation_user);
        tv_step_name = (TextView) rowView.findViewById(R.id.tv_step_name);
        tv_evaluation_object = (TextView) rowView.findViewById(R.id.tv_evaluation_object);
        line2 = rowView.findViewById(R.id.line2);
        ll_internal_evaluation = (LinearLayout) rowView.findViewById(R.id.ll_internal_evaluation);
        rb_evaluate = (RatingBar) rowView.findViewById(R.id.rb_evaluate);
        tv_evaluate_score = (TextView) rowView.findViewById(R.id.tv_evaluate_score);
        tv_access_level = (TextView) rowView.findViewById(R.id.tv_access_level);
    }

    /**
     * g_userDuty is the viewer's role code, compared against Role.OWNER to choose what is shown;
     * the message fields are read directly, with no copy.
     */
    public void buildRowData(final MessageResponse.WscMessage message, final OnMessageClickListener onMessageClickListener, String groupName, int g_userDuty) {
        super.buildRowData(message, onMessageClickListener);
        if (message != null && message.isOperate()) {
            // Defaults to an empty string so the complaint line never prints null when
            // ComplaintNames is missing.
            String ComplaintNames = "";

            if (message.ComplaintNames != null && !"".equals(message.ComplaintNames)) {
                ComplaintNames = message.ComplaintNames;
            }

            // className stays empty, so appending it adds no text.
            String className = "";
            // Both branches build the same HTML, Intro1 followed by Intro inside a font tag, and
            // differ only in colour: #1a1a1a when Intro1 is empty, #979797 when it is present. If
            // Intro starts with "[投诉]", a line break and "投诉对象：" plus ComplaintNames follow. For
            // example, Intro "[投诉]x" with ComplaintNames "A" ends in "[投诉]x</font><br/>投诉对象：A".
            if (StringUtils.isEmpty(message.Intro1)) {
                tvTxt.setText(Html.fromHtml("" + ChatFaceUtil.parseMessage(tvTxt.getContext(), (StringUtils.isEmpty(message.Intro1) ? "" : message.Intro1) + " <font color='#1a1a1a'>" + StringUtils.replaceWrap(message.Intro) + className + "</font>"
                        + (message.Intro.contains("[投诉]") && message.Intro.startsWith("[投诉]") ? "<br/>投诉对象：" + ComplaintNames : ""))));
                CL.e(TAG, "tvTxt 1====" + tvTxt.getText().toString());
            } else {
                tvTxt.setText(Html.fromHtml("" + ChatFaceUtil.parseMessage(tvTxt.getContext(), (StringUtils.isEmpty(message.Intro1) ? "" : message.Intro1) + " <font color='#979797'>" + StringUtils.replaceWrap(message.Intro) + className + "</font>"
                        + (message.Intro.contains("[投诉]") && message.Intro.startsWith("[投诉]") ? "<br/>投诉对象：" + ComplaintNames : ""))));
                CL.e(TAG, "tvTxt 2====" + tvTxt.getText().toString());
            }
        } else {
            // Non-operate messages get plain text with no HTML: Intro, then a full-width colon and
            // Intro1 when Intro1 is not empty, so Intro "x" and Intro1 "y" give "x：y".
            tvTxt.setText(ChatFaceUtil.parseMessage(tvTxt.getContext(), message.Intro +
                    (StringUtils.isEmpty(message.Intro1) ? "" : "：" + message.Intro1)));
        }

        // Resets every optional view to its default so a recycled row keeps no images, panels or
        // disabled buttons from the message it showed before.
        tv_chattype.setVisibility(View.GONE);
        iv1.setVisibility(View.GONE);
        lly_image2.setVisibility(View.GONE);
        lly_image3.setVisibility(View.GONE);
        tvImgCount.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        llyRating.setVisibility(View.GONE);
        // Both buttons are enabled again here because the later branches only ever disable them.
        tvOperate.setEnabled(true);
        tvOperate.setVisibility(View.VISIBLE);
        tvYanqiClick.setEnabled(true);
        tvYanqiClick.setVisibility(View.GONE);
        left_lays.setVisibility(View.VISIBLE);
        ll_internal_evaluation_user.setVisibility(View.GONE);
        tv_internal_evaluation.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        ll_internal_evaluation.setVisibility(View.GONE);

        // One cache folder per group: the chat path, "/", groupId, "/". mkdirs creates it when
        // missing, and its result is ignored.
        final String filePath = FileConfig.getChatPath() + "/" + message.groupId + "/";
        new File(filePath).mkdirs();
        // ClassId 11 (video) shows the VideoImg thumbnail in iv1, with videoBnt overlaid using the
        // same layout params.
        if (message.ClassId == 11) { // 视频
            llyImgList.setVisibility(View.VISIBLE);
            iv1.setVisibility(View.VISIBLE);
            videoBnt.setVisibility(View.VISIBLE);
            videoBnt.setLayoutParams(iv1.getLayoutParams());
            // The cache file name is the URL's last segment after the final "/", so "a/b/c.jpg"
            // gives folder + "c.jpg". Two URLs with the same last segment in one group share a
            // cache file.
            String[] paths = message.VideoImg.split("/");
            String cachePath = filePath + paths[paths.length - 1];
            Bitmap cacheBitmap = BitmapUtil.getBitmap2File(cachePath);
            // On a cache miss the loader gets the URL, the target view and the cache path; on a
            // hit the stored bitmap is shown directly.
            if (cacheBitmap == null) {
                ImageLoaderTools.loadImage(message.VideoImg, iv1, cachePath);
            } else {
                iv1.setImageBitmap(cacheBitmap);
            }
            iv1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onMessageClickListener.onPreviewPic(message, 0);
                }
            });

            // Returning false leaves the long press unconsumed, so Android may also run the click
            // listener on release.
            iv1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onMessageClickListener.onPreviewLongVideoClick(message, 0);
                    return false;
                }
            });
        } else {
            // Hides the video overlay, since iv1 may still carry it from an earlier video message
            // bound to this holder.
            videoBnt.setVisibility(View.GONE);

            // A null or empty list hides the whole image area.
            if (RuleUtils.isEmptyList(message.imgList)) {
                llyImgList.setVisibility(View.GONE);
            } else {
                llyImgList.setVisibility(View.VISIBLE);

                // Three or more images: only the first three are shown, and tvImgCount shows the
                // total when there are more, so five images give three thumbnails and "5".
                if (message.imgList.size() >= 3) {
                    lly_image3.setVisibility(View.VISIBLE);
                    String[] paths = message.imgList.get(0).split("/");
                    String cachePath = filePath + paths[paths.length - 1];
                    Bitmap cacheBitmap = BitmapUtil.getBitmap2File(cachePath);

                    if (cacheBitmap == null) {
                        ImageLoaderTools.loadImage(message.imgList.get(0), iv3_1, cachePath);
                    } else {
                        iv3_1.setImageBitmap(cacheBitmap);
                    }

                    // Same cache-or-load step for the second image; paths, cachePath and
                    // cacheBitmap are reused.
                    paths = message.imgList.get(1).split("/");
                    cachePath = filePath + paths[paths.length - 1];
                    cacheBitmap = BitmapUtil.getBitmap2File(cachePath);
                    if (cacheBitmap == null) {
                        ImageLoaderTools.loadImage(message.imgList.get(1), iv3_2, cachePath);
                    } else {
                        iv3_2.setImageBitmap(cacheBitmap);
                    }

                    paths = message.imgList.get(2).split("/");
                    cachePath = filePath + paths[paths.length - 1];
                    cacheBitmap = BitmapUtil.getBitmap2File(cachePath);
                    if (cacheBitmap == null) {
                        ImageLoaderTools.loadImage(message.imgList.get(2), iv3_3, cachePath);
                    } else {
                        iv3_3.setImageBitmap(cacheBitmap);
                    }

                    // Each thumbnail passes its own index, so the preview opens at the tapped
                    // image.
                    iv3_1.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            onMessageClickListener.onPreviewPic(message, 0);
                        }
                    });

                    iv3_2.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            onMessageClickListener.onPreviewPic(message, 1);
                        }
                    });

                    iv3_3.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            onMessageClickListener.onPreviewPic(message, 2);
                        }
                    });

                    if (message.imgList.size() > 3) {
                        tvImgCount.setVisibility(View.VISIBLE);
                        tvImgCount.setText("" + message.imgList.size());
                    }
                } else if (message.imgList.size() == 2) {
                    lly_image2.setVisibility(View.VISIBLE);
                    String[] paths = message.imgList.get(0).split("/");
                    String cachePath = filePath + paths[paths.length - 1];
                    Bitmap cacheBitmap = BitmapUtil.getBitmap2File(cachePath);

                    if (cacheBitmap == null) {
                        ImageLoaderTools.loadImage(message.imgList.get(0), iv2_1, cachePath);
                    } else {
                        iv2_1.setImageBitmap(cacheBitmap);
                    }

                    paths = message.imgList.get(1).split("/");
                    cachePath = filePath + paths[paths.length - 1];
                    cacheBitmap = BitmapUtil.getBitmap2File(cachePath);
                    if (cacheBitmap == null) {
                        ImageLoaderTools.loadImage(message.imgList.get(1), iv2_2, cachePath);
                    } else {
                        iv2_2.setImageBitmap(cacheBitmap);
                    }

                    iv2_1.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            onMessageClickListener.onPreviewPic(message, 0);
                        }
                    });

                    iv2_2.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            onMessageClickListener.onPreviewPic(message, 1);
                        }
                    });
                } else if (message.imgList.size() == 1) {
                    iv1.setVisibility(View.VISIBLE);
                    String[] paths = message.imgList.get(0).split("/");
                    String cachePath = filePath + paths[paths.length - 1];
                    CL.e(TAG, "path1=======" + cachePath);
                    Bitmap cacheBitmap = BitmapUtil.getBitmap2File(cachePath);

                    if (cacheBitmap == null) {
                        ImageLoaderTools.loadImage(message.imgList.get(0), iv1, cachePath);
                    } else {
                        iv1.setImageBitmap(cacheBitmap);
                    }
                    // Clears a long-click listener left on iv1 by an earlier video binding, so a
                    // long press on a photo doesn't open the video handler.
                    iv1.setOnLongClickListener(null);
                    iv1.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            onMessageClickListener.onPreviewPic(message, 0);
                        }
                    });
                }
            }

        }

        // Dealt messages show the confirmed badge and hide tvResult. Tapping the badge posts a
        // RowHolderOperate2BaseChatEvent carrying msgId to the default EventBus.
        if (message.hasDealt()) {
            tvResult.setText("确认");
            tvResult.setVisibility(View.GONE);
            ivResult.setVisibility(View.VISIBLE);
            ivResult.setBackgroundResource(R.mipmap.yiqueren);
            ivResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new RowHolderOperate2BaseChatEvent(message.msgId));
                }
            });
            if (message.hasAssess()) {
                line.setVisibility(View.VISIBLE);
                llyRating.setVisibility(View.VISIBLE);
                tvAssessLevel.setText(message.getAssessLevel());
                // Score is halved to fit the star bar, so a Score of 8 gives 4 stars.
                ratingBar.setRating(message.Score / 2);
            }
        } else {
            // For an undealt message with ClassId 153 no status label is shown; for other ClassIds
            // tvResult gets its text here and may be made visible again further down.
            if (message.ClassId == 153) {
                tvResult.setVisibility(View.GONE);
            } else {
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText("未处理");
                tvResult.setVisibility(View.GONE);
                tvResult.setBackgroundColor(Color.parseColor("#00ffffff"));
                // Removes a badge listener a recycled row may still carry, so an undealt message
                // never posts the confirm event.
                ivResult.setOnClickListener(null);
                // Overdue signing is flagged only to viewers who are not the owner and only when
                // IsSignOverdue is 1.
                if (g_userDuty != Role.OWNER.getCode() && message.IsSignOverdue == 1) {
                    tvResult.setText("签字逾期");
                    tvResult.setVisibility(View.VISIBLE);
                    tvResult.setBackgroundResource(R.drawable.sign_yiyuqi);
                }
            }
            // The badge is hidden for every undealt message.
            ivResult.setVisibility(View.GONE);
        }
        tv_internal_evaluation.setEnabled(true);
        // Visible only when ClassId is 10, PhotosFolderId is positive, the viewer is not the owner
        // and the current user did not send the message. A non-owner looking at their own ClassId
        // 10 message sees no button. The IsOperate 281 branches can hide it again.
        tv_internal_evaluation.setVisibility(message.ClassId == 10
                && message.PhotosFolderId > 0
                && (g_userDuty != Role.OWNER.getCode() && WscHelper.getUser().userId != message.UserId) ? View.VISIBLE : View.GONE);

        // IsOperate picks the button mode. With 2 the button reads "回复" and is disabled while the
        // message is sending or has failed.
        if (message.IsOperate == 2) {
            tvOperate.setText("回复");
            if (message.sendStatus == MsgState.SENDING || message.sendStatus == MsgState.FAILED) {
                tvOperate.setEnabled(false);
            }
        } else if (message.IsOperate == 281 && g_userDuty != Role.OWNER.getCode()) {
            tv_internal_evaluation.setVisibility(View.GONE);
            left_lays.setVisibility(View.GONE);
            ll_internal_evaluation_user.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            ll_internal_evaluation.setVisibility(View.VISIBLE);
            tv_all_evaluation.setEnabled(true);
            tv_step_name.setText(message.Week);
            tv_evaluation_object.setText(message.pjdx);
            int df = 0;
            try {
                // Integer division of fs by 10 sets the star count, so "87" gives 8. Any exception
                // from parsing, such as a non-numeric fs, leaves df at 0, while the label still
                // shows the raw fs.
                df = (Integer.valueOf(message.fs)) / 10;//分数除以10作为评分条刻度
            } catch (Exception e) {
                e.printStackTrace();
            }
            rb_evaluate.setRating(df);
            tv_evaluate_score.setText(message.fs + " 分");
            tv_access_level.setText(message.hg);
        } else if (message.IsOperate == 0) {
            // INVISIBLE rather than GONE, so the button keeps its space in the layout.
            tvOperate.setVisibility(View.INVISIBLE);
        } else {
            // Dealt: an assessed message shows a disabled "已评价". Otherwise "去评价" shows, but it is
            // hidden for the owner when NeedAppraise is 0. That check reads the role from
            // UserHelper rather than from g_userDuty.
            if (message.hasDealt()) {
                if (message.hasAssess()) {
                    tvOperate.setText("已评价");
                    tvOperate.setEnabled(false);
                } else {
                    tvOperate.setText("去评价");
                    int role = UserHelper.getUser().userDuty;
                    //业主无需评价做处理
                    if (UserHelper.getUser().userDuty == Role.OWNER.getCode()
                            && message.NeedAppraise == 0) {
                        tvOperate.setVisibility(View.GONE);
                        tvYanqiClick.setVisibility(View.GONE);
                    }
                }
            } else {
                // Undealt with a positive PhotosFolderId reads "立即确认". The delay button shows only
                // when BaseChatActivity.EJUBAO_APP is set and ClassId is 10.
                if (message.PhotosFolderId > 0) {
                    tvOperate.setText("立即确认");
                    if (BaseChatActivity.EJUBAO_APP && message.ClassId == 10) {
                        tvYanqiClick.setVisibility(View.VISIBLE);
                    } else {
                        tvYanqiClick.setVisibility(View.GONE);
                    }
                } else {
                    tvYanqiClick.setVisibility(View.GONE);
                    // Without a photo folder the label depends on FileConfig.appName, and both
                    // buttons are disabled while the message is sending or has failed.
                    if (FileConfig.appName.equals("ejubao")) {
                        tvOperate.setText("确认处理");
                    } else {
                        tvOperate.setText("确认");
                    }
                    if (message.sendStatus == MsgState.SENDING || message.sendStatus == MsgState.FAILED) {
                        tvOperate.setEnabled(false);
                        tvYanqiClick.setEnabled(false);
                    }
                }

                // Shows the status label again for undealt rows other than ClassId 153, so the
                // text set earlier ("未处理", or "签字逾期" when overdue) appears beside the button.
                if (message.ClassId != 153) {
                    tvResult.setVisibility(View.VISIBLE);
                }
            }
        }
        // Owner branch for IsOperate 281. It is the same panel as above, but it runs after the
        // general button logic, which the owner path also went through, so tvOperate's label and
        // state come from those branches.
        if (message.IsOperate == 281 && g_userDuty == Role.OWNER.getCode()) {
            tv_internal_evaluation.setVisibility(View.GONE);
            left_lays.setVisibility(View.GONE);
            ll_internal_evaluation_user.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            ll_internal_evaluation.setVisibility(View.VISIBLE);
            tv_all_evaluation.setEnabled(true);
            tv_step_name.setText(message.Week);
            tv_evaluation_object.setText(message.pjdx);
            int df = 0;
            try {
                df = (Integer.valueOf(message.fs)) / 10;//分数除以10作为评分条刻度
            } catch (Exception e) {
                e.printStackTrace();
            }
            rb_evaluate.setRating(df);
            tv_evaluate_score.setText(message.fs + " 分");
            tv_access_level.setText(message.hg);
        }
        // Every listener is set again on each bind so it captures the message now shown. A null
        // OnMessageClickListener makes the tap do nothing.
        tv_internal_evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CL.e(TAG, "===内部评价按钮===");
                if (onMessageClickListener == null) {
                    return;
                }
                onMessageClickListener.openInternalEvaluationActivity(message);
            }
        });
        tv_all_evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CL.e(TAG, "===全部评价按钮按钮===");
                if (onMessageClickListener == null) {
                    return;
                }
                onMessageClickListener.openAllEvaluationActivity(message);
            }
        });
        // The click target follows the label logic: IsOperate 2 replies, an undealt message goes
        // to onDeal, and a dealt one goes to onAssess only when it has no assessment yet. A dealt
        // and assessed message does nothing, matching its disabled "已评价" state.
        tvOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMessageClickListener == null) {
                    return;
                }
                if (message.IsOperate == 2) {
                    onMessageClickListener.onReplay(message);
                } else {
                    if (message.hasDealt()) {
                        if (!message.hasAssess()) {
                            onMessageClickListener.onAssess(message);
                        }
                    } else {
                        onMessageClickListener.onDeal(message);
                    }
                }
            }
        });
        // Shown only in the undealt, photo-folder case above, where EJUBAO_APP is set and ClassId
        // is 10.
        tvYanqiClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //延期
                onMessageClickListener.delay(message);
            }
        });
    }

    /**
     * 获取分享给的具体处理人
     */
    private String getUserNameForUList(List<MessageResponse.WscMessage.BTSUser> btsusers) {
        // A null or empty list gives an empty string.
        if (RuleUtils.isEmptyList(btsusers) || btsusers.size() <= 0) {
            return "";
        }
        // Appends each btsname followed by a space, so names "a" and "b" give "a b " with a
        // trailing space.
        int size = btsusers.size();
        String names = "";
        for (int i = 0; i < size; i++) {
            names = names + btsusers.get(i).btsname + " ";
        }
        return names;
    }

}
