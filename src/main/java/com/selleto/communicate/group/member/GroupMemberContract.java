/*
 * Declares the two sides of the member list: the view receives member lists, edit confirmations
 * and error pages, and the presenter loads members and changes one member's shield flag.
 */
package com.selleto.communicate.group.member;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class GroupMemberContract {

    public interface View extends BaseView {
        void refreshData(List<GroupMemberResponse.Member> members);

        void editSuccess();

        void showErrorPage();
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void loadMember(final int isOwnerShow, final int jjId, String requestUrl,int TypeID);
        public abstract void updateAnexcuseUser(final String shieldUserId, final String isShield);
    }

}
