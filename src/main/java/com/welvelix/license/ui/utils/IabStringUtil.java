package com.welvelix.license.ui.utils;

import android.content.Context;

import com.welvelix.license.R;
import com.welvelix.license.business.model.BillingPeriod;
import com.welvelix.license.business.model.PriceInfo;
import com.welvelix.license.business.model.Sku;
import com.welvelix.license.business.model.SkuType;

/**
 * Words for billing periods and prices on the paywalls: "Monthly", "$4.99/month",
 * "$4.99 every 3 months".
 */
public class IabStringUtil {

    /**
     * The cycle of a period: "Monthly" for one month, "3 months" for three.
     */
    public static String getStringByPeriodCycleType(Context context, BillingPeriod billingPeriod) {
        if (billingPeriod == null || billingPeriod.periodType == BillingPeriod.PeriodType.LIFETIME) {
            return context.getString(R.string.iab_period_lifetime);
        }
        int value = billingPeriod.periodValue;
        switch (billingPeriod.periodType) {
            case DAY:
                return value <= 1 ? context.getString(R.string.iab_period_daily) : context.getString(R.string.iab_period_days, value);
            case WEEK:
                return value <= 1 ? context.getString(R.string.iab_period_weekly) : context.getString(R.string.iab_period_weeks, value);
            case MONTH:
                return value <= 1 ? context.getString(R.string.iab_period_monthly) : context.getString(R.string.iab_period_months, value);
            default:
                return value <= 1 ? context.getString(R.string.iab_period_yearly) : context.getString(R.string.iab_period_years, value);
        }
    }

    /**
     * "$4.99/month", or "$9.99/3 months"; a lifetime price stands alone.
     */
    public static String convertToPricePerPeriod(Context context, BillingPeriod billingPeriod, String price) {
        String period = getPeriodText(context, billingPeriod);
        return period == null ? price : context.getString(R.string.iab_price_per_period, price, period);
    }

    /**
     * "$4.99 every month", or "$9.99 every 3 months"; a lifetime price stands alone.
     */
    public static String convertToPriceEachPeriod(Context context, BillingPeriod billingPeriod, String price) {
        String period = getPeriodText(context, billingPeriod);
        return period == null ? price : context.getString(R.string.iab_price_each_period, price, period);
    }

    /**
     * "$0.99 for the first 3 months, then $4.99/month", or null when the product has no offer.
     */
    public static String getDiscountOfferFullText(Context context, Sku sku) {
        String offerText = getDiscountOfferTextWithoutBasePrice(context, sku);
        if (offerText == null || sku.getPriceInfo() == null) {
            return offerText;
        }
        String offerPrice = convertToPricePerPeriod(context, sku.getDiscountOfferPeriod(), sku.getDiscountOfferPrice().getDisplayPrice());
        return context.getString(R.string.iab_offer_full, offerPrice, getOfferDurationText(context, sku),
                convertToPricePerPeriod(context, sku.getBillingPeriod(), sku.getPriceInfo().getDisplayPrice()));
    }

    /**
     * "$0.99/month for the first 3 months", or null when the product has no offer.
     */
    public static String getDiscountOfferTextWithoutBasePrice(Context context, Sku sku) {
        if (!sku.hasDiscountOffer() || sku.getDiscountOfferPrice() == null) {
            return null;
        }
        String offerPrice = convertToPricePerPeriod(context, sku.getDiscountOfferPeriod(), sku.getDiscountOfferPrice().getDisplayPrice());
        return context.getString(R.string.iab_offer_for_first, offerPrice, getOfferDurationText(context, sku));
    }

    /**
     * What the user agrees to pay: the trial and the price after it, the subscription price, or
     * the one-time price. Null when the price is not known.
     */
    public static String getClaimText(Context context, Sku sku) {
        PriceInfo priceInfo = sku.getPriceInfo();
        if (priceInfo == null) {
            return null;
        }
        if (sku.getSkuType() == SkuType.IAP) {
            return context.getString(R.string.iab_claim_one_time, priceInfo.getDisplayPrice());
        }
        String pricePerPeriod = convertToPricePerPeriod(context, sku.getBillingPeriod(), priceInfo.getDisplayPrice());
        if (sku.hasFreeTrial()) {
            return context.getString(R.string.iab_claim_free_trial, sku.getFreeTrialDays(), pricePerPeriod);
        }
        return context.getString(R.string.iab_claim_subs, pricePerPeriod);
    }

    private static String getOfferDurationText(Context context, Sku sku) {
        BillingPeriod offerPeriod = sku.getDiscountOfferPeriod();
        int cycles = Math.max(1, sku.getDiscountOfferCycleCount());
        int value = offerPeriod == null ? 1 : offerPeriod.periodValue * cycles;
        return getPeriodText(context, new BillingPeriod(offerPeriod == null ? BillingPeriod.PeriodType.MONTH : offerPeriod.periodType, value));
    }

    /**
     * "month" for one, "3 months" for more; null for a lifetime period.
     */
    private static String getPeriodText(Context context, BillingPeriod billingPeriod) {
        if (billingPeriod == null || billingPeriod.periodType == BillingPeriod.PeriodType.LIFETIME) {
            return null;
        }
        int value = billingPeriod.periodValue;
        switch (billingPeriod.periodType) {
            case DAY:
                return value <= 1 ? context.getString(R.string.iab_unit_day) : context.getString(R.string.iab_period_days, value);
            case WEEK:
                return value <= 1 ? context.getString(R.string.iab_unit_week) : context.getString(R.string.iab_period_weeks, value);
            case MONTH:
                return value <= 1 ? context.getString(R.string.iab_unit_month) : context.getString(R.string.iab_period_months, value);
            default:
                return value <= 1 ? context.getString(R.string.iab_unit_year) : context.getString(R.string.iab_period_years, value);
        }
    }
}
