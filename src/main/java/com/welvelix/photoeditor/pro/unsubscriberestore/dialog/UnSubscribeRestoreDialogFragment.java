/*
 * Shows a bottom-anchored, non-cancelable dialog that offers a discounted subscription, with price
 * text filled in from product info loaded asynchronously. showIfNeeded decides whether to show it
 * from a persisted show count, a minimum interval since the last show, and whether a fragment with
 * the same tag is already present. Once the view exists, the dialog asks ProLicensePriceController
 * to load product info through mPlayIabProductListener, whose callbacks toggle the loading
 * overlay, fill in the discount and strikethrough price, or open failure dialogs. A delayed
 * handler message hides the overlay after five seconds if no callback has hidden it, and onDetach
 * clears that message.
 */
package com.welvelix.photoeditor.pro.unsubscriberestore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.license.business.ThinkLicenseController;
import com.welvelix.license.business.model.PriceInfo;
import com.welvelix.license.business.model.Sku;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.business.ProLicensePriceController;
import com.welvelix.photoeditor.main.business.ProLicensePriceController.PlayIabProductListener;
import com.welvelix.photoeditor.main.model.ProLicenseLoadSkuType;
import com.welvelix.photoeditor.main.ui.dialog.SubscribeSuccessDialogFragment;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.pro.dialog.GPPriceLoadFailedDialogFragment;
import com.welvelix.photoeditor.pro.dialog.GPUnavailableDialogFragment;
import com.welvelix.photoeditor.pro.unsubscriberestore.listener.CloseUnSubscribeRestoreDialogListener;

import java.text.DecimalFormat;
import java.util.Currency;
import java.util.List;

public final class UnSubscribeRestoreDialogFragment extends ThinkDialogFragment.InActivity<FragmentActivity> {
    private static final ThLog gDebug = ThLog.fromClass(UnSubscribeRestoreDialogFragment.class);
    private static final String TAG = "UnSubscribeRestoreDialogFragment";

    /**
     * Message id checked by mHandler; it is posted once from onViewCreated.
     */
    private static final int MSG_CHECK_LICENSE_LOADING_STATUS = 0;
    /**
     * Five seconds, in milliseconds, before the loading overlay is hidden.
     */
    private static final long MSG_CHECK_LICENSE_LOADING_DELAY = 5 * 1000;

    /**
     * Handed to the close-confirmation dialog so confirming there dismisses this dialog as well.
     */
    private final CloseUnSubscribeRestoreDialogListener closeUnSubscribeRestoreDialogListener =
            () -> dismissAllowingStateLoss();
    /**
     * Captured in onCreateView and cast to FragmentActivity when the failure and success dialogs
     * are shown.
     */
    private Context mContext;
    private FrameLayout mLoadContainer;
    private TextView mPriceText;
    private TextView mDescText;
    private TextView mDisCountText;
    /**
     * Stays null until a non-empty sku list arrives, so taps on continue are ignored before then.
     */
    private Sku mRecommendSku;

    // Hides the loading view if prices are still loading after the delay
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CHECK_LICENSE_LOADING_STATUS) {
                showLoading(false);
            }
        }
    };

    private final PlayIabProductListener mPlayIabProductListener = new PlayIabProductListener() {
        @Override
        public void showAsProLicenseUpgradedMode() {
            gDebug.d("showAsProLicenseUpgradedMode");
        }

        @Override
        public void showLoadingIabPrice(String message) {
            gDebug.d("showLoadingIabPrice: " + message);
            showLoading(true);
        }

        @Override
        public void endLoadingIabPriceInfo() {
            gDebug.d("endLoadingIabPriceInfo");
            showLoading(false);
        }

        @Override
        public void showIabItemsSkuList(List<Sku> skuList, int recommendSku) {
            gDebug.d("showIabItemsSkuList: ");
            // Ignores empty results and results that arrive after the fragment has been removed,
            // leaving the views as they are.
            if (null == skuList || skuList.isEmpty() || !isAdded()) {
                gDebug.e("showIabItemsSkuList: skuList == null ||skuList.isEmpty()");
                return;
            }
            FragmentActivity activity = getActivity();
            if(null == activity){
                return;
            }

            // A user who already holds a pro license keeps the default texts.
            if (ThinkLicenseController.getInstance().isProLicense()) {
                return;
            }

            // An out-of-range index falls back to the first sku: recommendSku -1, or 3 with two
            // skus, selects index 0.
            if (recommendSku >= 0 && recommendSku < skuList.size()) {
                mRecommendSku = skuList.get(recommendSku);
            } else {
                mRecommendSku = skuList.get(0);
            }
            if (mRecommendSku != null) {
                // The discount is a fraction, so 0.3 becomes the integer 30 in the formatted
                // percent text.
                mDisCountText.setText(
                        String.format(activity.getString(R.string.text_percent_value),
                                (int) (mRecommendSku.getDiscountPercent() * 100)));
                DecimalFormat df = new DecimalFormat("0.00");
                PriceInfo priceInfo = mRecommendSku.getPriceInfo();
                Currency currency = Currency.getInstance(priceInfo.getCurrencyCode());
                // Rebuilds the undiscounted price: a value of 6.99 at 0.3 discount gives 6.99 /
                // 0.7 ≈ 9.9857, shown as 9.99.
                double price = getOriginalPrice(priceInfo.getValue(), mRecommendSku.getDiscountPercent());
                // getString formats its arguments as plain text, so the span from getPriceText
                // does not survive here and strikethrough is applied again below.
                String priceText = activity.getString(R.string.text_unsubscribe_restore_original_price, getPriceText(priceInfo.getCurrencyCode(), price));
                String descText = String.format(activity.getString(R.string.text_unsubscribe_restore_discount_info), priceInfo.getDisplayPrice(), priceText);
                String originalPriceText = activity.getString(R.string.text_unsubscribe_restore_original_price, getPriceText(priceInfo.getCurrencyCode(), price));
                // Finds where the original-price phrase sits inside the description so that only
                // that range is struck through; if it is not found, the span starts at 0.
                int strikethrough = descText.indexOf(originalPriceText);
                if (strikethrough < 0) {
                    strikethrough = 0;
                }
                SpannableString strikethroughText = new SpannableString(descText);
                strikethroughText.setSpan(new StrikethroughSpan(), strikethrough, strikethrough + originalPriceText.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mPriceText.setText(strikethroughText);
                if (null != mDescText) {
                    // Concatenating a Currency object uses its ISO code rather than its symbol,
                    // for example USD6.99.
                    mDescText.setText(activity.getString(R.string.text_unsubscribe_restore_desc, currency + df.format(priceInfo.getValue())));
                }
            }
        }

        @Override
        public void showLoadIabProSkuFailedMessage() {
            gDebug.d("showLoadIabProSkuFailedMessage");
            showLoading(false);
            // Shown on the host activity rather than as a child, so it outlives this dialog.
            GPPriceLoadFailedDialogFragment gpPriceLoadFailedDialogFragment = GPPriceLoadFailedDialogFragment.newInstance();
            if (!gpPriceLoadFailedDialogFragment.isAdded()) {
                gpPriceLoadFailedDialogFragment.showSafely(((FragmentActivity) mContext), "GPPriceLaidFailedDialogFragment");
            }

        }

        @Override
        public void showBillingServiceUnavailable() {
            gDebug.d("showBillingServiceUnavailable");
            showLoading(false);
            GPUnavailableDialogFragment gpUnavailableDialogFragment = GPUnavailableDialogFragment.newInstance();
            gpUnavailableDialogFragment.showSafely(((FragmentActivity) mContext), "GPUnavailableDialogFragment");
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title bar; the layout provides its own header and close button.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        Dialog dialog = getDialog();
        if (null != dialog) {
            // Together with setCancelable(false) in newInstance, the dialog can only be left
            // through the close or continue buttons.
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (null != window) {
                // A transparent background and zero decor padding let the layout fill the full
                // width, pinned to the bottom with a slide animation.
                window.setBackgroundDrawableResource(R.color.transparent);
                View decorView = window.getDecorView();
                decorView.setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                int width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.width = width;
                int height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.height = height;
                window.setAttributes(lp);
                window.setWindowAnimations(R.style.DialogBottomAnimation);
            }
        }
        return inflater.inflate(R.layout.dialog_fragment_unsubscribe_restore, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoadContainer = view.findViewById(R.id.fl_unsubscribe_restore_loading_container);
        ImageView closeImage = view.findViewById(R.id.iv_close);
        mDisCountText = view.findViewById(R.id.tv_unsubscribe_restore_discount);
        mPriceText = view.findViewById(R.id.tv_unsubscribe_restore_price);
        TextView continueTxt = view.findViewById(R.id.tv_unsubscribe_restore_continue);
        mDescText = view.findViewById(R.id.tv_unsubscribe_restore_desc);
        // Logs the close tap, then asks for confirmation in a child dialog; this dialog closes
        // only if the user confirms there.
        closeImage.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_CloseOldUserRenew", null);
            ConfirmGiveUpSubscribeDialogFragment confirmGiveUpSubscribeDialogFragment = ConfirmGiveUpSubscribeDialogFragment.newInstance(closeUnSubscribeRestoreDialogListener);
            if (confirmGiveUpSubscribeDialogFragment.isAdded()) {
                return;
            }
            confirmGiveUpSubscribeDialogFragment.show(getChildFragmentManager(), "ConfirmGiveUpSubscribeDialogFragment");
        });
        // Opens the pro page in subscribe-restore mode, then dismisses this dialog.
        continueTxt.setOnClickListener(v -> {
            if (null == mRecommendSku) {
                return;
            }
            ShowProLicenseUpgradeUtils.openProLicensePage(mContext, "pro_upgrade",
                    ProLicenseLoadSkuType.SubscribeRestore);
            dismissAllowingStateLoss();
        });
        // Starts the asynchronous load; results come back through mPlayIabProductListener.
        ProLicensePriceController.getInstance().loadUnSubscribeRestorePlayIabProductInfo(mPlayIabProductListener);

        // Each view creation counts as a show and stamps the current time; showIfNeeded reads both
        // values on later calls.
        long showTimes = ConfigHost.getUnSubscribeRestoreDialogShowCount(mContext) + 1;
        ConfigHost.setUnSubscribeRestoreDialogShowCount(mContext, showTimes);
        ConfigHost.setUnSubscribeRestoreDialogShowTime(mContext, System.currentTimeMillis());

        // Fallback in case no listener callback hides the overlay within the delay.
        mHandler.sendEmptyMessageDelayed(MSG_CHECK_LICENSE_LOADING_STATUS, MSG_CHECK_LICENSE_LOADING_DELAY);
    }


    @Override
    public void onDetach() {
        // Drops the pending overlay message so the handler never touches views after detach.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetach();
    }

    /**
     * Builds the currency symbol plus a two-decimal amount, for example $9.99, struck through
     * across its whole length.
     */
    private SpannableString getPriceText(String currencyCode, double price) {
        Currency currency = Currency.getInstance(currencyCode);
        DecimalFormat df = new DecimalFormat("0.00");
        String priceText = currency.getSymbol() + df.format(price);
        SpannableString strikethroughText = new SpannableString(priceText);
        strikethroughText.setSpan(new StrikethroughSpan(), 0, strikethroughText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return strikethroughText;
    }

    // Price before the discount; 0 when the discount is (nearly) 100%
    private double getOriginalPrice(double price, double discountPercent) {
        // Guards against dividing by zero or near zero: a discount of 0.9995 leaves 0.0005, which
        // is below 0.001, so the result is 0.
        if (1 - discountPercent > 0.001) {
            return price / (1 - discountPercent);
        }
        return 0;
    }

    private void showLoading(boolean isShow) {
        // Callbacks or the delayed message can arrive before onViewCreated has bound the views.
        if (null == mLoadContainer) {
            return;
        }
        mLoadContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides loading, shows the success dialog and a toast on the activity, then closes this
     * dialog.
     */
    private void showProStatusView() {
        showLoading(false);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        SubscribeSuccessDialogFragment.newInstance(false, false, "SubscribeSuccessDialogFragment").showSafely((FragmentActivity)mContext, "SubscribeSuccessDialogFragment");
        Toast.makeText(mContext, activity.getString(R.string.dialog_message_license_upgraded), Toast.LENGTH_SHORT).show();
        dismissAllowingStateLoss();
    }


    /**
     * Returns true only when a new dialog was handed to showSafely; every early false leaves state
     * untouched.
     */
    public static boolean showIfNeeded(@NonNull FragmentActivity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        Context applicationContext = activity.getApplicationContext();
        long currentShowCount = ConfigHost.getUnSubscribeRestoreDialogShowCount(applicationContext);
        // Limits the dialog to two shows in total, counted across app runs through ConfigHost.
        if (currentShowCount >= 2) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long dialogShowTime = ConfigHost.getUnSubscribeRestoreDialogShowTime(applicationContext);
        long showInterval = ConfigHost.getUnSubscribeRestoreDialogShowInterval(applicationContext);
        // Requires at least the configured interval since the last show, for example 24 hours in
        // milliseconds.
        if (currentTime - dialogShowTime < showInterval) {
            return false;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Avoids stacking a second copy when one is already attached under TAG.
        if (fragmentManager.findFragmentByTag(TAG) != null) {
            return false;
        }
        UnSubscribeRestoreDialogFragment unSubscribeRestoreDialogFragment = UnSubscribeRestoreDialogFragment.newInstance();
        if (unSubscribeRestoreDialogFragment.isAdded()) {
            return false;
        }
        unSubscribeRestoreDialogFragment.showSafely(activity, TAG);
        return true;
    }

    public static UnSubscribeRestoreDialogFragment newInstance() {
        UnSubscribeRestoreDialogFragment unSubscribeRestoreDialogFragment = new UnSubscribeRestoreDialogFragment();
        // Makes the back button unable to dismiss the dialog.
        unSubscribeRestoreDialogFragment.setCancelable(false);
        return unSubscribeRestoreDialogFragment;
    }
}
