/*
 * Holds a price as a currency code and an amount, and builds the display string once in the
 * constructor. That string is the currency symbol followed by the amount to two decimals, so
 * ("USD", 9.5) gives "$9.50" in a US locale.
 */
package com.welvelix.license.business.model;

import java.text.DecimalFormat;
import java.util.Currency;

public class PriceInfo {

    private final String mCurrencyCode;

    private final double mValue;

    private final String mDisplayPrice;

    private Currency mCurrency;

    public PriceInfo(String currencyCode, double value){
        mValue = value;
        mCurrencyCode = currencyCode;
        // mCurrencyCode must already be assigned, because getCurrencySymbol reads it; an unknown
        // code makes Currency.getInstance throw, and the constructor fails.
        mDisplayPrice = getCurrencySymbol() + new DecimalFormat("0.00").format(value);
    }

    public String getCurrencySymbol(){
        // The Currency is resolved lazily and cached; after construction it is already filled by
        // the display-price call.
        if (mCurrency == null) {
            mCurrency = Currency.getInstance(mCurrencyCode);
        }
        return mCurrency.getSymbol();
    }

    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public Currency getCurrency() {
        if (mCurrency == null) {
            mCurrency = Currency.getInstance(getCurrencyCode());
        }
        return mCurrency;
    }

    public double getValue() {
        return mValue;
    }

    public String getDisplayPrice(){
        return mDisplayPrice;
    }

    @Override
    public String toString() {
        return "PriceInfo{" +
                "mCurrencyCode='" + mCurrencyCode + '\'' +
                ", mValue=" + mValue +
                ", mDisplayPrice='" + mDisplayPrice + '\'' +
                ", mCurrency=" + mCurrency +
                '}';
    }
}
