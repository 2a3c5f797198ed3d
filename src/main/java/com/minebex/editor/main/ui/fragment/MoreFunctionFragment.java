/*
 * Shows a screen of extra editing tools: an auto-scrolling banner built from a bundled JSON file,
 * a two-column grid of edit functions, a web-promotion entry with a red dot, and a bottom native
 * ad for users without a pro license. onViewCreated builds the banner and grid through initView,
 * then starts the ad load, sets up insets, and wires the promotion entry. Banner and grid taps
 * send tracking events, then open a feature through FunctionController or through the host
 * MainActivity via startSingleFunction. The attached Context and the ad presenter are fields that
 * the lifecycle callbacks set and clear, and the click and resume handlers null-check them.
 */
package com.minebex.editor.main.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.core.Ads;
import com.velvotra.director.NativeAdViewIdsFactory;
import com.google.gson.Gson;
import com.minebex.editor.R;
import com.minebex.editor.main.adapter.AIToolsBannerAdapter;
import com.minebex.editor.main.adapter.AiEditFunAdapter;
import com.minebex.editor.main.bean.AIToolsBannerInfo;
import com.minebex.editor.main.bean.AIToolsBannerItemInfo;
import com.minebex.editor.main.bean.AiEditFunData;
import com.minebex.editor.main.configs.MoreEditFeatureConfigs;
import com.minebex.editor.main.ui.MainActivity;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.fragment.ThinkFragment;
import com.welvelix.photoeditor.ads.AppNativeAdViewIdsFactory;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.JsonParseUtils;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.PhotoSelectStartSource;
import com.welvelix.photoeditor.main.ui.activity.WebPromotionActivity;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;
import com.welvelix.photoeditor.main.utils.Utils;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.DrawableIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Instances are created through newInstance; the class keeps no arguments or saved state of its
 * own.
 */
public final class MoreFunctionFragment extends ThinkFragment {
    private static final ThLog gDebug = ThLog.fromClass(MoreFunctionFragment.class);
    /**
     * Wraps the ad card; it is hidden for pro users or when the ad fails to show, and shown again
     * once an ad is ready.
     */
    private LinearLayout mBottomAdsListContainer;
    private FrameLayout mAdContainer;
    /**
     * Non-null from the start of an ad load until onDestroyView, which is what stops
     * loadBottomNativeAdsCard from starting a second load.
     */
    private Ads.NativeAdPresenter mAdPresenter;
    /**
     * Held only between onAttach and onDetach, so click handlers that run after detach see null
     * and do nothing.
     */
    private Context mContext;
    /**
     * Looked up at the end of onViewCreated; its visibility follows the saved "shown" flag in
     * ConfigHost.
     */
    private View mVWebPromotionRedDot;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;
    }

    @Override
    public void onDetach() {
        mContext = null;

        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more_function, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The views must be bound before the pro check below, because that check hides
        // mBottomAdsListContainer directly.
        initView(view);

        Context context = getContext();
        if (context == null) {
            return;
        }

        if (ProLicenseController.getInstance(context).isPro()) {
            mBottomAdsListContainer.setVisibility(View.GONE);
        } else {
            loadBottomNativeAdsCard();
        }

        View rootView = view.findViewById(R.id.root_view);
        // Pushes the root view down by the top system-bar inset and leaves the other margins at
        // zero, so content starts below the status bar; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.setMargins(0, systemBars.top, 0, 0);
            }
            rootView.setLayoutParams(layoutParams);

            return insets;
        });

        ViewGroup fLHomeWebEntrance = (ViewGroup) findViewById(R.id.fl_home_web_entrance);
        if (fLHomeWebEntrance != null) {
            // A tap saves the red dot as shown before opening WebPromotionActivity, so onResume
            // keeps the dot hidden when the user comes back.
            fLHomeWebEntrance.setOnClickListener(v -> {
                if (mContext == null) {
                    return;
                }

                EasyTracker.getInstance().sendEvent("CLK_RecommendWeb", null);

                ConfigHost.setShownWebPromotionRedDot(mContext, true);
                if (null != mVWebPromotionRedDot) {
                    mVWebPromotionRedDot.setVisibility(View.GONE);
                }

                WebPromotionActivity.start(mContext);
            });
        }

        // The click handler above reads this field only at tap time, so assigning it after the
        // listener is set still works; the handler's null check covers a layout without the dot.
        mVWebPromotionRedDot = findViewById(R.id.v_web_promotion_red_dot);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (null != mVWebPromotionRedDot && mContext != null) {
            mVWebPromotionRedDot.setVisibility(ConfigHost.isShownWebPromotionRedDot(mContext) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // Destroying and clearing the presenter together lets a recreated view start a new load,
        // because loadBottomNativeAdsCard refuses to run while the field is non-null.
        super.onDestroyView();

        if (mAdPresenter != null) {
            mAdPresenter.destroy();
            mAdPresenter = null;
        }
    }

    /**
     * Shows a placeholder in the ad container and starts loading a native ad, with
     * showBottomNativeAdsCard passed as the callback that displays it.
     */
    private void loadBottomNativeAdsCard() {
        FragmentActivity activity = getActivity();
        // A finishing or destroyed activity cannot host the ad views, so nothing is loaded.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (mBottomAdsListContainer == null) {
            return;
        }

        // Already loading or loaded
        if (mAdPresenter != null) {
            return;
        }

        // Fill with placeholder
        NativeAdViewIdsFactory.native2().fillWithPlaceholder(activity, mAdContainer);

        // The presenter is stored at once, before the ad arrives, so a repeat call meets the guard
        // above and returns.
        mAdPresenter = Ads.getInstance().loadNativeAd(this::showBottomNativeAdsCard);
    }

    /**
     * Runs as the load callback and only acts once the presenter reports an ad ready and the
     * activity is still usable.
     */
    private void showBottomNativeAdsCard() {
        if (mAdPresenter == null || !mAdPresenter.isAdReady()) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // If the container was hidden, for example by an earlier failed show, it is made visible
        // again and any leftover child views are removed before the new ad is placed.
        if (mBottomAdsListContainer.getVisibility() == View.GONE) {
            mBottomAdsListContainer.setVisibility(View.VISIBLE);
            mAdContainer.removeAllViews();
        }

        mAdPresenter.showAd(mAdContainer, AppNativeAdViewIdsFactory.newBottomNativeAdView().create(), "N_ToolsPage", new Ads.ShowNativeAdCallback() {
            @Override
            public void onAdShowed() {
                gDebug.e("==> onAdShowed");
            }

            @Override
            public void onAdFailedToShow() {
                gDebug.e("==> onAdFailedToShow");
                // On a failed show the whole bottom card is hidden, so no empty frame or
                // placeholder is left on screen.
                mBottomAdsListContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds the ad containers first, then builds the banner and the function grid.
     */
    private void initView(View view) {
        mBottomAdsListContainer = view.findViewById(R.id.ads_list_bottom_card_container);
        mAdContainer = view.findViewById(R.id.ad_card_container);
        initBanner(view);
        initFunctionList(view);
    }

    /**
     * Configures the page indicator in dp (6 dp gap, 5 dp normal width, 10 dp selected width, 5 dp
     * height), then builds a looping, auto-playing pager over the items parsed from the raw JSON
     * file.
     */
    private void initBanner(View view) {
        BannerViewPager<AIToolsBannerItemInfo> bvPager = view.findViewById(R.id.vp_ai_tools_banner);

        AIToolsBannerAdapter banner = new AIToolsBannerAdapter();

        final DrawableIndicator indicator = view.findViewById(R.id.indicator_ai_tools_banner);
        indicator.setForegroundGravity(Gravity.CENTER);
        indicator.setIndicatorGap(Utils.dpToPx(6));
        indicator.setIndicatorSize(Utils.dpToPx(5), Utils.dpToPx(5), Utils.dpToPx(10), Utils.dpToPx(5));
        indicator.setIndicatorDrawable(R.drawable.ic_pro_license_unselected_indicator, R.drawable.ic_pro_license_selected_indicator);
        // The same list is passed to create and read by the click listener, so a click position
        // indexes the item that was shown.
        List<AIToolsBannerItemInfo> items = getBannerItems();
        bvPager.setAdapter(banner)
                .setAutoPlay(true)
                .setIndicatorView(indicator)
                .setPageStyle(4, 1f)
                .setRevealWidth(1)
                .setCanLoop(true)
                .setScrollDuration(0)
                .setOnPageClickListener(position -> {

                    EasyTracker.getInstance().sendEvent("CLK_AIToolsBanner",
                            new EasyTracker.EventParamBuilder()
                                    .add("function", items.get(position).getFunction())
                                    .build());

                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }

                    // Each item's function string must match a MainItemType constant name once
                    // upper-cased, for example "hair_style" becomes HAIR_STYLE; valueOf throws
                    // IllegalArgumentException for any other string. Locale.ROOT keeps the
                    // upper-casing independent of the device language.
                    switch (MainItemType.valueOf(items.get(position).getFunction().toUpperCase(Locale.ROOT))) {
                        // Only the six types listed below react to a banner tap; any other type
                        // only produces the CLK_AIToolsBanner event above.
                        case CUT_OUT:
                            EasyTracker.getInstance().sendEvent("CLK_Cutout",
                                    new EasyTracker.EventParamBuilder().add("scene", "ai_tools_banner").build());
                            FunctionController.getInstance().startCut(activity);
                            break;
                        case AI_FILTERS:
                            EasyTracker.getInstance().sendEvent("CLK_AIFilter",
                                    new EasyTracker.EventParamBuilder().add("scene", "ai_tools_banner").build());
                            startSingleFunction(MainItemType.AI_FILTERS);
                            break;
                        case HAIR_STYLE:
                            EasyTracker.getInstance().sendEvent("CLK_HairStyle",
                                    new EasyTracker.EventParamBuilder().add("scene", "ai_tools_banner").build());
                            startSingleFunction(MainItemType.HAIR_STYLE);
                            break;
                        case AI_PORTRAITS:
                            EasyTracker.getInstance().sendEvent("CLK_AIYearbook",
                                    new EasyTracker.EventParamBuilder().add("scene", "ai_tools_banner").build());
                            startSingleFunction(MainItemType.AI_PORTRAITS);
                            break;
                        case ENHANCE:
                            EasyTracker.getInstance().sendEvent("CLK_Enhancer",
                                    new EasyTracker.EventParamBuilder().add("scene", "ai_tools_banner").build());
                            startSingleFunction(MainItemType.ENHANCE);
                            break;
                        // Last case, so it needs no break.
                        case REMOVE:
                            EasyTracker.getInstance().sendEvent("CLK_Remove",
                                    new EasyTracker.EventParamBuilder().add("scene", "ai_tools_banner").build());
                            FunctionController.getInstance().startAIRemove(activity);
                    }
                })
                .create(items);
    }

    /**
     * Lays out the edit functions in a vertical two-column grid; if the fragment has no activity
     * yet, the grid is left without an adapter.
     */
    private void initFunctionList(View view) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        RecyclerView rvAiEditFunc = view.findViewById(R.id.rv_ai_edit_fun);
        GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 2);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvAiEditFunc.setLayoutManager(mLayoutManager);

        final AiEditFunAdapter aiEditFunAdapter = new AiEditFunAdapter();
        // Each configured function is wrapped in the adapter's wrapper type, in the order the
        // config returns them.
        List<AiEditFunAdapter.AIEditFunDataWrapper> aiEditFunDataList = MoreEditFeatureConfigs.getMoreEditListByGroupType()
                .stream()
                .map(AiEditFunAdapter.AIEditFunDataWrapper::new).collect(Collectors.toList());
        aiEditFunAdapter.setAiEditFunDataList(aiEditFunDataList);
        aiEditFunAdapter.setOnAiEditFunClickListener(new AiEditFunAdapter.OnAiEditFunClickListener() {
            @Override
            public void onAiEditFunClick(AiEditFunData aiEditFunData) {
                // Every tap first logs the generic function event with the lower-cased type name,
                // then most cases below add a feature-specific event with scene "ai_tools_page".
                EasyTracker.getInstance().sendEvent("CLK_AIToolsFunction",
                        new EasyTracker.EventParamBuilder()
                                .add("function", aiEditFunData.getMainItemType().name().toLowerCase())
                                .build());
                // Some types open an editor directly through FunctionController, with RESHAPE and
                // DOUBLE_EXPOSE passing their toolbar type. The others go to the host activity
                // through startSingleFunction.
                switch (aiEditFunData.getMainItemType()) {
                    case HAIR_COLOR:
                        EasyTracker.getInstance().sendEvent("CLK_HairDyeing",
                                new EasyTracker.EventParamBuilder().add("scene", "ai_tools_page").build());
                        startSingleFunction(aiEditFunData.getMainItemType());
                        break;
                    case LIPSTICK:
                        EasyTracker.getInstance().sendEvent("CLK_Makeup",
                                new EasyTracker.EventParamBuilder().add("scene", "ai_tools_page").build());
                        startSingleFunction(aiEditFunData.getMainItemType());
                        break;
                    case AI_EYES:
                        EasyTracker.getInstance().sendEvent("CLK_AIEyes",
                                new EasyTracker.EventParamBuilder().add("scene", "ai_tools_page").build());
                        startSingleFunction(aiEditFunData.getMainItemType());
                        break;
                    case AI_AGE:
                        EasyTracker.getInstance().sendEvent("CLK_AIAging",
                                new EasyTracker.EventParamBuilder().add("scene", "ai_tools_page").build());
                        startSingleFunction(aiEditFunData.getMainItemType());
                        break;
                    // AI_SKY opens its feature without a feature-specific tracking event.
                    case AI_SKY:
                        startSingleFunction(aiEditFunData.getMainItemType());
                        break;
                    case REMOVE:
                        EasyTracker.getInstance().sendEvent("CLK_Remove",
                                new EasyTracker.EventParamBuilder().add("scene", "ai_tools_page").build());
                        FunctionController.getInstance().startAIRemove(activity);
                        break;
                    case RESHAPE:
                        EasyTracker.getInstance().sendEvent("CLK_Reshape",
                                new EasyTracker.EventParamBuilder().add("scene", "ai_tools_page").build());
                        FunctionController.getInstance().startEdit(activity, PhotoSelectStartSource.NORMAL, SubMenuEditToolBarType.RESHAPE);
                        break;
                    // CUT_OUT and CUT share the same event and open the same cut-out flow.
                    case CUT_OUT:
                    case CUT:
                        EasyTracker.getInstance().sendEvent("CLK_Cutout",
                                new EasyTracker.EventParamBuilder().add("scene", "ai_tools_page").build());
                        FunctionController.getInstance().startCut(activity);
                        break;
                    case ENHANCE:
                        EasyTracker.getInstance().sendEvent("CLK_Enhancer",
                                new EasyTracker.EventParamBuilder().add("scene", "ai_tools_page").build());
                        startSingleFunction(MainItemType.ENHANCE);
                        break;
                    case AI_PORTRAITS:
                        EasyTracker.getInstance().sendEvent("CLK_AIYearbook",
                                new EasyTracker.EventParamBuilder().add("scene", "ai_tools_page").build());
                        startSingleFunction(aiEditFunData.getMainItemType());
                        break;
                    case HAIR_STYLE:
                        EasyTracker.getInstance().sendEvent("CLK_HairStyle",
                                new EasyTracker.EventParamBuilder().add("scene", "ai_tools_page").build());
                        startSingleFunction(aiEditFunData.getMainItemType());
                        break;
                    case DOUBLE_EXPOSE:
                        EasyTracker.getInstance().sendEvent("CLK_DoubleExpose",
                                new EasyTracker.EventParamBuilder().add("scene", "ai_tools_page").build());
                        FunctionController.getInstance().startEdit(activity, PhotoSelectStartSource.NORMAL, SubMenuEditToolBarType.DOUBLE_EXPOSE);
                        break;
                    // Any type not listed is logged as an AI filter tap but still opens its own
                    // type through startSingleFunction.
                    default:
                        EasyTracker.getInstance().sendEvent("CLK_AIFilter",
                                new EasyTracker.EventParamBuilder().add("scene", "ai_tools_page").build());
                        startSingleFunction(aiEditFunData.getMainItemType());
                        break;
                }
            }

            @Override
            public void onClickEnhanceEntrance(int position) {
                EasyTracker.getInstance().sendEvent("CLK_MainpageClickMore",
                        new EasyTracker.EventParamBuilder().add("scene", "ai_edit").build());

            }
        });
        rvAiEditFunc.setAdapter(aiEditFunAdapter);
    }

    /**
     * Passes the chosen type to the host; nothing happens if the fragment is detached or hosted by
     * an activity other than MainActivity.
     */
    private void startSingleFunction(MainItemType aiEditFun) {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }

        if (activity instanceof MainActivity) {
            ((MainActivity) activity).startSingleFunction(aiEditFun);
        }
    }

    /**
     * Returns an empty, never null, list when there is no context or the raw file gives null or
     * empty text; otherwise Gson parses the text into an AIToolsBannerInfo and its items are
     * copied into a new list.
     */
    private List<AIToolsBannerItemInfo> getBannerItems() {
        List<AIToolsBannerItemInfo> list = new ArrayList<>();
        Context context = getContext();
        if (context == null) {
            return list;
        }
        String items = JsonParseUtils.getLocalJsonFromRawFile(context, R.raw.ai_tools_banner_info);
        if (items == null || items.isEmpty()) {
            return list;
        }
        list.addAll(new Gson().fromJson(items, AIToolsBannerInfo.class).getItems());
        return list;
    }

    public static MoreFunctionFragment newInstance() {
        return new MoreFunctionFragment();
    }
}
