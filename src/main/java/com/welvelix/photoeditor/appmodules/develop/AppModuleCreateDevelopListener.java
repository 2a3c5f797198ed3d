/*
 * Declares four hooks that open developer screens, each taking the hosting FragmentActivity.
 */
package com.welvelix.photoeditor.appmodules.develop;

import androidx.fragment.app.FragmentActivity;

public interface AppModuleCreateDevelopListener {

    void openDevelopOnLineActivity(FragmentActivity activity);

    void openDevelopPushActivity(FragmentActivity activity);

    void openDevelopProLicenseActivity(FragmentActivity activity);

    void openDevelopBaseActivity(FragmentActivity activity);
}
