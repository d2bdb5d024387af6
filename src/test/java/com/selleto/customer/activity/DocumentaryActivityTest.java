/*
 * Tests the customer follow-up screen. It loads the customer and its notes from the stub server,
 * shows a sent text note at once and then posts it, and marks a refused note by its status. Both
 * screen tests share the notes reply, so each waits for the initial select to be handled, swaps in
 * the reply the send should get, and puts the empty reply back at the end. A third test renders
 * every note class from both sides straight through ChatMessageAdapter, without a server.
 */
package com.selleto.customer.activity;

import static com.selleto.customer.CustomerTestSupport.await;
import static com.selleto.customer.CustomerTestSupport.awaitRequest;
import static com.selleto.customer.CustomerTestSupport.findText;
import static com.selleto.customer.CustomerTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.customer.CustomerTestSupport;
import com.google.gson.Gson;
import com.selleto.customer.R;
import com.selleto.customer.adapter.ChatMessageAdapter;
import com.selleto.customer.bean.ChatMessage;
import com.selleto.lib.common.component.TestApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * Following a customer: its documentary chat shows the customer, sends a text note and has a row
 * for every kind of note (text, delay notes, pictures, voice, progress).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class DocumentaryActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Kept so a test can swap the notes reply while the screen is open.
     */
    private static File replies;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        // One customer with one finished progress step and one follower; the follower's headimg is
        // empty.
        reply(replies, "CRM/CustomerDetail.aspx", "{\"Code\":0,\"Data\":[{\"id\":501,\"name\":\"王先生\",\"tel\":\"13800000001\","
                + "\"village_name\":\"阳光小区\",\"manyidu\":\"满意\",\"IsTop\":\"0\",\"from\":\"门店\","
                + "\"progress\":[{\"progress\":\"量房\",\"finish\":1,\"finish_date\":\"2024-03-01 10:00\"}],"
                + "\"follow\":[{\"name\":\"李四\",\"job_title\":\"设计师\",\"headimg\":\"\"}]}]}");
        // no earlier notes
        reply(replies, "CRM/Chat.aspx", "{\"Code\":0,\"Data\":[]}");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() {
        CustomerTestSupport.signIn();
    }

    @Test
    public void showsTheCustomerAndSendsATextNote() throws Exception {
        DocumentaryActivity screen = Robolectric.buildActivity(DocumentaryActivity.class,
                new Intent().putExtra("documentaryId", "501")).setup().get();
        // The detail request carries the customer id as search_user_id.
        awaitRequest(server, "/CRM/CustomerDetail.aspx", "\"search_user_id\":\"501\"");
        awaitRequest(server, "/CRM/Chat.aspx", "\"method\":\"select\"", "\"customer_id\":\"501\"");
        final TextView name = screen.findViewById(R.id.cus_hea_name);
        // The header name appears only after the detail reply is handled.
        await(() -> "王先生".equals(name.getText().toString()));
        // the collapse/expand handle between the pin and the messages button has room for its text
        assertTrue(screen.findViewById(R.id.tv_ll).getWidth() > 0);

        // the (empty) notes reply is handled before the reply for the sent note is put in place
        Thread.sleep(300);
        // Runs the posted handling of the empty notes reply, so it cannot land after the new reply
        // is in place.
        shadowOf(Looper.getMainLooper()).idle();
        // The send is answered with a list that contains the sent note.
        reply(replies, "CRM/Chat.aspx", "{\"Code\":0,\"Data\":[{\"ChatId\":901,\"ClassId\":1,\"Contents\":\"明天量房\","
                + "\"UserId\":7,\"UserNickName\":\"张三\",\"RoleName\":\"监理\",\"CreateDate\":\"2024-03-02 09:00\"}]}");
        ((EditText) screen.findViewById(R.id.et_doc_send)).setText("明天量房");
        // The click adds the note to the list at once, so the count and text are checked before
        // the insert request is awaited.
        screen.findViewById(R.id.btn_doc_send).performClick();
        ListView notes = screen.findViewById(R.id.lst_cus);
        assertEquals(1, notes.getAdapter().getCount());
        assertEquals("明天量房", ((ChatMessage) notes.getAdapter().getItem(0)).Contents);
        // The row view built for the note must show its text.
        assertTrue(findText(notes.getAdapter().getView(0, null, notes), "明天量房") != null);
        awaitRequest(server, "/CRM/Chat.aspx", "\"method\":\"insert\"", "\"contents\":\"明天量房\"", "\"customer_id\":\"501\"");
        // Puts back the empty notes reply for the other tests.
        reply(replies, "CRM/Chat.aspx", "{\"Code\":0,\"Data\":[]}");
    }

    /** A note the server refuses is shown as failed, not as still sending. */
    @Test
    public void aRefusedNoteIsMarkedFailed() throws Exception {
        DocumentaryActivity screen = Robolectric.buildActivity(DocumentaryActivity.class,
                new Intent().putExtra("documentaryId", "501")).setup().get();
        // As in the test above, the initial select is waited for and handled before the refusal
        // reply is put in place.
        awaitRequest(server, "/CRM/Chat.aspx", "\"method\":\"select\"", "\"customer_id\":\"501\"");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Code 1 makes the server refuse the insert.
        reply(replies, "CRM/Chat.aspx", "{\"Code\":1,\"Message\":\"发送失败\"}");
        ((EditText) screen.findViewById(R.id.et_doc_send)).setText("周末再联系");
        screen.findViewById(R.id.btn_doc_send).performClick();
        awaitRequest(server, "/CRM/Chat.aspx", "\"method\":\"insert\"", "\"contents\":\"周末再联系\"");
        ListView notes = screen.findViewById(R.id.lst_cus);
        // The sent note is the last item in the list.
        ChatMessage note = (ChatMessage) notes.getAdapter().getItem(notes.getAdapter().getCount() - 1);
        assertEquals("周末再联系", note.Contents);
        // The refusal is handled asynchronously, so the test waits until the note's sendStatus
        // becomes 3.
        await(() -> note.sendStatus == 3);
        reply(replies, "CRM/Chat.aspx", "{\"Code\":0,\"Data\":[]}");
    }

    @Test
    public void everyKindOfNoteHasItsRow() {
        // A bare activity serves as the adapter's context.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<ChatMessage> notes = new ArrayList<>();
        // Each class id is rendered once with isSelf 0 and once with 1, so the 9 ids give 18 rows.
        for (int classId : new int[]{1, 2, 3, 4, 5, 6, 7, 8, 10}) {
            for (int self = 0; self < 2; self++) {
                // Every note carries text, progress, an image and a voice entry, so each row type
                // finds the data it reads.
                ChatMessage note = new Gson().fromJson("{\"ClassId\":" + classId + ",\"Contents\":\"备注" + classId + "\","
                        + "\"UserNickName\":\"李四\",\"RoleName\":\"设计师\",\"Progress_1\":\"量房\",\"Progress_2\":\"签约\","
                        + "\"ImgList\":[{\"SmallImg\":\"http://127.0.0.1/a.jpg\",\"ImgUrl\":\"http://127.0.0.1/a.jpg\"}],"
                        + "\"Mp3Info\":{\"Mp3Url\":\"http://127.0.0.1/a.mp3\",\"Mp3Duration\":\"5\",\"Mp3Words\":\"你好\"}}", ChatMessage.class);
                // isSelf is set after parsing and picks the side the row is drawn for.
                note.isSelf = self;
                notes.add(note);
            }
        }
        // The adapter is given null as its last argument; only getView is used here.
        ChatMessageAdapter adapter = new ChatMessageAdapter(notes, host, null);
        ListView list = new ListView(host);
        // Each row is built with no view to reuse, since the convertView is null.
        for (int i = 0; i < notes.size(); i++) {
            View row = adapter.getView(i, null, list);
            // Every row, whatever its class, must show the nickname and role joined as name(role);
            // the message names the failing row index.
            assertTrue("李四(设计师) in row " + i, findText(row, "李四(设计师)") != null);
        }
    }
}
