/*
 * Shows a full-screen crop dialog over an EditToolBarActivity and hands the cropped bitmap back to
 * the caller. The source bitmap comes from setSrcBitmap if it was called before the view is built;
 * otherwise initView takes one from CropCacheManager. A horizontal list of CropRatioType entries
 * either frees the crop frame or locks it to a fixed ratio. Saving passes the cropped image to
 * OnCropImageListener and closes the dialog. Cancel and the back key close it without a result,
 * and back may first show an interstitial ad.
 */
package com.welvelix.photoeditor.components.ucrop;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.lib_ucrop.CropImageView;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.main.manager.CropCacheManager;
import com.welvelix.photoeditor.main.ui.activity.EditToolBarActivity;

import java.util.Arrays;

public class UCropFragment extends ThinkDialogFragment.InActivity<EditToolBarActivity> implements DialogInterface.OnKeyListener, View.OnClickListener {


    /**
     * May stay null; save then closes the dialog without computing a crop.
     */
    private OnCropImageListener onCropImageListener;
    private CropImageView mCropImageView;
    private FrameLayout mProgress;
    /**
     * Must be set before onCreateView runs to take effect, because initView reads it only once.
     */
    private Bitmap mSrcBitmap;

    /**
     * The arguments bundle stays empty, so the bitmap and listener must be supplied through the
     * setters.
     */
    public static UCropFragment newInstance() {
        Bundle args = new Bundle();
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        FragmentActivity activity = getHostActivity();
        // If the dialog, host or window is missing, it returns before the key listener is
        // registered, so back handling then depends on this method finishing.
        if (dialog == null || activity == null) {
            return;
        }
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow == null) {
            return;
        }

        dialog.setOnKeyListener(this);

        // Both dimensions set to MATCH_PARENT make the dialog fill the screen, and gravity pins it
        // to the bottom edge.
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;

        dialogWindow.setAttributes(layoutParams);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the back key's release is consumed; every other key and the back press-down return
        // false and go to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // When an ad is ready for this placement, dismissal waits for onAdClosed whatever its
            // showAds flag says; otherwise the dialog closes at once.
            if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(getContext(), "I_CloseEditFunction")) {
                AdsInterstitialHelper.showAds(getHostActivity(), "I_CloseEditFunction", new AdsInterstitialHelper.InterstitialAdsCallback() {
                    @Override
                    public void onAdShowed() {
                    }

                    @Override
                    public void onAdClosed(boolean showAds) {
                        dismissAllowingStateLoss();
                    }
                });
            } else {
                dismissAllowingStateLoss();
            }
            return true;
        }
        return false;
    }

    private void initView(View view) {
        mCropImageView = view.findViewById(R.id.crop_view);
        // A bitmap passed to setSrcBitmap wins, and the cache manager is asked only when none was
        // given.
        if (mSrcBitmap == null) {
            mSrcBitmap = CropCacheManager.getInstance().getBitmapFormLoadQueue();
        }
        mCropImageView.setImageBitmap(mSrcBitmap);

        ImageView ivLeft = view.findViewById(R.id.crop_left_cancel);
        ImageView ivRight = view.findViewById(R.id.crop_right_save);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_ratio_crop);
        mProgress = view.findViewById(R.id.fl_ucrop_loading_container);
        // The loading overlay stays hidden until save is pressed.
        mProgress.setVisibility(View.GONE);
        initItemAdapter(recyclerView);
    }


    private void initItemAdapter(RecyclerView recyclerView) {
        Context context = getContext();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        CropRatioItemAdapter adapter = new CropRatioItemAdapter();
        adapter.setHasStableIds(true);
        adapter.setOnCropRatioItemClickListener(mOnCropRatioItemClickListener);
        recyclerView.setAdapter(adapter);
        // Every CropRatioType value is listed in enum declaration order; stable ids are enabled
        // before the adapter is attached.
        adapter.setData(context, Arrays.asList(CropRatioType.values()));
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private final CropRatioItemAdapter.OnCropRatioItemClickListener mOnCropRatioItemClickListener = new CropRatioItemAdapter.OnCropRatioItemClickListener() {
        // The header item removes any ratio lock so the crop frame can be resized freely.
        @Override
        public void onHeaderItemClicked() {
            mCropImageView.clearAspectRatio();
        }

        @Override
        public void onContentItemClicked(CropRatioType itemData, int itemPosition) {
            // Locks the frame to the entry's width:height. For example, an entry whose info
            // returns 4 and 3 keeps the frame's width at 4/3 of its height.
            mCropImageView.setAspectRatio(itemData.getCropRatioInfo().getRatioWidth(),
                    itemData.getCropRatioInfo().getRatioHeight());
        }
    };

    public void setSrcBitmap(Bitmap srcBitmap) {
        mSrcBitmap = srcBitmap;
    }

    public void setOnCropImageListener(OnCropImageListener onCropImageListener) {
        this.onCropImageListener = onCropImageListener;
    }

    /**
     * Crops the image using the frame's current position and size in the crop view.
     */
    private Bitmap getCropBitmap() {
        return mCropImageView.getCroppedImage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crop_left_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.crop_right_save:
                // The overlay is shown, then the listener gets the bitmap synchronously, and the
                // dialog closes right after that call returns.
                mProgress.setVisibility(View.VISIBLE);
                if (onCropImageListener != null) {
                    onCropImageListener.onCropSuccessful(getCropBitmap());
                }
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the caller to receive the cropped bitmap when save is pressed.
     */
    public interface OnCropImageListener {
        void onCropSuccessful(Bitmap bitmap);
    }


}
