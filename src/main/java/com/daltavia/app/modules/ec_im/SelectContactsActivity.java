/*
 * The base contact-picker screen. It places a ContactsFragment in selection mode inside
 * ly_content. When the top-bar confirm button is tapped, it passes the selected ids to
 * handleContacts, which subclasses override to act on them. handleBundle gives subclasses the
 * launching intent before the fragment is added. The fragment's data load starts only when its
 * lazy-load callback, registered in initData, fires.
 */
package com.daltavia.app.modules.ec_im;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.view.TopBar;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.contacts.ContactsFragment;

import java.util.ArrayList;

public class SelectContactsActivity extends BaseActivity {
    private String VALUE_TITLE = "选择联系人";

    @BindView(R.id.ly_content)
    LinearLayout ly_content;

    private ContactsFragment mContactsFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_contacts;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {
        initTitle();
        mContactsFragment = new ContactsFragment();
        Bundle bundle = new Bundle();
        // handleBundle runs before the fragment is added, so a subclass can read the intent first.
        handleBundle(getIntent());
        bundle.putBoolean("selectMode", true);
        // Ids from the "autoSelectIds" extra are passed on to the fragment as the ids to select
        // first. The value is null when the extra is missing.
        bundle.putStringArray("autoSelectIds", getIntent().getStringArrayExtra("autoSelectIds"));
        mContactsFragment.setArguments(bundle);

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.ly_content, mContactsFragment)
                .commit();
    }

    @Override
    public void initData() {
        // mContactsFragment is created in initView, so this relies on initView having run before
        // initData.
        mContactsFragment.setLoadDataCallback(new ContactsFragment.LoadDataCallback() {
            @Override
            public void onLazyLoadData() {
                mContactsFragment.start();
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        mTopBar.setText(VALUE_TITLE);
        mTopBar.setRightText("确定", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                ArrayList<String> datas = mContactsFragment.presenter.getSelectedIds();
                // An empty or null selection is ignored, so subclasses' handleContacts always
                // receives at least one id.
                if (datas == null || datas.size() == 0) {
                    return;
                }

                handleContacts(datas);
            }
        });
    }

    protected void handleContacts(ArrayList<String> datas) {
    }

    protected void handleBundle(Intent intent) {
    }
}
