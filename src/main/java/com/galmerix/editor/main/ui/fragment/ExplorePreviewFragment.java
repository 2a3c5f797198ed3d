/*
 * Shows a single explore template in a preview page: its title, main-function description, usage
 * count, a favorite toggle, a pro badge and before/after images in one of three display modes. The
 * factory packs the item and its category tab into arguments, and onCreateView unpacks them,
 * builds the sliding animator and then binds the views. Favorite state lives in a file read
 * through ExploreFavoriteItemHelper, and the UI reflects it after a background lookup. All delayed
 * work goes through one main-thread handler so that onDestroyView can drop it, and every callback
 * that touches views first checks that the binding still exists.
 */
package com.galmerix.editor.main.ui.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galmerix.editor.R;
import com.galmerix.editor.databinding.ViewExplorePreviewItemBinding;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.fragment.ThinkFragment;
import com.welvelix.lib_guideview.util.ScreenUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.explore.ExploreFavoriteItemHelper;
import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.explore.ExploreItemInfo;
import com.welvelix.photoeditor.explore.ExploreItemPreviewMode;
import com.welvelix.photoeditor.main.business.event.ExploreFavoriteUpdateEvent;

import java.util.List;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;

public class ExplorePreviewFragment extends ThinkFragment {

    private static final ThLog gDebug = ThLog.fromClass(ExplorePreviewFragment.class);

    /**
     * Bundle keys written by newInstance and read back in initData; both sides must use the same
     * constants.
     */
    private static final String KEY_EXPLORER_DATA = "explore_list_data";
    private static final String KEY_EXPLORER_CATEGORY = "explore_category";

    /**
     * Non-null only between onCreateView and onDestroyView. Async callbacks test it to know
     * whether the view still exists.
     */
    private ViewExplorePreviewItemBinding _binding = null;
    private ExploreItemInfo mExploreItemInfo;
    private String mCategory = "";
    private ValueAnimator mSlideComparedAnimator;

    private Context mContext;

    /**
     * Carries the delayed tip hide, the delayed animation start and the bitmap hand-offs, so a
     * single removeCallbacksAndMessages(null) cancels all of them.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Runnable mHideFavoriteTipRunnable;
    private Runnable mStartAnimationRunnable;

    private OnExplorePreviewClickListener mOnListener;

    /**
     * Use this instead of the constructor, so the item and category survive when the system
     * recreates the fragment from its arguments.
     */
    public static ExplorePreviewFragment newInstance(ExploreItemInfo listData, String category) {
        Bundle args = new Bundle();
        args.putString(KEY_EXPLORER_CATEGORY, category);
        args.putParcelable(KEY_EXPLORER_DATA, listData);
        ExplorePreviewFragment fragment = new ExplorePreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = ViewExplorePreviewItemBinding.inflate(inflater, container, false);
        // initData has to run first, because initView returns at once if the item is still null.
        // onAttach has already set mContext, which the animator needs for the screen width.
        initData();
        initView();
        return _binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroyView() {
        // Drops pending tip, animation and bitmap runnables before the binding is nulled, so none
        // of them runs against a dead view.
        mMainHandler.removeCallbacksAndMessages(null);
        stopAnimation();

        if (_binding != null) {
            Glide.with(this).clear(_binding.ivExploreShow);
            Glide.with(this).clear(_binding.ivExploreShowOriginal);
            _binding.tvExploreFavorite.setOnClickListener(null);
            _binding.rlExploreItemUse.setOnClickListener(null);
        }

        // The host has to call setOnListener again if the view is recreated, because clicks are
        // ignored while this is null.
        mOnListener = null;
        _binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        mContext = null;
        super.onDetach();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mExploreItemInfo = bundle.getParcelable(KEY_EXPLORER_DATA);
            mCategory = bundle.getString(KEY_EXPLORER_CATEGORY);
        }

        // The animator is built for every item but is only started in sliding-comparison mode.
        initSlideComparedAnimation();
    }


    private void initView() {
        // If the arguments held no item, the layout stays unbound and no listeners are attached.
        if (mExploreItemInfo == null || mContext == null || _binding == null) {
            return;
        }
        gDebug.d("initView");
        _binding.tvExploreFunctionTitle.setText(mExploreItemInfo.getTitle());

        ExploreFunctionInfo exploreFunction = mExploreItemInfo.getMainFunction();

        if (exploreFunction != null) {
            int resId = exploreFunction.getFunction().getTextRes();
            _binding.tvExploreFunctionDescription.setText(mContext.getString(R.string.text_explore_preview_function_description, mContext.getString(resId)));
        }

        // The raw usage count goes through formatToW. For example, 2500 shows as "2500" and 150000
        // as "15w".
        _binding.tvExploreUseNumber.setText(mContext.getString(R.string.explore_used_number, formatToW(mExploreItemInfo.getUsedNumber())));
        // The tip is visible only while the stored flag says it is still needed. Tapping favorite
        // or the three-second timer in hideFavoriteTipContainer clears that flag.
        _binding.rlFavoriteTipContainer.setVisibility(ConfigHost.isNeedShowFavoriteTip(mContext) ? View.VISIBLE : View.GONE);
        isFavoriteCurrentItem();
        // A missing mode defaults to showing only the after image. The setter takes the constant's
        // name, and the switch then reads back the enum.
        if (mExploreItemInfo.getDisplayMode() == null) {
            mExploreItemInfo.setDisplayMode(ExploreItemPreviewMode.MODE_DISPLAY_AFTER.name());
        }
        switch (mExploreItemInfo.getDisplayMode()) {
            case MODE_DISPLAY_AFTER:
                _binding.ivComparedView.setVisibility(View.GONE);
                _binding.rlExplorePreviewContrastMode.setVisibility(View.VISIBLE);
                _binding.ivExploreShow.setVisibility(View.VISIBLE);
                _binding.cardViewPreviewOriginal.setVisibility(View.GONE);
                Glide.with(mContext).load(mExploreItemInfo.getAfterImageUrl())
                        .placeholder(R.drawable.ic_vector_explore_preview_placeholder)
                        .into(_binding.ivExploreShow);
                break;
            case MODE_CLICK_COMPARISON:
                _binding.ivComparedView.setVisibility(View.GONE);
                _binding.rlExplorePreviewContrastMode.setVisibility(View.VISIBLE);
                _binding.ivExploreShow.setVisibility(View.VISIBLE);
                _binding.cardViewPreviewOriginal.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mExploreItemInfo.getAfterImageUrl())
                        .placeholder(R.drawable.ic_vector_explore_preview_placeholder)
                        .into(_binding.ivExploreShow);
                Glide.with(mContext).load(mExploreItemInfo.getBeforeImageUrl())
                        .placeholder(R.drawable.ic_vector_explore_preview_placeholder)
                        .centerCrop()
                        .into(_binding.ivExploreShowOriginal);
                break;
            case MODE_SLIDING_COMPARISON:
                // Sliding mode swaps the static image layout for the comparison view. Both bitmaps
                // arrive asynchronously, and the divider starts moving after startAnimation's
                // delay.
                _binding.ivComparedView.setVisibility(View.VISIBLE);
                _binding.rlExplorePreviewContrastMode.setVisibility(View.GONE);
                _binding.ivComparedView.setIsSimplePreview(false);
                loadImage(mExploreItemInfo.getBeforeImageUrl(), true);
                loadImage(mExploreItemInfo.getAfterImageUrl(), false);
                startAnimation();
                break;
        }
        _binding.tvExploreFavorite.setOnClickListener(view -> {


            // Any tap on favorite retires the first-time tip for good and turns on the favorites
            // tab.
            ConfigHost.setNeedShowFavoriteTip(mContext, false);
            ConfigHost.setNeedShowFavoriteTAB(mContext, true);
            // The favorites file is parsed here on the UI thread and matched by guid. A match
            // means the item is already a favorite, so the tap removes it; otherwise it is added.
            Optional<ExploreItemInfo> find = ExploreFavoriteItemHelper.parseFavoriteExploreList().stream().filter(info -> info.getGuid().equals(mExploreItemInfo.getGuid())).findFirst();
            if (find.isPresent()) {
                ExploreFavoriteItemHelper.deleteItemToJSONFile(mExploreItemInfo);
            } else {
                // Only adding a favorite is tracked. An item without a main function sends a
                // single space as main_function.
                EasyTracker.getInstance().sendEvent("CLK_LikeExploreTemplete", new EasyTracker.EventParamBuilder().add("main_function", mExploreItemInfo.getMainFunction() == null ? " " : mExploreItemInfo.getMainFunction().getFunction().name()).add("guid", mExploreItemInfo.getGuid()).add("tab", mCategory).build());
                ExploreFavoriteItemHelper.insertItemToJSONFile(mExploreItemInfo);
            }
            // Refreshes the selected state from the file after the write. The lookup runs in the
            // background, so the icon updates a moment later.
            isFavoriteCurrentItem();
            _binding.rlFavoriteTipContainer.setVisibility(ConfigHost.isNeedShowFavoriteTip(mContext) ? View.VISIBLE : View.GONE);
            // Tells other screens that the favorites list changed so they can reload.
            EventBus.getDefault().post(new ExploreFavoriteUpdateEvent());

        });

        _binding.rlExploreItemUse.setOnClickListener(view -> {

            // Tracks the tap even when no listener is set. In this event a missing main function
            // is reported as the text "null".
            EasyTracker.getInstance().sendEvent("CLK_TryExploreTemplete", new EasyTracker.EventParamBuilder().add("main_function", mExploreItemInfo.getMainFunction() != null ? mExploreItemInfo.getMainFunction().getFunction().name() : "null").add("guid", mExploreItemInfo.getGuid()).add("tab", mCategory).build());
            if (mOnListener != null) {
                mOnListener.onStartUseExplore(mExploreItemInfo);
            }
        });
        // The pro badge needs both a non-empty extra-function list and isPro(); if either is
        // missing, the badge is GONE.
        _binding.tvExplorePro.setVisibility(mExploreItemInfo.getExtraFunctions() == null || mExploreItemInfo.getExtraFunctions().isEmpty() || !mExploreItemInfo.isPro() ? View.GONE : View.VISIBLE);
        // Called last, after the tip visibility was set above, so the timer only runs when the tip
        // is actually showing.
        hideFavoriteTipContainer();

    }

    private void initSlideComparedAnimation() {
        // The keyframes take the divider from the left edge to the centre, the right edge, back to
        // the centre and back to 0. On a 1080-pixel-wide screen that is 0, 540, 1080, 540, 0. The
        // sweep ends where it began, so restarting after each 4000 ms pass causes no jump.
        int[] center_value = new int[]{0, ScreenUtils.getScreenWidth(mContext) / 2, ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenWidth(mContext) / 2, 0};
        mSlideComparedAnimator = ValueAnimator.ofInt(center_value);
        mSlideComparedAnimator.setDuration(4000);
        mSlideComparedAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mSlideComparedAnimator.setRepeatMode(ValueAnimator.RESTART);
        mSlideComparedAnimator.addUpdateListener(valueAnimator -> {
            // The animator can outlive the view, so updates after onDestroyView are ignored.
            if (_binding == null) {
                return;
            }
            int currentValue = (int) valueAnimator.getAnimatedValue();
            _binding.ivComparedView.setCenterLinePosition(currentValue);
        });
    }

    private void hideFavoriteTipContainer() {

        if (ConfigHost.isNeedShowFavoriteTip(mContext)) {
            mHideFavoriteTipRunnable = () -> {
                if (_binding == null) {
                    return;
                }
                ConfigHost.setNeedShowFavoriteTip(mContext, false);
                // INVISIBLE keeps the tip's layout space, unlike the GONE used elsewhere. Clearing
                // the flag stops the tip from showing on later items.
                _binding.rlFavoriteTipContainer.setVisibility(View.INVISIBLE);
            };

            mMainHandler.postDelayed(mHideFavoriteTipRunnable, 3000);
        }
    }


    private void isFavoriteCurrentItem() {
        // Parses the favorites file on the shared pool to keep disk work off the UI thread. The
        // guid match drives the selected state of the favorite button.
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            List<ExploreItemInfo> exploreItemInfos = ExploreFavoriteItemHelper.parseFavoriteExploreList();
            Optional<ExploreItemInfo> find = exploreItemInfos.stream().filter(info -> info.getGuid().equals(mExploreItemInfo.getGuid())).findFirst();
            ThreadUtils.runOnUiThread(() -> {

                // The result may arrive after the view is destroyed, and then it is dropped.
                if (_binding == null) {
                    return;
                }
                gDebug.d("current item is favorite = " + find.isPresent());
                _binding.tvExploreFavorite.setSelected(find.isPresent());
            });
        });
    }


    public void setOnListener(OnExplorePreviewClickListener onListener) {
        mOnListener = onListener;
    }

    // Counts of 100000 and more are shown in units of ten thousand ("w")
    private String formatToW(int value) {
        // For example, 123456 becomes 12.3456 and is shown as "12.3w". 120000 is exactly 12.0, so
        // it prints "12w". Because %.1f rounds, 129999 prints "13.0w".
        if (value >= 100000) {
            double tenThousands = value / 10000.0;
            int whole = (int) tenThousands;
            if (tenThousands == whole) {
                return String.format("%dw", whole);
            }
            return String.format("%.1fw", tenThousands);
        }
        return String.valueOf(value);
    }

    public void startAnimation() {
        if (mSlideComparedAnimator == null) {
            return;
        }
        // A run left over from an earlier call is stopped first, so the delayed start begins again
        // from the first keyframe.
        if (mSlideComparedAnimator.isRunning()) {
            mSlideComparedAnimator.end();
            mSlideComparedAnimator.cancel();
        }
        // Every call replaces this field, so stopAnimation can only remove the most recently
        // posted start.
        mStartAnimationRunnable = () -> {
            if (_binding != null) {
                _binding.rlExplorePreviewContrastMode.setVisibility(View.GONE);
                mSlideComparedAnimator.start();
            }
        };
        // Waits 500 ms before hiding the static layout and starting the sweep. The sweep therefore
        // begins after the bitmaps have had a moment to load.
        mMainHandler.postDelayed(mStartAnimationRunnable, 500);
    }

    public void stopAnimation() {
        if (mSlideComparedAnimator == null) {
            return;
        }
        // Removing the pending start matters when stop comes within 500 ms of start; without it
        // the animation would still begin afterwards.
        if (mStartAnimationRunnable != null) {
            mMainHandler.removeCallbacks(mStartAnimationRunnable);
        }
        if (mSlideComparedAnimator.isRunning()) {
            mSlideComparedAnimator.end();
            mSlideComparedAnimator.cancel();
        }
        gDebug.d("stopAnimation isRunning = " + mSlideComparedAnimator.isRunning());
    }


    private void loadImage(String imageURL, boolean isBeforeUrl) {
        // Each call loads one bitmap, and the flag decides whether it becomes the before or the
        // after image. The two loads run independently and may finish in either order.
        Glide.with(this)
                .asBitmap() // 指定为加载Bitmap
                .load(imageURL)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        gDebug.d("onLoadFailed === ");
                        // Returning false lets Glide handle the failure as usual, so the
                        // comparison view simply lacks that bitmap.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                        // Returning false here leaves the resource to Glide's normal target
                        // handling, because no view is left to receive it.
                        if (_binding == null) {
                            return false;
                        }

                        gDebug.d("onResourceReady === ");
                        // submit() calls back on a worker thread, so the view is set on the main
                        // thread.
                        mMainHandler.post(() -> {
                            if (_binding == null) {
                                return;
                            }
                            if (isBeforeUrl) {
                                _binding.ivComparedView.setBeforeBitmap(resource);
                            } else {
                                _binding.ivComparedView.setAfterBitmap(resource);
                            }
                        });
                        // True tells Glide the bitmap has been handled, so it does not deliver it
                        // to the target as well.
                        return true;
                    }
                })
                .submit(); // 使用submit()方法而不是into()
    }

    /**
     * Implemented by the host, which gets the chosen item when the use button is tapped.
     */
    public interface OnExplorePreviewClickListener {
        void onStartUseExplore(ExploreItemInfo exploreItemInfo);
    }
}
