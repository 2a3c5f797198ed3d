/*
 * Shows a page of AI editing tools: an auto-playing, looping banner built from a bundled raw JSON
 * file, a two-column grid of edit features from MoreEditFeatureConfigs, and a native ad card at
 * the bottom for users without a pro license. Each banner page click and each grid cell click
 * first sends an EasyTracker event, then routes by MainItemType to FunctionController, to
 * AIPortraitsListActivity, or through startSingleFunction. For most AI features,
 * startSingleFunction shows an AIBaseTutorialFragment first when a ConfigHost first-use check
 * returns true, and starts the feature only from the tutorial's click listener. onViewCreated
 * binds the views before it reads the license, so the ad fields exist before
 * loadBottomNativeAdsCard uses them. mAdPresenter is shared by the load and show steps and
 * released in onDestroyView.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.core.Ads;
import com.velvotra.director.NativeAdViewIdsFactory;
import com.google.gson.Gson;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.fragment.ThinkFragment;
import com.welvelix.photoeditor.ads.AppNativeAdViewIdsFactory;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.JsonParseUtils;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.components.ai.common.AIBaseTutorialFragment;
import com.welvelix.photoeditor.components.ai.faceswap.view.AIPortraitsListActivity;
import com.welvelix.photoeditor.configs.MoreEditFeatureConfigs;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.model.AIToolsBannerInfo;
import com.welvelix.photoeditor.main.model.AIToolsBannerItemInfo;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.PhotoSelectStartSource;
import com.galmerix.editor.main.bean.AiEditFunData;
import com.welvelix.photoeditor.main.ui.adapter.AIToolsBannerAdapter;
import com.welvelix.photoeditor.main.ui.adapter.AiEditFunAdapter;
import com.welvelix.photoeditor.main.ui.dialog.AppRateDialogFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;
import com.welvelix.photoeditor.main.utils.Utils;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.DrawableIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Has no arguments or saved state of its own; create it through newInstance.
 */
public final class MoreFunctionFragment extends ThinkFragment {
    /**
     * Logger used only by the native ad show callbacks.
     */
    private static final ThLog gDebug = ThLog.fromClass(MoreFunctionFragment.class);
    /**
     * Non-null from the moment a load starts until onDestroyView. While set, it blocks a second
     * load, and it must be set for showBottomNativeAdsCard to do anything.
     */
    private Ads.NativeAdPresenter mAdPresenter;
    /**
     * Outer wrapper of the bottom ad card. It is hidden for pro users or when an ad fails to show,
     * and made visible again when a ready ad is about to be shown.
     */
    private LinearLayout mBottomAdsListContainer;
    /**
     * Inner container inside the card: it holds a placeholder while loading, then the rendered ad
     * view.
     */
    private FrameLayout mAdContainer;


    /**
     * Inflates with attachToRoot false, because the fragment manager attaches the returned view
     * itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more_function, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs before the context check, so the banner, the grid and both ad fields are bound even
        // if the fragment has no context. In that case the method returns without ads and without
        // counting the visit.
        initView(view);
        Context context = getContext();
        if (context == null) {
            return;
        }

        //广告
        ProLicenseController licenseController = ProLicenseController.getInstance(context);
        // Pro users never trigger an ad request; the card is only hidden. Everyone else starts a
        // load.
        boolean isPro = licenseController.isPro();
        if (isPro) {
            mBottomAdsListContainer.setVisibility(View.GONE);

        } else {
            loadBottomNativeAdsCard();
        }
        // Read-increment-write of a persisted counter, so the check below sees the new value. For
        // example, the first ten visits store 1 to 10 and never reach the rate dialog check. From
        // the eleventh visit on, the count exceeds 10 and PCUtils.shouldShowRateDialog decides
        // each time.
        ConfigHost.setMoreActivityShowCount(context, ConfigHost.getMoreActivityShowCount(context) + 1);
        if (ConfigHost.getMoreActivityShowCount(context) > 10) {
            if (PCUtils.shouldShowRateDialog(context)) {
                AppRateDialogFragment.newInstance().showSafely(getActivity(), "AppRateDialogFragment");
            }
        }
    }

    /**
     * Destroys the presenter and clears the field. If the view is created again,
     * loadBottomNativeAdsCard can then start a fresh load instead of returning early on a stale
     * presenter.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAdPresenter != null) {
            mAdPresenter.destroy();
            mAdPresenter = null;
        }
    }

    /**
     * Starts a native ad load only when the activity is alive, the card container is bound and no
     * presenter exists yet.
     */
    private void loadBottomNativeAdsCard() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (mBottomAdsListContainer == null) {
            return;
        }

        // A non-null presenter means a load is already in progress or done for this view.
        // Returning here keeps a second request from replacing it.
        if (mAdPresenter != null) {
            return;
        }

        // Puts a placeholder layout into the inner container so the card has content while the ad
        // loads.
        NativeAdViewIdsFactory.native2().fillWithPlaceholder(activity, mAdContainer);
        // Stores the presenter returned by loadNativeAd and passes showBottomNativeAdsCard as the
        // callback that displays the ad.
        mAdPresenter = Ads.getInstance()
                .loadNativeAd(this::showBottomNativeAdsCard);
    }


    /**
     * Displays the loaded ad, but only while the presenter is still held, reports itself ready,
     * and the activity is neither finishing nor destroyed. A callback that arrives after
     * onDestroyView finds a null presenter and stops at the first check.
     */
    private void showBottomNativeAdsCard() {
        if (mAdPresenter == null) {
            return;
        }
        if (!mAdPresenter.isAdReady()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // If the card was hidden, for instance after an earlier show failure, it is made visible
        // again and the container is emptied so the new ad view is not added beside old content.
        if (mBottomAdsListContainer.getVisibility() == View.GONE) {
            mBottomAdsListContainer.setVisibility(View.VISIBLE);
            mAdContainer.removeAllViews();
        }

        // Renders the ad into the inner container, using the bottom native layout and the
        // "N_ToolsPage" placement name. If showing fails, the whole card is hidden rather than
        // left as an empty frame.
        mAdPresenter.showAd(mAdContainer, AppNativeAdViewIdsFactory.newBottomNativeAdView().create(), "N_ToolsPage", new Ads.ShowNativeAdCallback() {
            @Override
            public void onAdShowed() {
                gDebug.e("==> onAdShowed");
            }

            @Override
            public void onAdFailedToShow() {
                gDebug.e("==> onAdFailedToShow");
                mBottomAdsListContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds the two ad fields before building the banner and the grid, because later lifecycle
     * code reads those fields without null checks.
     */
    private void initView(@NonNull View view) {
        mBottomAdsListContainer = view.findViewById(R.id.ads_list_bottom_card_container);
        mAdContainer = view.findViewById(R.id.ad_card_container);
        initBanner(view);
        initFunctionList(view);
    }


    /**
     * Configures the indicator dots, loads the banner items and builds the banner. create() at the
     * end of the chain supplies the data.
     */
    private void initBanner(@NonNull View view) {
        BannerViewPager banner = view.findViewById(R.id.vp_ai_tools_banner);
        AIToolsBannerAdapter adapter = new AIToolsBannerAdapter();

        DrawableIndicator indicator = view.findViewById(R.id.indicator_ai_tools_banner);
        indicator.setForegroundGravity(Gravity.CENTER);
        // Indicator gap and sizes are given in dp and converted to pixels through Utils.dpToPx;
        // the two drawables give the unselected and selected dot.
        indicator.setIndicatorGap(Utils.dpToPx(6f));
        indicator.setIndicatorSize(Utils.dpToPx(5f), Utils.dpToPx(5f), Utils.dpToPx(10f), Utils.dpToPx(5f));
        indicator.setIndicatorDrawable(R.drawable.ic_pro_license_unselected_indicator, R.drawable.ic_pro_license_selected_indicator);

        // Declared final because the click lambda reads it. The click position indexes this same
        // list, so it must be the exact list passed to create(). It is empty when the fragment has
        // no context.
        final List<AIToolsBannerItemInfo> bannerItemInfos = getBannerItems();

        // Auto-plays and loops through the pages, with a scroll duration of 0 and a reveal width
        // of 1.
        banner.setAdapter(adapter).setAutoPlay(true)
                .setIndicatorView(indicator)
                .setPageStyle(4, 1f)
                .setRevealWidth(1)
                .setCanLoop(true)
                .setScrollDuration(0)
                .setOnPageClickListener(position -> {
                    // The banner event is sent before the activity check, so it is recorded even
                    // when the click leads nowhere.
                    EasyTracker.getInstance().sendEvent("CLK_AIToolsBanner",
                            new EasyTracker.EventParamBuilder()
                                    .add("function", bannerItemInfos.get(position).getFunction())
                                    .build());

                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    // The item's function string is uppercased with Locale.ROOT to match an enum
                    // constant name, for example "hair_style" becomes HAIR_STYLE. Enum.valueOf
                    // throws IllegalArgumentException for a string with no matching constant. A
                    // matching type that has no case below only produces the CLK_AIToolsBanner
                    // event.
                    switch (MainItemType.valueOf(bannerItemInfos.get(position).getFunction().toUpperCase(Locale.ROOT))) {
                        // Portraits sends no feature-specific event here; the banner event above
                        // is its only tracking.
                        case AI_PORTRAITS:
                            startSingleFunction(MainItemType.AI_PORTRAITS, "ai_tools_banner");
                            break;
                        case REMOVE:
                            EasyTracker.getInstance().sendEvent("CLK_Remove",
                                    new EasyTracker.EventParamBuilder()
                                            .add("scene", "ai_tools_banner")
                                            .build());
                            FunctionController.getInstance().startAIRemove(activity);
                            break;
                        case ENHANCE:
                            EasyTracker.getInstance().sendEvent("CLK_Enhancer",
                                    new EasyTracker.EventParamBuilder().add("scene", "ai_tools_banner").build());
                            startAIEnhance();
                            break;
                        case CUT_OUT:
                            EasyTracker.getInstance().sendEvent("CLK_Cutout",
                                    new EasyTracker.EventParamBuilder().add("scene", "ai_tools_banner").build());
                            FunctionController.getInstance().startCut(activity);
                            break;
                        case HAIR_STYLE:
                            EasyTracker.getInstance().sendEvent("CLK_HairStyle",
                                    new EasyTracker.EventParamBuilder().add("scene", "ai_tools_banner").build());
                            startSingleFunction(MainItemType.HAIR_STYLE, "ai_tools_banner");
                            break;
                        case AI_FILTERS:
                            EasyTracker.getInstance().sendEvent("CLK_AIFilter",
                                    new EasyTracker.EventParamBuilder().add("scene", "ai_tools_banner").build());
                            startSingleFunction(MainItemType.AI_FILTERS, "ai_tools_banner");
                            break;

                    }
                })
                .create(bannerItemInfos);
    }


    /**
     * Builds a vertical two-column grid. The feature list comes from MoreEditFeatureConfigs and
     * each entry is wrapped in AIEditFunDataWrapper before it reaches the adapter.
     */
    private void initFunctionList(@NonNull View view) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        RecyclerView aiEditFunRecyclerView = view.findViewById(R.id.rv_ai_edit_fun);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        aiEditFunRecyclerView.setLayoutManager(gridLayoutManager);

        AiEditFunAdapter aiEditFunAdapter = new AiEditFunAdapter();
        List<AiEditFunData> editFunDataList = MoreEditFeatureConfigs.getMoreEditListByGroupType();
        aiEditFunAdapter.setAiEditFunDataList(editFunDataList.stream().map(AiEditFunAdapter.AIEditFunDataWrapper::new).collect(Collectors.toList()));
        aiEditFunAdapter.setOnAiEditFunClickListener(new AiEditFunAdapter.OnAiEditFunClickListener() {
            @Override
            public void onAiEditFunClick(AiEditFunData data) {
                // Every click first logs CLK_AIToolsFunction with the enum name lowercased, for
                // example HAIR_COLOR becomes "hair_color". A feature-specific event with scene
                // "ai_tools_page" follows in most cases.
                EasyTracker.getInstance().sendEvent("CLK_AIToolsFunction",
                        new EasyTracker.EventParamBuilder().add("function", data.getMainItemType().name().toLowerCase())
                                .build());
                switch (data.getMainItemType()) {
                    case ENHANCE:
                        EasyTracker.getInstance().sendEvent("CLK_Enhancer",
                                new EasyTracker.EventParamBuilder()
                                        .add("scene", "ai_tools_page")
                                        .build());
                        startAIEnhance();
                        break;
                    case REMOVE:
                        EasyTracker.getInstance().sendEvent("CLK_Remove",
                                new EasyTracker.EventParamBuilder()
                                        .add("scene", "ai_tools_page")
                                        .build());
                        FunctionController.getInstance().startAIRemove(activity);
                        break;
                    // CUT_OUT and CUT share one path: the same Cutout event and
                    // FunctionController.startCut.
                    case CUT_OUT:
                    case CUT:
                        EasyTracker.getInstance().sendEvent("CLK_Cutout",
                                new EasyTracker.EventParamBuilder()
                                        .add("scene", "ai_tools_page")
                                        .build());
                        FunctionController.getInstance().startCut(activity);
                        break;
                    // Like the banner path, portraits logs no feature-specific event before
                    // startSingleFunction.
                    case AI_PORTRAITS:
                        startSingleFunction(data.getMainItemType(), "ai_tools_page");
                        break;
                    case AI_AGE:
                        EasyTracker.getInstance().sendEvent("CLK_AIAging",
                                new EasyTracker.EventParamBuilder()
                                        .add("scene", "ai_tools_page")
                                        .build());
                        startSingleFunction(data.getMainItemType(), "ai_tools_page");
                        break;
                    case AI_EYES:
                        EasyTracker.getInstance().sendEvent("CLK_AIEyes",
                                new EasyTracker.EventParamBuilder()
                                        .add("scene", "ai_tools_page")
                                        .build());
                        startSingleFunction(data.getMainItemType(), "ai_tools_page");
                        break;
                    case HAIR_COLOR:
                        EasyTracker.getInstance().sendEvent("CLK_HairDyeing",
                                new EasyTracker.EventParamBuilder()
                                        .add("scene", "ai_tools_page")
                                        .build());
                        startSingleFunction(data.getMainItemType(), "ai_tools_page");
                        break;
                    case AI_SKY:
                        EasyTracker.getInstance().sendEvent("CLK_AISky",
                                new EasyTracker.EventParamBuilder()
                                        .add("scene", "ai_tools_page")
                                        .build());
                        startSingleFunction(data.getMainItemType(), "ai_tools_page");
                        break;
                    case LIPSTICK:
                        EasyTracker.getInstance().sendEvent("CLK_Makeup",
                                new EasyTracker.EventParamBuilder()
                                        .add("scene", "ai_tools_page")
                                        .build());
                        startSingleFunction(data.getMainItemType(), "ai_tools_page");
                        break;
                    case HAIR_STYLE:
                        EasyTracker.getInstance().sendEvent("CLK_HairStyle",
                                new EasyTracker.EventParamBuilder()
                                        .add("scene", "ai_tools_page")
                                        .build());
                        startSingleFunction(data.getMainItemType(), "ai_tools_page");
                        break;
                    // Reshape and double exposure open the normal editor, started with a
                    // preselected sub-menu toolbar, instead of a single-feature flow.
                    case RESHAPE:
                        EasyTracker.getInstance().sendEvent("CLK_Reshape",
                                new EasyTracker.EventParamBuilder()
                                        .add("scene", "ai_tools_page")
                                        .build());
                        FunctionController.getInstance().startEdit(activity,
                                PhotoSelectStartSource.NORMAL,
                                SubMenuEditToolBarType.RESHAPE);
                        break;
                    case DOUBLE_EXPOSE:
                        EasyTracker.getInstance().sendEvent("CLK_DoubleExpose",
                                new EasyTracker.EventParamBuilder()
                                        .add("scene", "ai_tools_page")
                                        .build());
                        FunctionController.getInstance().startEdit(activity,
                                PhotoSelectStartSource.NORMAL,
                                SubMenuEditToolBarType.DOUBLE_EXPOSE);
                        break;
                    // AI_FILTERS and every type not listed above land here. An unlisted type logs
                    // CLK_AIFilter and then reaches startSingleFunction, which does nothing for
                    // types outside its own switch.
                    case AI_FILTERS:
                    default:
                        EasyTracker.getInstance().sendEvent("CLK_AIFilter",
                                new EasyTracker.EventParamBuilder()
                                        .add("scene", "ai_tools_page")
                                        .build());
                        startSingleFunction(data.getMainItemType(), "ai_tools_page");
                }
            }

            // The enhance entrance click only records an event; it starts no feature.
            @Override
            public void onClickEnhanceEntrance(int position) {
                EasyTracker.getInstance().sendEvent("CLK_MainpageClickMore",
                        new EasyTracker.EventParamBuilder()
                                .add("scene", "ai_edit")
                                .build());

            }
        });
        aiEditFunRecyclerView.setAdapter(aiEditFunAdapter);
    }


    /**
     * On first use, shows the enhance tutorial and starts enhance only when the tutorial's click
     * listener runs. Otherwise it starts enhance directly. The dialog tag here,
     * "EnhanceTutorialFragment", differs from the one used in startSingleFunction.
     */
    private void startAIEnhance() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (ConfigHost.isFirstUseEnhance(activity)) {
            AIBaseTutorialFragment aiBaseTutorialFragment = AIBaseTutorialFragment.newInstance();
            aiBaseTutorialFragment.setOnEnhanceTutorialClickListener(() -> {
                FunctionController.getInstance().startAIEnhance(activity);
            });
            aiBaseTutorialFragment.setType(AIBaseTutorialFragment.AIType.ENHANCE);
            aiBaseTutorialFragment.showDialog(getActivity(), "EnhanceTutorialFragment");
        } else {
            FunctionController.getInstance().startAIEnhance(activity);
        }
    }


    /**
     * Same first-use pattern as startAIEnhance, applied to the AI eyes feature with the AI_EYES
     * tutorial type.
     */
    private void startAIEyes() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (ConfigHost.isFirstUseAIEyes(activity)) {
            AIBaseTutorialFragment aiBaseTutorialFragment = AIBaseTutorialFragment.newInstance();
            aiBaseTutorialFragment.setOnEnhanceTutorialClickListener(() -> {
                FunctionController.getInstance().startAIEyes(activity);
            });
            aiBaseTutorialFragment.setType(AIBaseTutorialFragment.AIType.AI_EYES);
            aiBaseTutorialFragment.showDialog(getActivity(), "AIBaseTutorialFragment");
        } else {
            FunctionController.getInstance().startAIEyes(activity);
        }
    }


    /**
     * Each case checks its ConfigHost first-use flag. When the flag is true, it shows
     * AIBaseTutorialFragment with the matching AIType, and the listener starts the feature.
     * Otherwise it starts the feature at once. The lambdas capture the activity found at entry, so
     * the feature launches against that activity even though it starts later.
     */
    private void startSingleFunction(MainItemType type, String scene) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        switch (type) {
            case AI_PORTRAITS:
                // Portraits is the only case that opens an activity directly, passing the scene
                // through; no other case uses the scene.
                if (ConfigHost.isFirstUseAIPortrait(activity)) {
                    AIBaseTutorialFragment aiBaseTutorialFragment = AIBaseTutorialFragment.newInstance();
                    aiBaseTutorialFragment.setOnEnhanceTutorialClickListener(() -> {
                        AIPortraitsListActivity.start(activity, scene);
                    });
                    aiBaseTutorialFragment.setType(AIBaseTutorialFragment.AIType.AI_PORTRAIT);
                    aiBaseTutorialFragment.showDialog(getActivity(), "AIBaseTutorialFragment");
                } else {
                    AIPortraitsListActivity.start(activity, scene);
                }
                break;
            case AI_AGE:
                if (ConfigHost.isFirstUseAIAge(activity)) {
                    AIBaseTutorialFragment aiBaseTutorialFragment = AIBaseTutorialFragment.newInstance();
                    aiBaseTutorialFragment.setOnEnhanceTutorialClickListener(() -> {
                        FunctionController.getInstance().startAIOlder(activity);
                    });
                    aiBaseTutorialFragment.setType(AIBaseTutorialFragment.AIType.AI_AGE);
                    aiBaseTutorialFragment.showDialog(getActivity(), "AIBaseTutorialFragment");
                } else {
                    FunctionController.getInstance().startAIOlder(activity);
                }
                break;
            case AI_EYES:
                if (ConfigHost.isFirstUseAIEyes(activity)) {
                    AIBaseTutorialFragment aiBaseTutorialFragment = AIBaseTutorialFragment.newInstance();
                    aiBaseTutorialFragment.setOnEnhanceTutorialClickListener(() -> {
                        FunctionController.getInstance().startAIEyes(activity);
                    });
                    aiBaseTutorialFragment.setType(AIBaseTutorialFragment.AIType.AI_EYES);
                    aiBaseTutorialFragment.showDialog(getActivity(), "AIBaseTutorialFragment");
                } else {
                    FunctionController.getInstance().startAIEyes(activity);
                }
                break;
            case ENHANCE:
                if (ConfigHost.isFirstUseEnhance(activity)) {
                    AIBaseTutorialFragment aiBaseTutorialFragment = AIBaseTutorialFragment.newInstance();
                    aiBaseTutorialFragment.setOnEnhanceTutorialClickListener(() -> {
                        FunctionController.getInstance().startAIEnhance(activity);
                    });
                    aiBaseTutorialFragment.setType(AIBaseTutorialFragment.AIType.ENHANCE);
                    aiBaseTutorialFragment.showDialog(getActivity(), "AIBaseTutorialFragment");
                } else {
                    FunctionController.getInstance().startAIEnhance(activity);
                }
                break;
            // Hair color checks the same first-use flag as hair style below, so both tutorials
            // depend on one stored value.
            case HAIR_COLOR:
                if (ConfigHost.isFirstUseHairstyle(activity)) {
                    AIBaseTutorialFragment aiBaseTutorialFragment = AIBaseTutorialFragment.newInstance();
                    aiBaseTutorialFragment.setOnEnhanceTutorialClickListener(() -> {
                        FunctionController.getInstance().startAIHairColor(activity);
                    });
                    aiBaseTutorialFragment.setType(AIBaseTutorialFragment.AIType.HAIR_COLOR);
                    aiBaseTutorialFragment.showDialog(getActivity(), "AIBaseTutorialFragment");
                } else {
                    FunctionController.getInstance().startAIHairColor(activity);
                }
                break;
            case LIPSTICK:
                if (ConfigHost.isFirstUseMakeup(activity)) {
                    AIBaseTutorialFragment aiBaseTutorialFragment = AIBaseTutorialFragment.newInstance();
                    aiBaseTutorialFragment.setOnEnhanceTutorialClickListener(() -> {
                        FunctionController.getInstance().startLipstick(activity);
                    });
                    aiBaseTutorialFragment.setType(AIBaseTutorialFragment.AIType.LIPSTICK);
                    aiBaseTutorialFragment.showDialog(getActivity(), "AIBaseTutorialFragment");
                } else {
                    FunctionController.getInstance().startLipstick(activity);
                }
                break;
            case AI_SKY:
                if (ConfigHost.isFirstUseSky(activity)) {
                    AIBaseTutorialFragment aiBaseTutorialFragment = AIBaseTutorialFragment.newInstance();
                    aiBaseTutorialFragment.setOnEnhanceTutorialClickListener(() -> {
                        FunctionController.getInstance().startAISky(activity);
                    });
                    aiBaseTutorialFragment.setType(AIBaseTutorialFragment.AIType.AI_SKY);
                    aiBaseTutorialFragment.showDialog(getActivity(), "AIBaseTutorialFragment");
                } else {
                    FunctionController.getInstance().startAISky(activity);
                }
                break;
            case AI_FILTERS:
                if (ConfigHost.isFirstUseAIFilter(activity)) {
                    AIBaseTutorialFragment aiBaseTutorialFragment = AIBaseTutorialFragment.newInstance();
                    aiBaseTutorialFragment.setOnEnhanceTutorialClickListener(() -> {
                        FunctionController.getInstance().startAIFilters(activity);
                    });
                    aiBaseTutorialFragment.setType(AIBaseTutorialFragment.AIType.AI_FILTER);
                    aiBaseTutorialFragment.showDialog(getActivity(), "AIBaseTutorialFragment");
                } else {
                    FunctionController.getInstance().startAIFilters(activity);
                }
                break;
            case HAIR_STYLE:
                if (ConfigHost.isFirstUseHairstyle(activity)) {
                    AIBaseTutorialFragment aiBaseTutorialFragment = AIBaseTutorialFragment.newInstance();
                    aiBaseTutorialFragment.setOnEnhanceTutorialClickListener(() -> {
                        FunctionController.getInstance().startAIHairStyle(activity);
                    });
                    aiBaseTutorialFragment.setType(AIBaseTutorialFragment.AIType.HAIRSTYLE);
                    aiBaseTutorialFragment.showDialog(getActivity(), "AIBaseTutorialFragment");
                } else {
                    FunctionController.getInstance().startAIHairStyle(activity);
                }
                break;
            // Types without a case, such as REMOVE, CUT or RESHAPE, are ignored here. Callers
            // route those elsewhere.
            default:
                break;
        }
    }

    /**
     * Reads the raw banner JSON as a string and parses it with Gson into AIToolsBannerInfo, then
     * copies its items into a new list. It returns an empty list when there is no context or when
     * the file text is null or empty, which leaves the banner with no pages.
     */
    private List<AIToolsBannerItemInfo> getBannerItems() {
        List<AIToolsBannerItemInfo> items = new ArrayList<>();
        Context context = getContext();
        if (context == null) {
            return items;
        }
        String bannerList = JsonParseUtils.getLocalJsonFromRawFile(context, R.raw.ai_tools_banner_info);
        if (bannerList != null && !bannerList.isEmpty()) {
            AIToolsBannerInfo info = new Gson().fromJson(bannerList, AIToolsBannerInfo.class);
            items.addAll(info.getItems());
        }
        return items;
    }

    /**
     * Plain factory; the fragment takes no arguments bundle.
     */
    public static MoreFunctionFragment newInstance() {
        return new MoreFunctionFragment();
    }
}
