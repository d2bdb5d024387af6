/*
 * Robolectric tests of the person pickers built on BasePersonSelectorActivity and
 * AllSelectBasePersonSelectorActivity. Two small subclasses fix the current user id at 3 and the
 * roles to show. Picker reads its select mode from a static field, which open sets before the
 * activity is built. A class-wide StubServer returns three users, two of role 14 and one of role
 * 13. Each test taps rows, presses submit and reads the user ids handed back in the result intent.
 * Together the tests cover single choice, one choice per role, multiple choice with earlier picks,
 * refusing an empty choice, select-all and the area filter.
 */
package com.selleto.module.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import com.selleto.SmallLibsTestApp;
import com.selleto.lib.common.role.Role;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = SmallLibsTestApp.class)
public class PersonSelectorTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static StubServer server;

    public static class Picker extends BasePersonSelectorActivity {
        /**
         * Static because Robolectric creates the activity, not the test; open must set it before
         * buildActivity, and the value stays in place for later tests.
         */
        static int mode;

        @Override
        protected int getSelectMode() {
            return mode;
        }

        @Override
        protected int getCurrentUserId() {
            // The first test expects this id in the user-list request as userId 3.
            return 3;
        }

        @Override
        protected List<Role> getNeedRoles() {
            return Arrays.asList(Role.ALL, Role.JIAN_LI, Role.DESIGNER);
        }
    }

    public static class AllPicker extends AllSelectBasePersonSelectorActivity {
        @Override
        protected int getSelectMode() {
            return PersonSelectorContract.MULTI;
        }

        @Override
        protected int getCurrentUserId() {
            return 3;
        }

        @Override
        protected List<Role> getNeedRoles() {
            return Arrays.asList(Role.ALL, Role.JIAN_LI);
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        File replies = tmp.newFolder();
        server = StubServer.forTests(replies);
        // Order matters: list rows 0, 1 and 2 are users 11, 12 and 13, and every tap and expected
        // id below relies on it.
        SmallLibsTestApp.reply(replies, "api/selleto/GetUserList.aspx", "{\"status\":1,\"msg\":\"\",\"userList\":["
                + "{\"userId\":11,\"roleId\":14,\"userNickName\":\"王工\"},"
                + "{\"userId\":12,\"roleId\":14,\"userNickName\":\"赵工\"},"
                + "{\"userId\":13,\"roleId\":13,\"userNickName\":\"李设计\"}]}");
    }

    /**
     * Builds an earlier choice that carries only its id; the multiple-choice test shows that the
     * id alone marks the matching row as checked.
     */
    private static PersonListResponse.UserListBean user(int id) {
        PersonListResponse.UserListBean user = new PersonListResponse.UserListBean();
        user.userId = id;
        return user;
    }

    /** Opens the picker as the main page does, with the users chosen before, and waits for the list. */
    private Picker open(int mode, PersonListResponse.UserListBean... chosen) throws Exception {
        Picker.mode = mode;
        // Wrapped in an ArrayList so it can travel as a parcelable list extra; when no users are
        // given, the list is empty rather than absent.
        Intent intent = new Intent().putExtra(BasePersonSelectorActivity.EXTRA_SELECTED_USER, new ArrayList<>(Arrays.asList(chosen)));
        final Picker picker = Robolectric.buildActivity(Picker.class, intent).setup().get();
        // Waits for all three users of the reply, because the list is filled asynchronously.
        SmallLibsTestApp.waitFor(() -> picker.getCurrentPersonList().size() == 3);
        return picker;
    }

    /** Taps the n-th person (0 based) below the role header. */
    private void tap(Picker picker, int n) {
        ListView list = picker.findViewById(R.id.content_view);
        // Position n + 1 skips the role header at position 0, so tap(picker, 0) clicks user 11.
        list.performItemClick(null, n + 1, 0);
    }

    private List<Integer> submit(Picker picker) {
        picker.findViewById(R.id.tv_submit).performClick();
        ShadowActivity shadow = Shadows.shadowOf(picker);
        // The test fails at once if the picker did not finish with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        List<Integer> ids = new ArrayList<>();
        for (PersonListResponse.UserListBean user : shadow.getResultIntent()
                .<PersonListResponse.UserListBean>getParcelableArrayListExtra(BasePersonSelectorActivity.EXTRA_RESULT_USER)) {
            ids.add(user.userId);
        }
        return ids;
    }

    @Test
    public void listedPersonIsChosenAndHandedBack() throws Exception {
        Picker picker = open(PersonSelectorContract.SIMPLE);
        // reduce keeps the last matching request, so a request to the same path from an earlier
        // test is ignored.
        String asked = server.requests().stream().filter(r -> r.contains("/api/selleto/GetUserList.aspx")).reduce((a, b) -> b).get();
        // asked is also the failure message, so a mismatch prints the whole request.
        assertTrue(asked, asked.contains("\"userId\":\"3\"") && asked.contains("\"roleid\":\"0\"") && asked.contains("\"code\":\"0\""));

        // In SIMPLE mode the second tap replaces the first: user 11 ends up unchecked and only 13
        // is returned.
        tap(picker, 0);
        tap(picker, 2);

        assertFalse(picker.getCurrentPersonList().get(0).isChecked);
        assertEquals(Arrays.asList(13), submit(picker));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void onePersonPerRoleWhenChoosingByRole() throws Exception {
        Picker picker = open(PersonSelectorContract.SIMPLE_ROLE);

        // Taps users 11, 13 and 12 in that order. User 13 is the only one with role 13, so it
        // stays chosen. User 12 replaces 11 within role 14, which gives the expected 13, 12.
        tap(picker, 0);
        tap(picker, 2);
        tap(picker, 1);

        assertEquals(Arrays.asList(13, 12), submit(picker));
    }

    @Test
    public void earlierChoicesStayChosenAndNoChoiceIsRefused() throws Exception {
        Picker multi = open(PersonSelectorContract.MULTI, user(12));
        // User 12, passed in as an earlier choice, sits at row 1 and starts checked.
        assertTrue(multi.getCurrentPersonList().get(1).isChecked);
        tap(multi, 0);
        // The earlier choice comes first, then the newly tapped user 11.
        assertEquals(Arrays.asList(12, 11), submit(multi));

        Picker simple = open(PersonSelectorContract.SIMPLE);
        simple.findViewById(R.id.tv_submit).performClick();
        // The toast is posted to the main looper, so the looper is run before the toast is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择人员", ShadowToast.getTextOfLatestToast());
        assertFalse(simple.isFinishing());
    }

    @Test
    public void selectAllChoosesEveryoneAndTheAreaFilterIsAsked() throws Exception {
        // Opened with no intent extras, so there are no earlier choices.
        final AllPicker picker = Robolectric.buildActivity(AllPicker.class).setup().get();
        SmallLibsTestApp.waitFor(() -> picker.getCurrentPersonList().size() == 3);

        ((CheckBox) picker.findViewById(R.id.all_cb_checked)).setChecked(true);
        picker.findViewById(R.id.tv_submit).performClick();
        Intent result = Shadows.shadowOf(picker).getResultIntent();
        assertEquals(3, result.getParcelableArrayListExtra(AllSelectBasePersonSelectorActivity.EXTRA_RESULT_USER).size());
        // AllSelect carries Role.ALL's code once the select-all box is checked; the default of -1
        // would show the extra is missing.
        assertEquals(Role.ALL.getCode(), result.getIntExtra("AllSelect", -1));

        // what the city popup does when an area is chosen
        final int asked = server.requests().size();
        picker.personSelectorPresenter.setCityId(21);
        // Both calls are made before waiting; the request logged at index asked must carry cityId
        // 21.
        picker.presenter.filterBySubCompany(21);
        SmallLibsTestApp.waitFor(() -> server.requests().size() > asked);
        String request = server.requests().get(asked);
        assertTrue(request, request.contains("\"cityId\":\"21\""));
    }
}
