/*
 * Reuses the group member picker to choose complaint targets. initVariable points it at the
 * complaint person URL with checkboxes shown. onMemberClick toggles members in memberList, and the
 * submit button joins their ids and nicknames into two strings that are returned as the activity
 * result.
 */
package com.selleto.communicate.group.panel.fine;

import android.content.Intent;
import android.view.View;

import com.selleto.communicate.group.member.GroupMemberActivity;
import com.selleto.communicate.group.member.GroupMemberResponse;
import com.selleto.module.api.API;

import java.util.ArrayList;
import java.util.List;

public class OwnerComplaintFineActivity extends GroupMemberActivity {
    public final static String EXTRA_ID = "ID";
    public final static String EXTRA_NAME = "NAME";

    /**
     * Picked members in click order; it is created empty in initVariable, so it is ready before
     * any click.
     */
    List<GroupMemberResponse.Member> memberList;

    @Override
    public void initVariable() {
        super.initVariable();

        requestUrl = API.GET_OWNER_COMPLAINT_FINE_PERSON;
        isOwnerShow = 0;
        memberList = new ArrayList<>();
        isShowChecked = true;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("选择投诉对象");

    }

    @Override
    public void initView() {
        super.initView();

        //点击确定回传值
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String id = "";
                String name = "";

                // The values are joined in list order; for example ids 3 and 7 with names A and B
                // give "3-7" and "A、B", one member gets no separator, and none gives two empty
                // strings.
                if (memberList != null) {
                    int size = memberList.size();
                    for (int i = 0; i < size; i++) {
                        id += memberList.get(i).UserId;
                        name += memberList.get(i).UserNickName;

                        if (size > 1) {//有多个,拼接
                            if (i == size - 1) {//最后一项不拼接
                                continue;
                            }
                            id += "-";
                            name += "、";
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra(EXTRA_ID, id);
                intent.putExtra(EXTRA_NAME, name);

                setResult(RESULT_OK, intent);

                finish();
            }
        });

    }

    @Override
    public void onMemberClick(GroupMemberResponse.Member member) {
        // A member is removed when it is flagged as checked or is already in the list; contains
        // and remove rely on Member's equals.
        if (member.isChecked || memberList.contains(member)) {//已选中,或已存在,就移除
            memberList.remove(member);
        } else {
            memberList.add(member);
        }
    }
}
