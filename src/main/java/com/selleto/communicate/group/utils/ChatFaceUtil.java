/*
 * Finds face tokens with one pattern. It either swaps each token for the text [表情], or keeps the
 * token and lays an ImageSpan over it that draws the asset whose path sits inside the token. The
 * two-argument form passes size 0, so faces keep their decoded size.
 */
package com.selleto.communicate.group.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Faces travel in message text as "#[face/png/f_static_012.png]#", the path of the face in the
 * assets.
 */
public class ChatFaceUtil {

    private static final Pattern FACE = Pattern.compile("(\\#\\[face/png/f_static_)\\d{3}(.png\\]\\#)");

    /**
     * Plain text for a notification: each face becomes [表情].
     */
    public static String parseMessage(String content) {
        if (content == null) {
            return "";
        }
        return FACE.matcher(content).replaceAll("[表情]");
    }

    /**
     * Text with each face drawn as its image.
     */
    public static SpannableStringBuilder parseMessage(Context context, String content) {
        return parseMessage(context, content, 0);
    }

    /**
     * Text with each face drawn as its image, size pixels square (its own size for 0).
     */
    public static SpannableStringBuilder parseMessage(Context context, String content, int size) {
        SpannableStringBuilder sb = new SpannableStringBuilder(content == null ? "" : content);
        // Matches on a String copy. Spans leave the text unchanged, so the match offsets stay
        // valid for setSpan.
        Matcher m = FACE.matcher(sb.toString());
        while (m.find()) {
            String token = m.group();
            // Strips the "#[" and "]#" wrappers: "#[face/png/f_static_012.png]#" gives the asset
            // path "face/png/f_static_012.png".
            String png = token.substring("#[".length(), token.length() - "]#".length());
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(context.getAssets().open(png));
                // A token whose asset does not decode, or fails to open below, stays as plain
                // text.
                if (bitmap == null) {
                    continue;
                }
                if (size > 0) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
                }
                sb.setSpan(new ImageSpan(context, bitmap), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb;
    }
}
