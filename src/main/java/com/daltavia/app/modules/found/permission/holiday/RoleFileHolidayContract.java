/*
 * Pairs the holiday screen's view with its presenter: the view only receives a list to redraw,
 * while the presenter loads, edits, submits and exposes the per-role holiday list.
 */
package com.daltavia.app.modules.found.permission.holiday;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class RoleFileHolidayContract {
    public interface View extends BaseView {
        void refreshData(List<RoleFineHolidayResponse.RoleFineHoliday> roleFineHolidaySelList);
    }

    public static abstract class Presenter extends BasePresenter<View>{

        public Presenter(View view) {
            super(view);
        }

        public abstract void getRoleFineHolidayForNet();

        /**
         * Takes one record whose fields hold comma-joined values for all roles, as the activity
         * builds it.
         */
        public abstract void setRoleFineHoliday(RoleFineHolidayResponse.RoleFineHoliday roleFineHoliday);

        public abstract void changeHoliday(RoleFineHolidayResponse.RoleFineHoliday roleFineHoliday);

        public abstract List<RoleFineHolidayResponse.RoleFineHoliday> getRoleFineHolidayForLocal();
    }
}
