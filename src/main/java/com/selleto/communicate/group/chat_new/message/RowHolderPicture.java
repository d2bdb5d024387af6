/*
 * Shows a single picture message. It reuses a copy already stored under the chat's own folder when
 * one can be read; otherwise it loads the small image from the server and passes the matching
 * local path to the loader.
 */
package com.selleto.communicate.group.chat_new.message;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.selleto.communicate.R;
import com.selleto.communicate.group.chat_new.MessageResponse;
import com.selleto.communicate.group.chat_new.OnMessageClickListener;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.BitmapUtil;

import java.io.File;

public class RowHolderPicture extends CommunicateBaseHolder {

    ImageView iv1;

    public RowHolderPicture(View rootView) {
        super(rootView);
    }

    @Override
    protected void initRowView(View rootView) {
        iv1 = (ImageView) rootView.findViewById(R.id.iv_1_1);
    }

    public void buildRowData(final MessageResponse.DatasBean message, final OnMessageClickListener onMessageClickListener) {
        super.buildRowData(message, onMessageClickListener);

        iv1.setVisibility(View.GONE);

        // Builds a folder per chat: the chat path plus "/", ChatId and "/". mkdirs creates the
        // folder when it is missing.
        String path = FileConfig.getChatPath() + "/" + message.ChatId + "/";
        File f = new File(path);
        f.mkdirs();

        iv1.setVisibility(View.VISIBLE);
        String[] all1 = message.ImgUrl.split("/");
        // The file name is the last segment of ImgUrl. For example, ImgUrl "a/b/p1.jpg" with
        // ChatId 7 gives "<chatPath>/7/p1.jpg".
        String path1 = path + all1[all1.length - 1];
        Bitmap bitmap1 = BitmapUtil.getBitmap2File(path1);
        if (bitmap1 == null) {
            ImageLoaderTools.loadImage(message.SmallImg, iv1, path1);
        } else {
            iv1.setImageBitmap(bitmap1);
        }

        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is passed because this row holds exactly one picture view.
                onMessageClickListener.onPreviewPic(message, 0);
            }
        });

    }



}
