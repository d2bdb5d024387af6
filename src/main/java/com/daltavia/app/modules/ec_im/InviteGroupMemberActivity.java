package com.daltavia.app.modules.ec_im;

import android.content.Intent;

import java.util.ArrayList;

public class InviteGroupMemberActivity extends SelectContactsActivity {
    private String VAULE_TITLE = "邀请群成员";

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText(VAULE_TITLE);
    }

    @Override
    protected void handleContacts(ArrayList<String> datas) {
        // Returns RESULT_OK with an empty intent; the selected ids are not passed back.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }
}
