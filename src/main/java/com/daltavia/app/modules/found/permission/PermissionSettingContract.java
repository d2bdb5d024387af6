/*
 * Defines the pairing between the permission-settings screen and its presenter. The View shows
 * role selections in dialogs, and the Presenter fetches and saves roles for quality-problem fines,
 * owner complaint penalties, red-packet reminders and holiday fines. Each get* call is answered by
 * the matching show* call on the View, and edits come back through the set* methods.
 */
package com.daltavia.app.modules.found.permission;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.lib.common.role.Role;

import java.util.List;

public class PermissionSettingContract {


    /**
     * The red-packet method takes a single role id while the other two take lists, so only one
     * role can be chosen for reminders.
     */
    public interface View extends BaseView {
        /**
         * 显示质量问题罚款的角色
         */
        void showQualityProblemFineSettingRole(List<Role> selectRoles);

        /**
         * 显示业主的赔偿损失的角色
         */
        void showOwnerComplaintPenaltyRole(List<Role> selectRoles);


        /**
         * 显示红包提醒的角色
         */
        void showRedPocketSettingRole(int roleId);
    }


    /**
     * The constructor passes the view straight to BasePresenter; a concrete presenter must supply
     * every abstract method below.
     */
    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        /**
         * 获取质量问题罚款设置角色
         */
        public abstract void getQualityProblemFineSettingRole();


        /**
         * 更新质量问题罚款设置角色
         */
        public abstract void setQualityProblemRole(List<Role> roles);

        /**
         * 获取业主的赔偿损失角色
         */
        public abstract void getOwnerComplaintPenaltyRole();

        /**
         * 设置业主的赔偿损失角色
         */
        public abstract void setOwnerComplaintPenaltyRole(List<Role> roles);

        /**
         * 获取红包提醒的角色
         */
        public abstract void getRedPacketSettingRole();

        /**
         * 设置红包提醒的角色
         */
        public abstract void setRedPocketRole(int roleId);

        /**
         * 假期管理
         */
        public abstract void setRoleFineHoliday();

        /**
         * The counterpart to setRoleFineHoliday; neither has a matching show* method on the View.
         */
        public abstract void getRoleFineHoliday();


    }
}
