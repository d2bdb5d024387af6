/*
 * Parsed add-worksite reply; checkData reads only the first JJAdd entry's IsTrue.
 */
package com.selleto.module.addworksite;

import java.util.List;

public class AddWorksiteResponse {

    public List<JJAddBean> JJAdd;

    public class JJAddBean {
        public String IsTrue;

        public String JJId;
    }
}
