/*
 * Loads the workers and roles for one job and date, keeps selection counts per role, and submits
 * the chosen worker ids. getDataFromHttp fills allWorkerMap, keyed by role name, and listType,
 * which gets a synthetic "全部" entry at index 0, then pushes both to the view. The shown list holds
 * either every worker or one role's workers, as switched by updateWorkerListDate. Selection lives
 * in each worker object's isSelect flag, shared with the view's lists, so setWorkerSelect and
 * setTypeNum only recount flags into role counts. submitAssignWorks reads the flags across all
 * roles and posts the chosen ids.
 */
package com.selleto.module.assignworker.worker_list;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

public class WorkerListPresenter extends WorkerListContract.Presenter {

    /**
     * Role name to that role's workers, replaced on each successful load.
     */
    private Map<String, List<WorkerListResponse.WorkerList>> allWorkerMap = new HashMap<>();
    /**
     * Workers now shown in the view, either all workers or one role's list.
     */
    private List<WorkerListResponse.WorkerList> allWorkerList = new ArrayList<>();
    /**
     * Roles shown in the grid, with the "全部" entry always at index 0 after a load.
     */
    private List<WorkerListResponse.WorkerRole> listType = new ArrayList<>();
    /**
     * The role whose badge setWorkerSelect updates. It is reset to the "全部" entry on every load.
     */
    private WorkerListResponse.WorkerRole currentRole = null;
    private WorkerListResponse wrokerInfo;
    private String jjid;
    private String wokersiteDate;
    private String workerIDs;
    /**
     * Indices into the full worker list of the workers pre-selected by resetWorkerList, stored as
     * strings.
     */
    private String[] positions;
    private ArrayList<String> chooseWorkerId;

    public WorkerListPresenter(WorkerListContract.View view, String jjid, String wokerDate) {
        super(view);
        this.jjid = jjid;
        this.wokersiteDate = wokerDate;
    }

    @Override
    public void updateWorkerListDate(String roleName) {
        allWorkerList.clear();
        // "全部" lists the response's own worker list. Any other name looks up the map, and an
        // unknown name gives null to addAll.
        if ("全部".equals(roleName)) {
            allWorkerList.addAll(wrokerInfo.getWorkerList());
        } else {
            allWorkerList.addAll(allWorkerMap.get(roleName));
        }
        view.refreshWokerListData(allWorkerList);

    }


    @Override
    public void setCurrentRole(int position) {
        currentRole = listType.get(position);
    }

    @Override
    public WorkerListResponse.WorkerRole getAllRoleBean() {
        WorkerListResponse.WorkerRole workerRole = new WorkerListResponse.WorkerRole();
        workerRole.setRoleId(0);
        workerRole.setRoleName("全部");
        workerRole.setChecked(true);
        workerRole.count = 0;
        return workerRole;
    }

    /**
     * Example in the "全部" view: a tap selects worker 7 of role X. The "全部" entry gets the number
     * of ticked rows in the full list, worker 7's copy in X's map list gets the same flag, and X's
     * badge becomes the number of selected workers in that list.
     */
    @Override
    public void setWorkerSelect(int position) {
        int count = 0;
        int rolePotion = 0;
        for (int j = 0; j < allWorkerList.size(); j++) {
            if (allWorkerList.get(j).isSelect()) {
                count += 1;
            }
        }
        // The first count is taken over the shown list only. It therefore becomes the current
        // role's badge.
        currentRole.count = count;
        //将所有选中的工人个数显示到每一个角色
        if ("全部".equals(currentRole.getRoleName())) {
            String roleName = allWorkerList.get(position).getRoleName();
            int workerId = allWorkerList.get(position).getUserId();
            WorkerListResponse.WorkerRole role = null;
            for (int i = 0; i < listType.size(); i++) {
                if (listType.get(i).getRoleName().equals(roleName)) {
                    role = listType.get(i);
                    rolePotion = i;
                    break;
                }
            }
            int roleCount = 0;
            List<WorkerListResponse.WorkerList> workerList = allWorkerMap.get(roleName);
            for (int i = 0; i < workerList.size(); i++) {
                // Workers are matched by userId, so the map's entry gets the flag even if it is a
                // different object from the shown row.
                if (workerId == workerList.get(i).getUserId()) {
                    WorkerListResponse.WorkerList worker = workerList.get(i);
                    worker.setSelect(allWorkerList.get(position).isSelect());
                }
                if (workerList.get(i).isSelect()) {
                    roleCount += 1;
                }
            }
            listType.get(rolePotion).count = roleCount;
            role.count = roleCount;
        } else {
            int allCount = 0;
            // In a single-role view, the "全部" badge is recounted over every role's workers.
            List<WorkerListResponse.WorkerList> all = getAllWorker();
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).isSelect()) {
                    allCount += 1;
                }
            }
            listType.get(0).count = allCount;
        }
        view.refreshTypeData(listType);
    }


    /*
    *   根据传来的workerId重新得到一个allWorkerList.
    *   对所有的信息进行设置，选择项进行选择
    *
    *   @param workerIds，已经选择好的workerid.由已分配过来
    * */
    private ArrayList<WorkerListResponse.WorkerList> resetWorkerList(String workerIds) {
        // Example: ids "7,9" with workers in order [5, 7, 9] ticks workers 7 and 9 and sets
        // positions to ["1", "2"]. Flags on workers that do not match are left unchanged.
        StringBuffer sb = new StringBuffer();
        String[] workerIds1 = workerIds.split(",");
        ArrayList<WorkerListResponse.WorkerList> workerList = new ArrayList<WorkerListResponse.WorkerList>();
        for (int i = 0; i < getAllWorker().size(); i++) {
            WorkerListResponse.WorkerList workers = getAllWorker().get(i);
            for (int j = 0; j < workerIds1.length; j++) {
                if (workerIds1[j].equals(workers.getUserId() + "")) {
                    workers.setSelect(true);
                    sb.append(i + ",");
                }
            }
            workerList.add(workers);
        }
        // With no match, positions is an empty array, so setTypeNum then writes 0 to the "全部"
        // entry.
        positions = sb.length() > 0 ? sb.toString().split(",") : new String[0];

        return workerList;
    }

    //得到所有的工人信息。
    @Override
    public List<WorkerListResponse.WorkerList> getAllWorker() {
        // Concatenates the map's lists in HashMap iteration order. Each call builds a new list but
        // holds the same worker objects, so their flags are shared.
        List<WorkerListResponse.WorkerList> worker = new ArrayList<>();
        //使用迭代器对map进行遍历
        Iterator<Map.Entry<String, List<WorkerListResponse.WorkerList>>> iter = allWorkerMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, List<WorkerListResponse.WorkerList>> entry = iter.next();
            worker.addAll(entry.getValue());
        }
        return worker;
    }


    @Override
    public void getDataFromHttp() {

        view.showLoadingDialog();

        RequestParams params = new RequestParams(API.GET_WORKER_LIST_URL);
        params.addParameter(WorkerListActivity.KEY_JJID, jjid);
        params.addParameter(WorkerListActivity.KEY_DATE, wokersiteDate);

        XHttp.get(params, WorkerListResponse.class, new RequestCallBack<WorkerListResponse>() {
            @Override
            public void onSuccess(WorkerListResponse result) {
                wrokerInfo = result;
                if (wrokerInfo.status == 1) {
                    // An empty role list or worker list shows the empty page and returns before
                    // the view's lists are refreshed.
                    if (RuleUtils.isEmptyList(wrokerInfo.getWorkerRole()) || RuleUtils.isEmptyList(wrokerInfo.getWorkerList())) {
                        view.showEmptyPage(true);
                        return;
                    } else {
                        view.showEmptyPage(false);
                    }
                    allWorkerMap = wrokerInfo.getAllWorkerMap();
                    listType.clear();
                    listType.addAll(wrokerInfo.getWorkerRole());

                    // The "全部" entry is created checked and placed first, so every load starts
                    // with all workers selected in the grid.
                    currentRole = getAllRoleBean();

                    listType.add(0, currentRole);
                    view.refreshTypeData(listType);

                    allWorkerList.clear();

                    // allWorkerList is filled with resetWorkerList's result first because
                    // setTypeNum indexes it with the positions computed there.
                    if (workerIDs != null) {
                        ArrayList<WorkerListResponse.WorkerList> workerList = resetWorkerList(workerIDs);
                        allWorkerList.addAll(workerList);
                        setTypeNum(positions);
                    } else {
                        allWorkerList.addAll(getAllWorker());
                    }
                } else {
                    view.showMessage(result.msg);
                }
                // Also runs when status is not 1, and then pushes whatever allWorkerList still
                // holds.
                view.refreshWokerListData(allWorkerList);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());

            }

            @Override
            public void onFinish() {
                // Runs after success or error, so the loading dialog opened above is always
                // closed.
                view.hindLoadingDialog();
            }
        }, API.GET_WORKER_LIST_URL);
    }


    @Override
    public void start() {
        getDataFromHttp();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void setChoosedWorkerIds(String ChoosedWorkerIds) {
        workerIDs = ChoosedWorkerIds;
    }

    @Override
    public void submitAssignWorks() {

        chooseWorkerId = new ArrayList<String>();
        List<WorkerListResponse.WorkerList> selectWorkers = getAllWorker();
        // Returns without a message when no workers are loaded.
        if (RuleUtils.isEmptyList(selectWorkers)) {
            return;
        }
        for (int i = 0; i < selectWorkers.size(); i++) {
            if (selectWorkers.get(i).isSelect()) {
                chooseWorkerId.add(selectWorkers.get(i).getUserId() + "");
            }
        }
        // Selected ids are joined with "|", so workers 7 and 9 become "7|9". With none selected, a
        // message is shown instead of posting.
        StringBuffer sb = new StringBuffer();
        if (chooseWorkerId.size() != 0) {
            for (int i = 0; i < chooseWorkerId.size(); i++) {
                sb.append(chooseWorkerId.get(i));
                if (i != (chooseWorkerId.size() - 1)) {
                    sb.append("|");
                }
            }
            postData(sb.toString());
        } else {
            view.showMessage("还没有指派工人");
        }
    }

    @Override
    public void postData(String userId) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.POST_ASSIGN_WORKER);
        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("UserId", userId);
        params.addParameter("Jjid", jjid);
        params.addParameter("Datas", wokersiteDate);
        params.addParameter("adminid", UserHelper.getUser().id);

        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    // On success the view's finish() runs, which in WorkerListActivity sets the
                    // result code before closing.
                    view.finish();
                } else {
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    /*
    * 设置每个角色的工作数量
    * */
    private void setTypeNum(String[] positionId) {
        WorkerListResponse.WorkerRole role;
        List<WorkerListResponse.WorkerList> workerList;
        int allCount = 0;
        // Positions follow getAllWorker order, where each map list lies together. Skipping an
        // entry whose role matches the previous entry's avoids counting a role twice, for example
        // when positions ["1", "2"] both belong to role X.
        for (int i = 0; i < positionId.length; i++) {
            String roleName = allWorkerList.get(Integer.parseInt(positionId[i])).getRoleName();
            role = null;
            int rolePotion = 0;
            //找到符合条件的角色
            if ((i > 0) && (roleName.equals(allWorkerList.get(Integer.parseInt(positionId[i - 1])).getRoleName()))) {
                continue;
            } else {
                int workerId = allWorkerList.get(Integer.parseInt(positionId[i])).getUserId();
                for (int j = 0; j < listType.size(); j++) {
                    if (listType.get(j).getRoleName().equals(roleName)) {
                        role = listType.get(j);
                        rolePotion = j;
                        break;
                    }
                }
                //如果能够保证allWorkerList中的数据和map内的数据一一对应，那么可以避免此次循环比较。
                int roleCount = 0;
                workerList = allWorkerMap.get(roleName);
                for (int j = 0; j < workerList.size(); j++) {
                    if (workerList.get(j).isSelect()) {
                        roleCount += 1;
                        allCount += 1;
                    }
                }
                listType.get(rolePotion).count = roleCount;
            }
        }
        listType.get(0).count = allCount;
        view.refreshTypeData(listType);
    }


}
