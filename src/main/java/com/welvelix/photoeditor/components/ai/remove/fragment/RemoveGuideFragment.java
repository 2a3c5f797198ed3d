/*
 * Shows a full-screen tutorial dialog for one remove mode: a single-row grid of the four modes
 * from RemoveGuideAdapter, plus a looping video with a preview image, title and description in
 * either a left or a right panel. The mode must be set through setCurrentRemoveMode before the
 * view is created, because initView reads mCurrentRemoveMode once during onCreateView and passes
 * it to showTutorialContent. Taps on the grid or on any of the listed containers go through
 * onClose, which notifies the listener and then dismisses. onStart stretches the dialog window
 * over the whole screen, and loadBottomAds hides the bottom banner slot.
 */
package com.welvelix.photoeditor.components.ai.remove.fragment;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.FragmentRemoveGuideBinding;
import com.welvelix.common.AppContext;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.components.ai.remove.adapter.RemoveGuideAdapter;
import com.welvelix.photoeditor.components.ai.remove.data.RemoveMode;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.model.TutorialVersionType;
import com.galmerix.editor.main.ui.ProLicenseUpgradeSingleFunctionActivity;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;

import java.util.ArrayList;
import java.util.List;

public class RemoveGuideFragment extends ThinkDialogFragment.InActivity<FragmentActivity> {
    private OnRemoveGuideListener onRemoveGuideListener;
    private RemoveGuideAdapter mAdapter;
    /**
     * Used when setCurrentRemoveMode is never called, so the brush tutorial is the default.
     */
    private RemoveMode mCurrentRemoveMode = RemoveMode.HandPainted_Brush;
    private FragmentRemoveGuideBinding binding;

    /**
     * The arguments bundle stays empty, so the mode and the listener live only in fields set by
     * the caller after construction.
     */
    public static RemoveGuideFragment newInstance() {
        Bundle args = new Bundle();
        RemoveGuideFragment fragment = new RemoveGuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // binding has to be assigned before initView and loadBottomAds, since both dereference it.
        binding = FragmentRemoveGuideBinding.inflate(inflater, container, false);
        initView();
        loadBottomAds();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing happens here rather than in onCreateView because the dialog window exists by
        // onStart; zeroing the decor padding together with MATCH_PARENT lets the content reach
        // every screen edge.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setLayout(MATCH_PARENT, MATCH_PARENT);
            }
        }
    }


    private void initView() {
        List<RemoveMode> removeModes = new ArrayList<>();
        removeModes.add(RemoveMode.Intelligent);
        removeModes.add(RemoveMode.HandPainted_Brush);
        removeModes.add(RemoveMode.HandPainted_Lasso);
        removeModes.add(RemoveMode.HandPainted_Eraser);

        // The span count equals the list size, here 4, so every mode fits in one row.
        binding.recyclerviewBottomFunction.setLayoutManager(new GridLayoutManager(getContext(), removeModes.size()));
        mAdapter = new RemoveGuideAdapter(removeModes);
        mAdapter.setOnCutoutItemClickListener(() -> {
            onClose();
            return false;
        });
        binding.recyclerviewBottomFunction.setAdapter(mAdapter);
        // Every listed container closes the guide, so a tap almost anywhere on the dialog ends it.
        binding.topToolBar.setOnClickListener(v -> {
            onClose();
        });
        binding.rlRootView.setOnClickListener(v -> {
            onClose();
        });
        binding.rlVipTipContainer.setOnClickListener(v -> {
            onClose();
        });
        binding.editContent.setOnClickListener(v -> {
            onClose();
        });
        binding.rlVideoGuideLeftContainer.setOnClickListener(v -> {
            onClose();
        });
        binding.rlVideoGuideRightContainer.setOnClickListener(v -> {
            onClose();
        });

        // Must run after mAdapter is assigned above, because showTutorialContent calls
        // mAdapter.setGuideType.
        showTutorialContent(mCurrentRemoveMode);
    }

    /**
     * Fills the left panel with the preview image shown on top of the video; Glide keeps the
     * image's current drawable as placeholder while the new preview loads, and the preview is
     * hidden 500 ms after the prepared player starts looping playback.
     */
    private void updateVideoLeftGuide(TutorialVersionType type) {

        binding.tvLeftTitle.setText(type.getTitle());

        binding.ivEraserPreview.setVisibility(View.VISIBLE);
        binding.vvEraser.setVisibility(View.VISIBLE);

        GlideApp.with(getHostActivity())
                .load(type.getVideoPreviewImage())
                .placeholder(binding.ivEraserPreview.getDrawable())
                .into(binding.ivEraserPreview);

        binding.vvEraser.setVideoURI(Uri.parse(type.getVideoFileUrl()));
        binding.vvEraser.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            mp.start();

            // The check makes the hide a no-op if the preview was already hidden by an earlier
            // prepare.
            new Handler().postDelayed(() -> {
                if (binding.ivEraserPreview.getVisibility() == View.VISIBLE) {
                    binding.ivEraserPreview.setVisibility(View.GONE);
                }
            }, 500);
        });
        binding.tvLeftDescription.setText(type.getDescription());
        binding.ivVideoGuideClose.setOnClickListener(v -> {
            onClose();
        });
    }

    /**
     * Same steps as updateVideoLeftGuide but for the right panel; here the 500 ms hide is
     * scheduled before playback starts, which still hides the preview after the player has begun.
     */
    private void updateVideoRightGuide(TutorialVersionType type) {
        binding.tvRightTitle.setText(type.getTitle());
        binding.ivRestorePreview.setVisibility(View.VISIBLE);
        binding.vvRestore.setVisibility(View.VISIBLE);
        binding.vvRestore.setVideoURI(Uri.parse(type.getVideoFileUrl()));
        GlideApp.with(getHostActivity())
                .load(type.getVideoPreviewImage())
                .placeholder(binding.ivRestorePreview.getDrawable())
                .into(binding.ivRestorePreview);
        binding.vvRestore.setOnPreparedListener(mp -> {
            new Handler().postDelayed(() -> {
                if (binding.ivRestorePreview.getVisibility() == View.VISIBLE) {
                    binding.ivRestorePreview.setVisibility(View.GONE);
                }
            }, 500);

            mp.setLooping(true);
            mp.start();
        });
        binding.tvRightDescription.setText(type.getDescription());
        binding.ivVideoRestoreGuideClose.setOnClickListener(v -> {
            onClose();
        });
    }

    /**
     * The listener is told before the dialog goes away; dismissAllowingStateLoss lets the close go
     * through even after the host has saved its state.
     */
    private void onClose() {
        if (onRemoveGuideListener != null) {
            onRemoveGuideListener.onRemoveGuideEnd();
        }
        dismissAllowingStateLoss();
    }

    /**
     * Brush and Intelligent use the left panel and Lasso the right; Eraser, and any other mode,
     * sets nothing, so the adapter guide type and the binding show type stay as they were.
     */
    private void showTutorialContent(RemoveMode removeMode) {
        switch (removeMode) {
            case HandPainted_Brush:
                mAdapter.setGuideType(RemoveMode.HandPainted_Brush);
                binding.setShowType(RemoveMode.HandPainted_Brush);
                updateVideoLeftGuide(new TutorialVersionType(R.string.main_page_remove, R.string.tv_remove_brush_guide_description, R.drawable.img_remove_tutorial_brush, "https://media.example/galmerix/remove/remove_object.mp4"));
                break;
            case HandPainted_Lasso:
                binding.setShowType(RemoveMode.HandPainted_Lasso);
                mAdapter.setGuideType(RemoveMode.HandPainted_Lasso);
                updateVideoRightGuide(new TutorialVersionType(R.string.remove_lasso, R.string.tv_remove_lasso_guide_description, R.drawable.img_remove_tutorial_lasso, "https://media.example/galmerix/remove/Lasso.mp4"));
                break;
            case Intelligent:
                binding.setShowType(RemoveMode.Intelligent);
                mAdapter.setGuideType(RemoveMode.Intelligent);
                updateVideoLeftGuide(new TutorialVersionType(R.string.tv_auto, R.string.tv_remove_auto_guide_description, R.drawable.img_remove_tutorial_auto, "https://media.example/galmerix/remove/remove_auto.mp4"));
                break;
            case HandPainted_Eraser:
            default:
        }
    }

    /**
     * Pro users get GONE, so the slot takes no space; everyone else gets INVISIBLE, which keeps
     * the slot's space while drawing nothing.
     */
    private void loadBottomAds() {
        binding.bottomBannerProPlaceView.getRoot().setOnClickListener((v) -> {
            ProLicenseUpgradeSingleFunctionActivity.showLicenseUpgradePage(getContext(), ProLicenseBannerType.CUTOUT, "cutout");
        });
        ProLicenseController licenseController = ProLicenseController.getInstance(AppContext.get());
        if (licenseController.isPro()) {
            binding.adsBottomCardContainer.setVisibility(View.GONE);
        } else {
            binding.adsBottomCardContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only takes effect when called before onCreateView; a later call does not redraw the tutorial
     * already shown.
     */
    public void setCurrentRemoveMode(RemoveMode removeMode) {
        this.mCurrentRemoveMode = removeMode;
    }

    public interface OnRemoveGuideListener {
        void onRemoveGuideEnd();
    }

    public void setOnRemoveGuideListener(OnRemoveGuideListener onRemoveGuideListener) {
        this.onRemoveGuideListener = onRemoveGuideListener;
    }

}
