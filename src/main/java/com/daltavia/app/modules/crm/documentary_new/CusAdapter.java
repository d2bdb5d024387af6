/*
 * Binds a list of DocumentaryChat messages to a ListView as chat bubbles, using one of two row
 * layouts chosen by each message's Status (0 for item_left, 1 for item_right). getView inflates or
 * recycles a row, reads its holder back from a view tag, then fills name, role, time and text,
 * with handler replacing inline face tokens by asset images. It also fills either up to three
 * picture thumbnails or a single video cover, and a voice-message strip. The leftHolder,
 * rightHolder and drawable fields are shared across calls and hold whatever the latest getView
 * call bound. setDocumentaryChats swaps the backing list and triggers a rebind.
 */
package com.daltavia.app.modules.crm.documentary_new;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.lib.common.view.RoundImageView;
import com.selleto.lib.picshowlibrary.PhotoBean;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daltavia.app.R;
import com.daltavia.app.modules.crm.documentary_new.bean.DocumentaryChat;
import com.selleto.customer.bean.PicData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 合同跟进聊天adapter
 */

public class CusAdapter extends BaseAdapter implements
        View.OnClickListener {

    /**
     * Backing list read by every adapter method; it must be non-null before the list first calls
     * getCount, and each element's Status picks the row layout.
     */
    private List<DocumentaryChat> documentaryChats = null;
    /**
     * Status value that selects the item_left layout; ITEM_TWO selects item_right.
     */
    public static final int ITEM_ONE = 0;// 左
    public static final int ITEM_TWO = 1;// 右
    /**
     * Holder for the row currently being bound; getView reassigns one of these on every call, so
     * they keep no lasting per-row state.
     */
    LeftHolder leftHolder = null;
    RightHolder rightHolder = null;

    private Context context;// 运行上下文
    private LayoutInflater inflater;// 界面容器
    private ImageLoader mImageLoader;
    /**
     * Animation of the most recently bound playing voice message; the posted Runnable reads this
     * field when it runs, not when it was posted.
     */
    private AnimationDrawable drawable;
    private int positions;
    /**
     * Bubble width bounds in pixels, derived from the screen width in the constructor.
     */
    private int mMinItemWith;// 设置对话框的最大宽度和最小宽度
    private int mMaxItemWith;

    public CusAdapter(List<DocumentaryChat> documentaryChats, Context context, ImageLoader imageLoader) {
        this.context = context;
        this.documentaryChats = documentaryChats;
        inflater = LayoutInflater.from(context);
        this.mImageLoader = imageLoader;

        WindowManager wManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wManager.getDefaultDisplay().getMetrics(outMetrics);
        // Both values are truncated to int: on a 1080-pixel-wide screen the maximum is 756 and the
        // minimum is 162.
        mMaxItemWith = (int) (outMetrics.widthPixels * 0.7f);
        mMinItemWith = (int) (outMetrics.widthPixels * 0.15f);
    }

    @Override
    public int getCount() {
        return documentaryChats.size();
    }

    @Override
    public Object getItem(int position) {
        return documentaryChats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns Status directly, so every message must have Status 0 or 1, because ListView
        // expects types from 0 to getViewTypeCount() minus one.
        return documentaryChats.get(position).Status;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, matching ITEM_ONE and ITEM_TWO, so the list only hands back a recycled row
        // for a position of the same type.
        return 2;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // A fresh row is inflated for its type and its holder is stored under a type-specific tag
        // key; a recycled row has the same type, so its holder is read back under that key.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case ITEM_ONE: {
                    Log.i("test", "ITEM_ONE==1");
                    // Inflated without a parent, so the layout_ attributes on the root of
                    // item_left are not applied and the list supplies default layout params.
                    convertView = inflater.inflate(R.layout.item_left, null);
                    leftHolder = new LeftHolder(convertView);
                    convertView.setTag(R.id.tag_left, leftHolder);
                }
                break;
                case ITEM_TWO: {
                    Log.i("test", "ITEM_TWO==2");
                    convertView = inflater.inflate(R.layout.item_right, null);
                    rightHolder = new RightHolder(convertView);
                    convertView.setTag(R.id.tag_right, rightHolder);
                }
                break;

            }
        } else {
            switch (getItemViewType(position)) {
                case ITEM_ONE: {
                    Log.i("test", "ITEM_ONE==3");

                    leftHolder = (LeftHolder) convertView.getTag(R.id.tag_left);

                }
                break;
                case ITEM_TWO: {
                    Log.i("test", "ITEM_TWO==4");

                    rightHolder = (RightHolder) convertView.getTag(R.id.tag_right);
                }
                break;

            }
        }
        // Each branch sets the visibility of every optional view explicitly, because a recycled
        // row still shows whatever the previous message left visible.
        switch (type) {
            case ITEM_ONE:

                // Shows the nickname with the role in brackets, for example "Ann(Sales)"; a null
                // field prints as "null".
                leftHolder.txt_name_item_left.setText(documentaryChats.get(position).UserNickName + "(" + documentaryChats.get(position).RoleName + ")");
                leftHolder.txt_time_item_left.setText(documentaryChats.get(position).SendDateTime);
                SpannableStringBuilder leftSb = handler(leftHolder.txt_content_item_left, documentaryChats.get(position).SendContent);  //解析表情
                leftHolder.txt_content_item_left.setText(leftSb);

                // The avatar is loaded asynchronously by ImageLoader into the round image view.
                mImageLoader.displayImage(documentaryChats.get(position).UserImg, leftHolder.rig_item_left);

                //解析图片
                if (documentaryChats.get(position).listImg.size() > 0) {
                    // TypeId 4 takes the video path: the three thumbnails are hidden and only the
                    // first listImg entry is loaded as the video cover.
                    if (documentaryChats.get(position).TypeId == 4) {
                        leftHolder.left_img1.setVisibility(View.GONE);
                        leftHolder.left_img2.setVisibility(View.GONE);
                        leftHolder.left_img3.setVisibility(View.GONE);
                        leftHolder.ly_left_video.setVisibility(View.VISIBLE);
                        mImageLoader.displayImage(documentaryChats.get(position).listImg.get(0),
                                leftHolder.iv_left_video);
                    } else {
                        leftHolder.ly_left_video.setVisibility(View.GONE);
                        // Shows at most three thumbnails, and the break stops at index 3. Each
                        // slot makes itself visible and hides the later slots, so with two images
                        // img1 and img2 are shown and img3 is hidden. This also clears a third
                        // image left over from a recycled row.
                        for (int i = 0; i < documentaryChats.get(position).listImg.size(); i++) {
                            if (i > 2) {
                                break;
                            }
                            switch (i) {
                                case 0:
                                    leftHolder.left_img1.setVisibility(View.VISIBLE);
                                    leftHolder.left_img2.setVisibility(View.GONE);
                                    leftHolder.left_img3.setVisibility(View.GONE);
                                    mImageLoader.displayImage(documentaryChats.get(position).listImg.get(i), leftHolder.left_img1);
                                    // Each thumbnail's tag holds the message's whole imgBigList,
                                    // not just its own entry.
                                    leftHolder.left_img1.setTag(documentaryChats.get(position).imgBigList);

                                    break;
                                case 1:
                                    leftHolder.left_img2.setVisibility(View.VISIBLE);
                                    leftHolder.left_img3.setVisibility(View.GONE);
                                    mImageLoader.displayImage(documentaryChats.get(position).listImg.get(i), leftHolder.left_img2);
                                    leftHolder.left_img2.setTag(documentaryChats.get(position).imgBigList);
                                    break;
                                case 2:
                                    leftHolder.left_img3.setVisibility(View.VISIBLE);
                                    mImageLoader.displayImage(documentaryChats.get(position).listImg.get(i), leftHolder.left_img3);
                                    leftHolder.left_img3.setTag(documentaryChats.get(position).imgBigList);
                                    break;
                            }
                        }
                    }
                }  else {
                    leftHolder.left_img1.setVisibility(View.GONE);
                    leftHolder.left_img2.setVisibility(View.GONE);
                    leftHolder.left_img3.setVisibility(View.GONE);
                    leftHolder.ly_left_video.setVisibility(View.GONE);
                }

                //解析语音
                if (documentaryChats.get(position).Mp3Url != null && !documentaryChats.get(position).Mp3Url.equals("")) {
                    leftHolder.left_time.setVisibility(View.VISIBLE);
                    // Appends an "s" to mp3time, so 12 becomes "12s".
                    leftHolder.left_time.setText((documentaryChats.get(position).mp3time) + "s");
                    leftHolder.l_recorder_anim.setVisibility(View.VISIBLE);
                    leftHolder.txt_content_item_left.setVisibility(View.INVISIBLE);
                    if (documentaryChats.get(position).isPlay) {
                        leftHolder.l_recorder_anim.setBackgroundResource(R.drawable.l_play);
                        // The cast requires l_play to be an animation-list drawable; any other
                        // drawable type throws ClassCastException here.
                        drawable = (AnimationDrawable) leftHolder.l_recorder_anim.getBackground();

                        // The start is queued on the calling thread's looper, so it runs only
                        // after getView has returned the row to the list.
                        new Handler().post(new Runnable() {

                            @Override
                            public void run() {

                                drawable.start();
                            }
                        });
                    } else {
                        // The static icon replaces any animation a recycled row was showing.
                        leftHolder.l_recorder_anim.setBackgroundResource(R.mipmap.l_audio);
                    }
                } else {
                    leftHolder.left_time.setVisibility(View.GONE);
                    leftHolder.l_recorder_anim.setVisibility(View.GONE);
                    leftHolder.txt_content_item_left.setVisibility(View.VISIBLE);
                }

                break;
            case ITEM_TWO:

                rightHolder.txt_name_item_right.setText(documentaryChats.get(position).UserNickName + "(" + documentaryChats.get(position).RoleName + ")");
                rightHolder.txt_time_item_right.setText(documentaryChats.get(position).SendDateTime);
                // This plain text is replaced right away by the spanned version from handler.
                rightHolder.txt_content_item_right.setText(documentaryChats.get(position).SendContent);
                SpannableStringBuilder rightSb = handler(rightHolder.txt_content_item_right, documentaryChats.get(position).SendContent);
                rightHolder.txt_content_item_right.setText(rightSb);
                mImageLoader.displayImage(documentaryChats.get(position).UserImg, rightHolder.rig_item_right);

                //解析图片
                if (documentaryChats.get(position).listImg.size() > 0) {
                    if (documentaryChats.get(position).TypeId == 4) {
                        rightHolder.right_img1.setVisibility(View.GONE);
                        rightHolder.right_img2.setVisibility(View.GONE);
                        rightHolder.right_img3.setVisibility(View.GONE);
                        rightHolder.ly_right_video.setVisibility(View.VISIBLE);
                        mImageLoader.displayImage(documentaryChats.get(position).listImg.get(0),
                                rightHolder.iv_right_video);
                    } else {
                        rightHolder.ly_right_video.setVisibility(View.GONE);
                        // There is no break here as on the left side, but indices above 2 match no
                        // case, so at most three thumbnails are shown.
                        for (int i = 0; i < documentaryChats.get(position).listImg.size(); i++) {
                            switch (i) {
                                case 0:
                                    rightHolder.right_img1.setVisibility(View.VISIBLE);
                                    rightHolder.right_img2.setVisibility(View.GONE);
                                    rightHolder.right_img3.setVisibility(View.GONE);
                                    mImageLoader.displayImage(documentaryChats.get(position).listImg.get(i), rightHolder.right_img1);
                                    rightHolder.right_img1.setTag(documentaryChats.get(position).imgBigList);
                                    break;
                                case 1:
                                    rightHolder.right_img2.setVisibility(View.VISIBLE);
                                    rightHolder.right_img3.setVisibility(View.GONE);
                                    mImageLoader.displayImage(documentaryChats.get(position).listImg.get(i), rightHolder.right_img2);
                                    rightHolder.right_img2.setTag(documentaryChats.get(position).imgBigList);
                                    break;
                                case 2:
                                    rightHolder.right_img3.setVisibility(View.VISIBLE);
                                    mImageLoader.displayImage(documentaryChats.get(position).listImg.get(i), rightHolder.right_img3);
                                    rightHolder.right_img3.setTag(documentaryChats.get(position).imgBigList);
                                    break;
                            }
                        }
                    }
                } else {
                    rightHolder.right_img1.setVisibility(View.GONE);
                    rightHolder.right_img2.setVisibility(View.GONE);
                    rightHolder.right_img3.setVisibility(View.GONE);
                    rightHolder.ly_right_video.setVisibility(View.GONE);
                }

                //解析语音
                if (documentaryChats.get(position).Mp3Url != null && !documentaryChats.get(position).Mp3Url.equals("")) {
                    rightHolder.right_time.setVisibility(View.VISIBLE);
                    rightHolder.right_time.setText((documentaryChats.get(position).mp3time) + "s");
                    rightHolder.recorder_anim.setVisibility(View.VISIBLE);
                    rightHolder.txt_content_item_right.setVisibility(View.INVISIBLE);
                    if (documentaryChats.get(position).isPlay) {
                        // Uses the right-side animation r_play and, when idle, the r_audio icon,
                        // mirroring the left branch.
                        rightHolder.recorder_anim.setBackgroundResource(R.drawable.r_play);
                        drawable = (AnimationDrawable) rightHolder.recorder_anim.getBackground();

                        new Handler().post(new Runnable() {

                            @Override
                            public void run() {

                                drawable.start();
                            }
                        });
                    } else {
                        rightHolder.recorder_anim.setBackgroundResource(R.mipmap.r_audio);
                    }

                } else {
                    rightHolder.right_time.setVisibility(View.GONE);
                    rightHolder.recorder_anim.setVisibility(View.GONE);
                    rightHolder.txt_content_item_right.setVisibility(View.VISIBLE);
                }

                break;

            default:
                break;

        }

        return convertView;
    }

    /**
     * Replaces the list reference rather than its contents and asks the list to rebind every
     * visible row.
     */
    public void setDocumentaryChats(List<DocumentaryChat> documentaryChats) {

        this.documentaryChats = documentaryChats;

        notifyDataSetChanged();
    }

    /**
     * 表情
     */


    private SpannableStringBuilder handler(TextView gifTextView,
                                           String content) {
        // Builds a spannable copy of content and lays an ImageSpan over each face token; the
        // character text itself is not changed.
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        // Matches tokens such as #[face/png/f_static_012.png]#, made of a fixed prefix, exactly
        // three digits and the suffix.
        String regex = "(\\#\\[face/png/f_static_)\\d{3}(.png\\]\\#)";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        while (m.find()) {
            String tempText = m.group();
            // Strips the leading "#[" and trailing "]#", leaving an asset path such as
            // face/png/f_static_012.png.
            String png = tempText.substring("#[".length(), tempText.length()
                    - "]#".length());
            try {

                // The decoded asset bitmap is drawn in place of the whole token, from m.start() to
                // m.end().
                sb.setSpan(new ImageSpan(context, BitmapFactory
                                .decodeStream(context.getAssets().open(png))), m.start(),
                        m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } catch (IOException e) {
                // A missing asset only prints the stack trace and leaves that token as plain text;
                // later tokens are still processed.
                e.printStackTrace();
            }
        }
        return sb;

    }

    private void playVideo(String path){
        if (TextUtils.isEmpty(path)){
            return;
        }
    }

    /**
     * Caches the right-hand row's views once at inflate time, so rebinding a recycled row skips
     * findViewById.
     */
    class RightHolder {


        RoundImageView rig_item_right;
        TextView txt_name_item_right, txt_content_item_right, txt_time_item_right,right_time;
        ImageView right_img1,right_img2,right_img3;
        public ImageView recorder_anim;
        View ly_right_video;
        ImageView iv_right_video;

        RightHolder(View v) {

            // Each id must exist in item_right; otherwise the field stays null and the first call
            // on it in getView throws.
            rig_item_right = (RoundImageView) v.findViewById(R.id.rig_item_right);
            txt_name_item_right = (TextView) v.findViewById(R.id.txt_name_item_right);
            txt_content_item_right = (TextView) v.findViewById(R.id.txt_content_item_right);
            txt_time_item_right = (TextView) v.findViewById(R.id.txt_time_item_right);
            right_img1 = (ImageView) v.findViewById(R.id.right_img1);
            right_img2 = (ImageView) v.findViewById(R.id.right_img2);
            right_img3 = (ImageView) v.findViewById(R.id.right_img3);
            right_time = (TextView) v.findViewById(R.id.right_time);
            recorder_anim = (ImageView) v.findViewById(R.id.id_recorder_anim);

            ly_right_video = v.findViewById(R.id.ly_right_video);
            iv_right_video = (ImageView) v.findViewById(R.id.iv_right_video);

        }

    }

    /**
     * Caches the left-hand row's views once at inflate time, so rebinding a recycled row skips
     * findViewById.
     */
    class LeftHolder {

        RoundImageView rig_item_left;
        TextView   txt_name_item_left, txt_content_item_left, txt_time_item_left,left_time;
        ImageView left_img1,left_img2,left_img3;
        public ImageView l_recorder_anim;
        View ly_left_video;
        ImageView iv_left_video;

        LeftHolder(View view) {
            // Each id must exist in item_left; otherwise the field stays null and the first call
            // on it in getView throws.
            rig_item_left = (RoundImageView) view.findViewById(R.id.rig_item_left2);
            txt_name_item_left = (TextView) view.findViewById(R.id.txt_name_item_left);
            txt_content_item_left = (TextView) view.findViewById(R.id.txt_content_item_left);
            txt_time_item_left = (TextView) view.findViewById(R.id.txt_time_item_left);
            left_img1 = (ImageView) view.findViewById(R.id.left_img1);
            left_img2 = (ImageView) view.findViewById(R.id.left_img2);
            left_img3 = (ImageView) view.findViewById(R.id.left_img3);
            left_time = (TextView) view.findViewById(R.id.left_time);
            l_recorder_anim = (ImageView) view.findViewById(R.id.l_recorder_anim);
            ly_left_video = view.findViewById(R.id.ly_left_video);
            iv_left_video = (ImageView) view.findViewById(R.id.iv_left_video);
        }

    }


    @Override
    public void onClick(View v) {

    }

    /**
     * 跳转图片Show
     *
     * @param photos
     * @param position
     */
    private void startPicShow(List<String> photos, int position) {
        // Nothing is started when the photo list is null or empty.
        if (photos == null || photos.size() == 0) {
            return;
        }
        ArrayList<PicData> picDatas = new ArrayList<PicData>();
        PicShowActivity.PicBundle picBundle = new PicShowActivity.PicBundle();
        for (PicData picBean : picDatas) {
            picBundle.photos.add(new PhotoBean(picBean.PictureStream, ""));
        }
        // The caller's position is passed on as the page that PicShowActivity opens on.
        picBundle.selectPage = position;
        Intent intent = new Intent(context, PicShowActivity.class);
        Bundle bundle = new Bundle();
        // The viewer receives the bundle under the key "EXTRA_BUNDLE", so PicBundle must be
        // Parcelable.
        bundle.putParcelable("EXTRA_BUNDLE", picBundle);

        intent.putExtras(bundle);

        context.startActivity(intent);
    }

}
