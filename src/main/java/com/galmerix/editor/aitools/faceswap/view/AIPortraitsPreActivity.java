/*
 * Shows a preview of an AI portrait style and lets the user pick or add a face photo before
 * opening EditAIPortraitsActivity with the chosen style and face path. start() packs the style,
 * the style list and a category title into the Intent; onCreate reads them, builds the views and a
 * swipeable style pager, then loads saved faces in the background through LoadTagDataTask. Once
 * loading ends, mFaceList holds an "add face" placeholder at index 0 followed by real faces, and
 * index 1 is the default target. A new face goes through the photo picker, then a crop fragment,
 * then JPEG compression, and is inserted at index 1 and persisted. Pro styles for free users pass
 * through WatchAdDialog, and leaving goes through an interstitial ad check.
 */
package com.galmerix.editor.aitools.faceswap.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.util.CollectionUtils;
import com.galmerix.editor.R;
import com.galmerix.editor.aitools.faceswap.CardTransformer;
import com.galmerix.editor.aitools.faceswap.adapter.ChooseFaceAdapter;
import com.galmerix.editor.aitools.faceswap.adapter.ViewPagerAdapter;
import com.galmerix.editor.aitools.faceswap.dialog.WatchAdDialog;
import com.galmerix.editor.aitools.faceswap.fragment.AIPortraitsCropFragment;
import com.galmerix.editor.aitools.faceswap.task.LoadTagDataTask;
import com.galmerix.editor.aitools.faceswap.task.SaveTagPhotoTask;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.main.listener.CompressionBitmapListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.FaceTagInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.StyleItem;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.AnimationUtils;
import com.welvelix.photoeditor.main.utils.ImageCompressionUtils;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.TimeUtils;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.photopicker.ui.PhotosSingleSelectorActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AIPortraitsPreActivity extends PCBaseActivity implements View.OnClickListener {

    /**
     * The list is cast to ArrayList for putParcelableArrayListExtra, so callers must pass an
     * ArrayList or the cast throws.
     */
    public static void start(Activity activity, StyleItem styleItem, List<StyleItem> list, String categoryName) {
        Intent intent = new Intent(activity, AIPortraitsPreActivity.class);
        intent.putParcelableArrayListExtra(KEY_STYLE_ITEM_LIST, (ArrayList<? extends Parcelable>) list);
        intent.putExtra(KEY_CATEGORY_NAME, categoryName);
        intent.putExtra(KEY_STYLE_ITEM, styleItem);
        activity.startActivity(intent);
    }

    private RelativeLayout mRlBtn;
    private TextView mBtnText;

    private RecyclerView rvSelectPhoto;
    private ChooseFaceAdapter mChooseAdapter;


    private StyleItem mStyleItem;
    private final List<FaceTagInfo> mFaceList = new ArrayList<>();
    /**
     * Static, so each onCreate overwrites the title value that every instance of this screen
     * reads.
     */
    private static String mCategoryName;

    /**
     * Image path handed to the editor; null until a face is loaded, tapped or added, with index 1
     * of mFaceList used as the fallback.
     */
    private String mTargetFilePath;
    /**
     * Replaced in onCreate by the list from the Intent; the pager pages and findPosWithStyleList
     * both index into it.
     */
    private List<StyleItem> mStyleItems = new ArrayList<>();

    private static final String KEY_CATEGORY_NAME = "categoryName";
    private static final String KEY_STYLE_ITEM = "styleItem";
    private static final String KEY_STYLE_ITEM_LIST = "styleItemList";
    private static final String DIALOG_WATCH_AD = "dialog_watch_ad";

    /**
     * Request code passed to the photo picker and matched in onActivityResult.
     */
    private static final int KEY_REQUEST_CODE_PORTRAITS_PHOTO = 0x100;
    /**
     * dealFaceListToLimit trims before each insert: at size 6 (placeholder plus 5 faces) it
     * removes the last to get 5, and the insert brings it back to 6, so at most 5 real faces are
     * kept.
     */
    private static final int MAX_FACE_LIST_NUMBER = 5;
    /**
     * Static and only written and logged by the face click listener.
     */
    private static int mLastSelectedPos = -1;
    /**
     * Holds the latest pulse animation started by setBtnUsable(true) so onDestroy can dispose it.
     */
    protected ObjectAnimator mAnimator;

    private TextView mTvBubble;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_show_pre_show);

        Intent intent = getIntent();
        // Extras are read before initView because initView uses the title, the current style and
        // the style list.
        if (null != intent) {
            mCategoryName = intent.getStringExtra(KEY_CATEGORY_NAME);
            mStyleItem = intent.getParcelableExtra(KEY_STYLE_ITEM);
            mStyleItems = intent.getParcelableArrayListExtra(KEY_STYLE_ITEM_LIST);
        }
        setImmerseStyle();
        initView();
        initData();

        // Registers the same ad scene name that showInterstitialAdIfNeeded checks when leaving.
        AdsInterstitialHelper.enterScene("I_PreReturn");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a result only goes on when the data carries a Photo under the
        // picker's extra key.
        if (requestCode == KEY_REQUEST_CODE_PORTRAITS_PHOTO && data != null) {
            Photo photo = data.getParcelableExtra("customerStickerCutout");
            if (photo != null) {
                showCropFragment(photo.path);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The button is disabled first and re-enabled only when a target path is known, falling
        // back to the first real face at index 1, since index 0 is the placeholder.
        setBtnUsable(false);
        if (mTargetFilePath == null && mFaceList.size() > 1) {
            mTargetFilePath = mFaceList.get(1).getImagePath();
        }
        if (mTargetFilePath != null) {
            setBtnUsable(true);
        }
        // The bubble comes back on each resume while the first-show flag is still set, even after
        // a tap hid it.
        showBubbleIfNeed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // The pulse animator is disposed before super so it no longer runs on a destroyed view.
        AnimationUtils.disposeScaleAnimation(mAnimator);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; the activity closes through finish() inside the ad flow.
        showInterstitialAdIfNeeded();
    }

    private void initView() {
        mRlBtn = findViewById(R.id.rl_btn);
        mRlBtn.setOnClickListener(this);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(mCategoryName);
        ImageView ivImage = findViewById(R.id.iv_image);
        if (mStyleItem != null) {
            Glide.with(this).load(mStyleItem.getImagePath()).placeholder(R.drawable.ic_vector_explore_preview_placeholder).into(ivImage);
        }
        mBtnText = findViewById(R.id.tv_btn_start);
        mTvBubble = findViewById(R.id.tv_bubble);
        rvSelectPhoto = findViewById(R.id.rv_choose_face);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvSelectPhoto.setLayoutManager(layoutManager);
        mChooseAdapter = new ChooseFaceAdapter(this);
        // Position 0 is the placeholder and opens the picker; any other position makes that face
        // the target.
        mChooseAdapter.setListener((position, v) -> {
            EasyTracker.getInstance().sendEvent("CLK_AddFaceButton", null);
            mLastSelectedPos = position;
            Log.d("FacePreShowFragment", "position: " + mLastSelectedPos);
            // Read before the branch, so for the placeholder this is its empty path, which goes
            // unused.
            String path = mFaceList.get(position).getImagePath();
            if (position == 0) {
                selectPhoto();
            } else {
                mTargetFilePath = path;
                selectTag(position);
                setBtnUsable(true);
                // A full refresh redraws the selection flags that selectTag just changed on the
                // list items.
                mChooseAdapter.notifyDataSetChanged();
            }
            // Any tap hides the hint bubble for now; it only stays hidden across resumes after a
            // face is added.
            mTvBubble.setVisibility(View.GONE);
        });
        rvSelectPhoto.setAdapter(mChooseAdapter);
        initViewPager();
        mTvBubble.setVisibility(View.GONE);
        showBubbleIfNeed();
    }

    private void showBubbleIfNeed() {
        if (ConfigHost.getBubbleFirstShow(this)) {
            mTvBubble.setVisibility(View.VISIBLE);
        }
    }

    private void selectPhoto() {
        // The picker uses the global image engine, so it is set right before the picker starts.
        Setting.imageEngine = GlideEngine.getInstance();
        PhotosSingleSelectorActivity.start(this, true, true, KEY_REQUEST_CODE_PORTRAITS_PHOTO, "AI_Portraits");
    }

    private void initViewPager() {
        ViewPager viewPager = findViewById(R.id.vp_pre_image);
        viewPager.setAdapter(new ViewPagerAdapter(this, mStyleItems));
        viewPager.setClipChildren(false);
        // setPageMargin takes pixels, so this is a 20 px gap, not dp.
        viewPager.setPageMargin(20);
        // Gives -1 when the style is null or not in the list.
        int pos = findPosWithStyleList();
        viewPager.setCurrentItem(pos);
        viewPager.setPageTransformer(true, new CardTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping changes the current style, so the generate button always uses the style
                // on the visible page.
                mStyleItem = mStyleItems.get(position);
                EasyTracker.getInstance().sendEvent("ACT_SwapToCheckTemplate", null);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private int findPosWithStyleList() {
        if (mStyleItem == null) {
            return -1;
        }
        for (int i = 0; i < mStyleItems.size(); i++) {
            if (mStyleItems.get(i).getId() == mStyleItem.getId()) {
                return i;
            }
        }
        return -1;
    }

    private void initData() {
        // Cleared at once so stale faces don't stay while the async load runs; the listener
        // refills it.
        mFaceList.clear();
        LoadTagDataTask task = new LoadTagDataTask();
        task.setListener(new LoadTagDataTask.OnTaskListener() {
            @Override
            public void onComplete(List<FaceTagInfo> list) {
                // The task can finish after the screen has closed, so its result is dropped to
                // avoid touching dead views.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (list != null && !list.isEmpty()) {
                    mFaceList.clear();
                    mFaceList.addAll(list);
                    // A face the user already chose is kept; otherwise the first loaded face
                    // becomes the target.
                    if (mTargetFilePath == null) {
                        mTargetFilePath = list.get(0).getImagePath();
                    }
                }

                // The placeholder is added even when loading returned nothing, so a size of 1
                // means there are no real faces.
                mFaceList.add(0, new FaceTagInfo("", getString(R.string.text_tag_add_face)));
                mChooseAdapter.setData(mFaceList);
                // Index 1 is the first real face, the same one picked as the default target above.
                if (!CollectionUtils.isEmpty(mFaceList) && mFaceList.size() > 1) {
                    selectTag(1);
                    setBtnUsable(true);
                }
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onStart() {

            }
        });
        AsyncTaskHighPriority.executeParallel(task);
        // Disabled while loading runs; onComplete re-enables it once at least one real face
        // exists.
        setBtnUsable(false);
    }

    /**
     * Toggles enabled and selected state together; when usable it starts a new 0.9 scale pulse
     * over 1000 ms and aligns the face row to the start, otherwise it centers the row and greys
     * the label.
     */
    private void setBtnUsable(boolean usable) {
        mRlBtn.setEnabled(usable);
        mRlBtn.setSelected(usable);
        if (usable) {
            mBtnText.setTextColor(Color.WHITE);
            mAnimator = AnimationUtils.getScaleAnimation(mRlBtn, 0.9f, 0.9f, 1000);
            mAnimator.start();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rvSelectPhoto.getLayoutParams();
            lp.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_START);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rvSelectPhoto.getLayoutParams();
            lp.removeRule(RelativeLayout.ALIGN_PARENT_START);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mBtnText.setTextColor(Color.parseColor("#868891"));
        }
    }


    /**
     * Clears every selection flag, then sets only the one at position; position must be a valid
     * index, as it is not bounds-checked.
     */
    private void selectTag(int position) {
        if (!CollectionUtils.isEmpty(mFaceList)) {
            for (int i = 0; i < mFaceList.size(); i++) {
                if (mFaceList.get(i) != null) {
                    mFaceList.get(i).setSelected(false);
                }
            }
            if (mFaceList.get(position) != null) {
                mFaceList.get(position).setSelected(true);
            }
        }
    }

    private void showInterstitialAdIfNeeded() {
        // Pro users leave at once; free users see the interstitial only if one is due and loaded,
        // and finish() runs from its close callback.
        if (!ProLicenseController.getInstance(this).isPro()) {
            if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, "I_PreReturn")) {
                AdsInterstitialHelper.showAds(this, "I_PreReturn", closed -> finish());
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            showInterstitialAdIfNeeded();
        } else if (id == R.id.rl_btn) {
            // With no current style the button does nothing.
            if (mStyleItem != null) {
                EasyTracker.getInstance().sendEvent("CLK_GenerateFaceSwap",
                        new EasyTracker.EventParamBuilder().add("pro", mStyleItem.isPro()).build());
                // Pro-only style for a free user: the dialog offers an ad or an upgrade, and the
                // return stops the direct launch below.
                if (mStyleItem.isPro() && !ProLicenseController.getInstance(this).isPro()) {
                    WatchAdDialog dialog = WatchAdDialog.newInstance();
                    dialog.showSafely(this, DIALOG_WATCH_AD);
                    dialog.setListener(new WatchAdDialog.OnDialogListener() {
                        @Override
                        public void onWatchAdClick() {
                            // Same fallback as the direct path; the target can still be null if no
                            // faces exist, and it is passed as is.
                            if (mTargetFilePath == null && mFaceList.size() > 1) {
                                mTargetFilePath = mFaceList.get(1).getImagePath();
                            }
                            EditAIPortraitsActivity.start(AIPortraitsPreActivity.this, mStyleItem, mTargetFilePath);
                            // getWatchAdCount increments and stores the daily count, so the event
                            // logs the count including this click.
                            EasyTracker.getInstance().sendEvent("CLK_WhatAdsToSwap", new EasyTracker.EventParamBuilder()
                                    .add("clk_time", getWatchAdCount()).build());
                        }

                        @Override
                        public void onUpgradeProClick() {
                            // Opens the upgrade page with the base context rather than the
                            // activity.
                            ShowProLicenseUpgradeUtils.openProLicensePage(getBaseContext(), ProLicenseBannerType.CARTOON, "ai_portraits", true);
                            EasyTracker.getInstance().sendEvent("CLK_UpgradeToSwap", null);
                        }

                        @Override
                        public void onCancel() {
                            EasyTracker.getInstance().sendEvent("CLK_CloseProSwapDialog", null);
                        }
                    });
                    return;
                }
                if (mTargetFilePath == null && mFaceList.size() > 1) {
                    mTargetFilePath = mFaceList.get(1).getImagePath();
                }
                EditAIPortraitsActivity.start(this, mStyleItem, mTargetFilePath);
            }
        }
    }

    private void setImmerseStyle() {
        getWindow().setStatusBarColor(Color.BLACK);
        getWindow().setNavigationBarColor(Color.BLACK);
        View decorView = getWindow().getDecorView();
        // Zero clears any system UI visibility flags set before, keeping normal bars that the
        // lines above made black.
        int options = 0;
        decorView.setSystemUiVisibility(options);
    }


    /**
     * The cropped bitmap is written as a JPEG temp file in the AI portrait folder; only a
     * non-empty result path adds a face.
     */
    private void showCropFragment(String path) {
        AIPortraitsCropFragment fragment = AIPortraitsCropFragment.newInstance(path);
        fragment.setListener(bitmap -> ImageCompressionUtils.createTempFileUsedByNormalFeature(bitmap, PathHelper.getAIPortraitDir().getAbsolutePath(), Bitmap.CompressFormat.JPEG, new CompressionBitmapListener() {
            @Override
            public void compressImageCompleted(String filePath) {
                if (!TextUtils.isEmpty(filePath)) {
                    // Trimmed before inserting so the list never goes past the limit once the new
                    // face is in.
                    dealFaceListToLimit();
                    // New faces go right after the placeholder, so the newest appears first and
                    // becomes the selected target.
                    mFaceList.add(1, new FaceTagInfo(filePath, "", UUID.randomUUID().toString(), System.currentTimeMillis(), true));
                    selectTag(1);
                    mTargetFilePath = filePath;
                    // The adapter update is posted to the UI thread, as the compression callback
                    // may not run on it.
                    ThreadUtils.runOnUiThread(() -> mChooseAdapter.setData(mFaceList));
                    setBtnUsable(true);
                    // Saves the whole current list, placeholder included, through
                    // SaveTagPhotoTask.
                    savePhotoToJsonFile(mFaceList);
                    // After the first added face the bubble flag is cleared for good, so
                    // showBubbleIfNeed stops showing it.
                    ConfigHost.setBubbleFirstShow(AIPortraitsPreActivity.this, false);
                    mTvBubble.setVisibility(View.GONE);
                    EasyTracker.getInstance().sendEvent("ACT_SuccessAddSwapFace", null);
                }
            }

            @Override
            public void compressImageFailed() {
            }
        }));
        fragment.showSafely(this, "AIPortraitsCropFragment");
    }

    private void savePhotoToJsonFile(List<FaceTagInfo> faceList) {
        SaveTagPhotoTask task = new SaveTagPhotoTask(faceList);
        // run() is called directly, so saving happens on the calling thread, not in the
        // background.
        task.run();
    }

    private void dealFaceListToLimit() {
        // Drops the oldest face at the end of the list, since newer faces are inserted at index 1.
        if (mFaceList.size() > MAX_FACE_LIST_NUMBER) {
            //delete last face image
            mFaceList.remove(mFaceList.size() - 1);
        }
    }


    /**
     * Resets the stored count to 0 when the last watch was on another day, then increments and
     * stamps the time: last watch yesterday with count 4 returns 1, while a count of 2 today
     * returns 3.
     */
    private int getWatchAdCount() {
        boolean isSameDay = TimeUtils.isOneDay(System.currentTimeMillis(), ConfigHost.aiYearBookLastWatchAdTime(this));
        if (!isSameDay) {
            //new day
            ConfigHost.setAIYearBookWatchADCount(this, 0);
        }
        ConfigHost.setAIYearBookWatchADCount(this, ConfigHost.getAIYearBookWatchADCount(this) + 1);
        ConfigHost.setAiYearBookLastWatchAdTime(this, System.currentTimeMillis());

        return ConfigHost.getAIYearBookWatchADCount(this);
    }
}
