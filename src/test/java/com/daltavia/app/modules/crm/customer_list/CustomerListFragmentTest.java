/*
 * Checks the older customer list fragment in a bare host activity, through a subclass whose
 * initView does nothing so the fragment runs without its header views. One test calls the
 * add-customer action and inspects the web screen it starts. The other builds the fragment's row
 * adapter over two customers and passes the same row view back for the second, to show that an
 * empty follow list and empty progress clear what the first customer set.
 */
package com.daltavia.app.modules.crm.customer_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.daltavia.app.R;

import com.daltavia.app.modules.crm.CrmTestSupport;
import com.google.gson.Gson;
import com.selleto.lib.common.component.TestApp;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CustomerListFragmentTest {

    /**
     * Rebuilt before each test, so neither test sees the other's state.
     */
    private CustomerListFragment fragment;

    @Before
    public void setUp() {
        CrmTestSupport.signIn();
        // commitNow attaches the fragment at once, so getActivity and getContext are set before
        // any test runs.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new WithoutHeader();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /** The list's shared header holds none of this fragment's condition views, so it is left out. */
    public static class WithoutHeader extends CustomerListFragment {
        /**
         * Only initView is replaced; the rest of the fragment's setup runs as it does in the app.
         */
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
        // Only the page and its UserName query key are checked, not the value; the url is the
        // failure message.
        assertTrue(page.url, page.url.contains("AddDocumentary.aspx?UserName="));
    }

    /** A row scrolled from a followed customer at a later step to one with neither shows neither. */
    @Test
    public void reusedRowShowsNoEarlierCustomersAvatarsOrStep() {
        Gson gson = new Gson();
        // Two avatar entries and a progress step give the first row a visible avatar group.
        CustomerResponse.Customer followed = gson.fromJson("{\"tel\":\"13800000001\",\"progress\":\"设计定金\","
                + "\"headimg\":[{\"headimg\":\"\"},{\"headimg\":\"\"}]}", CustomerResponse.Customer.class);
        // No progress and no avatars: the reused row must hide the avatar group and reset the
        // step.
        CustomerResponse.Customer fresh = gson.fromJson("{\"tel\":\"13800000002\",\"progress\":\"\",\"headimg\":[]}", CustomerResponse.Customer.class);
        // CustomterAdapter is an inner class, so it is created through the fragment instance.
        CustomerListFragment.CustomterAdapter adapter = fragment.new CustomterAdapter(fragment.getContext(), Arrays.asList(followed, fresh));
        ListView list = new ListView(fragment.getContext());
        View row = adapter.getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ly_group4).getVisibility());

        // Passing the first row back as convertView is how a ListView reuses a row scrolled out of
        // sight.
        adapter.getView(1, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.ly_group4).getVisibility());
        // completeStep is read by reflection from the status view and must be 0 for the customer
        // with no progress.
        assertEquals(0, (int) ReflectionHelpers.getField(row.findViewById(R.id.sv_status), "completeStep"));
    }
}
