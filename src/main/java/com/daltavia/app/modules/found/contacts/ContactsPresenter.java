/*
 * Loads, sorts, filters and marks contacts for the contacts screen, then pushes the results to the
 * view. start prefers the list held by ContactsService and falls back to getContactsFromHttp,
 * which saves the server list through ContactsService and reads it back. Both paths run sort and
 * then either autoSelectContacts or a plain refresh. getSelectedIds must run before getGroupName,
 * because it builds the name that getGroupName trims.
 */
package com.daltavia.app.modules.found.contacts;

import android.text.TextUtils;

import com.selleto.lib.common.utils.NetUtils;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.APP;
import com.daltavia.app.common.utils.CharacterParser;
import com.daltavia.app.modules.found.contacts.service.ContactsService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactsPresenter extends ContactsContract.Presenter {

    /**
     * Holds the list every operation works on; it is never null after construction unless
     * setLocalData is given null.
     */
    private LinkmanResponse mLinkman;
    /**
     * Ids to mark as auto-selected after each load; set through setSelectContacts.
     */
    private String[] autoSelectIds;//自动选中部分选择项
    private String groupName= "群聊";//自动生成群聊名称

    public ContactsPresenter(ContactsContract.View view) {
        super(view);
        mLinkman = new LinkmanResponse();
    }

    @Override
    public void setSelectContacts(String[] auotSelectIds) {
        autoSelectIds = auotSelectIds;
    }

    @Override
    public void setLocalData(LinkmanResponse linkMan) {
        mLinkman = linkMan;
    }

    @Override
    public void getContactsFromHttp() {
        // The loading dialog is hidden again in both the success and the failure callbacks.
        view.showLoadingDialog();
        ContactsManager.syncContacts("" + UserHelper.getUser().id, new ContactsManager.OnLoadContacts() {
            @Override
            public void onLoadSuccess(LinkmanResponse result) {
                if (result.Status == 1) {
                    // The server list is stored first and then read back, so the list shown is
                    // whatever ContactsService holds after the refresh.
                    ContactsService.refreshAndroidLinkManInfo(result.androidLinkManInfo);

                    mLinkman = result;
                    mLinkman.androidLinkManInfo = ContactsService.getAndroidLinkManInfo();
                    sort();
                    // autoSelectContacts ends with its own refreshContactsList, so the view is
                    // refreshed in exactly one of the two branches.
                    if (autoSelectIds != null && autoSelectIds.length > 0) {
                        autoSelectContacts(autoSelectIds);
                    } else {
                        view.refreshContactsList(mLinkman.androidLinkManInfo);
                    }
                } else {
                    view.showMessage(result.Msg);
                }
                view.stopLoading();
                view.hindLoadingDialog();
            }
            @Override
            public void onLoadFailed(String erro) {
                view.showMessage(erro);
                view.stopLoading();
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void filterData(String filterStr) {
        List<LinkmanResponse.LinkmanInfo> filterDateList = new ArrayList<>();
        // An empty filter means showing everything. If nothing is loaded yet, it triggers a fetch,
        // or a local read when offline, and returns without refreshing the view.
        if (TextUtils.isEmpty(filterStr)) {
            if (mLinkman == null) {
                if (NetUtils.isConnected(APP.app)) {
                    getContactsFromHttp();
                } else {
                    List<LinkmanResponse.LinkmanInfo> linkmanInfoList = ContactsService.getAndroidLinkManInfo();
                    if (linkmanInfoList != null) {
                        mLinkman = new LinkmanResponse();
                        mLinkman.androidLinkManInfo = linkmanInfoList;
                    } else {
                        view.showMessage("本地暂无数据，请联网请求数据！");
                    }
                }
                return;
            } else {
                // This is the presenter's own list, not a copy, so the sort below reorders
                // mLinkman in place.
                filterDateList = mLinkman.androidLinkManInfo;
            }
        } else {
            filterDateList.clear();
            for (LinkmanResponse.LinkmanInfo user : mLinkman.androidLinkManInfo) {
                String name = user.UserNickName;
                // A contact matches if the nickname contains the text or the spelling string from
                // CharacterParser starts with it. For example, "li" matches a name whose spelling
                // begins "li".
                if (name.indexOf(filterStr.toString()) != -1
                        || CharacterParser.getInstance().getSelling(name).startsWith(
                        filterStr.toString())) {
                    filterDateList.add(user);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, new PinyinComparator());
        view.refreshContactsList(filterDateList);
    }

    @Override
    public void autoSelectContacts(String[] auotSelectIds) {
        // A null or empty id array leaves statuses unchanged and does not refresh the view.
        if (auotSelectIds == null || auotSelectIds.length == 0) return;
        int selectCount = 0;
        for (LinkmanResponse.LinkmanInfo linkmanInfo : mLinkman.androidLinkManInfo) {
            // Stops early once every id has been matched. With duplicate ids such as {"12","12"},
            // the count reaches only 1, so the whole list is scanned.
            if (selectCount == auotSelectIds.length) break;
            for (String removeId : auotSelectIds) {
                // Ids arrive as strings and DFUserId is an int, so the int is turned into a string
                // for the comparison.
                if (removeId.equals("" +linkmanInfo.DFUserId)) {
                    linkmanInfo.selectStatus = LinkmanResponse.LinkmanInfo.STATUS_AUTO_SELECT;
                    selectCount ++;
                    break;
                }
            }
        }
        view.refreshContactsList(mLinkman.androidLinkManInfo);
    }

    @Override
    public void start() {
        // The list held by ContactsService is tried first; a null list means none is stored.
        List<LinkmanResponse.LinkmanInfo> linkmanInfoList = ContactsService.getAndroidLinkManInfo();
        if (linkmanInfoList != null) {
            mLinkman.androidLinkManInfo = linkmanInfoList;
            sort();
            if (autoSelectIds != null && autoSelectIds.length > 0) {
                autoSelectContacts(autoSelectIds);
            } else {
                view.refreshContactsList(mLinkman.androidLinkManInfo);
            }
            view.stopLoading();
        } else {
            // Without stored data or a connection, the view only gets a message, and stopLoading
            // is not called on this path.
            if (NetUtils.isConnected(APP.app)) {
                getContactsFromHttp();
            } else {
                view.showMessage("本地暂无数据，请联网请求数据！");
            }
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public void sort() {
        // 为缺少首字母的联系人补全首字母
        for (int i = 0; i < mLinkman.androidLinkManInfo.size(); i++) {
            // Only contacts without sort letters are filled in, so letters already stored or
            // parceled are kept.
            LinkmanResponse.LinkmanInfo u = mLinkman.androidLinkManInfo.get(i);
            if (TextUtils.isEmpty(u.getSortLetters())) {

                //获得汉字首字母
                String pinyin = CharacterParser.getInstance().getSelling(u.UserNickName);
                // 不是空
                if (pinyin.length() > 0) {
                    // 大写
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    // 是不是英文
                    if (sortString.matches("[A-Z]")) {
                        // For example, a spelling "wang" gives "W"; a spelling starting with a
                        // digit or a symbol falls to "#".
                        u.setSortLetters(sortString.toUpperCase());
                    } else {
                        u.setSortLetters("#");//头部是特殊字符的，用#表示字母
                    }

                } else {
                    u.setSortLetters("#");//首字母是特殊符号，用#表示字母
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(mLinkman.androidLinkManInfo, new PinyinComparator());
    }

    @Override
    public ArrayList<String> getSelectedIds(){
        // Rebuilds the group name from scratch on every call. Only manual selections count;
        // auto-selected contacts are left out.
        groupName = "";
        ArrayList<String> ids = new ArrayList<>();
        for (LinkmanResponse.LinkmanInfo linkmanInfo : mLinkman.androidLinkManInfo) {
            if (linkmanInfo.selectStatus == LinkmanResponse.LinkmanInfo.STATUS_MANUAL_SELECT) {
                ids.add("" + linkmanInfo.DFUserId);
                // Each name is followed by "、", which leaves a trailing separator for getGroupName
                // to remove.
                groupName += linkmanInfo.UserNickName + "、";
            }
        }
        return ids;
    }

    @Override
    public String getGroupName() {
        // Drops the trailing separator. For example, "A、B、" becomes "A、B".
        if(groupName.length() > 0){
            groupName = groupName.substring(0, groupName.length() -1 );
        }
        // The name is capped at 20 chars after the separator is removed.
        if (groupName.length() > 20) {
            groupName = groupName.substring(0, 20);
        }
        return groupName;
    }

    public class PinyinComparator implements Comparator<LinkmanResponse.LinkmanInfo> {

        @Override
        public int compare(LinkmanResponse.LinkmanInfo o1, LinkmanResponse .LinkmanInfo o2) {
            // "@" sorts before everything and "#" after everything; other letters compare as
            // strings. For example, "B" vs "#" returns -1, so "#" contacts end up last.
            if (o1.getSortLetters().equals(o2.getSortLetters())) {
                return 0;
            } else if (o1.getSortLetters().equals("@")
                    || o2.getSortLetters().equals("#")) {
                return -1;
            } else if (o1.getSortLetters().equals("#")
                    || o2.getSortLetters().equals("@")) {
                return 1;
            } else {
                return o1.getSortLetters().compareTo(o2.getSortLetters());
            }
        }

    }
}
