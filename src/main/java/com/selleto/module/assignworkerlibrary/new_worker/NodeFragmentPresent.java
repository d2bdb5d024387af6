/*
 * Presenter that moves work-site data between LocalNodeService and the node view. save hands a
 * whole WorkSiteResponse to local storage under a jj id, and getLocalinfo reads the header, person
 * list and craft steps back for that same id and pushes them to the view. The person list read
 * last is kept in a field between calls.
 */
package com.selleto.module.assignworkerlibrary.new_worker;

import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;

import java.util.ArrayList;
import java.util.List;

public class NodeFragmentPresent extends NodeContract.Presenter {
    List<WorkSiteResponse.JJListBean.PersonBean> personListBeen = new ArrayList<>();

    public NodeFragmentPresent(NodeContract.View view) {
        super(view);
    }

    @Override
    public void get(String[] auotSelectIds) {

    }

    @Override
    public void save(WorkSiteResponse nodeResponse, String jjid) {
        LocalNodeService.saveCraftStepBean(nodeResponse, jjid);
    }

    @Override
    public void getnode() {

    }

    @Override
    public void getLocalinfo(String jjid) {
        WorkSiteResponse.JJListBean jjListBean = LocalNodeService.getJJinfo(jjid);
        personListBeen = LocalNodeService.getPersonList(jjid);
        List<WorkSiteResponse.JJListBean.CraftStepBean> crafts = LocalNodeService.getCraftStepList(jjid);
        // The header's person list is replaced, not merged, with the separately stored people, so
        // the header the view gets shows exactly the getPersonList result; jjListBean and its
        // person list must be non-null here or this line throws.
        jjListBean.person.clear();
        jjListBean.person.addAll(personListBeen);
        // The header is pushed before the craft steps, both from the same jjid.
        view.setLoaclDataHead(jjListBean);
        view.setLoaclDataCraftStep(crafts);

    }


    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }


}
