/*
 * Builds the tools page from four parts: a looping banner of AI tools read from a bundled JSON
 * resource, a two-column grid of editing features, a web-promotion entrance with a red dot, and a
 * bottom native ad card requested only for users without a pro license. Each click on a banner
 * page or grid cell first sends a tracking event. It then routes either to the hosting
 * MainActivity's startSingleFunction or to a FunctionController entry point. The Context cached in
 * onAttach and cleared in onDetach is what click handlers and onResume read, so they do nothing
 * while detached. The ad presenter is created at most once per view and destroyed in
 * onDestroyView, which lets the next view request a fresh ad.
 */
package com.galmerix.editor.main.ui.fragment;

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
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.core.Ads;
import com.velvotra.director.NativeAdViewIdsFactory;
import com.google.gson.Gson;
import com.galmerix.editor.R;
import com.galmerix.editor.main.adapter.AIToolsBannerAdapter;
import com.galmerix.editor.main.adapter.AiEditFunAdapter;
import com.galmerix.editor.main.bean.AIToolsBannerInfo;
import com.galmerix.editor.main.bean.AIToolsBannerItemInfo;
import com.galmerix.editor.main.bean.AiEditFunData;
import com.galmerix.editor.main.configs.MoreEditFeatureConfigs;
import com.galmerix.editor.main.ui.MainActivity;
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
 * Created through newInstance and holding no arguments or saved state, so every view is rebuilt
 * from resources and configs in onViewCreated.
 */
public final class MoreFunctionFragment extends ThinkFragment {

    private static final ThLog gDebug = ThLog.fromClass(MoreFunctionFragment.class);
    /**
     * Outer ad card, hidden for pro users and when an ad fails to show, and made visible again by
     * showBottomNativeAdsCard once an ad is ready.
     */
    private LinearLayout mBottomAdsListContainer;
    /**
     * Inner frame that holds the placeholder while loading and then the rendered native ad.
     */
    private FrameLayout mAdContainer;
    /**
     * Non-null from the load request until onDestroyView; while it is set, loadBottomNativeAdsCard
     * does not start another request.
     */
    private Ads.NativeAdPresenter mAdPresenter;
    /**
     * Set only between onAttach and onDetach; click handlers and onResume check it for null
     * instead of assuming a context.
     */
    private Context mContext;
    /**
     * Looked up after the click listener is attached, which works because the listener reads this
     * field at click time rather than at registration.
     */
    private View mVWebPromotionRedDot;
    /**
     * Kept so onResume can rebind the grid; stays null when initFunctionList ran without an
     * activity.
     */
    private AiEditFunAdapter mAiEditFunAdapter;

    /**
     * Caches the context for callbacks that may fire later; paired with onDetach, which clears it.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        // Cleared before super so handlers running afterwards see null and return early.
        mContext = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        gDebug.d("==> init more function fragment");
        return inflater.inflate(R.layout.fragment_more_function, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initView runs first so the ad fields exist before the license check below decides
        // whether to collapse the card or load an ad.
        initView(view);

        Context context = getContext();
        // Without a context neither the license check nor the listeners below are set up; the
        // banner and grid built by initView remain.
        if (context == null) {
            return;
        }

        // Pro users never request an ad, and the card is collapsed so it takes no space.
        if (ProLicenseController.getInstance(context).isPro()) {
            mBottomAdsListContainer.setVisibility(View.GONE);
        } else {
            loadBottomNativeAdsCard();
        }

        View rootView = view.findViewById(R.id.root_view);
        // Pushes the root view down by the top system-bar inset; for example a top inset of 72 px
        // becomes a 72 px top margin while the side and bottom margins are set to 0. The insets
        // are returned unconsumed so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            // 设置对应的margin
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            // The cast above requires the root view's parent to give it FrameLayout.LayoutParams;
            // other params types would throw ClassCastException.
            if (params != null) {
                params.setMargins(0, insets.top, 0, 0);
            }
            rootView.setLayoutParams(params);
            return windowInsets;
        });

        // When the layout has no entrance view, no listener is attached, but the red dot lookup
        // below still runs.
        ViewGroup fl_home_web_entrance_view = (ViewGroup) findViewById(R.id.fl_home_web_entrance);
        if (fl_home_web_entrance_view != null) {
            // A click logs the event, stores the seen flag so onResume keeps the dot hidden from
            // then on, hides the dot at once, and opens the promotion screen.
            fl_home_web_entrance_view.setOnClickListener(v -> {
                // Reads the cached field rather than the outer local, so a click arriving after
                // detach does nothing.
                Context context1 = mContext;
                if (context1 == null) {
                    return;
                }
                EasyTracker.getInstance().sendEvent("CLK_RecommendWeb", null);
                ConfigHost.setShownWebPromotionRedDot(context1, true);
                if (mVWebPromotionRedDot != null) {
                    mVWebPromotionRedDot.setVisibility(View.GONE);
                }
                WebPromotionActivity.start(context1);
            });
        }

        mVWebPromotionRedDot = findViewById(R.id.v_web_promotion_red_dot);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored flag on every resume: the dot is visible until the flag is true.
        // notifyDataSetChanged below rebinds every grid cell so bound state is refreshed each time
        // the page returns.
        if (mVWebPromotionRedDot != null && mContext != null) {
            mVWebPromotionRedDot.setVisibility(
                    ConfigHost.isShownWebPromotionRedDot(mContext) ? View.GONE : View.VISIBLE);
        }
        if (mAiEditFunAdapter != null) {
            mAiEditFunAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        gDebug.d("==> onDestroyView");
        // Destroying and nulling the presenter before super releases the ad tied to this view and
        // clears the guard in loadBottomNativeAdsCard, so the next view can request a new ad.
        if (mAdPresenter != null) {
            mAdPresenter.destroy();
            mAdPresenter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        gDebug.d("==> onDestroy");
        super.onDestroy();
    }

    @Override
    public void onStop() {
        gDebug.d("==> onStop");
        super.onStop();
    }

    @Override
    public void onPause() {
        gDebug.d("==> onPause");
        super.onPause();
    }

    /**
     * Returns early when the activity is gone or finishing, when the card container was not found,
     * or when a request already exists. Otherwise it shows a placeholder and starts loading with
     * showBottomNativeAdsCard as the callback.
     */
    private void loadBottomNativeAdsCard() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || mBottomAdsListContainer == null) {
            return;
        }

        if (mAdPresenter != null){
            return;
        }

        // The placeholder gives the card content while the ad is still loading.
        NativeAdViewIdsFactory.native2().fillWithPlaceholder(activity, mAdContainer);

        // showBottomNativeAdsCard reads this field, so it does nothing if it runs before the
        // assignment completes or after onDestroyView clears it.
        mAdPresenter = Ads.getInstance().loadNativeAd(this::showBottomNativeAdsCard);

    }

    /**
     * Runs when the load request reports back and shows the ad only if the presenter still exists
     * and is ready and the activity is alive.
     */
    private void showBottomNativeAdsCard() {
        if (mAdPresenter == null || !mAdPresenter.isAdReady()) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // A card collapsed earlier, for example by a failed show, is reopened here and its old
        // contents are cleared before the new ad is added.
        if (mBottomAdsListContainer.getVisibility() == View.GONE) {
            mBottomAdsListContainer.setVisibility(View.VISIBLE);
            mAdContainer.removeAllViews();
        }
        // Renders the ad into the inner frame with the bottom-card layout under the placement name
        // "N_ToolsPage"; if showing fails, the whole card collapses again.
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
     * The ad fields are assigned before the banner and grid are built, and onViewCreated uses them
     * right after this returns.
     */
    private void initView(View view) {
        mBottomAdsListContainer = view.findViewById(R.id.ads_list_bottom_card_container);
        mAdContainer = view.findViewById(R.id.ad_card_container);
        initBanner(view);
        initFunctionList(view);
    }

    /**
     * Configures the page indicator with sizes converted from dp and separate drawables for
     * unselected and selected dots, then creates a looping, auto-playing banner over the items
     * from getBannerItems.
     */
    private void initBanner(View view) {

        BannerViewPager<AIToolsBannerItemInfo> bannerView = view.findViewById(R.id.vp_ai_tools_banner);
        AIToolsBannerAdapter adapter = new AIToolsBannerAdapter();
        DrawableIndicator indicator = view.findViewById(R.id.indicator_ai_tools_banner);
        indicator.setForegroundGravity(Gravity.CENTER);
        indicator.setIndicatorGap(Utils.dpToPx(6.0f));
        indicator.setIndicatorSize(Utils.dpToPx(5.0f), Utils.dpToPx(5.0f), Utils.dpToPx(10.0f), Utils.dpToPx(5.0f));
        indicator.setIndicatorDrawable(R.drawable.ic_pro_license_unselected_indicator, R.drawable.ic_pro_license_selected_indicator);
        // Final so the click listener indexes the same list the banner was created with; each
        // click position is an index into it.
        final List<AIToolsBannerItemInfo> bannerItems = getBannerItems();
        bannerView.setAdapter(adapter)
                .setAutoPlay(true)
                .setIndicatorView(indicator)
                .setPageStyle(4, 1.0f)
                .setRevealWidth(1)
                .setCanLoop(true)
                .setScrollDuration(0)
                .setOnPageClickListener(position -> {
                    // The raw function string is logged before the activity check, so this event
                    // is sent even when no function can be started.
                    EasyTracker.getInstance()
                            .sendEvent(
                                    "CLK_AIToolsBanner",
                                    new EasyTracker.EventParamBuilder()
                                            .add("function", bannerItems.get(position).getFunction())
                                            .build()
                            );
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    // The function string is upper-cased with Locale.ROOT, avoiding
                    // locale-specific casing, and must exactly match a MainItemType constant name.
                    // For example "hair_style" becomes HAIR_STYLE, while a string with no matching
                    // constant makes valueOf throw IllegalArgumentException. Matching types
                    // without a case below get only the first event.
                    switch (MainItemType.valueOf(bannerItems.get(position).getFunction().toUpperCase(Locale.ROOT))){
                        case AI_PORTRAITS:
                            EasyTracker.getInstance()
                                    .sendEvent(
                                            "CLK_AIYearbook",
                                            new EasyTracker.EventParamBuilder()
                                                    .add("scene", "ai_tools_banner")
                                                    .build()
                                    );
                            startSingleFunction(MainItemType.AI_PORTRAITS);
                            break;
                        case AI_FILTERS:
                            EasyTracker.getInstance()
                                    .sendEvent(
                                            "CLK_AIFilter",
                                            new EasyTracker.EventParamBuilder()
                                                    .add("scene", "ai_tools_banner")
                                                    .build()
                                    );
                            startSingleFunction(MainItemType.AI_FILTERS);
                            break;
                        case HAIR_STYLE:
                            EasyTracker.getInstance()
                                    .sendEvent(
                                            "CLK_HairStyle",
                                            new EasyTracker.EventParamBuilder()
                                                    .add("scene", "ai_tools_banner")
                                                    .build()
                                    );
                            startSingleFunction(MainItemType.HAIR_STYLE);
                            break;
                        // Cut-out and remove go through FunctionController with the activity
                        // directly; the other banner cases go through startSingleFunction, which
                        // needs a MainActivity host.
                        case CUT_OUT:
                            EasyTracker.getInstance()
                                    .sendEvent(
                                            "CLK_Cutout",
                                            new EasyTracker.EventParamBuilder()
                                                    .add("scene", "ai_tools_banner")
                                                    .build()
                                    );
                            FunctionController.getInstance().startCut(activity);
                            break;
                        case REMOVE:
                            EasyTracker.getInstance()
                                    .sendEvent(
                                            "CLK_Remove",
                                            new EasyTracker.EventParamBuilder()
                                                    .add("scene", "ai_tools_banner")
                                                    .build()
                                    );
                            FunctionController.getInstance().startAIRemove(activity);
                            break;
                        case ENHANCE:
                            EasyTracker.getInstance()
                                    .sendEvent(
                                            "CLK_Enhancer",
                                            new EasyTracker.EventParamBuilder()
                                                    .add("scene", "ai_tools_banner")
                                                    .build()
                                    );
                            startSingleFunction(MainItemType.ENHANCE);
                            break;
                    }
                })
                .create(bannerItems);
    }

    /**
     * Sets up a two-column vertical grid. Without an activity it returns early, leaving
     * mAiEditFunAdapter null so onResume skips the rebind.
     */
    private void initFunctionList(View parentView) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        RecyclerView aiEditFunRV = parentView.findViewById(R.id.rv_ai_edit_fun);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        aiEditFunRV.setLayoutManager(gridLayoutManager);
        mAiEditFunAdapter = new AiEditFunAdapter();
        // Each feature from MoreEditFeatureConfigs is wrapped in an AIEditFunDataWrapper, and the
        // stream keeps the configured order.
        mAiEditFunAdapter.setAiEditFunDataList(MoreEditFeatureConfigs.getMoreEditListByGroupType().stream().map(AiEditFunAdapter.AIEditFunDataWrapper::new).collect(Collectors.toList()));
        mAiEditFunAdapter.setOnAiEditFunClickListener(new AiEditFunAdapter.OnAiEditFunClickListener() {
            @Override
            public void onAiEditFunClick(AiEditFunData aiEditFunData) {
                // Every click sends this generic event with the lower-cased type name, then the
                // switch below sends a type-specific event before starting the function.
                EasyTracker.getInstance().sendEvent("CLK_AIToolsFunction",
                        new EasyTracker.EventParamBuilder().add("function", aiEditFunData.getMainItemType().name().toLowerCase()).build());
                // REMOVE, CUT and CUT_OUT go through FunctionController. RESHAPE and DOUBLE_EXPOSE
                // open the editor with that sub-menu selected. The listed face, hair, sky and
                // enhance types go through startSingleFunction, and any other type takes the
                // default branch.
                switch (aiEditFunData.getMainItemType()) {
                    case REMOVE:
                        EasyTracker.getInstance().sendEvent("CLK_Remove",
                                new EasyTracker.EventParamBuilder()
                                        .add("scene", "ai_tools_page")
                                        .build());
                        FunctionController.getInstance().startAIRemove(activity);
                        break;
                    case ENHANCE:
                    case HAIR_STYLE:
                    case HAIR_COLOR:
                    case AI_EYES:
                    case AI_PORTRAITS:
                    case AI_AGE:
                    case LIPSTICK:
                    case AI_SKY:
                        // Only the event name differs among these grouped cases; AI_SKY matches
                        // none of the branches, so it starts without a type-specific event.
                        if (aiEditFunData.getMainItemType() == MainItemType.AI_PORTRAITS){
                            EasyTracker.getInstance().sendEvent("CLK_AIYearbook",
                                    new EasyTracker.EventParamBuilder()
                                            .add("scene", "ai_tools_page")
                                            .build());
                        } else if(aiEditFunData.getMainItemType() == MainItemType.AI_EYES){
                            EasyTracker.getInstance().sendEvent("CLK_AIEyes",
                                    new EasyTracker.EventParamBuilder()
                                            .add("scene", "ai_tools_page")
                                            .build());
                        }else if(aiEditFunData.getMainItemType() == MainItemType.AI_AGE){
                            EasyTracker.getInstance().sendEvent("CLK_AIAging",
                                    new EasyTracker.EventParamBuilder()
                                            .add("scene", "ai_tools_page")
                                            .build());
                        }else if(aiEditFunData.getMainItemType() == MainItemType.LIPSTICK){
                            EasyTracker.getInstance().sendEvent("CLK_Makeup",
                                    new EasyTracker.EventParamBuilder()
                                            .add("scene", "ai_tools_page")
                                            .build());
                        }else if(aiEditFunData.getMainItemType() == MainItemType.HAIR_STYLE){
                            EasyTracker.getInstance().sendEvent("CLK_HairStyle",
                                    new EasyTracker.EventParamBuilder()
                                            .add("scene", "ai_tools_page")
                                            .build());
                        }else if(aiEditFunData.getMainItemType() == MainItemType.HAIR_COLOR){
                            EasyTracker.getInstance().sendEvent("CLK_HairDyeing",
                                    new EasyTracker.EventParamBuilder()
                                            .add("scene", "ai_tools_page")
                                            .build());
                        }else if(aiEditFunData.getMainItemType() == MainItemType.ENHANCE){
                            EasyTracker.getInstance().sendEvent("CLK_Enhancer",
                                    new EasyTracker.EventParamBuilder()
                                            .add("scene", "ai_tools_page")
                                            .build());
                        }
                        startSingleFunction(aiEditFunData.getMainItemType());
                        break;
                    // CUT and CUT_OUT share one event and one entry point.
                    case CUT:
                    case CUT_OUT:
                        EasyTracker.getInstance().sendEvent("CLK_Cutout",
                                new EasyTracker.EventParamBuilder()
                                        .add("scene", "ai_tools_page")
                                        .build());
                        FunctionController.getInstance().startCut(activity);
                        break;
                    case RESHAPE:
                        EasyTracker.getInstance().sendEvent("CLK_Reshape",
                                new EasyTracker.EventParamBuilder()
                                        .add("scene", "ai_tools_page")
                                        .build());
                        // Opens the editor from a normal photo-select start with the reshape
                        // sub-menu chosen; DOUBLE_EXPOSE below does the same with its own
                        // sub-menu.
                        FunctionController.getInstance().startEdit(
                                activity,
                                PhotoSelectStartSource.NORMAL,
                                SubMenuEditToolBarType.RESHAPE);
                        break;
                    case DOUBLE_EXPOSE:
                        EasyTracker.getInstance().sendEvent("CLK_DoubleExpose",
                                new EasyTracker.EventParamBuilder()
                                        .add("scene", "ai_tools_page")
                                        .build());
                        FunctionController.getInstance().startEdit(
                                activity,
                                PhotoSelectStartSource.NORMAL,
                                SubMenuEditToolBarType.DOUBLE_EXPOSE);
                        break;
                    // Any type not named above, for example AI_FILTERS, is logged as
                    // "CLK_AIFilter" and started through startSingleFunction.
                    default:
                        EasyTracker.getInstance().sendEvent("CLK_AIFilter",
                                new EasyTracker.EventParamBuilder()
                                        .add("scene", "ai_tools_page")
                                        .build());
                        startSingleFunction(aiEditFunData.getMainItemType());
                        break;
                }
            }

            // Only records the click; the position argument is not used.
            @Override
            public void onClickEnhanceEntrance(int position) {
                EasyTracker.getInstance().sendEvent("CLK_MainpageClickMore",
                        new EasyTracker.EventParamBuilder()
                                .add("scene", "ai_edit")
                                .build());
            }
        });
        aiEditFunRV.setAdapter(mAiEditFunAdapter);
    }

    private void startSingleFunction(MainItemType mainItemType) {
        FragmentActivity activity = getActivity();
        // The instanceof test is also false for null, so the click has no effect when detached or
        // hosted by any activity other than MainActivity.
        if (activity == null || !(activity instanceof MainActivity)) {
            return;
        }
        ((MainActivity) activity).startSingleFunction(mainItemType);
    }

    /**
     * Returns a new mutable list. It is empty when there is no context or the raw resource yields
     * null or an empty string; otherwise it holds the banner items parsed from the bundled JSON,
     * in the parsed order.
     */
    private List<AIToolsBannerItemInfo> getBannerItems(){
        List<AIToolsBannerItemInfo> items = new ArrayList<>();
        Context context = getContext();
        if (context == null) {
            return items;
        }
        String json = JsonParseUtils.getLocalJsonFromRawFile(context, R.raw.ai_tools_banner_info);
        if (json == null || json.isEmpty()){
            return items;
        }
        // Gson maps the whole JSON document onto AIToolsBannerInfo, and addAll puts its items into
        // the list this method returns.
        AIToolsBannerInfo aiToolsBannerInfo = new Gson().fromJson(json, AIToolsBannerInfo.class);
        items.addAll(aiToolsBannerInfo.getItems());
        return items;
    }

    /**
     * Sets no arguments bundle, since the fragment takes everything it shows from resources,
     * configs and the license state.
     */
    public static MoreFunctionFragment newInstance() {
        return new MoreFunctionFragment();
    }
}
