/*
 * Registers itself as the Ads held activity, starts ad loading, then finishes within onCreate, so
 * it never stays on screen.
 */
package com.velvotra.director.activity;

import android.os.Bundle;

import com.velvotra.core.Ads;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * 空的 Activity，将自身设为 Ads 的 HeldActivity 并启动加载，随后直接 finish。
 */
public class EmptyHeldActivity extends ThemedBaseActivity<Presenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Ads.getInstance().setHeldActivity(this);

        // 启动广告加载
        Ads.getInstance().startLoading();

        finish();
    }
}
