/*
 * Lists license upgrade options, each a ThinkSku wrapped in an AdapterItem that carries its own
 * selected flag. The constructor copies the given items into an internal list and fixes the
 * recommended SKU id and the click listener. Row clicks are forwarded to the listener without
 * changing selection. Only updateSelectItem moves the selection, by clearing the previous item,
 * marking the new one and notifying both rows. onBindViewHolder derives the displayed prices from
 * each SKU: the total, a struck-through original price, a discount badge, a recommend icon, and a
 * monthly breakdown for yearly plans.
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

public final class ProLicenseUpgradePriceAdapter extends RecyclerView.Adapter<ProLicenseUpgradePriceAdapter.MyViewHolder> {

    /**
     * The caller's items are added into this list, so later changes to the caller's list do not
     * alter the rows.
     */
    private final List<AdapterItem> mData = new ArrayList<>();
    /**
     * Position last marked by updateSelectItem, or -1; it is used to unmark that item on the next
     * call.
     */
    private int mSelectedIndex = -1;
    /**
     * Captured from the parent in onCreateViewHolder; binding returns early while it is still
     * null.
     */
    private Context mContext;
    private final OnItemClickListener mListener;
    /**
     * Compared with Objects.equals, so a null id matches only SKUs whose id is also null.
     */
    private final String mRecommendSkuId;

    public interface OnItemClickListener {

        void onClickItem(AdapterItem adapterItem, int pos);
    }

    public static class AdapterItem {
        private final ThinkSku thinkSku;
        private boolean selected;

        public AdapterItem(ThinkSku thinkSku) {
            this.thinkSku = thinkSku;
        }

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

    public ProLicenseUpgradePriceAdapter(List<AdapterItem> data, String recommendSkuId, OnItemClickListener itemClickListener) {
        mData.addAll(data);
        mRecommendSkuId = recommendSkuId;
        mListener = itemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        mContext = context;
        final MyViewHolder holder = new MyViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_pro_license_upgrade_price, parent, false));
        // The position is read at click time because holders are reused. getBindingAdapterPosition
        // returns -1 when the holder is unbound, which the range check rejects.
        holder.itemView.setOnClickListener(v -> {
            final int pos = holder.getBindingAdapterPosition();
            if ((pos < 0) || (pos >= mData.size())) {
                return;
            }
            final AdapterItem adapterItem = mData.get(pos);
            if (adapterItem == null) {
                return;
            }
            // The listener is final and is not null-checked, so the constructor must receive a
            // non-null one.
            mListener.onClickItem(adapterItem, pos);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (mContext == null) {
            return;
        }
        if (position < 0 || position >= mData.size()) {
            return;
        }

        AdapterItem item = mData.get(position);
        if (item == null) {
            return;
        }

        ThinkSku.PriceInfo priceInfo = item.thinkSku.getPriceInfo();
        Currency currency = Currency.getInstance(priceInfo.currencyCode);
        BillingPeriod billingPeriod = item.thinkSku.getBillingPeriod();
        DecimalFormat df = new DecimalFormat("0.00");

        String period = "";
        String price = "";
        if (billingPeriod != null) {
            period = IabStringUtil.getStringByPeriodCycleType(mContext, billingPeriod);
            price = currency.getSymbol() + df.format(priceInfo.value);
        }
        holder.tvTotalPrice.setText(mContext.getString(R.string.format_period_price, period, price));


        if (billingPeriod != null) {
            holder.tvOriginalPrice.setVisibility(View.VISIBLE);

            boolean isRecommendSku = Objects.equals(item.thinkSku.getSkuItemId(), mRecommendSkuId);

            // The recommended SKU shows its icon while unselected and swaps it for the discount
            // badge once selected.
            holder.ivRecommend.setVisibility(isRecommendSku && !item.isSelected() ? View.VISIBLE : View.GONE);

            if (isRecommendSku && item.isSelected()) {
                holder.tvPriceDiscount.setVisibility(View.VISIBLE);
                // The percentage is truncated, e.g. 0.338 becomes 33.
                final int percents = (int) (item.thinkSku.getDiscountPercent() * 100);
                holder.tvPriceDiscount.setText(mContext.getString(R.string.format_price_discount, percents));
            } else {
                holder.tvPriceDiscount.setVisibility(View.GONE);
            }

            // For yearly plans, the original price is shown whenever it can be computed, even if
            // hasPriceDiscount is false.
            if (BillingPeriod.PeriodType.YEAR == billingPeriod.periodType) {
                double originalPrice = getOriginalPrice(priceInfo.value, item.thinkSku.getDiscountPercent());
                if (originalPrice > 0.0D) {
                    holder.tvOriginalPrice.setText(getPriceText(priceInfo.currencyCode, originalPrice));
                } else {
                    holder.tvOriginalPrice.setVisibility(View.INVISIBLE);
                }

                // Layout params are rewritten on every bind because recycled holders keep whatever
                // the previous bind left. The selected yearly card uses WRAP_CONTENT height and
                // shows the monthly line.
                if (item.isSelected()) {
                    final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.llOriginalPriceContainer.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.llOriginalPriceContainer.setLayoutParams(layoutParams);
                    holder.tvMonthlyPrice.setVisibility(View.VISIBLE);
                    // Monthly figure is the yearly price over twelve, e.g. 59.99 / 12 = 4.999…
                    // shown as "5.00", prefixed by Currency.toString (the ISO code).
                    String pricePerMonthText = currency
                            + mContext.getString(R.string.price_per_month,
                            new DecimalFormat("0.00").format(priceInfo.value / 12d));
                    String pricePerOnlyText = mContext.getString(R.string.price_per_only, pricePerMonthText);
                    holder.tvMonthlyPrice.setText(pricePerOnlyText);
                } else {
                    final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.llOriginalPriceContainer.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder.llOriginalPriceContainer.setLayoutParams(layoutParams);
                    holder.tvMonthlyPrice.setVisibility(View.GONE);
                }

            } else {
                holder.tvMonthlyPrice.setVisibility(View.GONE);

                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.llOriginalPriceContainer.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.llOriginalPriceContainer.setLayoutParams(layoutParams);

                if (item.thinkSku.hasPriceDiscount()) {
                    double originalPrice = getOriginalPrice(priceInfo.value, item.thinkSku.getDiscountPercent());
                    if (originalPrice > 0.0D) {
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

        // Copies the item's flag into the views' selected state, so recycled rows follow the data.
        holder.itemView.setSelected(item.isSelected());
        holder.ivStatus.setSelected(item.isSelected());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Out-of-range positions are ignored. Choosing the already-selected position clears and then
     * re-marks the same item, notifying that row twice.
     */
    public void updateSelectItem(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        if (mSelectedIndex != -1) {
            AdapterItem item = mData.get(mSelectedIndex);
            if (item != null) {
                item.setSelected(false);
                notifyItemChanged(mSelectedIndex);
            }
        }

        AdapterItem item = mData.get(position);
        if (item != null) {
            item.setSelected(true);
            notifyItemChanged(position);
            mSelectedIndex = position;
        }
    }

    public static final class MyViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatImageView ivStatus;
        private final AppCompatTextView tvTotalPrice;
        private final AppCompatTextView tvOriginalPrice;
        private final AppCompatTextView tvMonthlyPrice;
        private final AppCompatTextView tvPriceDiscount;
        private final AppCompatImageView ivRecommend;
        private final LinearLayout llOriginalPriceContainer;

        MyViewHolder(View itemView) {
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

    /**
     * Builds the currency symbol (resolved for the default locale) plus two decimals, with a
     * strike-through over the whole text, e.g. 12.5 becomes symbol + "12.50".
     */
    private SpannableString getPriceText(String currencyCode, double number) {
        Currency currency = Currency.getInstance(currencyCode);
        DecimalFormat df = new DecimalFormat("0.00");
        SpannableString styleSpan = new SpannableString(currency.getSymbol() + df.format(number));
        styleSpan.setSpan(new StrikethroughSpan(), 0, styleSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return styleSpan;
    }

    /**
     * Reverses the discount: 6.99 at 0.3 gives 6.99 / 0.7 = 9.985…, shown as 9.99. It returns 0
     * when 1 − percent is at most 0.001, which avoids dividing by near zero, and callers then hide
     * the original price.
     */
    private double getOriginalPrice(double price, double percent) {
        final double amount = 1.0D - percent;
        return amount > 0.001D ? (price / amount) : 0.0D;
    }
}
