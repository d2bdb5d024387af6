/*
 * Models the server's worker-list reply for one job and date: a title, a list of work types
 * (roles), and a flat list of workers, each tagged with a role name string. Status and msg come
 * from BaseResponse and are read through the getters here. The getters let the presenter read the
 * status and role list. getAllWorkerMap joins the two lists by matching role names to group
 * workers under each role. WorkerRole also carries a checked flag that the work-type picker
 * toggles when a row is tapped.
 */
package com.selleto.module.assignworkerlibrary.worker_list;

import com.selleto.lib.common.http.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkerListResponse extends BaseResponse {

    public String title;
    //工种
    public ArrayList<WorkerRole> workerRole;
    public ArrayList<WorkerList> workerList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<WorkerRole> getWorkerRole() {
        return workerRole;
    }

    public void setWorkerRole(ArrayList<WorkerRole> workerRole) {
        this.workerRole = workerRole;
    }

    public ArrayList<WorkerList> getWorkerList() {
        return workerList;
    }

    public void setWorkerList(ArrayList<WorkerList> workerList) {
        this.workerList = workerList;
    }

    @Override
    public String toString() {
        return "WorkerInfo [status=" + status + ", msg=" + msg + ", title="
                + title + ", workerRole=" + workerRole + ", workerList="
                + workerList + "]";
    }

    /**
     * Builds one entry per role, scanning every worker for each role, so cost is roles × workers.
     * A role with no workers still gets an empty list, and a worker whose role name matches no
     * role is left out. Example: roles [A, B] and workers [w1:A, w2:C] give {A:[w1], B:[]}. A
     * repeated role name replaces its earlier entry with an equal list. A null workerRole, a null
     * workerList or a role with a null name throws NullPointerException.
     */
    public Map<String, List<WorkerList>> getAllWorkerMap() {
        Map<String, List<WorkerList>> allWorkerMap = new HashMap<>();

        for (int i = 0; i < workerRole.size(); i++) {
            String roleName = workerRole.get(i).getRoleName();
            // This local list shadows the field, so the field is reached through this.workerList
            // below.
            List<WorkerList> workerList = new ArrayList<>();
            for (int j = 0; j < this.workerList.size(); j++) {
                if (roleName.equals(this.workerList.get(j).getRoleName())) {
                    workerList.add(this.workerList.get(j));
                }
            }
            allWorkerMap.put(roleName, workerList);
        }
        return allWorkerMap;
    }

    /**
     * 工种
     */
    public static class WorkerRole {
        public int roleId;
        public String roleName;
        /**
         * Selection state shown and toggled by the work-type picker's rows; it starts false for
         * roles built in code.
         */
        public boolean isChecked;
        public int count;

        public int getRoleId() {
            return roleId;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

    }


    /**
     * A non-static inner class, so each instance is tied to an enclosing WorkerListResponse and
     * cannot be created without one.
     */
    public class WorkerList {
        private int UserId;
        private int xingXing;
        private String UserNickName;
        private String UserImg;
        private String RoleName;
        private String UserTel;
        private int todayJJNum;
        private int JJNum;
        private int CaseNum;

        /**
         * Starts false for every worker.
         */
        private boolean isSelect = false;

        private ArrayList<nextDay> nextDay;

        public String getUserNickName() {
            return UserNickName;
        }

        public void setUserNickName(String userNickName) {
            UserNickName = userNickName;
        }

        public String getUserTel() {
            return UserTel;
        }

        public void setUserTel(String userTel) {
            UserTel = userTel;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }

        /**
         * Alias of getUserNickName; both read and write the same UserNickName field.
         */
        public String getNickName() {
            return UserNickName;
        }

        public void setNickName(String nickName) {
            this.UserNickName = nickName;
        }

        public String getUserImg() {
            return UserImg;
        }

        public void setUserImg(String userImg) {
            UserImg = userImg;
        }

        public String getRoleName() {
            return RoleName;
        }

        public void setRoleName(String roleName) {
            RoleName = roleName;
        }

        public int getXingXing() {
            return xingXing;
        }

        public void setXingXing(int xingXing) {
            this.xingXing = xingXing;
        }

        public int getTodayJJNum() {
            return todayJJNum;
        }

        public void setTodayJJNum(int todayJJNum) {
            this.todayJJNum = todayJJNum;
        }

        public int getJJNum() {
            return JJNum;
        }

        public void setJJNum(int jJNum) {
            JJNum = jJNum;
        }

        public int getCaseNum() {
            return CaseNum;
        }

        public void setCaseNum(int caseNum) {
            CaseNum = caseNum;
        }

        public class nextDay {
            private String Day;
            private String datas;
            private int todayNum;
            private int IsToday;

        }

    }


}
