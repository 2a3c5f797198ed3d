/*
 * Shows a dialog, sized to 85% of the host display width, with a cancel button and a button that
 * opens Instagram. onViewCreated wires both buttons to onClick. onStart caches the host activity
 * that onClick later needs, so the Instagram button only dismisses until onStart has run with a
 * host present. show is overridden so the fragment is added with a commit that tolerates saved
 * state. When the com.instagram.android package is missing, SavedNotInstallInsDialogFragment is
 * shown instead.
 */
package com.welvelix.photoeditor.tools.ninegrid.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.tools.ninegrid.utils.GoInstagramUtil;

import java.lang.reflect.Field;

public class SuccessDialogFragment extends ThinkDialogFragment.InActivity<FragmentActivity> implements View.OnClickListener {
    /**
     * Assigned in each onStart. It is null before that, or when getHostActivity returns null, and
     * onClick then only dismisses.
     */
    private Activity mHostActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view into its
        // dialog itself.
        return inflater.inflate(R.layout.dialog_fragment_end, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        mHostActivity = getHostActivity();
        if (null != dialog && null != mHostActivity) {
            DisplayMetrics dm = new DisplayMetrics();
            mHostActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The dialog window exists only once the dialog has been created, so sizing happens
            // here rather than in onCreateView. For example, a 1080 px wide display gives
            // (int)(1080 × 0.85) = 918 px, and the height wraps the layout.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void show(@NonNull FragmentManager fragmentManager, String tag) {
        try {
            // DialogFragment.show normally sets these private flags itself, so they are set here
            // by reflection before the fragment is added by hand. A field that cannot be found or
            // accessed is only logged, and the add below still happens.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        // Unlike commit, commitAllowingStateLoss does not throw IllegalStateException when the
        // host has already saved its state. Showing after onSaveInstanceState therefore goes
        // through, but the dialog is not restored with that state.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Both buttons dismiss the dialog first. The Instagram button then logs PGV_Go2InsGrid
        // with success true or false and value2 after_save.
        if (i == R.id.btn_dialog_fragment_cancel) {
            dismiss();
        } else if (i == R.id.btn_dialog_fragment_go_ins) {
            dismiss();
            if (null != mHostActivity) {
                if (checkAppInstalled(mHostActivity)) {
                    //跳转ins
                    EasyTracker.getInstance().sendEvent("PGV_Go2InsGrid", new EasyTracker.EventParamBuilder()
                            .add("success","true")
                            .add("value2","after_save")
                            .build());
                    goIns();
                } else {
                    EasyTracker.getInstance().sendEvent("PGV_Go2InsGrid", new EasyTracker.EventParamBuilder()
                            .add("success","false")
                            .add("value2","after_save")
                            .build());
                    // No tag is passed, so this dialog cannot later be found with
                    // findFragmentByTag.
                    new SavedNotInstallInsDialogFragment().show(getParentFragmentManager(), null);
                }
            }
        }
    }

    private void initView(View view) {
        AppCompatTextView btnCancel = view.findViewById(R.id.btn_dialog_fragment_cancel);
        AppCompatTextView btnGoIns = view.findViewById(R.id.btn_dialog_fragment_go_ins);
        btnCancel.setOnClickListener(this);
        btnGoIns.setOnClickListener(this);
    }

    /**
     * 判断 用户是否安装Instagram客户端
     */
    private boolean checkAppInstalled(Context context) {
        // getPackageInfo throws NameNotFoundException when the package is absent, which leaves
        // packageInfo null and yields false. A NullPointerException, for example from a missing
        // package manager, is treated the same way.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.instagram.android", 0);
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    private void goIns() {
        GoInstagramUtil.JumpToActivity(getContext());
    }
}
