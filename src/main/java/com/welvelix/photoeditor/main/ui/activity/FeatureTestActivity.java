/*
 * Shows the activity_feature_test layout on PCBaseActivity and adds no behavior of its own beyond
 * that content view.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.os.Bundle;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;

public class FeatureTestActivity extends PCBaseActivity {

    private static final String TAG = "FeatureTestActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_test);
    }


}
