/*
 * Response shape for XHttp; submitData treats IsTrue 1 as success.
 */
package com.daltavia.app.modules.worksite.edit_worksite;

import java.util.List;

public class UpdateJJInfoRsponse {
    List<UpdateJJInfo> UpdateJJInfo;

    public static class UpdateJJInfo {
        int IsTrue;
    }
}
