/*
 * Shows a full-screen guide for the remove tool: a one-row grid of four modes above a tutorial
 * panel with a looping video. The caller sets the mode and the close listener before the view is
 * built, because onCreateView runs initView, which reads the mode once to pick a tutorial entry
 * and either the left or the right video panel. Almost every tappable area calls onClose, which
 * tells the listener and dismisses. onDetach stops both video views when the fragment leaves its
 * activity.
 */
package com.welvelix.photoeditor.ai.remove.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.databinding.FragmentRemoveGuideBinding;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.ai.common.BaseDialogFragment;
import com.welvelix.photoeditor.ai.remove.adapter.RemoveGuideAdapter;
import com.welvelix.photoeditor.ai.remove.data.RemoveMode;
import com.welvelix.photoeditor.appmodules.tutorial.AppModuleCreateTutorialVideoListener;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.model.TutorialVersionType;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;

import java.util.ArrayList;
import java.util.List;

public class RemoveGuideFragment extends BaseDialogFragment<FragmentActivity> {

    private static final ThLog gDebug = ThLog.createCommonLogger("RemoveGuideFragment");
    /**
     * Read only once, in initView through showTutorialContent, so a mode set after the view exists
     * changes nothing on screen; the default selects the brush tutorial at list index 0.
     */
    private RemoveMode mCurrentRemoveMode = RemoveMode.HandPainted_Brush;

    private FragmentRemoveGuideBinding binding;

    private RemoveGuideAdapter mAdapter;
    /**
     * Filled from the app-module tutorial listener and read by position: 0 brush, 1 lasso, 2
     * intelligent. It stays null when no listener is registered, and showTutorialContent then
     * shows no video.
     */
    private List<TutorialVersionType> mTutorialInfoList;
    private OnRemoveGuideListener onRemoveGuideListener;

    /**
     * Delay in milliseconds between the prepared video starting and its preview image being
     * hidden.
     */
    private static final int NORMAL_DELAY = 300;

    public static RemoveGuideFragment newInstance() {
        Bundle args = new Bundle();
        RemoveGuideFragment fragment = new RemoveGuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRemoveGuideBinding.inflate(inflater, container, false);
        // Both calls read binding, so they must run after the inflate above.
        initView();
        loadBottomAds();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog window is stretched to the full screen with no decor padding, so the guide
        // covers the whole host screen.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                View decorView = window.getDecorView();
                decorView.setPadding(0, 0, 0, 0);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
    }

    private void initView() {
        List<RemoveMode> cutOutModeList = new ArrayList<>();
        cutOutModeList.add(RemoveMode.Intelligent);
        cutOutModeList.add(RemoveMode.HandPainted_Brush);
        cutOutModeList.add(RemoveMode.HandPainted_Lasso);
        cutOutModeList.add(RemoveMode.HandPainted_Eraser);
        // One grid column per mode, so the four modes sit in a single row; adding a mode to the
        // list adds a column.
        binding.recyclerviewBottomFunction.setLayoutManager(new GridLayoutManager(getContext(), cutOutModeList.size()));
        mAdapter = new RemoveGuideAdapter(cutOutModeList);
        // Tapping any mode item only closes the guide; this lambda hands false back to the
        // adapter.
        mAdapter.setOnCutoutItemClickListener(() -> {
            onClose();
            return false;
        });
        binding.recyclerviewBottomFunction.setAdapter(mAdapter);

        // The toolbar, root, VIP tip, content area and both video containers all close the guide,
        // so a tap anywhere on these dismisses it.
        binding.topToolBar.setOnClickListener(v -> onClose());
        binding.rlRootView.setOnClickListener(v -> onClose());
        binding.rlVipTipContainer.setOnClickListener(v -> onClose());
        binding.editContent.setOnClickListener(v -> onClose());

        binding.rlVideoGuideLeftContainer.setOnClickListener(v -> onClose());
        binding.rlVideoGuideRightContainer.setOnClickListener(v -> onClose());

        // When this returns null, mTutorialInfoList stays null and showTutorialContent returns
        // early.
        AppModuleCreateTutorialVideoListener appModuleCreateTutorialVideoListener = AppModuleUtils.getAppModuleCreateTutorialVideoListener();
        if (appModuleCreateTutorialVideoListener != null) {
            mTutorialInfoList = appModuleCreateTutorialVideoListener.createRemoveTutorialVideoList();
        }

        showTutorialContent(mCurrentRemoveMode);
    }

    /**
     * Fills the left panel with title, description, preview image and looping video. It returns
     * before touching any view if the activity is gone or finishing.
     */
    private void updateVideoLeftGuide(TutorialVersionType infoType) {

        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        binding.tvLeftTitle.setText(infoType.getTitle());

        binding.ivEraserPreview.setVisibility(View.VISIBLE);
        binding.vvEraser.setVisibility(View.VISIBLE);

        // The image view's current drawable is the placeholder, so the old preview stays visible
        // until the new one loads.
        GlideApp.with(AppContext.get())
                .load(infoType.getVideoPreviewImage())
                .placeholder(binding.ivEraserPreview.getDrawable())
                .into(binding.ivEraserPreview);

        binding.vvEraser.setVisibility(View.VISIBLE);
        binding.vvEraser.setVideoURI(Uri.parse(infoType.getVideoFileUrl()));
        // Once the video is prepared it loops and starts. The preview image stays over it until
        // NORMAL_DELAY (300 ms) later, and it is hidden only if still visible.
        binding.vvEraser.setOnPreparedListener((mp -> {

            if (mp != null) {
                mp.setLooping(true);
                mp.start();
            }

            // Hide the preview image shortly after playback starts
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (binding.ivEraserPreview.getVisibility() == View.VISIBLE) {
                    binding.ivEraserPreview.setVisibility(View.GONE);
                }
            }, NORMAL_DELAY);
        }));

        binding.tvLeftDescription.setText(infoType.getDescription());
        binding.ivVideoGuideClose.setOnClickListener(v -> onClose());
    }

    /**
     * Same steps as updateVideoLeftGuide, for the right-hand restore panel. Here Glide is bound to
     * the activity rather than the application context, so the image request follows the
     * activity's lifecycle.
     */
    private void updateVideoRightGuide(TutorialVersionType infoType) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        binding.tvRightTitle.setText(infoType.getTitle());
        binding.ivRestorePreview.setVisibility(View.VISIBLE);
        binding.vvRestore.setVisibility(View.VISIBLE);

        binding.vvRestore.setVideoURI(Uri.parse(infoType.getVideoFileUrl()));
        GlideApp.with(activity)
                .load(infoType.getVideoPreviewImage())
                .placeholder(binding.ivRestorePreview.getDrawable())
                .into(binding.ivRestorePreview);

        binding.vvRestore.setVisibility(View.VISIBLE);
        binding.vvRestore.setVideoURI(Uri.parse(infoType.getVideoFileUrl()));
        binding.vvRestore.setOnPreparedListener((mp -> {
            gDebug.d("==> start play restore video");
            if (mp != null) {
                mp.setLooping(true);
                mp.start();
            }

            // Hide the preview image shortly after playback starts
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (binding.ivRestorePreview.getVisibility() == View.VISIBLE) {
                    binding.ivRestorePreview.setVisibility(View.GONE);
                }
            }, NORMAL_DELAY);
        }));

        binding.tvRightDescription.setText(infoType.getDescription());
        binding.ivVideoRestoreGuideClose.setOnClickListener((v -> onClose()));
    }

    /**
     * Shared close path for every tap handler: the listener is told first, then the dialog is
     * dismissed with state loss allowed, so closing still works after the host has saved its
     * state.
     */
    private void onClose() {
        if (onRemoveGuideListener != null) {
            onRemoveGuideListener.onRemoveGuideEnd();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDetach() {

        gDebug.d("==> onDetach");

        // Both video views are paused and released before detaching. If a call throws, the
        // exception is logged, the rest of the try block is skipped, and super.onDetach still
        // runs.
        if (binding != null) {
            try {

                if (binding.vvEraser.isPlaying()) {
                    binding.vvEraser.pause();
                }
                binding.vvEraser.stopPlayback();

                if (binding.vvRestore.isPlaying()) {
                    binding.vvRestore.pause();
                }
                binding.vvRestore.stopPlayback();
            } catch (Exception e) {
                gDebug.e("==> Exception in onDetach: " + e.getMessage());
            }
        } else {
            gDebug.e("==> onDetach: binding is null, skipping cleanup.");
        }
        super.onDetach();
    }



    /**
     * Maps a mode to a list entry and panel. Intelligent uses index 2 on the left, brush uses
     * index 0 on the left, and lasso uses index 1 on the right. Eraser and any other mode hit the
     * default and show no video. The chosen entry needs that many items: for example, Intelligent
     * needs at least three.
     */
    private void showTutorialContent(RemoveMode type) {
        if (CollectionUtils.isEmpty(mTutorialInfoList)) {
            return;
        }

        // update video
        switch (type){
            case Intelligent:
                // The mode is passed to both the binding's showType and the adapter, so the layout
                // and the grid reflect the same mode.
                binding.setShowType(RemoveMode.Intelligent);
                mAdapter.setGuideType(RemoveMode.Intelligent);
                updateVideoLeftGuide(mTutorialInfoList.get(2));
                break;
            case HandPainted_Brush:
                mAdapter.setGuideType(RemoveMode.HandPainted_Brush);
                binding.setShowType(RemoveMode.HandPainted_Brush);
                updateVideoLeftGuide(mTutorialInfoList.get(0));
                break;
            case HandPainted_Lasso:
                binding.setShowType(RemoveMode.HandPainted_Lasso);
                mAdapter.setGuideType(RemoveMode.HandPainted_Lasso);
                updateVideoRightGuide(mTutorialInfoList.get(1));
                break;
            default:
                break;
        }

    }


    /**
     * The banner placeholder opens the single pro page with the CUTOUT banner type and the
     * "remove" source. For pro users the ad container is GONE and takes no space; for others it is
     * INVISIBLE, which keeps its layout space.
     */
    private void loadBottomAds() {
        binding.bottomBannerProPlaceView.getRoot().setOnClickListener((v) -> {
            ShowProLicenseUpgradeUtils.openSingleProLicensePage(getContext(), ProLicenseBannerType.CUTOUT, "remove");
        });
        if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
            binding.adsBottomCardContainer.setVisibility(View.GONE);
        } else {
            binding.adsBottomCardContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Must be called before the view is created, since initView is the only reader.
     */
    public void setCurrentRemoveMode(RemoveMode currentRemoveMode) {
        mCurrentRemoveMode = currentRemoveMode;
    }

    /**
     * The listener is called on every close, just before dismissal.
     */
    public void setOnRemoveGuideListener(OnRemoveGuideListener listener) {
        onRemoveGuideListener = listener;
    }

    public interface OnRemoveGuideListener {
        void onRemoveGuideEnd();
    }
}
