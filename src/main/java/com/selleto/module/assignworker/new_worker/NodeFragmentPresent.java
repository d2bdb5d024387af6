/*
 * Presenter for the node screen that stores a WorkSiteResponse for a project through
 * LocalNodeService, and reads the locally stored header, person list and craft steps back into the
 * view. Only save and getLocalinfo have bodies.
 */
package com.selleto.module.assignworker.new_worker;

import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;

import java.util.ArrayList;
import java.util.List;

public class NodeFragmentPresent extends NodeContract.Presenter {
    /**
     * Replaced on each getLocalinfo call with the locally stored person list.
     */
    List<WorkSiteResponse.JJListBean.PersonBean> personListBeen = new ArrayList<>();

    public NodeFragmentPresent(NodeContract.View view) {
        super(view);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void get(String[] auotSelectIds) {

    }

    @Override
    public void save(WorkSiteResponse nodeResponse, String jjid) {
        // Storage is delegated to LocalNodeService, keyed by jjid.
        LocalNodeService.saveCraftStepBean(nodeResponse, jjid);
    }

    @Override
    public void getnode() {


    }

    @Override
    public void getLocalinfo(String jjid) {
        //获取本地的头部配置
        WorkSiteResponse.JJListBean jJinfo = LocalNodeService.getJJinfo(jjid);
        personListBeen = LocalNodeService.getPersonList(jjid);
        //获取本地的详情配置
        List<WorkSiteResponse.JJListBean.CraftStepBean> craftStepList = LocalNodeService.getCraftStepList(jjid);
        // The header's person list is overwritten with the separately stored person list, so the
        // view sees those persons; jJinfo must not be null here.
        jJinfo.person.clear();
        jJinfo.person.addAll(personListBeen);
        // The header is pushed to the view before the craft steps.
        view.setLoaclDataHead(jJinfo);
        view.setLoaclDataCraftStep(craftStepList);


    }
}
