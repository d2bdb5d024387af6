/*
 * Specializes the shared after-sale list screen for the signed-in user. Role and id both come from
 * UserHelper's current user, and tapping a list item opens AFShootActivity for that item. The base
 * class drives the list; this class only supplies the user and where a tapped item leads.
 */
package com.daltavia.app.modules.found.shouhou_manage;

import android.content.Intent;

import com.selleto.lib.common.role.Role;
import com.selleto.module.aftersalelibrary.BaseAfterSaleListActivity;
import com.selleto.module.aftersalelibrary.shoot.AFShootActivity;
import com.selleto.module.aftersalelibrary.shoot.AfterSaleListResponse;
import com.selleto.module.authentic.UserHelper;

public class ECAfterSaleActivity extends BaseAfterSaleListActivity {
    @Override
    protected Role getUserRole() {
        // The stored userDuty code is mapped to a Role, and the base list uses that Role to decide
        // what it shows.
        return Role.getRole(UserHelper.getUser().userDuty);
    }

    @Override
    protected int getUserid() {
        return UserHelper.getUser().id;
    }

    @Override
    public void start2SaleInfo(AfterSaleListResponse.AfterListBean item) {

        // JJId and PhotosFolderId become strings by concatenation with "", so the folder id
        // arrives in the stepId slot. Location upload is always off when the shoot screen is
        // reached from this list.
        startShoot(item.JJId+"", item.PhotosFolderId + "", item.JJName, item.AfterSalesId, false);
    }

    public void startShoot(String jjId, String stepId, String stepName, int AfterSaleId, boolean isUploadLocation) {
        // Packs the step data and the current user's duty and id into one ShootPageBundle, passed
        // under the extra key "ShootPageBundle".
        Intent intent = new Intent(this, AFShootActivity.class);
        AFShootActivity.ShootPageBundle shootPageBundle = new AFShootActivity.ShootPageBundle();
        shootPageBundle.JJId = jjId;
        shootPageBundle.stepId = stepId;
        shootPageBundle.AfterSalesId = AfterSaleId;
        shootPageBundle.isUploadLocation = isUploadLocation;
        shootPageBundle.userDuty = UserHelper.getUser().userDuty;
        shootPageBundle.userId = UserHelper.getUser().id;
        intent.putExtra("ShootPageBundle", shootPageBundle);
        startActivity(intent);
    }
}
