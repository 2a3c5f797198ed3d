package com.welvelix.photoeditor.main.ui.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.fragment.ThinkFragment;

/**
 * Base of the home tabs: it keeps the host context and the application context once attached and
 * receives the clicks of the tab's own buttons.
 */
public abstract class MainBaseFragment extends ThinkFragment implements View.OnClickListener {

    protected Context mContext;
    protected Context mAppContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mAppContext = context.getApplicationContext();
    }
}
