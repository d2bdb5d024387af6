/*
 * Supplies a fragment that only points the base fragment at its layout resource; its setup, view
 * and lazy-load hooks are left empty.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot.ownerpicture;

import com.selleto.lib.common.component.BaseFragment;
import com.selleto.module.aftersalelibrary.R;

public class OwnerPictureFragment extends BaseFragment {
    public static final int REQUESTCODE = 406;

    @Override
    public int getLayoutResId() {
        return R.layout.fagment_owner_picture;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {

    }

    @Override
    protected void onLazyLoad() {

    }
}
