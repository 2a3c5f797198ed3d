/*
 * Runs a search screen that finds backgrounds, stickers, posters or online images, picked by a
 * launch type from 0 to 3, and sends the chosen result back to the caller. The static starters put
 * the type and flags into an Intent. onCreate then builds a SearchViewModel for that type and
 * wires the history, popular, suggestion, recommendation and result lists to its LiveData. Typing,
 * tapping a label or tapping a keyword chip all lead to search or to one of the searchOnlineImage
 * variants, and each of these moves the binding's State between START, INPUTTING, LOADING and the
 * result states. Opening a result either forwards a child screen's result and finishes, or, for
 * online images, downloads the selected images and finishes with a photo list.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.ActivityResourceSearchBinding;
import com.welmero.photoeditor.databinding.HolderSearchHistoryBinding;
import com.welmero.photoeditor.databinding.HolderSearchImageBinding;
import com.welmero.photoeditor.databinding.HolderSearchPopularBinding;
import com.welmero.photoeditor.databinding.HolderSearchThinkBinding;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.appmodules.utils.UIModeUtils;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.common.RequestCode;
import com.welvelix.photoeditor.common.glide.GlideRoundCornersTransform;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.feedback.ui.view.FlowLayoutManager;
import com.welvelix.photoeditor.common.utils.Result;
import com.welvelix.photoeditor.common.utils.TextAdapterWatcher;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.model.data.BackgroundItem;
import com.welvelix.photoeditor.main.model.data.ImageSearchData;
import com.welvelix.photoeditor.main.model.data.ImageSearchItemData;
import com.welvelix.photoeditor.main.model.data.LabelData;
import com.welvelix.photoeditor.main.model.data.SearchData;
import com.welvelix.photoeditor.main.model.data.StickerItem;
import com.welvelix.photoeditor.main.ui.adapter.ImageSearchContentAdapter;
import com.welvelix.photoeditor.main.ui.adapter.ImageSearchCopyrightAdapter;
import com.welvelix.photoeditor.main.ui.adapter.ImageSearchKeywordAdapter;
import com.welvelix.photoeditor.main.ui.adapter.ShowPosterItemDetailsDialogFragment;
import com.welvelix.photoeditor.main.ui.dialog.OnlineImageDownloadDialog;
import com.welvelix.photoeditor.main.ui.view.BindingViewHolder;
import com.welvelix.photoeditor.main.ui.view.CenterLayoutManager;
import com.welvelix.photoeditor.main.utils.FeedbackHelper;
import com.welvelix.photoeditor.main.utils.ImageSearchDownloadUtil;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.viewmodel.SearchViewModel;
import com.welvelix.photoeditor.poster.model.PosterItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Keeps the search type in the view model and keeps list and selection state in fields that the
 * RecyclerView adapters read through size suppliers and position lookups, so every list change
 * must be followed by a notify call or an adapter setter.
 */
public class ResourceSearchActivity extends PCBaseActivity<Presenter> {
    public static final String DEFAULT_PLATFORM = "bing";
    /**
     * Upper bound on how many online images can be selected at once in multi-select mode;
     * onImageContentClick refuses the next pick once the selection holds this many.
     */
    public static final int MAX_IMAGE_ONLINE = 10;
    private static final ThLog gDebug = ThLog.createCommonLogger("ResourceSearchActivity");
    /**
     * Intent extra keys shared by the static starters and onCreate; a starter and onCreate must
     * use the same key for a value to arrive.
     */
    private static final String KEY_SEARCH_TYPE = "search_type";
    private static final String KEY_IS_SEARCH_FOR_USE = "is_search_for_use";
    private static final String KEY_ONLINE_IMAGE_SCENE = "online_image_scene";

    private static final String KEY_IS_SUPPORT_MULTIPLE = "is_support_multiple";
    private ActivityResourceSearchBinding binding;
    private SearchViewModel viewModel;
    private ImageSearchKeywordAdapter mKeywordAdapter;
    private ImageSearchContentAdapter mContentAdapter;
    private ImageSearchCopyrightAdapter copyrightAdapter;
    private OnlineImageDownloadDialog mDownloadDialog;
    /**
     * Set just before a result tap when the result list holds ten or more items, passed on to the
     * preview screen by openResource and reset to false right after, so it only describes the tap
     * that set it.
     */
    private boolean mSizeIsOverTen = false;
    /**
     * Chooses, in openResource, whether the preview screen gets a concrete StoreCenterType or
     * null.
     */
    private Boolean mIsSearchForUse;
    /**
     * Online images the user has ticked. CopyOnWriteArrayList iterators work on a snapshot, so the
     * download utility can walk this list while selection changes elsewhere without a
     * ConcurrentModificationException.
     */
    private final List<ImageSearchItemData> mSelectedImageDataList = new CopyOnWriteArrayList<>();
    /**
     * All online image items loaded for the current keyword; first-page searches replace its
     * contents and load-more pages append to it, and it is handed whole to the content adapter.
     */
    private final List<ImageSearchItemData> mLoadedImageDataList = new ArrayList<>();
    /**
     * Shared Glide options for every thumbnail: a placeholder, then center crop followed by 8dp
     * rounded corners.
     */
    private RequestOptions mSearchOptions;
    private ImageSearchData imageSearchData;
    /**
     * Suggested keywords from the latest first-page online search, shown as chips in
     * rvImageKeyWord.
     */
    private final List<String> mImageSuggestKeywordList = new ArrayList<>();

    private final List<String> mHistoryList = new ArrayList<>();
    private final List<String> mPopularList = new ArrayList<>();
    /**
     * Backing lists for the suggestion, result and recommendation adapters; each is cleared and
     * refilled from view model LiveData or search results.
     */
    private final List<LabelData> mAssocList = new ArrayList<>();
    private final List<SearchData> mSearchList = new ArrayList<>();
    private final List<SearchData> mRecommendList = new ArrayList<>();
    /**
     * Whether online image selection allows several items; when false a new pick replaces the
     * current one.
     */
    private boolean mIsSupportMultiple = true;
    /**
     * Start time of the latest online search, read later to compute the elapsed seconds sent with
     * the finish and download events.
     */
    private long mStartTime = 0;
    /**
     * Set once the interstitial callback fires, so onStart shows the ad at most once for this
     * activity instance.
     */
    private boolean mHasShownInterstitialAd = false;

    /**
     * Type 0 searches backgrounds; each starter pairs its type with its own request code, which
     * the caller uses to tell the returned result apart.
     */
    public static void searchBackground(Activity activity, boolean isSearchForUse) {
        start(activity, 0, 2, isSearchForUse);
    }

    /**
     * Type 1 searches stickers.
     */
    public static void searchSticker(Activity activity, boolean isSearchForUse) {
        start(activity, 1, 1, isSearchForUse);
    }

    /**
     * Type 2 searches posters.
     */
    public static void searchPoster(Activity activity, boolean isSearchForUse) {
        start(activity, 2, 772, isSearchForUse);
    }

    /**
     * Type 3 searches online images and is the only starter that passes a scene name for tracking
     * and a multi-select flag.
     */
    public static void searchOnlineImage(Activity activity, String onlineImageScene, boolean isSearchForUse, boolean isSupportMultiple) {
        start(activity, 3, RequestCode.KEY_REQUEST_CODE_ONLINE_IMAGE, onlineImageScene, isSearchForUse, isSupportMultiple);
    }

    /**
     * Full starter: puts all four extras in the Intent and starts for a result so the chosen
     * resource comes back to the caller's onActivityResult.
     */
    public static void start(Activity activity, int type, int requestCode, String onlineImageScene, boolean isSearchForUse,
                             boolean isSupportMultiple) {
        Intent intent = new Intent(activity, ResourceSearchActivity.class);
        intent.putExtra(KEY_SEARCH_TYPE, type);
        intent.putExtra(KEY_IS_SEARCH_FOR_USE, isSearchForUse);
        intent.putExtra(KEY_IS_SUPPORT_MULTIPLE, isSupportMultiple);
        intent.putExtra(KEY_ONLINE_IMAGE_SCENE, onlineImageScene);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Short starter used by the background, sticker and poster entries; it sets no scene or
     * multi-select extra, so onCreate falls back to the defaults for those two.
     */
    public static void start(Activity activity, int type, int requestCode, boolean isSearchForUse) {
        Intent intent = new Intent(activity, ResourceSearchActivity.class);
        intent.putExtra(KEY_SEARCH_TYPE, type);
        intent.putExtra(KEY_IS_SEARCH_FOR_USE, isSearchForUse);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must be inflated and set as content before any listener or adapter below
        // touches its views.
        binding = ActivityResourceSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        UIModeUtils.applyNavBarLightMode(this);

        // set search options
        float radius = SizeUtils.dp2px(8f);
        // The rounded-corner transform is applied after CenterCrop inside MultiTransformation, so
        // corners are cut on the already cropped image.
        GlideRoundCornersTransform transformation = new GlideRoundCornersTransform(this, radius);
        transformation.setNeedCorner(true, true, true, true);
        mSearchOptions = new RequestOptions()
                .placeholder(R.drawable.ic_vector_image_place_holder)
                .transform(new MultiTransformation<>(new CenterCrop(), transformation));

        // read launch parameters
        int searchType = (int) Optional.ofNullable(getIntent()).map((x) -> x.getIntExtra(KEY_SEARCH_TYPE, 0)).orElse(0);
        // Each read goes through Optional so that a missing Intent gives a default instead of a
        // NullPointerException.
        mIsSearchForUse = Optional.ofNullable(getIntent()).map((x) -> x.getBooleanExtra(KEY_IS_SEARCH_FOR_USE, false)).orElse(false);
        // An Intent without this extra reads true; only a missing Intent falls to false.
        mIsSupportMultiple = Optional.ofNullable(getIntent()).map((x) -> x.getBooleanExtra(KEY_IS_SUPPORT_MULTIPLE, true)).orElse(false);
        // Scene name is used only for the type 3 open event; it is an empty string when the Intent
        // is missing and null when the Intent lacks the extra.
        String onlineImageScene = Optional.ofNullable(getIntent())
                .map((x) -> x.getStringExtra(KEY_ONLINE_IMAGE_SCENE))
                .orElse("");
        // The factory hands the search type to SearchViewModel, and the rest of the screen reads
        // the type back from the view model so that it is the same value everywhere.
        SearchViewModel.Factory factory = new SearchViewModel.Factory(searchType);
        viewModel = new ViewModelProvider(this, factory).get(SearchViewModel.class);
        // Sets the title and input hint for the type and sends the page-view event; an unknown
        // type leaves the layout defaults.
        switch (viewModel.getSearchType()) {
            case 0:
                EasyTracker.getInstance().sendEvent("PGV_SearchBG", null);
                binding.tvTitle.setText(R.string.background);
                binding.etSearchInput.setHint(R.string.search_backgorund);
                break;
            case 1:
                EasyTracker.getInstance().sendEvent("PGV_SearchStkr", null);

                binding.tvTitle.setText(R.string.sticker);
                binding.etSearchInput.setHint(R.string.search_sticker);
                break;
            case 2:
                EasyTracker.getInstance().sendEvent("PGV_SearchPoster", null);

                binding.tvTitle.setText(R.string.poster);
                binding.etSearchInput.setHint(R.string.search_poster);
                break;
            case 3:
                EasyTracker.getInstance().sendEvent("CLK_SearchOnlineIMG",
                        new EasyTracker.EventParamBuilder()
                                .add("scene", onlineImageScene)
                                .build());
                binding.tvTitle.setText(R.string.search);
                binding.etSearchInput.setHint(R.string.search_online_image);
                break;
            default:
        }

        // back button
        binding.ivBack.setOnClickListener((v) -> onBackPressed());

        // input listener
        binding.etSearchInput.setOnEditorActionListener((view, actionId, event) -> {
            // Only the keyboard's search action with non-empty text starts a search; returning
            // false for other actions lets the EditText handle them normally.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && !StringUtils.isEmpty(view.getText())) {
                KeyboardUtils.hideSoftInput(view);
                // The query is trimmed, which matters because the result observers compare it to
                // the trimmed input to decide whether a result is still current.
                String text = view.getText().toString().trim();
                switch (viewModel.getSearchType()) {
                    case 0:
                        EasyTracker.getInstance().sendEvent("ACT_StartSearchBG", Collections.singletonMap("key_word", text));
                        break;
                    case 1:
                        EasyTracker.getInstance().sendEvent("ACT_StartSearchStkr", Collections.singletonMap("key_word", text));
                        break;
                    case 2:
                        EasyTracker.getInstance().sendEvent("ACT_StartSearchPoster", Collections.singletonMap("key_word", text));
                        break;
                }
                // Type 3 goes to the online image search and every other type to the resource
                // search, the same split that onTextClicked uses.
                if (viewModel.getSearchType() == 3) {
                    searchOnlineImage(text);
                } else {
                    search(text);
                }
                return true;
            }
            return false;
        });
        // Focus on the search bar only sends a tracking event for types 0 to 2; type 3 has no
        // event here.
        binding.etSearchInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                switch (viewModel.getSearchType()) {
                    case 0:
                        EasyTracker.getInstance().sendEvent("ACT_ClickSearchBarBG", null);
                        break;
                    case 1:
                        EasyTracker.getInstance().sendEvent("ACT_ClickSearchBarStkr", null);
                        break;
                    case 2:
                        EasyTracker.getInstance().sendEvent("ACT_ClickSearchBarPoster", null);
                        break;
                }
            }
        });
        // Clearing history goes through the view model, and the history observer then empties
        // mHistoryList and hides the history block.
        binding.ivHistoryDelete.setOnClickListener((v) ->
        {
            switch (viewModel.getSearchType()) {
                case 0:
                    EasyTracker.getInstance().sendEvent("ACT_ClearHistLabelBG", null);
                    break;
                case 1:
                    EasyTracker.getInstance().sendEvent("ACT_ClearHistLabelStkr", null);
                    break;
                case 2:
                    EasyTracker.getInstance().sendEvent("ACT_ClearHistLabelPoster", null);
                    break;
                default:
            }
            viewModel.clearHistory();
        });
        binding.ivTextClear.setOnClickListener((v) -> {
            // setValue("") reaches the input observer, which empties the EditText; the text
            // watcher then sees empty text and sets State.START, so clearing also returns the
            // screen to its start layout.
            viewModel.getInputTextData().setValue("");
            binding.rlOnlineImageCopyrightContainer.setVisibility(View.GONE);
            // Both the loaded and selected online images are dropped and the save bar hidden, so a
            // later search starts with no stale selection.
            mLoadedImageDataList.clear();
            mSelectedImageDataList.clear();
            if (mContentAdapter != null) {
                mContentAdapter.clearList();
            }
            binding.viewSaveContainer.setVisibility(View.GONE);
        });
        // Keeps the view model's input text in step with the EditText and drives the State: empty
        // text gives START, and non-empty text gives INPUTTING plus new suggestion labels.
        binding.etSearchInput.addTextChangedListener(new TextAdapterWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                viewModel.getInputTextData().postValue(String.valueOf(s));
                // In LOADING or ERROR, non-empty text leaves the State alone; because of this, the
                // text that onTextClicked writes after starting a search does not knock the
                // LOADING state back to INPUTTING.
                if (StringUtils.isEmpty(s)) {
                    binding.setState(State.START);
                } else if (binding.getState() == State.INPUTTING
                        || binding.getState() == State.START
                        || binding.getState() == State.SEARCHED
                        || binding.getState() == State.EMPTY) {
                    binding.setState(State.INPUTTING);
                    String keyword = String.valueOf(s).trim();
                    viewModel.updateAssocLabels(keyword);
                }
            }
        });
        // Pushes view model text into the layout and the EditText; the equality check stops a loop
        // where setText would fire the watcher, which posts the same value back here.
        viewModel.getInputTextData().observe(this, (t) -> {
            binding.setInputText(t);
            if (!Objects.equals(t, String.valueOf(binding.etSearchInput.getText()))) {
                binding.etSearchInput.setText(t);
            }
        });
        // feedback
        SpanUtils.with(binding.tvFeedback)
                .append(getString(R.string.no_satisfy_material_search)).setUnderline().create();
        binding.tvFeedback.setOnClickListener((v) -> FeedbackHelper.openFeedbackPage(this, "Store"));

        // Nothing has been loaded yet at this point, so the save bar starts hidden;
        // addSelectedImageData and removeSelectedImageData later show it only for type 3 with a
        // non-empty selection.
        binding.viewSaveContainer.setVisibility(mLoadedImageDataList.isEmpty() || viewModel.getSearchType() != 3 ? View.GONE :
                View.VISIBLE);

        // init views
        initHistoryView();
        initPopularView();
        initAssocView();
        initSearchView();
        initRecommendView();

        // The screen opens in START, which shows history, popular and recommendations rather than
        // results.
        binding.setState(State.START);
        // Marks entry into the ad scene here, so that onStart can check whether an interstitial
        // for the same scene name is ready.
        AdsInterstitialHelper.enterScene("I_EnterSearchResource");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the screen returns to the foreground, for example after a
        // preview screen closes; the flag, which the callback sets whether or not the ad showed,
        // limits this to one attempt per instance.
        if (!mHasShownInterstitialAd && AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, "I_EnterSearchResource")) {
            AdsInterstitialHelper.showAds(this, "I_EnterSearchResource", (boolean isShow) -> mHasShownInterstitialAd = true);
        }
    }


    @Override
    protected int getAppStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        switch (viewModel.getSearchType()) {
            case 0:
                EasyTracker.getInstance().sendEvent("ACT_CloseSearchBG", null);
                break;
            case 1:
                EasyTracker.getInstance().sendEvent("ACT_CloseSearchStkr", null);
                break;
            case 2:
                EasyTracker.getInstance().sendEvent("ACT_CloseSearchPoster", null);
                break;
            case 3:
                // For online images, the exit event records whether the user left from a result
                // page (State SEARCHED) or from the search page.
                EasyTracker.getInstance().sendEvent("CLK_ExitSearchOnlineIMG", Collections.singletonMap("scene", binding.getState() == State.SEARCHED ? "search_result_page" : "search_page"));
                break;
        }
    }

    private void initAssocView() {
        binding.rvSearchAssoc.setLayoutManager(new LinearLayoutManager(this));
        // Suggestion rows bind LabelData values; a tap sends type-specific events and runs the
        // same search path as typing, through onTextClicked.
        binding.rvSearchAssoc.setAdapter(new BindingViewHolder.Adapter<>(mAssocList::size,
                (parent) -> BindingViewHolder.newInstance(HolderSearchThinkBinding.inflate(LayoutInflater.from(parent.getContext()))),
                (holder, position) -> {
                    String text = mAssocList.get(position).getValue();
                    holder.getBinding().tvKeyword.setText(text);
                    holder.itemView.setOnClickListener(v -> {
                        switch (viewModel.getSearchType()) {
                            case 0:
                                EasyTracker.getInstance().sendEvent("ACT_StartSearchBG", Collections.singletonMap("key_word", text));
                                EasyTracker.getInstance().sendEvent("ACT_ClickRecomWordBG", null);
                                break;
                            case 1:
                                EasyTracker.getInstance().sendEvent("ACT_StartSearchStkr", Collections.singletonMap("key_word", text));
                                EasyTracker.getInstance().sendEvent("ACT_ClickRecomWordStkr", null);
                                break;
                            case 2:
                                EasyTracker.getInstance().sendEvent("ACT_StartSearchPoster", Collections.singletonMap("key_word", text));
                                EasyTracker.getInstance().sendEvent("ACT_ClickRecomWordPoster", null);
                                break;
                            case 3:
                                EasyTracker.getInstance().sendEvent("CLK_SearchRecomWordOnlineIMG", Collections.singletonMap("tag", text));
                                break;
                            default:
                        }
                        onTextClicked(text);
                    });
                }));
        // Replaces the whole suggestion list on each emission and redraws all rows.
        viewModel.getAssocData().observe(this, (t) -> {
            mAssocList.clear();
            mAssocList.addAll(t);
            binding.rvSearchAssoc.getAdapter().notifyDataSetChanged();
        });
    }

    private void initPopularView() {
        // The popular title is the localized word followed by a fixed escaped character pair.
        binding.tvPopularTitle.setText(getString(R.string.popular) + "\uD83D\uDD25");
        binding.rvPopularList.setLayoutManager(new FlowLayoutManager());
        binding.rvPopularList.setAdapter(new BindingViewHolder.Adapter<>(mPopularList::size,
                (parent -> BindingViewHolder.newInstance(HolderSearchPopularBinding.inflate(LayoutInflater.from(parent.getContext())))),
                (holder, position) -> {
                    String text = mPopularList.get(position);
                    holder.getBinding().tvKeyword.setText(text);
                    holder.itemView.setOnClickListener((v) -> {
                        switch (viewModel.getSearchType()) {
                            case 0:
                                EasyTracker.getInstance().sendEvent("ACT_ClickPopLabelBG", Collections.singletonMap("word", text));
                                break;
                            case 1:
                                EasyTracker.getInstance().sendEvent("ACT_ClickPopLabelStkr", Collections.singletonMap("word", text));
                                break;
                            case 2:
                                EasyTracker.getInstance().sendEvent("ACT_ClickPopLabelPoster", Collections.singletonMap("word", text));
                                break;
                            case 3:
                                EasyTracker.getInstance().sendEvent("ACT_ClickPopLabelOnlineImage", Collections.singletonMap("word", text));
                                break;
                            default:
                        }
                        onTextClicked(text);
                    });
                }));
        // The popular block stays hidden until the view model emits a non-empty list.
        binding.setHasPopular(false);
        viewModel.getPopularData().observe(this, (t) -> {
            binding.setHasPopular(!t.isEmpty());
            mPopularList.clear();
            mPopularList.addAll(t);
            binding.rvPopularList.getAdapter().notifyDataSetChanged();
        });
    }

    private void initHistoryView() {
        binding.rvHistoryList.setLayoutManager(new FlowLayoutManager());
        binding.rvHistoryList.setAdapter(new BindingViewHolder.Adapter<>(mHistoryList::size,
                (parent) -> BindingViewHolder.newInstance(HolderSearchHistoryBinding.inflate(LayoutInflater.from(parent.getContext()))),
                (holder, position) -> {
                    String text = mHistoryList.get(position);
                    holder.getBinding().tvKeyword.setText(text);
                    holder.itemView.setOnClickListener((v) -> {
                        switch (viewModel.getSearchType()) {
                            case 0:
                                EasyTracker.getInstance().sendEvent("ACT_ClicksHistLabelBG", null);
                                break;
                            case 1:
                                EasyTracker.getInstance().sendEvent("ACT_ClicksHistLabelStkr", null);
                                break;
                            case 2:
                                EasyTracker.getInstance().sendEvent("ACT_ClicksHistLabelPoster", null);
                                break;
                        }
                        onTextClicked(text);
                    });
                }));
        // The history block stays hidden until the view model emits a non-empty list, and it hides
        // again when a later emission is empty, for example after clearHistory.
        binding.setHasHistory(false);
        viewModel.getHistoryData().observe(this, (t) -> {
            mHistoryList.clear();
            mHistoryList.addAll(t);
            binding.setHasHistory(!mHistoryList.isEmpty());
            binding.rvHistoryList.getAdapter().notifyDataSetChanged();
        });
    }

    /**
     * Types 0, 1 and any unknown value use the 4-column grid, type 2 uses the staggered poster
     * grid, and type 3 uses the online image grid with keyword chips and multi-select.
     */
    private void initSearchView() {
        switch (viewModel.getSearchType()) {
            case 0:
            case 1:
            default:
                initNormalContentView();
                break;
            case 2:
                initPosterContentView();
                break;
            case 3:
                initOnlineImageContentView();
                break;
        }
    }

    private void initRecommendView() {
        // Posters get a two-column staggered grid sized by each poster's aspect ratio; the other
        // types get a fixed 4-column grid. GAP_HANDLING_NONE stops the staggered layout from
        // moving items between columns to fill gaps.
        if (viewModel.getSearchType() == 2) {
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            binding.rvRecommendList.setLayoutManager(layoutManager);
            binding.rvRecommendList.setAdapter(new BindingViewHolder.Adapter<>(mRecommendList::size,
                    (parent) -> BindingViewHolder.newInstance(HolderSearchImageBinding.inflate(LayoutInflater.from(parent.getContext()))),
                    (holder, position) -> {
                        final SearchData searchData = mRecommendList.get(position);
                        holder.getBinding().ivProFlag.setVisibility(searchData.isPro() ? View.VISIBLE : View.GONE);

                        // The cloned ConstraintSet sets the image's dimension ratio per bound
                        // item, so a recycled holder takes the new poster's shape instead of
                        // keeping the old one.
                        ConstraintSet constraintSet = new ConstraintSet();
                        constraintSet.clone(holder.getBinding().clContainer);
                        PosterItem posterItem = (PosterItem) searchData.getData();
                        // A poster of width 1080 and height 1920 gives the ratio "1080:1920", so
                        // the cell is taller than wide; this cast assumes that every item in type
                        // 2 carries a PosterItem.
                        String ratio = posterItem.getDataItem().getWidth() + ":" + posterItem.getDataItem().getHeight();
                        constraintSet.setDimensionRatio(holder.getBinding().ivImage.getId(), ratio);
                        constraintSet.applyTo(holder.getBinding().clContainer);

                        // Poster thumbnails use getThumbUrl as the full address, while the other
                        // types join it to getBaseUrl.
                        String urlImage = searchData.getThumbUrl();
                        gDebug.d("==> load url from recommend poster type:" + urlImage);
                        Glide.with(this).load(urlImage)
                                .apply(mSearchOptions)
                                .override(240, 240)
                                .format(DecodeFormat.PREFER_RGB_565)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .into(holder.getBinding().ivImage);

                        holder.itemView.setOnClickListener((view) -> {
                            EasyTracker.getInstance().sendEvent("ACT_ClickRecommendPoster", Collections.singletonMap("id", searchData.getId()));
                            openResource(searchData, position);
                        });
                    }));
        } else {
            // Non-poster recommendations use a 4-column grid with square-sized thumbnails.
            binding.rvRecommendList.setLayoutManager(new GridLayoutManager(this, 4));
            binding.rvRecommendList.setAdapter(new BindingViewHolder.Adapter<>(mRecommendList::size,
                    (parent) -> BindingViewHolder.newInstance(HolderSearchImageBinding.inflate(LayoutInflater.from(parent.getContext()))),
                    (holder, position) -> {
                        final SearchData searchData = mRecommendList.get(position);
                        holder.getBinding().ivProFlag.setVisibility(searchData.isPro() ? View.VISIBLE : View.GONE);

                        String urlImage = searchData.getBaseUrl() + "/" + searchData.getThumbUrl();
                        gDebug.d("==> load url from recommend normal type:" + urlImage);
                        Glide.with(this).load(urlImage)
                                .apply(mSearchOptions)
                                .override(240, 240)
                                .format(DecodeFormat.PREFER_RGB_565)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .into(holder.getBinding().ivImage);

                        holder.itemView.setOnClickListener((view) -> {
                            switch (viewModel.getSearchType()) {
                                case 0:
                                    EasyTracker.getInstance().sendEvent("ACT_ClickRecommendBG", Collections.singletonMap("id", searchData.getId()));
                                    openResource(searchData, position);
                                    break;
                                case 1:
                                    EasyTracker.getInstance().sendEvent("ACT_ClickRecomStkr", Collections.singletonMap("id", searchData.getId()));
                                    openResource(searchData, position);
                                    break;
                                default:
                                    openResource(searchData, position);
                                    break;
                            }
                        });
                    }));
        }
        // The recommendation block is shown only while the last emitted list is non-empty.
        viewModel.getRecommendData().observe(this, (t) -> {
            mRecommendList.clear();
            mRecommendList.addAll(t);
            binding.rvRecommendList.getAdapter().notifyDataSetChanged();
            binding.setHasRecommend(!mRecommendList.isEmpty());
        });
    }

    private void initPosterContentView() {
        // Pull-to-refresh is off for posters and no load-more listener is set, so the whole result
        // list comes from a single search call.
        binding.rlCommentItem.setEnableRefresh(false);
        binding.rlCommentItem.setEnableFooterTranslationContent(false);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        binding.rvSearchContent.setLayoutManager(layoutManager);
        // Removing the item animator avoids change animations when notifyDataSetChanged redraws
        // cells of varying height.
        binding.rvSearchContent.setItemAnimator(null);
        binding.rvSearchContent.setAdapter(new BindingViewHolder.Adapter<>(mSearchList::size,
                (parent) -> BindingViewHolder.newInstance(HolderSearchImageBinding.inflate(LayoutInflater.from(parent.getContext()))),
                (holder, position) -> {
                    final SearchData searchData = mSearchList.get(position);
                    holder.getBinding().ivProFlag.setVisibility(searchData.isPro() ? View.VISIBLE : View.GONE);

                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(holder.getBinding().clContainer);
                    PosterItem posterItem = (PosterItem) searchData.getData();
                    String ratio = posterItem.getDataItem().getWidth() + ":" + posterItem.getDataItem().getHeight();
                    constraintSet.setDimensionRatio(holder.getBinding().ivImage.getId(), ratio);
                    constraintSet.applyTo(holder.getBinding().clContainer);

                    String urlImage = searchData.getThumbUrl();
                    gDebug.d("==> load url from poster content view:" + urlImage);
                    Glide.with(this).load(urlImage)
                            .apply(mSearchOptions)
                            .override(240, 240)
                            .format(DecodeFormat.PREFER_RGB_565)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .into(holder.getBinding().ivImage);

                    holder.itemView.setOnClickListener((view) -> {
                        // With, say, 12 results the flag is set before openResource, and
                        // openResource clears it again after passing it on.
                        if (mSearchList.size() >= 10) {
                            mSizeIsOverTen = true;
                        }
                        EasyTracker.getInstance().sendEvent("ACT_ClickResultPoster", Collections.singletonMap("id", searchData.getId()));
                        openResource(searchData, position);
                    });
                }));
    }

    private void initNormalContentView() {
        binding.rlCommentItem.setEnableRefresh(false);
        binding.rlCommentItem.setEnableFooterTranslationContent(false);
        // Background and sticker results share a 4-column grid; the click handler below sends a
        // result event only for types 0 and 1.
        binding.rvSearchContent.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvSearchContent.setAdapter(new BindingViewHolder.Adapter<>(mSearchList::size,
                (parent) -> BindingViewHolder.newInstance(HolderSearchImageBinding.inflate(LayoutInflater.from(parent.getContext()))),
                (holder, position) -> {
                    final SearchData searchData = mSearchList.get(position);
                    holder.getBinding().ivProFlag.setVisibility(searchData.isPro() ? View.VISIBLE : View.GONE);

                    // Same base URL and slash join as the non-poster recommendation grid.
                    String urlImage = searchData.getBaseUrl() + "/" + searchData.getThumbUrl();
                    gDebug.d("==> load url from normal content view:" + urlImage);
                    Glide.with(this).load(urlImage)
                            .apply(mSearchOptions)
                            .override(240, 240)
                            .format(DecodeFormat.PREFER_RGB_565)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .into(holder.getBinding().ivImage);

                    holder.itemView.setOnClickListener((view) -> {
                        // The flag marks a tap made while the list holds ten or more results; it
                        // is passed on and reset inside openResource.
                        if (mSearchList.size() >= 10) {
                            mSizeIsOverTen = true;
                        }
                        switch (viewModel.getSearchType()) {
                            case 0:
                                EasyTracker.getInstance().sendEvent("ACT_ClickResultBG", Collections.singletonMap("id", searchData.getId()));
                                break;
                            case 1:
                                EasyTracker.getInstance().sendEvent("ACT_ClickResultStkr", Collections.singletonMap("id", searchData.getId()));
                                break;
                            default:
                        }
                        openResource(searchData, position);
                    });
                }));
    }

    private void initOnlineImageContentView() {
        // search keyword init
        CenterLayoutManager centerLayoutManager = new CenterLayoutManager(this, CenterLayoutManager.HORIZONTAL, false);
        // Keyword chips are shown only for online images; a tap on a chip loads a new first page
        // for that keyword without changing the text in the search box.
        binding.rvImageKeyWord.setLayoutManager(centerLayoutManager);
        binding.rvImageKeyWord.setVisibility(View.VISIBLE);
        mKeywordAdapter = new ImageSearchKeywordAdapter();
        // Keyword chips call searchOnlineImageKeyChange, which replaces the loaded images but
        // leaves the EditText unchanged.
        mKeywordAdapter.setOnKeywordClickListener(this::searchOnlineImageKeyChange);
        binding.rvImageKeyWord.setAdapter(mKeywordAdapter);
        binding.rvImageKeyWord.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(12.0F)));
        // next online image save
        binding.viewSaveContainer.setOnClickListener((view) -> {
            // The Next button records the picked count, opens the progress dialog and downloads
            // the current selection; mOnImageSearchDownloadListener then finishes or rolls back
            // the selection.
            EasyTracker.getInstance().sendEvent("CLK_NextOnlineIMG",
                    Collections.singletonMap("pic_num", mSelectedImageDataList.size()));
            showDownloadDialog();
            ImageSearchDownloadUtil.getInstance().downloadSelectedImageList(ResourceSearchActivity.this, mSelectedImageDataList,
                    mOnImageSearchDownloadListener);
        });
        // searched content init
        binding.rlCommentItem.setEnableRefresh(false);
        binding.rlCommentItem.setEnableOverScrollBounce(false);
        // Footer translation is on only when the State is already SEARCHED, and here during
        // onCreate the State has not been set yet.
        binding.rlCommentItem.setEnableFooterTranslationContent(binding.getState() == State.SEARCHED);
        binding.rlCommentItem.setRefreshFooter(new ClassicsFooter(this));
        binding.pfFooterCommentItem.setVisibility(View.VISIBLE);
        // Load-more reads the current input text and the last page's next offset, so it needs a
        // successful first search to have set imageSearchData.
        binding.rlCommentItem.setOnLoadMoreListener((layout) -> searchOnlineImageKeyNoChange(String.valueOf(binding.etSearchInput.getText()), String.valueOf(imageSearchData.getNextOffset()), layout));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        binding.rvSearchContent.setLayoutManager(gridLayoutManager);
        // The adapter gets the multi-select flag and reports taps and removals back through the
        // listener below, which owns the selection list.
        mContentAdapter = new ImageSearchContentAdapter(this, mIsSupportMultiple);
        mContentAdapter.setOnImageContentClickListener(new ImageSearchContentAdapter.OnImageContentClickListener() {
            @Override
            public void onImageContentClick(ImageSearchItemData imageSearchItemData) {
                // Single-select: when one item is already picked, the list is emptied and the new
                // item added, so the selection stays at size 1.
                if (!mIsSupportMultiple && mSelectedImageDataList.size() >= 1) {
                    mSelectedImageDataList.clear();
                    addSelectedImageData(imageSearchItemData);
                    EasyTracker.getInstance().sendEvent("CLK_OnlineIMG", null);
                } else if (mSelectedImageDataList.size() >= MAX_IMAGE_ONLINE) {
                    ToastUtils.showToast(ResourceSearchActivity.this, getString(R.string.text_online_image_selecte_tip));
                    binding.tvRightNumber.setText(String.format(getString(R.string.text_online_image_search_number), mSelectedImageDataList.size()));
                } else {
                    addSelectedImageData(imageSearchItemData);
                    EasyTracker.getInstance().sendEvent("CLK_OnlineIMG", null);
                }
            }

            @Override
            public void onRemoveImageData(ImageSearchItemData imageSearchItemData) {
                removeSelectedImageData(imageSearchItemData);
            }
        });
        binding.rvSearchContent.setAdapter(mContentAdapter);

        binding.rvCopyrights.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        copyrightAdapter = new ImageSearchCopyrightAdapter(this);
        binding.rvCopyrights.setAdapter(copyrightAdapter);
    }

    /**
     * Runs a search for tapped text and then writes the text to the input; search sets LOADING
     * first, so the text watcher fired by the new text does not switch the State to INPUTTING.
     */
    private void onTextClicked(String text) {
        if (viewModel.getSearchType() == 3) {
            searchOnlineImage(text);
        } else {
            search(text);
        }
        // setValue dispatches at once on the main thread, so the EditText already holds the text
        // by the time the search result arrives and passes the match check.
        viewModel.getInputTextData().setValue(text);
    }

    /**
     * Searches backgrounds, stickers or posters through the view model and shows the result; the
     * State is LOADING until the observer runs.
     */
    private void search(String text) {
        KeyboardUtils.hideSoftInput(this);
        binding.setState(State.LOADING);
        binding.etSearchInput.clearFocus();
        // Each call observes a new LiveData, so several searches in a row each deliver their own
        // result.
        LiveData<Result<List<SearchData>>> data = viewModel.search(text);
        data.observe(this, (result) -> {
            String keyword = String.valueOf(binding.etSearchInput.getText()).trim();
            // A result is shown only if its query still equals the trimmed input; if the user
            // searched "cat" and then typed "dog", the late "cat" result is dropped.
            if (Objects.equals(text, keyword)) {
                Consumer<String> consumer = (view) -> {
                    switch (viewModel.getSearchType()) {
                        case 0:
                            EasyTracker.getInstance().sendEvent("ACT_FinishSearchBG", Collections.singletonMap("search_result", view));
                            break;
                        case 1:
                            EasyTracker.getInstance().sendEvent("ACT_SearchFinishStkr", Collections.singletonMap("search_result", view));
                            break;
                        case 2:
                            EasyTracker.getInstance().sendEvent("ACT_FinishSearchPoster", Collections.singletonMap("search_result", view));
                            break;
                        case 3:
                            EasyTracker.getInstance().sendEvent("ACT_FinishSearchOnlineIMG",
                                    new EasyTracker.EventParamBuilder()
                                            .add("used_time", PCUtils.timeDistributionNumber((System.currentTimeMillis() - mStartTime) / 1000)).build());
                            break;
                        default:
                    }
                };
                // The list is cleared before the branch, so an empty or error result leaves the
                // grid blank after the notify call below.
                mSearchList.clear();
                // An empty Result becomes EMPTY, an error becomes ERROR, and only a successful
                // value fills the list and moves to SEARCHED.
                if (result.isEmpty()) {
                    binding.setState(State.EMPTY);
                    consumer.accept(String.valueOf(false));
                    if (viewModel.getSearchType() == 3) {
                        EasyTracker.getInstance().sendEvent("ACT_FailSearchOnlineIMG", Collections.singletonMap("reason", "result_is_empty"));
                    }
                } else {
                    if (result.isError()) {
                        binding.setState(State.ERROR);
                        consumer.accept("nonetwork");
                        if (viewModel.getSearchType() == 3) {
                            EasyTracker.getInstance().sendEvent("ACT_FailSearchOnlineIMG", Collections.singletonMap("reason", "no_net_work"));
                        }
                    } else {
                        binding.setState(State.SEARCHED);
                        // getOrElse falls back to an empty list if the success value is missing,
                        // so addAll never receives null.
                        mSearchList.addAll(result.getOrElse(Collections.emptyList()));
                        consumer.accept(String.valueOf(!mSearchList.isEmpty()));
                        // The keyword chip strip is hidden after a normal search, as it only
                        // applies to online images.
                        binding.rvImageKeyWord.setVisibility(View.GONE);
                    }
                }
                binding.rvSearchContent.getAdapter().notifyDataSetChanged();
            }
        });
    }

    private void searchOnlineImage(String text) {
        mStartTime = System.currentTimeMillis();
        EasyTracker.getInstance().sendEvent("ACT_StartSearchOnlineIMG", Collections.singletonMap("key_word", text));
        KeyboardUtils.hideSoftInput(this);
        binding.setState(State.LOADING);
        binding.etSearchInput.clearFocus();
        // Offset "0" asks for the first page; load-more later passes the saved next offset
        // instead.
        LiveData<Result<List<ImageSearchData>>> data = viewModel.searchOnlineImage(text, "0", true);
        data.observe(this, (result) -> {
            String keyword = String.valueOf(binding.etSearchInput.getText()).trim();
            // Same staleness check as search: a result for text that no longer matches the trimmed
            // input is ignored.
            if (Objects.equals(text, keyword)) {
                Consumer<String> consumer = (view) -> {
                    EasyTracker.getInstance().sendEvent("ACT_FinishSearchOnlineIMG",
                            new EasyTracker.EventParamBuilder()
                                    .add("used_time", PCUtils.timeDistributionNumber((System.currentTimeMillis() - mStartTime) / 1000)).build());
                };
                // Clearing here means a failed or empty search also drops the previously loaded
                // images.
                mLoadedImageDataList.clear();
                mImageSuggestKeywordList.clear();
                if (result.isEmpty()) {
                    binding.setState(State.EMPTY);
                    consumer.accept(String.valueOf(false));
                } else {
                    if (result.isError()) {
                        binding.setState(State.ERROR);
                        consumer.accept("nonetwork");
                    } else {
                        binding.setState(State.SEARCHED);
                        imageSearchData = result.get().get(0);
                        mLoadedImageDataList.addAll(imageSearchData.getItemDataList());
                        if (mLoadedImageDataList.size() == 0) {
                            binding.setState(State.EMPTY);
                            binding.rvImageKeyWord.setVisibility(View.GONE);
                            consumer.accept(String.valueOf(false));
                            return;
                        }
                        mImageSuggestKeywordList.addAll(imageSearchData.getSuggestKeyword());
                        consumer.accept(String.valueOf(!mSearchList.isEmpty()));
                    }
                }

                binding.rlOnlineImageCopyrightContainer.setVisibility(View.VISIBLE);
                mKeywordAdapter.setKeywordList(mImageSuggestKeywordList);
                // Chips show only when images were loaded; the chip that matches the current input
                // text is marked as selected.
                if (!mLoadedImageDataList.isEmpty()) {
                    binding.rvImageKeyWord.setVisibility(View.VISIBLE);
                    mKeywordAdapter.setSelectedItem(binding.etSearchInput.getText());
                }
                mContentAdapter.setSearchItemDataList(mLoadedImageDataList);
                copyrightAdapter.setCopyrightsDataList(imageSearchData.getCopyrightsDataList());
            }
        });
    }

    /**
     * Fetches the next page for the same keyword and appends it to the loaded images; a null
     * RefreshLayout means the call did not come from the load-more footer, so the full-screen
     * loading overlay is used.
     */
    private void searchOnlineImageKeyNoChange(String keyword, String nextOffset, RefreshLayout refreshLayout) {
        // Without a RefreshLayout there is no footer spinner, so the chip strip and loading
        // overlay are shown instead.
        if (refreshLayout == null) {
            binding.rvImageKeyWord.setVisibility(View.VISIBLE);
            binding.flLoading.setVisibility(View.VISIBLE);
        }
        mStartTime = System.currentTimeMillis();
        EasyTracker.getInstance().sendEvent("ACT_StartSearchOnlineIMG", Collections.singletonMap("key_word", keyword));

        KeyboardUtils.hideSoftInput(this);
        binding.etSearchInput.clearFocus();
        LiveData<Result<List<ImageSearchData>>> data = viewModel.searchOnlineImage(keyword, nextOffset, false);
        data.observe(ResourceSearchActivity.this, (result) -> {
            Consumer<String> consumer = (view) -> {
                EasyTracker.getInstance().sendEvent("ACT_FinishSearchOnlineIMG",
                        new EasyTracker.EventParamBuilder()
                                .add("used_time", PCUtils.timeDistributionNumber((System.currentTimeMillis() - mStartTime) / 1000)).build());
            };

            if (result.isEmpty()) {
                binding.setState(State.EMPTY);
                consumer.accept(String.valueOf(false));
            } else {
                if (result.isError()) {
                    binding.setState(State.ERROR);
                    consumer.accept("nonetwork");
                } else {
                    imageSearchData = result.get().get(0);
                    // New items are appended without clearing, so with 40 items loaded, a page of
                    // 40 more gives the grid 80.
                    mLoadedImageDataList.addAll(imageSearchData.getItemDataList());
                    if (mLoadedImageDataList.size() == 0) {
                        binding.setState(State.EMPTY);
                        binding.rvImageKeyWord.setVisibility(View.GONE);
                        consumer.accept(String.valueOf(false));
                        return;
                    }
                    binding.setState(State.SEARCHED);
                    consumer.accept(String.valueOf(!mSearchList.isEmpty()));
                }
            }

            // The footer spinner or the overlay must be ended on every path that reaches here, or
            // the load-more footer keeps spinning.
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            } else {
                binding.flLoading.setVisibility(View.GONE);
            }

            binding.rlOnlineImageCopyrightContainer.setVisibility(View.VISIBLE);
            mContentAdapter.setSearchItemDataList(mLoadedImageDataList);
            copyrightAdapter.setCopyrightsDataList(imageSearchData.getCopyrightsDataList());
        });
    }

    /**
     * Runs a first-page online search for a tapped keyword chip, using the overlay instead of
     * State.LOADING so that the chip strip stays on screen during the load.
     */
    private void searchOnlineImageKeyChange(String keyword) {
        mStartTime = System.currentTimeMillis();
        EasyTracker.getInstance().sendEvent("ACT_StartSearchOnlineIMG", Collections.singletonMap("key_word", keyword));
        EasyTracker.getInstance().sendEvent("CLK_RecomSearchLabelOnlineIMG", Collections.singletonMap("tag", keyword));
        // The chip strip is kept visible during the load so the user can tap another chip.
        binding.rvImageKeyWord.setVisibility(View.VISIBLE);
        binding.flLoading.setVisibility(View.VISIBLE);
        KeyboardUtils.hideSoftInput(this);
        binding.etSearchInput.clearFocus();
        LiveData<Result<List<ImageSearchData>>> data = viewModel.searchOnlineImage(keyword, "0", false);
        data.observe(this, (result) -> {
            Consumer<String> consumer = (view) -> {
                EasyTracker.getInstance().sendEvent("ACT_FinishSearchOnlineIMG",
                        new EasyTracker.EventParamBuilder()
                                .add("used_time", PCUtils.timeDistributionNumber((System.currentTimeMillis() - mStartTime) / 1000)).build());
            };

            if (result.isEmpty()) {
                binding.setState(State.EMPTY);
                consumer.accept(String.valueOf(false));
            } else {
                if (result.isError()) {
                    binding.setState(State.ERROR);
                    consumer.accept("nonetwork");
                } else {
                    imageSearchData = result.get().get(0);
                    // Unlike load-more, a new keyword replaces the loaded images instead of
                    // appending to them.
                    mLoadedImageDataList.clear();
                    mLoadedImageDataList.addAll(imageSearchData.getItemDataList());
                    if (mLoadedImageDataList.size() == 0) {
                        binding.flLoading.setVisibility(View.GONE);
                        binding.setState(State.EMPTY);
                        binding.rvImageKeyWord.setVisibility(View.GONE);
                        consumer.accept(String.valueOf(false));
                        return;
                    }
                    binding.setState(State.SEARCHED);
                    consumer.accept(String.valueOf(!mSearchList.isEmpty()));
                }
            }

            binding.flLoading.setVisibility(View.GONE);
            binding.rlOnlineImageCopyrightContainer.setVisibility(View.VISIBLE);
            mContentAdapter.setSearchItemDataList(mLoadedImageDataList);
            copyrightAdapter.setCopyrightsDataList(imageSearchData.getCopyrightsDataList());
        });
    }

    /**
     * Opens the tapped result by its data type: stickers and backgrounds go to the preview screen
     * with their download state refreshed from disk, and posters open a details dialog.
     */
    private void openResource(SearchData searchData, int position) {
        StoreCenterType storeCenterType = null;
        // The download state is set from whether a directory named by the group's GUID exists
        // under the type's source directory, so the preview reflects files already on disk.
        if (searchData.getData() instanceof StickerItem) {
            StickerItem stickerItem = (StickerItem) searchData.getData();
            File downloadedDir = new File(PathHelper.getSourceDir(AssetsDirDataType.STICKER), stickerItem.getStickerGroup().getGuid());
            stickerItem.getStickerGroup().setDownloadState(downloadedDir.exists() ? DownloadState.DOWNLOADED : DownloadState.UN_DOWNLOAD);
            // When the search is not for use, the preview gets the null type; when it is for use,
            // it gets STICKER here or BACKGROUND in the branch below.
            StoreCenterPreviewActivity.start(ResourceSearchActivity.this,
                    (!mIsSearchForUse) ? storeCenterType : StoreCenterType.STICKER,
                    stickerItem.getStickerGroup(), stickerItem.getName(), mSizeIsOverTen);
        } else if (searchData.getData() instanceof BackgroundItem) {
            BackgroundItem backgroundItem = (BackgroundItem) searchData.getData();
            File downloadedDir = new File(PathHelper.getSourceDir(AssetsDirDataType.BACKGROUND), backgroundItem.getBackgroundGroup().getGuid());
            backgroundItem.getBackgroundGroup().setDownloadState(downloadedDir.exists() ? DownloadState.DOWNLOADED : DownloadState.UN_DOWNLOAD);
            StoreCenterPreviewActivity.start(ResourceSearchActivity.this,
                    (!mIsSearchForUse) ? storeCenterType : StoreCenterType.BACKGROUND,
                    backgroundItem.getBackgroundGroup(), backgroundItem.getName(), mSizeIsOverTen);
        } else if (searchData.getData() instanceof PosterItem) {
            // Posters open in a dialog fragment on this screen instead of a new activity;
            // showSafely is given a fixed tag.
            PosterItem posterItem = (PosterItem) searchData.getData();
            ShowPosterItemDetailsDialogFragment.newInstance(posterItem, position, true)
                    .showSafely(ResourceSearchActivity.this, "ShowPosterItemDetailsDialogFragment");
        }
        // Resetting here ensures the ten-or-more flag only describes the tap that set it.
        mSizeIsOverTen = false;
    }

    /**
     * For either of two request codes with RESULT_OK, the child's data is passed straight back to
     * this screen's caller and the search screen closes; any other result goes to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 34 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == 17 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // _________________ image search online download _________________________
    private void showDownloadDialog() {
        // A new dialog instance is created per download and kept in the field, so
        // closeDownloadDialog dismisses the latest one.
        mDownloadDialog = OnlineImageDownloadDialog.newInstance();
        mDownloadDialog.showSafely(ResourceSearchActivity.this, "downloadDialog");
        // The dialog's progress callback cancels the ongoing download in the utility.
        mDownloadDialog.setOnImageDownloadProgressListener(() -> {
            ImageSearchDownloadUtil.getInstance().cancelDownload(ResourceSearchActivity.this);
        });
    }

    /**
     * dismissAllowingStateLoss lets the dialog close even if the download callback arrives after
     * the activity has saved its state.
     */
    private void closeDownloadDialog() {
        if (mDownloadDialog != null) {
            mDownloadDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Returns the downloaded photos under "request_photo_list" with RESULT_OK and closes the
     * screen; the overlay is shown until the activity goes away.
     */
    private void finishDone(ArrayList<Photo> request) {
        binding.flLoading.setVisibility(View.VISIBLE);
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("request_photo_list", request);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Receives the outcome of downloadSelectedImageList: success closes the dialog and finishes
     * with the photos, and failure keeps the screen open.
     */
    private final ImageSearchDownloadUtil.OnImageSearchDownloadListener mOnImageSearchDownloadListener = new ImageSearchDownloadUtil.OnImageSearchDownloadListener() {
        @Override
        public void onListDownloadSuccess(ArrayList<Photo> request, List<ImageSearchItemData> imageSearchItemDataList, boolean isSuccess) {
            // The success and failure events carry the time since mStartTime, which the latest
            // online search set.
            if (isSuccess) {
                EasyTracker.getInstance().sendEvent("ACT_SuccessDownloadOnlineIMG",
                        new EasyTracker.EventParamBuilder()
                                .add("used_time", PCUtils.timeDistributionNumber((System.currentTimeMillis() - mStartTime) / 1000)).build());
                closeDownloadDialog();
                finishDone(request);
            } else {
                EasyTracker.getInstance().sendEvent("ACT_FailtoDownloadOnlineIMG",
                        new EasyTracker.EventParamBuilder()
                                .add("reason", "download_error")
                                .add("used_time", PCUtils.timeDistributionNumber((System.currentTimeMillis() - mStartTime) / 1000)).build());
                ToastUtils.showToast(getApplicationContext(), getString(R.string.msg_online_image_download_error_message));
                closeDownloadDialog();

                // Each item reported in the list is removed from the selection, and the adapter's
                // selection is then synced so the grid stops marking them.
                for (ImageSearchItemData imageSearchItemData : imageSearchItemDataList) {
                    removeSelectedImageData(imageSearchItemData);
                }
                mContentAdapter.setSelectedItemDataList(mSelectedImageDataList);
            }
        }
    };

    /**
     * Adds an item, then drops repeats with distinct(), which relies on
     * ImageSearchItemData.equals; adding a to [a, b] gives [a, b, a] and then [a, b]. The list is
     * then rebuilt, and the save bar and the count label are updated.
     */
    private synchronized void addSelectedImageData(ImageSearchItemData imageSearchItemData) {
        mSelectedImageDataList.add(imageSearchItemData);
        // distinct() keeps the first occurrence of each item, so the order in which items were
        // selected is preserved.
        List<ImageSearchItemData> elements = mSelectedImageDataList.stream().distinct().collect(Collectors.toList());
        mSelectedImageDataList.clear();
        mSelectedImageDataList.addAll(elements);
        binding.viewSaveContainer.setVisibility(!mSelectedImageDataList.isEmpty() && viewModel.getSearchType() == 3 ? View.VISIBLE : View.GONE);
        binding.tvRightNumber.setText(String.format(getString(R.string.text_online_image_search_number), mSelectedImageDataList.size()));
    }

    /**
     * Removes one equal item, then refreshes the save bar (shown only for type 3 with a non-empty
     * selection) and the count label.
     */
    private synchronized void removeSelectedImageData(ImageSearchItemData imageSearchItemData) {
        mSelectedImageDataList.remove(imageSearchItemData);
        binding.viewSaveContainer.setVisibility(!mSelectedImageDataList.isEmpty() && viewModel.getSearchType() == 3 ? View.VISIBLE : View.GONE);
        binding.tvRightNumber.setText(String.format(getString(R.string.text_online_image_search_number), mSelectedImageDataList.size()));
    }

    /**
     * Screen states set on the binding: START shows the idle lists, INPUTTING the suggestions,
     * LOADING a pending search, and SEARCHED, EMPTY or ERROR a finished search; the layout uses
     * the current value to choose what is visible.
     */
    public enum State {
        EMPTY,
        ERROR,
        START,
        INPUTTING,
        SEARCHED,
        LOADING
    }
}
