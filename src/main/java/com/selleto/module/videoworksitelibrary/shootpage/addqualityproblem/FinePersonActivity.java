/*
 * Member picker that reuses GroupMemberActivity with its own request URL and the project owner
 * hidden. It returns the tapped member's UserId and UserNickName to the caller under EXTRA_ID and
 * EXTRA_NAME with RESULT_OK.
 */
package com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem;

import android.content.Intent;

import com.selleto.communicate.group.member.GroupMemberActivity;
import com.selleto.communicate.group.member.GroupMemberResponse;
import com.selleto.module.api.API;

public class FinePersonActivity extends GroupMemberActivity {

    public static final String EXTRA_ID = "ID";
    public static final String EXTRA_NAME = "NAME";

    @Override
    public void initVariable() {
        super.initVariable();
        // Set after super.initVariable() so these values are the ones left in place.
        requestUrl = API.GET_JJ_ABOUT_ZL;
        //不显示项目负责人
        isOwnerShow = 0;
    }

    @Override
    public void onMemberClick(GroupMemberResponse.Member member) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ID, member.UserId);
        intent.putExtra(EXTRA_NAME, member.UserNickName);
        setResult(RESULT_OK, intent);
        finish();
    }


}
