/*
 * Exercises the worksite screens under Robolectric against a stub server with only the endpoints
 * written here: the follower picker, the worksite editor, the week ratings and the customer
 * evaluation. Every test signs in first, builds one screen from an intent, waits for its
 * asynchronous load and then checks the view state, a toast or the requests the server recorded.
 * The static server and its request log are shared by all tests in the class.
 */
package com.daltavia.app.modules.worksite;

import static com.daltavia.app.AppTestSupport.await;
import static com.daltavia.app.AppTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltavia.app.AppTestSupport;
import com.daltavia.app.R;
import com.daltavia.app.modules.worksite.change_bad_comment.WeekWorkActivity;
import com.daltavia.app.modules.worksite.customer_evaluate.CommentEJOActivity;
import com.daltavia.app.modules.worksite.customer_evaluate.EvaluateActivity;
import com.daltavia.app.modules.worksite.edit_worksite.EditWorkAreaActivity;
import com.daltavia.app.modules.worksite.person_list.DocumentaryPerson;
import com.daltavia.app.modules.worksite.person_list.PersonListActivity;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * The worksite screens of the app: persons of a worksite, editing it, its week ratings and its
 * customer evaluation.
 */
@RunWith(RobolectricTestRunner.class)
public class WorksiteScreensTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // A bare folder with no shipped replies, so only the endpoints below answer.
        File replies = folder.newFolder();
        // Three roles, "全部" (id 0) among them, and two users, 1002 in role 32 and 1003 in role 13;
        // the person list expects three rows, the header plus these two users.
        reply(replies, "api/selleto/GetUserList.aspx.json", "{\"status\":1,\"msg\":\"\",\"roleList\":[{\"roleId\":0,\"roleName\":\"全部\"},{\"roleId\":13,\"roleName\":\"监理\"},{\"roleId\":32,\"roleName\":\"顾问\"}],"
                + "\"userList\":[{\"userId\":1002,\"roleId\":32,\"userNickName\":\"李顾问\",\"typeid\":0},{\"userId\":1003,\"roleId\":13,\"userNickName\":\"赵监理\",\"typeid\":0}]}");
        reply(replies, "CRM/Follow.aspx.json", "{\"Code\":0,\"Message\":\"保存成功\"}");
        // Area 481 and Sex "女士" are what the edit test expects to find preselected on screen.
        reply(replies, "api/ComClerk/JJInfo.aspx.json", "{\"JJList\":[{\"JJName\":\"阳光小区\",\"Proprietor\":\"王先生\",\"ProprietorTel\":\"13800000001\",\"Area\":481,\"StyleName\":\"现代\",\"Sex\":\"女士\"}]}");
        reply(replies, "api/ComClerk/JJInfoUpdate.aspx.json", "{\"UpdateJJInfo\":[{\"IsTrue\":1}]}");
        // One rating row, id 77 with TypeId "1"; after its upload the week test expects TypeId "3"
        // and sdid 77 in the request.
        reply(replies, "api/ComClerk/WeekAssessInfo.aspx.json", "{\"weekpjInfo\":[{\"scoredetailsid\":\"77\",\"AssessName\":\"差\",\"Week\":\"水电\",\"TypeId\":\"1\",\"SurplusTime\":\"2天\"}]}");
        reply(replies, "api/ComClerk/updplqd.aspx.json", "{\"Ejpjup\":[{\"IsTrue\":1}]}");
        // One score row and one level row; the evaluation test expects a level containing "好评" and
        // a list of one.
        reply(replies, "api/ComClerk/EjpjInfo.aspx.json", "{\"EjpjInfo01\":[{\"assessname\":\"服务\",\"Score\":\"8\"}],\"EjpjInfo02\":[{\"assessname\":\"好评\",\"content\":\"很好\"}]}");
        // The single item to rate, AssessID 3, which appears in the sent score "3:8".
        reply(replies, "api/AssessList.aspx.json", "{\"AssessList01\":[{\"AssessID\":\"3\",\"AssessName\":\"服务\"}]}");
        reply(replies, "api/ComClerk/EjpjAdd.aspx.json", "{\"EjpjAdd\":[{\"IsTrue\":1}]}");
        server = StubServer.forTests(replies);
    }

    @Before
    public void signIn() {
        AppTestSupport.signIn();
    }

    /** Followers of a customer: one person a role is picked and saved. */
    @Test
    public void personsList() throws Exception {
        ArrayList<DocumentaryPerson> followers = new ArrayList<>();
        // An existing follower passed in through the intent, alongside the one picked during the
        // test.
        followers.add(new DocumentaryPerson("", 99, "店长", "钱店长", "1009", 2));
        Intent intent = new Intent().putExtra("DocumentaryId", "501").putExtra("selectPerson", followers);
        PersonListActivity screen = Robolectric.buildActivity(PersonListActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.content_view);
        // Three rows means the roles header and both users are in place.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // the header with the roles, then the people; "全部" is not offered as a role
        list.performItemClick(null, 1, 0);
        screen.findViewById(R.id.tv_submit).performClick();
        // Saving is asynchronous, so this waits for the screen to finish before reading its
        // result.
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(server.requests().toString().contains("\"follow_users_id\":\"1002\""));
    }

    /** A role picked after a search asks for that role's people with the searched word. */
    @Test
    public void aRolePickedAfterASearchKeepsTheWord() throws Exception {
        PersonListActivity screen = Robolectric.buildActivity(PersonListActivity.class, new Intent().putExtra("DocumentaryId", "501")).setup().get();
        ListView list = screen.findViewById(R.id.content_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        EditText search = screen.findViewById(com.selleto.lib.common.R.id.et_inner_search);
        search.setText("李");
        // Sending the search editor action runs the search with the typed word, as the keyboard's
        // search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        GridView roles = screen.findViewById(R.id.gv_buttons);
        // With "全部" left out, grid index 1 is role 32.
        roles.getAdapter().getView(1, null, roles).findViewById(R.id.tv_role).performClick();
        await(() -> server.requests().toString().contains("\"roleid\":\"32\""));
        // Takes the first recorded request for role 32 and checks that it still carries the
        // searched word.
        String asked = server.requests().stream().filter(line -> line.contains("\"roleid\":\"32\"")).findFirst().get();
        assertTrue(asked, asked.contains("\"keyword\":\"李\""));
    }

    /** Nothing goes out while a choice is missing: no follower picked, or an item left unrated. */
    @Test
    public void incompleteChoicesAreRefused() throws Exception {
        Intent intent = new Intent().putExtra("DocumentaryId", "501");
        PersonListActivity persons = Robolectric.buildActivity(PersonListActivity.class, intent).setup().get();
        ListView list = persons.findViewById(R.id.content_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // a second tap on the same person takes the choice back
        list.performItemClick(null, 1, 0);
        // The second tap leaves no follower selected.
        list.performItemClick(null, 1, 0);
        persons.findViewById(R.id.tv_submit).performClick();
        // The toast is posted to the main looper, so it has to run before the text can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择人员", ShadowToast.getTextOfLatestToast());

        CommentEJOActivity comment = Robolectric.buildActivity(CommentEJOActivity.class, new Intent().putExtra("workId", "3001")).setup().get();
        ListView items = comment.findViewById(R.id.coms_list);
        await(() -> items.getAdapter() != null);
        ((RadioButton) comment.findViewById(R.id.item_coms_rBtn2)).setChecked(true);
        ((EditText) comment.findViewById(R.id.item_coms_eTxt)).setText("一般");
        comment.findViewById(R.id.coms_btn_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写完整评论！", ShadowToast.getTextOfLatestToast());
        String sent = server.requests().toString();
        // Neither the follower save nor the evaluation add may appear among the recorded requests.
        assertFalse(sent.contains("/CRM/Follow.aspx") || sent.contains("/api/ComClerk/EjpjAdd.aspx"));
    }

    /** Editing a worksite: its data is shown, and the changes, the owner's sex among them, are sent. */
    @Test
    public void editWorkArea() throws Exception {
        EditWorkAreaActivity screen = Robolectric.buildActivity(EditWorkAreaActivity.class, new Intent().putExtra("workId", "3001")).setup().get();
        EditText owner = screen.findViewById(R.id.edit_eTxt_Proprietor);
        await(() -> "王先生".equals(owner.getText().toString()));
        // The stubbed Area 481 shows up as spinner position 2, and Sex "女士" as the women button
        // checked.
        assertEquals(2, ((Spinner) screen.findViewById(R.id.edit_spinner_Area)).getSelectedItemPosition());
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_women)).isChecked());
        owner.setText("王女士");
        // Switching to the men button has to change the sent Sex to "先生".
        screen.findViewById(R.id.rb_man).performClick();
        screen.findViewById(R.id.edit_btn_submit).performClick();
        // Submitting first shows a confirmation dialog, and its button3 is what sends the update.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dilaog_button3).performClick();
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String sent = server.requests().toString();
        // The edited owner name and the unchanged area both go out as strings.
        assertTrue(sent.contains("\"proprietor\":\"王女士\"") && sent.contains("\"area\":\"481\""));
        assertTrue(sent.contains("\"Sex\":\"先生\""));
    }

    /** A bad week rating is put up for change; its row then shows it as sent. */
    @Test
    public void weekWork() throws Exception {
        WeekWorkActivity screen = Robolectric.buildActivity(WeekWorkActivity.class, new Intent().putExtra("JJId", "3001")).setup().get();
        ListView list = screen.findViewById(R.id.week_ltV);
        await(() -> list.getAdapter() != null);
        // A detached row for item 0, the one rating stubbed, still acts on that item.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.week_btn_upload).performClick();
        // The upload is asynchronous; the item's TypeId turning "3" is the sign the row now shows
        // it as sent.
        await(() -> "3".equals(((WeekWorkActivity.Week) list.getAdapter().getItem(0)).TypeId));
        assertTrue(server.requests().toString().contains("\"sdid\":\"77\""));
    }

    /** The customer's evaluation is shown; a new one is rated and sent, and the list reloads. */
    @Test
    public void customerEvaluation() throws Exception {
        EvaluateActivity screen = Robolectric.buildActivity(EvaluateActivity.class, new Intent().putExtra("workId", "3001")).setup().get();
        TextView level = screen.findViewById(R.id.eva_txt_comLevel);
        await(() -> level.getText().toString().contains("好评"));
        assertEquals(1, ((ListView) screen.findViewById(R.id.eva_list)).getAdapter().getCount());

        screen.findViewById(R.id.eva_btn_com).performClick();
        // The intent the evaluation screen starts is reused to build the comment screen, so its
        // workId reaches that screen.
        Intent toComment = shadowOf(screen).getNextStartedActivity();
        CommentEJOActivity comment = Robolectric.buildActivity(CommentEJOActivity.class, toComment).setup().get();
        ListView items = comment.findViewById(R.id.coms_list);
        await(() -> items.getAdapter() != null);
        View row = items.getAdapter().getView(0, null, items);
        ((RatingBar) row.findViewById(R.id.icoms_ratBar1)).setRating(4);
        ((RadioButton) comment.findViewById(R.id.item_coms_rBtn)).setChecked(true);
        ((EditText) comment.findViewById(R.id.item_coms_eTxt)).setText("满意");
        comment.findViewById(R.id.coms_btn_comment).performClick();
        // Finishing the screen shows the send succeeded, and the evaluation then reloads.
        await(comment::isFinishing);
        assertTrue(server.requests().toString().contains("\"assessScore\":\"3:8\""));
    }
}
