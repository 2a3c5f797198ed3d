/*
 * Shows a full-screen upgrade offer over ProLicenseUpgradeActivity: a price block for a
 * recommended Sku, a countdown clock, a pulsing buy button and, during a supported festival, a
 * themed header. The Sku and festival data must be set before the view is built, because initView
 * reads them only once; if no festival bean was set, one is loaded from FestivalUtils. A Timer
 * thread lowers mLastTime every second and signals mHandler, which formats the remaining time into
 * the hour, minute and second views. Back, by key or by the back icon, opens ProRetainDialog, and
 * the buy button orders the Sku through the host activity.
 */
package com.galmerix.editor.main.ui.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.galmerix.editor.R;
import com.galmerix.editor.main.ui.ProLicenseUpgradeActivity;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.license.business.model.BillingPeriod;
import com.welvelix.license.business.model.PriceInfo;
import com.welvelix.license.business.model.Sku;
import com.welvelix.license.ui.utils.IabStringUtil;
import com.welvelix.photoeditor.main.ui.activity.PrivacyPolicyActivity;
import com.welvelix.photoeditor.main.utils.AnimationUtils;
import com.welvelix.photoeditor.main.utils.TimeUtils;
import com.welvelix.photoeditor.pro.festival.bean.FestivalBean;
import com.welvelix.photoeditor.pro.festival.utils.FestivalUtils;

import java.text.DecimalFormat;
import java.util.Currency;
import java.util.Timer;
import java.util.TimerTask;

public class ProLicenseRetainFragment extends ThinkDialogFragment.InActivity<ProLicenseUpgradeActivity> implements DialogInterface.OnKeyListener {

    /**
     * The amount the countdown drops on each tick, in milliseconds, matching the one-second timer
     * period.
     */
    private static final int VALUE_UPDATE_TIME = 1000;
    private static final ThLog gDebug = ThLog.createCommonLogger("ProLicenseRetainFragment");

    private final Timer mTimer = new Timer();
    private TextView mHour;
    private TextView mMinute;
    private TextView mSecond;
    private TextView tvDiscount;
    private TextView tvPrice;
    private TextView tvOriginalPrice;
    private ProgressBar mProgressBar;
    private ObjectAnimator mAnimator;
    /**
     * Remaining countdown time in milliseconds. The Timer thread writes it, and mHandler reads it
     * when handling a message.
     */
    private long mLastTime;
    private Sku mRecommendSku;
    private FestivalBean mFestivalBean;
    /**
     * Created with no Looper argument, so messages run on the thread that constructs the fragment.
     * It converts mLastTime to whole seconds and splits them: for example, 3725000 ms gives 3725
     * s, so hour 1, minute 2 and second 5, shown as 01, 02 and 05.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            long time = mLastTime / 1000;
            long hour = (time) / 3600;
            long minute = (time % 3600) / 60;
            long second = time % 60;
            if (mHour != null) {
                String hourText = String.format("%02d", hour);
                mHour.setText(hourText);
            }
            if (mMinute != null) {
                String minuteText = String.format("%02d", minute);
                mMinute.setText(minuteText);
            }
            if (mSecond != null) {
                String secondText = String.format("%02d", second);
                mSecond.setText(secondText);
            }
        }
    };
    /**
     * Runs on the Timer's background thread. It only lowers the count and posts an empty message,
     * leaving all view changes to mHandler.
     */
    private final TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            mLastTime -= VALUE_UPDATE_TIME;
            mHandler.sendEmptyMessage(1);
        }
    };

    public static ProLicenseRetainFragment newInstance() {
        Bundle args = new Bundle();
        ProLicenseRetainFragment fragment = new ProLicenseRetainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A bean supplied through setFestivalBean takes priority. Only when none was set is one
        // read from FestivalUtils, and that result also decides which layout is inflated.
        if (mFestivalBean == null) {
            getFestivalInfo();
        }
        View view;
        // The festival layout is used only within a festival of a supported type. setFestivalInfo
        // later repeats the same check.
        if (shouldShowFestivalLayout()) {
            view = inflater.inflate(R.layout.view_fragment_pro_retain_festival, container, false);
        } else {
            view = inflater.inflate(R.layout.view_fragment_pro_retain, container, false);
        }
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Activity activity = getHostActivity();
        // Registers onKey so the back key is intercepted, and stretches the window to fill the
        // screen in both directions.
        if (dialog != null && activity != null && dialog.getWindow() != null) {
            dialog.setOnKeyListener(this);
            DisplayMetrics outMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void initView(View view) {
        // The back icon opens ProRetainDialog instead of closing this screen.
        view.findViewById(R.id.iv_back).setOnClickListener(view1 -> {
            showRetainDialog();
        });
        RelativeLayout mBtnContainer = view.findViewById(R.id.btn_container);
        view.findViewById(R.id.tv_privacy_policy).setOnClickListener(view1 -> {
            startActivity(new Intent(getHostActivity(), PrivacyPolicyActivity.class));
        });

        tvPrice = view.findViewById(R.id.tv_price);
        tvDiscount = view.findViewById(R.id.tvDiscount);
        tvOriginalPrice = view.findViewById(R.id.tv_revert_tip);
        mProgressBar = view.findViewById(R.id.progress);
        mProgressBar.setVisibility(View.VISIBLE);

        mHour = view.findViewById(R.id.tv_hours);
        mMinute = view.findViewById(R.id.tv_min);
        mSecond = view.findViewById(R.id.tv_seconds);
        // Orders only once a Sku has been supplied; taps before that do nothing.
        mBtnContainer.setOnClickListener(view12 -> {
            ProLicenseUpgradeActivity activity = (ProLicenseUpgradeActivity) getHostActivity();
            if (activity != null) {
                if (mRecommendSku != null) {
                    activity.orderRecommend(mRecommendSku);
                }
            }
        });

        // Scale animation on the buy button down to 0.9 over 1000 ms. It is released in onDestroy.
        mAnimator = AnimationUtils.getScaleAnimation(mBtnContainer, 0.9f, 0.9f, 1000);
        mAnimator.start();

        // Seeds the countdown from TimeUtils. The first tick fires immediately with no delay, so
        // the first value shown is already one second lower.
        mLastTime = TimeUtils.getTodayLastTime();
        mTimer.schedule(mTimerTask, 0, 1000);

        // Price texts are filled only here, so the Sku must be set before the view is created.
        // Until then the progress bar stays visible.
        if (mRecommendSku != null) {
            refreshSku(mRecommendSku);
        }

        NestedScrollView mNestedScrollView = view.findViewById(R.id.nestedScrollView);
        // Posted so the scroll runs after layout, when the content height is known, leaving the
        // view scrolled to the bottom.
        mNestedScrollView.post(() -> mNestedScrollView.fullScroll(View.FOCUS_DOWN));
        setFestivalInfo(view);
    }

    /**
     * Must be called before onCreateView for the prices to appear. The buy button also orders this
     * Sku.
     */
    public void setThinkSku(Sku recommendSku) {
        mRecommendSku = recommendSku;
    }

    /**
     * Reads mRecommendSku for every value; the sku argument only gates the update, together with
     * an attached context. Example: a value of 2.99 with a discount percent of 0.5 gives discount
     * 50, a price of the currency symbol plus 2.99, and an original price of 5.98. A zero percent
     * shows the current price as the original, which avoids dividing by zero. With no billing
     * period, the price, cycle and original price stay empty strings.
     */
    private void refreshSku(Sku sku) {
        Context context = getContext();
        if (sku != null && context != null) {
            mProgressBar.setVisibility(View.GONE);
            String price = "";
            String priceCycle = "";
            String originPrice = "";
            PriceInfo priceInfo;
            int discount = (int) (mRecommendSku.getDiscountPercent() * 100);
            priceInfo = mRecommendSku.getPriceInfo();
            Currency currency = Currency.getInstance(priceInfo.getCurrencyCode());
            BillingPeriod billingPeriod = mRecommendSku.getBillingPeriod();
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            if (billingPeriod != null) {
                priceCycle = IabStringUtil.getStringByPeriodCycleType(context, billingPeriod);
                price = currency.getSymbol() + decimalFormat.format(priceInfo.getValue());
                if (mRecommendSku.getDiscountPercent() == 0) {
                    originPrice = price;
                } else {
                    originPrice = currency.getSymbol() + decimalFormat.format(priceInfo.getValue() / mRecommendSku.getDiscountPercent());
                }
            }
            setTextViewStyles(tvPrice);
            tvDiscount.setText(getString(R.string.tv_pro_retain_coupon_discount, discount));
            tvPrice.setText(getString(R.string.tv_pro_retain_price, price, priceCycle));
            tvOriginalPrice.setText(getString(R.string.tv_pro_retain_bottom_reset_tip, originPrice, priceCycle));
        }

    }

    private void getFestivalInfo() {
        mFestivalBean = FestivalUtils.getFestivalInfoFromJson();
    }

    public void setFestivalBean(FestivalBean festivalBean) {
        mFestivalBean = festivalBean;
    }

    /**
     * Festival views exist only in the festival layout, hence the repeated check and the null
     * guard. Every supported type sets a title from its own name string. Valentine's Day,
     * Halloween, Christmas and Mother's Day also swap the header image, while the other types keep
     * the layout's default image.
     */
    private void setFestivalInfo(View view) {
        if (shouldShowFestivalLayout()) {
            ImageView ivFestivalImage = view.findViewById(R.id.iv_pro_retain_festival_image);
            TextView tvFestivalTitle = view.findViewById(R.id.tvFestivalTitle);
            if (ivFestivalImage != null && tvFestivalTitle != null) {
                // getType is non-null here because isSupportedFestivalType already checked it, so
                // the string switch cannot throw on null.
                switch (mFestivalBean.getType()) {
                    case "valentine_day":
                        tvFestivalTitle.setText(getString(R.string.festival_discount_title, getString(R.string.text_valentine_day)));
                        ivFestivalImage.setImageResource(R.drawable.img_pro_retain_top_bg_valentine);
                        break;
                    case "halloween":
                        tvFestivalTitle.setText(getString(R.string.festival_discount_title, getString(R.string.text_halloween)));
                        ivFestivalImage.setImageResource(R.drawable.img_pro_retain_top_bg_halloween);
                        break;
                    case "christmas":
                        tvFestivalTitle.setText(getString(R.string.festival_discount_title, getString(R.string.text_christmas)));
                        ivFestivalImage.setImageResource(R.drawable.img_pro_retain_top_bg_christmas);
                        break;
                    case "thanksgiving_day":
                        tvFestivalTitle.setText(getString(R.string.festival_discount_title, getString(R.string.text_thanksgiving_day)));
                        break;
                    case "new_year":
                        tvFestivalTitle.setText(getString(R.string.festival_discount_title, getString(R.string.text_new_year)));
                        break;
                    case "black_friday":
                        tvFestivalTitle.setText(getString(R.string.festival_discount_title, getString(R.string.text_black_friday)));
                        break;
                    case "mother_day":
                        tvFestivalTitle.setText(getString(R.string.festival_discount_title, getString(R.string.text_favorite_mother_day)));
                        ivFestivalImage.setImageResource(R.drawable.img_pro_retain_top_bg_mother);
                        break;
                }
            }
        }
    }

    /**
     * Requires both the time-window check from FestivalUtils and the type check.
     */
    private boolean shouldShowFestivalLayout() {
        return FestivalUtils.isWithinFestival(mFestivalBean) && isSupportedFestivalType();
    }

    /**
     * The accepted types are exactly the seven cases handled in setFestivalInfo. A null bean or
     * null type yields false.
     */
    private boolean isSupportedFestivalType() {
        if (mFestivalBean == null || mFestivalBean.getType() == null) {
            return false;
        }
        String festivalType = mFestivalBean.getType();
        return "new_year".equals(festivalType) || "valentine_day".equals(festivalType) ||
                "halloween".equals(festivalType) || "christmas".equals(festivalType) ||
                "thanksgiving_day".equals(festivalType) || "black_friday".equals(festivalType) ||
                "mother_day".equals(festivalType);
    }

    @Override
    public void dismiss() {
        // Stops the countdown thread before the dialog closes.
        mTimer.cancel();
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnimationUtils.disposeScaleAnimation(mAnimator);
    }

    /**
     * Builds a horizontal gradient from orange to pink that starts at x 0 and spans the text size
     * times the character count of the current text; past that point the end colour continues
     * (CLAMP). Example: 40 px text with 10 characters gives a 400 px gradient.
     */
    private void setTextViewStyles(TextView textView) {
        LinearGradient linearGradient = new LinearGradient(
                0, 0,
                textView.getPaint().getTextSize() * textView.getText().length(), 0,
                Color.parseColor("#F97D31"),
                Color.parseColor("#FF397B"),
                Shader.TileMode.CLAMP
        );
        textView.getPaint().setShader(linearGradient);
        textView.invalidate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While this screen is visible, the host's status bar is black and content is laid out
        // below it. onPause restores a transparent bar with content drawn behind it.
        ProLicenseUpgradeActivity activity = (ProLicenseUpgradeActivity) getHostActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            int statusBarColor = getResources().getColor(R.color.black, null);
            window.setStatusBarColor(statusBarColor);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ProLicenseUpgradeActivity activity = (ProLicenseUpgradeActivity) getHostActivity();
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    private void showRetainDialog() {
        ProRetainDialog.newInstance().showSafely(getHostActivity(), "ProRetainDialog");
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts only on the release of the back key and consumes it, opening ProRetainDialog
        // instead of closing. Other keys and other key actions return false and go to default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            showRetainDialog();
            return true;
        }
        return false;
    }
}
