/*
 * Reuses the group member list as a picker: tapping a member returns that member's UserId and
 * UserNickName, with the index the caller passed in, as an OK result and closes the screen.
 */
package com.selleto.communicate.group.chat;

import android.content.Intent;

import com.selleto.communicate.group.member.GroupMemberActivity;
import com.selleto.communicate.group.member.GroupMemberResponse;

/**
 * 被@人员列表界面
 */
public class RemindPersonActivity extends GroupMemberActivity {

    public static final String EXTRA_ID = "EXTRA_ID";
    public static final String EXTRA_NAME = "EXTRA_NAME";
    public static final String EXTRA_INDEX = "EXTRA_INDEX";

    int index;

    @Override
    public void initVariable() {
        super.initVariable();
        // Defaults to 0 when the caller sends no index; it is only echoed back unchanged in the
        // result.
        index = getIntent().getIntExtra(EXTRA_INDEX, 0);
    }

    @Override
    public void onMemberClick(GroupMemberResponse.Member member) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ID, member.UserId);
        intent.putExtra(EXTRA_NAME, member.UserNickName);
        intent.putExtra(EXTRA_INDEX, index);
        setResult(RESULT_OK, intent);
        finish();
    }

}
