package com.selleto.communicate.group.list;

import com.selleto.communicate.db.WscGroupSqlManager;
import com.selleto.communicate.remote.WscGroupService;
import com.selleto.communicate.utils.WscGroupType;
import com.selleto.lib.common.utils.StringUtils;

/**
 * Loads the site groups of the view's current type from the server page by page, keeps them in
 * the local table and shows them; the filters of the city popup go with every request.
 */
public class WscGroupListPresenter extends WscGroupListContract.Presenter {

    private int code = 0;
    private int zuid;
    private int provinceId;
    private int cityId;
    private int mdId;
    private int companyId;

    public WscGroupListPresenter(WscGroupListContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        loadLocalGroupsByType();
        syncGroupsByType();
    }

    @Override
    public void destroy() {
    }

    private void loadGroups(final int typeId, final int page, final boolean show) {
        WscGroupService.getInstance().loadGroupsByType(typeId, StringUtils.parseInt(view.getUserId()), page,
                view.getSearchKey(), id(provinceId), id(cityId), id(zuid), id(mdId),
                new WscGroupService.OnLoadGroupsListener() {
                    @Override
                    public void onSuccess(WscGroupResponse response) {
                        if (page > 0 && response.groups.isEmpty()) {
                            view.noMoreData();
                            return;
                        }
                        WscGroupSqlManager.getInstance().synsGroupsByType(response.groups, typeId, page == 0);
                        updateTypesNum();
                        if (!show || typeId != view.getCurrentTypeId()) {
                            return;
                        }
                        if (page == 0) {
                            view.showList(WscGroupSqlManager.getInstance().getGroupsByType(typeId));
                        } else {
                            view.showMoreList(response.groups);
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        if (show) {
                            view.showErrorMsg(errorMsg);
                        }
                    }
                });
    }

    private String id(int id) {
        return id == 0 ? "" : String.valueOf(id);
    }

    @Override
    public void syncAllGroups() {
        code = 0;
        for (int typeId : WscGroupType.TYPES) {
            loadGroups(typeId, 0, typeId == view.getCurrentTypeId());
        }
    }

    @Override
    public void syncGroupsByType() {
        code = 0;
        loadGroups(view.getCurrentTypeId(), code, true);
    }

    @Override
    public void syncMoreGroupsByType() {
        code++;
        loadGroups(view.getCurrentTypeId(), code, true);
    }

    @Override
    public void setZuid(int id) {
        zuid = id;
    }

    @Override
    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    @Override
    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    @Override
    public void clearCity() {
        provinceId = 0;
        cityId = 0;
        zuid = 0;
        mdId = 0;
        companyId = 0;
    }

    @Override
    public void setMdId(int mdId) {
        this.mdId = mdId;
    }

    @Override
    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    @Override
    public void loadLocalGroupsByType() {
        view.showList(WscGroupSqlManager.getInstance().getGroupsByType(view.getCurrentTypeId()));
        updateTypesNum();
    }

    @Override
    public void searchLocalGroupsByType() {
        view.showList(WscGroupSqlManager.getInstance().searchGroupsByType(view.getCurrentTypeId(), view.getSearchKey()));
    }

    /**
     * Unread messages of the first seven types, in the order of WscGroupType.TYPES.
     */
    @Override
    public void updateTypesNum() {
        int[] nums = new int[7];
        for (int i = 0; i < nums.length; i++) {
            nums[i] = WscGroupSqlManager.getInstance().getTypeNewMsgNum(WscGroupType.TYPES[i]);
        }
        view.showNotConfirmNum(nums[0], nums[1], nums[2], nums[3], nums[4], nums[5], nums[6]);
    }
}
