/*
 * Specializes MaterialsDetailsBaseActivity by answering false to isShowFooter and giving each
 * other override, from AssignedP to gotobudgetInfo, an empty body, so calls to those hooks have no
 * effect in this activity.
 */
package com.selleto.module.videoworksitelibrary.craft_step;

public class MaterialsDetailsActivity extends MaterialsDetailsBaseActivity {

    private String TAG = MaterialsDetailsActivity.class.getSimpleName();

    @Override
    protected boolean isShowFooter() {
        // The one override here that returns a value; false switches the footer off.
        return false;
    }

    @Override
    protected void AssignedP(String distributionId) {

    }

    @Override
    protected void selectAuxiliaryWorker(String JJId) {

    }

    @Override
    public void toGenZong(String workId, String workName) {

    }

    @Override
    public void toYanShou(String workId, String photosFolderId, String workName, String workDesc, String ownerPhone) {

    }

    @Override
    public void toBianGeng(String workId, String workName) {

    }

    @Override
    public void toDelayManager(int jjId) {

    }

    @Override
    public void refreshCountList(MaterialsCountResponse.DatasBean datas) {

    }

    @Override
    public void showAmcount(AmountResponse amountResponse) {

    }

    @Override
    public void gotoAccount(int jjid) {

    }

    @Override
    public void gotoReturnGoods(int jjid) {

    }

    @Override
    public void gotoReplenishment(int jjid) {

    }

    @Override
    public void gotobudgetInfo(int jjid) {

    }
}
