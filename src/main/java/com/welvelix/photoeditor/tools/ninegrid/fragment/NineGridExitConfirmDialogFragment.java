package com.welvelix.photoeditor.tools.ninegrid.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.velvotra.core.Ads;
import com.velvotra.director.NativeAdViewIdsFactory;
import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.MainItemType;

import java.util.ArrayList;

/**
 * Exit confirmation. Confirm finishes the host activity and cancel only dismisses. Non-Pro users
 * also see a native ad.
 */
public class NineGridExitConfirmDialogFragment extends ThinkDialogFragment.InActivity<FragmentActivity> {
    private static final String KEY_DATA_PHOTO = "data_photo";
    private static final String KEY_ITEM_TYPE = "item_type";

    /**
     * This default applies when there are no arguments, as with the no-argument newInstance. The
     * tracking event parameters are built from it.
     */
    private MainItemType mMainItemType = MainItemType.NINE_GRID;
    private Ads.NativeAdPresenter mAdPresenter;

    public static NineGridExitConfirmDialogFragment newInstance(ArrayList<Photo> photos, MainItemType itemType) {
        NineGridExitConfirmDialogFragment fragment = new NineGridExitConfirmDialogFragment();
        Bundle args = new Bundle();
        // The photos are stored here, but initData reads back only the item type.
        args.putParcelableArrayList(KEY_DATA_PHOTO, photos);
        args.putSerializable(KEY_ITEM_TYPE, itemType);
        fragment.setArguments(args);
        // Back and outside touches cannot close this dialog, so the user must pick confirm or
        // cancel. This applies only to this factory.
        fragment.setCancelable(false);
        return fragment;
    }

    public static NineGridExitConfirmDialogFragment newInstance() {
        return new NineGridExitConfirmDialogFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Activity activity = getHostActivity();
        if (dialog != null && activity != null) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            // The dialog takes 85% of the screen width, cast to int. A 1080 px wide screen gives
            // 918 px, and the height wraps its content.
            dialog.getWindow()
                    .setLayout((int) (dm.widthPixels * 0.85),
                            WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_exit_confirm, container, false);
        initData();
        initView(view);
        return view;
    }

    private void initData() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // Arguments from the first newInstance always carry the item type. Both click handlers
        // call name() on this value.
        mMainItemType = (MainItemType) args.getSerializable(KEY_ITEM_TYPE);
    }

    private void initView(View view) {
        TextView confirmView = view.findViewById(R.id.tv_confirm);
        TextView cancelView = view.findViewById(R.id.tv_cancel);
        LinearLayout ll_ad = view.findViewById(R.id.ll_ad_container);
        ViewGroup adContainer = view.findViewById(R.id.cv_ad);
        if (!ProLicenseController.getInstance(getHostActivity()).isPro()) {
            // The ad may load after the dialog is closed, and showing is skipped in that case.
            // The container is cleared first, so it holds only one ad view.
            mAdPresenter = Ads.getInstance().loadNativeAd(() -> {
                if (!isAdded()) {
                    return;
                }
                ll_ad.removeAllViews();
                mAdPresenter.showAd(ll_ad, NativeAdViewIdsFactory.native1().create(), "N_EditExitDialogCard", new Ads.ShowNativeAdCallback() {
                    @Override
                    public void onAdFailedToShow() {
                        // If the ad fails to show, a full-width placeholder fills the container
                        // instead.
                        @SuppressLint("InflateParams") View placeholderView = View.inflate(getContext(), com.velvotra.director.R.layout.view_ads_native_1_placeholder, null);
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ll_ad.addView(placeholderView, layoutParams);
                    }
                });
            });
        } else {
            // Pro users get no ad load, and the whole ad card is hidden.
            adContainer.setVisibility(View.GONE);
        }

        confirmView.setOnClickListener(v -> {
            // The parameter is the lowercased enum name, so NINE_GRID is sent as "nine_grid".
            EasyTracker.getInstance().sendEvent("CLK_ConfimExitEdit", EasyTracker.EventParamBuilder.common(mMainItemType.name().toLowerCase()));
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        });
        cancelView.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_CancelExitEdit", EasyTracker.EventParamBuilder.common(mMainItemType.name().toLowerCase()));
            // Dismissing while allowing state loss avoids an exception if the host's state is
            // already saved.
            dismissAllowingStateLoss();
        });
    }
}
