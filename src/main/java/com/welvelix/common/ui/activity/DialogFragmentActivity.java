package com.welvelix.common.ui.activity;

import android.os.Bundle;

import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * An activity that only hosts a dialog fragment, shown when the activity is first created; a
 * recreated activity keeps the restored dialog.
 */
public abstract class DialogFragmentActivity<P extends Presenter> extends ThemedBaseActivity<P> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showDialogFragment();
        }
    }

    protected abstract void showDialogFragment();
}
