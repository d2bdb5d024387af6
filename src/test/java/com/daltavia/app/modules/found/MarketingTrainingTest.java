/*
 * Robolectric tests cover the training articles, marketing materials, shooting red-packet page and
 * experience page, using the same setup as the Me tab tests: a class-wide temporary folder of
 * canned replies and one stub server started before the first test. Each test signs in, writes the
 * replies it needs, opens an activity, and waits on list adapters or on requests reaching the
 * server, because replies arrive asynchronously. Dialogs and their root views, which the screens
 * do not expose, are read by field name through ReflectionHelpers.
 */
package com.daltavia.app.modules.found;

import static com.daltavia.app.modules.found.FoundBTestSupport.await;
import static com.daltavia.app.modules.found.FoundBTestSupport.awaitRequest;
import static com.daltavia.app.modules.found.FoundBTestSupport.click;
import static com.daltavia.app.modules.found.FoundBTestSupport.param;
import static com.daltavia.app.modules.found.FoundBTestSupport.reply;
import static com.daltavia.app.modules.found.FoundBTestSupport.request;
import static com.daltavia.app.modules.found.FoundBTestSupport.signIn;
import static com.daltavia.app.modules.found.FoundBTestSupport.started;
import static com.daltavia.app.modules.found.FoundBTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daltavia.app.R;
import com.daltavia.app.common.utils.http.Const;
import com.daltavia.app.modules.found.experience.ExperienceWebViewActivity;
import com.daltavia.app.modules.found.qiandan_huashu.News;
import com.daltavia.app.modules.found.qiandan_huashu.TrainActivity;
import com.daltavia.app.modules.found.qiandan_huashu.TrainListActivity;
import com.daltavia.app.modules.found.red_packet.RedWebViewActivity;
import com.daltavia.app.modules.found.yingxiao_sucai.MarkeingActivity;
import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.role.Role;
import com.selleto.module.api.API;
import com.selleto.module.api.ApiServer;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URLDecoder;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MarketingTrainingTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The folder exists by now because the class rule runs before any @BeforeClass method.
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
    }

    @After
    public void close() {
        // Closes every screen a test opened, so the next test starts from none.
        FoundBTestSupport.closeScreens();
    }

    @Test
    public void trainingArticlesAreListedReadAndCommentedOn() throws Exception {
        signIn(14);
        // All three replies are written before the list opens, since it requests its articles as
        // soon as it starts.
        reply(replies, Const.url_getTrains, "{'NewsList':[{'NewsId':'3','NewsTitle':'签单话术','AddTime':'2024-05-01'}]}");
        reply(replies, Const.url_getTrain, "{'NewsCon':[{'NewsContent':'%3Cp%3E%E5%BC%80%E5%9C%BA%3C%2Fp%3E'}]}");
        reply(replies, Const.url_comment, "{'NewsAssessAdd':[{'id':1}]}");
        TrainListActivity list = FoundBTestSupport.open(TrainListActivity.class, new Intent());
        ListView articles = list.findViewById(R.id.train_list);
        // The adapter can be null until the reply arrives, so the null check comes first in the
        // wait.
        await(() -> articles.getAdapter() != null && articles.getAdapter().getCount() == 1);
        assertEquals("签单话术", ((TextView) articles.getAdapter().getView(0, null, articles).findViewById(R.id.tv_title)).getText().toString());
        // performItemClick with a null view still reaches the item listener for position 0.
        articles.performItemClick(null, 0, 0);
        Intent read = started(list);
        // The article travels as a serializable News extra, and its id is what the article screen
        // later sends as NewsId.
        assertEquals("3", ((News) read.getSerializableExtra("News")).NewsId);

        TrainActivity article = FoundBTestSupport.open(TrainActivity.class, read);
        // The article screen asks for its content on opening, with the id taken from the extra.
        assertEquals("3", param(awaitRequest(server, Const.url_getTrain), "NewsId"));
        click(article.findViewById(R.id.train_btn_comment));
        // An empty comment shows a toast and sends nothing, so request, which does not wait, finds
        // no comment request.
        assertTrue(ShadowToast.showedToast("评论内容不能为空"));
        assertNull(request(server, Const.url_comment));
        EditText comment = article.findViewById(R.id.train_eTxt_comment);
        // the user types into the field, which holds the focus
        shadowOf(article).setCurrentFocus(comment);
        // Focus is set before the text so the screen finds the field focused, as it would be after
        // typing.
        comment.setText("学到了");
        click(article.findViewById(R.id.train_btn_comment));
        String content = param(awaitRequest(server, Const.url_comment), "Content");
        // Content arrives URL-encoded, so it is decoded as UTF-8 before comparing with the typed
        // text.
        assertEquals("学到了", URLDecoder.decode(content, "utf-8"));
        // After awaitRequest has seen the comment, request can read the same entry at once to
        // check the user id.
        assertEquals("7", param(request(server, Const.url_comment), "UserId"));
    }

    @Test
    public void marketingMaterialsAreListedAndOpenTheirDetailPage() throws Exception {
        signIn(14);
        reply(replies, Const.MARKETING, "{'Status':1,'Msg':'','salesInfo':[{'ID':12,'Title':'五一特惠','Countdown':'已过期','Img':'','RepostNum':2,'RepostStatus':0,'AddTime':'2024-05-01','EndTime':'2024-05-03','repostUserInfo':[]}]}");
        MarkeingActivity activity = FoundBTestSupport.open(MarkeingActivity.class, new Intent());
        assertEquals("营销素材", ((TextView) activity.findViewById(R.id.top_bar_title)).getText().toString());
        ListView list = activity.findViewById(R.id.markeing_list);
        // The list adds header and footer rows, so one material means a count of headers plus
        // footers plus one, and the first material sits at index header.
        int header = list.getHeaderViewsCount();
        await(() -> list.getAdapter().getCount() == header + list.getFooterViewsCount() + 1);
        View row = list.getAdapter().getView(header, null, list);
        assertEquals("五一特惠", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // Position and id are both header, the index of the first material row.
        list.performItemClick(row, header, header);
        Intent detail = started(activity);
        // The detail opens in a plain WebViewActivity whose bundle carries the detail title.
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        WebViewActivity.WebViewBundle page = detail.getParcelableExtra("extraInfo");
        assertEquals("营销素材详情", page.title);
    }

    @Test
    public void eachRepostIconLoadsItsUsersPicture() throws Exception {
        signIn(14);
        reply(replies, Const.MARKETING, "{'Status':1,'Msg':'','salesInfo':[{'ID':13,'Title':'国庆特惠','Countdown':'已过期','Img':'','RepostNum':1,'RepostStatus':1,'AddTime':'2024-09-01','EndTime':'2024-10-03',"
                + "'repostUserInfo':[{'UserID':3,'UserImg':'" + ApiServer.of("http://img.example/user3.jpg") + "'}]}]}");
        MarkeingActivity activity = FoundBTestSupport.open(MarkeingActivity.class, new Intent());
        ListView list = activity.findViewById(R.id.markeing_list);
        int header = list.getHeaderViewsCount();
        await(() -> list.getAdapter().getCount() == header + list.getFooterViewsCount() + 1);
        // Building the row view is all it takes; the test clicks nothing and still waits for the
        // repost picture to be requested.
        list.getAdapter().getView(header, null, list);
        awaitRequest(server, "http://img.example/user3.jpg");
    }

    @Test
    public void onlyTheCompanySetsWhichRoleTakesTheShootingRedPackets() throws Exception {
        signIn(14);
        Intent intent = new Intent().putExtra("extraInfo", new WebViewActivity.WebViewBundle("拍摄红包统计", "http://web.example/red"));
        RedWebViewActivity staff = FoundBTestSupport.open(RedWebViewActivity.class, intent);
        // the staff's page has no right-hand buttons at all
        assertNull(ReflectionHelpers.getField(staff.mTopBar, "llyRight"));

        // Signing in again as company before opening the second screen changes the role; the same
        // intent is reused.
        signIn(Role.COMPANY.getCode());
        // The reply marks roleId 3 as selected, and the later wait expects tv_designer to end up
        // checked from it.
        reply(replies, API.GET_MY_RED_PACKET_ROLE, "{'status':1,'msg':'','datas':[{'roleId':1,'selected':0},{'roleId':2,'selected':0},{'roleId':3,'selected':1},{'roleId':4,'selected':0}]}");
        reply(replies, API.RED_PACKET_SET_ROLE, "{'status':1,'msg':'设置成功'}");
        RedWebViewActivity company = FoundBTestSupport.open(RedWebViewActivity.class, intent);
        // The first right-hand button asks the server for the current role setting with the user's
        // id.
        click(company.mTopBar.getRightBtnList().get(0));
        assertEquals("7", param(awaitRequest(server, API.GET_MY_RED_PACKET_ROLE), "userId"));
        Object settings = ReflectionHelpers.getField(company, "settingDialog");
        View roles = ReflectionHelpers.getField(settings, "root");
        // The dialog is filled only after the reply arrives, so the test waits for the checked
        // button rather than asserting at once.
        await(() -> ((RadioButton) roles.findViewById(R.id.tv_designer)).isChecked());
        assertFalse(((RadioButton) roles.findViewById(R.id.tv_jianli)).isChecked());

        click(roles.findViewById(R.id.tv_project_manager));
        // The confirm dialog's root is read after the role is chosen, and its confirm text sends
        // the choice.
        View confirm = ReflectionHelpers.getField(ReflectionHelpers.getField(company, "confirmDialog"), "root");
        click(withText(confirm, "确认选择"));
        // Choosing tv_project_manager is sent as powerType 2.
        assertEquals("2", param(awaitRequest(server, API.RED_PACKET_SET_ROLE), "powerType"));
    }

    @Test
    public void experienceSharingOpensItsPageWithTheAddButtonHidden() {
        signIn(Role.COMPANY.getCode());
        Intent intent = new Intent().putExtra("extraInfo", new WebViewActivity.WebViewBundle("我的奖罚", "http://web.example/exp"));
        ExperienceWebViewActivity activity = FoundBTestSupport.open(ExperienceWebViewActivity.class, intent);
        // INVISIBLE, not GONE, is expected, so the add button keeps its space in the top bar.
        assertEquals(View.INVISIBLE, activity.mTopBar.findViewById(R.id.id_add_btn).getVisibility());
    }
}
