/*
 * A contact-picker variant for creating a meeting room. It reads a group id from the launching
 * intent and, once contacts are confirmed, stores the selection and shows the loading dialog.
 */
package com.daltavia.app.modules.ec_im;

import java.util.ArrayList;

public class CreateMeetingRoomActivity extends SelectContactsActivity {
    private String FIELD_GROUP_ID = "groupId";
    private String groupId = "";
    private ArrayList<String> selectUsers;

    @Override
    public void initVariable() {
        initTitle();

        // getStringExtra returns null when the extra is missing, which replaces the "" default.
        groupId = getIntent().getStringExtra(FIELD_GROUP_ID);
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        mTopBar.setText("创建会议室");
    }

    @Override
    protected void handleContacts(ArrayList<String> datas) {
        selectUsers = datas;

        showLoadingDialog();
    }
}
