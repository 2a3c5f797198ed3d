/*
 * Lets the user pick a hairstyle or, when the hair-color argument is set, a hair dye from a
 * horizontal list, then shows an AI-processed version of the source image for the chosen item. The
 * factory methods store flags and an optional explore-function info in the arguments. onCreateView
 * reads them, builds the views and fills the shared item list with either style or color models,
 * then may auto-select an item named by the explore info. A tap shows the original, a cached
 * result, an upgrade gate, or a new request built by createRequestParameters and sent by
 * startRequest. Selection indexes (current, last, pending) are shared between the click handler,
 * onResume and the result callbacks.
 */
package com.welvelix.photoeditor.effect.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.common.TutorialBaseDialog;
import com.welvelix.photoeditor.ai.request.base.BaseRequestParameters;
import com.welvelix.photoeditor.ai.request.beauty.HairColorRequestParameters;
import com.welvelix.photoeditor.ai.request.beauty.HairStyleRequestParameters;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.effect.adapter.AIBaseAdapter;
import com.welvelix.photoeditor.effect.model.AIBaseModel;
import com.welvelix.photoeditor.explore.ExploreDistributionHelper;
import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;
import com.welvelix.photoeditor.main.ui.fragment.FullWaitingDialogFragment;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.RecommendFunctionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 美发 - 发型
 */
public class EditHairStyleFragment extends EditAIToolsBaseFragment {

    /**
     * Argument keys read back in onCreateView; KEY_HAIR_COLOR switches the whole fragment between
     * style mode and dye mode.
     */
    private final static String KEY_HAIR_COLOR = "showHairColor";
    private final static String KEY_SHOW_SAVE_BTN = "showSaveBtn";
    private final static ThLog gDebug = ThLog.createCommonLogger("EditHairStyleFragment");

    /**
     * 获取一个对象
     *
     * @return {@link EditHairStyleFragment}
     */
    public static EditHairStyleFragment newInstance() {
        // Defaults to no save button and hairstyle mode.
        return newInstance(false);
    }

    /**
     * 获取一个对象
     *
     * @param showSaveBtn 是否显示保存按钮
     * @return {@link EditHairStyleFragment}
     */
    public static EditHairStyleFragment newInstance(boolean showSaveBtn) {
        return newInstance(showSaveBtn, false);
    }

    /**
     * 获取一个对象
     *
     * @param showSaveBtn  是否显示保存按钮
     * @param showHairColor 发型/染发切换标记
     * @return {@link EditHairStyleFragment}
     */
    public static EditHairStyleFragment newInstance(boolean showSaveBtn, boolean showHairColor) {
        // Flags go into the arguments bundle so they survive when the system recreates the
        // fragment.
        Bundle args = new Bundle();
        EditHairStyleFragment fragment = new EditHairStyleFragment();
        args.putBoolean(KEY_SHOW_SAVE_BTN, showSaveBtn);
        args.putBoolean(KEY_HAIR_COLOR, showHairColor);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as above, plus explore info under "keyExploreFunction"; startExploreFunction reads it
     * to auto-select the item whose id matches its resource id.
     */
    public static EditHairStyleFragment newInstance(ExploreFunctionInfo exploreFunctionInfo, boolean showSaveBtn, boolean showHairColor) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_SAVE_BTN, showSaveBtn);
        args.putBoolean(KEY_HAIR_COLOR, showHairColor);
        args.putParcelable("keyExploreFunction", exploreFunctionInfo);
        EditHairStyleFragment fragment = new EditHairStyleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private RecyclerView rvHairStyle; // 头发列表控件
    private AIBaseAdapter mHairStyleAdapter; // 头发列表适配器
    /**
     * Index 0 is the blank original item added first by both init methods, and adapter positions
     * index directly into this list.
     */
    private final List<AIBaseModel> mHairStyle = new ArrayList<>(); // 头发列表数据
    private AIBaseModel mCurrentAIModel; // 当前的AIBaseModel
    /**
     * True means dye mode: color data, HairColorRequestParameters, dye titles, animation and
     * tracking event names.
     */
    private boolean mHairColorSelected = false; //切换头发染色
    /**
     * Set by each tap; when true, onResume restores mCurrentClickPosition instead of
     * mLastSelectedIndex, and an uncached tap requests at once without the pro gate.
     */
    private boolean mIsFromOutside = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_hair_style, container, false);
        view.setElevation(1);
        // Arguments may be null; the flags then keep their false defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mShowSaveBtn = bundle.getBoolean(KEY_SHOW_SAVE_BTN, false);
            mHairColorSelected = bundle.getBoolean(KEY_HAIR_COLOR, false);
        }
        // initView must run first: initRecyclerView inside it creates the adapter that initData's
        // setData and startExploreFunction use.
        initView(view);
        initFeedbackView(view);
        initData();
        // Only in edit mode (no save button) is the function recorded for the exit recommendation.
        if (!mShowSaveBtn) {
            RecommendFunctionUtil.getInstance().setEditExitRecommendedOrUsedFunction(getContext(), RecommendFunctionExitEditType.AI_FILTER);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the upgrade page opened by the click gate, now as a pro user: replay the
        // tap that was blocked.
        if (mPurchaseProResource && ProLicenseController.getInstance(AppContext.get()).isPro()) {
            mPurchaseProResource = false;
            // A pending position of 0 is the original item and is never replayed; the upper bound
            // rejects stale indexes. Example: tapped item 3 while non-pro, pending is 3, after
            // purchase item 3 is highlighted and requested.
            if (mPendingClickPosition > 0 && mPendingClickPosition < mHairStyleAdapter.getItemCount()) {
                saveCurrentToTempPosition();
                mCurrentClickPosition = mPendingClickPosition;
                mHairStyleAdapter.setCurrentPosition(mCurrentClickPosition);
                onRequestAIFeature(mSrcBitmap);
            }
        } else if (mCurrentAIModel != null && mCurrentAIModel.isPro()) {
            if (!ProLicenseController.getInstance(AppContext.get()).isPro()) {
                if (MainRemoteConfigHelper.getAIFunctionPurchaseBeforeUse()){
                    // Outside selections keep the current position; a user tap is undone by
                    // restoring the previous selection.
                    if (mIsFromOutside) {
                        if (mHairStyleAdapter != null && !mHairStyle.isEmpty() && mCurrentClickPosition >= 0) {
                            mHairStyleAdapter.setCurrentPosition(mCurrentClickPosition);
                            updateProState(mHairStyle.get(mCurrentClickPosition).isPro());
                        }
                    } else {
                        if (mHairStyleAdapter != null && !mHairStyle.isEmpty() && mLastSelectedIndex >= 0) {
                            mHairStyleAdapter.setCurrentPosition(mLastSelectedIndex);
                            updateProState(mHairStyle.get(mLastSelectedIndex).isPro());
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView(View view) {
        // The finish, back, close and save views all route clicks to this fragment's onClick.
        mIvFinish = view.findViewById(R.id.iv_next);
        mIvFinish.setOnClickListener(this);
        RelativeLayout rlBottomContainer = view.findViewById(R.id.rl_bottom_container);
        RelativeLayout rlMainTop = view.findViewById(R.id.rl_main_top);
        ImageView ivBack = view.findViewById(R.id.iv_back);
        View tvApply = view.findViewById(R.id.view_save_container);
        ivBack.setOnClickListener(this);
        tvApply.setOnClickListener(this);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvBottomTitle = view.findViewById(R.id.tv_bottom_title);
        // Dye mode sets both titles; style mode sets only the bottom title and leaves the top one
        // as laid out.
        if (mHairColorSelected) {
            tvBottomTitle.setText(getString(R.string.text_beauty_hair_dyeing));
            tvTitle.setText(getString(R.string.text_beauty_hair_dyeing));
        } else {
            tvBottomTitle.setText(getString(R.string.text_beauty_hairstyle));
        }
        AppCompatImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        mIvCompared = view.findViewById(R.id.iv_compared);
        // Hidden until a processed result is shown.
        mIvCompared.setVisibility(View.GONE);
        comparedWithBitmap();
        mIvImage = view.findViewById(R.id.iv_image);
        setImageBitmap(mSrcBitmap);

        initRecyclerView(view);

        // With a save button the top bar is used and the bottom bar hidden; otherwise the reverse.
        if (mShowSaveBtn) {
            rlBottomContainer.setVisibility(View.GONE);
            rlMainTop.setVisibility(View.VISIBLE);
        } else {
            rlBottomContainer.setVisibility(View.VISIBLE);
            rlMainTop.setVisibility(View.GONE);
        }
        initProLayout(view);
        // Tutorial only in edit mode outside an explore flow; showTutorialDialog also checks the
        // first-use flag.
        if (!ExploreDistributionHelper.getInstance().isRunningExploreFunction() && !mShowSaveBtn) {
            showTutorialDialog();
        }
        // Starts as unused; set true only when a processed bitmap is displayed, and onSave reads
        // it for is_original.
        mAIFunUsedViewModel.setAiFunctionIsUsed(false);
    }

    private void initRecyclerView(View view) {
        rvHairStyle = view.findViewById(R.id.rv_style_list);
        rvHairStyle.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        mHairStyleAdapter = new AIBaseAdapter(mContext);
        // 注册图片点击监听器
        mHairStyleAdapter.setOnImageClickListener((position, last, isFromOutside) -> {
            mIsFromOutside = isFromOutside;
            mCurrentClickPosition = position; // 记录当前点击的position
            mLastSelectedIndex = last; // 记录上一次点击的position
            mCurrentAIModel = mHairStyle.get(position); // 获取当前选中的model
            // The blank item resets the result to the source bitmap and marks the AI function
            // unused, so a save reports is_original true.
            if (position == 0) {
                mResultBitmap = mSrcBitmap; // 将原图作为结果图保存
                setImageBitmap(mSrcBitmap); // 显示原图
                mIvCompared.setVisibility(View.GONE);
                mAIFunUsedViewModel.setAiFunctionIsUsed(false);
            } else {
                // mProcessedMap caches results by position, so revisiting an item shows it again
                // without a new request.
                Bitmap bitmap = mProcessedMap.get(position);
                if (bitmap != null) {
                    mIvCompared.setVisibility(View.VISIBLE);
                    mResultBitmap = bitmap;
                    setImageBitmap(mResultBitmap);
                    mAIFunUsedViewModel.setAiFunctionIsUsed(true);
                } else {
                    // Selections from outside skip the pro gate and request directly, with
                    // mPurchaseProResource set.
                    if (isFromOutside){
                        mPurchaseProResource = true;
                        onRequestAIFeature(mSrcBitmap);
                    } else if (mCurrentAIModel.isPro() && !ProLicenseController.getInstance(AppContext.get()).isPro()
                            && MainRemoteConfigHelper.getAIFunctionPurchaseBeforeUse()) {
                        // Gate for a pro item when the user is not pro and purchase is required
                        // first: remember the tapped index as pending and keep current at the old
                        // one. Example: last 2, tap 5 gives pending 5, current 2.
                        mPurchaseProResource = true;
                        showUpgradePage(ProLicenseBannerType.HAIRSTYLE, "ai_tools_hair_style");
                        mPendingClickPosition = mCurrentClickPosition;
                        mCurrentClickPosition = last;
                        finishExploreFunction();
                    } else {
                        // 没有缓存的处理结果，请求AI处理
                        onRequestAIFeature(mSrcBitmap);
                    }
                }
            }
            // Runs after every branch so the pro indicators follow the new selection.
            checkIsUseProResource();
        });
        rvHairStyle.setAdapter(mHairStyleAdapter);
    }

    @Override
    protected void showProgressFragment() {
        // No progress animation during explore flows; otherwise the animation and text follow the
        // mode.
        if (!ExploreDistributionHelper.getInstance().isRunningExploreFunction()){
            if (mHairColorSelected) {
                doShowProgressFragment(R.raw.lottie_dyeing, R.string.text_hair_color_progress_content);
            } else {
                doShowProgressFragment(R.raw.lottie_hairstyle, R.string.text_hair_style_progress_content);
            }
        }
    }

    @Override
    protected BaseRequestParameters createRequestParameters(String imagePath) {
        // Both branches read the model at mCurrentClickPosition, so it must be set before a
        // request. Dye sends the string parameter, e.g. "ash_blonde"; style sends the integer as
        // text, e.g. hair_style_1 sends "901".
        if (mHairColorSelected) {
            return new HairColorRequestParameters("default", imagePath, mHairStyle.get(mCurrentClickPosition).getParameter());
        } else {
            int style_index = mHairStyle.get(mCurrentClickPosition).getRequestParameter();
            return new HairStyleRequestParameters("byte_dance", imagePath, String.valueOf(style_index));
        }
    }

    @Override
    protected void startRequest(BaseRequestParameters parameters) {
        // Only parameters of the type matching the mode are sent; a mismatched type or null
        // presenter does nothing.
        if (mHairColorSelected) {
            if (parameters instanceof HairColorRequestParameters) {
                if (mEditImagePresenter != null)
                    mEditImagePresenter.onRequestImageHairColor(mContext, (HairColorRequestParameters) parameters);
            }
        } else {
            if (parameters instanceof HairStyleRequestParameters) {
                if (mEditImagePresenter != null)
                    mEditImagePresenter.onRequestImageHairStyle(mContext, (HairStyleRequestParameters) parameters);
            }
        }
    }

    @Override
    protected void resultImageSuccess(ResultInfo resultInfo) {
        super.resultImageSuccess(resultInfo);
        // Shows mResultBitmap after the base handling, then marks the item selected and redraws
        // the list.
        setImageBitmap(mResultBitmap);
        mHairStyle.get(mCurrentClickPosition).setSelected(true);
        mHairStyleAdapter.notifyDataSetChanged();
        // Marks this explore step done; if the whole chain has ended, dismiss the full-screen
        // waiting dialog found by tag and show this fragment's dialog.
        ExploreDistributionHelper.getInstance().exploreFunctionFinished();
        if (ExploreDistributionHelper.getInstance().isEndExploreFunction()
                && this.getActivity() != null) {
            FullWaitingDialogFragment fullWaitingDialogFragment = (FullWaitingDialogFragment) this.getActivity().getSupportFragmentManager()
                    .findFragmentByTag("FullWaitingDialogFragment");
            if (fullWaitingDialogFragment != null) {
                fullWaitingDialogFragment.dismissAllowingStateLoss();
            }
            if (getDialog() != null) {
                getDialog().show();
            }
        }
        // In a middle explore step, auto-apply after 3000 ms; the flag is cleared first so this
        // fires once. Otherwise explore state is cleared.
        if (mIsFormExploreFunction && !mIsLastExploreFunction) {
            mIsFormExploreFunction = false;
            new Handler().postDelayed(() -> {
                applyOrSaveAIEffect(mMainItemType);
            }, 3000);
        } else {
            ExploreDistributionHelper.getInstance().clear();
        }
        // Re-highlights the processed item after the list redraw.
        mHairStyleAdapter.setCurrentPosition(mCurrentClickPosition); // 设置当前调整的取值
    }

    @Override
    protected void showTutorialDialog() {
        // Uses the hairstyle first-use flag and category in both modes.
        if (ConfigHost.isFirstUseHairstyle(mContext) && !ExploreDistributionHelper.getInstance().isRunningExploreFunction()) {
            TutorialBaseDialog tutorialBaseDialog = TutorialBaseDialog.newInstance();
            tutorialBaseDialog.setAICategory(TutorialBaseDialog.AICategory.HAIRSTYLE);
            tutorialBaseDialog.showDialog(getActivity(), "TutorialBaseDialog");
        }
    }

    private void initData() {
        if (mHairColorSelected) {
            initColorData();
        } else {
            initStyleData();
        }

        // Must follow the data fill, since the explore match searches mHairStyle.
        startExploreFunction();
    }

    private void startExploreFunction() {
        // Every failed check ends the explore flow through finishExploreFunction.
        Bundle bundle = getArguments();
        if (bundle == null) {
            finishExploreFunction();
            return;
        }
        mExploreFunctionInfo = bundle.getParcelable("keyExploreFunction");
        // Already in an explore flow: end it instead of starting another.
        if (mIsFormExploreFunction) {
            finishExploreFunction();
            return;
        }
        if (mExploreFunctionInfo == null) {
            finishExploreFunction();
            return;
        }
        mIsLastExploreFunction = mExploreFunctionInfo.isLastFunction();
        String mExploreFunctionItemUid = mExploreFunctionInfo.getResourceId();
        if (mExploreFunctionItemUid == null || mExploreFunctionItemUid.isEmpty()) {
            finishExploreFunction();
            return;
        }
        // First item whose non-null id equals the resource id, e.g. "hair_style_3" or "Silver".
        Optional<AIBaseModel> filtered = mHairStyle.stream().filter(effectItem ->
                effectItem.getId() != null && effectItem.getId().equals(mExploreFunctionItemUid)).findFirst();
        if (filtered.isPresent()) {
            filtered.ifPresent(effectItem -> {
                gDebug.d("startExploreFunction item id is " + effectItem.getId());
                mIsFormExploreFunction = true;
                int itemIndex = mHairStyle.indexOf(effectItem);
                // Selects the matched index in the adapter and scrolls it into view.
                mHairStyleAdapter.setCurrentPositionAndClick(itemIndex);
                if (rvHairStyle != null) {
                    rvHairStyle.scrollToPosition(itemIndex);
                }
            });
        } else {
            finishExploreFunction();
        }
    }

    @Override
    protected void cancelRequestDeal() {
        // Moves the highlight back to mTempPosition when a request is cancelled.
        mHairStyleAdapter.setCurrentPosition(mTempPosition); // 设置之前的取值
    }

    @Override
    protected void restoreSelectPosition() {
        super.restoreSelectPosition();
        // Re-highlights mCurrentClickPosition after the base restore.
        mHairStyleAdapter.setCurrentPosition(mCurrentClickPosition);
    }

    /**
     * 初始化美发-发型图片列表的数据
     */
    private void initStyleData() {
        // Clears first so a repeat call doesn't duplicate items; each style passes id, label,
        // thumbnail, integer request parameter and true as the last argument for all ten.
        mHairStyle.clear();
        // 添加空白的子项，默认添加到第一位，用于取消美发效果，显示原图
        mHairStyle.add(new AIBaseModel());
        mHairStyle.add(new AIBaseModel("hair_style_1", getString(R.string.text_hair_style_straight), R.drawable.img_hairstyle_straight,
                901, true));
        mHairStyle.add(new AIBaseModel("hair_style_2", getString(R.string.text_hair_style_s_curly), R.drawable.img_hairstyle_s_curly,
                502, true));
        mHairStyle.add(new AIBaseModel("hair_style_3", getString(R.string.text_hair_style_curly), R.drawable.img_hairstyle_curly,
                503, true));
        mHairStyle.add(new AIBaseModel("hair_style_4", getString(R.string.text_hair_style_long_bangs), R.drawable.img_hairstyle_long_bangs,
                301, true));
        mHairStyle.add(new AIBaseModel("hair_style_5", getString(R.string.text_hair_style_silky), R.drawable.img_hairstyle_silky,
                1201, true));
        mHairStyle.add(new AIBaseModel("hair_style_6", getString(R.string.text_hair_style_long), R.drawable.img_hairstyle_long_hair,
                201, true));
        mHairStyle.add(new AIBaseModel("hair_style_7", getString(R.string.text_hair_style_short), R.drawable.img_hairstyle_short_hair,
                603, true));
        mHairStyle.add(new AIBaseModel("hair_style_8", getString(R.string.text_hair_style_bangs), R.drawable.img_hairstyle_bangs,
                101, true));
        mHairStyle.add(new AIBaseModel("hair_style_9", getString(R.string.text_hair_style_more_1), R.drawable.img_hairstyle_more_1,
                402, true));
        mHairStyle.add(new AIBaseModel("hair_style_10", getString(R.string.text_hair_style_more_2), R.drawable.img_hairstyle_more_2,
                401, true));
        // 更新数据
        mHairStyleAdapter.setData(mHairStyle);
    }

    private void initColorData() {
        // Like initStyleData but each of the fifteen colors carries a string parameter instead of
        // an integer.
        mHairStyle.clear();
        // 添加空白的子项，默认添加到第一位，用于取消美发效果，显示原图
        mHairStyle.add(new AIBaseModel());

        mHairStyle.add(new AIBaseModel("Natural Blonde", getString(R.string.text_hair_color_natural_blonde),
                R.drawable.img_hair_color_natural_blonde, "natural_blonde",true));
        mHairStyle.add(new AIBaseModel("Strawberry Blonde", getString(R.string.text_hair_color_strawberry_blonde),
                R.drawable.img_hair_color_strawberry_blonde, "strawberry_blonde", true));
        mHairStyle.add(new AIBaseModel("Ash Blonde", getString(R.string.text_hair_color_ash_blonde),
                R.drawable.img_hair_color_ash_blonde, "ash_blonde", true));
        mHairStyle.add(new AIBaseModel("Light Brown", getString(R.string.text_hair_color_light_brown),
                R.drawable.img_hair_color_light_brown, "light_brown", true));
        mHairStyle.add(new AIBaseModel("Chocolate Brown", getString(R.string.text_hair_color_chocolate_brown),
                R.drawable.img_hair_color_chocolate_brown, "chocolate_brown", true));
        mHairStyle.add(new AIBaseModel("Chestnut Brown", getString(R.string.text_hair_color_chestnut_brown),
                R.drawable.img_hair_color_chestnut_brown, "chestnut_brown", true));
        mHairStyle.add(new AIBaseModel("Dark Brown", getString(R.string.text_hair_color_dark_brown),
                R.drawable.img_hair_color_dark_brown, "dark_brown", true));
        mHairStyle.add(new AIBaseModel("Soft Black", getString(R.string.text_hair_color_soft_black),
                R.drawable.img_hair_color_soft_black, "soft_black", true));

        mHairStyle.add(new AIBaseModel("Auburn Red", getString(R.string.text_hair_color_auburn_red),
                R.drawable.img_hair_color_auburn_red, "auburn_red", true));
        mHairStyle.add(new AIBaseModel("Burgundy", getString(R.string.text_hair_color_burgundy),
                R.drawable.img_hair_color_burgundy, "burgundy", true));
        mHairStyle.add(new AIBaseModel("Silver", getString(R.string.text_hair_color_silver),
                R.drawable.img_hair_color_silver, "silver", true));
        mHairStyle.add(new AIBaseModel("Pastel Pink", getString(R.string.text_hair_color_pastel_pink),
                R.drawable.img_hair_color_pastel_pink, "pastel_pink", true));
        mHairStyle.add(new AIBaseModel("Lavender Purple", getString(R.string.text_hair_color_lavender_purple),
                R.drawable.img_hair_color_lavender_purple, "lavender_purple", true));

        mHairStyle.add(new AIBaseModel("Electric Blue", getString(R.string.text_hair_color_electric_blue),
                R.drawable.img_hair_color_electric_blue, "electric_blue", true));
        mHairStyle.add(new AIBaseModel("Emerald Green", getString(R.string.text_hair_color_emerald_green),
                R.drawable.img_hair_color_emerald_green, "emerald_green", true));

        // 更新数据
        mHairStyleAdapter.setData(mHairStyle);
    }

    @Override
    protected List<AIBaseModel> getModelList() {
        // Returns the live list, not a copy.
        return mHairStyle;
    }

    @Override
    protected void onBack() {
        super.onBack();
        // Back and close send the same exit event name for the mode.
        EasyTracker.getInstance().sendEvent(mHairColorSelected ? "CLK_ExitHairDyeing" : "CLK_ExitHairStyle", null);
    }

    @Override
    protected void onClose() {
        super.onClose();
        EasyTracker.getInstance().sendEvent(mHairColorSelected ? "CLK_ExitHairDyeing" : "CLK_ExitHairStyle", null);
    }

    @Override
    protected void onSave() {
        super.onSave();
        // is_edit is true when the save button is hidden; is_original is true only when the usage
        // flag is exactly FALSE, so a null value counts as not original.
        EasyTracker.getInstance().sendEvent(mHairColorSelected ? "CLK_ApplyHairDyeing" : "CLK_ApplyHairStyle",
                new EasyTracker.EventParamBuilder()
                        .add("is_edit", !mShowSaveBtn)
                        .add(mHairColorSelected ? "hair_dyeing" : "hair_style", mHairStyle.get(mCurrentClickPosition).getName())
                        .add("is_original", Boolean.FALSE.equals(mAIFunUsedViewModel.getAiFunctionIsUsed().getValue()))
                        .build());
    }

    @Override
    protected void onSave(boolean isOriginal) {
        super.onSave(isOriginal);
        // Sends the same event as onSave(); isOriginal itself is not part of the tracked values.
        EasyTracker.getInstance().sendEvent(mHairColorSelected ? "CLK_ApplyHairDyeing" : "CLK_ApplyHairStyle",
                new EasyTracker.EventParamBuilder()
                        .add("is_edit", !mShowSaveBtn)
                        .add(mHairColorSelected ? "hair_dyeing" : "hair_style", mHairStyle.get(mCurrentClickPosition).getName())
                        .add("is_original", Boolean.FALSE.equals(mAIFunUsedViewModel.getAiFunctionIsUsed().getValue()))
                        .build());
    }
}
