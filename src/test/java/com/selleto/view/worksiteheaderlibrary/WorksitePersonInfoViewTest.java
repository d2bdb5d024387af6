/*
 * Tests WorksitePersonInfoView set as the content of a plain Activity. setUp starts the image
 * loader in a temporary folder and sets the static signed-in user, whose role and name go into the
 * SMS text. The tests check the header texts, the SMS and dial intents built from the owner's
 * number, and the toasts shown when the owner or a person has no number. They also check that a
 * person's popup in one header calls that header's person after a second header is made.
 */
package com.selleto.view.worksiteheaderlibrary;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selleto.SmallLibsTestApp;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = SmallLibsTestApp.class)
public class WorksitePersonInfoViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Activity activity;
    private WorksitePersonInfoView header;

    @Before
    public void setUp() {
        // The loader's cache goes to a per-test temporary folder that the rule removes afterwards.
        ImageLoaderTools.initImageLoader(SmallLibsTestApp.app, tmp.getRoot().getPath());
        // UserHelper.user is static, so every test sets it afresh; its role and name appear in the
        // SMS body after the group name.
        UserHelper.user = new UserResponse.UserInfoBean();
        UserHelper.user.roleName = "监理";
        UserHelper.user.trueName = "王工";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        header = new WorksitePersonInfoView(activity);
        activity.setContentView(header);
    }

    private static WorksiteBean worksite(String ownerTel) {
        WorksiteBean bean = new WorksiteBean();
        bean.JJName = "绿园3-201";
        bean.ZUname = "一组";
        bean.houseType = "三室";
        bean.area = "90";
        bean.styleName = "现代";
        bean.ownerName = "李女士";
        bean.ownerTel = ownerTel;
        bean.startDays = "12";
        bean.strDate = "2024-03-01";
        return bean;
    }

    private String text(int id) {
        return ((TextView) header.findViewById(id)).getText().toString();
    }

    @Test
    public void theHeaderShowsTheWorksiteAndTextsOrCallsTheOwner() {
        header.setWorksiteInfo(worksite("13800000000"));
        assertEquals("绿园3-201", text(R.id.tv_worksite_nane));
        // The description joins house type, area and style, with three spaces before the style,
        // inside parentheses.
        assertEquals("(三室90   现代)", text(R.id.tv_worksite_desc));
        assertEquals("开工日期：2024-03-01", text(R.id.tv_start_date));

        header.findViewById(R.id.ib_sendSMS).performClick();
        Intent sms = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000000", sms.getDataString());
        // The body is whl_msg_check formatted with the owner's name, the group plus the user's
        // role and name, and the site name.
        assertEquals(activity.getString(R.string.whl_msg_check, "李女士", "一组监理王工", "绿园3-201"), sms.getStringExtra("sms_body"));
        header.findViewById(R.id.ib_call).performClick();
        Intent call = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13800000000", call.getDataString());
    }

    @Test
    public void noNumberMeansNoMessageToTheOwnerNorToAPerson() {
        // An empty owner number gives a toast instead of an intent; the main looper is idled so
        // the toast is posted before it is read.
        header.setWorksiteInfo(worksite(""));
        header.findViewById(R.id.ib_sendSMS).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有业主的联系方式", ShadowToast.getTextOfLatestToast());

        PersonBean person = new PersonBean();
        person.name = "张工";
        person.roleName = "水电";
        // The person has no tel, so the popup's call button shows a toast instead of dialing.
        header.setmList(Collections.singletonList(person));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView persons = header.findViewById(R.id.rv_person);
        persons.findViewHolderForAdapterPosition(0).itemView.performClick();
        Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_callphone).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("此用户未录入联系方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPersonTappedInTheFirstOfTwoHeadersIsTheOneCalled() {
        PersonBean first = new PersonBean();
        first.tel = "13900000001";
        header.setmList(Collections.singletonList(first));
        PersonBean second = new PersonBean();
        second.tel = "13900000002";
        // A second header with its own person is made but never attached; the first header's call
        // must still use the first number, as the assertion checks.
        new WorksitePersonInfoView(activity).setmList(Collections.singletonList(second));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) header.findViewById(R.id.rv_person)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_callphone).performClick();
        assertEquals("tel:13900000001", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
