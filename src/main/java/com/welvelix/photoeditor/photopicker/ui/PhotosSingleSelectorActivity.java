/*
 * Shows the device's photos in a grid grouped by album and returns one chosen photo to the caller
 * through setResult. onCreate reads the launch flags and builds the views. With media read access
 * it binds the shared AlbumModel; without it, it shows a permission dialog. A grid tap goes
 * through onSelectorChanged and onClickPhotoSelectDone, which may first show an interstitial ad,
 * and then to photoSelectDoneSingle or photoSelectDoneMultiple. Camera shots, system-picker picks,
 * imports and online-search results come back through onActivityResult and feed the same state.
 * mSelectedPhotos and mPhotoList are shared with the grid adapter, so changes to them reach the
 * screen only after a notify call such as notifyDataChanged.
 */
package com.welvelix.photoeditor.photopicker.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.velvotra.core.Ads;
import com.blankj.utilcode.util.CollectionUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.common.CommonConstants;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.RequestCode;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.components.cutout.CutCenter;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.AlbumOnChangeEvent;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity;
import com.welvelix.photoeditor.main.utils.MediaScannerConnectionUtils;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.StringUtils;
import com.welvelix.photoeditor.main.utils.UriUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.photopicker.models.album.AlbumModel;
import com.welvelix.photoeditor.photopicker.models.album.entity.Album;
import com.welvelix.photoeditor.photopicker.models.album.entity.AlbumItem;
import com.welvelix.photoeditor.photopicker.models.googlephoto.HandlerGooglePhotoTask;
import com.welvelix.photoeditor.photopicker.result.Result;
import com.welvelix.photoeditor.photopicker.ui.adapter.AlbumItemsAdapter;
import com.welvelix.photoeditor.photopicker.ui.adapter.PhotoSelectorPreviewAdapter;
import com.welvelix.photoeditor.photopicker.ui.adapter.PhotoSingleSelectorAdapter;
import com.welvelix.photoeditor.photopicker.ui.dialog.OnlineImageSearchVipTipDialog;
import com.welvelix.photoeditor.photopicker.ui.dialog.PermissionDeniedDialogFragment;
import com.welvelix.photoeditor.photopicker.ui.dialog.PermissionGrantDialogFragment;
import com.welvelix.photoeditor.photopicker.utils.PermissionUtils;
import com.welvelix.photoeditor.photopicker.view.CustomerRecyclerViewFastScroller;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Picker that returns a single photo; tapping a thumbnail confirms it immediately, so the done
 * button stays hidden. Request codes used with startActivityForResult are 11 for the camera, 12
 * for the app settings screen, 13 for preview, 32 for the system gallery, KEY_REQUEST_CODE_ONLINE_IMAGE for online image
 * search, 49 for importing photos and KEY_REQUEST_CODE_CUT_PRE for preview confirmation. All of them are decoded in
 * onActivityResult.
 */
public class PhotosSingleSelectorActivity extends PCBaseActivity
    implements View.OnClickListener, AlbumItemsAdapter.OnClickListener,
    PhotoSingleSelectorAdapter.OnItemClickListener, PhotoSelectorPreviewAdapter.OnClickListener,
    EasyPermissions.PermissionCallbacks {

  /**
   * Debug logger for this Activity; it records import and album-refresh steps.
   */
  private static final ThLog gDebug = ThLog.fromClass(PhotosSingleSelectorActivity.class);

  /**
   * Intent extra keys that the start overloads write and onCreate reads back.
   */
  public static final String KEY_NEED_SHOW_CAMERA = "need_show_camera";
  public static final String KEY_NEED_SHOW_IMAGE_SEARCH = "need_show_image_search";
  public static final String KEY_SCENE = "key_scene";
  public static final String KEY_REQUEST_PHOTO_LIST = "request_photo_list";
  public static final String KEY_IS_AI_YEAR_BOOK = "is_ai_year_book";
  public static final String KEY_IS_MULTIPLE = "key_is_multiple";
  private TextView mAlbumName;
  private Ads.BannerAdPresenter mBannerAdPresenter;

  private TextView mBtnDone;
  private View mCameraPermissionContainer;
  /**
   * Index into the model's album items of the album now in the grid; it starts at 0, only
   * updatePhotos changes it, and it is passed to the preview screen.
   */
  private int mCurrAlbumItemIndex;
  private CustomerRecyclerViewFastScroller mFastScrollerView;
  /**
   * Becomes true once tryBindPhotoListFromAlbums has run; onResume uses it to rebind the first
   * time access shows up.
   */
  private boolean mHasPermission;
  private LinearLayout mRLAlbumItems;
  /**
   * Shared AlbumModel singleton; it stays null until binding or addNewPhoto fetches it, and
   * several methods return early while it is null.
   */
  private AlbumModel mAlbumModel;
  private AlbumItemsAdapter mAlbumItemsAdapter;

  /**
   * 拍照中转文件
   */
  private File mTempImageFile;
  /**
   * MediaStore record created for the camera on API levels above 28; onCameraResultForQ reads the
   * captured photo back from it.
   */
  private Uri photoUri;
  private RecyclerView mRecyclerViewPhotos;
  private PhotoSingleSelectorAdapter mPhotoSingleSelectorAdapter;
  private FrameLayout mTopAdsContainer;
  /**
   * Non-null only while the banner placeholder view sits inside mTopAdsContainer; it is cleared
   * once a real banner is shown.
   */
  private View mTopBannerAdsPlaceholderView = null;
  /**
   * Callback registered on the shared AlbumModel while a query is pending; onDestroy unregisters
   * it so the model stops calling into this Activity.
   */
  private AlbumModel.CallBack mQueryCallBack;
  private String mScene;
  /**
   * Main-thread handler for posted and delayed work; onDestroy removes everything still queued on
   * it.
   */
  private final Handler mHandler = new Handler(Looper.getMainLooper());
  private FrameLayout mViewPhotoSelectContainer;
  private boolean mNeedShowImageSearch = false;
  private boolean mNeedShowCamera;

  /**
   * Photos of the album in the grid. The adapter is given this same list object, so it is changed
   * in place and then followed by a notify call.
   */
  private final ArrayList<Photo> mPhotoList = new ArrayList<>();

  /**
   * Forwarded to the online image search so that screen knows whether it may return several
   * images.
   */
  private boolean mImageSearchIsMultiple = false;

  private boolean mIsAIYearBook=false;

  /**
   * Whether the grid shows the import-photo cell; it is computed in initView before initPhotos so
   * the adapter starts with the current value.
   */
  private boolean mIsShowImportPhoto = false;

  /**
   * Uses literal keys that equal KEY_NEED_SHOW_CAMERA, KEY_IS_AI_YEAR_BOOK and KEY_SCENE. It sets
   * no image-search or multiple flag, so onCreate reads both as false.
   */
  public static void start(Activity activity, boolean needShowCamera,boolean isAIYearBook,int requestCode,String scene){
    Intent intent = new Intent(activity,PhotosSingleSelectorActivity.class);
    intent.putExtra("need_show_camera", needShowCamera);
    intent.putExtra("is_ai_year_book",isAIYearBook);
    intent.putExtra("key_scene", scene);
    activity.startActivityForResult(intent,requestCode);
  }
  /**
   * Convenience overload that launches with isMultiple set to false.
   */
  public static void start(Activity activity, String scene, boolean needShowCamera,boolean needShowImageSearch, int requestCode) {
    start(activity, scene, needShowCamera, needShowImageSearch, false, requestCode);
  }

  public static void start(Fragment fragment, String scene, boolean needShowCamera,boolean needShowImageSearch, int requestCode) {
    start(fragment, scene, needShowCamera, needShowImageSearch, false, requestCode);
  }

  public static void start(androidx.fragment.app.Fragment fragment, String scene, boolean needShowCamera,boolean needShowImageSearch, int requestCode) {
    start(fragment, scene, needShowCamera, needShowImageSearch, false, requestCode);
  }

  /**
   * The result is delivered to the launching Activity's onActivityResult under requestCode.
   */
  public static void start(Activity activity, String scene, boolean needShowCamera,boolean needShowImageSearch,boolean isMultiple, int requestCode) {
    Intent intent = new Intent(activity, PhotosSingleSelectorActivity.class);
    intent.putExtra(KEY_NEED_SHOW_CAMERA, needShowCamera);
    intent.putExtra(KEY_NEED_SHOW_IMAGE_SEARCH, needShowImageSearch);
    intent.putExtra(KEY_IS_MULTIPLE, isMultiple);
    intent.putExtra(KEY_SCENE, scene);
    activity.startActivityForResult(intent, requestCode);
  }
  /**
   * Uses the platform Fragment's host Activity as the Intent context; the result goes to the
   * fragment.
   */
  public static void start(Fragment fragment, String scene, boolean needShowCamera,boolean needShowImageSearch,boolean isMultiple, int requestCode) {
    Intent intent = new Intent(fragment.getActivity(), PhotosSingleSelectorActivity.class);
    intent.putExtra(KEY_NEED_SHOW_CAMERA, needShowCamera);
    intent.putExtra(KEY_NEED_SHOW_IMAGE_SEARCH, needShowImageSearch);
    intent.putExtra(KEY_IS_MULTIPLE, isMultiple);
    intent.putExtra(KEY_SCENE, scene);
    fragment.startActivityForResult(intent, requestCode);
  }

  /**
   * Same as the platform-fragment overload but for an AndroidX fragment, using its context.
   */
  public static void start(androidx.fragment.app.Fragment fragment, String scene, boolean needShowCamera,boolean needShowImageSearch,boolean isMultiple,
      int requestCode) {
    Intent intent = new Intent(fragment.getContext(), PhotosSingleSelectorActivity.class);
    intent.putExtra(KEY_NEED_SHOW_CAMERA, needShowCamera);
    intent.putExtra(KEY_NEED_SHOW_IMAGE_SEARCH, needShowImageSearch);
    intent.putExtra(KEY_IS_MULTIPLE, isMultiple);
    intent.putExtra(KEY_SCENE, scene);
    fragment.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_photos_single_selector);

    // Without an image engine the grid cannot load thumbnails, so the Activity closes before
    // registering anything. Returning here also keeps onDestroy's unregister from pairing with a
    // register that never happened.
    if (Setting.imageEngine == null) {
      finish();
      return;
    }

    setStatusBarLightMode(true);

    Window window = getWindow();
    WindowInsetsControllerCompat insetsController =
        WindowCompat.getInsetsController(window, window.getDecorView());
    insetsController.setAppearanceLightNavigationBars(true);

    // onUpdateAlbums is a sticky subscriber, so registering can deliver a pending
    // AlbumOnChangeEvent at once. At this point mAlbumModel is still null, so initData returns
    // early and the event is then removed.
    ConfigHost.setEnterPhotoSelectPageState(this, true);
    EventBus.getDefault().register(this);

    // Every flag defaults to false when the launcher omitted it; mScene stays null when no scene
    // was given.
    mNeedShowCamera = getIntent().getBooleanExtra(KEY_NEED_SHOW_CAMERA, false);
    mNeedShowImageSearch = getIntent().getBooleanExtra(KEY_NEED_SHOW_IMAGE_SEARCH, false);
    mImageSearchIsMultiple = getIntent().getBooleanExtra(KEY_IS_MULTIPLE, false);
    mScene = getIntent().getStringExtra(KEY_SCENE);
    mIsAIYearBook = getIntent().getBooleanExtra(KEY_IS_AI_YEAR_BOOK,false);


    // Must run before the permission branch, because both the banner helpers and data binding use
    // the views it finds.
    initView();

    // tryBindPhotoListFromAlbums ends with its own loadBannerAds call. loadAndShowBannerAdIfNeeded
    // destroys any earlier presenter before creating the next one.
    if (PermissionUtils.hasReadMediaAccess(this)) {
      loadBannerAds();
      tryBindPhotoListFromAlbums();
    } else {
      // Without access only a placeholder banner is shown; the real ad loads once binding happens
      // after access is granted.
      initBannerAdsPlaceHolder();
      PermissionGrantDialogFragment.newInstance()
          .show(getSupportFragmentManager(),
              "PermissionGrantDialogFragment");
    }

    if(mIsAIYearBook){
      EasyTracker.getInstance().sendEvent("ACT_EnterSwapPicSelect",null);
    }

  }

  /**
   * Pro users see no banner, so the container is hidden and no ad request is made.
   */
  private void loadBannerAds() {
    if (ProLicenseController.getInstance(this).isPro()) {
      mTopAdsContainer.setVisibility(View.GONE);
      return;
    }

    loadAndShowBannerAdIfNeeded();
  }

  /**
   * Resetting the query state to Init makes tryBindPhotoListFromAlbums take its last branch and
   * start a fresh query, rather than reusing a completed result.
   */
  private void reloadAlbums() {
    if (null != mAlbumModel) {
      mAlbumModel.setQueryState(AlbumModel.QueryState.Init);
    }
    tryBindPhotoListFromAlbums();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    //权限
    if (requestCode == 12) {
      if (PermissionUtils.hasReadMediaAccess(this)) {
        reloadAlbums();
      }
    }
     //外链图片
    else if (requestCode == RequestCode.KEY_REQUEST_CODE_ONLINE_IMAGE) {
      if (Activity.RESULT_OK == resultCode && intent!=null) {
        ArrayList<Photo> photos = intent.getParcelableArrayListExtra(KEY_REQUEST_PHOTO_LIST);
        if (photos!=null && !photos.isEmpty()) {
          // Online results are added to whatever is already selected. Passing true makes the done
          // step return the whole list when image search is shown; otherwise it returns the last
          // element.
          mSelectedPhotos.addAll(photos);
          onClickPhotoSelectDone(true);
        }
      }
    }
    //预览道具确认
    else if(requestCode==RequestCode.KEY_REQUEST_CODE_CUT_PRE){
      if(Activity.RESULT_OK==resultCode && intent!=null){
        // The cut-preview result is forwarded to the caller unchanged.
        setResult(Activity.RESULT_OK, intent);
        finish();
      }
    }
    else if (resultCode != Activity.RESULT_OK) {
      // Only a cancelled system-gallery pick is tracked; other cancelled codes just reach the
      // superclass.
      if(requestCode==32){
        EasyTracker.getInstance().sendEvent("ACT_SelectGooglePhoCancel",null);
      }
      super.onActivityResult(requestCode, resultCode, intent);
      return;
    }

    // 拍照
    if (11 == requestCode) {
      // API levels above 28 write the shot into the MediaStore record in photoUri. Older levels
      // use the temp file, and a missing file there throws instead of returning.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
        onCameraResultForQ();
      } else if (mTempImageFile != null && mTempImageFile.exists()) {
        onCameraResult();
      } else {
        throw new RuntimeException("EasyPhotos拍照保存的图片不存在");
      }
    }
    //从系统相册选择
    else if (32 == requestCode) {
      if (null != intent) {
        // Only the first ClipData item is read. Without ClipData, the URI from getData() is used.
        ClipData clipData = intent.getClipData();
        if (null != clipData || null != intent.getData()) {
          EasyTracker.getInstance().sendEvent("ACT_SelectGooglePhoDone", null);
          // Example: a ClipData with two items returns only item 0. An Intent with no ClipData
          // uses getData().
          Uri uri = null != clipData ? clipData.getItemAt(0).getUri() : intent.getData();
          // Converts the picked URI into a Photo off the main thread. The callback does the size
          // lookup first, then changes mSelectedPhotos only inside runOnUiThread, and ignores a
          // null photo.
          HandlerGooglePhotoTask task =
              new HandlerGooglePhotoTask(1, uri,
                  (type, photo) -> {
                    if (photo == null) {
                      return;
                    }
                    resizePhotoSize(photo);
                    runOnUiThread(() -> {
                      // The task can finish after the user has left, so nothing is selected or
                      // returned for a closing Activity.
                      if (isFinishing() || isDestroyed()) {
                        return;
                      }
                      // Replacing rather than appending keeps the returned photo the picked one,
                      // since photoSelectDoneSingle reads the last element.
                      mSelectedPhotos.clear();
                      mSelectedPhotos.add(photo);
                      EasyTracker.getInstance()
                          .sendEvent("SelectedGooglephotos_info",
                              new EasyTracker.EventParamBuilder()
                                  .add("number", 1)
                                  .add("local", photo.isCloudPhoto ? 0 : 1)
                                  .add("cloud", photo.isCloudPhoto ? 1 : 0)
                                  .build());
                      photoSelectDoneSingle();
                    });
                  });
          CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(task);

          // This runs right after the task is queued, not after it finishes. It clears an older
          // selection and Result state; the task's callback refills mSelectedPhotos later on the
          // UI thread.
          if (!CollectionUtils.isEmpty(mSelectedPhotos)) {
            mSelectedPhotos.clear();
            Result.clear();
            notifyDataChanged();
          }

        }

      }
    } else if (49 == requestCode) {
      // 从 Data 和 ClipData 中一并解析返回的 URI
      List<Uri> uris = extractUrisFromResultIntent(intent);
      gDebug.d("REQUEST_IMPORT_PHOTOS_FROM_DOCUMENTS result: size=" + uris.size());
      if (!uris.isEmpty()) {
        onImportedPhotosPicked(uris);
      }
      // Ends the call so the import result skips the preview branch.
      return;
    } else if(13 == requestCode && intent!=null){
      // The preview screen signals confirmation with this extra. On confirm the selection is
      // copied from Result.photos and completed; otherwise the selection is dropped.
      boolean isPreviewClick = intent.getBooleanExtra("keyOfPreviewClickDone",false);
      if (isPreviewClick) {
        mSelectedPhotos.clear();
        mSelectedPhotos.addAll(Result.photos);
        notifyDataChanged();
        onClickPhotoSelectDone(false);
      }else {
        mSelectedPhotos.clear();
        notifyDataChanged();
      }

    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Rebinds when access has just appeared, for example after the settings screen, or when access
    // exists but the grid is still empty.
    boolean hasPermission = PermissionUtils.hasReadMediaAccess(this);
    if (!mHasPermission && hasPermission) {
      tryBindPhotoListFromAlbums();
    } else if (hasPermission && mPhotoList.isEmpty()) {
      tryBindPhotoListFromAlbums();
    }

    // 权限状态可能已变化，刷新「导入照片」入口
    if (hasPermission) {
      // Access may have moved between full and limited while away, which changes whether the
      // import cell is shown.
      refreshLimitedImportPhotoRow();
    }

    // A Pro purchase made while the user was away hides the banner on return.
    if (ProLicenseController.getInstance(this).isPro()) {
      mTopAdsContainer.setVisibility(View.GONE);
    }

    if (null != mBannerAdPresenter) {
      mBannerAdPresenter.resume();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();

    // The banner is paused together with the Activity and resumed in onResume.
    if (null != mBannerAdPresenter) {
      mBannerAdPresenter.pause();
    }
  }

  private void initBannerAdsPlaceHolder() {
    // Pro users get no placeholder either.
    if (ProLicenseController.getInstance(this).isPro()) {
      mTopAdsContainer.setVisibility(View.GONE);
      return;
    }

    // Returns without adding anything when the container is already showing or a placeholder
    // exists, so repeated calls add at most one placeholder.
    if (mTopAdsContainer.getVisibility() == View.VISIBLE || mTopBannerAdsPlaceholderView != null) {
      return;
    }

    mTopAdsContainer.setVisibility(View.VISIBLE);
    View placeHolderView =
        LayoutInflater.from(this).inflate(R.layout.view_edit_banner_placeholder, null);
    // Tapping the placeholder opens the Pro upgrade page with the source tag "select_banner_pro".
    placeHolderView.setOnClickListener(view -> ShowProLicenseUpgradeUtils
        .openProLicensePage(this, "select_banner_pro"));
    mTopAdsContainer.addView(placeHolderView);
    mTopBannerAdsPlaceholderView = placeHolderView;

  }

  private void loadAndShowBannerAdIfNeeded() {
    // Shows the placeholder first when none is present, so the slot is filled while the ad loads.
    if (mTopAdsContainer.getVisibility() != View.VISIBLE && mTopBannerAdsPlaceholderView == null) {
      mTopAdsContainer.setVisibility(View.VISIBLE);
      View placeHolderView =
          LayoutInflater.from(this).inflate(R.layout.view_edit_banner_placeholder, null);
      placeHolderView.setOnClickListener(view -> ShowProLicenseUpgradeUtils
          .openProLicensePage(this, "select_banner_pro"));
      mTopAdsContainer.addView(placeHolderView);
      mTopBannerAdsPlaceholderView = placeHolderView;
    }

    // An earlier presenter is destroyed before a new ad is requested, so repeated loads keep only
    // one live presenter.
    if (null != mBannerAdPresenter) {
      mBannerAdPresenter.destroy();
    }
    mBannerAdPresenter = Ads.getInstance().showBannerAd(this, mTopAdsContainer,
        "B_PhotoSelectTopBanner", new Ads.ShowBannerAdCallback() {

          @Override
          public void onAdShowed() {
            // Once the real banner is on screen the placeholder is removed and its field cleared,
            // which lets the placeholder guards run again later.
            if (mTopAdsContainer != null && mTopBannerAdsPlaceholderView != null) {
              mTopAdsContainer.removeView(mTopBannerAdsPlaceholderView);
              mTopBannerAdsPlaceholderView = null;
            }

          }
        });
  }

  @Override
  protected void onDestroy() {
    // The shared model outlives this Activity, so the pending query callback is removed to stop it
    // calling initData on a destroyed screen.
    if (null != mAlbumModel && null != mQueryCallBack) {
      mAlbumModel.removeCallBack(mQueryCallBack);
    }

    // Cancels queued work such as the delayed permission-denied dialog and fast-scroller updates.
    mHandler.removeCallbacksAndMessages(null);

    if (null != mBannerAdPresenter) {
      mBannerAdPresenter.destroy();
    }

    EventBus.getDefault().unregister(this);
    FunctionController.getInstance().clearLayoutStartConfig();
    super.onDestroy();
  }

  private void initView() {
    ((ImageView) findViewById(R.id.iv_photo_selector_back)).setOnClickListener(this);
    findViewById(R.id.ll_photo_selector_album_items).setOnClickListener(this);

    mViewPhotoSelectContainer = findViewById(R.id.fragment_photo_select);

    mAlbumName = findViewById(R.id.tv_photo_selector_album_items);

    mBtnDone = findViewById(R.id.btn_done);
    // Single-select mode confirms on tap, so the done button starts hidden and
    // setMsgAndBtnVisibility keeps it invisible.
    mBtnDone.setVisibility(View.GONE);
    mBtnDone.setOnClickListener(this);

    mTopAdsContainer = findViewById(R.id.ads_select_top_card_container);

    mCameraPermissionContainer = findViewById(R.id.ll_camera_permission_container);
    // The permission hint view is looked up with a null check, and later code skips it when it is
    // missing.
    if (mCameraPermissionContainer != null) {
      mCameraPermissionContainer.setVisibility(View.GONE);
      mCameraPermissionContainer.setOnClickListener(this);
    }

    initAlbumItems();
    // Import visibility must be known before initPhotos builds the adapter, which receives
    // mIsShowImportPhoto in its constructor.
    updateLimitedPhotoImportVisibility();
    refreshCameraPermissionContainerVisibility();
    initPhotos();
  }

  private void tryBindPhotoListFromAlbums() {
    // Marks that binding has been attempted, so onResume does not rebind just because access
    // exists.
    mHasPermission = true;
    mAlbumModel = AlbumModel.getInstance();
    AlbumModel.QueryState state = mAlbumModel.getQueryState();
    // Completed with items binds at once. Completed with no items registers a callback and queries
    // again. Querying only registers a callback. Any other state starts a query with a one-off
    // callback. Each path ends in initData on the UI thread.
    if (state == AlbumModel.QueryState.Completed) {
      ArrayList<AlbumItem> albumItems = mAlbumModel.getAlbumItems();
      if (!CollectionUtils.isEmpty(albumItems)) {
        initData();
      } else {
        mQueryCallBack = () -> runOnUiThread(() -> {
          // The query finishes asynchronously, so a closing Activity skips the bind.
          if (isFinishing() || isDestroyed()) {
            return;
          }

          initData();
        });
        mAlbumModel.addCallBack(mQueryCallBack);
        mAlbumModel.query();
      }
    } else if (state == AlbumModel.QueryState.Querying) {
      mQueryCallBack = () -> runOnUiThread(() -> {
        if (isFinishing() || isDestroyed()) {
          return;
        }

        initData();
      });
      mAlbumModel.addCallBack(mQueryCallBack);

    } else {
      mAlbumModel.query(() -> runOnUiThread(() -> {
        if (isFinishing() || isDestroyed()) {
          return;
        }

        initData();
      }));
    }
    // Binding happens only with access, so this is where the real banner is loaded.
    loadBannerAds();
  }

  private void initAlbumItems() {
    mRLAlbumItems = findViewById(R.id.rl_photo_selector_album_items);
    mRLAlbumItems.setOnClickListener(this);
    RecyclerView recyclerView = findViewById(R.id.recyclerview_photo_selector_album_items);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The album list is a vertical list whose clicks arrive in onAlbumItemClick.
    mAlbumItemsAdapter = new AlbumItemsAdapter(this, 0, this);
    recyclerView.setAdapter(mAlbumItemsAdapter);
  }

  private void initPhotos() {
    mRecyclerViewPhotos = findViewById(R.id.recyclerview_photo_selector_photos);
    SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerViewPhotos.getItemAnimator();
    if (itemAnimator != null) {
      // Disables change animations so the full-range notifyItemRangeChanged calls do not make
      // every cell flash.
      itemAnimator.setSupportsChangeAnimations(false);
    }
    mPhotoSingleSelectorAdapter = new PhotoSingleSelectorAdapter(this,
        mNeedShowCamera, mNeedShowImageSearch, mIsShowImportPhoto, this,true);
    // The adapter receives the same selection list object, so it reflects changes after the next
    // notify.
    mPhotoSingleSelectorAdapter.setSelectedList(mSelectedPhotos);
    // The column count comes from resources, so it can differ between screen configurations.
    int columns = getResources().getInteger(R.integer.photos_columns);
    GridLayoutManager manager = new GridLayoutManager(this, columns);
    mRecyclerViewPhotos.setLayoutManager(manager);
    mRecyclerViewPhotos.setItemAnimator(null);
    mRecyclerViewPhotos.setAdapter(mPhotoSingleSelectorAdapter);

    mFastScrollerView = findViewById(R.id.cfv_photos);
    mFastScrollerView.setRecyclerView(mRecyclerViewPhotos);

    //设置bottomMargin
    RelativeLayout.LayoutParams params =
        (RelativeLayout.LayoutParams) mViewPhotoSelectContainer.getLayoutParams();
    // Clears any bottom margin on the grid container, leaving no space reserved beneath the grid.
    params.bottomMargin = 0;
    mViewPhotoSelectContainer.setLayoutParams(params);
  }

  private void initData() {
    // It can be reached from the sticky album event before binding, while the model is still null.
    if (null == mAlbumModel) {
      return;
    }
    ArrayList<AlbumItem> albumItems = mAlbumModel.getAlbumItems();
    // A null album list means nothing has been loaded yet, so only the default title is shown.
    if (null == albumItems) {
      mAlbumName.setText(R.string.photo_selector_title);
      return;
    }

    // Cleared before refilling so repeated binds, for example from album-change events, do not
    // duplicate photos.
    mPhotoList.clear();
    if (albumItems.size() > 0) {
      AlbumItem albumItem0 = albumItems.get(0);
      if (null != mAlbumName && null != albumItem0) {
        mAlbumName.setText(albumItem0.name);
      }
      // The adapter gets a copy, so later model changes do not reach the album list until it is
      // set again.
      ArrayList<AlbumItem> albumItemList = new ArrayList<>(albumItems);

      mAlbumItemsAdapter.setDataList(albumItemList);
      // Index 0 is treated as the default album, matching the title set above and the adapter's
      // initial selection.
      ArrayList<Photo> newPhotos = mAlbumModel.getCurrAlbumItemPhotos(0);
      mPhotoList.addAll(newPhotos);

    } else {
      mAlbumName.setText(R.string.photo_selector_title);
    }

    // An empty result leaves the adapter's data untouched; only a non-empty list is pushed and
    // refreshed.
    if (!CollectionUtils.isEmpty(mPhotoList)) {
      mPhotoSingleSelectorAdapter.setPhotoList(mPhotoList,false);
      notifyDataChanged();
    }

  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (R.id.iv_photo_selector_back == id) {
      onBackPressed();

    } else if (R.id.iv_photo_selector_empty == id) { // 消除按钮
      mSelectedPhotos.clear();
      notifyDataChanged();

    } else if (R.id.ll_photo_selector_album_items == id) { // 文件夹切换按钮
      // Toggles the album panel: opens it when hidden, closes it when shown.
      showAlbumItems(mRLAlbumItems.getVisibility() == View.GONE);

    } else if (R.id.rl_photo_selector_album_items == id) { // 消除文件夹切换的背景布局
      showAlbumItems(false);

    } else if (R.id.btn_done == id) { // 已完成按钮
      onClickPhotoSelectDone(false);
    } else if (R.id.iv_album_close == id) { // 关闭按钮
      showAlbumItems(mRLAlbumItems.getVisibility() == View.GONE);
    } else if (R.id.ll_camera_permission_container == id) {
      Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      Uri uri = Uri.fromParts("package", getPackageName(), null); // 包名
      intent.setData(uri);
      startActivityForResult(intent, 12);
    }
  }

  private void onClickPhotoSelectDone(boolean isGooglePhotos) {
    // Enters the interstitial scene before checking, so the helper can count this done action
    // whether or not an ad is ready.
    AdsInterstitialHelper.enterScene("I_PhotoSingleSelect");
    if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(this,
        "I_PhotoSingleSelect")) {
      AdsInterstitialHelper.showAds(this, "I_PhotoSingleSelect",
          (interstitialAdShowed) -> {
            // The list result is used only when image search is shown and the caller passes true.
            // Online search results and camera shots added through addNewPhoto pass true.
            // Grid taps and preview pass false.
            if (mNeedShowImageSearch && isGooglePhotos) {
              photoSelectDoneMultiple();
            } else {
              photoSelectDoneSingle();
            }
          });
    } else {
      // Without a loaded ad the same choice is made at once.
      if (mNeedShowImageSearch && isGooglePhotos) {
        photoSelectDoneMultiple();
      } else {
        photoSelectDoneSingle();
      }
    }

    // Sent right after the done flow starts, which may be before an interstitial finishes.
    if(mIsAIYearBook){
      EasyTracker.getInstance().sendEvent("ACT_SwapPicSelectDone",null);
    }

  }

  private void showAlbumItems(boolean show) {
    if (show) {
      mRLAlbumItems.setVisibility(View.VISIBLE);
    } else {
      mRLAlbumItems.setVisibility(View.GONE);
    }
  }

  private void photoSelectDoneMultiple() {
    // The event carries the selection size as a string, for example "3" for three online results.
    EasyTracker.getInstance()
        .sendEvent("click_select_done", EasyTracker.EventParamBuilder.common(String.valueOf(mSelectedPhotos.size())));
    if (!CollectionUtils.isEmpty(mSelectedPhotos)) {
      Intent intent = new Intent();
      // The whole selection goes back under the "customerStickerCutout" key as a parcelable list.
      intent.putParcelableArrayListExtra("customerStickerCutout", mSelectedPhotos);
      setResult(Activity.RESULT_OK, intent);
      finish();
    } else {
      // Reaching done with nothing selected is only reported to Crashlytics; the screen stays
      // open.
      FirebaseCrashlytics.getInstance()
          .recordException(
              new IllegalStateException("mSelectedPhotos should not be 0 in done action"));
    }
  }

  public void photoSelectDoneSingle() {
    EasyTracker.getInstance()
            .sendEvent("click_select_done", EasyTracker.EventParamBuilder.common(String.valueOf(mSelectedPhotos.size())));
      if (!CollectionUtils.isEmpty(mSelectedPhotos)) {
        // The "sticker" scene hands the selection to CutCenter's cut preview instead of finishing.
        // Other scenes return only the last selected photo; with the selection [A, B], B is
        // returned.
        if(mScene.equals("sticker")){
          CutCenter.startCutPreWithPhotosForResult(PhotosSingleSelectorActivity.this,
              mSelectedPhotos,GlideEngine.getInstance(),
              "add_customer_sticker",false);
        }
        else if(mScene.equals("explore_preview")){
          Intent intent = new Intent();
          intent.putExtra("customerStickerCutout", (mSelectedPhotos.get(mSelectedPhotos.size()-1)));
          setResult(Activity.RESULT_OK, intent);
          finish();
        }
        else {
          Intent intent = new Intent();
          intent.putExtra("customerStickerCutout", (mSelectedPhotos.get(mSelectedPhotos.size()-1)));
          setResult(Activity.RESULT_OK, intent);
          finish();
        }
      } else {
        // As in the multiple path, an empty selection is only reported and the screen stays open.
        FirebaseCrashlytics.getInstance()
            .recordException(
                new IllegalStateException("mSelectedPhotos should not be 0 in done action"));
      }
  }


  @Override
  public void onAlbumItemClick(int positionAll, int position) {
    // position indexes the model's album items directly; positionAll is not read.
    ArrayList<AlbumItem> albumItems = mAlbumModel.getAlbumItems();
    if (null != albumItems && !albumItems.isEmpty()) {
      showAlbumItems(false);
      AlbumItem albumItem = albumItems.get(position);
      // A Google Photos entry launches the system image picker for one image, which reports back
      // under request code 32. A local album is shown in the grid.
      if(albumItem.isGooglePhoto){
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        startActivityForResult(intent, 32);
      }else {
        mAlbumName.setText(albumItems.get(position).name);
        updatePhotos(position);
      }
    }
  }

  /**
   * 图片切换时更新数据
   */
  private void updatePhotos(int position) {
    // Remembered so the preview screen opens on the same album.
    mCurrAlbumItemIndex = position;
    mPhotoList.clear();
    mPhotoList.addAll(mAlbumModel.getCurrAlbumItemPhotos(position));
    if (null != mFastScrollerView) {
      // Posted so the scroll handle is recalculated after the grid has laid out the new data.
      mHandler.post(() -> mFastScrollerView.updateScrollHandleVisibility());
    }

    if (null != mPhotoSingleSelectorAdapter) {
      // The list object stays the same, so the whole range is refreshed rather than the data being
      // replaced.
      mPhotoSingleSelectorAdapter.notifyItemRangeChanged(0,mPhotoSingleSelectorAdapter.getItemCount());
    }

    // Each album switch starts at the top.
    mRecyclerViewPhotos.scrollToPosition(0);
  }

  @Override
  public void onBackPressed() {
    // Entering the scene on every back press lets the helper count exits even when the album panel
    // only closes.
    AdsInterstitialHelper.enterScene("I_PhotoSingleSelect");
    // Back first closes an open album panel, and only a later back press leaves the screen.
    if (null != mRLAlbumItems && mRLAlbumItems.getVisibility() == View.VISIBLE) { // 关闭相册切换栏
      showAlbumItems(false);
      return;
    }
    if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(this,
        "I_PhotoSingleSelect")) {
      AdsInterstitialHelper.showAds(this, "I_PhotoSingleSelect",
          new AdsInterstitialHelper.InterstitialAdsCallback() {
            // Finishes as soon as the ad shows. The close callback guards against finishing twice
            // when the Activity is already closing.
            @Override
            public void onAdShowed() {
              finish();
            }

            @Override
            public void onAdClosed(boolean adShowRequested) {
              if (isFinishing() || isDestroyed()) {
                return;
              }

              finish();
            }
          });
    } else {
      finish();
    }
  }

  @Override
  public void onPreviewPhotoClick(int position) {
    // Opens the preview on the current album at the tapped index; its result comes back under
    // request code 13.
    PhotoPreviewActivity.start(this, mCurrAlbumItemIndex, position, true);
  }

  @Override
  public void onPhotoClick(int position) {
    // Only one photo may be selected; the toast fills the limit of 1 into its hint text, and the
    // tap is ignored.
    if (!mSelectedPhotos.isEmpty()) {
      Toast toast = Toast.makeText(this, getString(R.string.selector_reach_max_image_hint, 1),
          Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
      return;
    }

    // Selects the photo without completing; confirmation comes from onSelectorChanged or preview.
    updateSelectData(position);


  }

  @Override
  public void onCameraClick() {
    launchCamera();

    if(mIsAIYearBook){
      EasyTracker.getInstance().sendEvent("CLK_CameraSwap",null);
    }

  }

  @Override
  public void onImageSearchClick() {
    EasyTracker.getInstance()
        .sendEvent("CLK_GallerySearchOnlineIMG",
            new EasyTracker.EventParamBuilder()
                .add("scene", mScene)
                .build());

    // Non-Pro users are gated only when remote config disallows free search. The dialog's confirm
    // action still opens the search, with the same scene and multiple flag.
    if (!ProLicenseController.getInstance(this).isPro() && !MainRemoteConfigHelper
        .onlineImageSearchSupportFree()) {
      OnlineImageSearchVipTipDialog onlineImageSearchVipTipDialog = OnlineImageSearchVipTipDialog
          .newInstance();
      onlineImageSearchVipTipDialog.setOnOnlineImageSearchDialogListener(
          () -> ResourceSearchActivity
              .searchOnlineImage(this, mScene, false, mImageSearchIsMultiple));
      onlineImageSearchVipTipDialog.showSafely(this, "OnlineImageSearchVipTipDialog");
    } else {
      ResourceSearchActivity
          .searchOnlineImage(this, mScene,false, mImageSearchIsMultiple);
    }
  }

  @Override
  public void onImportPhoto() {
    launchImportPhotosByStartActivityForResult();
  }

  @Override
  public void onSelectorChanged(int position) {
    // 点击选中直接单选确认
    mSelectedPhotos.clear();
    updateSelectData(position);
    onClickPhotoSelectDone(false);
  }

  private void updateSelectData(int position){
    // position must be a valid index into mPhotoList.
    Photo photo = mPhotoList.get(position);
    // Fills unknown dimensions before the shape check below, which reads width and height.
    resizePhotoSize(mPhotoList.get(position));
    //图片无效提示
    int shortEdge = Math.min(photo.width, photo.height);
    int longEdge = Math.max(photo.width, photo.height);
    if(shortEdge*3<longEdge){
      gDebug.d("Selected Photo check: photo.width: "+photo.width +" , photo.height: "+photo.height);
      String reason= "size_with_minus";

      if(photo.width>0 && photo.height>0) reason = "long_height_pic";
      else if(photo.width==0 && photo.height==0) reason="both_size_zero";

      EasyTracker.getInstance().sendEvent("ERR_SelectPhotoSizeError", new EasyTracker.EventParamBuilder()
          .add("reason",reason)
          .build());
    }

    // The photo is added even when the size check fired.
    mSelectedPhotos.add(mPhotoList.get(position));
    if (null != mPhotoSingleSelectorAdapter) {
      mPhotoSingleSelectorAdapter.notifyItemRangeChanged(0,mPhotoSingleSelectorAdapter.getItemCount());

    }
    // The button is disabled first and then enabled from the new selection size, so any non-empty
    // selection ends up enabled.
    mBtnDone.setClickable(false);
    mBtnDone.setEnabled(false);
    setMsgAndBtnVisibility();
    mBtnDone.setText(getString(R.string.selector_action_done));
    boolean doneButtonClickable = mSelectedPhotos.size() >= 1;
    mBtnDone.setClickable(doneButtonClickable);
    mBtnDone.setEnabled(doneButtonClickable);
  }

  /**
   * Sticky delivery means an event posted while this screen was not registered still arrives when
   * it registers.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onUpdateAlbums(AlbumOnChangeEvent albumOnChangeEvent) {
    gDebug.d("==> onUpdateAlbums");
    // Without access the album data cannot be read, so only the event is consumed.
    if (PermissionUtils.hasReadMediaAccess(PhotosSingleSelectorActivity.this)) {
      initData();
    }
    // Removing the sticky event stops it from being delivered again to the next subscriber that
    // registers.
    EventBus.getDefault().removeStickyEvent(albumOnChangeEvent);
  }

  /**
   * 拍照
   */
  private void launchCamera() {
    // Sets a default FileProvider authority for the shared setting when none is set, before any
    // content URI is built for the camera.
    if (Setting.fileProviderAuthority == null) {
      Setting.fileProviderAuthority = CommonConstants.APP_PHOTO_PROVIDER;
    }
    toAndroidCamera();
  }

  /**
   * 调用系统相机拍照
   */
  private void toAndroidCamera() {
    // Launching the camera sends the app to the background; this marks the next app-open ad on
    // return to be skipped once.
    Ads.getInstance().markBackToFrontAppOpenAdSkipOnce();
    // 跳转到系统照相机
    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // With no camera app installed, only a toast is shown.
    if (cameraIntent.resolveActivity(getPackageManager()) != null) {
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
        //android 10需要新的文件管理
        photoUri = createImageUri();
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(cameraIntent, 11);
      } else {
        // 设置系统相机拍照后的输出路径
        // 创建临时文件
        createCameraTempImageFile();
        if (mTempImageFile != null && mTempImageFile.exists()) {
          Uri uri = UriUtils.getUri(this, mTempImageFile);
          cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
          startActivityForResult(cameraIntent, 11);
        } else {
          // When no temp file could be created the camera is not launched.
          Toast.makeText(this, R.string.camera_temp_file_error, Toast.LENGTH_SHORT).show();
        }
      }
    } else {
      Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
    }
  }


  /**
   * Q拍照需要新增uri
   */
  private Uri createImageUri() {
    // Empty values are enough to reserve a record, and the camera fills in its content. insert may
    // return null.
    ContentValues values = new ContentValues();
    // 向系统申请插入一条图片记录，后续正式保存图片内容
    Uri insertedUri;
    // Uses external media when storage is mounted and internal media otherwise.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      insertedUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    } else {
      insertedUri =
          getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
    }

    return insertedUri;
  }

  /**
   * 创建拍照用的临时图片文件
   */
  private void createCameraTempImageFile() {
    // Public目录路径
    File imageFileParent =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    boolean imageFileParentUsable = false;
    if (imageFileParent == null) {
      // When the public Pictures directory is unavailable, it falls back to DCIM/Camera under the
      // external storage root.
      imageFileParent = new File(Environment.getExternalStorageDirectory(), File.separator + "DCIM" + File.separator + "Camera" + File.separator);
    }

    // The directory is usable if it already exists as a directory or can be created.
    if ((imageFileParent.exists() && imageFileParent.isDirectory()) || imageFileParent.mkdirs()) {
      imageFileParentUsable = true;
    }
    // 公共目录不可用时依次退回到应用私有目录
    if (!imageFileParentUsable) {
      // The fallback order is app-specific external files, then internal files, then a cache path
      // built from the package name; each is tried only when the previous one is null or missing.
      imageFileParent = getExternalFilesDir(null);
      if (null == imageFileParent || !imageFileParent.exists()) {
        imageFileParent = getFilesDir();
        if (null == imageFileParent || !imageFileParent.exists()) {
          String path = File.separator + "data" + File.separator + "data" + File.separator + getPackageName() + File.separator + "cache" + File.separator;
          imageFileParent = new File(path);
          if (!imageFileParent.exists()) {
            imageFileParent.mkdirs();
          }
        }
      }
    }

    try {
      // createTempFile adds a random part between "IMG" and ".jpg". On failure the field is null,
      // and toAndroidCamera then shows the temp-file error toast.
      mTempImageFile = File.createTempFile("IMG", ".jpg", imageFileParent);
    } catch (IOException e) {
      mTempImageFile = null;
      e.printStackTrace();
    }
  }

  private void onCameraResultForQ() {
    // The album checks below need the model; without it the shot is neither returned nor added.
    if (mAlbumModel == null) {
      return;
    }
    // 更新媒体文件数据库
    Photo photo = Utils.getPhoto(this,photoUri);
    if(photo!=null){
      MediaScannerConnectionUtils.refresh(this, new File(photo.path));
      ArrayList<AlbumItem> albumItems = mAlbumModel.getAlbumItems();

      // Camera-only mode, or a model with an empty album list, returns the shot at once. Here the
      // result key is "key_of_photo_pick_result", not the sticker key used by the done methods.
      if (Setting.onlyStartCamera || (null != albumItems && albumItems.isEmpty())) {
        photo.selectedOriginal = Setting.selectedOriginal;
        mSelectedPhotos.add(photo);
        //处理需要直接返回的情况 (Handle return directly if needed.)
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("key_of_photo_pick_result", mSelectedPhotos);
        intent.putExtra("key_of_photo_pick_result_selected_original",
            Setting.selectedOriginal);
        setResult(Activity.RESULT_OK, intent);
        finish();
      } else {
        // 添加新拍照的资源到图片列表
        addNewPhoto(photo);
      }
    }
  }

  private void onCameraResult() {
    if (mAlbumModel == null) {
      return;
    }
    // 重命名图片
    SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.getDefault());
    String imageFileName = String.format("IMG_%s.jpg", timeStampFormat.format(new Date()));
    // 图片的新路径名
    File imageFile = new File(mTempImageFile.getParentFile(),
        imageFileName);
    // If a file with that name already exists, or the rename fails, the temp name is kept.
    if (!imageFile.exists()) {
      boolean result = mTempImageFile.renameTo(imageFile);
      if (result) {
        mTempImageFile = imageFile;
      }
    }

    // 读取图片的宽高信息
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Decodes only the bounds, filling outWidth, outHeight and outMimeType without loading pixels.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(mTempImageFile.getAbsolutePath(), options);

    // 更新媒体文件数据库
    MediaScannerConnectionUtils.refresh(this, mTempImageFile);
    ArrayList<AlbumItem> albumItems = mAlbumModel.getAlbumItems();

    if (Setting.onlyStartCamera || (null != albumItems && albumItems.isEmpty())) {
      Uri uri = UriUtils.getUri(this, mTempImageFile);

      // lastModified is in milliseconds; dividing by 1000 stores seconds, so 1500 ms becomes 1.
      Photo photo = new Photo(mTempImageFile.getName(), uri, mTempImageFile.getAbsolutePath(),
          mTempImageFile.lastModified() / 1000, options.outWidth, options.outHeight,
          mTempImageFile.length(), options.outMimeType);
      photo.selectedOriginal = Setting.selectedOriginal;
      mSelectedPhotos.add(photo);

      //处理需要直接返回的情况 (Handle return directly if needed.)
      Intent intent = new Intent();
      intent.putParcelableArrayListExtra("key_of_photo_pick_result", mSelectedPhotos);
      intent.putExtra("key_of_photo_pick_result_selected_original",
          Setting.selectedOriginal);
      setResult(Activity.RESULT_OK, intent);
      finish();

    } else {
      // 添加新拍照的资源到图片列表
      Uri uri = UriUtils.getUri(this, mTempImageFile);

      Photo photo = new Photo(mTempImageFile.getName(), uri, mTempImageFile.getAbsolutePath(),
          mTempImageFile.lastModified() / 1000, options.outWidth, options.outHeight,
          mTempImageFile.length(), options.outMimeType);
      addNewPhoto(photo);
    }
  }

  /**
   * 将拍照的资源添加到图片列表
   *
   * @param photo 拍照返回的资源
   */
  private void addNewPhoto(Photo photo) {
    // Indexes the new photo by path so later album queries include it.
    MediaScannerConnectionUtils.refresh(this, photo.path);
    //设置原图的选择状态
    photo.selectedOriginal = Setting.selectedOriginal;
    if (mAlbumModel == null) {
      mAlbumModel = AlbumModel.getInstance();
    }
    // 所有资源相册名
    String allAlbumName = mAlbumModel.getAllAlbumName(this);
    // 获取所有资源相册 Album 对象
    Album mAlbums = mAlbumModel.mAlbums;
    if (mAlbums != null) {
      // 通过所有资源相册名获取 AlbumItem 对象
      AlbumItem albumItem = mAlbums.getAlbumItem(allAlbumName);
      if (albumItem != null) {
        albumItem.addImageItem(0, photo); // 将拍照的资源添加到所有资源相册列表的第一个位置
      }
    }
    gDebug.d("==> all album name:" + allAlbumName);
    File photoFile = new File(photo.path);
    if (photoFile.exists()) {
      File dirFile = photoFile.getParentFile();
      if (dirFile != null) {
        String dir = dirFile.getAbsolutePath();
        String folderName = StringUtils.getLastPathSegment(dir);
        gDebug.d("==> folder name:" + dir);
        // 添加资源至对应的相册名
        if (mAlbumModel.mAlbums != null) {
          // Adds or finds the album named after the file's parent folder, then puts the photo at
          // its head.
          mAlbumModel.mAlbums.addAlbumItem(folderName, photo.path, photo.uri);
          mAlbumModel.mAlbums.getAlbumItem(folderName).addImageItem(0, photo);
        }
      }
    }

    // Selects the new shot so the done step can return it.
    mSelectedPhotos.add(photo); // 将该资源设置为选中状态

    notifyDataChanged(); // 更新图片选择数据
    ArrayList<AlbumItem> albumItems = mAlbumModel.getAlbumItems();

    if (!CollectionUtils.isEmpty(albumItems)) {
      // 使所有资源相册置于第一位
      mAlbumModel.sortAlbums(albumItems);

      ArrayList<AlbumItem> albumItemList = new ArrayList<>(albumItems);

      // 默认定位到所有资源相册的第一个位置
      mAlbumItemsAdapter.setDataList(albumItemList);
      mAlbumItemsAdapter.setSelectedPosition(0);
    }
    // Passing true returns the whole selection when image search is shown; otherwise only the new
    // shot, the last element, is returned.
    onClickPhotoSelectDone(true);
  }

  /**
   * 宽高未知时计算图片的实际宽高
   *
   * @param photo 待设置的图片
   */
  private void resizePhotoSize(Photo photo) {
    try {
      // Only a width or height of 0 triggers a lookup; known sizes are left untouched.
      if (photo.width == 0 || photo.height == 0) {
        BitmapUtils.calculateLocalImageSizeThroughBitmapOptions(this, photo);
      }
    } catch (IOException e) {
      // On failure the dimensions stay as they were, which can trip the shape check in
      // updateSelectData.
      e.printStackTrace();
    }
  }

  /**
   * 设置完成按钮的可见性
   */
  private void setMsgAndBtnVisibility() {
      // Always invisible, even with a selection, because confirming happens on tap; the caller
      // still updates the button's enabled state.
      mBtnDone.setVisibility(View.INVISIBLE);
  }

  /**
   * Photos chosen so far; the adapter reads this same list object. Grid taps hold at most one
   * photo, while online results can add several.
   */
  protected ArrayList<Photo> mSelectedPhotos = new ArrayList<>();

  @Override
  public void onDeleteClick(int position) {
    // position must be a valid index into the selection.
    mSelectedPhotos.remove(position);
    notifyDataChanged();
  }

  /**
   * 刷新图片列表和完成按钮的可点击状态
   */
  private void notifyDataChanged() {
    // Refreshes every cell, because a change in selection can alter any cell's selected state.
    if (null != mPhotoSingleSelectorAdapter) {
      mPhotoSingleSelectorAdapter.notifyItemRangeChanged(0,mPhotoSingleSelectorAdapter.getItemCount());
    }
    setMsgAndBtnVisibility();
    mBtnDone.setText(getString(R.string.selector_action_done));
    // The button is enabled with one or more photos, for example 1, and disabled at 0.
    boolean doneButtonClickable = mSelectedPhotos.size() >= 1;
    mBtnDone.setClickable(doneButtonClickable);
    mBtnDone.setEnabled(doneButtonClickable);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // 框架要求必须这么写
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {
    // Only request code 12 is handled; it shares its code with the app settings screen.
    if (requestCode == 12) {
      if (PermissionUtils.hasReadMediaAccess(this)) {
        // Rebinds the grid and refreshes the hint banner and import cell, as onResume does.
        tryBindPhotoListFromAlbums();
        refreshCameraPermissionContainerVisibility();
        // 与 onResume 一致：刷新「导入照片」入口
        refreshLimitedImportPhotoRow();
      }
    }
  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {
    if (requestCode == 12) {
      // 延迟弹出权限被拒对话框
      mHandler.postDelayed(this::showPermissionDeniedDialog, 500L);
    }
  }

  /**
   * 相册权限变化后更新「导入照片」入口，仅在受限的相册访问下显示。
   */
  private void updateLimitedPhotoImportVisibility() {
    // Without access the import cell is hidden. With access it shows only while the grant is
    // limited to selected photos.
    if (!PermissionUtils.hasReadMediaAccess(this)) {
      mIsShowImportPhoto = false;
      return;
    }
    mIsShowImportPhoto = PermissionUtils.isLimitedPhotoLibraryAccess(this);
  }

  private void refreshLimitedImportPhotoRow() {
    updateLimitedPhotoImportVisibility();
    if (mPhotoSingleSelectorAdapter != null) {
      // The adapter needs an explicit update because the flag was copied into it at construction.
      mPhotoSingleSelectorAdapter.setImportPhotoVisible(mIsShowImportPhoto);
    }
  }

  private void refreshCameraPermissionContainerVisibility() {
    if (mCameraPermissionContainer == null) {
      return;
    }
    // The hint view is shown or hidden from PermissionUtils' check; tapping it opens the settings
    // screen.
    boolean shouldShow = PermissionUtils.shouldShowPhotoLibraryAccessHintBanner(this);
    mCameraPermissionContainer.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
  }
  /* ================= Import photos from Gallery/Documents ================= */

  private void launchImportPhotosByStartActivityForResult() {
    // API 33 and above uses the system Photo Picker, which picks one image when no maximum is
    // given. Any failure to launch it falls through to the document picker. Both report back
    // under 49.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      try {
        Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
        intent.setType("image/*");
        startActivityForResult(intent, 49);
        gDebug.d(
            "launchImportPhotosByStartActivityForResult: ACTION_PICK_IMAGES launched");
        // On a successful launch the document picker is skipped.
        return;
      } catch (Throwable t) {
        // Throwable is caught so a failed launch, such as ActivityNotFoundException, still reaches
        // the fallback.
        gDebug.d(
            "launchImportPhotosByStartActivityForResult: ACTION_PICK_IMAGES failed, error="
                + t.getMessage());
      }
    }
    launchImportPhotosFallback();
  }

  private void launchImportPhotosFallback() {
    try {
      // 系统 Photo Picker 不可用时使用文档选择器兜底
      Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
      // Restricts picks to openable content so the chosen URI can be read as a stream.
      intent.addCategory(Intent.CATEGORY_OPENABLE);
      intent.setType("image/*");
      // Asks for one image, matching the single-photo flow.
      intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
      startActivityForResult(intent, 49);
    } catch (ActivityNotFoundException e) {
      // 只写日志，不提示用户
      gDebug.d("launchImportPhotosFallback: no activity found, error=" + e.getMessage());
    } catch (Throwable t) {
      gDebug.d("launchImportPhotosFallback: unexpected error=" + t.getMessage());
    }
  }

  /**
   * 解析 ACTION_PICK_IMAGES / ACTION_OPEN_DOCUMENT 回包里的 URI 列表。
   * <ul>
   *   <li>先读 getData，再合并 ClipData 中的各项。</li>
   *   <li>ClipData 里的 null 项跳过。</li>
   * </ul>
   */
  private List<Uri> extractUrisFromResultIntent(Intent intent) {
    ArrayList<Uri> out = new ArrayList<>();
    // A null Intent yields an empty list, which the caller treats as nothing picked.
    if (intent == null) {
      return out;
    }
    // getData() is added first, then each other non-null ClipData URI, in order. A URI in both is
    // added once.
    Uri data = intent.getData();
    if (data != null) {
      out.add(data);
    }
    ClipData clip = intent.getClipData();
    if (clip != null) {
      // Example: data u1 and ClipData items u1, u2 and a null item give [u1, u2].
      for (int i = 0; i < clip.getItemCount(); i++) {
        ClipData.Item item = clip.getItemAt(i);
        if (item == null) {
          continue;
        }
        Uri u = item.getUri();
        if (u != null && !u.equals(data)) {
          out.add(u);
        }
      }
    }
    return out;
  }

  /**
   * 把用户本次新选的 URI 转成 [Photo] 插到列表头部。
   * 列表中已存在相同 URI 时跳过，避免出现重复格子。
   */
  private void onImportedPhotosPicked(List<Uri> uris) {
    gDebug.d(
        "onImportedPhotosPicked: incoming uris.size=" + uris.size() + ", mPhotoList.size="
            + mPhotoList.size());
    // Nothing can be shown before the adapter exists, so the URIs are dropped.
    if (mPhotoSingleSelectorAdapter == null || uris.isEmpty()) {
      return;
    }

    ArrayList<Photo> photos = new ArrayList<>();
    for (Uri uri : uris) {
      if (uri == null) {
        continue;
      }
      boolean exists = false;
      // Matches by URI equality against the current grid only, so a photo already shown in this
      // album is not added twice.
      for (Photo existing : mPhotoList) {
        if (existing != null && existing.uri != null && existing.uri.equals(uri)) {
          exists = true;
          break;
        }
      }
      if (exists) {
        continue;
      }
      // Unreadable URIs are logged and skipped, while the others are still added.
      Photo photo = Utils.getPhoto(this, uri);
      if (photo != null) {
        // Fills unknown dimensions so imported photos pass through the same size handling as grid
        // photos.
        resizePhotoSize(photo);
        photos.add(photo);
      } else {
        gDebug.d("onImportedPhotosPicked: Utils.getPhoto null, uri=" + uri);
      }
    }

    if (photos.isEmpty()) {
      gDebug.d("onImportedPhotosPicked: nothing to insert");
      return;
    }

    // 插到头部，新加的照片显示在最前
    mPhotoList.addAll(0, photos);
    gDebug.d(
        "onImportedPhotosPicked: inserted " + photos.size() + " photo(s), mPhotoList.size(after)="
            + mPhotoList.size());
    // Set again so the adapter uses the updated list before the refresh.
    mPhotoSingleSelectorAdapter.setPhotoList(mPhotoList, false);
    notifyDataChanged();

    if (null != mFastScrollerView) {
      // Posted so the scroll handle is recalculated after the grid lays out the new rows.
      mHandler.post(() -> mFastScrollerView.updateScrollHandleVisibility());
    }
    if (null != mRecyclerViewPhotos) {
      mRecyclerViewPhotos.scrollToPosition(0);
    }
  }


  private void showPermissionDeniedDialog() {
    PermissionDeniedDialogFragment dialogFragment = PermissionDeniedDialogFragment.newInstance();
    // The dialog's action opens this app's settings under request code 12, so returning reloads
    // albums if access was granted.
    dialogFragment.setOnRequestStoragePermissionListener(() -> {
      Intent intent = new Intent();
      intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      intent.setData(Uri.fromParts("package", getPackageName(), null));
      startActivityForResult(intent, 12);
    });

    dialogFragment.showDialog(this, "PermissionDeniedDialogFragment");
  }

}
