/*
 * Contact picker for adding people to a group. initView wires the pull-to-refresh list, the search
 * box and the letter side bar, then requests the contact list. The response is parsed into
 * mLinkMan; each contact gets a sort letter from the first character CharacterParser.getSelling
 * returns for its nickname; the list is then sorted and handed to a new GroupAddPersonAdapter.
 * Typing in the search box filters mLinkMan's list and replaces the adapter's data. Selection
 * state lives on each LinkmanInfo and is changed by the adapter.
 */
package com.selleto.communicate.group.chat_new.personnel;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.selleto.communicate.R;
import com.selleto.communicate.group.utils.CharacterParser;
import com.selleto.communicate.group.view.ClearEditText;
import com.selleto.communicate.group.view.SideBar;
import com.selleto.communicate.utils.JacksonJsonUtil;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.api.ApiConfig;
import com.selleto.module.authentic.UserHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description: 添加群组人员 （该页可选择联系人 分选中和不选中）
 * <p>
 */

public class GroupAddPersonActivity extends BaseActivity {

    public static final String SELECT_MODE = "selectMode";
    public static final String AUTO_SELECT_IDS = "autoSelectIds";
    public static final String ALL_CONTACTS = "allContacts";


    SideBar             sideBar;
    TextView            textDialog;
    PullableListView    lvList;
    PullableRelativeLayout prlContent;
    PullToRefreshLayout refreshView;
    ClearEditText       chat_edt_sousou;


    private LinkmanResponse           mLinkMan;
    private GroupAddPersonAdapter mListAdapter;

    private String[] autoSelectIds;
    private boolean  selectMode;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_group_add_person;
    }


    @Override
    public void initVariable() {
    }

    @Override
    public void initView() {
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        textDialog = (TextView) findViewById(R.id.dialog);
        lvList = (PullableListView) findViewById(R.id.lv_list);
        prlContent = (PullableRelativeLayout) findViewById(R.id.prl_content);
        refreshView = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        chat_edt_sousou = (ClearEditText) findViewById(R.id.chat_edt_sousou);
        initTitle();
        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                // A pull gesture is allowed only when the list itself can scroll no further in
                // that direction.
                return lvList.canPullDown();
            }
        });
        prlContent.setOnCheckPullUpListener(new PullableRelativeLayout.OnCheckPullUpListener() {
            @Override
            public boolean onCheckPullUp() {
                return lvList.canPullUp();
            }
        });
        // Only pull-down refresh is used. Pull-up is disabled, and each refresh calls getData
        // again.
        lvList.setCanPullUp(false);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

        chat_edt_sousou.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before the first response arrives is ignored, since filterData reads
                // mLinkMan's list.
                if (mLinkMan == null) {
                    return;
                }
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        getData();
    }

    private void getData() {
        HttpParams params = new HttpParams();
        params.put("UserId", UserHelper.getUser().id);
        params.put("type","all");
        // Sends a GET with the signed-in user's UserId and type=all. The request is tagged with
        // this activity, so it can be cancelled through OkGo by that tag.
        OkGo.get(ApiConfig.API_IP + "api/ComClerk/LinkMan.aspx")
                .params(params)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.e("onSuccess=" + s);
                        parseGetData(s.toString().trim());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Logger.w("onError=");
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The refresh indicator is closed when the request starts, not when the
                        // response arrives.
                        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                        Logger.w("onBefore=");
                    }

                    @Override
                    public void onAfter(@Nullable String s, @Nullable Exception e) {
                        super.onAfter(s, e);
                        Logger.w("onAfter=");
                    }
                });
    }


    private void parseGetData(String result) {
        // Any exception while parsing the JSON or building the list is caught and only printed.
        try {
            mLinkMan = (LinkmanResponse) JacksonJsonUtil.jsonToBean(result, LinkmanResponse.class);
            // A new adapter is built for every successful response, so a refresh discards
            // selections made on the earlier list.
            mListAdapter = new GroupAddPersonAdapter(this,mLinkMan.androidLinkManInfo);

            // sort must run before filterData(""), because it fills in the sort letters that
            // PinyinComparator and the adapter's section lookup both read.
            sort(mLinkMan);
            filterData("");
            lvList.setAdapter(mListAdapter);
            //初始化数据和设置适配器
            sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String s) {
                    //该字母首次出现的位置
                    int position = mListAdapter.getPositionForSection(s.charAt(0));
                    // The section is the touched letter's char code. A result of -1 means no
                    // contact has that letter, so the list does not move.
                    if (position != -1)
                        lvList.setSelection(position);
                }
            });
            Logger.e("mLinkMan.Msg="+mLinkMan.Msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<LinkmanResponse.LinkmanInfo> filterDateList = new ArrayList<>();

        // With an empty filter, mLinkMan's own list is used and sorted in place. Otherwise a new
        // list holds only the matches.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = mLinkMan.androidLinkManInfo;
        } else {
            filterDateList.clear();
            for (LinkmanResponse.LinkmanInfo user : mLinkMan.androidLinkManInfo) {
                String name = user.UserNickName;
                // A contact matches when the text occurs anywhere in its nickname, or when
                // getSelling of the nickname starts with the text.
                if (name.indexOf(filterStr.toString()) != -1 || CharacterParser.getInstance().getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(user);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, new PinyinComparator());
        refreshContactsList(filterDateList);
    }


    @Override
    public void initData() {

    }

    /**
     * Orders contacts by sort letter, with "@" before everything and "#" after everything else;
     * other letters compare as strings. The special cases are needed because "#" has a lower char
     * code than "A". For example, ["#","B","@","A"] sorts to ["@","A","B","#"].
     */
    public class PinyinComparator implements Comparator<LinkmanResponse.LinkmanInfo> {

        /**
         * 这是从小到大的排序顺序，即“#”排在末尾
         */
        @Override
        public int compare(LinkmanResponse.LinkmanInfo o1, LinkmanResponse.LinkmanInfo o2) {
            if (o1.getSortLetters().equals(o2.getSortLetters())) {
                return 0;
            } else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
                return -1;
            } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
                return 1;
            } else {
                return o1.getSortLetters().compareTo(o2.getSortLetters());
            }
        }
    }


    /**
     * Gives each contact that lacks a letter the upper-cased first character of its getSelling
     * value when that character is A–Z, and "#" otherwise. For example, "li" gives "L", a leading
     * digit gives "#", and an empty result gives "#". Contacts that already have a letter keep it.
     * The backing list is then sorted in place.
     */
    public void sort(LinkmanResponse mLinkman) {
        for (int i = 0; i < mLinkman.androidLinkManInfo.size(); i++) {
            LinkmanResponse.LinkmanInfo u = mLinkman.androidLinkManInfo.get(i);
            if (TextUtils.isEmpty(u.getSortLetters())) {
                String pinyin = CharacterParser.getInstance().getSelling(u.UserNickName);
                if (pinyin.length() > 0) {
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    if (sortString.matches("[A-Z]")) {
                        u.setSortLetters(sortString.toUpperCase());
                    } else {
                        u.setSortLetters("#");
                    }
                } else {
                    u.setSortLetters("#");
                }

            }
        }

        Collections.sort(mLinkman.androidLinkManInfo, new PinyinComparator());
    }



    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("选择联系人");
        mTopBar.setRightText("确定", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
            }
        });
    }

    public void refreshContactsList(List<LinkmanResponse.LinkmanInfo> datas) {
        // After replaceData, the adapter's section lookups scan the new list.
        mListAdapter.replaceData(datas);
    }
}
