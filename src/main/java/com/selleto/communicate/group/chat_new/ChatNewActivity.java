/*
 * Chat screen with no bottom panel entries, ignoring panel clicks and showing chatTitle in the top
 * bar after the base title setup.
 */
package com.selleto.communicate.group.chat_new;

public class ChatNewActivity extends BaseChatActivity {



    @Override
    protected int[] getChatBottomResId() {
        return new int[0];
    }

    @Override
    protected String[] getChatBottomTitleStr() {
        return new String[0];
    }

    @Override
    protected void onChatPanelClick(int position) {

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText(chatTitle);
    }
}
