/*
 * Lists license SKUs as selectable price rows in a RecyclerView, using the single-function row
 * layout. Each row shows the price and billing period, an optional struck-through original price,
 * and a recommend badge that gives way to a discount label once the row is selected. A selected
 * yearly plan also shows its price spread over twelve months. Clicks are forwarded to
 * OnItemClickListener with the item and position. The selection itself moves only through
 * updateSelectItem, which rewrites the items' selected flags and requests rebinds.
 */
package com.welvelix.photoeditor.main.ui.adapter;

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
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.license.business.model.BillingPeriod;
import com.welvelix.license.business.model.ThinkSku;
import com.welvelix.license.ui.utils.IabStringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Objects;

/**
 * All rows share one layout and one view type, and the row count is the size of the internal copy
 * of the items.
 */
public final class ProLicenseUpgradePriceSingleFunAdapter extends RecyclerView.Adapter<ProLicenseUpgradePriceSingleFunAdapter.MyViewHolder> {
    @NonNull
    private final List<AdapterItem> mData = new ArrayList<>();
    /**
     * Tracks the row that updateSelectItem last selected, starting at -1. It does not reflect
     * flags that were already true on constructor input, so those are not cleared by the next
     * selection change.
     */
    private int mSelectedIndex = -1;
    /**
     * SKU id that is highlighted as recommended. The Objects.equals comparison means a null id
     * matches only SKUs whose own id is null.
     */
    @Nullable
    private final String mRecommendSkuId;
    @NonNull
    private final OnItemClickListener mListener;
    /**
     * Captured in onCreateViewHolder from the parent view; binding skips all work if it is still
     * null.
     */
    private Context mContext;

    public ProLicenseUpgradePriceSingleFunAdapter(@NonNull List<AdapterItem> data, @Nullable String recommendSkuId, @NonNull OnItemClickListener listener) {
        // The list is copied but the AdapterItem instances are shared with the caller, so
        // selection flags changed here are visible outside.
        mData.addAll(data);
        mRecommendSkuId = recommendSkuId;
        mListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pro_license_upgrade_price_single_fun, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        // One listener per holder reads the current binding position at tap time, because a
        // recycled holder shows different items over time. A position of -1 fails the range check
        // and the tap is ignored.
        view.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position >= 0 && position < mData.size()) {
                AdapterItem item = mData.get(position);
                if (item == null) {
                    return;
                }
                mListener.onClickItem(item, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (mContext == null) {
            return;
        }
        if (position >= 0 && position < mData.size()) {
            AdapterItem item = mData.get(position);
            if (item == null) {
                return;
            }
            ThinkSku.PriceInfo priceInfo = item.getThinkSku().getPriceInfo();
            // Throws IllegalArgumentException if the SKU's currency code is not a valid ISO 4217
            // code.
            Currency currency = Currency.getInstance(priceInfo.currencyCode);
            BillingPeriod billingPeriod = item.getThinkSku().getBillingPeriod();
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // Both strings stay empty when the SKU has no billing period, so the total line gets
            // empty arguments.
            String periodText = "";
            String price = "";
            if (null != billingPeriod) {
                periodText = IabStringUtil.getStringByPeriodCycleType(mContext, billingPeriod);
                price = currency.getSymbol() + decimalFormat.format(priceInfo.value);
            }
            // Here the format arguments are passed price first, then period text.
            holder.tvTotalPrice.setText(mContext.getString(R.string.format_period_price, price, periodText));

            if (null != billingPeriod) {
                // Visibility is restored before the branches below, which may hide the view again.
                // This undoes the INVISIBLE state a recycled holder may carry from an earlier
                // item.
                holder.tvOriginalPrice.setVisibility(View.VISIBLE);
                boolean isRecommend = Objects.equals(item.getThinkSku().getSkuItemId(), mRecommendSkuId);
                // The badge and the discount label never show together: the badge appears for the
                // recommended row while unselected, and the label appears once it is selected.
                holder.ivRecommend.setVisibility(isRecommend && !item.isSelected() ? View.VISIBLE : View.GONE);
                if (isRecommend && item.isSelected()) {
                    holder.tvPriceDiscount.setVisibility(View.VISIBLE);
                    // Truncates the discount fraction to whole percent, so 0.4 becomes 40.
                    int pct = (int) (item.getThinkSku().getDiscountPercent() * 100);
                    holder.tvPriceDiscount.setText(mContext.getString(R.string.format_price_discount, pct));
                } else {
                    holder.tvPriceDiscount.setVisibility(View.GONE);
                }
                // For yearly SKUs the original price is computed regardless of hasPriceDiscount.
                // Other periods check hasPriceDiscount first.
                if (BillingPeriod.PeriodType.YEAR == billingPeriod.periodType) {
                    double originalPrice = getOriginalPrice(priceInfo.value, item.getThinkSku().getDiscountPercent());
                    // A result of 0 means a discount of 99.9% or more, and the original price is
                    // then hidden.
                    if (originalPrice > 0) {
                        holder.tvOriginalPrice.setText(getPriceText(priceInfo.currencyCode, originalPrice));
                    } else {
                        holder.tvOriginalPrice.setVisibility(View.INVISIBLE);
                    }
                    // The monthly line appears only for a selected yearly row. The container's
                    // height then wraps its content; in every other case it matches the parent.
                    if (item.isSelected()) {
                        RelativeLayout.LayoutParams llOriginalPriceContainerLp = (RelativeLayout.LayoutParams) holder.llOriginalPriceContainer.getLayoutParams();
                        llOriginalPriceContainerLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        llOriginalPriceContainerLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        holder.llOriginalPriceContainer.setLayoutParams(llOriginalPriceContainerLp);
                        holder.tvMonthlyPrice.setVisibility(View.VISIBLE);
                        // Concatenating the Currency object yields its ISO code rather than its
                        // symbol. The monthly amount is the yearly value divided by 12, formatted
                        // to two places, so 59.99 gives 5.00.
                        String monthlyPrice = currency + mContext.getString(R.string.price_per_month, decimalFormat.format(priceInfo.value / 12));
                        String pricePer = mContext.getString(R.string.price_per_only, monthlyPrice);
                        holder.tvMonthlyPrice.setText(pricePer);
                    } else {
                        RelativeLayout.LayoutParams llOriginalPriceContainerLp = (RelativeLayout.LayoutParams) holder.llOriginalPriceContainer.getLayoutParams();
                        llOriginalPriceContainerLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        llOriginalPriceContainerLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        holder.llOriginalPriceContainer.setLayoutParams(llOriginalPriceContainerLp);
                        holder.tvMonthlyPrice.setVisibility(View.GONE);
                    }
                } else {
                    holder.tvMonthlyPrice.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams llOriginalPriceContainerLp = (RelativeLayout.LayoutParams) holder.llOriginalPriceContainer.getLayoutParams();
                    llOriginalPriceContainerLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    llOriginalPriceContainerLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder.llOriginalPriceContainer.setLayoutParams(llOriginalPriceContainerLp);
                    if (item.getThinkSku().hasPriceDiscount()) {
                        double originalPrice = getOriginalPrice(priceInfo.value, item.getThinkSku().getDiscountPercent());
                        if (originalPrice > 0) {
                            holder.tvOriginalPrice.setText(getPriceText(priceInfo.currencyCode, originalPrice));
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
            // Marks the root and status icon as selected, so state_selected drawables in the
            // layout reflect the chosen row.
            holder.itemView.setSelected(item.isSelected());
            holder.ivStatus.setSelected(item.isSelected());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Clears and rebinds the previously selected row, then marks and rebinds the new one.
     * Positions outside the list are ignored. Reselecting the current row sets it again after
     * clearing it. A null new item leaves nothing selected while mSelectedIndex still holds the
     * old index.
     */
    public void updateSelectItem(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        if (mSelectedIndex != -1) {
            AdapterItem oldItem = mData.get(mSelectedIndex);
            if (oldItem != null) {
                oldItem.setSelected(false);
                notifyItemChanged(mSelectedIndex);
            }
        }
        AdapterItem newItem = mData.get(position);
        if (newItem == null) {
            return;
        }
        newItem.setSelected(true);
        notifyItemChanged(position);
        mSelectedIndex = position;
    }

    @NonNull
    private SpannableString getPriceText(String currencyCode, double price) {
        Currency currency = Currency.getInstance(currencyCode);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        SpannableString spanString = new SpannableString(currency.getSymbol() + decimalFormat.format(price));
        spanString.setSpan(new StrikethroughSpan(), 0, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Works back from a discounted price: 59.99 at a ratio of 0.4 gives 59.99 / 0.6 ≈ 99.98, and a
     * ratio of 0 returns the price itself. A ratio of 0.999 or more returns 0, which avoids a
     * near-zero divisor and tells callers to hide the value.
     */
    private double getOriginalPrice(double discountPrice, double ratio) {
        if (1 - ratio > 0.001) {
            return discountPrice / (1 - ratio);
        } else {
            return 0;
        }
    }

    /**
     * Called with the tapped item and its position; changing the selection is left to the
     * receiver.
     */
    public interface OnItemClickListener {
        void onClickItem(AdapterItem item, int index);
    }

    /**
     * Wraps one SKU together with the selection flag that binding reads to choose badges, labels
     * and the monthly line.
     */
    public static class AdapterItem {
        @NonNull
        private final ThinkSku thinkSku;
        private boolean selected;

        public AdapterItem(@NonNull ThinkSku thinkSku) {
            this.thinkSku = thinkSku;
        }

        @NonNull
        public ThinkSku getThinkSku() {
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
     * Holds the row's views, looked up once. The original-price container's parent must be a
     * RelativeLayout, because binding casts its layout params to that type.
     */
    public static final class MyViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        private final AppCompatImageView ivStatus;
        @NonNull
        private final AppCompatTextView tvTotalPrice;
        @NonNull
        private final AppCompatTextView tvOriginalPrice;
        @NonNull
        private final AppCompatTextView tvMonthlyPrice;
        @NonNull
        private final AppCompatTextView tvPriceDiscount;
        @NonNull
        private final AppCompatImageView ivRecommend;
        @NonNull
        private final LinearLayout llOriginalPriceContainer;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivStatus = itemView.findViewById(R.id.iv_pro_license_upgrade_price_item_status);
            tvTotalPrice = itemView.findViewById(R.id.tv_pro_license_upgrade_price_item_total);
            tvOriginalPrice = itemView.findViewById(R.id.tv_pro_license_upgrade_original_price_item);
            tvMonthlyPrice = itemView.findViewById(R.id.tv_pro_license_upgrade_price_item_monthly);
            tvPriceDiscount = itemView.findViewById(R.id.tv_pro_license_upgrade_price_item_discount);
            ivRecommend = itemView.findViewById(R.id.iv_pro_license_upgrade_price_item_recommend);
            llOriginalPriceContainer = itemView.findViewById(R.id.ll_original_container);
        }
    }
}
