package com.daltavia.app.modules.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.communicate.push.EventNewMsgArrived;
import com.selleto.communicate.push.EventReadMsg;
import com.selleto.customer.activity.CustomerTodayRemindActivity;
import com.selleto.customer.fragment.CustomerListFragment;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.permission.PermissionsManager;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.view.NoScrollViewPager;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.person.PersonListResponse;
import com.selleto.module.um.share.ShareManager;
import com.selleto.module.update.CheckUpdateUtils;
import com.selleto.module.update.DownloadService;
import com.selleto.module.update.event.UpdateEvent;
import com.selleto.module.worksitelistlibrary.today_remind.TodayRemindActivity;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.event.CustomerListTodayRemindShowEvent;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.event.TodayRemindRefreshEvent;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.event.TodayRemindShowEvent;
import com.selleto.module.worksitelistlibrary.today_remind.utils.BardgUtils;
import com.selleto.module.worksitelistlibrary.today_remind.utils.BargeEvent;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.daltavia.app.R;
import com.daltavia.app.modules.communicate.GroupListFragment;
import com.daltavia.app.modules.found.FoundActivity;
import com.daltavia.app.modules.found.documentary.DocumentaryMainActivity;
import com.daltavia.app.modules.main.main_page.MainContract;
import com.daltavia.app.modules.main.main_page.MainPageFragment;
import com.daltavia.app.modules.main.main_page.MainPresenter;
import com.daltavia.app.modules.worksite.ECWorksiteFragment;
import com.selleto.lib.common.utils.StringUtils;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.x;

public class MainActivity extends BaseActivity implements MainContract.View, TodayRemindActivity.OnNumset, CustomerTodayRemindActivity.OnCrmNumSet {

    public static final int REQUEST_SELECT_PERSON = 0x386;

    NoScrollViewPager main_pager;
    TextView tv_tab_main;
    TextView tv_tab_customer;
    TextView tv_tab_main_mywork;
    TextView tv_tab_main_communicate;
    TextView tv_communicate_num;//未读消息数
    TextView tv_tab_main_found;
    MainContract.Presenter mPresenter;
    private List<TextView> tvList;
    private String TAG = MainActivity.class.getSimpleName();
    private MainPageFragment mainPageFragment;
    private CustomerListFragment myCustomerFragment;
    private ECWorksiteFragment myWorksiteFragment;
    private GroupListFragment communicateFragment;
    private MainPagerAdapter pagerAdapter;
    private String[] titleArr = {"云管控", "我的客户", "我的工地", "工地沟通", "发现"};
    private int lastViewPageIndex;
    private boolean isDown;
    private String downloadUrl;
    private String apk_name;
    private static ArrayList<PersonListResponse.UserListBean> selectPerson;
    private int firstCrm = 1;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        notificationClick(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        selectPerson = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }


    @Override
    public void initVariable() {
        main_pager = (NoScrollViewPager) findView(R.id.main_pager);
        tv_tab_main = (TextView) findView(R.id.tv_tab_main);
        tv_tab_customer = (TextView) findView(R.id.tv_tab_customer);
        tv_tab_main_mywork = (TextView) findView(R.id.tv_tab_main_mywork);
        tv_tab_main_communicate = (TextView) findView(R.id.tv_tab_main_communicate);
        tv_communicate_num = (TextView) findView(R.id.tv_communicate_num);
        tv_tab_main_found = (TextView) findView(R.id.tv_tab_main_found);
        mPresenter = new MainPresenter(this);
        tv_communicate_num.setVisibility(View.INVISIBLE);
        tvList = new ArrayList<>();
        tvList.add(tv_tab_main);
        tv_tab_main.setSelected(true);
        tvList.add(tv_tab_customer);
        tvList.add(tv_tab_main_mywork);
        tvList.add(tv_tab_main_communicate);
        tvList.add(tv_tab_main_found);
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkCameraPermission();
                checkUpdate();
            }
        }, 1000);
    }

    @Override
    public void initView() {
        initTitle();
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        initMainFragment();
        initCustomer();
        setSwipeBackEnable(false);
        myWorksiteFragment = new ECWorksiteFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_SHOW_BELL", true);
        myWorksiteFragment.setArguments(bundle);
        initCommunicate();
        initClickEvent();
        pagerAdapter.fs.add(mainPageFragment);
        pagerAdapter.fs.add(myCustomerFragment);
        pagerAdapter.fs.add(myWorksiteFragment);
        pagerAdapter.fs.add(communicateFragment);
        main_pager.setAdapter(pagerAdapter);
        main_pager.setOffscreenPageLimit(4);
        main_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                refreshFootTab(position);
                switch (position) {
                    case 0:
                        showMainPageTitle();
                        break;
                    case 1:
                        showMyCustomerTitle();
                        break;
                    case 2:
                        showWorksiteTitle();
                        break;
                    case 3:
                        showCommunicateTitle();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initTabMyWorkClick();
    }

    private void checkCameraPermission() {
        PermissionsManager.getInstance(this).setOnPermissionListener(new PermissionsManager.OnPermissionListener() {
            @Override
            public void noCamera() {
                showNoPermission("没有拍照权限，我们将无法为您继续服务。");
            }

            @Override
            public void noVoice() {
                showNoPermission("没有录音权限，我们将无法为您继续服务。");
            }
        }).requestPermission();
    }

    private boolean isShowPermissionDialog;

    private void showNoPermission(String msg) {
        if (isShowPermissionDialog) {
            return;
        }
        EJAlertDialog noPermissionDialog = new EJAlertDialog(this);
        noPermissionDialog.setTitle("温馨提醒");
        noPermissionDialog.setMessage(msg);
        noPermissionDialog.setButton(0, "设置权限", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isShowPermissionDialog = false;
                PermissionsManager.getInstance(MainActivity.this).startAppSettings();
            }
        });
        noPermissionDialog.setButton(1, "设置好了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isShowPermissionDialog = false;
                checkCameraPermission();
            }
        });
        noPermissionDialog.setCancelable(false);
        noPermissionDialog.show();
        isShowPermissionDialog = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsManager.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults,
                new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode) {

                    }

                    @Override
                    public void onFailed(int requestCode) {
                        showNoPermission("没有必要权限，我们将无法为您继续服务。");
                    }
                });
    }

    public void checkUpdate() {
        CheckUpdateUtils.getInstance().checkUpdate(this, 3);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void getDownLoadServiceToMain(UpdateEvent updateEvent) {
        if (updateEvent == null) {
            return;
        }
        this.apk_name = updateEvent.getApk_name();
        this.downloadUrl = updateEvent.getDownloadUrl();
        if (updateEvent.getAppId() == 3)
            isDown = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isDown) {
            isDown = false;
            Intent intent = new Intent(this, DownloadService.class);
            intent.putExtra("updateUrl", downloadUrl);
            intent.putExtra("apk_name", apk_name);
            startService(intent);
        }
        BardgUtils.onResume();
        //计划提醒徽章 刷新
        EventBus.getDefault().post(new TodayRemindRefreshEvent());
        if (isStopActivity) {
            isStopActivity = false;
            //计划提醒徽章 显示
            EventBus.getDefault().post(new TodayRemindShowEvent());
        }
        if (CustomerTodayRemindActivity.isStopActivity) {
            CustomerTodayRemindActivity.isStopActivity = false;
            //计划提醒徽章 显示
            EventBus.getDefault().post(new CustomerListTodayRemindShowEvent());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        BardgUtils.onPause();
    }

    private void showCommunicateTitle() {
        mTopBar.hideLeftBtn(View.INVISIBLE);
        mTopBar.resetRightBtns();
        mTopBar.hideFullSearchView();
        mTopBar.showFullSearchView(new TopBar.OnTextChangedListener() {
            @Override
            public void onChanged(String text) {
                communicateFragment.search(text);
            }
        });
        mTopBar.clearAndAddRightBtn(R.drawable.icon_position_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                communicateFragment.showCityPopupWindow(main_pager, mTopBar);
            }
        });
    }

    private void showMyCustomerTitle() {
        mTopBar.setText("");
        mTopBar.resetRightBtns();
        mTopBar.hideFullSearchView();
        mTopBar.showFullSearchView(new TopBar.OnSearchClickListener() {

            @Override
            public void onSearch(String text) {
                myCustomerFragment.searchData(text);
                hideSoftInput();
            }
        });
        if (UserHelper.getUser().IsOpenCrm == 1) {
            mTopBar.addRightBtn(R.drawable.common_btn_add_selector, 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myCustomerFragment.add_cus();
                }
            });
        }

        mTopBar.addPositionBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCustomerFragment.showCityPopupWindow(main_pager, mTopBar);
            }
        });
        mTopBar.addRightBtn(R.mipmap.crm_icon_record, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, DocumentaryMainActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
    }

    public void customerListFragmentShow() {
        myCustomerFragment.showCityPopupWindow(main_pager, mTopBar);
    }

    private int badgerCrm;

    private int badgerRemind;

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBardgNum(BargeEvent bargeEvent) {
        if (bargeEvent.from == 1) {
            badgerRemind = bargeEvent.num;
            Log.e("onBardgNum_br", "" + badgerRemind);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BardgUtils.setBadgeCount(MainActivity.this, badgerCrm + badgerRemind, R.drawable.icon);
                }
            });
        } else {
            badgerCrm = bargeEvent.num;
            Log.e("onBardgNum_crm", "" + badgerCrm);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BardgUtils.setBadgeCount(MainActivity.this, badgerCrm + badgerRemind, R.drawable.icon);
                }
            });
        }
    }

    @Override
    public void setBarNum(int num) {
        badgerRemind = num;
        Log.e("setBarNum", "" + badgerRemind);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BardgUtils.setBadgeCount(MainActivity.this, badgerCrm + badgerRemind, R.drawable.icon);
            }
        });
    }

    @Override
    public void setBarCrmNum(int num) {
        badgerCrm = num;
        Log.e("setBarCrmNum", "" + badgerCrm);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BardgUtils.setBadgeCount(MainActivity.this, badgerCrm + badgerRemind, R.drawable.icon);
            }
        });
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        if (isOpen) {
            //隐藏软键盘
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void showMainPageTitle() {
        mTopBar.setText(titleArr[0]);
        mTopBar.hideFullSearchView();
        mTopBar.hideLeftBtn(View.GONE);
        mTopBar.resetRightBtns();
        mTopBar.addShareBtn(new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                mainPageFragment.openShare();
            }
        });
    }

    private void showWorksiteTitle() {
        mTopBar.resetRightBtns();
        mTopBar.hideLeftBtn(View.INVISIBLE);
        mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                myWorksiteFragment.addWorkSite();
            }
        });

        mTopBar.showFullSearchView(new TopBar.OnSearchListener() {
            @Override
            public void onSearch(String text) {
                myWorksiteFragment.searchDatas(text);
                hideSoftInput();
            }

            @Override
            public void onClearSearch() {
                myWorksiteFragment.searchDatas("");
            }
        });
        mTopBar.addRightBtn(R.mipmap.common_btn_head_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SelectPersonActivity.class);
                intent.putExtra("EXTRA_SELECTED_USER", selectPerson);
                startActivityForResult(intent, REQUEST_SELECT_PERSON);
            }
        });
    }

    private void initClickEvent() {
        tv_tab_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initTabMainClick();
            }
        });
        tv_tab_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initTabMyCustomerClick();
            }
        });
        tv_tab_main_mywork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initTabMyWorkClick();
            }
        });
        tv_tab_main_communicate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initTabCommunicateClick();
            }
        });
        tv_tab_main_found.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.openActivity(MainActivity.this, FoundActivity.class);
            }
        });
    }

    private void initTabCommunicateClick() {
        lastViewPageIndex = main_pager.getCurrentItem();
        main_pager.setCurrentItem(3);
        refreshFootTab(3);
    }

    private void initTabMainClick() {
        lastViewPageIndex = main_pager.getCurrentItem();
        main_pager.setCurrentItem(0);
        refreshFootTab(0);
    }

    private void initTabMyWorkClick() {
        lastViewPageIndex = main_pager.getCurrentItem();
        main_pager.setCurrentItem(2);
        refreshFootTab(2);
    }

    private void initTabMyCustomerClick() {
        lastViewPageIndex = main_pager.getCurrentItem();
        main_pager.setCurrentItem(1);
        refreshFootTab(1);
    }


    private void refreshFootTab(int position) {
        for (TextView tv : tvList) {
            if (tv.getId() == tvList.get(position).getId()) {
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
            }
        }
    }


    private void initMainFragment() {
        mainPageFragment = new MainPageFragment();
        Bundle mainBundle = new Bundle();
        mainBundle.putString(
                "url",
                String.format(API.WEB_URL_USER_CENTER_OLD, UserHelper
                        .getUser().id)
                        + "&typeid=1&k1="
                        + StringUtils.URLEncoder(UserHelper.getUser().userName)
                        + "&k2="
                        + StringUtils.URLEncoder(UserHelper.getUser().pwd));
        mainPageFragment.setArguments(mainBundle);
    }

    private void initCustomer() {
        myCustomerFragment = new CustomerListFragment();
        Bundle customerBundle = new Bundle();
        customerBundle.putString("url", String.format(
                API.WEB_MY_CUSTOMER, StringUtils.URLEncoder(UserHelper.getUser()
                        .getUserNameWithoutCrypto()), StringUtils.URLEncoder(UserHelper.getUserPwd()), "1"));
        myCustomerFragment.setArguments(customerBundle);
    }


    private void initCommunicate() {
        communicateFragment = new GroupListFragment();
    }

    @Override
    public void initData() {
        mPresenter.start();
    }

    @Subscribe
    public void onReadMsg(EventReadMsg eventReadMsg) {
        if (eventReadMsg == null) {
            return;
        }
        if (mPresenter == null) {
            return;
        }
        mPresenter.subMsgNum(eventReadMsg.readNum);
    }

    @Subscribe
    public void onNewMsgArrived(EventNewMsgArrived eventNewMsgArrived) {
        if (mPresenter == null) {
            return;
        }
        mPresenter.addMsgNum(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("云管控");
        mTopBar.addShareBtn(new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                openShare();
            }
        });
    }

    private void openShare() {
        showLoadingDialog();
        String newurl = API.WEB_SHARE_MAIN_URL + UserHelper.getUser().id +
                "&userids=" + UserHelper.getUser().id;
        ShareManager.getInstance(this).openShare(newurl,
                new ShareManager.QuerryShareUrlListener() {
                    @Override
                    public void onQuerrySuccess() {
                        hindLoadingDialog();
                    }

                    @Override
                    public void onQuerryFail() {
                        hindLoadingDialog();
                    }
                });
    }

    @Override
    public void updateMsgNum(int num) {
        if (num <= 0) {
            tv_communicate_num.setVisibility(View.INVISIBLE);
        } else {
            tv_communicate_num.setVisibility(View.VISIBLE);
            tv_communicate_num.setText("" + num);
        }
    }

    @Override
    public void openActivity(Class<?> cls) {
    }

    @Override
    public void showTodayRemind() {

    }

    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("Main Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
        isStopActivity = true;
        CustomerTodayRemindActivity.isStopActivity = true;
    }

    private GoogleApiClient client;
    public static boolean isStopActivity;

    /**
     * 今日提醒数
     */
    @Override
    public void setNum(int num) {

    }

    /**
     * 今日提醒数
     */
    @Override
    public void setCremNum(int num) {

    }

    @Override
    public void finish() {
        if (main_pager.getCurrentItem() == 0) {
            super.finish();
        } else if (main_pager.getCurrentItem() == 1 && myCustomerFragment.goCustomerBack()) {
            return;
        } else {
            if (lastViewPageIndex == main_pager.getCurrentItem()) {
                main_pager.setCurrentItem(0);
            } else {
                main_pager.setCurrentItem(lastViewPageIndex);
            }
        }

    }

    private long exitTime = 0;

    public static class MainPagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fs = new ArrayList<>();

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fs != null ? fs.get(position) : null;
        }

        @Override
        public int getCount() {
            return fs != null ? fs.size() : 0;
        }
    }

    private int keyDown = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击返回按钮
            if (main_pager.getCurrentItem() == 0) {
                keyDown++;
                if (keyDown == 2) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                    return super.onKeyDown(keyCode, event);
                } else {
                    Toast.makeText(MainActivity.this, "在按一次退出程序", Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            keyDown = 0;
                        }
                    }).start();
                    return false;
                }
            } else {
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_PERSON && resultCode == RESULT_OK) {
            selectPerson = data.getParcelableArrayListExtra("EXTRA_RESULT_USER");
            if (RuleUtils.isEmptyList(selectPerson)) {
                return;
            }
            myWorksiteFragment.setRefreshByUserId("" + selectPerson.get(0).userId);
        } else if (requestCode == 1000 && resultCode == RESULT_OK) {
            myWorksiteFragment.searchDatas("");
        }
    }

    public void notificationClick(Intent intent) {
        intent.getStringExtra("Main_FromUserName");
        intent.getStringExtra("Main_Session");
    }

}
