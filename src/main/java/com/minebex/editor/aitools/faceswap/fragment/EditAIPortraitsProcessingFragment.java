/*
 * Shows a full-screen "processing" dialog over the host activity while image work runs, with
 * progress visuals, ads and a countdown that drives the caller. onCreateView reads the image path
 * and flags from the arguments, then builds the view and starts loading a bottom native ad. Pro
 * users see a simulated progress bar. Other users see a speed-up button and a chain of
 * CountDownTimers that report ticks and a final finish to the OnProcessImageListener. All timers
 * share mCountDownTimer, so only the latest one can be cancelled; onDestroyView stops the
 * animator, both timers and the ad presenter.
 */
package com.minebex.editor.aitools.faceswap.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velvotra.core.Ads;
import com.velvotra.director.NativeAdViewIdsFactory;
import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.minebex.editor.R;
import com.minebex.editor.aitools.faceswap.listener.OnProcessImageListener;
import com.minebex.editor.aitools.faceswap.view.EditAIPortraitsActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.ads.AppNativeAdViewIdsFactory;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.view.MyHorizontalProgressBar;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;

/**
 * 处理图片弹框（底部样式）
 */
public class EditAIPortraitsProcessingFragment extends ThinkDialogFragment.InActivity<EditAIPortraitsActivity> implements DialogInterface.OnKeyListener {

    /**
     * Tick interval in milliseconds for the ad countdowns: one listener onTick call about every
     * 200 ms.
     */
    protected static final int AD_LOADING_ONCE_TIME = 200;
    private static final int ANIMATION_DURATION = 3000;
  	private static final String KEY_IMAGE_PATH = "image_path";
  	private static final String KEY_IS_PRO = "is_pro";
	private static final String KEY_IS_TRY_OTHER = "is_try_other";

    private static Context mContext;
    private ObjectAnimator mObjectAnimator;


    private boolean isPro;
    private boolean isUseMore;//是否是使用其他功能
    /**
     * Starts at -1 so the first animation repeat advances it to 0 and shows the first title.
     */
    protected int mShowIndex=-1;
    /**
     * Current value of the progress bar (max 100); the wait timer increments it in place.
     */
    private int mHorizontalProgress=1;

    protected int [] mTitles=new int[]{//更改标题配置就可以，不用改其余
            R.string.text_reconstructing_details,
       R.string.text_swap_face,
            R.string.text_increasing_quality,
            R.string.text_add_more_pixels,
            R.string.text_sharpening_picture,
    };

    private String mImagePath;

    private LinearLayout mBottomAdsListContainer;
    private Ads.NativeAdPresenter mAdPresenter;
    private FrameLayout mAdContainer;
    private int mContainerWidth;
    protected View mProgressView;
    private TextView mProcessContextText;
    private View mSpeedContainer;
   protected CountDownTimer mCountDownTimer;
   /**
    * Overall wait budget: two 5000 ms phases (half of AD_LOADING_TOTAL_TIME each) plus a final
    * 20000 - 10000 = 10000 ms phase make 20000 ms.
    */
   protected static int AD_LOADING_MAX_TIME = 20 * 1000;
   protected static int AD_LOADING_TOTAL_TIME = 10 * 1000;
   protected OnProcessImageListener mOnProcessImageListener;
   private CountDownTimer mWaitCountDownTimer;
   private MyHorizontalProgressBar mHorizontalProgressBar;

    /**
     * The application context is kept in a static field, not in the bundle.
     */
    public static EditAIPortraitsProcessingFragment newInstance(Context context, String imagePath,boolean isPro,boolean isSwapFaceUsedMore) {
      EditAIPortraitsProcessingFragment fragment = new EditAIPortraitsProcessingFragment();
      Bundle bundle = new Bundle();
      mContext = context.getApplicationContext();
      bundle.putBoolean(KEY_IS_PRO,isPro);
      bundle.putString(KEY_IMAGE_PATH, imagePath);
      bundle.putBoolean(KEY_IS_TRY_OTHER,isSwapFaceUsedMore);
      fragment.setArguments(bundle);
      return fragment;
    }

  @Override
  public void onStart() {
      super.onStart();
      Dialog dialog = getDialog();
      if (dialog != null) {
          Window window = dialog.getWindow();
          if (window == null) {
              return;
          }
          dialog.setCancelable(false);
          // Key events are routed to onKey, because a non-cancelable dialog does not close on back
          // by itself.
          dialog.setOnKeyListener(this);
          WindowManager.LayoutParams params = window.getAttributes();
          params.width = WindowManager.LayoutParams.MATCH_PARENT;
          params.height = WindowManager.LayoutParams.MATCH_PARENT;
          params.gravity = Gravity.BOTTOM;
          window.setAttributes(params);
          BarUtils.setNavBarColor(window, Color.BLACK);
      }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_face_show_processing, container, false);

      Bundle arguments = getArguments();
      if (arguments != null) {
          mImagePath = arguments.getString(KEY_IMAGE_PATH);
          isPro = arguments.getBoolean(KEY_IS_PRO,false);
          isUseMore =arguments.getBoolean(KEY_IS_TRY_OTHER,false);
      }
      // The arguments are read before initView, because initView loads mImagePath with Glide, and
      // the showAd call it may make reads isPro and isUseMore.
      initView(view);
      loadBottomNativeAdsCard();
      return view;
  }
  /**
   * 开始处理进度条的动画
   */
  private void startLoadingAnimator() {
      // Cancels any running animator first, so repeated calls do not leave two infinite animations
      // driving the same view.
      releaseAnimation();
      // Sweeps the progress view from 96 dp left of its start to mContainerWidth (screen width
      // minus 60 dp), so it enters and leaves the track.
      mObjectAnimator = ObjectAnimator.ofFloat(mProgressView, "translationX",
          -SizeUtils.dp2px(16 * 6), mContainerWidth);
      mObjectAnimator.setDuration(ANIMATION_DURATION);
      mObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
      mObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
      mObjectAnimator.setRepeatMode(ValueAnimator.RESTART);
      mObjectAnimator.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationRepeat(Animator animation) {
              // Each 3000 ms cycle shows the next title, wrapping modulo the five entries: -1, 0,
              // 1, 2, 3, 4, 0, and so on.
              mShowIndex+=1;
              mShowIndex=mShowIndex%mTitles.length;
              mProcessContextText.setText(getString(mTitles[mShowIndex]));
          }
      });
      mObjectAnimator.start();
  }

  /**
   * 释放动画
   */
  private void releaseAnimation() {
      // Only a running animator is cancelled; a null or finished one is left alone.
      if(mObjectAnimator != null && mObjectAnimator.isRunning()) {
          mObjectAnimator.cancel();
      }
  }

  @Override
  public void onDestroyView() {
      releaseAnimation();
      if (mCountDownTimer != null) {
          mCountDownTimer.cancel();
      }
      if (mWaitCountDownTimer != null) {
          mWaitCountDownTimer.cancel();
      }
      // The presenter is nulled after destroy so that a later loadBottomNativeAdsCard call is not
      // blocked by its own guard.
      if (mAdPresenter != null) {
          mAdPresenter.destroy();
          mAdPresenter = null;
      }
      super.onDestroyView();
  }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化view和事件
     */
    private void initView(View view) {
        mAdContainer = view.findViewById(R.id.ad_card_container);
        mBottomAdsListContainer = view.findViewById(R.id.ads_list_bottom_card_container);
        // Must be computed before startLoadingAnimator, which uses it as the end of the sweep.
        mContainerWidth=ScreenUtils.getScreenWidth()-SizeUtils.dp2px(60);
        mProgressView = view.findViewById(R.id.progress_view);
        mProcessContextText= view.findViewById(R.id.tv_upload_info);

        ImageView ivImage = view.findViewById(R.id.iv_image);

        LottieAnimationView lottieScanning = view.findViewById(R.id.lottie_scanning);
        lottieScanning.playAnimation();
        lottieScanning.setVisibility(View.VISIBLE);

        mSpeedContainer = view.findViewById(R.id.rl_speed_container);

        Glide.with(this)
            .load(mImagePath)
            .placeholder(R.drawable.ic_vector_explore_preview_placeholder)
            .into(ivImage);
        mSpeedContainer.setOnClickListener((v)
            -> ShowProLicenseUpgradeUtils.openProLicensePage(getContext(), ProLicenseBannerType.CARTOON,
            "SelectBannerPro", true));
        mHorizontalProgressBar = view.findViewById(R.id.horizontal_progress_bar);
        mHorizontalProgressBar.setMax(100);
        mHorizontalProgressBar.setProgress(mHorizontalProgress);
        // This branch uses the live license state, not the isPro argument, which only affects the
        // timer chain inside showAd.
        if(ProLicenseController.getInstance(getContext()).isPro()) {
            showProgressBarAnimation();
            mSpeedContainer.setVisibility(View.GONE);
        }else {
            mSpeedContainer.setVisibility(View.VISIBLE);
            showAd();
        }

        startLoadingAnimator();
    }
    public void showProgressBarAnimation() {

        // The set has no child animations; its end callback is what creates and starts the wait
        // timer.
        AnimatorSet animatorSet = new AnimatorSet();

        // Cancelling here is why showAd calls this before continueShowAds: reversing the order
        // would cancel the newly created timer.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Ticks every 300 ms for 7000 ms, about 23 ticks; adding 3 each time from 1 gives
                // roughly 70 before onFinish jumps the bar to 99.
                mWaitCountDownTimer = new CountDownTimer(7000, 300) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(millisUntilFinished <= 7000){
                                mHorizontalProgressBar.setProgress(mHorizontalProgress+=3);

                        } else {
                                mHorizontalProgressBar.setProgress(mHorizontalProgress+=5);
                        }
                    }

                    @Override
                    public void onFinish() {
                        mHorizontalProgressBar.setProgress(99);
                    }
                };
                mWaitCountDownTimer.start();

            }
        });

      animatorSet.start();
   }

  /**
   * 展示底部-原生广告
   */
  protected void loadBottomNativeAdsCard() {
      if (mBottomAdsListContainer == null) {
          return;
      }
      // An existing presenter means a load was already started, so a second request is skipped.
      if (mAdPresenter != null) {
          return;
      }

      // Fills the ad slot with a placeholder layout until the real ad is ready.
      NativeAdViewIdsFactory.native2().fillWithPlaceholder(getContext(), mAdContainer);

      mAdPresenter = Ads.getInstance().loadNativeAd(this::showBottomNativeAdsCard);
  }

  /**
   * 展示广告
   */
  private void showBottomNativeAdsCard() {
      if(mAdPresenter != null && mAdPresenter.isAdReady()) {
          // On the first successful show, the hidden container is revealed and the placeholder
          // views are removed before the ad is attached.
          if (mBottomAdsListContainer.getVisibility() == View.GONE) {
              mBottomAdsListContainer.setVisibility(View.VISIBLE);
              mAdContainer.removeAllViews();
          }

          mAdPresenter.showAd(mAdContainer, AppNativeAdViewIdsFactory.newBottomNativeAdView().create(),
              "N_ProgressingFace", new Ads.ShowNativeAdCallback() {
                  @Override
                  public void onAdShowed() {
                      // Once an ad is visible, the speed-up button is hidden to make room; on
                      // failure the whole bottom ad area is hidden instead.
                      mSpeedContainer.setVisibility(View.GONE);
                  }

                  @Override
                  public void onAdFailedToShow() {
                      mBottomAdsListContainer.setVisibility(View.GONE);
                  }
              });
      }
  }

  private void showAd() {
      if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            }
            // With isPro, the chain is 5000 ms, then another 5000 ms, then 10000 ms; without it,
            // only the final 10000 ms phase runs.
            if (isPro) {
            mCountDownTimer = new CountDownTimer(AD_LOADING_TOTAL_TIME / 2, AD_LOADING_ONCE_TIME) {
              @Override
              public void onTick(long millisUntilFinished) {
                  if (mOnProcessImageListener != null) {
                      // The first argument is false for the two pre-interstitial phases and true
                      // only in showInterstitialAd, so the listener can tell the phases apart.
                      mOnProcessImageListener.onTick(false,isUseMore);
                  }
              }

              @Override
              public void onFinish() {
                  showProgressBarAnimation();
                  continueShowAds();
              }
          };
          mCountDownTimer.start();
       }else {
                showInterstitialAd(isUseMore);
            }

  }

  /**
   * 继续展示广告
   */
  private void continueShowAds() {
        // start() returns the same timer, so mCountDownTimer holds the running instance and
        // onDestroyView can still cancel it.
        mCountDownTimer = new CountDownTimer(AD_LOADING_TOTAL_TIME / 2, AD_LOADING_ONCE_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mOnProcessImageListener != null) {
                    mOnProcessImageListener.onTick(false,isUseMore);
                }
            }

            @Override
            public void onFinish() {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                showInterstitialAd(isUseMore);
            }
        }.start();
    }
    /**
     * 展示插页广告
     */
    private void showInterstitialAd(boolean isSwapFaceUseOther) {
        // 20000 - 10000 = 10000 ms; when it ends, the listener's onFinish is the only completion
        // signal this dialog sends.
        mCountDownTimer = new CountDownTimer(AD_LOADING_MAX_TIME - AD_LOADING_TOTAL_TIME, AD_LOADING_ONCE_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mOnProcessImageListener != null) {
                    mOnProcessImageListener.onTick(true,isSwapFaceUseOther);
                }
            }

            @Override
            public void onFinish() {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                if (mOnProcessImageListener != null) {
                    mOnProcessImageListener.onFinish();
                }
            }
        }.start();
    }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      //任意按键都会关闭宿主页面
      getHostActivity().finish();
      // Returning false leaves the key event unconsumed, after the host activity has already been
      // told to finish.
      return false;
  }


  public void setOnProcessImageListener(OnProcessImageListener listener) {
    // Timers check for null on every tick, so events fired before this is set are dropped rather
    // than queued.
    this.mOnProcessImageListener = listener;
  }
}
