/*
 * Shows the detail page of one explore item: title, function description, use count, a favorite
 * toggle, a use button and a preview picture in one of three display modes. The item and category
 * come from newInstance arguments and are read in onCreateView before initView fills the views.
 * After a restore, onViewStateRestored reloads them from the saved state and runs initView again.
 * The sliding comparison uses an animator built once in initData, started by initView in that mode
 * and ended in onDestroyView. Favorite state is read on a pool thread and applied on the UI
 * thread, and use clicks reach the host through setOnListener.
 */
package com.minebex.editor.main.ui.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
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
import com.minebex.editor.R;
import com.minebex.editor.databinding.ViewExplorePreviewItemBinding;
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

import java.util.Optional;

import org.greenrobot.eventbus.EventBus;

public class ExplorePreviewFragment extends ThinkFragment {

    private static final ThLog gDebug = ThLog.fromClass(ExplorePreviewFragment.class);

    /**
     * These argument keys differ from the keys that onSaveInstanceState writes, so a restore reads
     * the saved state, not the arguments.
     */
    private static final String KEY_EXPLORER_DATA = "explore_list_data";
    private static final String KEY_EXPLORER_CATEGORY = "explore_category";

    /**
     * Non-null only while the view exists; each delayed or background callback below checks it
     * first and does nothing once the view is gone.
     */
    private ViewExplorePreviewItemBinding _binding = null;

    private Context mContext;

    private ExploreItemInfo mExploreItemInfo;

    private OnExplorePreviewClickListener mOnListener;

    /**
     * Sent as the "tab" value of both tracking events; a restore falls back to an empty string,
     * but the argument path keeps null when a null category was passed.
     */
    private String mCategory = "";

    /**
     * 滑动对比动画
     */
    private ValueAnimator mSlideComparedAnimator;


    public static ExplorePreviewFragment newInstance(ExploreItemInfo exploreItemInfo, String category) {
        Bundle args = new Bundle();
        args.putString(KEY_EXPLORER_CATEGORY, category);
        args.putParcelable(KEY_EXPLORER_DATA, exploreItemInfo);
        ExplorePreviewFragment fragment = new ExplorePreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        _binding = ViewExplorePreviewItemBinding.inflate(inflater, container, false);
        // mContext is already set by onAttach at this point, and initSlideComparedAnimation needs
        // it for the screen width.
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
        super.onDestroyView();
        // Ends the comparison animator before the binding is cleared; its update listener also
        // ignores any ticks that come later.
        stopAnimation();
        _binding = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("explore_item_info", mExploreItemInfo);
        outState.putString("category", mCategory);
        gDebug.d("onSaveInstanceState");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            mExploreItemInfo = savedInstanceState.getParcelable("explore_item_info");
            mCategory = savedInstanceState.getString("category", "");
            // initView runs a second time here. It replaces the click listeners, reloads the
            // images and, in sliding mode, restarts the animation; startAnimation ends any running
            // one first.
            initView();
        }
        gDebug.d("onViewStateRestored");
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mExploreItemInfo = arguments.getParcelable(KEY_EXPLORER_DATA);
            mCategory = arguments.getString(KEY_EXPLORER_CATEGORY);
        }

        //处理滑动对比动画
        initSlideComparedAnimation();
    }

    private void initView() {
        // Nothing is filled in without an item, an attached context and a live view.
        if (mExploreItemInfo == null || mContext == null || _binding == null) {
            return;
        }
        gDebug.d("initView");
        _binding.tvExploreFunctionTitle.setText(mExploreItemInfo.getTitle());
        ExploreFunctionInfo exploreFunctionInfo = mExploreItemInfo.getMainFunction();
        if (exploreFunctionInfo != null) {
            int functionStringRes = exploreFunctionInfo.getFunction().getTextRes();
            _binding.tvExploreFunctionDescription.setText(mContext.getString(
                R.string.text_explore_preview_function_description,
                mContext.getString(functionStringRes)));
        }

        // The use count goes through formatToW, so counts of 100000 and above show in units of
        // 10000 with a w suffix.
        _binding.tvExploreUseNumber.setText(mContext.getString(R.string.explore_used_number,
            formatToW(mExploreItemInfo.getUsedNumber())));

        _binding.rlFavoriteTipContainer.setVisibility(
            ConfigHost.isNeedShowFavoriteTip(mContext) ? View.VISIBLE : View.GONE);

        //explore是否收藏过
        isFavoriteCurrentItem();

        if (mExploreItemInfo.getDisplayMode() == null) {
            // The default is written back into the item, so later reads of this item see
            // MODE_DISPLAY_AFTER.
            mExploreItemInfo.setDisplayMode(ExploreItemPreviewMode.MODE_DISPLAY_AFTER);
        }

         //控件可见性控制
        switch (mExploreItemInfo.getDisplayMode()) {
            case MODE_DISPLAY_AFTER -> {
                _binding.ivComparedView.setVisibility(View.GONE);
                _binding.rlExplorePreviewContrastMode.setVisibility(View.VISIBLE);
                _binding.ivExploreShow.setVisibility(View.VISIBLE);
                _binding.cardViewPreviewOriginal.setVisibility(View.GONE);
                Glide.with(mContext).load(
                        mExploreItemInfo.getAfterImageUrl())
                    .placeholder(R.drawable.ic_vector_explore_preview_placeholder)
                    .into(_binding.ivExploreShow);
            }
            // The after image fills the main view, and the before image, center-cropped, fills the
            // original card.
            case MODE_CLICK_COMPARISON -> {
                _binding.ivComparedView.setVisibility(View.GONE);
                _binding.rlExplorePreviewContrastMode.setVisibility(View.VISIBLE);
                _binding.ivExploreShow.setVisibility(View.VISIBLE);
                _binding.cardViewPreviewOriginal.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(
                        mExploreItemInfo.getAfterImageUrl())
                    .placeholder(R.drawable.ic_vector_explore_preview_placeholder)
                    .into(_binding.ivExploreShow);
                Glide.with(mContext).load(
                        mExploreItemInfo.getBeforeImageUrl())
                    .placeholder(R.drawable.ic_vector_explore_preview_placeholder)
                    .centerCrop()
                    .into(_binding.ivExploreShowOriginal);
            }
            // The compared view gets both pictures as bitmaps through loadImage, and the animator
            // sweeps its center line between them; the contrast container is hidden here and again
            // when the animation starts.
            case MODE_SLIDING_COMPARISON -> {
                _binding.ivComparedView.setVisibility(View.VISIBLE);
                _binding.rlExplorePreviewContrastMode.setVisibility(View.GONE);
                _binding.ivComparedView.setIsSimplePreview(false);
                //loadImage
                loadImage(mExploreItemInfo.getBeforeImageUrl(), true);
                loadImage(mExploreItemInfo.getAfterImageUrl(), false);
                //开始动画
                startAnimation();
            }
            default -> {
            }
        }

        //收藏、取消收藏
        _binding.tvExploreFavorite.setOnClickListener(v -> {
            // Any favorite click clears the tip flag and sets the favorite tab flag.
            ConfigHost.setNeedShowFavoriteTip(mContext, false);
            ConfigHost.setNeedShowFavoriteTAB(mContext, true);
            // Membership is decided by matching guid in the saved favorites. A click removes an
            // item that is already saved and adds one that is not, and only adding sends a
            // tracking event.
            Optional<ExploreItemInfo> optional = ExploreFavoriteItemHelper.parseFavoriteExploreList().stream()
                .filter(exploreItemInfo -> exploreItemInfo.getGuid().equals(mExploreItemInfo.getGuid())).findFirst();
            if (optional.isPresent()) {
                ExploreFavoriteItemHelper.deleteItemToJSONFile(mExploreItemInfo);
            } else {
                EasyTracker.getInstance().sendEvent("CLK_LikeExploreTemplete", new EasyTracker.EventParamBuilder()
                    .add("main_function", mExploreItemInfo.getMainFunction() == null ? " " : mExploreItemInfo.getMainFunction().getFunction().name())
                    .add("guid", mExploreItemInfo.getGuid())
                    .add("tab", mCategory)
                    .build());
                ExploreFavoriteItemHelper.insertItemToJSONFile(mExploreItemInfo);
            }
            // The selected state is refreshed from the saved list in the background. The tip hides
            // because its flag is now off, and the posted event tells subscribers that favorites
            // changed.
            isFavoriteCurrentItem();
            _binding.rlFavoriteTipContainer.setVisibility(ConfigHost.isNeedShowFavoriteTip(mContext) ? View.VISIBLE : View.GONE);
            EventBus.getDefault().post(new ExploreFavoriteUpdateEvent());
        });

        //start use
        _binding.rlExploreItemUse.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_TryExploreTemplete", new EasyTracker.EventParamBuilder()
                    .add("main_function", mExploreItemInfo.getMainFunction() != null ? mExploreItemInfo.getMainFunction().getFunction().name() : "null")
                    .add("guid", mExploreItemInfo.getGuid())
                    .add("tab", mCategory)
                .build());
            // With no listener set, the click only sends the tracking event.
            if (mOnListener != null) {
                mOnListener.onStartUseExplore(mExploreItemInfo);
            }
        });


        // The pro badge shows only when the item has at least one extra function and isPro is
        // true; without extra functions it stays hidden whatever isPro returns.
        _binding.tvExplorePro.setVisibility(mExploreItemInfo.getExtraFunctions() == null ||
            mExploreItemInfo.getExtraFunctions().isEmpty() ? View.GONE : mExploreItemInfo.isPro() ? View.VISIBLE : View.GONE);

        //隐藏收藏tip图标
        hideFavoriteTipContainer();
    }

    /**
     * 初始化滑动对比动画
     */
    private void initSlideComparedAnimation() {
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // For a 1080 px screen the values are 0, 540, 1080, 540, 0, so each 4000 ms cycle moves
        // the line from the left edge to the right and back, then restarts from 0.
        mSlideComparedAnimator = ValueAnimator.ofInt(0, screenWidth / 2,
            screenWidth, screenWidth / 2, 0);
        mSlideComparedAnimator.setDuration(4000);
        mSlideComparedAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mSlideComparedAnimator.setRepeatMode(ValueAnimator.RESTART);
        mSlideComparedAnimator.addUpdateListener(animation -> {
            if (_binding == null) {
                return;
            }
            int value = (int) animation.getAnimatedValue();
            _binding.ivComparedView.setCenterLinePosition(value);
        });
    }

    private void hideFavoriteTipContainer() {
        // While the tip flag is set, the tip is switched off after 3000 ms and made INVISIBLE, so
        // it keeps its space; the cleared flag makes later initView calls set it GONE.
        if (ConfigHost.isNeedShowFavoriteTip(mContext)) {
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (_binding == null) {
                    return;
                }
                ConfigHost.setNeedShowFavoriteTip(mContext, false);
                _binding.rlFavoriteTipContainer.setVisibility(View.INVISIBLE);
            }, 3000);
        }
    }

    private void isFavoriteCurrentItem() {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            // The favorites file is read on the pool thread; only the result is posted to the UI
            // thread, where the button is selected if the guid was found.
            Optional<ExploreItemInfo> optional = ExploreFavoriteItemHelper.parseFavoriteExploreList().stream()
                .filter(exploreItemInfo -> exploreItemInfo.getGuid().equals(mExploreItemInfo.getGuid())).findFirst();

            ThreadUtils.runOnUiThread(() -> {
                if (_binding == null) {
                    return;
                }
                gDebug.d("current item is favorite = " + optional.isPresent());
                _binding.tvExploreFavorite.setSelected(optional.isPresent());
            });
        });
    }

    /**
     * Values of 100000 and above are divided by 10000: 300000 gives "30w", 250000 gives "25w",
     * and 99999 stays "99999". String.format uses the default locale, so the decimal separator can
     * vary.
     */
    private String formatToW(int number) {
        if (number >= 100000) {
            double wValue = number / 10000.0;
            // A whole quotient prints without decimals; otherwise one decimal is kept, so 123456
            // becomes 12.3456 and prints as "12.3w".
            if (wValue == (int) wValue) {
                // 如果是整数，去掉小数点
                return String.format("%dw", (int) wValue);
            } else {
                // 否则保留一位小数
                return String.format("%.1fw", wValue);
            }
        } else {
            return String.valueOf(number);
        }
    }


    public void startAnimation() {
        if (mSlideComparedAnimator == null) {
            return;
        }
        if (mSlideComparedAnimator.isRunning()) {
            // end jumps the animator to its final value, 0, so the center line returns to the left
            // edge before the delayed restart.
            mSlideComparedAnimator.end();
            mSlideComparedAnimator.cancel();
        }
        // The restart waits 500 ms and is skipped if the view was destroyed in the meantime; the
        // contrast container is hidden just before the animator starts.
        new Handler().postDelayed(() -> {
            if (_binding != null) {
                _binding.rlExplorePreviewContrastMode.setVisibility(View.GONE);
                mSlideComparedAnimator.start();
            }
        }, 500L);
    }

    public void stopAnimation() {
        if (mSlideComparedAnimator == null) {
            return;
        }
        if (mSlideComparedAnimator.isRunning()) {
            // end leaves the center line at 0, and cancel afterwards finds nothing running, so the
            // log below reports false.
            mSlideComparedAnimator.end();
            mSlideComparedAnimator.cancel();
        }
        gDebug.d("stopAnimation isRunning = " + mSlideComparedAnimator.isRunning());
    }

    private void loadImage(String url, boolean beforeUrl) {
        // The bitmap is loaded with submit rather than into a view, so the listener is the only
        // place where it reaches the compared view.
        Glide.with(mContext)
            .asBitmap()
            .load(url)
            .listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e,
                                            Object model,
                                            @NonNull Target<Bitmap> target,
                                            boolean isFirstResource) {
                    gDebug.d("onLoadFailed === ");
                    // Returning false lets Glide handle the failure as usual; the compared view
                    // keeps whatever bitmap it already had.
                    return false;
                }

                @Override
                public boolean onResourceReady(@NonNull Bitmap resource,
                                               @NonNull Object model,
                                               Target<Bitmap> target,
                                               @NonNull DataSource dataSource,
                                               boolean isFirstResource) {
                    if (_binding == null) {
                        return false;
                    }
                    gDebug.d("onResourceReady === ");
                    // The bitmap is handed over on the UI thread, and the binding is checked again
                    // there because the view can be destroyed before the posted task runs.
                    ThreadUtils.runOnUiThread(() -> {
                        if (_binding == null) {
                            return;
                        }
                        if (beforeUrl) {
                            _binding.ivComparedView.setBeforeBitmap(resource);
                        } else {
                            _binding.ivComparedView.setAfterBitmap(resource);
                        }
                    });
                    // Returning true tells Glide the resource was handled, so the request's own
                    // target is not notified.
                    return true;
                }
            })
            .submit();
    }

    public void setOnListener(OnExplorePreviewClickListener onListener) {
        this.mOnListener = onListener;
    }

    /**
     * The host implements this to start the chosen item when the use button is pressed.
     */
    public interface OnExplorePreviewClickListener {
        void onStartUseExplore(ExploreItemInfo exploreItemInfo);
    }
}
