/*
 * Holds the list of per-role holiday records returned by the load request. Each record keeps its
 * values as strings, and the three-argument constructor builds the combined record that the
 * activity submits.
 */
package com.daltavia.app.modules.found.permission.holiday;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class RoleFineHolidayResponse extends BaseResponse {

    public List<RoleFineHoliday> RoleFineHolidaySel;

    public static class RoleFineHoliday {
        public String roleid;
        public String name;
        public String holiday;
        public String time;
        public int userid;
        public String jlid;

        public RoleFineHoliday() {
        }

        public RoleFineHoliday(String roleid, String name, String holiday) {
            this.roleid = roleid;
            this.name = name;
            this.holiday = holiday;
        }
    }
}
