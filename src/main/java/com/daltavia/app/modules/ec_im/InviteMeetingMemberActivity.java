/*
 * A contact picker that sets only its own title and keeps all other behaviour of
 * SelectContactsActivity.
 */
package com.daltavia.app.modules.ec_im;

public class InviteMeetingMemberActivity extends SelectContactsActivity {
    private String VALUE_TITLE = "邀请会议成员";

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText(VALUE_TITLE);
    }
}
