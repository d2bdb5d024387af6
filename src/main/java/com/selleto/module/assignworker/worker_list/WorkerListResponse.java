/*
 * Models the worker-list response from the server and groups its workers by role. The inherited
 * status and msg fields sit beside a title, a list of roles and a list of workers, each with bean
 * accessors. getAllWorkerMap joins the two lists by exact role-name match to build a
 * role-to-workers map. WorkerRole also keeps the selection state that the role picker screen
 * toggles and reads.
 */
package com.selleto.module.assignworker.worker_list;

import com.selleto.lib.common.http.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * status and msg are inherited from BaseResponse; this class only adds accessors for them, and the
 * role-selection screen checks that status equals 1 before it uses workerRole.
 */
public class WorkerListResponse extends BaseResponse {
    public String title;
    /**
     * Role entries keyed by roleName; getAllWorkerMap makes one map key per entry here.
     */
    public ArrayList<WorkerRole> workerRole;
    /**
     * Workers whose role name matches no entry in workerRole are left out of getAllWorkerMap's
     * result.
     */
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
        return "WorkerInfo [status=" + status + ", msg=" + msg + ", title=" + title + ", workerRole=" + workerRole + ", workerList=" + workerList + "]";
    }

    /**
     * Static, so it can be built without an enclosing response; isChecked is public and the role
     * adapter reads it directly to pick the row icon.
     */
    public static class WorkerRole {
        public int roleId;
        public String roleName;
        public int count;
        /**
         * Mutable UI state kept on the data item so a recycled row is redrawn with the right icon
         * on rebind.
         */
        public boolean isChecked;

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

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }
    }


    /**
     * Non-static inner class, so each instance is tied to an enclosing WorkerListResponse.
     */
    public class WorkerList {
        private int UserId;
        private String UserNickName;
        private String UserImg;
        private String RoleName;
        private boolean isSelect = false;
        private ArrayList<nextDay> nextDay;
        private int todayJJNum;
        private int JJNum;
        private int CaseNum;
        private String UserTel;
        private int xingXing;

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
         * Reads and writes the same UserNickName field as getUserNickName and setUserNickName.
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

        public void setJJNum(int JJNum) {
            this.JJNum = JJNum;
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
            private int IsToday;
            private int todayNum;
        }
    }

    // Groups the workers by role name, one entry per role.
    public Map<String, List<WorkerList>> getAllWorkerMap() {
        // Needs workerRole and workerList to be non-null. The outer loop runs once per role and
        // the inner loop scans every worker, so the cost is roles times workers. Example: roles A
        // and B with workers x(A), y(B), z(A) give A to [x, z] and B to [y].
        Map<String, List<WorkerList>> resMap = new HashMap<>();
        for (int i = 0; i < workerRole.size(); i++) {
            String roleName = workerRole.get(i).getRoleName();
            // A fresh list per role, so a role with no workers still gets an empty list rather
            // than no key.
            List<WorkerList> tempic = new ArrayList<WorkerList>();
            for (int j = 0; j < workerList.size(); j++) {
                // Matching uses equals, so it is exact and case-sensitive.
                if (roleName.equals(workerList.get(j).getRoleName())) {
                    tempic.add(workerList.get(j));
                }
            }
            // If two roles share a name, the later put replaces the earlier entry, but both lists
            // hold the same workers, so the result is the same.
            resMap.put(roleName, tempic);
        }
        return resMap;
    }
}
