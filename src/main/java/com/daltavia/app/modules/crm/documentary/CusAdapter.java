/*
 * Shows a list of DocumentaryChat messages in a ListView as chat rows, using each message's Status
 * as the view type: 0 inflates item_left and 1 inflates item_right. getView takes a recycled row
 * when one is offered and reads its cached holder from a keyed tag. It then fills in the nickname
 * and role, the send time, the content with face icons swapped in by handler, and the avatar. It
 * also shows up to three thumbnails or one video cover, and a voice duration with a play
 * animation. The holder fields and the drawable field are shared across calls and reassigned in
 * each getView before use. setDocumentaryChats swaps the whole list and redraws.
 */
package com.daltavia.app.modules.crm.documentary;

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
import com.daltavia.app.modules.crm.documentary.bean.DocumentaryChat;
import com.selleto.customer.bean.PicData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CusAdapter extends BaseAdapter implements
        android.view.View.OnClickListener {
    public static final int ITEM_ONE = 0;//左边
    public static final int ITEM_TWO = 1;//右边
    /**
     * Used for inflating, for reading face icons from assets and for starting the picture viewer.
     */
    private Context context;
    /**
     * Backing list read by getCount, getItem and every bind. It must be non-null, and so must each
     * item's listImg.
     */
    private List<DocumentaryChat> documentaryChats = null;
    private LayoutInflater inflater;
    private int mMaxItemWith;
    private int mMinItemWith;
    private ImageLoader mImageLoader;
    /**
     * Holders for the row being bound: getView assigns the one for the current type on every call
     * before binding reads it, so they carry no meaning between calls.
     */
    LeftHolder leftHolder = null;
    RightHolder rightHolder = null;
    private  int positions;
    /**
     * Voice animation of the row bound last. The posted Runnable reads this field when it runs,
     * not when it was posted.
     */
    private AnimationDrawable drawable;

    public CusAdapter(List<DocumentaryChat> documentaryChats, Context context,
                      ImageLoader imageLoader) {

        this.context = context;
        this.documentaryChats = documentaryChats;
        inflater = LayoutInflater.from(context);
        mImageLoader = imageLoader;

        // Screen metrics are read once here, so later size changes do not update the two widths.
        WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wManager.getDefaultDisplay().getMetrics(outMetrics);

        // Example: a 1080-pixel-wide screen gives 756 for the maximum and 162 for the minimum; the
        // int cast drops any fraction.
        mMaxItemWith = (int) (outMetrics.widthPixels * 0.7f);
        mMinItemWith = (int) (outMetrics.widthPixels * 0.15f);

    }

    public int getCount() {
        return documentaryChats.size();
    }

    public Object getItem(int position) {
        return documentaryChats.get(position);
    }

    /**
     * The position doubles as the id, so an id follows the slot, not the message, when the list
     * changes.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Uses Status directly as the view type, so Status must be ITEM_ONE (0) or ITEM_TWO (1) to
     * stay within getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        return documentaryChats.get(position).Status;
    }

    /**
     * One recycle pool per bubble side, matching the two allowed Status values.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Builds or reuses a row, then binds the message at position into it. ListView only passes
     * back a convertView of the same view type, so the tag read below finds the holder stored when
     * that row was inflated.
     */
    @SuppressLint("ResourceAsColor")
    public View getView(final int position, View convertView, ViewGroup arg2) {

        if (convertView == null) {

            switch (getItemViewType(position)) {
                case ITEM_ONE:
                    Log.i("test","ITEM_ONE==1");
                    // Inflated with a null parent, so the root's layout params from the XML are
                    // not applied against the list.
                    convertView = inflater.inflate(R.layout.item_left, null);
                    leftHolder = new LeftHolder(convertView);// 实例化holder


                    // The tag is keyed, so left and right holders use separate keys; the reuse
                    // branch must read with the same key.
                    convertView.setTag(R.id.tag_left, leftHolder);// 把holder的数据保存起来
                    break;

                case ITEM_TWO:
                    Log.i("test","ITEM_TWO==2");
                    convertView = inflater.inflate(R.layout.item_right, null);
                    rightHolder = new RightHolder(convertView);
                    convertView.setTag(R.id.tag_right, rightHolder);
                    break;
                default:
                    break;
            }

        } else {
            // Recycled row: take the cached holder instead of calling findViewById again.
            switch (getItemViewType(position)) {
                case ITEM_ONE:
                    Log.i("test","ITEM_ONE==3");
                    leftHolder = (LeftHolder) convertView.getTag(R.id.tag_left);
                    break;

                case ITEM_TWO:
                    Log.i("test","ITEM_TWO==4");
                    rightHolder=(RightHolder) convertView.getTag(R.id.tag_right);
                    break;
                default:
                    break;
            }
        }


        // Binding runs for both fresh and recycled rows, so every view whose visibility can change
        // is set on each branch, clearing state a recycled row may still show.
        switch (getItemViewType(position)) {
            case ITEM_ONE:
                // Shown as nick(role); for example, Tom and Sales become Tom(Sales).
                leftHolder.txt_name_item_left.setText(documentaryChats.get(position).UserNickName + "(" + documentaryChats.get(position).RoleName + ")");

                leftHolder.txt_time_item_left.setText(documentaryChats.get(position).SendDateTime);
                // Face tokens in the text become inline images; see handler.
                SpannableStringBuilder leftSb = handler(leftHolder.txt_content_item_left, documentaryChats.get(position).SendContent);
                leftHolder.txt_content_item_left.setText(leftSb);
                mImageLoader.displayImage(documentaryChats.get(position).UserImg, leftHolder.rig_item_left);
                // An empty listImg hides all three thumbnails and the video panel.
                if (documentaryChats.get(position).listImg.size() > 0) {
                    // TypeId 4 shows only the video panel, using the first listImg entry as its
                    // cover.
                    if (documentaryChats.get(position).TypeId == 4) {//视频
                        leftHolder.left_img1.setVisibility(View.GONE);
                        leftHolder.left_img2.setVisibility(View.GONE);
                        leftHolder.left_img3.setVisibility(View.GONE);
                        leftHolder.ly_left_video.setVisibility(View.VISIBLE);
                        mImageLoader.displayImage(documentaryChats.get(position).listImg.get(0), leftHolder.iv_left_video);
                    } else {
                        leftHolder.ly_left_video.setVisibility(View.GONE);
                        // The i<=2 bound caps this at three thumbnails. Each step shows its own
                        // slot and hides the later ones, so two URLs leave img1 and img2 visible
                        // and img3 gone.
                        for (int i = 0; i < documentaryChats.get(position).listImg.size() && i<=2; i++) {
                            switch (i) {
                                case 0:
                                    leftHolder.left_img1.setVisibility(View.VISIBLE);
                                    leftHolder.left_img2.setVisibility(View.GONE);
                                    leftHolder.left_img3.setVisibility(View.GONE);
                                    mImageLoader.displayImage(documentaryChats.get(position).listImg.get(i), leftHolder.left_img1);
                                    // Each thumbnail gets the whole imgBigList as its tag, not one
                                    // URL.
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

                                default:
                                    break;
                            }
                        }
                    }

                } else {
                    leftHolder.left_img1.setVisibility(View.GONE);
                    leftHolder.left_img2.setVisibility(View.GONE);
                    leftHolder.left_img3.setVisibility(View.GONE);
                    leftHolder.ly_left_video.setVisibility(View.GONE);
                }
                // A non-empty Mp3Url makes this a voice message: the duration shows as, for
                // example, 12s, and the animation view appears. The text becomes INVISIBLE, which
                // keeps its space, unlike GONE.
                if (documentaryChats.get(position).Mp3Url != null && !documentaryChats.get(position).Mp3Url.equals("")) {
                    leftHolder.left_time.setVisibility(View.VISIBLE);
                    leftHolder.left_time.setText(documentaryChats.get(position).mp3time + "s");
                    leftHolder.l_recorder_anim.setVisibility(View.VISIBLE);
                    leftHolder.txt_content_item_left.setVisibility(View.INVISIBLE);
                    // isPlay picks the animated background; otherwise the static audio icon is
                    // set.
                    if (documentaryChats.get(position ).isPlay) {
                        leftHolder.l_recorder_anim.setBackgroundResource(R.drawable.l_play);
                        // The background just set must be an animation-list drawable for this cast
                        // to succeed.
                        drawable = (AnimationDrawable) leftHolder.l_recorder_anim
                                .getBackground();
                        // The start is posted to this thread's looper, so it runs after getView
                        // returns and the row has been handed to the list.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {

                                drawable.start();
                            }
                        });

                    } else {
                        leftHolder.l_recorder_anim.setBackgroundResource(R.mipmap.l_audio);

                    }
                } else {
                    // Not a voice message: hide the duration and animation and show the text
                    // again, undoing a recycled voice row.
                    leftHolder.left_time.setVisibility(View.GONE);
                    leftHolder.l_recorder_anim.setVisibility(View.GONE);
                    leftHolder.txt_content_item_left.setVisibility(View.VISIBLE);
                }
                break;

            // Same steps as the left branch, using the right-side views and the r_play and r_audio
            // drawables.
            case ITEM_TWO:
                rightHolder.txt_name_item_right.setText(documentaryChats.get(position).UserNickName + "(" + documentaryChats.get(position).RoleName + ")");
                rightHolder.txt_time_item_right.setText(documentaryChats.get(position).SendDateTime);
                rightHolder.txt_content_item_right.setText(documentaryChats.get(position).SendContent);
                SpannableStringBuilder rightSb = handler(rightHolder.txt_content_item_right, documentaryChats.get(position).SendContent);
                rightHolder.txt_content_item_right.setText(rightSb);
                mImageLoader.displayImage(documentaryChats.get(position).UserImg, rightHolder.rig_item_right);
                if (documentaryChats.get(position).listImg.size() > 0) {
                    if (documentaryChats.get(position).TypeId == 4) {//视频
                        rightHolder.right_img1.setVisibility(View.GONE);
                        rightHolder.right_img2.setVisibility(View.GONE);
                        rightHolder.right_img3.setVisibility(View.GONE);
                        rightHolder.ly_right_video.setVisibility(View.VISIBLE);
                        mImageLoader.displayImage(documentaryChats.get(position).listImg.get(0), rightHolder.iv_right_video);
                    } else {
                        rightHolder.ly_right_video.setVisibility(View.GONE);
                        // This loop has no upper bound: indices past 2 reach default and do
                        // nothing, so at most three thumbnails still show.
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

                                default:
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
                if (documentaryChats.get(position ).Mp3Url != null && !documentaryChats.get(position ).Mp3Url.equals("")) {
                    rightHolder.right_time.setVisibility(View.VISIBLE);
                    rightHolder.right_time.setText(documentaryChats.get(position ).mp3time + "s");
                    rightHolder.recorder_anim.setVisibility(View.VISIBLE);
                    rightHolder.txt_content_item_right.setVisibility(View.INVISIBLE);
                    // Same play and idle choice as the left side, with the right-side drawables.
                    if (documentaryChats.get(position ).isPlay) {
                        rightHolder.recorder_anim.setBackgroundResource(R.drawable.r_play);
                        drawable = (AnimationDrawable) rightHolder.recorder_anim
                                .getBackground();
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
        }

        return convertView;
    }

    /**
     * Keeps the passed list itself and redraws everything. Later edits to that list show only
     * after another notifyDataSetChanged.
     */
    public void setDocumentaryChats(List<DocumentaryChat> documentaryChats) {
        this.documentaryChats = documentaryChats;
        notifyDataSetChanged();
    }

    /**
     * 文本内容换成表情
     */
    private SpannableStringBuilder handler(final TextView gifTextView, String content) {
        // Finds tokens such as #[face/png/f_static_012.png]#. For each one it strips the leading
        // #[ and trailing ]# to get the asset path face/png/f_static_012.png, decodes that asset,
        // and lays an ImageSpan over the whole token, so the picture is drawn in place of the
        // token text.
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        // Exactly three digits must follow f_static_; a token of any other shape stays plain text.
        String regex = "(\\#\\[face/png/f_static_)\\d{3}(.png\\]\\#)";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        while (m.find()) {
            String tempText = m.group();
            String png = tempText.substring("#[".length(), tempText.length() - "]#".length());
            // A missing asset throws IOException, which is printed; that token stays as text and
            // the loop moves on to the next match.
            try {
                // Decodes a fresh bitmap on the calling thread for every match.
                sb.setSpan(new ImageSpan(context,
                                BitmapFactory.decodeStream(context.getAssets().open(png))), m.start(), m.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // With no matches, the builder still holds the original text unchanged.
        return sb;
    }

    @Override
    public void onClick(View v) {

    }

    private void playVideo(String path) {
        if (TextUtils.isEmpty(path)) return;

    }

    /**
     * Does nothing for a null or empty list; otherwise starts PicShowActivity with a PicBundle
     * under the key EXTRA_BUNDLE, whose selectPage is position.
     */
    private void startPicShow(List<String> photos, int position) {
        if (photos == null || photos.size() == 0) return;
        ArrayList<PicData> picDatas=new ArrayList<>();
        PicShowActivity.PicBundle picBundle = new PicShowActivity.PicBundle();
        for (PicData picBean : picDatas) {
            picBundle.photos.add(new PhotoBean(picBean.PictureStream, ""));
        }
        picBundle.selectPage = position;
        Intent intent = new Intent(context, PicShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_BUNDLE", picBundle);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Caches the right bubble's child views, looked up once when the row is inflated.
     */
    class RightHolder {

        RoundImageView rig_item_right;
        TextView txt_name_item_right;
        TextView txt_content_item_right;
        TextView txt_time_item_right;
        ImageView right_img1, right_img2, right_img3;
        TextView right_time;
        public ImageView recorder_anim;
        View ly_right_video;
        ImageView iv_right_video;

        RightHolder(View view) {
            rig_item_right = (RoundImageView) view
                    .findViewById(R.id.rig_item_right);
            txt_name_item_right = (TextView) view
                    .findViewById(R.id.txt_name_item_right);
            txt_content_item_right = (TextView) view
                    .findViewById(R.id.txt_content_item_right);
            txt_time_item_right = (TextView) view
                    .findViewById(R.id.txt_time_item_right);

            right_img1 = (ImageView) view.findViewById(R.id.right_img1);
            right_img2 = (ImageView) view.findViewById(R.id.right_img2);
            right_img3 = (ImageView) view.findViewById(R.id.right_img3);

            right_time = (TextView) view.findViewById(R.id.right_time);
            // The animation view's id is id_recorder_anim, which differs from the field name.
            recorder_anim = (ImageView) view.findViewById(R.id.id_recorder_anim);

            ly_right_video = view.findViewById(R.id.ly_right_video);
            iv_right_video = (ImageView) view.findViewById(R.id.iv_right_video);
        }
    }

    /**
     * Left-side counterpart of RightHolder, filled once per inflated row.
     */
    class LeftHolder {
        RoundImageView rig_item_left;
        TextView txt_name_item_left;
        TextView txt_content_item_left;
        TextView txt_time_item_left, left_time;
        ImageView left_img1, left_img2, left_img3;
        public ImageView l_recorder_anim;

        View ly_left_video;
        ImageView iv_left_video;

        LeftHolder(View view) {
            // The avatar's id is rig_item_left2.
            rig_item_left = (RoundImageView) view
                    .findViewById(R.id.rig_item_left2);
            txt_name_item_left = (TextView) view
                    .findViewById(R.id.txt_name_item_left);
            txt_content_item_left = (TextView) view
                    .findViewById(R.id.txt_content_item_left);
            txt_time_item_left = (TextView) view
                    .findViewById(R.id.txt_time_item_left);

            left_img1 = (ImageView) view.findViewById(R.id.left_img1);
            left_img2 = (ImageView) view.findViewById(R.id.left_img2);
            left_img3 = (ImageView) view.findViewById(R.id.left_img3);
            left_time = (TextView) view.findViewById(R.id.left_time);
            l_recorder_anim = (ImageView) view
                    .findViewById(R.id.l_recorder_anim);

            //视频
            ly_left_video = view.findViewById(R.id.ly_left_video);
            iv_left_video = (ImageView) view.findViewById(R.id.iv_left_video);
        }
    }

}
