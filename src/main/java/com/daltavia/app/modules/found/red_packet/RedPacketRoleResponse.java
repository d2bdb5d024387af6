/*
 * Models a role list reply; each entry has a numeric role id, a selected flag kept as an int, and
 * a display name.
 */
package com.daltavia.app.modules.found.red_packet;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class RedPacketRoleResponse extends BaseResponse {

    public List<DatasBean> datas;

    public static class DatasBean {
        public int roleId;
        public int selected;
        public String powerName;
    }
}
