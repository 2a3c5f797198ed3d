/*
 * Dialog that offers a discounted pro SKU and sends the user either to buy it or to a watch-ad
 * alternative. showIfNeeded only decides whether the dialog should appear. newInstance packs the
 * price, period, second price text and percent into arguments, which onCreateView reads before
 * building the views. initData then replaces those texts from the special SKU, at once if it is
 * cached or after it loads, through refreshPrice. refreshPrice also records the SKU handed to the
 * purchase listener, and dismissing while not pro calls the listener's watch-ad callback.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.license.business.model.BillingPeriod;
import com.welvelix.license.business.model.ThinkSku;
import com.welvelix.license.ui.utils.IabStringUtil;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.utils.AnimationUtils;
import com.welvelix.photoeditor.main.utils.SpecialSkuUtil;

import java.text.DecimalFormat;
import java.util.Currency;

public class ProRetainDialogFragment extends ThinkDialogFragment.InActivity<PCBaseActivity> {
    private static final String KEY_ORIGINAL_PRICE = "key_original_price";
    private static final String KEY_PERCENT = "key_percent";
    private static final String KEY_PERIOD = "key_period";
    private static final String KEY_PRICE = "key_price";
    private static final String KEY_PRO_RETAIN = "ProRetainDialogFragment";
    private Context mContext;
    private ThinkSku mProRetainThinkSku;
    private OnStartPurchaseListener onStartPurchaseListener;
    private TextView tvPrice;
    private TextView tvPriceDesc;
    private TextView tvTitle;
    /**
     * These fields hold what the three TextViews show, start empty, and refreshPrice overwrites
     * them even before the views exist.
     */
    private String mPriceText = "";
    private String mPeriodText = "";
    private String mOriginalPriceText = "";
    private int mPercent = 0;

    public interface OnStartPurchaseListener {
        void onShowWatchAdDialog();

        void onStartPurchase(ThinkSku thinkSku);
    }

    /**
     * Returns true only when the activity is alive, no fragment with this tag is attached, the
     * free-save count is below the remote limit and a SKU is given; it never shows the dialog
     * itself.
     */
    public static boolean showIfNeeded(FragmentActivity fragmentActivity, ThinkSku thinkSku) {
        if (fragmentActivity.isFinishing() || fragmentActivity.isDestroyed()) {
            return false;
        }
        if (fragmentActivity.getSupportFragmentManager().findFragmentByTag(KEY_PRO_RETAIN) != null) {
            return false;
        }
        if (ConfigHost.getFreeSaveProLicenseCount(fragmentActivity) < MainRemoteConfigHelper.getFreeSaveProLicenseLimitCount() && thinkSku != null) {
            return true;
        }
        return false;
    }

    /**
     * The values go into arguments so that they survive fragment re-creation, and onCreateView
     * reads them back under the same keys.
     */
    public static ProRetainDialogFragment newInstance(String str, String str2, String str3, int i) {
        Bundle bundle = new Bundle();
        bundle.putString("key_price", str);
        bundle.putString(KEY_PERIOD, str2);
        bundle.putString(KEY_ORIGINAL_PRICE, str3);
        bundle.putInt(KEY_PERCENT, i);
        ProRetainDialogFragment proRetainDialogFragment = new ProRetainDialogFragment();
        proRetainDialogFragment.setArguments(bundle);
        return proRetainDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_pro_retain, viewGroup, false);
        Bundle arguments = getArguments();
        // Without arguments the fields keep their current values, which are empty strings and 0 by
        // default.
        if (arguments != null) {
            this.mPercent = arguments.getInt(KEY_PERCENT);
            this.mPriceText = arguments.getString("key_price");
            this.mOriginalPriceText = arguments.getString(KEY_ORIGINAL_PRICE);
            this.mPeriodText = arguments.getString(KEY_PERIOD);
        }
        // initView must run before initData, because a cached SKU goes straight to refreshPrice,
        // which writes text only if the views already exist.
        initView(inflate);
        initData();
        return inflate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for SpecialSkuUtil in initData; onAttach runs before onCreateView, so this is set
        // by then.
        this.mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, so window gravity, input
        // mode, padding, animation and size are set only once a dialog exists.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        window.setGravity(80);
        window.setSoftInputMode(16);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.DialogBottomAnimation);
        window.setLayout(-1, -2);
    }

    private void initView(View view) {
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_close);
        this.tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView textView = (TextView) view.findViewById(R.id.tv_button);
        this.tvPrice = (TextView) view.findViewById(R.id.tv_price);
        this.tvPriceDesc = (TextView) view.findViewById(R.id.tv_price_describe);
        // Closing dismisses the dialog and asks the listener for the watch-ad dialog.
        imageView.setOnClickListener(view2 -> {
            dismiss();
            OnStartPurchaseListener onStartPurchaseListener = this.onStartPurchaseListener;
            if (onStartPurchaseListener != null) {
                onStartPurchaseListener.onShowWatchAdDialog();
            }
        });
        // The purchase button passes whatever SKU refreshPrice last stored, which stays null until
        // a SKU has loaded.
        textView.setOnClickListener(view2 -> {
            OnStartPurchaseListener onStartPurchaseListener = this.onStartPurchaseListener;
            if (onStartPurchaseListener != null) {
                onStartPurchaseListener.onStartPurchase(this.mProRetainThinkSku);
            }
        });
        this.tvTitle.setText(getString(R.string.pro_retain_price_discount_title, new Object[]{Integer.valueOf(this.mPercent)}));
        this.tvPrice.setText(getString(R.string.pro_retain_price_discount_price, new Object[]{this.mPriceText, this.mPeriodText}));
        this.tvPriceDesc.setText(getString(R.string.text_unsubscribe_restore_desc, new Object[]{this.mOriginalPriceText}));
        AnimationUtils.getScaleAnimation(textView, 0.9f, 0.9f, 1000L).start();
    }

    private void initData() {
        // When no special SKU is cached, a load starts and the listener refreshes the price on
        // success; a failure changes nothing, so the texts from the arguments stay.
        if (SpecialSkuUtil.getInstance(this.mContext).getSpecialSku() == null) {
            SpecialSkuUtil.getInstance(this.mContext).loadSpecialSku();
            SpecialSkuUtil.getInstance(this.mContext).setSkuLoadSuccessListener(new SpecialSkuUtil.SkuLoadSuccessListener() {
                @Override
                public void onLoadSuccess(ThinkSku thinkSku) {
                    ProRetainDialogFragment.this.refreshPrice(thinkSku);
                }

                @Override
                public void onLoadFailed() {
                }
            });
            return;
        }
        refreshPrice(SpecialSkuUtil.getInstance(this.mContext).getSpecialSku());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Any dismissal while the user is not pro reaches the watch-ad callback, provided a
        // listener is set.
        if (!ProLicenseController.getInstance(getContext()).isPro()) {
            OnStartPurchaseListener onStartPurchaseListener = this.onStartPurchaseListener;
            if (onStartPurchaseListener != null) {
                onStartPurchaseListener.onShowWatchAdDialog();
            }
        }
    }

    public void refreshPrice(ThinkSku thinkSku) {
        if (thinkSku == null) {
            return;
        }
        this.mProRetainThinkSku = thinkSku;
        // The fraction is multiplied by 100 and truncated toward zero, so 0.5 gives 50.
        int discountPercent = (int) (thinkSku.getDiscountPercent() * 100.0d);
        ThinkSku.PriceInfo priceInfo = thinkSku.getPriceInfo();
        // Currency.getInstance throws for a code that is not an ISO 4217 currency code; the symbol
        // is upper-cased before use.
        String symbol = Currency.getInstance(priceInfo.currencyCode).getSymbol();
        String upperCase = symbol.toUpperCase();
        BillingPeriod billingPeriod = thinkSku.getBillingPeriod();
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String str = "";
        String str2 = str;
        String str3 = str2;
        // Without a billing period the price, period and third text all stay empty, while the
        // percent is still passed on.
        if (billingPeriod != null) {
            str = IabStringUtil.getStringByPeriodCycleType(getContext(), billingPeriod);
            str2 = upperCase + decimalFormat.format(priceInfo.value);
            // A zero discount reuses the price text instead of dividing by zero.
            str3 = thinkSku.getDiscountPercent() == 0.0d ? str2 : upperCase + decimalFormat.format(priceInfo.value / thinkSku.getDiscountPercent());
        }
        refreshPrice(str2, str, str3, discountPercent);
    }

    public void refreshPrice(String str, String str2, String str3, int i) {
        this.mPriceText = str;
        this.mPeriodText = str2;
        this.mOriginalPriceText = str3;
        this.mPercent = i;
        TextView textView = this.tvTitle;
        // The fields are updated first, so the texts are stored even when the views are not yet
        // created; the views are written only when all three exist.
        if (textView == null || this.tvPrice == null || this.tvPriceDesc == null) {
            return;
        }
        textView.setText(getString(R.string.pro_retain_price_discount_title, new Object[]{Integer.valueOf(i)}));
        this.tvPrice.setText(getString(R.string.pro_retain_price_discount_price, new Object[]{this.mPriceText, this.mPeriodText}));
        this.tvPriceDesc.setText(getString(R.string.text_unsubscribe_restore_desc, new Object[]{this.mOriginalPriceText}));
    }

    public void setOnStartPurchaseListener(OnStartPurchaseListener onStartPurchaseListener) {
        this.onStartPurchaseListener = onStartPurchaseListener;
    }
}
