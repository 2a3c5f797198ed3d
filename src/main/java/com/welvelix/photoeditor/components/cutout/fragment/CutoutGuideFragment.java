/*
 * Shows a full-screen dialog that walks the user through the cutout eraser and restore tools in
 * steps. A step counter persisted in ConfigHost drives onNext. Taps on the seek bar, the mask, the
 * root view and the close buttons all call onNext, which shows the overlay for the current step,
 * increments the counter and dismisses the dialog at the last step of a run. The tutorial video
 * list from the app module supplies the preview images, looping videos and descriptions for the
 * two video guides. Callers set the tool to show before the view is created, because
 * initBottomFunc reads it.
 */
package com.welvelix.photoeditor.components.cutout.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.FragmentCutoutGuideBinding;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.ai.common.BaseDialogFragment;
import com.welvelix.photoeditor.appmodules.tutorial.AppModuleCreateTutorialVideoListener;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.components.cutout.adapter.CutoutGuideAdapter;
import com.welvelix.photoeditor.components.cutout.data.CutoutType;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.model.TutorialVersionType;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.ArrayList;
import java.util.List;

public class CutoutGuideFragment extends BaseDialogFragment<FragmentActivity> {
    private static final ThLog gDebug = ThLog.createCommonLogger(CutoutGuideFragment.class.getSimpleName());
    /**
     * Milliseconds between a guide video being prepared and its still preview image being hidden.
     */
    private static final int NORMAL_DELAY = 300;

    private FragmentCutoutGuideBinding binding;
    /**
     * Tutorial entries from the app module: index 0 feeds the eraser video guide and index 1 the
     * restore guide. It stays null when no app module listener is registered, and then both video
     * guides are skipped.
     */
    private List<TutorialVersionType> mTutorialInfoList;

    private OnCutoutGuideListener onCutoutGuideListener;

    public static CutoutGuideFragment newInstance() {
        Bundle args = new Bundle();
        CutoutGuideFragment fragment = new CutoutGuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing the decor view padding as well as setting MATCH_PARENT is what lets the guide
        // reach the screen edges. A missing dialog or window is simply left alone.
        if (getDialog()!=null){
            Window window = getDialog().getWindow();
            if (window!=null){
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // 设置dialog铺满屏幕
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCutoutGuideBinding.inflate(inflater, container, false);
        // initView runs before the root is returned, so the first guide step is already applied to
        // the binding when the dialog first draws.
        initView();
        return binding.getRoot();
    }

    private void initView() {
        // 底部功能选择
        initBottomFunc();
        // 加载底部广告
        loadBottomAds();
    }

    private void initBottomFunc() {
        // mCurrentOffset is never changed in this class, so the bar and the size label below both
        // start at 0.
        binding.seekBarOffset.setProgress(mCurrentOffset);
        // Each touch down on the seek bar advances the guide once. Returning false lets the bar
        // still handle the drag itself.
        binding.seekBarOffset.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                onNext();
            }
            return false;
        });
        // Starting or ending a drag hides the eraser video. The seeking callback itself does
        // nothing.
        binding.seekBarOffset.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {
                binding.vvEraser.setVisibility(View.GONE);
            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                binding.vvEraser.setVisibility(View.GONE);
            }
        });

        // graffiti_brush_size is a format string filled with the current offset, which is 0 here.
        binding.tvSizeOffset.setText(String.format(getString(R.string.graffiti_brush_size), mCurrentOffset));

        List<CutoutType> functionData = new ArrayList<>();
        functionData.add(CutoutType.ERASER);
        functionData.add(CutoutType.BRUSH);

        // The span count equals the number of tools, two, so eraser and brush sit side by side in
        // a single row.
        binding.recyclerViewBottom.setLayoutManager(new GridLayoutManager(getContext(), functionData.size()));

        CutoutGuideAdapter adapter = new CutoutGuideAdapter(functionData);
        // Any type other than ERASER, including INTELLIGENT or QUICK_CUTOUT, makes BRUSH the
        // highlighted tool in the guide.
        if (mCurrentShowCutoutType == CutoutType.ERASER)
            adapter.setGuideType(CutoutType.ERASER);
        else
            adapter.setGuideType(CutoutType.BRUSH);
        adapter.setCutoutGuide(true);
        binding.recyclerViewBottom.setAdapter(adapter);

        // The mask, the root layout and the close text advance the guide the same way a touch on
        // the seek bar does, so a tap almost anywhere moves to the next step.
        binding.viewRecycleMask.setOnClickListener(v -> {
            onNext();
        });

        binding.rlRootView.setOnClickListener(v -> {
            onNext();
        });

        binding.tvOffsetGuideClose.setOnClickListener(v -> {
            onNext();
        });

        AppModuleCreateTutorialVideoListener createTutorialVideoList = AppModuleUtils.getAppModuleCreateTutorialVideoListener();
        if (createTutorialVideoList != null) {
            mTutorialInfoList = createTutorialVideoList.createCutoutTutorialVideoList();
        }
        // Both video guides are set up only after the list is fetched. With a null or empty list,
        // each one returns without showing its video.
        initEraserVideoGuide();
        initRestoreVideoGuide();

        // Applies the first step at once, so the dialog opens with an overlay already chosen. This
        // call uses up one counter value.
        onNext();
    }

    private void onNext() {
        // The counter is read from ConfigHost on each call and written back one higher in every
        // branch, so it carries over between dialog showings. Example with ERASER starting from 0:
        // step 0 shows the first overlay, step 1 shows the second and turns the host's offset
        // guide on, and step 2 dismisses and ends the guide, leaving the counter at 3. Shown again
        // with BRUSH, step 3 shows the third overlay and step 4 reveals the restore video and
        // dismisses.
        switch (ConfigHost.getOffsetGuideIndex(getActivity())) {
            case 0:
            case 3:
                // The opening overlay depends on the tool. ERASER shows the first guide and any
                // other tool shows the third, and only that tool's need-show flag is cleared.
                if (mCurrentShowCutoutType == CutoutType.ERASER) {
                    binding.setIsFirstGuide(true);
                    binding.setIsSecondGuide(false);
                    binding.setIsThirdGuide(false);
                    ConfigHost.setCutoutGuideTypeEraserNeedShow(getActivity(), false);
                } else {
                    binding.setIsFirstGuide(false);
                    binding.setIsSecondGuide(false);
                    binding.setIsThirdGuide(true);
                    ConfigHost.setCutoutGuideTypeBrushNeedShow(getActivity(), false);
                }
                ConfigHost.setOffsetGuideIndex(getActivity(), ConfigHost.getOffsetGuideIndex(getActivity()) + 1);
                break;
            // Second overlay, the offset step. The host is told so it can show its own offset
            // hint.
            case 1:
                binding.setIsFirstGuide(false);
                binding.setIsSecondGuide(true);
                binding.setIsThirdGuide(false);
                if (onCutoutGuideListener != null) {
                    onCutoutGuideListener.onShowOffsetGuide(true);
                }
                ConfigHost.setOffsetGuideIndex(getActivity(), ConfigHost.getOffsetGuideIndex(getActivity()) + 1);
                break;
            // Ends the eraser run: hides all overlays, dismisses without the state-saving check,
            // then reports the end and turns the offset hint off.
            case 2:
                binding.setIsFirstGuide(false);
                binding.setIsSecondGuide(false);
                binding.setIsThirdGuide(false);
                dismissAllowingStateLoss();
                if (onCutoutGuideListener != null) {
                    onCutoutGuideListener.onGuideEnd();
                    onCutoutGuideListener.onShowOffsetGuide(false);
                }
                ConfigHost.setOffsetGuideIndex(getActivity(), ConfigHost.getOffsetGuideIndex(getActivity()) + 1);
                break;
            // Ends the brush run. The restore video is made visible just before the dialog is
            // dismissed, and no listener callback is made.
            case 4:
                binding.setIsFirstGuide(false);
                binding.setIsSecondGuide(false);
                binding.setIsThirdGuide(false);
                binding.vvRestore.setVisibility(View.VISIBLE);
                dismissAllowingStateLoss();
                ConfigHost.setOffsetGuideIndex(getActivity(), ConfigHost.getOffsetGuideIndex(getActivity()) + 1);
                break;
            // Past step 4 the counter still grows, but nothing on screen changes.
            default:
                ConfigHost.setOffsetGuideIndex(getActivity(), ConfigHost.getOffsetGuideIndex(getActivity()) + 1);
                break;
        }
    }

    private void initEraserVideoGuide() {
        FragmentActivity activity = getActivity();
        // Skipped when the fragment has no activity or its activity is finishing or destroyed,
        // because Glide and the video setup below use that activity.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            TutorialVersionType tutorialVersionType = null;
            if (!CollectionUtils.isEmpty(mTutorialInfoList)) {
                tutorialVersionType = mTutorialInfoList.get(0);
            }
            if (tutorialVersionType != null) {
                binding.ivEraserPreview.setVisibility(View.VISIBLE);
                binding.vvEraser.setVisibility(View.VISIBLE);
                // The preview's current drawable serves as the placeholder, so the image does not
                // go blank while Glide loads.
                GlideApp.with(getActivity())
                        .load(tutorialVersionType.getVideoPreviewImage())
                        .placeholder(binding.ivEraserPreview.getDrawable())
                        .into(binding.ivEraserPreview);
                // 设置视频地址
                binding.vvEraser.setVideoURI(Uri.parse(tutorialVersionType.getVideoFileUrl()));
                // 设置循环
                binding.vvEraser.setOnPreparedListener(mp -> {
                    // The clip loops and starts as soon as it is prepared. The preview image is
                    // hidden NORMAL_DELAY ms later, and only if it is still visible.
                    if (mp != null) {
                        mp.setLooping(true);
                        mp.start();
                    }

                    // A Handler built with no arguments posts to the looper of the thread that
                    // runs this prepared callback.
                    new Handler().postDelayed(() -> {
                        if (binding.ivEraserPreview.getVisibility() == View.VISIBLE) {
                            binding.ivEraserPreview.setVisibility(View.GONE);
                        }
                    }, NORMAL_DELAY);

                });
                // set desc
                binding.tvDescription.setText(tutorialVersionType.getDescription());

                // Closing the video guide counts as another step, not a direct dismiss.
                binding.ivVideoGuideClose.setOnClickListener(v -> onNext());
            }
        }
    }

    private void initRestoreVideoGuide() {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            TutorialVersionType tutorialVersionType = null;
            if (!CollectionUtils.isEmpty(mTutorialInfoList)) {
                // Reads the second entry, so the restore guide depends on the list holding eraser
                // first and restore second.
                tutorialVersionType = mTutorialInfoList.get(1);
            }
            if (tutorialVersionType != null) {
                binding.ivRestorePreview.setVisibility(View.VISIBLE);
                binding.vvRestore.setVisibility(View.VISIBLE);
                // 设置视频地址
                binding.vvRestore.setVideoURI(Uri.parse(tutorialVersionType.getVideoFileUrl()));
                GlideApp.with(getActivity())
                        .load(tutorialVersionType.getVideoPreviewImage())
                        .placeholder(binding.ivRestorePreview.getDrawable())
                        .into(binding.ivRestorePreview);
                // 设置循环
                binding.vvRestore.setOnPreparedListener(mp -> {
                    // Same loop-and-hide handling as the eraser guide, except the hide is posted
                    // before playback starts. The delay is counted from preparation either way.
                    new Handler().postDelayed(() -> {
                        if (binding.ivRestorePreview.getVisibility() == View.VISIBLE) {
                            binding.ivRestorePreview.setVisibility(View.GONE);
                        }
                    }, NORMAL_DELAY);

                    if (mp != null) {
                        mp.setLooping(true);
                        mp.start();
                    }
                });
                // set desc
                binding.tvRestoreDescription.setText(tutorialVersionType.getDescription());

                binding.ivVideoRestoreGuideClose.setOnClickListener(v -> onNext());
            }
        }
    }

    /**
     * Declared here but read in initBottomFunc. Field initializers run at construction, so these
     * values exist before any view is created.
     */
    private int mCurrentOffset = 0;
    private CutoutType mCurrentShowCutoutType = CutoutType.ERASER;

    /**
     * Must be called before the dialog's view is created, because initBottomFunc picks the
     * highlighted tool and onNext picks the opening overlay from this value.
     */
    public void setCurrentNeedShowCutoutType(CutoutType needShowCutoutType) {
        mCurrentShowCutoutType = needShowCutoutType;
    }

    private void loadBottomAds() {

        binding.bottomBannerProPlaceView.getRoot().setOnClickListener(v ->
                ShowProLicenseUpgradeUtils.openSingleProLicensePage(getContext(), ProLicenseBannerType.CUTOUT, "cutout")
        );

        // For pro users the ad container is removed from the layout. For everyone else its space
        // is kept but it stays hidden.
        if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
            binding.adsBottomCardContainer.setVisibility(View.GONE);
        } else {
            binding.adsBottomCardContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDetach() {
        // Each video view is paused if playing and then stopped when the fragment leaves its
        // activity.
        if (binding.vvEraser != null) {
            if (binding.vvEraser.isPlaying()) {
                binding.vvEraser.pause();
            }
            binding.vvEraser.stopPlayback();
        }

        if (binding.vvRestore != null) {
            if (binding.vvRestore.isPlaying()) {
                binding.vvRestore.pause();
            }
            binding.vvRestore.stopPlayback();
        }

        // When setFirst(false) was called, the step counter goes back to 0 so the next dialog
        // starts from the first overlay. This runs before super.onDetach, while getActivity still
        // returns the host.
        if (!isFirst)
            ConfigHost.setOffsetGuideIndex(getActivity(), 0);

        super.onDetach();
    }

    /**
     * Defaults to true, so the counter keeps its value across detaches unless setFirst(false) is
     * called.
     */
    private boolean isFirst = true;

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setOnCutoutGuideListener(OnCutoutGuideListener onCutoutGuideListener) {
        this.onCutoutGuideListener = onCutoutGuideListener;
    }

    /**
     * Callbacks from the guide to its host. onShowOffsetGuide toggles the host's offset hint at
     * steps 1 and 2, and onGuideEnd fires once the eraser run is dismissed.
     */
    public interface OnCutoutGuideListener {
        void onShowOffsetGuide(boolean isOffsetGuide);
        void onGuideEnd();
        void onChangeOffset(int offset);
    }
}
