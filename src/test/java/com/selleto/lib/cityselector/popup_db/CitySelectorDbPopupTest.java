/*
 * Checks the database-backed city popup. Provinces come from the shipped database at construction
 * while the city list starts empty, and picking a province fills its cities. A company list handed
 * in by the caller becomes visible and reports taps. The listener records the city name first and
 * the company name second, so the final list checks both callbacks and their order.
 */
package com.selleto.lib.cityselector.popup_db;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.SmallLibsTestApp;
import com.selleto.lib.cityselector.R;
import com.selleto.lib.cityselector.bean.CityBean;
import com.selleto.lib.cityselector.bean.CompanyResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = SmallLibsTestApp.class)
public class CitySelectorDbPopupTest {

    @Test
    public void citiesComeFromTheShippedDatabaseAndCompaniesFromTheCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> chosen = new ArrayList<>();
        // The second constructor argument is null here, and the popup has to work without it.
        CitySelectorDbPopup popup = new CitySelectorDbPopup(activity, null, new CitySelectorDbPopup.OnCitySelectListener() {
            @Override
            public void OnCitySelectListener(CityBean cityBean) {
                chosen.add(cityBean.CityName);
            }

            @Override
            public void OnCompanySelectListener(CompanyResponse.CompanyBean companyBean) {
                chosen.add(companyBean.mendianName);
            }
        });
        View root = popup.getContentView();
        ListView provinces = root.findViewById(R.id.lv_province);
        ListView cities = root.findViewById(R.id.lv_city);
        // No cities are loaded until a province is picked.
        assertEquals(0, cities.getAdapter().getCount());
        assertEquals("广东省", ((TextView) provinces.getAdapter().getView(2, null, provinces)).getText().toString());
        // A null view is enough because the position alone picks the province; position 2 is the
        // one whose text was read just above.
        provinces.performItemClick(null, 2, 2);
        assertEquals(2, cities.getAdapter().getCount());
        // Position 1 of the two cities is the one whose name the listener later reports.
        cities.performItemClick(null, 1, 1);

        // Companies come only from the caller, and loading them makes the company list visible.
        popup.loadCompanyList(Collections.singletonList(new CompanyResponse.CompanyBean(7, "南山店")));
        ListView companies = root.findViewById(R.id.lv_company);
        assertEquals(View.VISIBLE, companies.getVisibility());
        companies.performItemClick(null, 0, 0);
        assertEquals("[深圳市, 南山店]", chosen.toString());
    }
}
