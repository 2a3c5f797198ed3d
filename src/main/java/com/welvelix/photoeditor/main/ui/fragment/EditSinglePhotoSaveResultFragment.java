/*
 * Shows the screen that follows a successful single-photo save, as a full-screen dialog over a
 * FragmentActivity, and routes the user onward from it. newInstance puts the file path, source
 * type, watermark flag and poster guid into the arguments and keeps the callback in a plain field.
 * onCreate bumps the persisted save counters; onCreateView registers with EventBus, reads the
 * arguments in initData and then builds every section in initView; onStart sizes the window and
 * onResume installs back-key handling. Exits go through the callback, a launched flow that
 * finishes the host activity, or the home activity. setResultBitmap must be called before the view
 * is created if the preview is to use the in-memory bitmap.
 */
package com.welvelix.photoeditor.main.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.velvotra.core.Ads;
import com.velvotra.director.NativeAdViewIdsFactory;
import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.bumptech.glide.Priority;
import com.lib.cachebitmaps.manager.BitmapCacheManager;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.MarketHost;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.edit.EditCenter;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.ChangeNavigationBarColorEvent;
import com.welvelix.photoeditor.main.business.event.PhotoSelectFinishEvent;
import com.welvelix.photoeditor.main.business.event.SubscribeSuccessEvent;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.PhotoSelectStartSource;
import com.welvelix.photoeditor.main.model.SaveResultMoreFunType;
import com.welvelix.photoeditor.main.model.SharePictureType;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.ui.activity.ImagePreviewActivity;
import com.welvelix.photoeditor.main.ui.activity.PosterCenterActivity;
import com.galmerix.editor.main.ui.ProLicenseUpgradeActivity;
import com.welvelix.photoeditor.main.ui.adapter.PhotoSaveResultAdapter;
import com.welvelix.photoeditor.main.ui.adapter.PosterCenterItemAdapter;
import com.welvelix.photoeditor.main.ui.adapter.ResultRecommendFunctionAdapter;
import com.welvelix.photoeditor.main.ui.configs.ResultRecommendConfigs;
import com.welvelix.photoeditor.main.ui.configs.ResultRecommendFeatureTypes;
import com.welvelix.photoeditor.main.ui.dialog.PhotoSaveResultShareDialog;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;
import com.welvelix.photoeditor.main.utils.FeedbackHelper;
import com.welvelix.photoeditor.main.utils.PosterDataUtil;
import com.welvelix.photoeditor.main.utils.UiUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.photopicker.StartType;
import com.welvelix.photoeditor.poster.PosterCenter;
import com.welvelix.photoeditor.poster.PosterController;
import com.welvelix.photoeditor.poster.model.PosterItem;
import com.welvelix.photoeditor.poster.model.PosterItemGroup;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most handlers fetch the host through getHostActivity() and return early when it is null, so they
 * can still run after the host is gone.
 */
public class EditSinglePhotoSaveResultFragment extends ThinkDialogFragment.InActivity<FragmentActivity> {

    private static final ThLog gDebug = ThLog.fromClass(EditSinglePhotoSaveResultFragment.class);

    /**
     * Argument keys shared by newInstance and initData; both sides must use the same key or the
     * value reads back as null or false.
     */
    public static final String KEY_FILE_PATH = "file_path";
    public static final String KEY_HAS_WATERMARK = "has_watermark";
    public static final String KEY_POSTER_GUID = "poster_guid";
    public static final String KEY_FROM_TYPE = "from_type";

    public static final String KEY_POSTER_COUNT = "poster_count";
    /**
     * Extra set to true on the intent that opens the home activity in transferMainActivity, so
     * that screen can tell it was reached from here.
     */
    public static final String KEY_FROM_RESULT_PAGE = "from_result_page";

    /**
     * Measured in dp and turned into pixels with Utils.dpToPx before it reaches
     * PhotoSaveResultAdapter.
     */
    private static final int LEFT_AND_RIGHT_MARGIN = 12;

    /**
     * Path of the saved image, read from the arguments. It feeds the Glide preview, the share
     * dialog, the preview activity extra and the Photo lookup for re-editing. It is null when the
     * arguments lack it, and the preview click then does nothing.
     */
    private String mFilePath;

    /**
     * Decides whether the remove-watermark view is shown, and possibly animated, in initTopBtn.
     */
    private boolean hasWatermark;

    /**
     * 推荐模版的guid
     */
    private String mPostersGuid;

    /**
     * Set only in newInstance and never put in the arguments, so a fragment that the system
     * recreates has it as null; every use checks for null first.
     */
    private TaskResultFragmentCallback mTaskResultFragmentCallback;

    /**
     * Hidden in initView, shown by loadResultBottomCardAd, and hidden again when a subscription
     * succeeds.
     */
    private FrameLayout mAdContainer;

    /**
     * Returned by loadNativeAd; the load callback uses it to show the ad, and the subscription
     * event destroys it.
     */
    private Ads.NativeAdPresenter mAdPresenter;

    /**
     * Created in initRecommendPoster before updatePosterAdapter can run, because
     * updatePosterAdapter calls setData on it without a null check.
     */
    private PosterCenterItemAdapter mPosterAdapter;

    /**
     * Makes showToast fire once per instance, even though onResume runs again each time the screen
     * returns.
     */
    private boolean mToastShowed;

    /**
     * Preferred over the file for the preview while it is not recycled, and handed to
     * BitmapCacheManager when the preview is opened.
     */
    private Bitmap mResultBitmap;

    /**
     * Builds the fragment. Serializable and primitive values go into the arguments; the callback
     * is assigned directly. setCancelable(false) stops the dialog's own cancel from closing it, so
     * back is handled by the key listener set in onResume.
     */
    public static EditSinglePhotoSaveResultFragment newInstance(String filePath, MainItemType mainItemType, TaskResultFragmentCallback callback, boolean hasWatermark, int posterCount, String postersGuid) {
        EditSinglePhotoSaveResultFragment fragment = new EditSinglePhotoSaveResultFragment();
        Bundle args = new Bundle();
        args.putString(KEY_FILE_PATH, filePath);
        args.putSerializable(KEY_FROM_TYPE, mainItemType);
        args.putBoolean(KEY_HAS_WATERMARK, hasWatermark);
        args.putInt(KEY_POSTER_COUNT, posterCount);
        args.putString(KEY_POSTER_GUID, postersGuid);
        fragment.setArguments(args);
        fragment.mTaskResultFragmentCallback = callback;

        fragment.setCancelable(false);
        return fragment;
    }

    /**
     * Source function read from the arguments. It is used as the "function" tracking parameter and
     * decides how the re-edit button behaves.
     */
    private MainItemType mainItemType;

    /**
     * Updates the persisted save statistics on each creation, including recreation after a
     * configuration change.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = AppContext.get();
        // Before any save the stored flag reads false, so isFirstTime is true and the flag is set;
        // on later creations it reads true and the write is skipped.
        boolean isFirstTime = !ConfigHost.getPhotoSaveSuccessFirstTime(context);
        if (isFirstTime) {
            ConfigHost.setPhotoSaveSuccessFirstTime(context, true);
        }
        ConfigHost.setPhotoSaveSuccessLastTime(context, true);
        // Read-modify-write of the counter: a stored 3 becomes 4.
        int successCount = ConfigHost.getPhotoSaveSuccessCount(context);
        ConfigHost.setPhotoSaveSuccessCount(context, successCount + 1);
    }

    /**
     * Registers with EventBus here and unregisters in onDestroyView, so delivery follows the
     * view's lifetime. greenrobot EventBus rejects a second registration of the same subscriber,
     * so the two calls must stay paired.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);


        // Inflated with no parent; the dialog window's size is set later, in onStart.
        View customView = View.inflate(getContext(), R.layout.fragment_edit_single_photo_save_result, null);

        // initData must come first, because initView reads hasWatermark, and its listeners read
        // mFilePath and mainItemType.
        initData();
        initView(customView);

        return customView;
    }

    /**
     * Styles the dialog window each time it starts. A finishing or destroyed host is skipped so
     * the window is not touched.
     */
    @Override
    public void onStart() {
        super.onStart();

        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            gDebug.e("activity == null || activity.isFinishing() || activity.isDestroyed()");
            return;
        }

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Stretches the window to full screen instead of the content-sized default of a
                // dialog.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // 关闭窗口黑屏效果
                window.setDimAmount(0.0f);

                // Light status bar mode switches the status bar icons to dark for the light page
                // background.
                BarUtils.setStatusBarLightMode(window, true);
                setDialogImmerse();
                // Other subscribers receive this event; in this class the only subscriber method
                // handles SubscribeSuccessEvent.
                EventBus.getDefault().post(new ChangeNavigationBarColorEvent());
            }
        }

    }

    /**
     * Shows the saved toast on the first resume only, then makes the root view take the hardware
     * back key.
     */
    @Override
    public void onResume() {
        super.onResume();

        showToast();

        View view = getView();
        if (view != null) {
            // The view must be focusable and hold focus, or its OnKeyListener never receives the
            // back key.
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.setOnKeyListener((v, keyCode, event) -> {
                // Only ACTION_UP is consumed, so one back press runs the exit once. The DOWN event
                // returns false and passes on.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    gDebug.d("==> dismiss photo save dialog");
                    // The state-loss variant lets the dismissal go through even after the host has
                    // saved its state.
                    dismissAllowingStateLoss();

                    if (mTaskResultFragmentCallback != null) {
                        mTaskResultFragmentCallback.onTaskResultBackExit();
                    }
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * After this, updateProStatus(SubscribeSuccessEvent) is no longer delivered, and that method
     * also copes with a null view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Without arguments the fields keep their defaults: null strings and type, and no watermark.
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mFilePath = arguments.getString(KEY_FILE_PATH);
            hasWatermark = arguments.getBoolean(KEY_HAS_WATERMARK);
            mPostersGuid = arguments.getString(KEY_POSTER_GUID);
            mainItemType = (MainItemType) arguments.getSerializable(KEY_FROM_TYPE);

        }
    }

    /**
     * Wires the header buttons and the preview, then builds each section in turn; every section
     * looks up its own views from customView.
     */
    private void initView(View customView) {
        mAdContainer = customView.findViewById(R.id.ads_bottom_card_container);
        // The ad container stays hidden unless loadResultBottomCardAd runs.
        mAdContainer.setVisibility(View.GONE);

        ImageView backView = customView.findViewById(R.id.iv_save_pic_back);
        View ivHome = customView.findViewById(R.id.iv_photo_save_result_home);
        // Leaves the same way as hardware back (dismiss, then onTaskResultBackExit), but sends two
        // tracking events first.
        backView.setOnClickListener(v -> {
            //埋点:result页面点back
            EasyTracker.getInstance().sendEvent("click_result_page_back", null);
            EasyTracker.getInstance().sendEvent(
                    "CLK_SavePageBackToEdit", new EasyTracker.EventParamBuilder().add("function", mainItemType.getItemTypeName()).build());
            gDebug.d("==> dismiss photo save dialog");
            dismissAllowingStateLoss();
            if (mTaskResultFragmentCallback != null) {
                mTaskResultFragmentCallback.onTaskResultBackExit();
            }
        });
        ivHome.setOnClickListener(v -> {
            transferMainActivity();
        });
        ImageView ivPreview = customView.findViewById(R.id.iv_preview);

        AppCompatImageView ivShare = customView.findViewById(R.id.iv_photo_save_result_share);
        // Sharing goes through PhotoSaveResultShareDialog, which receives only the file path.
        ivShare.setOnClickListener(v -> PhotoSaveResultShareDialog.newInstance(mFilePath).showSafely(getHostActivity(), "PhotoSaveResultShareDialog"));

        // A recycled bitmap cannot be drawn, so in that case the file is loaded instead. With no
        // usable bitmap and an empty path, the preview stays blank.
        if (mResultBitmap != null && !mResultBitmap.isRecycled()) {
            ivPreview.setImageBitmap(mResultBitmap);
        } else if (!TextUtils.isEmpty(mFilePath)) {
            // The application context keeps this load from being tied to the fragment's lifecycle.
            GlideApp.with(AppContext.get())
                    .load(mFilePath)
                    .priority(Priority.HIGH)
                    .into(ivPreview);
        }
        ivPreview.setOnClickListener(v -> {

            EasyTracker.getInstance().sendEvent("preview_saved_photo", null);

            if (mainItemType != null) {
                EasyTracker.getInstance().sendEvent(
                        "CLK_SavePageViewLarger", new EasyTracker.EventParamBuilder().add("function", mainItemType.getItemTypeName()).build());
            }

            FragmentActivity activity = getHostActivity();
            // Nothing can be opened without a host or a path; the view-larger tracking above has
            // already been sent.
            if (activity == null || mFilePath == null) {
                return;
            }

            // Only the file path goes to the preview activity in the intent; the bitmap is handed
            // to BitmapCacheManager before launch.
            if (mResultBitmap != null) {
                BitmapCacheManager.getInstance().setLoadBitmap(mResultBitmap);
            }

            // The shared-element name comes from a string resource, and the preview activity must
            // use the same name for the transition to match ivPreview.
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(
                    activity, ivPreview, activity.getString(R.string.shared_element_name_save_result));
            Intent intent = new Intent(activity, ImagePreviewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("file_path", mFilePath);
            activity.startActivity(intent, activityOptions.toBundle());
        });

        // The remaining sections are independent: each finds its own views and sets its own
        // visibility.
        updateProStatus(customView);

        initLottie(customView);

        initRecommendPoster(customView);

        initTopBtn(customView);

        initMoreFun(customView);

        initRecommendFunctions(customView);
    }

    /**
     * Loads the feedback animation from a raw resource. A click sends the feedback event and opens
     * the feedback page with source "ResultPage".
     */
    private void initLottie(@NonNull View customView) {
        LottieAnimationView lottieAnimationView = customView.findViewById(R.id.lottie_result_save_feedback);
        lottieAnimationView.setAnimation(R.raw.lottie_feedback);
        lottieAnimationView.setOnClickListener(v -> {
            FragmentActivity activity = getHostActivity();
            if (activity == null) {
                gDebug.e("activity == null");
                return;
            }


            EasyTracker.getInstance().sendEvent("ACT_ClickMailFeedback", Collections.singletonMap("source", "ResultPage"));
            FeedbackHelper.openFeedbackPage(activity, "ResultPage");
        });
    }

    /**
     * Sets up the recommended-template grid with two vertical staggered columns. It starts hidden,
     * and its data is filled in now or when loading finishes.
     */
    private void initRecommendPoster(@NonNull View customView) {
        RecyclerView recyclerView = customView.findViewById(R.id.rv_more_template);
        recyclerView.setVisibility(View.GONE);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        // With no item animator, refreshing the data after posters load does not animate the whole
        // grid.
        recyclerView.setItemAnimator(null);
        // Two columns leave three gaps: left, middle and right. A 1080 px screen with 24 px
        // padding gives (1080 - 72) / 2 = 504 px per poster.
        float posterWidth = (getResources().getDisplayMetrics().widthPixels - getResources().getDimension(R.dimen.poster_center_padding) * 3) / 2;

        mPosterAdapter = new PosterCenterItemAdapter((int) posterWidth, this);

        TextView dividingLine = customView.findViewById(R.id.tv_dividing_line);
        TextView commentTitle = customView.findViewById(R.id.tv_comment_title);

        // Nested scrolling is off and the size is not fixed, so the list takes its height from its
        // content and can grow when poster data arrives.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(mPosterAdapter);

        // For users without pro, the section title and dividing line are hidden together with the
        // grid.
        if (!ProLicenseController.getInstance(getContext()).isPro()) {
            recyclerView.setVisibility(View.GONE);
            commentTitle.setVisibility(View.GONE);
            dividingLine.setVisibility(View.GONE);
        }

        // A null group list means posters are not loaded yet, so loading starts and
        // updatePosterAdapter is registered as the completion listener; otherwise the adapter is
        // filled at once.
        PosterDataUtil posterDataUtil = PosterDataUtil.getInstance();
        if (posterDataUtil.getAllPosterItemGroupList() == null) {
            posterDataUtil.loadPosterData();
            posterDataUtil.setPosterLoadListener(this::updatePosterAdapter);
        } else {
            updatePosterAdapter();
        }
    }

    /**
     * Sets up the top action buttons: remake and re-edit are shown, the video entry is hidden, and
     * the watermark view depends on hasWatermark.
     */
    private void initTopBtn(@NonNull View customView) {
        RelativeLayout remakeContainer = customView.findViewById(R.id.tl_photo_save_result_new_container);
        RelativeLayout reEditContainer = customView.findViewById(R.id.rl_photo_edit_container);
        View videoContainer = customView.findViewById(R.id.cl_photo_save_result_video_container);
        View showWatermark = customView.findViewById(R.id.ll_remove_watermark);
        remakeContainer.setVisibility(View.VISIBLE);
        reEditContainer.setVisibility(View.VISIBLE);
        videoContainer.setVisibility(View.GONE);
        showWatermark.setVisibility(View.GONE);
        AppCompatImageView icVideoIcon = customView.findViewById(R.id.iv_photo_save_result_video_icon);
        AppCompatTextView tvVideoText = customView.findViewById(R.id.tv_photo_save_result_video_name);
        AppCompatImageView ivADsIcon = customView.findViewById(R.id.iv_ads_icon);

        if (ProLicenseController.getInstance(getHostActivity()).isPro() && videoContainer.getVisibility() == View.VISIBLE) {
            icVideoIcon.setImageResource(R.drawable.ic_vector_video);
            tvVideoText.setText(getString(R.string.create_video));
            ivADsIcon.setVisibility(View.VISIBLE);
        }

        if (hasWatermark) {
            showWatermark.setVisibility(View.VISIBLE);
            // A remote config flag turns on the attention animation for the watermark button.
            if (MainRemoteConfigHelper.shouldAnimalRewardBtn()) {
                // A wobble that swings between -0.5 and 0.5 degrees while scaling to 0.9 and back.
                // It lasts 800 ms and repeats in reverse without end until the view goes away.
                PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat("rotation", -0.5f, 0.5f);
                PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f, 1f);
                PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f, 1f);

                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(showWatermark, rotation, scaleX, scaleY)
                        .setDuration(800);
                objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
                objectAnimator.start();
            }
        } else {
            showWatermark.setVisibility(View.GONE);
        }
        // createNew may finish the host, but the tracking event after it is still sent in the same
        // click.
        remakeContainer.setOnClickListener(v -> {
            createNew();

            EasyTracker.getInstance().sendEvent(
                    "CLK_SavePageEdit", new EasyTracker.EventParamBuilder().add("function", mainItemType.getItemTypeName()).build());

        });
        // For the EDIT source, control goes back to the callback. Other sources rebuild a Photo
        // from the saved file and open the editor with it, then finish the host. If the path is
        // empty or the lookup yields nothing, it falls back to createNew.
        reEditContainer.setOnClickListener(v -> {
            if (mainItemType == MainItemType.EDIT) {
                if (mTaskResultFragmentCallback != null) {
                    mTaskResultFragmentCallback.onTaskResultBackExit();
                }
            } else {
                Photo photo = null;
                if (!TextUtils.isEmpty(mFilePath)) {
                    Uri uri = Uri.fromFile(new File((mFilePath)));
                    photo = Utils.getPhoto(getContext(), uri);
                }

                if (photo != null) {
                    ArrayList<Photo> photos = new ArrayList<>();
                    photos.add(photo);
                    EditCenter.startEditWithPhotos(getHostActivity(), photos, GlideEngine.getInstance());
                    dismissActivity();
                } else {
                    createNew();
                }
            }
            EasyTracker.getInstance().sendEvent(
                    "CLK_SavePageEdit", new EasyTracker.EventParamBuilder().add("function", mainItemType.getItemTypeName()).build());
        });

        // Pro users are sent to the external video app; other users get the upgrade page with
        // source "save_page_remove_ads".
        videoContainer.setOnClickListener(v -> {
            if (ProLicenseController.getInstance(getHostActivity()).isPro()) {
                EasyTracker.getInstance().sendEvent("tap_entry_mixvideo", null);
                startMixVideoApp();
            } else {
                ProLicenseUpgradeActivity.showLicenseUpgradePage(getHostActivity(), "save_page_remove_ads");
            }
        });

        showWatermark.setOnClickListener(v -> {

        });
    }

    /**
     * Builds a horizontal strip with one item per SaveResultMoreFunType. A click goes to the
     * callback, or only to tracking when there is no callback.
     */
    private void initMoreFun(@NonNull View customView) {
        RecyclerView moreFunRecyclerView = customView.findViewById(R.id.recycler_view_more_fun_type);

        moreFunRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Spacing of 4 dp on each side of an item, separate from the 12 dp edge margin given to
        // the adapter.
        moreFunRecyclerView.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(4)));

        PhotoSaveResultAdapter moreFunAdapter = new PhotoSaveResultAdapter(Utils.dpToPx(LEFT_AND_RIGHT_MARGIN));
        moreFunAdapter.setMoreFunTypeList(getSaveResultList());
        moreFunAdapter.setOnMoreFunTypeItemClickListener((type, position) -> {
            if (mTaskResultFragmentCallback != null) {
                mTaskResultFragmentCallback.onTaskResultMoreFun(type);
            }

            EasyTracker.getInstance().sendEvent(
                    "CLK_ResultPageMoreFunction", new EasyTracker.EventParamBuilder().add("function", type.toString()).build());
        });
        moreFunRecyclerView.setAdapter(moreFunAdapter);
    }

    /**
     * Builds the vertical list of recommended features from ResultRecommendConfigs; a click goes
     * to startRecommendFunction.
     */
    private void initRecommendFunctions(@NonNull View customView) {
        RecyclerView recyclerView = customView.findViewById(R.id.rv_recommend_fun);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ResultRecommendFunctionAdapter resultRecommendAdapter = new ResultRecommendFunctionAdapter();
        resultRecommendAdapter.setRecommendFunTypeList(ResultRecommendConfigs.getRecommendFeatureListByGroupType());
        resultRecommendAdapter.setOnRecommendFunClickListener(this::startRecommendFunction);
        recyclerView.setAdapter(resultRecommendAdapter);
    }

    /**
     * Restarts the function recorded as FunctionController's start type, so "make another" repeats
     * the flow that led here. PhotoSelectFinishEvent is posted even when there is no host. Start
     * types not listed do nothing beyond that event.
     */
    private void createNew() {

        FragmentActivity activity = getHostActivity();

        EventBus.getDefault().post(new PhotoSelectFinishEvent());
        if (activity != null) {
            EasyTracker.getInstance().sendEvent("click_edit_more", null);
            StartType startType = FunctionController.getInstance().getStartType();

            // Most branches start the flow and then finish the host through dismissActivity. The
            // poster cases only dismiss this dialog; POSTER_TEMPLATE_NORMAL also finishes the host
            // itself before opening the poster center.
            switch (startType) {
                case SPLICING:
                    FunctionController.getInstance().startSplicing(activity);
                    dismissActivity();
                    break;
                case LAYOUT:
                    FunctionController.getInstance().startLayout(activity, StoreUseType.NONE, null);
                    dismissActivity();
                    break;
                case POSTER_TEMPLATE_BANNER:
                case POSTER_COUNT:
                    // Both poster cases reopen the item currently held by PosterController, with
                    // the photos reloaded through GlideEngine.
                    dismissAllowingStateLoss();
                    PosterItem posterItem = PosterController.getInstance().getPosterItem();
                    PosterCenter.startPosterWithPhotos(getHostActivity(), posterItem, false, GlideEngine.getInstance());
                    break;
                case POSTER_TEMPLATE_NORMAL:
                    dismissAllowingStateLoss();
                    getHostActivity().finish();
                    PosterCenterActivity.start(getHostActivity(), false);
                    break;
                case EDIT:
                    FunctionController.getInstance().startEdit(activity);
                    dismissActivity();
                    break;
                case CUT:
                case STICKER_CUT:
                    FunctionController.getInstance().startCut(activity);
                    dismissActivity();
                    break;
                case REMOVE:
                    FunctionController.getInstance().startAIRemove(activity);
                    dismissActivity();
                    break;
                case GRAFFITI:
                    FunctionController.getInstance().startGraffiti(activity);
                    dismissActivity();
                    break;
                case ENHANCE:
                    FunctionController.getInstance().startAIEnhance(activity);
                    dismissActivity();
                    break;
                case AI_FILTERS:
                    FunctionController.getInstance().startAIFilters(activity);
                    dismissActivity();
                    break;
                case AI_OLDER:
                    FunctionController.getInstance().startAIOlder(activity);
                    dismissActivity();
                    break;
                case AI_EYES:
                    FunctionController.getInstance().startAIEyes(activity);
                    dismissActivity();
                    break;
                case AI_SKY:
                    FunctionController.getInstance().startAISky(activity);
                    dismissActivity();
                    break;
                case AI_HAIR_STYLE:
                    FunctionController.getInstance().startAIHairStyle(activity);
                    dismissActivity();
                    break;
                case AI_HAIR_COLOR:
                    FunctionController.getInstance().startAIHairColor(activity);
                    dismissActivity();
                    break;
                case EFFECT_LIGHT_FX:
                    FunctionController.getInstance().startLightFx(activity);
                    dismissActivity();
                    break;
                case EFFECT_MIRROR:
                    FunctionController.getInstance().startMirror(activity);
                    dismissActivity();
                    break;
                case EFFECT_DOUBLE_EXPOSE:
                    FunctionController.getInstance().startDoubleExpose(activity);
                    dismissActivity();
                    break;
                case LIPSTICK:
                    FunctionController.getInstance().startLipstick(activity);
                    dismissActivity();
                    break;
            }
        }
    }

    /**
     * Launches a recommended feature, then finishes the host. The event post and the tracking run
     * before the host check, so they happen even when no flow can start.
     */
    private void startRecommendFunction(ResultRecommendFeatureTypes types) {
        FragmentActivity activity = getHostActivity();
        EventBus.getDefault().post(new PhotoSelectFinishEvent());
        EasyTracker.getInstance().sendEvent(
                "CLK_ResultPageRecomFunction", new EasyTracker.EventParamBuilder().add("function", types.name()).build());
        if (activity != null) {
            switch (types) {
                case REMOVE:
                    FunctionController.getInstance().startAIRemove(activity);
                    dismissActivity();
                    break;
                case ENHANCER:
                    FunctionController.getInstance().startAIEnhance(activity);
                    dismissActivity();
                    break;
                case AI_FILTER:
                    FunctionController.getInstance().startAIFilters(activity);
                    dismissActivity();
                    break;
                case CUTOUT:
                    FunctionController.getInstance().startCut(activity);
                    dismissActivity();
                    break;
                case COLLAGE:
                    FunctionController.getInstance().startLayout(activity, StoreUseType.NONE, null);
                    dismissActivity();
                    break;
                case TEMPLATE:
                    PosterCenterActivity.start(getHostActivity(), false);
                    dismissActivity();
                    break;
                // Reshape opens the normal editor with the RESHAPE sub-menu already selected.
                case RESHAPE:
                    FunctionController.getInstance().startEdit(activity, PhotoSelectStartSource.NORMAL, SubMenuEditToolBarType.RESHAPE);
                    dismissActivity();
                    break;
            }
        }
    }

    /**
     * Returns every SaveResultMoreFunType in declaration order. It is wrapped in an ArrayList so
     * the list can be resized, which Arrays.asList alone does not allow.
     */
    private List<SaveResultMoreFunType> getSaveResultList() {

        return new ArrayList<>(Arrays.asList(SaveResultMoreFunType.values()));
    }

    /**
     * Looks up the groups recommended for mPostersGuid and shows only the first group's items. A
     * null or empty result leaves the adapter as it was.
     */
    private void updatePosterAdapter() {
        List<PosterItemGroup> posterGroups = PosterDataUtil.getInstance().getRecommendedPosterItemGroupList(mPostersGuid);
        if (!CollectionUtils.isEmpty(posterGroups)) {
            mPosterAdapter.setData(posterGroups.get(0).getPosterItemList());
        }
    }

    /**
     * The callback, when present, decides where "done" leads. Without it, the app's home is opened
     * with KEY_FROM_RESULT_PAGE set to true.
     */
    private void transferMainActivity() {
        //埋点:result页面，点击完成
        EasyTracker.getInstance().sendEvent("click_result_page_done", null);

        // The per-function event needs the source type, so it is skipped when the type is missing;
        // the generic done event above is always sent.
        if (mainItemType != null) {
            EasyTracker.getInstance().sendEvent(
                    "CLK_SavePageBackHome", new EasyTracker.EventParamBuilder().add("function", mainItemType.getItemTypeName()).build());
        }
        if (mTaskResultFragmentCallback != null) {
            mTaskResultFragmentCallback.onTaskResultDoneExit();
        } else {
            FragmentActivity activity = getHostActivity();
            if (activity != null) {
                Intent intent = new Intent();
                // The home activity class comes from the app module's build config held by
                // ApplicationDelegateManager rather than from a fixed reference.
                intent.setClass(activity, ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.mainActivityClass);
                intent.putExtra(KEY_FROM_RESULT_PAGE, true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Opens the external video app when it is installed and starts; otherwise it goes to the store
     * listing for that package.
     */
    private void startMixVideoApp() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String videoApp = "magicvideo.videoeditor.videomaker.videocollage";
        // Because of short-circuit evaluation, startOtherAppDirectly runs only when the package is
        // installed; a false from it also leads to the store.
        if (!AndroidUtils.isAppInstalled(context, videoApp) ||
                !startOtherAppDirectly(context)) {
            EasyTracker.getInstance().sendEvent("go_install_gp", null);
            MarketHost.goToMarket(context, videoApp, "MineBex", "photo_save_result", "CrossPromotion", true);
        }
    }

    /**
     * Returns true only when the package has a launch intent that resolves to an activity and it
     * has been started.
     */
    private boolean startOtherAppDirectly(Context context) {

        String applicationId = "magicvideo.videoeditor.videomaker.videocollage";
        // getLaunchIntentForPackage returns null when the package has no launcher entry or cannot
        // be seen.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(applicationId);
        if (intent == null) {
            gDebug.e("startOtherAppDirectly ==> not installed this app: " + applicationId);
            return false;
        }

        // 这里表示非当前app打开，从而新建一个新task，便于互相打开
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 指定包名
        intent.setPackage(applicationId);
        // 防止启动Activity的时候报错
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);

            EasyTracker.getInstance().sendEvent("go_open_mixvideo", null);
            return true;
        }

        return false;
    }

    /**
     * Hides the pro banner and sets its click to open the upgrade page with source "save_page". A
     * null view is allowed because the subscription event passes getView(), which can be null.
     */
    private void updateProStatus(View customView) {
        if (customView == null)
            return;

        View viewProContainer = customView.findViewById(R.id.view_pro_container);

        viewProContainer.setVisibility(View.GONE);

        viewProContainer.setOnClickListener(view -> {
            FragmentActivity activity = getHostActivity();
            if (activity != null) {
                ProLicenseUpgradeActivity.showLicenseUpgradePage(activity, "save_page");
            }
        });
    }


    /**
     * Shares the saved file to a chosen target. The Facebook, WhatsApp and Instagram branches
     * first check for the app's launch intent and show a toast if it is missing. Twitter goes
     * through TweetComposer with a fixed hashtag, and OTHER goes through the system chooser. Each
     * branch that reaches its target sends share_to_sns with the target's name.
     */
    private void sharePicture(SharePictureType shareType) {

        FragmentActivity activity = getHostActivity();

        if (activity != null) {
            switch (shareType) {
                case FACEBOOK:
                    if (activity.getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, AndroidUtils.getFileUri(activity, new File(mFilePath)));
                        // The read grant lets the receiving app open the content Uri returned by
                        // AndroidUtils.getFileUri.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.setPackage("com.facebook.katana");

                        // When the Facebook-specific intent does not resolve, a generic
                        // ACTION_SEND with no package or chooser is sent instead, and no
                        // share_to_sns event is recorded.
                        if (shareIntent.resolveActivity(activity.getPackageManager()) != null) {
                            startActivity(shareIntent);

                            Map<String, Object> eventParameters = EasyTracker.EventParamBuilder.common("facebook");
                            EasyTracker.getInstance().sendEvent("share_to_sns", eventParameters);
                        } else {
                            //如果不能跳到指定的FaceBook分享,就跳到默认的分享
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_STREAM, AndroidUtils.getFileUri(activity, new File(mFilePath)));
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_facebook_not_install), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case TWITTER:

                    Uri uri = AndroidUtils.getFileUri(activity, new File(mFilePath));

                    new TweetComposer.Builder(activity)
                            .text("#GalmeRix")
                            .image(uri)
                            .show();

                    Map<String, Object> eventParameters = EasyTracker.EventParamBuilder.common("twitter");
                    EasyTracker.getInstance().sendEvent("share_to_sns", eventParameters);
                    break;
                case WHATSAPP:
                    if (activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp") != null) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, AndroidUtils.getFileUri(activity, new File(mFilePath)));
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.setPackage("com.whatsapp");
                        startActivity(shareIntent);

                        Map<String, Object> eventParametersWhatsapp = EasyTracker.EventParamBuilder.common("whatsapp");
                        EasyTracker.getInstance().sendEvent("share_to_sns", eventParametersWhatsapp);
                    } else {
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_whatsapp_not_install), Toast.LENGTH_SHORT).show();
                    }

                    break;
                case INSTAGRAM:
                    if (activity.getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, AndroidUtils.getFileUri(activity, new File(mFilePath)));
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.setPackage("com.instagram.android");
                        startActivity(shareIntent);

                        Map<String, Object> eventParametersInstagram = EasyTracker.EventParamBuilder.common("instagram");
                        EasyTracker.getInstance().sendEvent("share_to_sns", eventParametersInstagram);
                    } else {
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_instagram_not_install), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case OTHER:
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, AndroidUtils.getFileUri(activity, new File(mFilePath)));
                    activity.startActivity(Intent.createChooser(shareIntent, getString(R.string.share_picture_to)));

                    Map<String, Object> eventParametersOthers = EasyTracker.EventParamBuilder.common("others");
                    EasyTracker.getInstance().sendEvent("share_to_sns", eventParametersOthers);
                    break;
            }
        }
    }


    /**
     * Shows a placeholder in the bottom card at once, then replaces it with the native ad once the
     * ad loads.
     */
    private void loadResultBottomCardAd() {
        FragmentActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }

        gDebug.d("==> loadResultBottomCardAd");
        mAdContainer.setVisibility(View.VISIBLE);
        NativeAdViewIdsFactory.native1().fillWithPlaceholder(activity, mAdContainer);
        mAdPresenter = Ads.getInstance().loadNativeAd(() -> {
            // The load callback can arrive after the fragment has been detached; it returns then
            // so it does not touch the container.
            if (isDetached()) {
                return;
            }
            mAdContainer.setVisibility(View.VISIBLE);
            // Removes the placeholder before showAd adds the real ad view.
            mAdContainer.removeAllViews();

            mAdPresenter.showAd(mAdContainer, NativeAdViewIdsFactory.native1().create(), "N_SaveResultCard", new Ads.ShowNativeAdCallback() {
                @Override
                public void onAdShowed() {
                    gDebug.d("onAdShowed");
                }

                @Override
                public void onAdFailedToShow() {
                    gDebug.d("onAdFailedToShow");
                    // A failed show puts the placeholder layout back at full width and content
                    // height, so the card does not collapse empty.
                    View placeholderView = View.inflate(getContext(), R.layout.view_ads_native_1_placeholder, null);
                    mAdContainer.addView(placeholderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            });
        });
    }

    /**
     * The first call shows the "photo saved" toast through the application context. Later calls,
     * and a first call with no host, show nothing, because the flag is set before the host check.
     */
    public void showToast() {
        if (!mToastShowed) {
            mToastShowed = true;
            FragmentActivity activity = getHostActivity();

            if (activity != null) {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.photo_saved), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * On a successful subscription, delivered on the main thread while the view exists, this hides
     * the pro banner, destroys any loaded ad and hides the ad card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProStatus(SubscribeSuccessEvent subscribeSuccessEvent) {
        View customView = getView();
        updateProStatus(customView);

        Context context = getContext();
        if (context != null && mAdPresenter != null) {
            // The context check means the presenter is destroyed only while the fragment is
            // attached.
            mAdPresenter.destroy();
        }

        if (mAdContainer != null) {
            mAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Applies status-bar immersion through UiUtils for the host activity; it does nothing without
     * a host.
     */
    private void setDialogImmerse() {
        FragmentActivity fragmentActivity = getHostActivity();
        if (fragmentActivity == null) {
            return;
        }

        UiUtils.setDialogFragmentStatusBarImmerse(fragmentActivity);
    }

    /**
     * Finishing the host activity removes this dialog along with it; getActivity is used here
     * instead of getHostActivity.
     */
    private void dismissActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Implemented by the screen that opens this fragment, which decides where each exit leads.
     */
    public interface TaskResultFragmentCallback {

        /**
         * Called on the back button, on hardware back, and on re-edit when the source is EDIT.
         */
        void onTaskResultBackExit();

        /**
         * Called from the home button in transferMainActivity; without a callback the home
         * activity is opened instead.
         */
        void onTaskResultDoneExit();

        /**
         * Receives the type of the more-function item that was tapped.
         */
        void onTaskResultMoreFun(SaveResultMoreFunType saveMoreFunType);
    }

    /**
     * Stores a reference only. Set it before the view is created to draw the preview from memory;
     * a later call affects only the bitmap handed over when the preview is opened.
     */
    public void setResultBitmap(Bitmap bitmap) {
        mResultBitmap = bitmap;
    }
}
