/*
 * Shows purchasable SKUs as selectable price rows. Each row has a total per billing period, a
 * struck-through original price worked back from the discount, and extra detail on the selected
 * row. Data is copied in at construction along with the recommended SKU id. Clicks only report the
 * item and position to the listener. Selection changes only through updateSelectItem, which flips
 * the items' flags and asks RecyclerView to rebind. onBindViewHolder then decides from each item's
 * flag and SKU which views show.
 */
package com.galmerix.editor.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.galmerix.editor.R;
import com.welvelix.license.business.model.BillingPeriod;
import com.welvelix.license.business.model.PriceInfo;
import com.welvelix.license.business.model.Sku;
import com.welvelix.license.ui.utils.IabStringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Objects;

public final class ProLicenseUpgradePriceSingleFunAdapter extends RecyclerView.Adapter<ProLicenseUpgradePriceSingleFunAdapter.MyViewHolder> {
    private final OnItemClickListener mListener;
    /**
     * Holds its own list filled from the constructor argument, so adding to or removing from the
     * caller's list later does not change the rows.
     */
    private final List<AdapterItem> mData = new ArrayList<>();
    /**
     * Taken from the parent in onCreateViewHolder; onBindViewHolder does nothing while it is still
     * null.
     */
    private Context mContext;
    /**
     * Stays -1 until updateSelectItem first succeeds; it tracks only selections made there, not
     * flags set on items beforehand.
     */
    private int mSelectedIndex = -1;
    private final String mRecommendSkuId;

    public ProLicenseUpgradePriceSingleFunAdapter(List<AdapterItem> data, String skuId, OnItemClickListener listener) {
        mData.addAll(data);
        mRecommendSkuId = skuId;
        mListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_pro_license_upgrade_price_single_fun, parent, false));
        // The position is read at click time rather than captured, so a row that has moved still
        // reports its current index. The bounds check drops NO_POSITION (-1). Selection is not
        // changed here.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position >= 0 && position < mData.size()) {
                AdapterItem adapterItem = mData.get(position);
                if (null != adapterItem) {
                    mListener.onClickItem(adapterItem, position);
                }
            }
        });
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (null == mContext || position < 0 || position >= mData.size()) {
            return;
        }
        AdapterItem item = mData.get(position);
        if (null == item) {
            return;
        }
        PriceInfo priceInfo = item.getSku().getPriceInfo();
        // Currency.getInstance throws for a code it does not recognise, so every SKU needs a valid
        // ISO currency code.
        Currency currency = Currency.getInstance(priceInfo.getCurrencyCode());
        BillingPeriod period = item.getSku().getBillingPeriod();
        String strPeriod = "", strPrice = "";
        // Two fixed decimals, for example 5 becomes "5.00" and 4.999 becomes "5.00".
        DecimalFormat df = new DecimalFormat("0.00");
        // With no billing period both strings stay empty, and the total is formatted from empty
        // parts.
        if (null != period) {
            strPeriod = IabStringUtil.getStringByPeriodCycleType(mContext, period);
            strPrice = currency.getSymbol() + df.format(priceInfo.getValue());
        }
        holder.tvTotalPrice.setText(mContext.getString(R.string.format_period_price, strPrice, strPeriod));
        if (null != period) {
            // Reset to visible on each bind because a recycled holder may still be hidden from an
            // earlier row.
            holder.tvOriginalPrice.setVisibility(View.VISIBLE);
            // The recommend badge and the discount label swap: the badge shows while the
            // recommended row is unselected, and the label shows once it is selected.
            boolean isRecommendSku = Objects.equals(item.getSku().getSkuId(), mRecommendSkuId);
            holder.ivRecommend.setVisibility(isRecommendSku && !item.isSelected() ? View.VISIBLE : View.GONE);
            if (isRecommendSku && item.isSelected()) {
                holder.tvPriceDiscount.setVisibility(View.VISIBLE);
                // The discount is a fraction, so 0.4 becomes 40; the cast truncates, so 0.295
                // gives 29.
                int discountPercent = (int) (item.getSku().getDiscountPercent() * 100.0);
                holder.tvPriceDiscount.setText(mContext.getString(R.string.format_price_discount, discountPercent));
            } else {
                holder.tvPriceDiscount.setVisibility(View.GONE);
            }
            // Yearly SKUs always try to show an original price, while other periods do so only
            // when hasDiscountOffer is true.
            if (BillingPeriod.PeriodType.YEAR == period.periodType) {
                // For example, price 59.99 with discount 0.4 gives 59.99 / 0.6 = 99.98.
                double originalPrice = getOriginalPrice(priceInfo.getValue(), item.getSku().getDiscountPercent());
                if (originalPrice > 0) {
                    holder.tvOriginalPrice.setText(getPriceText(priceInfo.getCurrencyCode(), originalPrice));
                } else {
                    // INVISIBLE keeps the view's space, so the row height does not change when no
                    // original price applies.
                    holder.tvOriginalPrice.setVisibility(View.INVISIBLE);
                }
                // Layout params are set in every branch because holders are recycled. Here the
                // height wraps content while the monthly line is visible, and it is MATCH_PARENT
                // otherwise.
                if (item.isSelected()) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.llOriginalPriceContainer.getLayoutParams();
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    holder.llOriginalPriceContainer.setLayoutParams(layoutParams);
                    holder.tvMonthlyPrice.setVisibility(View.VISIBLE);
                    // Monthly figure is the yearly price divided by 12, for example 59.99 / 12 =
                    // 4.999, shown as "5.00". Its prefix is the Currency's string form, the ISO
                    // code such as USD.
                    holder.tvMonthlyPrice.setText(mContext.getString(R.string.price_per_only,
                            currency + mContext.getString(R.string.price_per_month,
                                    df.format(priceInfo.getValue() / 12.0))));
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.llOriginalPriceContainer.getLayoutParams();
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    holder.llOriginalPriceContainer.setLayoutParams(layoutParams);
                    holder.tvMonthlyPrice.setVisibility(View.GONE);
                }
            } else {
                holder.tvMonthlyPrice.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.llOriginalPriceContainer.getLayoutParams();
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                holder.llOriginalPriceContainer.setLayoutParams(layoutParams);
                if (item.getSku().hasDiscountOffer()) {
                    double originalPrice = getOriginalPrice(priceInfo.getValue(), item.getSku().getDiscountPercent());
                    if (originalPrice > 0) {
                        holder.tvOriginalPrice.setText(getPriceText(priceInfo.getCurrencyCode(), originalPrice));
                    } else {
                        holder.tvOriginalPrice.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.tvOriginalPrice.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            holder.tvOriginalPrice.setVisibility(View.INVISIBLE);
        }
        // Both views carry the item's flag so their selected-state appearance follows the data on
        // every rebind.
        holder.itemView.setSelected(item.isSelected());
        holder.ivStatus.setSelected(item.isSelected());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * An out-of-range position returns with nothing changed. Otherwise the previous row is cleared
     * and rebound first. Reselecting the same index clears and then sets the same item, so it
     * stays selected.
     */
    public void updateSelectItem(int position) {
        if (position >= 0 && position < mData.size()) {
            if (mSelectedIndex != -1) {
                AdapterItem previousItem = mData.get(mSelectedIndex);
                if (null != previousItem) {
                    previousItem.setSelected(false);
                    notifyItemChanged(mSelectedIndex);
                }
            }
        } else {
            return;
        }

        AdapterItem item = mData.get(position);
        if (item != null) {
            item.setSelected(true);
            notifyItemChanged(position);
            mSelectedIndex = position;
        }
    }

    /**
     * Strikes through the whole symbol-plus-amount string, for example a symbol followed by
     * "99.98".
     */
    private SpannableString getPriceText(String currencyCode, double originalPrice) {
        Currency currency = Currency.getInstance(currencyCode);
        DecimalFormat df = new DecimalFormat("0.00");
        SpannableString spanStr = new SpannableString(currency.getSymbol() + df.format(originalPrice));
        StrikethroughSpan span = new StrikethroughSpan();
        spanStr.setSpan(span, 0, spanStr.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * Reverses a fractional discount: price / (1 - discount). When the remaining fraction is 0.001
     * or less (a discount of 0.999 or more), it returns 0, which callers treat as "hide the
     * original price".
     */
    private double getOriginalPrice(double price, double discount) {
        double originalPrice = 0;
        double surplus = 1.0 - discount;
        if (surplus > 0.001) {
            originalPrice = price * 1.0 / surplus;
        }
        return originalPrice;
    }

    public interface OnItemClickListener {
        void onClickItem(AdapterItem item, int position);
    }

    /**
     * Pairs a SKU with a mutable selected flag, which is false by default. The listener receives
     * this same object, not a copy.
     */
    public static class AdapterItem {
        private final Sku thinkSku;
        private boolean selected;

        public AdapterItem(Sku sku) {
            this.thinkSku = sku;
        }

        public Sku getSku() {
            return thinkSku;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Looks up the row's views once per holder, so binds only set values.
     */
    public final static class MyViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView ivStatus;
        private final AppCompatTextView tvTotalPrice;
        private final AppCompatTextView tvOriginalPrice;
        private final AppCompatTextView tvMonthlyPrice;
        private final AppCompatTextView tvPriceDiscount;
        private final AppCompatImageView ivRecommend;
        private final LinearLayout llOriginalPriceContainer;

        MyViewHolder(View itemView) {
            super(itemView);
            this.ivStatus = itemView.findViewById(R.id.iv_pro_license_upgrade_price_item_status);
            this.tvTotalPrice = itemView.findViewById(R.id.tv_pro_license_upgrade_price_item_total);
            this.tvOriginalPrice = itemView.findViewById(R.id.tv_pro_license_upgrade_original_price_item);
            this.tvMonthlyPrice = itemView.findViewById(R.id.tv_pro_license_upgrade_price_item_monthly);
            this.tvPriceDiscount = itemView.findViewById(R.id.tv_pro_license_upgrade_price_item_discount);
            this.ivRecommend = itemView.findViewById(R.id.iv_pro_license_upgrade_price_item_recommend);
            llOriginalPriceContainer = itemView.findViewById(R.id.ll_original_container);
        }
    }
}
