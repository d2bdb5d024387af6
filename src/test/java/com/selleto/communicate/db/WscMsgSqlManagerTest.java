/*
 * Checks how WscMsgSqlManager stores and pages a chat group's messages in the signed-in user's
 * empty database. A page is the newest ten messages, returned oldest first, and an older page is
 * read from before a given message. A send-box row does not count as the group's last message, and
 * once sent it is updated in place rather than added.
 */
package com.selleto.communicate.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selleto.communicate.ChatTestSupport;
import com.selleto.communicate.group.chat.MessageResponse.WscMessage;
import com.selleto.lib.common.component.TestApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class WscMsgSqlManagerTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts with empty databases for user 7.
        ChatTestSupport.signIn();
    }

    /**
     * Every message goes to group 11, with Intro set to "m" plus its id.
     */
    private WscMessage msg(int msgId, String time, int isOperate) {
        WscMessage m = new WscMessage();
        m.msgId = msgId;
        m.groupId = 11;
        m.CreateDate = time;
        m.Intro = "m" + msgId;
        m.IsOperate = isOperate;
        return m;
    }

    @Test
    public void pagesGoFromNewestBackwardsOldestFirstAndFilterOperations() {
        List<WscMessage> all = new ArrayList<>();
        for (int i = 1; i <= 13; i++) {
            // Ids 1 to 13 are a minute apart; i % 2 makes the odd ids operations (IsOperate 1) and
            // the even ids plain messages.
            all.add(msg(i, String.format("2024-05-01 10:%02d:00", i), i % 2));
        }
        // two messages in the same second are told apart by msgId
        all.add(msg(14, "2024-05-01 10:13:00", 0));
        WscMsgSqlManager.getInstance().refreshMessages(11, all);

        List<WscMessage> latest = WscMsgSqlManager.getInstance().getMessagesByGroupId(11, false, 0);
        // Fourteen are stored and a page holds ten, so the four oldest, 1 to 4, are left out.
        assertEquals(10, latest.size());
        assertEquals(5, latest.get(0).msgId);
        // Id 14 has the same time as 13 and is last in the page.
        assertEquals(14, latest.get(9).msgId);

        // Reading up to ten before message 5 leaves only 1 to 4, still oldest first.
        List<WscMessage> older = WscMsgSqlManager.getInstance()
                .getLocalMessagesByGroupIdAndMessageID(11, 5, false, "2024-05-01 10:05:00", 0, 10);
        assertEquals(Arrays.asList(1, 2, 3, 4), ids(older));
        // With a limit of 1 before 14, the result is 13, which shares 14's time and has the
        // smaller msgId.
        List<WscMessage> sameSecond = WscMsgSqlManager.getInstance()
                .getLocalMessagesByGroupIdAndMessageID(11, 14, false, "2024-05-01 10:13:00", 0, 1);
        assertEquals(Arrays.asList(13), ids(sameSecond));

        // With true, only rows with IsOperate 1 come back: the seven odd ids.
        List<WscMessage> operations = WscMsgSqlManager.getInstance().getMessagesByGroupId(11, true, 0);
        assertEquals(Arrays.asList(1, 3, 5, 7, 9, 11, 13), ids(operations));
    }

    @Test
    public void sendBoxRowIsNotTheLastServerMessageAndIsReplacedBySent() {
        // The only server message, id 40.
        WscMsgSqlManager.getInstance().insertOrUpdateMessage(msg(40, "2024-05-01 09:00:00", 0));
        WscMessage sending = msg(0, "2024-05-01 09:30:00", 0);
        sending.sendStatus = 1;
        sending.imgList = Arrays.asList("/sdcard/a.jpg");
        sending.imgBigList = sending.imgList;
        // The send box gives the row its id, which also serves as its msgId until the server's id
        // is known.
        sending.id = WscMsgSqlManager.getInstance().saveToSendBox(sending);
        sending.msgId = sending.id;
        WscMsgSqlManager.getInstance().setMsgsImage(sending);

        // The sending row is newer, yet the last message is still 40, so a row with sendStatus 1
        // is not taken as the last message.
        assertEquals(40, WscMsgSqlManager.getInstance().getMessageByGroupId(11, false, 0).msgId);
        // In oldest-first order the sending row is at index 1, and its image path was stored by
        // setMsgsImage.
        assertEquals("/sdcard/a.jpg", WscMsgSqlManager.getInstance().getMessagesByGroupId(11, false, 0).get(1).imgList.get(0));

        sending.sendStatus = 0;
        sending.msgId = 41;
        // Updating by id turns the send-box row into message 41 with sendStatus 0.
        WscMsgSqlManager.getInstance().updateMessageById(sending);
        assertEquals(41, WscMsgSqlManager.getInstance().getMessageByGroupId(11, false, 0).msgId);
        // Still two rows: the update replaced the send-box row instead of adding one.
        assertEquals(2, WscMsgSqlManager.getInstance().getMessagesByGroupId(11).size());

        WscMsgSqlManager.getInstance().delMessage(sending);
        assertEquals(1, WscMsgSqlManager.getInstance().getMessagesByGroupId(11).size());
        // Only 40 is left, and it has no image list.
        assertNull(WscMsgSqlManager.getInstance().getMessagesByGroupId(11).get(0).imgList);
    }

    private List<Integer> ids(List<WscMessage> messages) {
        List<Integer> ids = new ArrayList<>();
        for (WscMessage m : messages) {
            ids.add(m.msgId);
        }
        return ids;
    }
}
