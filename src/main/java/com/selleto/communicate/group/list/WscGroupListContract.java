/*
 * Declares the two sides of a group-list screen: an abstract presenter bound to its view through
 * BasePresenter, and the view interface it drives. The presenter exposes syncing of all groups or
 * of the current type, with a variant for loading more, setters for the current id and for
 * province, city, md and company filters, and local load and fuzzy search. The view supplies the
 * search key, current type id and user id, and receives full or appended group lists, counts and
 * messages.
 */
package com.selleto.communicate.group.list;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class WscGroupListContract {

    public abstract static class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * 同步所有群
         */
        public abstract void syncAllGroups();

        /**
         * 同步当前类型的群
         */
        public abstract void syncGroupsByType();

        /**
         * 叠加 同步当前类型的群
         */
        public abstract void syncMoreGroupsByType();

        /**
         * 设置当前ID
         * @param id
         */
        public abstract void setZuid(int id);

        /**
         * 设置省份ID
         * @param provinceId
         */
        public abstract void setProvinceId(int provinceId);
        /**
         * Further filter setters beside setProvinceId; clearCity is the only one here that takes
         * no argument.
         */
        public abstract void setCityId(int cityId);
        public abstract void clearCity();
        public abstract void setMdId(int mdId);
        public abstract void setCompanyId(int companyId);

        /**
         * 加载本地当前类型的群
         */
        public abstract void loadLocalGroupsByType();

        /**
         * 模糊查询本地当前类型的群
         */
        public abstract void searchLocalGroupsByType();

        /**
         * 更新分类上的群数量
         */
        public abstract void updateTypesNum();

    }

    /**
     * Implemented by the screen; its getters for search key, current type id and user id are the
     * inputs a presenter can read, and the user id comes back as a String rather than an int.
     */
    public interface View extends BaseView {

        /**
         * 显示群列表
         * @param groups
         */
        public void showList(List<WscGroupResponse.WscGroup> groups);

        /**
         * 显示更多群列表
         * @param groups
         */
        public void showMoreList(List<WscGroupResponse.WscGroup> groups);

        /**
         * 搜索关键字
         */
        public String getSearchKey();

        /**
         * 当前群类型ID
         */
        public int getCurrentTypeId();

        /**
         * 当前UserID
         */
        public String getUserId();

        /**
         * 显示布局上数字
         * @param zongwoDeQun
         * @param woTiaoZhengDeQun
         * @param woTiaoZhengDeReJian
         * @param hetongTingZhongYaoQiuXinXiGenZong
         * @param zhuDanZhuanKaiTuanJianShangFa
         * @param zhuShenTuanZhangJinDuShenHe
         * @param shenLiDU
         */

        public void showNotConfirmNum(int zongwoDeQun, int woTiaoZhengDeQun, int woTiaoZhengDeReJian, int hetongTingZhongYaoQiuXinXiGenZong,
                                      int zhuDanZhuanKaiTuanJianShangFa, int zhuShenTuanZhangJinDuShenHe, int shenLiDU);

        /**
         * Loading messages reach the view through two separate calls, showLoadMsg and setLoadMsg,
         * while noMoreData signals the end of the list and showErrorMsg carries errors.
         */
        public void showLoadMsg(String msg);

        public void setLoadMsg(String msg);

        public void noMoreData();

        void showErrorMsg(String message);

    }
}
