/*
 * Feeds the upgrade screen a styled price line for a subscription Sku and a live "HH:MM:SS"
 * countdown to the end of the day. getPrice puts the discounted per-period price and the
 * struck-through pre-discount price into one SpannableString. It uses getUnitPrice to wrap the
 * amount in a string resource chosen by billing period. startDiscountCountDown lazily creates a
 * Timer that posts the countdown text to a LiveData every second, and onCleared cancels that Timer
 * when the ViewModel is discarded.
 */
package com.welvelix.photoeditor.pro.promotion.viewmodel;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.welmero.photoeditor.R;
import com.welvelix.license.business.model.BillingPeriod;
import com.welvelix.license.business.model.PriceInfo;
import com.welvelix.license.business.model.Sku;
import com.welvelix.photoeditor.main.utils.CalendarUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Currency;
import java.util.Timer;
import java.util.TimerTask;

public final class ProUpgradeViewModel extends ViewModel {

    /**
     * Created lazily by startDiscountCountDown and cancelled in onCleared; it stays null until the
     * countdown is first started.
     */
    private Timer mTimer;
    private final long mCurrentTodayTime = CalendarUtils.getInitialDateTimeOfDay(System.currentTimeMillis());
    private final MutableLiveData<String> mCountDownTime = new MutableLiveData<>();

    @Override
    protected void onCleared() {
        super.onCleared();

        if (mTimer != null) {
            mTimer.cancel();
            // Dropping the cancelled Timer means a later startDiscountCountDown builds a fresh
            // one, since a cancelled Timer rejects new tasks.
            mTimer = null;
        }
    }

    public LiveData<String> getCountDownTime() {
        return mCountDownTime;
    }

    public SpannableString getPrice(Context context, Sku item, int scaledTextColor, int scaledTextSize) {
        PriceInfo priceInfo = item.getPriceInfo();
        Currency currency = Currency.getInstance(priceInfo.getCurrencyCode());
        String symbol = currency.getSymbol().toUpperCase();

        BillingPeriod billingPeriod = item.getBillingPeriod();
        // The pattern "0.00" always prints two decimals, so 5 shows as "5.00".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Original price before discount, shown struck through
        BigDecimal originalPrice = new BigDecimal(String.valueOf(priceInfo.getValue())).divide(new BigDecimal(1).subtract(new BigDecimal(String.valueOf(item.getDiscountPercent()))), 2, RoundingMode.HALF_UP);
        String suffixString = ("\t" + symbol + decimalFormat.format(originalPrice));
        String price = getUnitPrice(context, billingPeriod.periodType, symbol + decimalFormat.format(priceInfo.getValue())) + suffixString;

        SpannableString spannableString = new SpannableString(price);
        StyleSpan bold = new StyleSpan(android.graphics.Typeface.BOLD);
        // start is where the tab-led suffix begins. Bold covers the unit price before it, while
        // strikethrough, colour and size cover the suffix through the end.
        int start = spannableString.length() - suffixString.length();
        spannableString.setSpan(bold, 0, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StrikethroughSpan(), start, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // A colour of 0 means no colour override for the suffix.
        if (scaledTextColor != 0) {
            spannableString.setSpan(new ForegroundColorSpan(scaledTextColor), start, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // A size of 0 or less keeps the inherited size; otherwise the value is in pixels, because
        // the dip flag is false.
        if (scaledTextSize > 0) {
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(scaledTextSize, false);
            spannableString.setSpan(sizeSpan, start, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    public void startDiscountCountDown() {
        // The same Timer is reused, so calling this twice schedules two tasks and posts two values
        // per second.
        if (mTimer == null) {
            mTimer = new Timer();
        }

        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                long timeSpace = System.currentTimeMillis() - mCurrentTodayTime;
                long hour = 23 - timeSpace / (1000 * 60 * 60);
                long minute = 59 - timeSpace % (1000 * 60 * 60) / 60000;
                long second = 59 - timeSpace % (60 * 1000) / 1000;
                String hourStr = (hour < 10 ? "0" + hour : hour + "");
                String minuteStr = (minute < 10 ? "0" + minute : minute + "");
                String secondStr = (second < 10 ? "0" + second : second + "");
                // postValue is required because run executes on the Timer thread; LiveData
                // delivers the string to observers on the main thread.
                mCountDownTime.postValue(hourStr + ":" + minuteStr + ":" + secondStr);
            }
        }, 0, 1000);
    }

    /**
     * Each known period wraps the formatted amount in its own string resource; any other period
     * returns the amount unchanged.
     */
    private String getUnitPrice(Context context, BillingPeriod.PeriodType periodType, String price) {
        switch (periodType) {
            case DAY:
                return context.getString(R.string.fill_price_unit_day, price);
            case WEEK:
                return context.getString(R.string.fill_price_unit_week, price);
            case MONTH:
                return context.getString(R.string.fill_price_unit_month, price);
            case YEAR:
                return context.getString(R.string.fill_price_unit_year, price);
            case LIFETIME:
                return context.getString(R.string.fill_price_unit_lifetime, price);
            default:
                return price;
        }
    }
}
