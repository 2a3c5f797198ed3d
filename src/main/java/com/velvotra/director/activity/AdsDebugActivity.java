/*
 * Builds its layout in code: a scroll view holding a vertical list with one switch per
 * AdConfigHost flag, each showing the stored value and writing back on toggle, then a line with
 * the UMP status. The log and test-ads switches also push the new value into Ads, which received
 * both flags only once, at init. The other flags are read from AdConfigHost at each check.
 */
package com.velvotra.director.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.velvotra.core.Ads;
import com.velvotra.core.ump.AdsUmp;
import com.velvotra.director.AdConfigHost;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * Developer screen for the ad switches kept in AdConfigHost, with the UMP status; changes apply
 * at once through Ads.
 */
public class AdsDebugActivity extends ThemedBaseActivity<Presenter> {

    private LinearLayout mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        mContent = new LinearLayout(this);
        mContent.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels, rounded. At a density of 2.75 this is 44px.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        mContent.setPadding(padding, padding, padding, padding);
        scrollView.addView(mContent);
        setContentView(scrollView);

        addSwitch("Ads enabled", AdConfigHost.isAdsEnabled(this), checked -> AdConfigHost.setIsAdsEnabled(this, checked));
        addSwitch("All scenes enabled", AdConfigHost.isAllScenesEnabled(this), checked -> AdConfigHost.setAllScenesEnabled(this, checked));
        addSwitch("Ad log", AdConfigHost.isAdLogEnabled(this), checked -> {
            AdConfigHost.setIsAdLogEnabled(this, checked);
            Ads.getInstance().setLogEnabled(checked);
        });
        addSwitch("Test ads", AdConfigHost.isTestAdsEnabled(this), checked -> {
            AdConfigHost.setIsTestAdsEnabled(this, checked);
            Ads.getInstance().setTestAdsEnabled(checked);
        });
        addSwitch("Always show ads", AdConfigHost.isAlwaysShowAdsEnabled(this), checked -> AdConfigHost.setIsAlwaysShowAdsEnabled(this, checked));
        addSwitch("Toast ad info", AdConfigHost.isToastAdInfoEnabled(this), checked -> AdConfigHost.setIsShowToastWhenShowAdEnabled(this, checked));

        TextView umpStatus = new TextView(this);
        // Read once when the screen is created. It is not refreshed while the screen stays open.
        umpStatus.setText("UMP: " + AdsUmp.getUmpStatus(this));
        mContent.addView(umpStatus);
    }

    private void addSwitch(String title, boolean checked, OnSwitchChanged onChanged) {
        SwitchCompat switchView = new SwitchCompat(this);
        switchView.setText(title);
        // The checked state is set before the listener is attached, so showing the stored value
        // does not write it back.
        switchView.setChecked(checked);
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> onChanged.onChanged(isChecked));
        mContent.addView(switchView);
    }

    private interface OnSwitchChanged {
        void onChanged(boolean checked);
    }
}
