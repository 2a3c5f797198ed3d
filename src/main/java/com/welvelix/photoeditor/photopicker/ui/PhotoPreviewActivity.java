/*
 * Full-screen pager for browsing photos, either from an album or from the current selection, where
 * the user can select or deselect the shown photo and see the selected photos in a strip. Data
 * comes from the launch intent in initData, which must run before initView because the views are
 * sized and scrolled from mPhotoList and mIndex. The paging list, the selection strip and the
 * counters all read and write the shared static selection in Result, and each change goes through
 * updateSelectData to refresh the strip, the messages and the Next button. Tapping a photo toggles
 * the top and bottom bars, and a banner ad with a placeholder is shown unless the user holds a pro
 * licence.
 */
package com.welvelix.photoeditor.photopicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.core.Ads;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.appmodules.utils.UIModeUtils;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.PhotoSingleSelectedChangeEvent;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.photopicker.models.album.AlbumModel;
import com.welvelix.photoeditor.photopicker.result.Result;
import com.welvelix.photoeditor.photopicker.ui.adapter.PhotoSelectorPreviewAdapter;
import com.welvelix.photoeditor.photopicker.ui.adapter.PhotosPreviewAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PhotoPreviewActivity
        extends PCBaseActivity
        implements PhotosPreviewAdapter.OnClickListener, View.OnClickListener, PhotoPreviewFragment.OnPreviewFragmentClickListener {

    /**
     * Length in milliseconds of the fade used when the bars are hidden.
     */
    private static final int UI_ANIMATION_DELAY = 300;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * activity, which is the main thread; show posts to it and hide cancels a pending post.
     */
    private final Handler mHideHandler = new Handler();
    /**
     * Brings the bars back after show. In single-pick mode only the top bar returns, because
     * initView hid the select button and the bottom bar for that mode.
     */
    private final Runnable mShowPart2Runnable = new Runnable() {
        @Override
        public void run() {
            mTopBar.setVisibility(View.VISIBLE);
            if (!mIsFromSingle) {
                mBottomBar.setVisibility(View.VISIBLE);
                mSelect.setVisibility(View.VISIBLE);
            }
        }
    };

    private final ArrayList<Photo> mPhotoList = new ArrayList<>();
    /**
     * Index of the page currently snapped into view. It starts equal to mIndex, so the first snap
     * onto the starting page is not reported as a change.
     */
    private int mLastPosition = -1;
    private RecyclerView mPhotosRecyclerView;

    private View mTopBar;
    private View mSelect;
    private TextView mNext;
    private View mBottomBar;
    private TextView mTotalNumber;

    private TextView mSelectedMessage;
    private TextView mSelectedCount;
    private TextView mTipMessage;
    private RecyclerView mPreviewRecyclerView;
    private PhotoSelectorPreviewAdapter mPreviewAdapter;
    private PagerSnapHelper mPagerSnapHelper;
    private LinearLayoutManager mLinearLayoutManager;
    private boolean mVisible;
    private int mIndex;
    /**
     * Read once when the activity is built. When only one photo may be picked, the select button
     * replaces the current pick instead of adding to the selection.
     */
    private final boolean mIsSingle = Setting.count == 1;
    private boolean mIsFromSingle;

    private FrameLayout mAdsContainer;
    private Ads.BannerAdPresenter mBannerAdPresenter;
    private View mBannerAdsPlaceholderView = null;

    /**
     * Called by the selection strip with a position inside Result, not inside mPhotoList.
     */
    private final PhotoSelectorPreviewAdapter.OnClickListener mOnClickListener = position -> {
        Result.removePhoto(position);
        updateSelectData();
    };

    /**
     * Album item index -1 means the pager shows the current selection instead of an album; request
     * code 13 is what the caller sees in its result callback.
     */
    public static void start(Activity activity, int albumItemIndex, int photoIndex, boolean isSingle) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra("keyOfPreviewAlbumItemIndex", albumItemIndex);
        intent.putExtra("keyOfPreviewPhotoIndex", photoIndex);
        intent.putExtra("keyOfPreviewIsSingle", isSingle);
        activity.startActivityForResult(intent, 13);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);

        UIModeUtils.applyNavBarLightMode(this);

        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so a licence gained while this screen was paused hides the
        // banner on return.
        if (ProLicenseController.getInstance(this).isPro()) {
            mAdsContainer.setVisibility(View.GONE);
        } else {
            if (mBannerAdPresenter != null) {
                mBannerAdPresenter.resume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.pause();
        }
    }


    @Override
    public void onPhotoClick() {
        toggle();
    }

    @Override
    public void onPhotoScaleChanged() {
        if (mVisible) {
            hide();
        }
    }

    @Override
    public void onBackPressed() {
        doBack();
    }

    /**
     * Back and the back button both report keyOfPreviewClickDone as false, so the caller can tell
     * leaving apart from pressing Next; both still set RESULT_OK.
     */
    private void doBack() {
        Intent intent = new Intent();
        intent.putExtra("keyOfPreviewClickDone", false);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initData() {
        Intent data = getIntent();
        int index =
                data.getIntExtra("keyOfPreviewAlbumItemIndex", 0);
        mPhotoList.clear();
        // A copy of the selection is taken, so later removals from Result do not shift the pages
        // being browsed.
        if (index == -1) {
            mPhotoList.addAll(Result.photos);
        } else {
            mPhotoList.addAll(AlbumModel.getInstance().getCurrAlbumItemPhotos(index));
        }
        mIndex = data.getIntExtra("keyOfPreviewPhotoIndex", 0);
        mIsFromSingle = data.getBooleanExtra("keyOfPreviewIsSingle", false);
        mLastPosition = mIndex;
        mVisible = true;
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        findViewById(R.id.iv_photo_select).setOnClickListener(this);

        mTopBar = findViewById(R.id.m_top_bar_layout);
        mSelect = findViewById(R.id.iv_photo_select);
        mBottomBar = findViewById(R.id.m_bottom_bar);
        mTotalNumber = findViewById(R.id.tv_number);
        mNext = findViewById(R.id.tv_next);
        // In single-pick mode Next is shown from the start and is never hidden again, because
        // shouldShowMenuNext only hides it when mIsFromSingle is false.
        if (mIsFromSingle) {
            mNext.setVisibility(View.VISIBLE);
            mSelect.setVisibility(View.GONE);
            mBottomBar.setVisibility(View.GONE);
        }
        mSelectedMessage = findViewById(R.id.tv_current_selected);
        mSelectedCount = findViewById(R.id.tv_count_selected);
        mTipMessage = findViewById(R.id.tv_message);
        findViewById(R.id.iv_photo_selector_empty).setVisibility(View.GONE);
        findViewById(R.id.iv_photo_selector_fold).setVisibility(View.GONE);

        initRecyclerView();
        initPreview();
        shouldShowMenuNext();
        updateSelectData();

        findViewById(R.id.rl_shrink).setVisibility(View.GONE);
        findViewById(R.id.rl_expand).setVisibility(View.VISIBLE);

        mAdsContainer = findViewById(R.id.ads_bottom_card_container);
        loadBannerAds();
    }


    private void loadBannerAds() {
        if (ProLicenseController.getInstance(this).isPro()) {
            mAdsContainer.setVisibility(View.GONE);
            return;
        }

        loadAndShowBannerAdIfNeeded();
    }


    private void loadAndShowBannerAdIfNeeded() {
        // The placeholder is added only when the container is hidden and no placeholder exists
        // yet, so repeated calls don't stack placeholders; the real ad is requested in every case.
        if (mAdsContainer.getVisibility() != View.VISIBLE) {
            if (mBannerAdsPlaceholderView == null) {
                mAdsContainer.setVisibility(View.VISIBLE);

                View processAdsPlaceholderView = LayoutInflater.from(this).inflate(R.layout.view_edit_banner_placeholder, null);
                processAdsPlaceholderView.setOnClickListener(v -> {
                    // 点击优化按钮，进入 Pro 会员付费页
                    ShowProLicenseUpgradeUtils.openProLicensePage(this, "preview_photos");
                });

                mAdsContainer.removeAllViews();
                mAdsContainer.addView(processAdsPlaceholderView);
                mBannerAdsPlaceholderView = processAdsPlaceholderView;
            }
        }
        loadNormalBannerAds();
    }

    private void loadNormalBannerAds() {
        // The presenter is kept for pause, resume and destroy in the lifecycle methods; when the
        // ad shows, the callback removes the placeholder so only the ad remains.
        mBannerAdPresenter = Ads.getInstance().showBannerAd(this,
                mAdsContainer,
                "B_ImagePreviewTopBanner",
                new Ads.ShowBannerAdCallback() {

                    @Override
                    public void onAdShowed() {
                        if (mAdsContainer != null && mBannerAdsPlaceholderView != null) {
                            mAdsContainer.removeView(mBannerAdsPlaceholderView);
                            mBannerAdsPlaceholderView = null;
                        }
                    }
                });
    }

    private void initRecyclerView() {
        mPhotosRecyclerView = findViewById(R.id.rv_photos);
        PhotosPreviewAdapter mAdapter = new PhotosPreviewAdapter(this, mPhotoList, this);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mPhotosRecyclerView.setLayoutManager(mLinearLayoutManager);
        mPhotosRecyclerView.setAdapter(mAdapter);
        // Scrolling happens before the snap helper is attached so the pager opens on the requested
        // photo.
        mPhotosRecyclerView.scrollToPosition(mIndex);
        mPagerSnapHelper = new PagerSnapHelper();
        mPagerSnapHelper.attachToRecyclerView(mPhotosRecyclerView);
        mPhotosRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on every scroll state change, but work is done only when the snapped page
                // differs from mLastPosition. For example, swiping from index 2 to index 3 posts
                // an event with 3 and sets the counter to 4 of mPhotoList.size().
                View view = mPagerSnapHelper.findSnapView(mLinearLayoutManager);
                if (view != null) {
                    int position = mLinearLayoutManager.getPosition(view);
                    if (mLastPosition != position) {
                        mLastPosition = position;
                        EventBus.getDefault()
                                .post(new PhotoSingleSelectedChangeEvent(mLastPosition));
                        mTotalNumber.setText(getString(R.string.preview_current_number,
                                mLastPosition + 1,
                                mPhotoList.size()));
                        updateSelectData();
                    }
                }
            }
        });
        mTotalNumber.setText(getString(R.string.preview_current_number, mIndex + 1, mPhotoList.size()));
    }

    private void initPreview() {
        mPreviewRecyclerView = findViewById(R.id.rv_preview_selected_photos);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mPreviewRecyclerView.setLayoutManager(mLayoutManager);
        // The strip is bound to the live Result.photos list; updateSelectData passes it again
        // after each change.
        mPreviewAdapter = new PhotoSelectorPreviewAdapter(null, this, Result.photos, mOnClickListener);
        mPreviewRecyclerView.setAdapter(mPreviewAdapter);
    }

    private void toggle() {
        if (mVisible) {
            hide();
        } else {
            show();
        }
    }

    /**
     * The bars fade out and are made GONE at the end of the fade. If show ran during the 300 ms
     * fade, mVisible is true again and the end handler leaves the bars alone.
     */
    private void hide() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mVisible) {
                    return;
                }
                mBottomBar.setVisibility(View.GONE);
                mTopBar.setVisibility(View.GONE);
                mSelect.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        alphaAnimation.setDuration(UI_ANIMATION_DELAY);
        mBottomBar.startAnimation(alphaAnimation);
        mSelect.startAnimation(alphaAnimation);
        mTopBar.startAnimation(alphaAnimation);
        mVisible = false;
        // Cancels a show that was posted but not yet run, so a quick show then hide ends hidden.
        mHideHandler.removeCallbacks(mShowPart2Runnable);
    }

    private void show() {
        mVisible = true;
        mHideHandler.post(mShowPart2Runnable);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.iv_back == i) {
            doBack();
        } else if (R.id.tv_next == i) {
            // In single-pick mode Next also selects the shown photo before closing, so pressing it
            // acts as pick and confirm in one step.
            if (mIsFromSingle) {
                updateSelector();
            }
            Intent intent = new Intent();
            intent.putExtra("keyOfPreviewClickDone", true);
            setResult(RESULT_OK, intent);
            finish();
        } else if (R.id.iv_photo_select == i) {
            updateSelector();
        }
    }

    /**
     * The bounds check skips the action when the list is empty or no page has been snapped yet.
     * When the selection is already full, a limit message is chosen by the media filter and
     * nothing is added.
     */
    private void updateSelector() {
        if (mLastPosition < mPhotoList.size() && mLastPosition >= 0) {
            Photo photo = mPhotoList.get(mLastPosition);
            if (mIsSingle) {
                singleSelector(photo);
                return;
            }
            if (Result.count() == Setting.count) {
                if (Setting.isOnlyVideo()) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.selector_reach_max_video_hint, Setting.count),
                            Toast.LENGTH_SHORT).show();
                } else if (Setting.showVideo) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.selector_reach_max_hint, Setting.count),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.selector_reach_max_image_hint, Setting.count),
                            Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // A return of 0 refreshes the screen; -2 is reported with the video limit message and
            // -1 with the image limit message, and any other value is ignored.
            int result = Result.addPhoto(photo);
            if (result == 0) {
                updateSelectData();
            } else if (result == -2) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.selector_reach_max_video_hint, Setting.videoCount),
                        Toast.LENGTH_SHORT).show();
            } else if (result == -1) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.selector_reach_max_image_hint, Setting.pictureCount),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Keeps at most one selected photo by comparing paths. With A selected, selecting A again
     * removes it and leaves nothing selected, while selecting B removes A at index 0 and adds B.
     */
    private void singleSelector(Photo photo) {
        if (!Result.isEmpty()) {
            if (Result.getPhotoPath(0).equals(photo.path)) {
                Result.removePhoto(photo);
            } else {
                Result.removePhoto(0);
                Result.addPhoto(photo);
            }
        } else {
            Result.addPhoto(photo);
        }
        updateSelectData();
    }

    /**
     * In fixed mode Next appears only once the selection count equals Setting.count; in free mode
     * it appears as soon as anything is selected. Otherwise it is hidden, except in single-pick
     * mode.
     */
    private void shouldShowMenuNext() {
        if (!Setting.selectPhotoFree) {
            if (Result.count() == Setting.count) {
                showNextContainerIfNeeded();
            } else if (!mIsFromSingle) {
                hideNextContainerIfNeeded();
            }
        } else {
            if (!Result.isEmpty()) {
                showNextContainerIfNeeded();
            } else if (!mIsFromSingle) {
                hideNextContainerIfNeeded();
            }
        }
    }

    private void showNextContainerIfNeeded() {
        // The scale-in runs only when the button was GONE, so repeated calls while it is visible
        // don't restart the animation.
        if (View.GONE == mNext.getVisibility()) {
            ScaleAnimation scaleAnimator = new ScaleAnimation(0f, 1F, 0f, 1F);
            scaleAnimator.setDuration(200);
            mNext.startAnimation(scaleAnimator);
        }
        mNext.setVisibility(View.VISIBLE);
    }

    private void hideNextContainerIfNeeded() {
        // The scale-out runs only when the button is visible; the button is set to GONE right
        // away, so the animation plays on a view that is already leaving.
        if (mNext.getVisibility() == View.VISIBLE) {
            ScaleAnimation scaleAnimator = new ScaleAnimation(1F, 0F, 1F, 0F);
            scaleAnimator.setDuration(200);
            mNext.startAnimation(scaleAnimator);
        }
        mNext.setVisibility(View.GONE);
    }

    /**
     * Maps a position in the selection strip to a page in the pager by matching paths and uses the
     * first match. If the selected photo is not in this list, for example one picked from another
     * album, nothing changes.
     */
    @Override
    public void onPreviewPhotoClick(int position) {
        String path = Result.getPhotoPath(position);
        for (int i = 0; i < mPhotoList.size(); i++) {
            if (TextUtils.equals(path, mPhotoList.get(i).path)) {
                mPhotosRecyclerView.scrollToPosition(i);
                mLastPosition = i;
                mTotalNumber.setText(getString(R.string.preview_current_number,
                        mLastPosition + 1,
                        mPhotoList.size()));
                updateSelectData();
                break;
            }
        }
    }

    /**
     * Refreshes every view that depends on the selection: the Next button, the tip shown only when
     * nothing is selected, the strip and the count messages.
     */
    private void updateSelectData() {
        shouldShowMenuNext();
        if (Result.photos.isEmpty()) {
            mTipMessage.setText(Setting.selectTipMessage);
        } else {
            // Scrolls the strip to its last entry, which makes the newest pick visible.
            mPreviewRecyclerView.smoothScrollToPosition(Result.photos.size() - 1);
            mTipMessage.setText("");
        }
        mPreviewAdapter.setData(Result.photos);
        if (Setting.selectPhotoFree) {
            mSelectedMessage.setText(getString(R.string.msg_photo_selected_info_free, Setting.minCount, Setting.count));
        } else {
            mSelectedMessage.setText(getString(R.string.msg_photo_selected_info_fixed, Setting.count));
        }
        mSelectedCount.setText(getString(R.string.msg_current_selected_photo_count, Result.count()));
    }
}
