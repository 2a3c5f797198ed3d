/*
 * Runs the lipstick AI screen on top of EditAIToolsBaseFragment. The user picks a style from a
 * horizontal list, where position 0 means the original photo. Other positions reuse a cached
 * result from mProcessedMap or start a request. The request is built by createRequestParameters
 * from the style parameter and the seek bar intensity, then sent to the presenter by startRequest.
 * Pro styles are gated behind an upgrade page for non-pro users when remote config asks for
 * purchase before use. onResume then either applies the pending style after a purchase or restores
 * the previous selection.
 */
package com.welvelix.photoeditor.components.ai.beauty.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.request.base.BaseRequestParameters;
import com.welvelix.photoeditor.ai.request.beauty.LipstickRequestParameters;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.components.ai.aitools.adater.AIBaseAdapter;
import com.welvelix.photoeditor.components.ai.aitools.fragments.EditAIToolsBaseFragment;
import com.welvelix.photoeditor.components.ai.aitools.model.AIBaseModel;
import com.welvelix.photoeditor.components.ai.common.TutorialBaseDialog;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.ArrayList;
import java.util.List;

public class EditLipstickFragment extends EditAIToolsBaseFragment {
    private ImageView mIvShownImageView;
    private TickSeekBar mTickBar;
    private TextView mSeekNumber;
    /**
     * Intensity, shown on the seek bar and label, is appended to the request string. It starts at
     * 50, and changing it only affects the next request.
     */
    private int mCurrentBrushSize = 50;
    private AIBaseAdapter mAIBaseAdapter;
    /**
     * List positions match adapter positions, with position 0 being the no-argument model that
     * stands for the original.
     */
    private final List<AIBaseModel> mAIBaseModels = new ArrayList<>();
    private AIBaseModel mCurrentAIModel;
    /**
     * 记录展示在图片上的结果图，可能是原图，可能是涂抹之后的结果图
     */
    private Bitmap mShownBitmap;

    /**
     * The flag chooses between the top button bar with save and the bottom bar.
     */
    public static EditLipstickFragment newInstance(boolean isShowSaveBtn) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_save_button", isShowSaveBtn);
        EditLipstickFragment fragment = new EditLipstickFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_lipstick, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mShowSaveBtn = bundle.getBoolean("show_save_button", false);
        }

        initView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after returning from the upgrade page. The pending position applies only if the
        // user is now pro. The bounds skip position 0 and any index beyond the adapter.
        if (mPurchaseProResource && ProLicenseController.getInstance(AppContext.get()).isPro()) {
            mPurchaseProResource = false;
            int itemCount = mAIBaseAdapter.getItemCount();
            if (mPendingClickPosition > 0 && mPendingClickPosition < itemCount) {
                saveCurrentToTempPosition();
                mCurrentClickPosition = mPendingClickPosition;
                mAIBaseAdapter.setCurrentPosition(mCurrentClickPosition);
                onRequestAIFeature(mSrcBitmap);
            }
        } else {
            // The user left a gated pro style without buying. The adapter highlight and pro state
            // go back to the last selected style, and mLastSelectedIndex >= 0 guards the list
            // lookup.
            if (mCurrentAIModel != null && mCurrentAIModel.isPro() && !ProLicenseController.getInstance(AppContext.get()).isPro()
                    && MainRemoteConfigHelper.getAIFunctionPurchaseBeforeUse()) {
                if (mAIBaseAdapter != null && !mAIBaseModels.isEmpty() && mLastSelectedIndex >= 0) {
                    mAIBaseAdapter.setCurrentPosition(mLastSelectedIndex);
                    updateProState(mAIBaseModels.get(mLastSelectedIndex).isPro());
                }
            }
        }
    }

    private void initView(View view) {
        initBaseView(view);

        RelativeLayout rlBottomContainer = view.findViewById(R.id.rl_bottom_container);
        RelativeLayout rlMainButtons = view.findViewById(R.id.rl_main_top);
        ImageView ivBack = view.findViewById(R.id.iv_back);
        View viewSaveContainer = view.findViewById(R.id.view_save_container);

        ivBack.setOnClickListener(this);
        viewSaveContainer.setOnClickListener(this);

        mIvClose = view.findViewById(com.velvotra.director.R.id.iv_close);
        mIvClose.setOnClickListener(this);

        mIvCompared = view.findViewById(R.id.iv_compared);
        mTickBar = view.findViewById(R.id.seek_progress);
        mTickBar.setProgress(mCurrentBrushSize);
        mSeekNumber = view.findViewById(R.id.tv_number);

        mIvShownImageView = view.findViewById(R.id.iv_show);
        if (mSrcBitmap != null) {
            mShownBitmap = mSrcBitmap;
            mIvShownImageView.setImageBitmap(mShownBitmap);
        }
        if (mShownBitmap != null) {
            setImageBitmap(mShownBitmap);
        }
        initSeekBar();
        initRecyclerView(view);
        // Press shows the source only once a result exists, and release shows the result.
        // setImageBitmap ignores null, so releasing before any result leaves the image unchanged.
        // The tracking event fires for every touch event, including moves.
        mIvCompared.setOnTouchListener((v, motionEvent) -> {
            EasyTracker.getInstance().sendEvent("CLK_CheckLipStick", null);
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (mResultBitmap != null) {
                    setImageBitmap(mSrcBitmap);
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                setImageBitmap(mResultBitmap);
            }
            return true;
        });

        // The save-button mode shows the top bar and hides the bottom bar; the default mode does
        // the reverse.
        if (mShowSaveBtn) {
            rlBottomContainer.setVisibility(View.GONE);
            rlMainButtons.setVisibility(View.VISIBLE);
        } else {
            rlBottomContainer.setVisibility(View.VISIBLE);
            rlMainButtons.setVisibility(View.GONE);
        }
        initProLayout(view);
        showTutorialDialog();
    }

    @Override
    protected void setImageBitmap(Bitmap mShownBitmap) {
        // A null bitmap is ignored, so the view keeps its last image.
        if (mShownBitmap == null) {
            return;
        }
        this.mShownBitmap = mShownBitmap;
        mIvShownImageView.setImageBitmap(this.mShownBitmap);
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_style_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAIBaseAdapter = new AIBaseAdapter(mContext);
        mAIBaseAdapter.setOnImageClickListener((position, lastSelectedIndex) -> {
            mCurrentClickPosition = position;
            mLastSelectedIndex = lastSelectedIndex;
            mCurrentAIModel = mAIBaseModels.get(mCurrentClickPosition);
            // Position 0 shows the source again and marks the AI feature as unused, without any
            // request.
            if (mCurrentClickPosition == 0) {
                mResultBitmap = mSrcBitmap;
                setImageBitmap(mSrcBitmap);
                mAIFunUsedViewModel.setAiFunctionIsUsed(false);
            } else {
                // A cached result for this position is shown directly, which avoids a second
                // request.
                Bitmap bitmap = mProcessedMap.get(mCurrentClickPosition);
                if (bitmap != null) {
                    mResultBitmap = bitmap;
                    setImageBitmap(mResultBitmap);
                } else {
                    if (mCurrentAIModel.isPro()) {
                        // Before a non-pro user buys a gated pro style, the click is parked in
                        // mPendingClickPosition and the current position goes back to the last
                        // selection. The selection changes only if onResume later finds the user
                        // is pro.
                        if (!ProLicenseController.getInstance(AppContext.get()).isPro() &&
                                MainRemoteConfigHelper.getAIFunctionPurchaseBeforeUse()) {
                            mPurchaseProResource = true;
                            showUpgradePage(ProLicenseBannerType.RESHAPE, "ai_tools_lipstick");
                            mPendingClickPosition = mCurrentClickPosition;
                            mCurrentClickPosition = mLastSelectedIndex;
                        } else {
                            onRequestAIFeature(mSrcBitmap);
                        }
                    } else {
                        onRequestAIFeature(mSrcBitmap);
                    }
                }
                EasyTracker.getInstance().sendEvent("CLK_UseLipStick", null);
            }
            checkIsUseProResource();
        });
        recyclerView.setAdapter(mAIBaseAdapter);
    }

    private void initData() {
        // List order sets the adapter positions, and the first entry comes from the no-argument
        // constructor for position 0.
        mAIBaseModels.add(new AIBaseModel());
        mAIBaseModels.add(new AIBaseModel("1", "R01", R.drawable.img_lipstick_0, "202,74,75", false));
        mAIBaseModels.add(new AIBaseModel("2", "R02", R.drawable.img_lipstick_1, "152,59,52", true));
        mAIBaseModels.add(new AIBaseModel("3", "R03", R.drawable.img_lipstick_2, "125,33,47", false));
        mAIBaseModels.add(new AIBaseModel("4", "R04", R.drawable.img_lipstick_3, "170,50,47", true));
        mAIBaseModels.add(new AIBaseModel("5", "R05", R.drawable.img_lipstick_4, "117,28,34", true));
        mAIBaseModels.add(new AIBaseModel("6", "R06", R.drawable.img_lipstick_5, "228,33,38", true));
        mAIBaseModels.add(new AIBaseModel("7", "R07", R.drawable.img_lipstick_6, "130,20,86", false));
        mAIBaseModels.add(new AIBaseModel("8", "R08", R.drawable.img_lipstick_7, "183,93,55", true));
        mAIBaseModels.add(new AIBaseModel("9", "R09", R.drawable.img_lipstick_8, "254,104,19", true));
        mAIBaseModels.add(new AIBaseModel("10", "R010", R.drawable.img_lipstick_9, "243,79,115", false));
        mAIBaseModels.add(new AIBaseModel("11", "R011", R.drawable.img_lipstick_10, "240,43,173", false));
        mAIBaseAdapter.setData(mAIBaseModels);
    }

    @Override
    protected void showProgressFragment() {
        doShowProgressFragment(R.raw.lottie_lipstick, R.string.text_make_up_progress_content);
    }

    @Override
    protected BaseRequestParameters createRequestParameters(String imagePath) {
        // Joins the selected model's parameter string and the intensity with a comma, so a
        // parameter "p" and the default 50 give "p,50". Position 0 never reaches this from the
        // click handler or onResume.
        String styleIntensity = mAIBaseModels.get(mCurrentClickPosition).getParameter() + "," + mCurrentBrushSize;
        return new LipstickRequestParameters("tencent", imagePath, styleIntensity);
    }

    @Override
    protected void startRequest(BaseRequestParameters requestParameters) {
        // Only lipstick parameters are sent. Anything else, or a missing presenter, sends nothing.
        if (requestParameters instanceof LipstickRequestParameters) {
            if (mEditImagePresenter != null) {
                mEditImagePresenter.onRequestImageLipstick(mContext, (LipstickRequestParameters) requestParameters);
            }
        }
    }

    @Override
    protected void resultImageSuccess(ResultInfo resultInfo) {
        // After the base handling, shows mResultBitmap and marks the selected style so the list
        // redraws its state.
        super.resultImageSuccess(resultInfo);
        setImageBitmap(mResultBitmap);
        mAIBaseModels.get(mCurrentClickPosition).setSelected(true);
        mAIBaseAdapter.notifyDataSetChanged();
    }

    private void initSeekBar() {
        mTickBar.setOnSeekChangeListener(mOnTickSeekBarChangeListener);
        setSeekBarSize();
    }

    private final OnSeekChangeListener mOnTickSeekBarChangeListener = new OnSeekChangeListener() {
        @SuppressLint("CheckResult")
        @Override
        public void onSeeking(SeekParams seekParams) {
            // Dragging updates only the intensity and its label; no new request starts here.
            mCurrentBrushSize = seekParams.progress;
            setSeekBarSize();
        }

        @SuppressLint("CheckResult")
        @Override
        public void onStartTrackingTouch(TickSeekBar tickSeekBar) {

        }

        @Override
        public void onStopTrackingTouch(TickSeekBar tickSeekBar) {

        }
    };

    @Override
    protected void cancelRequestDeal() {
        // Both a cancelled request and a restore put the highlight back on the last selected
        // style, so the list matches the image still shown.
        mAIBaseAdapter.setCurrentPosition(mLastSelectedIndex);
    }

    @Override
    protected void restoreSelectPosition() {
        mAIBaseAdapter.setCurrentPosition(mLastSelectedIndex);
    }

    private void setSeekBarSize() {
        // Fills the brush size string resource with the current intensity.
        mSeekNumber.setText(String.format(getString(R.string.graffiti_brush_size), mCurrentBrushSize));
    }

    @Override
    protected void showTutorialDialog() {
        // The tutorial opens only while the first-use flag is set; this method does not clear it.
        if (ConfigHost.isFirstUseMakeup(mContext)) {
            TutorialBaseDialog tutorialDialog = TutorialBaseDialog.newInstance();
            tutorialDialog.setAICategory(TutorialBaseDialog.AICategory.LIPSTICK);
            tutorialDialog.showDialog(getActivity(), "TutorialBaseDialog");
        }
    }

    @Override
    protected void onBack() {
        super.onBack();
        EasyTracker.getInstance().sendEvent("CLK_CloseMakeup", null);

    }

    @Override
    protected void onClose() {
        super.onClose();
        EasyTracker.getInstance().sendEvent("CLK_CloseMakeup", null);
    }

    @Override
    protected void onSave() {
        super.onSave();
        // is_original is true only when the view model holds exactly FALSE. A null value reports
        // false.
        EasyTracker.getInstance().sendEvent("CLK_ApplyMakeup", new EasyTracker.EventParamBuilder()
                .add("is_edit", !mShowSaveBtn)
                .add("used_lipstick", mAIBaseModels.get(mCurrentClickPosition).getName())
                .add("is_original", Boolean.FALSE.equals(mAIFunUsedViewModel.getAiFunctionIsUsed().getValue()))
                .build());
    }

    @Override
    protected void onSave(boolean addHistory) {
        super.onSave(addHistory);
        // Same tracking as the no-argument save, sent after the base save with the history flag.
        EasyTracker.getInstance().sendEvent("CLK_ApplyMakeup", new EasyTracker.EventParamBuilder()
                .add("is_edit", !mShowSaveBtn)
                .add("used_lipstick", mAIBaseModels.get(mCurrentClickPosition).getName())
                .add("is_original", Boolean.FALSE.equals(mAIFunUsedViewModel.getAiFunctionIsUsed().getValue()))
                .build());
    }

    @Override
    protected List<AIBaseModel> getModelList() {
        // Returns the live list rather than a copy, so callers see and share later changes.
        return mAIBaseModels;
    }
}
