/*
 * Thinnest variant of the shared add-person form. It keeps the base layout unchanged and only
 * supplies a title and a submit endpoint, both chosen by whether operationType equals
 * OPERATION_EDITE, with edit mode posting to UPDATE_PERSON_INFO.
 */
package com.selleto.module.addworksite.add_person.add_counsulor;

import com.selleto.module.addworksite.add_person.AddBaseActivity;
import com.selleto.module.addworksite.add_person.AddBasePresenter;
import com.selleto.module.api.API;

public class AddCounsulorActivity extends AddBaseActivity<AddBasePresenter> {

    @Override
    public String getActivityTitle() {
        if (operationType == OPERATION_EDITE) {
            return "修改顾问";
        } else {
            return "添加顾问";
        }
    }

    @Override
    public String getUrl() {
        if (operationType == OPERATION_EDITE) {
            return API.UPDATE_PERSON_INFO;
        } else {
            return API.ADD_COUNSULOR;
        }
    }

}
