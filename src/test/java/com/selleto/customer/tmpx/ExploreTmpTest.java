package com.selleto.customer.tmpx;

import static com.selleto.customer.CustomerTestSupport.reply;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.selleto.customer.CustomerTestSupport;
import com.selleto.customer.activity.*;
import com.selleto.customer.activity.fans.*;
import com.selleto.customer.activity.phone.CustomerDidNotCall;
import com.selleto.customer.bean.FansManageBean;
import com.selleto.customer.respone.NotifyResponse;
import com.selleto.found.*;
import com.selleto.lib.common.component.TestApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ExploreTmpTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
    }

    private void open(Class<? extends Activity> c, Intent i) throws Exception {
        int before = server.requests().size();
        String err = "";
        try {
            Robolectric.buildActivity(c, i).setup().get();
            for (int k = 0; k < 40; k++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25); }
        } catch (Throwable t) {
            err = t.toString();
            Throwable x = t; while (x.getCause() != null) x = x.getCause();
            StackTraceElement[] st = x.getStackTrace();
            err += " <- " + x + " @ " + (st.length > 0 ? st[0] : "") + (st.length > 1 ? " / " + st[1] : "")+ (st.length > 2 ? " / " + st[2] : "");
        }
        List<String> r = server.requests();
        StringBuilder sb = new StringBuilder();
        for (String l : r.subList(before, r.size())) sb.append(l.replaceAll(".*\"path\":\"([^\"]*)\".*\"query\":(\\{[^}]*\\}).*", "$1 $2")).append(" ; ");
        System.out.println("EXPLORE " + c.getSimpleName() + " | " + sb + " | " + err);
    }

    @Test
    public void explore() throws Exception {
        CustomerTestSupport.signIn();
        FansManageBean.DatasBean fans = new FansManageBean.DatasBean();
        fans.setUserId(7);
        Bundle lf = new Bundle(); lf.putString("path", "/tmp/x/"); lf.putString("documentaryId", "501"); lf.putInt("LPhotosFolderId", 3);
        Bundle exc = new Bundle(); exc.putString("title", "异常"); exc.putString("deIds", "1,2");
        Bundle ms = new Bundle(); ms.putString("StatisticsKey", "k"); ms.putString("ids", "1"); ms.putString("month", "3"); ms.putString("title", "t"); ms.putString("year", "2024");
        Object[][] screens = {
            {DocumentaryListActivity.class, new Intent()},
            {DocumentaryDeatilActivity.class, new Intent().putExtra("LISTINGS_ID_KEY", "12")},
            {DocumentarySetingActivity.class, new Intent().putExtra("id", "8").putExtra("title", "标准跟单")},
            {DocumentaryMaterialAcceptanceActivity.class, new Intent().putExtra("ID", 501)},
            {DocumentaryMaterialAllActivity.class, new Intent().putExtra("ID", 501)},
            {CustomerDidNotCall.class, new Intent().putExtra("StatisticsKey", "k").putExtra("startDate", "2024-03-01").putExtra("endDate", "2024-03-31")},
            {CustomerNoOperaNoDelay.class, new Intent().putExtra("StatisticsKey", "k").putExtra("startDate", "2024-03-01").putExtra("endDate", "2024-03-31")},
            {CustomerStatusNotifyActivity.class, new Intent().putExtra("celueId", "8")},
            {CustomerPhoneNotifyActivity.class, new Intent().putExtra("celueId", "8")},
            {CustomerTextNotifyActivity.class, new Intent().putExtra("celueId", "8")},
            {CustomerManageActivity.class, new Intent()},
            {FineInfoActivity.class, new Intent().putExtra("searchId", 5).putExtra("startDate", "2024-03-01").putExtra("endDate", "2024-03-31")},
            {FineInfoListActivity.class, new Intent()},
            {RoleFineInfoActivity.class, new Intent()},
            {FineSettingActivity.class, new Intent()},
            {StandardPersonActivity.class, new Intent()},
            {ExceptionActivity.class, new Intent().putExtras(exc)},
            {ZenreLiaActivity.class, new Intent().putExtra("jjlist", "1,2").putExtra("title", "罚款工地")},
            {MaterialsActivity.class, new Intent().putExtra("from", "3,4").putExtra("title", "材料")},
            {LiangFangInfoActivity.class, new Intent().putExtra("bundle", lf)},
            {SelectActivity.class, new Intent().putExtra("status", 505)},
            {PersonListActivity.class, new Intent().putExtra("DocumentaryId", "501").putExtra("type", 1).putExtra("selectPerson", new ArrayList<Integer>())},
            {ECDocumentaryAbnormalActivity.class, new Intent()},
            {FansManageActivity.class, new Intent()},
            {PersonalIncomeActivity.class, new Intent().putExtra("fansManageBean_key", fans).putExtra("jumpType_key", 1)},
            {IncomeDetailActivity.class, new Intent().putExtra("userId", "7")},
            {UnionListActivity.class, new Intent().putExtra("userId", "7")},
            {EditUnionActivity.class, new Intent()},
            {BrowsedListActivity.class, new Intent().putExtra("ChatId", 9).putExtra("ChatTitle", "粉丝")},
            {LoupanListActivity.class, new Intent().putExtra("ids", "")},
            {FansChatNewActivity.class, new Intent().putExtra("ChatId", 9).putExtra("ChatTitle", "粉丝")},
            {MonthlyStatisticsActivity.class, new Intent().putExtras(ms)},
            {DocumentaryMainActivity.class, new Intent().putExtra("type", 0)},
            {PersonSelectActivity.class, new Intent().putExtra("DocumentaryId", "501").putExtra("selectPerson", new ArrayList<Integer>())},
            {ChatActivity.class, new Intent()},
            {ECCraftStepActivity.class, new Intent()},
            {ECShootPageActivity.class, new Intent()},
            {ECInternalEvaluationActivity.class, new Intent()},
            {ECAllEvaluationActivity.class, new Intent()},
            {ECPersonEvaluationActivity.class, new Intent()},
            {ECChatPicActivity.class, new Intent()},
            {ECTuyaActivity.class, new Intent()},
            {EvaluationMangerAuxiliary.class, new Intent()},
        };
        for (Object[] s : screens) {
            open((Class<? extends Activity>) s[0], (Intent) s[1]);
        }
    }
}
