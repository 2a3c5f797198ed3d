/*
 * Shows purchasable SKUs as a RecyclerView list of price cards, with optional special handling for
 * a recommended entry. setData supplies the list and a recommended index, and that index also
 * becomes the initial selection. When the index is in range, the last row is drawn as an action
 * row instead of a price card. onBindViewHolder formats each card's price from the SKU's PriceInfo
 * and BillingPeriod. Tapping a card moves the selection, redraws every row and reports the SKU to
 * the listener. Tapping the action row only calls onProIabItemCheck, and its label follows whether
 * the selected SKU offers a free trial.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.license.business.model.BillingPeriod;
import com.welvelix.license.business.model.ThinkSku;
import com.welvelix.license.ui.utils.IabStringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class ProIabItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<ThinkSku> mThinkSkuList;
    protected Activity mHostActivity;
    protected static final int TYPE_NORMAL = 2;
    protected static final int TYPE_RECOMMEND = 1;
    /**
     * Index of the highlighted card, or -1 for none; written by setData and by card clicks, and
     * read by both row types when binding.
     */
    private int mSelectedIndex = -1;
    /**
     * Index into mThinkSkuList of the recommended SKU, or -1; every reader range-checks it first,
     * because it is not revalidated when the list changes.
     */
    private int mRecommendPosition = -1;
    private ProIabItemAdapterListener mListener;

    public ProIabItemAdapter(Activity mHostActivity) {
        this.mHostActivity = mHostActivity;
        this.mThinkSkuList = new ArrayList<>();
    }

    /**
     * Returns null when the stored index is negative or past the current list size.
     */
    public ThinkSku getRecommendedIabSku() {
        if (isRecommendItemIndexValid()) {
            return mThinkSkuList.get(mRecommendPosition);
        }
        return null;
    }

    private boolean isRecommendItemIndexValid() {
        return mRecommendPosition >= 0 && mRecommendPosition < getItemCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_NORMAL inflates the action-row layout.
        if (viewType == TYPE_NORMAL) {
            View view = LayoutInflater.from(mHostActivity).inflate(R.layout.list_item_pro_iab_normal, parent, false);
            return new ProIabNormalItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(mHostActivity).inflate(R.layout.list_item_pro_iab_recommend, parent, false);
            return new ProIabRecommendItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ThinkSku sku = mThinkSkuList.get(position);
        ThinkSku.PriceInfo priceInfo = sku.getPriceInfo();
        // Currency.getInstance throws for a null or unknown ISO code, so every SKU needs a valid
        // currency code.
        Currency currency = Currency.getInstance(priceInfo.currencyCode);
        BillingPeriod billingPeriod = sku.getBillingPeriod();
        DecimalFormat df = new DecimalFormat("0.00");

        // Without a billing period, both values stay empty and the period/price format string is
        // filled with blanks.
        String period = "";
        String price = "";
        if (holder instanceof ProIabNormalItemViewHolder) {
            if (billingPeriod != null) {
                period = IabStringUtil.getStringByPeriodCycleType(mHostActivity, billingPeriod);
                price = currency.getSymbol() + df.format(priceInfo.value);
            }

            ProIabNormalItemViewHolder normalHolder = (ProIabNormalItemViewHolder) holder;

            normalHolder.periodPrice.setText(mHostActivity.getString(R.string.format_period_price, period, price));

            // The per-period line appears only on the card at the recommended position; every
            // other card hides it.
            if (position == mRecommendPosition && billingPeriod != null) {
                normalHolder.pricePer.setVisibility(View.VISIBLE);
                if (BillingPeriod.PeriodType.YEAR == billingPeriod.periodType) {
                    // Yearly price is split into twelve, e.g. 23.99 / 12 = 1.999… formatted as
                    // "2.00". The prefix is Currency.toString, which is the ISO code rather than
                    // the symbol.
                    String pricePerMonthText = currency + mHostActivity.getString(R.string.price_per_month, new DecimalFormat("0.00").format(priceInfo.value / 12d));
                    String pricePerOnlyText = mHostActivity.getString(R.string.price_per_only, pricePerMonthText);
                    normalHolder.pricePer.setText(pricePerOnlyText);
                } else {
                    String pricePerText = currency + df.format(priceInfo.value);
                    String pricePerPeriod = IabStringUtil.convertToPricePerPeriod(mHostActivity, billingPeriod, pricePerText);
                    normalHolder.pricePer.setText(pricePerPeriod);
                }
            } else {
                normalHolder.pricePer.setVisibility(View.GONE);
            }

            // The save label rounds the discount up, e.g. 0.333 gives ceil(33.3) = 34, shown as
            // "34%".
            if (sku.hasPriceDiscount()) {
                double discountPercent = sku.getDiscountPercent();
                String originalPrice = currency.getSymbol() + df.format(priceInfo.value / (1 - discountPercent));
                String discountPercentText = mHostActivity.getString(R.string.save_percent, (int) Math.ceil(discountPercent * 100) + "%");
                normalHolder.savePercent.setText(discountPercentText);
            } else {
                String realPrice = currency.getSymbol() + df.format(priceInfo.value);
                normalHolder.savePercent.setVisibility(View.GONE);
            }

            // The border and check icon are set in both branches so that recycled holders never
            // keep a stale highlight.
            if (mSelectedIndex == position) {
                normalHolder.viewBorder.setBackground(ContextCompat.getDrawable(mHostActivity, R.drawable.shape_pro_item_selected));
                normalHolder.selectFlag.setImageResource(R.drawable.ic_vector_item_pro_select);
            } else {
                normalHolder.viewBorder.setBackground(ContextCompat.getDrawable(mHostActivity, R.drawable.shape_pro_item_unselected));
                normalHolder.selectFlag.setImageResource(R.drawable.ic_vector_item_pro_unselect);
            }

        } else if (holder instanceof ProIabRecommendItemViewHolder) {

            ProIabRecommendItemViewHolder recommendHolder = (ProIabRecommendItemViewHolder) holder;

            // With no selection, the action row keeps whatever label it had before.
            if (mSelectedIndex < 0) {
                return;
            }
            // The label depends on the currently selected SKU, not on this row's own SKU.
            ThinkSku skuItem = mThinkSkuList.get(mSelectedIndex);
            if (skuItem.isSupportFreeTrial()) {
                recommendHolder.tryToUse.setText(R.string.free_trial);
            } else {
                recommendHolder.tryToUse.setText(com.velvotra.director.R.string.th_continue);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mThinkSkuList == null ? 0 : mThinkSkuList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the hash of the SKU id string, so two SKU ids with equal hashes produce the
        // same item id.
        return mThinkSkuList.get(position).getSkuItemId().hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position becomes the action row, and only while the recommended index is
        // in range.
        if (isRecommendItemIndexValid() && position == getItemCount() - 1) {
            return TYPE_RECOMMEND;
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * Stores the caller's list itself rather than a copy and does not notify observers, so the
     * caller must trigger a redraw. Selection is reset to the recommended index.
     */
    public void setData(List<ThinkSku> thinkSkuList, int recommendedPosition) {
        this.mThinkSkuList = thinkSkuList;
        mRecommendPosition = recommendedPosition;
        mSelectedIndex = recommendedPosition;
    }

    protected class ProIabNormalItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View viewBorder;
        public ImageView selectFlag;
        public TextView savePercent;
        public TextView periodPrice;
        public TextView pricePer;

        public ProIabNormalItemViewHolder(View itemView) {
            super(itemView);
            viewBorder = itemView.findViewById(R.id.view_border);
            selectFlag = itemView.findViewById(R.id.iv_select_flag);
            savePercent = itemView.findViewById(R.id.tv_save_percent);
            periodPrice = itemView.findViewById(R.id.tv_period_price);
            pricePer = itemView.findViewById(R.id.tv_price_per);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored until a listener is set, and also when the click lands on a
            // position that is no longer bound.
            if (mListener != null && mThinkSkuList != null) {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition >= 0 && adapterPosition < getItemCount()) {
                    mSelectedIndex = adapterPosition;
                    // Rebinds every row, so the old card loses its highlight and the action row
                    // reevaluates the free-trial label for the new selection.
                    notifyDataSetChanged();
                    ThinkSku skuItem = mThinkSkuList.get(adapterPosition);
                    mListener.onProIabItemSelect(adapterPosition, skuItem);
                }
            }
        }
    }

    protected class ProIabRecommendItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView tryToUse;

        public ProIabRecommendItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tryToUse = itemView.findViewById(R.id.tv_try_to_use);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null && mThinkSkuList != null) {
                mListener.onProIabItemCheck();
            }
        }
    }

    public void setProIabItemAdapterListener(ProIabItemAdapterListener listener) {
        this.mListener = listener;
    }

    /**
     * Callbacks for the action row (onProIabItemCheck) and for card selection, which also passes
     * the position and its SKU.
     */
    public interface ProIabItemAdapterListener {
        void onProIabItemCheck();

        void onProIabItemSelect(int pos, ThinkSku thinkSku);
    }
}
