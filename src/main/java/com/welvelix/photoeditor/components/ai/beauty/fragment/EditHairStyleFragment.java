/*
 * Runs one AI hair editor in one of two modes, fixed by a bundle flag: hairstyle presets or
 * hair-colour presets, listed in a horizontal strip above the photo. onCreateView reads the
 * arguments, builds the views, then fills the strip, and the base fragment supplies the shared
 * bitmaps, positions and pro-purchase flags. Tapping an item restores the source, shows a cached
 * result from mProcessedMap, opens the upgrade page, or starts a request. The request hooks
 * createRequestParameters and startRequest build and dispatch it for mCurrentClickPosition. A tap
 * on a pro item that was parked for purchase is replayed in onResume once the user is pro.
 */
package com.welvelix.photoeditor.components.ai.beauty.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.request.base.BaseRequestParameters;
import com.welvelix.photoeditor.ai.request.beauty.HairColorRequestParameters;
import com.welvelix.photoeditor.ai.request.beauty.HairStyleRequestParameters;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.components.ai.aitools.adater.AIBaseAdapter;
import com.welvelix.photoeditor.components.ai.aitools.fragments.EditAIToolsBaseFragment;
import com.welvelix.photoeditor.components.ai.aitools.model.AIBaseModel;
import com.welvelix.photoeditor.components.ai.common.TutorialBaseDialog;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.ui.view.zoom.ZoomImageView;
import com.welvelix.photoeditor.main.utils.RecommendFunctionUtil;

import java.util.ArrayList;
import java.util.List;

public class EditHairStyleFragment extends EditAIToolsBaseFragment {

    /**
     * Bundle key for the mode flag; true selects hair colour, and a missing key means hairstyle.
     */
    private static final String KEY_HAIR_COLOR = "showHairColor";
    private static final String KEY_SHOW_SAVE_BTN = "showSaveBtn";

    /**
     * Holds whichever preset list initData built, so list indices equal adapter positions; index 0
     * is always the untouched original entry.
     */
    private final List<AIBaseModel> mHairStyle = new ArrayList<>();

    private AIBaseAdapter mHairStyleAdapter;
    /**
     * Mode flag, set only from the arguments; it picks the titles, list content, request type,
     * progress animation and event names.
     */
    private boolean mHairColorSelected = false;
    /**
     * Model behind the latest tap, including taps that were parked for purchase; onResume reads it
     * to decide whether to roll the highlight back.
     */
    private AIBaseModel mCurrentAIModel;

    /**
     *  创建发型对象
     * @return 发型对象
     */
    public static EditHairStyleFragment newInstance() {
        // Defaults to embedded mode without the save button, in hairstyle mode.
        return newInstance(false);
    }

    public static EditHairStyleFragment newInstance(boolean showSaveBtn) {
        return newInstance(showSaveBtn, false);
    }
    /**
     * Both flags go into the arguments rather than fields, so a fragment recreated by the system
     * keeps its mode.
     */
    public static EditHairStyleFragment newInstance(boolean showSaveBtn, boolean hairColor) {
        Bundle bundle = new Bundle();
        EditHairStyleFragment fragment = new EditHairStyleFragment();
        bundle.putBoolean(KEY_SHOW_SAVE_BTN, showSaveBtn);
        bundle.putBoolean(KEY_HAIR_COLOR, hairColor);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_edit_hair_style, container, false);

        // Arguments are read before initView and initData because both branch on the two flags;
        // with no arguments both fields keep their current values.
        Bundle args = getArguments();
        if (args != null) {
            mShowSaveBtn = args.getBoolean(KEY_SHOW_SAVE_BTN, false);
            mHairColorSelected = args.getBoolean(KEY_HAIR_COLOR, false);
        }

        initView(root);
        initData();

        // Only outside save-button mode does opening this editor get recorded as the AI_FILTER
        // exit recommendation.
        if (!mShowSaveBtn) {
            RecommendFunctionUtil.getInstance(mContext).setEditExitRecommendedOrUsedFunction(
                    mContext, RecommendFunctionExitEditType.AI_FILTER);
        }
        return root;
    }

    @Override
    public void onResume() {
        // Two cases on return. The first is a purchase that started from a parked tap and has now
        // made the user pro. The second is a user still not pro who left the upgrade page after
        // tapping a pro item.
        super.onResume();
        // 如果购买了 Pro 版本，且存在等待处理的点击位置，则处理该点击事件
        if (mPurchaseProResource && ProLicenseController.getInstance(AppContext.get()).isPro()) {
            // The flag is cleared first so a later resume cannot replay the same tap twice.
            mPurchaseProResource = false;
            // Position 0 is excluded because the original needs no request; the upper bound guards
            // against a list shorter than the parked index.
            if (mPendingClickPosition > 0 && mPendingClickPosition < mHairStyleAdapter.getItemCount()) {
                // The current position is saved before it is overwritten, giving cancelRequestDeal
                // the previous item to restore.
                saveCurrentToTempPosition();
                mCurrentClickPosition = mPendingClickPosition;
                mHairStyleAdapter.setCurrentPosition(mCurrentClickPosition);
                onRequestAIFeature(mSrcBitmap);
            }
        } else if (mCurrentAIModel != null && mCurrentAIModel.isPro()
                && !ProLicenseController.getInstance(AppContext.get()).isPro()
                && MainRemoteConfigHelper.getAIFunctionPurchaseBeforeUse()) {
            // Example: the user is on item 1, taps pro item 3 and declines to buy; the highlight
            // returns to item 1 and the pro banner follows item 1's pro flag.
            if (mHairStyleAdapter != null && !mHairStyle.isEmpty() && mLastSelectedIndex >= 0) {
                mHairStyleAdapter.setCurrentPosition(mLastSelectedIndex);
                updateProState(mHairStyle.get(mLastSelectedIndex).isPro());
            }
        }
    }

    /**
     * Must run before initData, because initRecyclerView creates the adapter that initData fills.
     */
    private void initView(View root) {
        mIvFinish = root.findViewById(R.id.iv_next);
        mIvFinish.setOnClickListener(this);

        RelativeLayout rlBottom = root.findViewById(R.id.rl_bottom_container);

        //top
        RelativeLayout rlTop = root.findViewById(R.id.rl_main_top);
        ImageView ivBack = root.findViewById(R.id.iv_back);
        View viewSaveContainer = root.findViewById(R.id.view_save_container);
        ivBack.setOnClickListener(this);
        viewSaveContainer.setOnClickListener(this);
        TextView tvTitle = root.findViewById(com.welvelix.license.R.id.tv_title);
        TextView tvBottomTitle = root.findViewById(R.id.tv_bottom_title);
        // In colour mode both titles become the dyeing text; in hairstyle mode only the bottom
        // title is set, and the top title keeps its layout text.
        if (mHairColorSelected) {
            tvBottomTitle.setText(getString(R.string.text_beauty_hair_dyeing));
            tvTitle.setText(getString(R.string.text_beauty_hair_dyeing));
        } else {
            tvBottomTitle.setText(getString(R.string.text_beauty_hairstyle));
        }
        AppCompatImageView mBtnClose = root.findViewById(com.velvotra.director.R.id.iv_close);
        mBtnClose.setOnClickListener(this);

        mIvCompared = root.findViewById(R.id.iv_compared);
        // The compare button stays hidden until an AI result exists, so there is nothing to
        // compare against the source yet.
        mIvCompared.setVisibility(View.GONE);
        comparedWithBitmap();
        mIvImage = root.findViewById(R.id.iv_image);
        setImageBitmap(mSrcBitmap);

        initRecyclerView(root);
        // Save-button mode shows the top bar with save and close and hides the bottom bar;
        // embedded mode does the reverse.
        if (mShowSaveBtn) {
            rlBottom.setVisibility(View.GONE);
            rlTop.setVisibility(View.VISIBLE);
        } else {
            rlBottom.setVisibility(View.VISIBLE);
            rlTop.setVisibility(View.GONE);
        }

        initProLayout(root);
        // The tutorial is offered only in embedded mode.
        if (!mShowSaveBtn) {
            showTutorialDialog();
        }
        // Starts as unused so that saving without any AI result is reported as original.
        mAIFunUsedViewModel.setAiFunctionIsUsed(false);
    }

    private void initRecyclerView(View root) {
        RecyclerView rvStyleList = root.findViewById(R.id.rv_style_list);
        rvStyleList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        mHairStyleAdapter = new AIBaseAdapter(mContext);
        // mCurrentAIModel is taken before the branches, so tapping position 0 sets it to the
        // original entry, and onResume then skips its rollback.
        mHairStyleAdapter.setOnImageClickListener((position, lastSelected) -> {
            mCurrentClickPosition = position;
            mLastSelectedIndex = lastSelected;
            mCurrentAIModel = mHairStyle.get(mCurrentClickPosition);
            if (position == 0) {
                // 原始状态
                mResultBitmap = mSrcBitmap;
                setImageBitmap(mSrcBitmap);
                mIvCompared.setVisibility(View.GONE);
                mAIFunUsedViewModel.setAiFunctionIsUsed(false);
            } else {
                // A result cached per position avoids a second request when the user taps back to
                // an item that was already processed.
                Bitmap processedBitmap = mProcessedMap.get(position);
                if (processedBitmap != null) {
                    // 已处理过，直接显示
                    mIvCompared.setVisibility(View.VISIBLE);
                    mResultBitmap = processedBitmap;
                    setImageBitmap(mResultBitmap);
                    mAIFunUsedViewModel.setAiFunctionIsUsed(true);
                } else if (mCurrentAIModel.isPro() && !ProLicenseController.getInstance(AppContext.get()).isPro()
                        && MainRemoteConfigHelper.getAIFunctionPurchaseBeforeUse()) {
                    mPurchaseProResource = true;
                    showUpgradePage(ProLicenseBannerType.HAIRSTYLE, "ai_tools_hair_style");
                    // The tap is remembered in mPendingClickPosition while mCurrentClickPosition
                    // reverts to lastSelected. Example: moving from 1 to 3 leaves current at 1 and
                    // pending at 3, so saving or a request still uses item 1.
                    mPendingClickPosition = mCurrentClickPosition;
                    mCurrentClickPosition = lastSelected;
                } else {
                    onRequestAIFeature(mSrcBitmap);
                }
                // Sent for every non-original tap, including parked ones and cached results.
                EasyTracker.getInstance().sendEvent(mHairColorSelected ? "CLK_UseHairDyeing" : "CLK_UseHairStyle", null);
            }
            // Runs on every path, including position 0, so the pro state always matches the new
            // selection.
            checkIsUseProResource();
        });
        rvStyleList.setAdapter(mHairStyleAdapter);
    }

    @Override
    protected void showProgressFragment() {
        // The progress animation and message follow the mode.
        if (mHairColorSelected) {
            doShowProgressFragment(R.raw.lottie_dyeing, R.string.text_hair_color_progress_content);
        } else {
            doShowProgressFragment(R.raw.lottie_hairstyle, R.string.text_hair_style_progress_content);
        }
    }

    @Override
    protected BaseRequestParameters createRequestParameters(String url) {
        if (mHairColorSelected) {
            return new HairColorRequestParameters("webui", url, mHairStyle.get(mCurrentClickPosition).getParameter());
        } else {
            int requestParameter = mHairStyle.get(mCurrentClickPosition).getRequestParameter();
            return new HairStyleRequestParameters("byte_dance", url, String.valueOf(requestParameter));
        }
    }

    @Override
    protected void startRequest(BaseRequestParameters parameter) {
        if (mHairColorSelected) {
            if (parameter instanceof HairColorRequestParameters && mEditImagePresenter != null) {
                mEditImagePresenter.onRequestImageHairColor(mContext, (HairColorRequestParameters) parameter);
            }
        } else {
            if (parameter instanceof HairStyleRequestParameters && mEditImagePresenter != null) {
                mEditImagePresenter.onRequestImageHairStyle(mContext, (HairStyleRequestParameters) parameter);
            }
        }
    }

    @Override
    protected void resultImageSuccess(ResultInfo result) {
        super.resultImageSuccess(result);
        setImageBitmap(mResultBitmap);
        mHairStyle.get(mCurrentClickPosition).setSelected(true);
        mHairStyleAdapter.notifyDataSetChanged();
    }

    @Override
    protected void showTutorialDialog() {
        if (ConfigHost.isFirstUseHairstyle(mContext)) {
            TutorialBaseDialog bottomSheetDialogFragment = TutorialBaseDialog.newInstance();
            bottomSheetDialogFragment.setAICategory(TutorialBaseDialog.AICategory.HAIRSTYLE);
            bottomSheetDialogFragment.showDialog(getActivity(), "TutorialBaseDialog");
        }
    }

    /**
     * Picks one preset list; this requires the adapter to exist already, which initView
     * guarantees.
     */
    private void initData() {
        if (mHairColorSelected) {
            initColorData();
        } else {
            initStyleData();
        }
    }

    @Override
    protected void cancelRequestDeal() {
        mHairStyleAdapter.setCurrentPosition(mTempPosition);
    }

    @Override
    protected void restoreSelectPosition() {
        super.restoreSelectPosition();
        mHairStyleAdapter.setCurrentPosition(mCurrentClickPosition);
    }

    private void initStyleData() {
        // Clearing first keeps the list from doubling when the view is recreated and onCreateView
        // runs again on the same instance.
        mHairStyle.clear();
        // The no-argument model is the "original" slot at position 0, which the click listener
        // treats as restoring the source.
        AIBaseModel originModel = new AIBaseModel();
        mHairStyle.add(originModel);

        // Insertion order defines the adapter positions used by every index lookup in this class;
        // only this first preset is created with a false pro flag.
        AIBaseModel hairStyle1 = new AIBaseModel("1", getString(R.string.text_hair_style_straight),
                R.drawable.img_hairstyle_straight, 901, false);
        mHairStyle.add(hairStyle1);

        AIBaseModel hairStyle2 = new AIBaseModel("2", getString(R.string.text_hair_style_s_curly),
                R.drawable.img_hairstyle_s_curly, 502, true);
        mHairStyle.add(hairStyle2);

        AIBaseModel hairStyle3 = new AIBaseModel("3", getString(R.string.text_hair_style_curly),
                R.drawable.img_hairstyle_curly, 503, true);
        mHairStyle.add(hairStyle3);

        AIBaseModel hairStyle4 = new AIBaseModel("4", getString(R.string.text_hair_style_long_bangs),
                R.drawable.img_hairstyle_long_bangs, 301, true);
        mHairStyle.add(hairStyle4);

        AIBaseModel hairStyle5 = new AIBaseModel("5", getString(R.string.text_hair_style_silky),
                R.drawable.img_hairstyle_silky, 1201, true);
        mHairStyle.add(hairStyle5);

        AIBaseModel hairStyle6 = new AIBaseModel("6", getString(R.string.text_hair_style_long),
                R.drawable.img_hairstyle_long_hair, 201, true);
        mHairStyle.add(hairStyle6);

        AIBaseModel hairStyle7 = new AIBaseModel("7", getString(R.string.text_hair_style_short),
                R.drawable.img_hairstyle_short_hair, 603, true);
        mHairStyle.add(hairStyle7);

        AIBaseModel hairStyle8 = new AIBaseModel("8", getString(R.string.text_hair_style_bangs),
                R.drawable.img_hairstyle_bangs, 101, true);
        mHairStyle.add(hairStyle8);

        AIBaseModel hairStyle9 = new AIBaseModel("9", getString(R.string.text_hair_style_more_1),
                R.drawable.img_hairstyle_more_1, 402, true);
        mHairStyle.add(hairStyle9);

        AIBaseModel hairStyle10 = new AIBaseModel("10", getString(R.string.text_hair_style_more_2),
                R.drawable.img_hairstyle_more_2, 403, true);
        mHairStyle.add(hairStyle10);

        AIBaseModel hairStyle11 = new AIBaseModel("11", getString(R.string.text_hair_style_hair_crack),
                R.drawable.img_hairstyle_hair_crack, 1301, true);
        mHairStyle.add(hairStyle11);

        AIBaseModel hairStyle12 = new AIBaseModel("12", getString(R.string.text_hair_style_hairline),
                R.drawable.img_hairstyle_hairline, 1101, true);
        mHairStyle.add(hairStyle12);

        // The adapter gets the same list instance, so its positions stay aligned with mHairStyle.
        mHairStyleAdapter.setData(mHairStyle);
    }

    private void initColorData() {
        // Same layout as the style list: original at 0, then eighteen colour presets whose string
        // parameters go straight into HairColorRequestParameters.
        mHairStyle.clear();
        AIBaseModel originModel = new AIBaseModel();
        mHairStyle.add(originModel);

        // Colour presets carry a string code instead of an integer; the final boolean is the pro
        // flag, mixed true and false across this list.
        AIBaseModel color1 = new AIBaseModel("1", getString(R.string.text_hair_color_blonde),
                R.drawable.img_hair_color_blonde, "blonde-01", false);
        mHairStyle.add(color1);

        AIBaseModel color2 = new AIBaseModel("2", getString(R.string.text_hair_color_brown),
                R.drawable.img_hair_color_brown, "blonde-02", true);
        mHairStyle.add(color2);

        AIBaseModel color3 = new AIBaseModel("3", getString(R.string.text_hair_color_red_brown),
                R.drawable.img_hair_color_red_brown, "black-01", false);
        mHairStyle.add(color3);

        AIBaseModel color4 = new AIBaseModel("4", getString(R.string.text_hair_color_jet_black),
                R.drawable.img_hair_color_jet_black, "black-02", false);
        mHairStyle.add(color4);

        AIBaseModel color5 = new AIBaseModel("5", getString(R.string.text_hair_color_white),
                R.drawable.img_hair_color_white, "grey-01", true);
        mHairStyle.add(color5);

        AIBaseModel color6 = new AIBaseModel("6", getString(R.string.text_hair_color_orange),
                R.drawable.img_hair_color_orange, "red-02", false);
        mHairStyle.add(color6);

        AIBaseModel color7 = new AIBaseModel("7", getString(R.string.text_hair_color_lavender),
                R.drawable.img_hair_color_lavender, "purple-01", true);
        mHairStyle.add(color7);

        AIBaseModel color8 = new AIBaseModel("8", getString(R.string.text_hair_color_cool_grey),
                R.drawable.img_hair_color_cool_grey, "grey-02", false);
        mHairStyle.add(color8);

        AIBaseModel color9 = new AIBaseModel("9", getString(R.string.text_hair_color_lagoon_blue),
                R.drawable.img_hair_color_lagoon_blue, "blue-01", true);
        mHairStyle.add(color9);

        AIBaseModel color10 = new AIBaseModel("10", getString(R.string.text_hair_color_blue),
                R.drawable.img_hair_color_blue, "blue-02", false);
        mHairStyle.add(color10);

        AIBaseModel color11 = new AIBaseModel("11", getString(R.string.text_hair_color_midnight_blue),
                R.drawable.img_hair_color_midlight_blue, "blue-03", true);
        mHairStyle.add(color11);

        AIBaseModel color12 = new AIBaseModel("12", getString(R.string.text_hair_color_green),
                R.drawable.img_hair_color_green, "green-01", false);
        mHairStyle.add(color12);

        AIBaseModel color13 = new AIBaseModel("13", getString(R.string.text_hair_color_mera_red),
                R.drawable.img_hair_color_mera_red, "red-01", false);
        mHairStyle.add(color13);

        AIBaseModel color14 = new AIBaseModel("14", getString(R.string.text_hair_color_auburn),
                R.drawable.img_hair_color_auburn, "red-03", true);
        mHairStyle.add(color14);

        AIBaseModel color15 = new AIBaseModel("15", getString(R.string.text_hair_color_purple),
                R.drawable.img_hair_color_purple, "purple-02", true);
        mHairStyle.add(color15);

        AIBaseModel color16 = new AIBaseModel("16", getString(R.string.text_hair_color_lime_green),
                R.drawable.img_hair_color_lime_green, "green-02", false);
        mHairStyle.add(color16);

        AIBaseModel color17 = new AIBaseModel("17", getString(R.string.text_hair_color_lilac),
                R.drawable.img_hair_color_lilac, "purple-03", true);
        mHairStyle.add(color17);

        AIBaseModel color18 = new AIBaseModel("18", getString(R.string.text_hair_color_pink),
                R.drawable.img_hair_color_pink, "red-04", true);
        mHairStyle.add(color18);

        // Handed over only after all eighteen entries are added, so the adapter never sees a
        // partial list.
        mHairStyleAdapter.setData(mHairStyle);
    }

    @Override
    protected void onBack() {
        // Back and close send the same exit event, named after the mode.
        super.onBack();
        EasyTracker.getInstance().sendEvent(mHairColorSelected ? "CLK_ExitHairDyeing" : "CLK_ExitHairStyle", null);
    }

    @Override
    protected void onClose() {
        super.onClose();
        EasyTracker.getInstance().sendEvent(mHairColorSelected ? "CLK_ExitHairDyeing" : "CLK_ExitHairStyle", null);
    }

    @Override
    protected void onSave() {
        // is_edit is the inverse of save-button mode. is_original is true only when the used flag
        // is exactly FALSE, so a null value is reported as not original.
        super.onSave();
        EasyTracker.getInstance().sendEvent(
                mHairColorSelected ? "CLK_ApplyHairDyeing" : "CLK_ApplyHairStyle",
                new EasyTracker.EventParamBuilder()
                        .add("is_edit", !mShowSaveBtn)
                        .add(mHairColorSelected ? "hair_dyeing" : "hair_style", mHairStyle.get(mCurrentClickPosition).getName())
                        .add("is_original", Boolean.FALSE.equals(mAIFunUsedViewModel.getAiFunctionIsUsed().getValue()))
                        .build()
        );
    }

    @Override
    protected void onSave(boolean hasCheckRecommend) {
        // Same event and parameters as onSave(), sent after the variant that carries
        // hasCheckRecommend.
        super.onSave(hasCheckRecommend);
        EasyTracker.getInstance().sendEvent(
                mHairColorSelected ? "CLK_ApplyHairDyeing" : "CLK_ApplyHairStyle",
                new EasyTracker.EventParamBuilder()
                        .add("is_edit", !mShowSaveBtn)
                        .add(mHairColorSelected ? "hair_dyeing" : "hair_style", mHairStyle.get(mCurrentClickPosition).getName())
                        .add("is_original", Boolean.FALSE.equals(mAIFunUsedViewModel.getAiFunctionIsUsed().getValue()))
                        .build()
        );
    }

    @Override
    protected List<AIBaseModel> getModelList() {
        return mHairStyle;
    }
}
