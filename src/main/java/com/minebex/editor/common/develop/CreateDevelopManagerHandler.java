/*
 * Implements the developer-screen listener by opening one of four developer activities from the
 * given FragmentActivity. Each method builds an explicit Intent for its own target class and
 * starts it on the caller's activity. No extras or flags are added.
 */
package com.minebex.editor.common.develop;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.galmerix.editor.developer.DeveloperBasicActivity;
import com.galmerix.editor.developer.DeveloperOnlineActivity;
import com.galmerix.editor.developer.DeveloperProSettingActivity;
import com.galmerix.editor.developer.DeveloperPushSettingActivity;
import com.welvelix.photoeditor.appmodules.develop.AppModuleCreateDevelopListener;

public class CreateDevelopManagerHandler implements AppModuleCreateDevelopListener {

    @Override
    public void openDevelopBaseActivity(FragmentActivity fragmentActivity) {
        // The target screen gets no arguments from this call, so anything it needs must come from
        // elsewhere.
        fragmentActivity.startActivity(new Intent(fragmentActivity,DeveloperBasicActivity.class));
    }

    @Override
    public void openDevelopProLicenseActivity(FragmentActivity fragmentActivity) {
        fragmentActivity.startActivity(new Intent(fragmentActivity, DeveloperProSettingActivity.class));
    }

    @Override
    public void openDevelopOnLineActivity(FragmentActivity fragmentActivity) {
        fragmentActivity.startActivity(new Intent(fragmentActivity, DeveloperOnlineActivity.class));
    }

    @Override
    public void openDevelopPushActivity(FragmentActivity fragmentActivity) {

        fragmentActivity.startActivity(new Intent(fragmentActivity, DeveloperPushSettingActivity.class));
    }
}
