/*
 * Keeps the host Application in a static field and wires the worksite-list module at startup.
 * onCreate must run first, because getApp returns whatever it stored. It also initializes the
 * video worksite module and registers a push handler that passes each received worksite id to the
 * MyWorksiteManager singleton.
 */
package com.selleto.module.worksitelistlibrary;

import android.app.Application;

import com.selleto.lib.common.utils.ALog;
import com.selleto.module.um.push.UmPushHelper;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.worksitelistlibrary.list.MyWorksiteManager;
import com.selleto.module.worksitelistlibrary.push.WSListMsgHandler;

import org.xutils.common.util.LogUtil;

public class WSListApplication {
    public static Application app;

    public static Application getApp() {
        // Only a warning is logged; null is still returned to callers that run before onCreate.
        if (app == null) {
            LogUtil.w("[AWLApplication] app is null.");
        }
        return app;
    }

    public static void onCreate(Application application) {
        app = application;

        // 初始化[视频工地]模块
        VWLHelper.init(application);

        // 设置接收[工地列表]数据的对象
        UmPushHelper.setWSListMsgHandler(new WSListMsgHandler() {
            @Override
            protected void handlerWorksiteId(int jjid) {
                ALog.d("Created a new workSite, id=" + jjid);
                // The push delivers only an integer id, which is handed straight to the manager
                // singleton.
                MyWorksiteManager.getInstance().getWorkSiteById(jjid);
            }

        });
    }

}
