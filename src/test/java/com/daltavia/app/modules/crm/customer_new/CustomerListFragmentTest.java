/*
 * Repeats the reused-row check for the newer customer list adapter, whose customers carry
 * structured follow and progress lists. The first customer has two followers and one finished
 * step, the second no followers and no finished step. The same row view is passed back as
 * convertView for the second, and the avatar group must go from visible to gone while the status
 * view's completeStep reads 0.
 */
package com.daltavia.app.modules.crm.customer_new;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.daltavia.app.R;
import com.daltavia.app.modules.crm.CrmTestSupport;
import com.daltavia.app.modules.crm.customer_new.customerlistbean.ListCustomerBean;
import com.google.gson.Gson;
import com.selleto.lib.common.component.TestApp;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CustomerListFragmentTest {

    /** A row scrolled from a followed customer with a finished step to one with neither shows neither. */
    @Test
    public void reusedRowShowsNoEarlierCustomersAvatarsOrStep() {
        CrmTestSupport.signIn();
        // The host only supplies a context; no fragment is attached to it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Gson gson = new Gson();
        // Two follow entries make the avatar group visible; step 1 has finish 1.
        ListCustomerBean followed = gson.fromJson("{\"id\":501,\"name\":\"王先生\",\"manyidu\":\"\","
                + "\"follow\":[{\"name\":\"李四\",\"headimg\":\"\"},{\"name\":\"张三\",\"headimg\":\"\"}],"
                + "\"progress\":[{\"id\":1,\"progress\":\"量房\",\"finish\":1},{\"id\":2,\"progress\":\"签约\",\"finish\":0}]}", ListCustomerBean.class);
        // Empty follow list and both steps unfinished, so nothing from the first customer should
        // remain.
        ListCustomerBean fresh = gson.fromJson("{\"id\":502,\"name\":\"赵女士\",\"manyidu\":\"\",\"follow\":[],"
                + "\"progress\":[{\"id\":1,\"progress\":\"量房\",\"finish\":0},{\"id\":2,\"progress\":\"签约\",\"finish\":0}]}", ListCustomerBean.class);
        // The adapter is inner, so an unattached fragment serves only as its outer instance, with
        // the host passed as context.
        CustomerListFragment.CustomterAdapter adapter = new CustomerListFragment().new CustomterAdapter(host, Arrays.asList(followed, fresh));
        ListView list = new ListView(host);
        View row = adapter.getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ly_group4).getVisibility());

        // The first row goes back in as convertView, as a ListView does when it reuses a row.
        adapter.getView(1, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.ly_group4).getVisibility());
        assertEquals(0, (int) ReflectionHelpers.getField(row.findViewById(R.id.sv_status), "completeStep"));
    }
}
