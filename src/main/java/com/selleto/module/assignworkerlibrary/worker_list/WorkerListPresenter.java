/*
 * Loads the roles and workers for one jjid and date, keeps the selection state on the worker
 * objects, and keeps each role's selected count on its WorkerRole for the grid badges. A
 * successful load rebuilds listType with a synthetic all-roles entry at index 0, preselects any
 * ids given through setChoosedWorkerIds and counts them. Afterwards the activity calls
 * setCurrentRole and then updateWorkerListDate or setWorkerSelect, which all share allWorkerMap,
 * listType, allWorkerList and currentRole. submitAssignWorks gathers the selected user ids from
 * allWorkerMap, joins them with '|' and posts them, closing the view on success.
 */
package com.selleto.module.assignworkerlibrary.worker_list;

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

    private String jjid;
    private String wokersiteDate;
    /**
     * Role name to that role's workers; replaced on each successful load and the source for
     * getAllWorker and the per-role counts.
     */
    private Map<String, List<WorkerListResponse.WorkerList>> allWorkerMap = new HashMap<>();
    private WorkerListResponse wrokerInfo;
    /**
     * Workers currently shown; setWorkerSelect takes positions into this list.
     */
    private List<WorkerListResponse.WorkerList> allWorkerList = new ArrayList();

    /**
     * Role entries, with the all-roles entry at index 0.
     */
    private List<WorkerListResponse.WorkerRole> listType = new ArrayList<>();
    /**
     * Role selected in the grid; setWorkerSelect rewrites its count.
     */
    private WorkerListResponse.WorkerRole currentRole = null;
    /**
     * Comma-separated preselected user ids, and the indexes into allWorkerList of the workers they
     * matched.
     */
    private String workerIDs;
    private String[] positions;
    private ArrayList<String> chooseWorkerId;

    public WorkerListPresenter(WorkerListContract.View view, String jjid, String wokersiteDate) {
        super(view);
        this.jjid = jjid;
        this.wokersiteDate = wokersiteDate;
    }

    @Override
    public void getDataFromHttp() {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_WORKER_LIST_URL);
        params.addParameter("jjid", jjid);
        params.addParameter("Dates", wokersiteDate);

        XHttp.get(params, WorkerListResponse.class, new RequestCallBack<WorkerListResponse>() {
            @Override
            public void onSuccess(WorkerListResponse result) {
                wrokerInfo = result;
                // Status 1 with an empty role or worker list shows the empty page and returns
                // before the list refresh below.
                if (wrokerInfo.status == 1) {
                    if (RuleUtils.isEmptyList(wrokerInfo.getWorkerRole()) || RuleUtils.isEmptyList(wrokerInfo.getWorkerList())) {
                        view.showEmptyPage(true);
                        return;
                    }
                    view.showEmptyPage(false);
                    allWorkerMap = wrokerInfo.getAllWorkerMap();//map存储类型与工人
                    listType.clear();
                    listType.addAll(wrokerInfo.getWorkerRole());//存储所有工种
                    currentRole = getAllRoleBean();
                    // The all-roles entry goes first and becomes the current role, matching its
                    // checked flag, so a reload always starts on the unfiltered list.
                    listType.add(0, currentRole);
                    view.refreshTypeData(listType);
                    allWorkerList.clear();
                    // With preselected ids, workers are marked selected and the counts computed;
                    // without them, the plain concatenation of all roles is shown.
                    if (workerIDs != null) {
                        ArrayList<WorkerListResponse.WorkerList> newList = resetWorkerList(workerIDs);
                        allWorkerList.addAll(newList);
                        setTypeNum(positions); //更新gridview数据
                    } else {
                        allWorkerList.addAll(getAllWorker());
                    }
                } else {
                    view.showMessage(result.msg);
                }
                // Also runs after a status other than 1, redrawing the list with what it held
                // before.
                view.refreshWokerListData(allWorkerList);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_WORKER_LIST_URL);

    }

    /**
     * 根据选择的类型，更新listview
     *
     * @param roleName
     */
    @Override
    public void updateWorkerListDate(String roleName) {
        // Requires a prior successful load. The all-roles name takes the response's full worker
        // list; any other name takes that role's list from allWorkerMap.
        allWorkerList.clear();
        if ("全部".equals(roleName)) {
            allWorkerList.addAll(wrokerInfo.getWorkerList());
        } else {
            allWorkerList.addAll(allWorkerMap.get(roleName));
        }
        view.refreshWokerListData(allWorkerList);
    }

    @Override
    public void setCurrentRole(int position) {
        // position is the index in listType, so 0 picks the all-roles entry.
        currentRole = listType.get(position);
    }

    @Override
    public WorkerListResponse.WorkerRole getAllRoleBean() {
        // Role id 0, checked, count 0; its name is the value updateWorkerListDate and
        // setWorkerSelect compare against to detect the unfiltered view.
        WorkerListResponse.WorkerRole role = new WorkerListResponse.WorkerRole();
        role.setRoleId(0);
        role.setRoleName("全部");
        role.setChecked(true);
        role.count = 0;
        return role;
    }

    /**
     * 设置工人选择状态，刷新工种显示
     *
     * @param position
     */
    @Override
    public void setWorkerSelect(int position) {
        WorkerListResponse.WorkerRole typeBean = null;
        //当前工种数量 = 当前工种全部已选择数量
        int clickSelectNum = 0;
        // position indexes allWorkerList, whose flag the activity has already flipped; the current
        // role's count becomes the number selected in the shown list. E.g. with role X showing
        // workers A and B, tapping B gives X a count of 1.
        for (int i = 0; i < allWorkerList.size(); i++) {
            if (allWorkerList.get(i).isSelect()) {
                clickSelectNum++;
            }
        }
        currentRole.count = clickSelectNum;
        // In the unfiltered view, the tapped worker's own role must be recounted as well.
        if ("全部".equals(currentRole.getRoleName())) {
            //找到类型显示
            String roleName = allWorkerList.get(position).getRoleName();
            int userId = allWorkerList.get(position).getUserId();

            int n = 0;
            for (int i = 0; i < listType.size(); i++) {
                if (listType.get(i).getRoleName().equals(roleName)) {
                    typeBean = listType.get(i);
                    n = i;
                    break;
                }
            }
            //当前类型全部已选择数量
            int typeSelectNum = 0;
            // The flag is copied to the same user id in that role's map list, so the count below
            // reflects the tap whichever objects the shown list holds.
            List<WorkerListResponse.WorkerList> workerList = allWorkerMap.get(roleName);
            for (int i = 0; i < workerList.size(); i++) {
                if (userId == workerList.get(i).getUserId()) {
                    WorkerListResponse.WorkerList bean = workerList.get(i);
                    bean.setSelect(allWorkerList.get(position).isSelect());
                }
                if (workerList.get(i).isSelect()) {
                    typeSelectNum++;
                }
            }
            listType.get(n).count = typeSelectNum;
            typeBean.count = typeSelectNum;
        } else {
            // In a filtered view, the all-roles count is recomputed from every worker in
            // allWorkerMap.
            int allSelectNum = 0;
            List<WorkerListResponse.WorkerList> allWorker = getAllWorker();
            for (int i = 0; i < allWorker.size(); i++) {
                if (allWorker.get(i).isSelect()) {
                    allSelectNum++;
                }
            }
            listType.get(0).count = allSelectNum;
        }
        view.refreshTypeData(listType);
    }

    /**
     * 设置Worker默认选中
     *
     * @param ChoosedWorkerIds 选中的workerID
     * @return
     */
    private ArrayList<WorkerListResponse.WorkerList> resetWorkerList(String ChoosedWorkerIds) {
        StringBuffer sb = new StringBuffer();
        // Marks every worker whose user id is in the comma-separated list and records its index in
        // getAllWorker order. E.g. workers [A, B, C] with ids matching B and C give sb '1,2,', so
        // positions becomes ['1','2'] because split drops the trailing empty part; with no match,
        // sb is empty and positions is a single empty string.
        String[] ids = ChoosedWorkerIds.split(",");     //选中的workerid数组

        ArrayList<WorkerListResponse.WorkerList> workerLists = new ArrayList<>();
        // getAllWorker builds a new list on each call but holds the map's own objects, so
        // setSelect here also marks the workers in allWorkerMap.
        for (int i = 0; i < getAllWorker().size(); i++) {
            WorkerListResponse.WorkerList bean = getAllWorker().get(i);
            for (int j = 0; j < ids.length; j++) {                            //循环遍历workerid数组
                if (ids[j].equals(bean.getUserId() + "")) {                         //如果循环到的工人id和标记id相同
                    bean.setSelect(true);                            //该工人被标记选中
                    sb.append(i + ",");                         //记录该工人的位置
                }
            }
            workerLists.add(bean);
        }

        positions = sb.toString().split(",");

        return workerLists;
    }

    @Override
    public List<WorkerListResponse.WorkerList> getAllWorker() {
        // Concatenates each map entry's workers in the map's iteration order, so the workers of
        // one entry sit next to each other.
        List<WorkerListResponse.WorkerList> all = new ArrayList<>();
        Iterator<Map.Entry<String, List<WorkerListResponse.WorkerList>>> iter = allWorkerMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, List<WorkerListResponse.WorkerList>> entry = iter.next();
            all.addAll(entry.getValue());
        }
        return all;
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
        // Only stored here; used on the next successful load to preselect workers.
        this.workerIDs = ChoosedWorkerIds;
    }

    /**
     * 提交选择的workerList
     */
    @Override
    public void submitAssignWorks() {

        chooseWorkerId = new ArrayList<>();
        // Selection is read from allWorkerMap, which covers workers hidden by the current filter.
        // With no workers it returns silently; with none selected it shows a message; otherwise
        // ids 12 and 34 become '12|34'.
        List<WorkerListResponse.WorkerList> allWorkers = getAllWorker();

        if (RuleUtils.isEmptyList(allWorkers)) {
            return;
        }
        for (int i = 0; i < allWorkers.size(); i++) {
            if (allWorkers.get(i).isSelect()) {
                chooseWorkerId.add(allWorkers.get(i).getUserId() + "");
            }
        }
        StringBuffer sb = new StringBuffer();
        if (chooseWorkerId.size() == 0) {
            view.showMessage("还没有指派工人");
        } else {
            for (int i = 0; i < chooseWorkerId.size(); i++) {
                sb.append(chooseWorkerId.get(i));
                if (i != chooseWorkerId.size() - 1) {
                    sb.append("|");
                }
            }
            postData(sb.toString());
        }

    }

    /**
     * 提交选择的workerIds
     *
     * @param userId patern = workerId1|workerId2|workerId3
     */
    @Override
    public void postData(String userId) {
        // Sends the joined ids with the jjid, the date under 'Datas' and the logged-in user's id;
        // status 1 closes the view, and any other status or an error shows the message.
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

    /**
     * 选中后更新工种数量
     *
     * @param positionId
     */
    private void setTypeNum(String[] positionId) {

        //全部 = 所有已选择数量之和
        int allSelectNum = 0;
        // positionId holds ascending indexes into allWorkerList in resetWorkerList order. A
        // position whose role equals the previous position's role is skipped, because that role
        // has already been counted.
        for (int i = 0; i < positionId.length; i++) {
            // no worker matched the chosen ids
            if (positionId[i].isEmpty()) {
                continue;
            }
            //已选工人所对应的工种显示
            int n = 0;
            String roleName = allWorkerList.get(Integer.parseInt(positionId[i])).getRoleName();
            if (i > 0 && roleName.equals(allWorkerList.get(Integer.parseInt(positionId[i - 1])).getRoleName())) {
                continue;
            }
            int workerId = allWorkerList.get(Integer.parseInt(positionId[i])).getUserId();

            WorkerListResponse.WorkerRole typeBean = null;
            for (int j = 0; j < listType.size(); j++) {
                if (listType.get(j).getRoleName().equals(roleName)) {
                    typeBean = listType.get(j);
                    n = j;
                    break;
                }
            }

            //当前工种的选中数量
            int roleSelectNum = 0;
            // Each role's count is its number of selected workers in allWorkerMap, and the
            // all-roles count is the sum. E.g. positions ['1','2'] for B in role X and C in role Y
            // give X 1, Y 1 and all-roles 2.
            List<WorkerListResponse.WorkerList> workerList = allWorkerMap.get(roleName);
            for (int j = 0; j < workerList.size(); j++) {
                if (workerList.get(j).isSelect()) {
                    roleSelectNum++;
                    allSelectNum++;
                }
            }
            listType.get(n).count = roleSelectNum;


        }

        // Index 0 is the all-roles entry.
        listType.get(0).count = allSelectNum;

        view.refreshTypeData(listType);
    }
}
