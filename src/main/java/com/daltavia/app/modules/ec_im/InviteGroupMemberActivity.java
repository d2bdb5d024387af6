/*
 * A contact-picker variant that does not act on the confirmed ids itself. It hands them back to
 * the calling activity as its result, and the caller reads them with FIELD_USER_IDS.
 */
package com.daltavia.app.modules.ec_im;

import android.content.Intent;

import java.util.ArrayList;

public class InviteGroupMemberActivity extends SelectContactsActivity {
    public static final String FIELD_USER_IDS = "userIds";
    private String VAULE_TITLE = "邀请群成员";

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText(VAULE_TITLE);
    }

    @Override
    protected void handleContacts(ArrayList<String> datas) {
        // Returns RESULT_OK with the selected ids under FIELD_USER_IDS.
        Intent intent = new Intent();
        intent.putStringArrayListExtra(FIELD_USER_IDS, datas);
        setResult(RESULT_OK, intent);
        finish();
    }
}
