/*
 * Shows a preview screen for an AI portrait style: a ViewPager of style cards that opens on the
 * chosen style, and a horizontal strip of saved face photos whose first entry is an "add face"
 * slot. initData loads the faces asynchronously. Adding a photo runs through the photo selector,
 * onActivityResult and a crop fragment; the cropped JPEG is then inserted at index 1, saved and
 * selected. mStyleItem and mTargetFilePath hold the current style and face, and the start button
 * passes both to EditAIPortraitsActivity, through a watch-ad dialog when the style is pro and the
 * user is not. Leaving the screen may first show an interstitial ad.
 */
package com.minebex.editor.aitools.faceswap.view;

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
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.util.CollectionUtils;
import com.minebex.editor.R;
import com.minebex.editor.aitools.faceswap.CardTransformer;
import com.minebex.editor.aitools.faceswap.adapter.ChooseFaceAdapter;
import com.minebex.editor.aitools.faceswap.adapter.ViewPagerAdapter;
import com.minebex.editor.aitools.faceswap.dialog.WatchAdDialog;
import com.minebex.editor.aitools.faceswap.fragment.AIPortraitsCropFragment;
import com.minebex.editor.aitools.faceswap.model.FaceTagInfo;
import com.minebex.editor.aitools.faceswap.model.StyleItem;
import com.minebex.editor.aitools.faceswap.task.LoadTagDataTask;
import com.minebex.editor.aitools.faceswap.task.SaveTagPhotoTask;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;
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

/**
 * 页面介绍：AI写真预览页
 */
public class AIPortraitsPreActivity extends PCBaseActivity implements View.OnClickListener {

    private static final String KEY_STYLE_ITEM = "styleItem";
    private static final String KEY_STYLE_ITEM_LIST = "styleItemList";
    private static final String KEY_CATEGORY_NAME = "categoryName";
    private static final String DIALOG_WATCH_AD = "dialog_watch_ad";
    /**
     * Cap used by dealFaceListToLimit. It is compared with the full list size, which includes the
     * add-face slot at index 0.
     */
    private static final int MAX_FACE_LIST_NUMBER = 5;
    private TextView mTvBubble;
    /**
     * Static, so one value is shared by all instances; each onCreate overwrites it from the
     * intent.
     */
    private static String mCategoryName;

    private StyleItem mStyleItem;
    private RelativeLayout mRlBtn;
    private TextView mBtnText;

    private ChooseFaceAdapter mChooseAdapter;

    /**
     * Request code given to the photo selector and matched in onActivityResult.
     */
    private static final int KEY_REQUEST_CODE_PORTRAITS_PHOTO = 0x100;

    private static int mLastSelectedPos = -1;
    private static final String TAG = "FacePreShowFragment";
    private List<StyleItem> mStyleItems = new ArrayList<>();
    /**
     * Image path of the face sent to the editor, null until a face exists. While it is null and a
     * face exists, onResume and the start button fall back to index 1, the first real face.
     */
    private String mTargetFilePath;
    private RecyclerView rvSelectPhoto;

    /**
     * 多张人脸照片
     */
    private final List<FaceTagInfo> mFaceList = new ArrayList<>();
    /**
     * Latest scale animation on the start button, replaced on each setBtnUsable(true) and disposed
     * in onDestroy.
     */
    protected ObjectAnimator mAnimator;

    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList of Parcelable items.
     */
    public static void start(Activity activity, StyleItem styleItem, List<StyleItem> styleItemList, String categoryName) {
        Intent intent = new Intent(activity, AIPortraitsPreActivity.class);
        intent.putParcelableArrayListExtra(KEY_STYLE_ITEM_LIST, (ArrayList<? extends Parcelable>) styleItemList);
        intent.putExtra(KEY_CATEGORY_NAME, categoryName);
        intent.putExtra(KEY_STYLE_ITEM, styleItem);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_show_pre_show);
        Intent intent = getIntent();
        // The extras are read before initView, which needs the title, the style image and the
        // pager list.
        if (intent != null) {
            mCategoryName = intent.getStringExtra(KEY_CATEGORY_NAME);
            mStyleItem = intent.getParcelableExtra(KEY_STYLE_ITEM);
            mStyleItems = intent.getParcelableArrayListExtra(KEY_STYLE_ITEM_LIST);
        }
        setImmerseStyle();
        initView();
        initData();
        // Registers the "I_PreReturn" interstitial scene that showInterstitialAdIfNeeded checks on
        // the way out.
        AdsInterstitialHelper.enterScene("I_PreReturn");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; a result with no data or no photo extra is ignored.
        if (requestCode == KEY_REQUEST_CODE_PORTRAITS_PHOTO) {
            if (data != null) {
                Photo photo = data.getParcelableExtra("customerStickerCutout");
                if (photo != null) {
                    showCropFragment(photo.path);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Disables the button first and re-enables it only when a face path is known, so on return
        // the button state matches mTargetFilePath.
        setBtnUsable(false);
        // Index 0 is the add slot, so a size above 1 means at least one real face is present.
        if (mTargetFilePath == null && mFaceList.size() > 1) {
            mTargetFilePath = mFaceList.get(1).getImagePath();
        }
        if (mTargetFilePath != null) {
            setBtnUsable(true);
        }
        showBubbleIfNeed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        AnimationUtils.disposeScaleAnimation(mAnimator);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called; leaving always goes through the ad check, which finishes the
        // activity itself.
        showInterstitialAdIfNeeded();
    }

    private void initView() {
        mRlBtn = findViewById(R.id.rl_btn);
        mRlBtn.setOnClickListener(this);
        ImageView back = findViewById(R.id.iv_back);
        back.setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(mCategoryName);
        ImageView ivImage = findViewById(R.id.iv_image);
        if (mStyleItem != null) {
            Glide.with(this).load(mStyleItem.getImagePath()).placeholder(R.drawable.ic_vector_explore_preview_placeholder).into(ivImage);
        }
        mBtnText = findViewById(R.id.tv_btn_start);
        mTvBubble = findViewById(R.id.tv_bubble);
        rvSelectPhoto = findViewById(R.id.rv_choose_face);
        rvSelectPhoto.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mChooseAdapter = new ChooseFaceAdapter(this);
        // Position 0 opens the photo selector. Any other position makes that face the target,
        // marks it selected and enables the button. Every tap hides the bubble hint.
        mChooseAdapter.setListener((pos, targetFilePathTmp) -> {
            EasyTracker.getInstance().sendEvent("CLK_AddFaceButton", null);
            mLastSelectedPos = pos;
            Log.d(TAG, "position: " + mLastSelectedPos);
            String targetFilePath = mFaceList.get(pos).getImagePath();
            if (pos == 0) {
                selectPhoto();
            } else {
                mTargetFilePath = targetFilePath;
                selectTag(pos);
                setBtnUsable(true);
                // A full refresh makes the adapter redraw the selection flags set by selectTag.
                mChooseAdapter.notifyDataSetChanged();
            }
            mTvBubble.setVisibility(View.GONE);
        });
        rvSelectPhoto.setAdapter(mChooseAdapter);
        initViewPager();
        // Hidden first and shown again only while the first-show flag is set; showCropFragment
        // clears that flag once a face is added.
        mTvBubble.setVisibility(View.GONE);
        showBubbleIfNeed();
    }

    private void showBubbleIfNeed() {
        // 引导首次显示
        if (ConfigHost.getBubbleFirstShow(this)) {
            mTvBubble.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选择照片
     */
    private void selectPhoto() {
        // Sets the shared image engine the selector uses to load images, then opens it for a
        // result.
        Setting.imageEngine = GlideEngine.getInstance();
        PhotosSingleSelectorActivity.start(this, true, true, KEY_REQUEST_CODE_PORTRAITS_PHOTO);
    }

    /**
     * 设置ViewPager
     */
    private void initViewPager() {
        ViewPager pager = findViewById(R.id.vp_pre_image);
        pager.setAdapter(new ViewPagerAdapter(this, mStyleItems));
        pager.setClipChildren(false);
        // With clipping off, neighbouring cards can draw outside the current page, 20 pixels
        // apart, so CardTransformer can show them.
        pager.setPageMargin(20);
        // Opens on the card whose id matches the launching style. findPosWithStyleList returns -1
        // when there is no style or no match.
        pager.setCurrentItem(findPosWithStyleList());
        pager.setPageTransformer(true, new CardTransformer());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping changes the style the start button will generate with.
                mStyleItem = mStyleItems.get(position);
                EasyTracker.getInstance().sendEvent("ACT_SwapToCheckTemplate", null);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Matches by id rather than by reference, because the single style and the list are unparceled
     * separately into distinct objects. Example: ids [3, 7, 9] and a style with id 7 give 1.
     */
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
        // Cleared before the load so the strip shows no stale entries.
        mFaceList.clear();
        LoadTagDataTask task = new LoadTagDataTask();
        task.setListener(new LoadTagDataTask.OnTaskListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(List<FaceTagInfo> styleItemList) {
                // The callback may arrive after the user has left, so the views are not touched
                // then.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (styleItemList != null && !styleItemList.isEmpty()) {
                    mFaceList.clear();
                    mFaceList.addAll(styleItemList);
                    // Keeps a path that was already chosen; otherwise it defaults to the first
                    // loaded face, which moves to index 1 once the add slot is inserted.
                    if (mTargetFilePath == null) {
                        mTargetFilePath = styleItemList.get(0).getImagePath();
                    }
                }
                // The add slot is inserted even when loading returned nothing, so the strip always
                // offers it.
                mFaceList.add(0, new FaceTagInfo("", getString(R.string.text_tag_add_face)));
                mChooseAdapter.setData(mFaceList);
                if (!CollectionUtils.isEmpty(mFaceList)) {
                    if (mFaceList.size() > 1) {
                        selectTag(1);
                        setBtnUsable(true);
                    }
                }
            }

            @Override
            public void onFailure() {
            }
        });
        AsyncTaskHighPriority.executeParallel(task);
        // Disables the button while the faces load; onComplete enables it again when at least one
        // face exists.
        setBtnUsable(false);
    }

    /**
     * 设置按钮是否可用
     *
     * @param usable 是否可用
     */
    private void setBtnUsable(boolean usable) {
        // Enabled gates clicks, and selected drives the button's state drawable.
        mRlBtn.setEnabled(usable);
        mRlBtn.setSelected(usable);
        if (usable) {
            mBtnText.setTextColor(Color.WHITE);
            // Each enable builds and starts a new animator, and the field keeps only the newest
            // one.
            mAnimator = AnimationUtils.getScaleAnimation(mRlBtn, 0.9f, 0.9f, 1000);
            mAnimator.start();
            // With a face ready, the strip is aligned to the start edge; when the button is
            // disabled, the strip is centred.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvSelectPhoto.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvSelectPhoto.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mBtnText.setTextColor(Color.parseColor("#868891"));
        }
    }

    /**
     * Clears every flag and then sets only pos, so at most one entry is selected, and null entries
     * are skipped. pos must be a valid index.
     */
    private void selectTag(int pos) {
        if (!CollectionUtils.isEmpty(mFaceList)) {
            for (int i = 0; i < mFaceList.size(); i++) {
                if (mFaceList.get(i) != null) {
                    mFaceList.get(i).setSelected(false);
                }
            }
            if (mFaceList.get(pos) != null) {
                mFaceList.get(pos).setSelected(true);
            }
        }
    }

    /**
     * Pro users, and sessions with no loaded ad, finish at once; otherwise the activity finishes
     * from the ad's result callback.
     */
    private void showInterstitialAdIfNeeded() {
        if (!ProLicenseController.getInstance(this).isPro()) {
            if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, "I_PreReturn")) {
                AdsInterstitialHelper.showAds(this, "I_PreReturn", result -> finish());
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            showInterstitialAdIfNeeded();
        } else if (id == R.id.rl_btn) {
            if (mStyleItem == null) {
                return;
            }
            EasyTracker.getInstance().sendEvent("CLK_GenerateFaceSwap", new EasyTracker.EventParamBuilder().add("pro", mStyleItem.isPro()).build());
            // Pro styles for non-pro users go through the dialog; every other case opens the
            // editor directly.
            if (mStyleItem.isPro() && !ProLicenseController.getInstance(this).isPro()) {
                WatchAdDialog dialog = WatchAdDialog.newInstance();
                dialog.showSafely(this, DIALOG_WATCH_AD);
                dialog.setListener(new WatchAdDialog.OnDialogListener() {
                    @Override
                    public void onWatchAdClick() {
                        // Same index-1 fallback as onResume. The path stays null if the list holds
                        // only the add slot.
                        if (mTargetFilePath == null && mFaceList.size() > 1) {
                            mTargetFilePath = mFaceList.get(1).getImagePath();
                        }
                        EditAIPortraitsActivity.start(AIPortraitsPreActivity.this, mStyleItem, mTargetFilePath);
                        // getWatchAdCount also increments the stored daily counter, so every tap
                        // here counts once.
                        EasyTracker.getInstance().sendEvent("CLK_WhatAdsToSwap", new EasyTracker.EventParamBuilder().add("clk_time", getWatchAdCount()).build());
                    }

                    @Override
                    public void onUpgradeProClick() {
                        ShowProLicenseUpgradeUtils.openProLicensePage(getBaseContext(), ProLicenseBannerType.CARTOON, "ai_portraits", true);
                        EasyTracker.getInstance().sendEvent("CLK_UpgradeToSwap", null);
                    }

                    @Override
                    public void onCancel() {
                        EasyTracker.getInstance().sendEvent("CLK_CloseProSwapDialog", null);
                    }
                });
            } else {
                if (mTargetFilePath == null && mFaceList.size() > 1) {
                    mTargetFilePath = mFaceList.get(1).getImagePath();
                }
                EditAIPortraitsActivity.start(this, mStyleItem, mTargetFilePath);
            }
        }
    }

    /**
     * 设置沉浸式状态栏
     */
    private void setImmerseStyle() {
        Window window = getWindow();
        window.setStatusBarColor(Color.BLACK);
        window.setNavigationBarColor(Color.BLACK);
        View decorView = window.getDecorView();
        // Resetting the flags to 0 keeps the default bar icon style against the black bars.
        decorView.setSystemUiVisibility(0);
    }

    /**
     * 裁剪所选照片并加入人脸列表
     */
    private void showCropFragment(String path) {
        AIPortraitsCropFragment cropFragment = AIPortraitsCropFragment.newInstance(path);
        // The crop result is compressed to a JPEG in the AI portrait directory. The callback's
        // data is the new file path, and an empty path adds nothing.
        cropFragment.setListener(clipImagePath -> ImageCompressionUtils.createTempFileUsedByNormalFeature(clipImagePath, PathHelper.getAIPortraitDir().getAbsolutePath(), Bitmap.CompressFormat.JPEG, (success, data) -> {
            if (!TextUtils.isEmpty(data)) {
                // The list is trimmed before the insert so it stays within the limit afterwards.
                dealFaceListToLimit();
                // A new face goes at index 1, right after the add slot, so it appears first in the
                // strip and becomes the target.
                mFaceList.add(1, new FaceTagInfo(data, "", UUID.randomUUID().toString(), System.currentTimeMillis(), true));
                selectTag(1);
                mTargetFilePath = data;
                // The adapter update is posted to the UI thread.
                ThreadUtils.runOnUiThread(() -> mChooseAdapter.setData(mFaceList));
                setBtnUsable(true);
                //数据存到本地
                savePhotoToJsonFile(mFaceList);
                // Clearing the flag stops showBubbleIfNeed from showing the hint again.
                ConfigHost.setBubbleFirstShow(this, false);
                mTvBubble.setVisibility(View.GONE);
                EasyTracker.getInstance().sendEvent("ACT_SuccessAddSwapFace", null);
            }
        }));
        cropFragment.showSafely(this, "AIPortraitsCropFragment");
    }

    /**
     * Runs the save task on the calling thread with the whole list, add slot included.
     */
    private void savePhotoToJsonFile(List<FaceTagInfo> fragments) {
        new SaveTagPhotoTask(fragments).run();
    }

    /**
     * 处理图片数量到限定值
     */
    private void dealFaceListToLimit() {
        // Removes at most one entry per call. Example: the add slot plus five faces makes six
        // entries, so the last face is dropped to leave five, and the insert brings it back to
        // six.
        if (mFaceList.size() > MAX_FACE_LIST_NUMBER) {
            mFaceList.remove(mFaceList.size() - 1);
        }
    }

    /**
     * Resets the counter when TimeUtils.isOneDay says the stored last-watch time and now are not
     * the same day. It then increments the counter, stores it with the current time and returns
     * the stored value. Example: a count of 2 from earlier today gives 3; a count of 2 from a
     * previous day resets and gives 1.
     */
    private int getWatchAdCount() {
        if (!TimeUtils.isOneDay(System.currentTimeMillis(), ConfigHost.aiYearBookLastWatchAdTime(this))) {
            ConfigHost.setAIYearBookWatchADCount(this, 0);
        }
        int currentCount = ConfigHost.getAIYearBookWatchADCount(this);
        ConfigHost.setAIYearBookWatchADCount(this, ++currentCount);
        ConfigHost.setAiYearBookLastWatchAdTime(this, System.currentTimeMillis());
        return ConfigHost.getAIYearBookWatchADCount(this);
    }
}
