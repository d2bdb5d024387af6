package com.daltavia.app.modules.crm.customer_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.daltavia.app.modules.crm.CrmTestSupport;
import com.selleto.lib.common.component.TestApp;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CustomerListFragmentTest {

    private CustomerListFragment fragment;

    @Before
    public void setUp() {
        CrmTestSupport.signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new WithoutHeader();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /** The list's shared header holds none of this fragment's condition views, so it is left out. */
    public static class WithoutHeader extends CustomerListFragment {
        @Override
        public void initView() {
        }
    }

    /** Adding a customer opens the add-customer page in a web screen. */
    @Test
    public void addCustomerOpensItsPage() {
        fragment.add_cus();
        Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        WebViewActivity.WebViewBundle page = started.getParcelableExtra(WebViewActivity.EXTRA_WEBVIEW_BUNDLE);
        assertTrue(page.url, page.url.contains("AddDocumentary.aspx?UserName="));
    }
}
