/*
 * Reuses the group member list as a picker: tapping a member returns that member with RESULT_OK
 * and closes the screen.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import android.content.Intent;

import com.selleto.communicate.group.member.GroupMemberActivity;
import com.selleto.communicate.group.member.GroupMemberResponse;

public class SelectPersonActivity extends GroupMemberActivity {

    /**
     * Key under which callers read the picked member from the result intent.
     */
    public static final String SELECT_RESULT = "SELECT_RESULT";
    @Override
    public void onMemberClick(GroupMemberResponse.Member member) {
        Intent intent = new Intent();
        intent.putExtra(SELECT_RESULT, member);
        setResult(RESULT_OK, intent);
        finish();
    }
}
