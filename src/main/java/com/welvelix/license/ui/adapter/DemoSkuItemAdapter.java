/*
 * Renders a selectable list of SKU price cards in a RecyclerView. Each card shows the price with
 * its currency symbol, plus one secondary line on a shared text view: either a price per unit
 * period or a struck-through original price. It also shows a discount badge, a period label and
 * offer text. The checked row is the user's last click, and before any click it is the summary's
 * recommended index. A click reports the SKU to the listener, stores the index and rebinds every
 * row so only that row's radio stays checked.
 */
package com.welvelix.license.ui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.license.R;
import com.welvelix.license.business.model.BillingPeriod;
import com.welvelix.license.business.model.BillingPeriod.PeriodType;
import com.welvelix.license.business.model.PriceInfo;
import com.welvelix.license.business.model.Sku;
import com.welvelix.license.business.model.SkuListSummary;
import com.welvelix.license.ui.utils.IabStringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class DemoSkuItemAdapter extends RecyclerView.Adapter<DemoSkuItemAdapter.SkuItemViewHolder> {
    protected Activity mHostActivity;
    protected List<Sku> mSkuList;
    // 这里是 Item Card 信息
    protected SkuListSummary mItemInfoListSummary = null;
    /**
     * A value of -1 means the user has not clicked yet, so getCurrentItemIndex falls back to the
     * recommended index.
     */
    private int mSelectedIndex = -1;
    private final SkuListAdapterListener mListener;

    public DemoSkuItemAdapter(Activity activity, SkuListAdapterListener listener) {
        mHostActivity = activity;
        mSkuList = new ArrayList<>();
        mListener = listener;
    }

    /**
     * Only swaps the references and does not notify the adapter, so the caller must trigger a
     * refresh; a null list makes getItemCount return 0.
     */
    public void setData(List<Sku> skuList, SkuListSummary itemInfoListSummary) {
        this.mSkuList = skuList;
        this.mItemInfoListSummary = itemInfoListSummary;
    }

    @Override
    public SkuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mHostActivity).inflate(R.layout.item_sku_demo, parent, false);
        return new SkuItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SkuItemViewHolder holder, int posi) {
        Sku sku = this.mSkuList.get(posi);

        setData(sku, holder);

        // For example, with recommended index 2 and no click, only row 2 is checked; after a click
        // on row 0, mSelectedIndex 0 wins.
        int index = getCurrentItemIndex();
        if (index < 0) {
            holder.radioButton.setChecked(false);
        } else {
            holder.radioButton.setChecked(index == posi);
        }
    }

    /**
     * Returns null when there is no summary, when the recommended index is negative, or when it is
     * past the end of the list.
     */
    public Sku getRecommendedIabSku() {
        if (isRecommendItemIndexValid()) {
            int recommendIndex = mItemInfoListSummary.getRecommendSkuIndex();
            if (recommendIndex >= 0 && mSkuList != null && mSkuList.size() > recommendIndex)  {
                return mSkuList.get(recommendIndex);
            }
        }

        return null;
    }

    private boolean isRecommendItemIndexValid() {
        return getRecommendItemIndex() >= 0;
    }

    private int getCurrentItemIndex() {
        if (mSelectedIndex >= 0) {
            return mSelectedIndex;
        } else {
            return getRecommendItemIndex();
        }
    }

    private int getRecommendItemIndex() {
        if (mItemInfoListSummary != null) {
            return mItemInfoListSummary.getRecommendSkuIndex();
        }

        return -1;
    }

    @Override
    public int getItemCount() {
        if (mSkuList == null) {
            return 0;
        }
        return mSkuList.size();
    }

    @Override
    public long getItemId(int position) {
        return mSkuList.get(position).getSkuId().hashCode();
    }

    private void setData(Sku sku, DemoSkuItemAdapter.SkuItemViewHolder skuItemViewHolder) {
        PriceInfo priceInfo = sku.getPriceInfo();

        String currencyCode = priceInfo.getCurrencyCode();
        // Currency.getInstance throws for a code that is not a known ISO 4217 currency, so one bad
        // SKU fails the whole bind.
        Currency currency = Currency.getInstance(currencyCode);

        BillingPeriod period = sku.getBillingPeriod();

        // The "0.00" pattern always gives two decimals, so 4.5 becomes "4.50"; separators follow
        // the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        String price = currency.getSymbol() + decimalFormat.format(priceInfo.getValue());
        skuItemViewHolder.priceTextView.setText(price);

        // by default hide
        skuItemViewHolder.originOrUnitPriceTextView.setVisibility(View.GONE);

        // 显示折算单价
        boolean unitPriceShown = false;
        // The unit-price line appears only when the summary asks for it; otherwise the view stays
        // free for the original price below.
        if (mItemInfoListSummary != null && mItemInfoListSummary.shouldShowUnitPrice()) {
            PeriodType unitPricePeriodType;
            if (mItemInfoListSummary != null) {
                unitPricePeriodType = mItemInfoListSummary.getUnitPricePeriodType();
            } else {
                unitPricePeriodType = PeriodType.WEEK;
            }

            // 只有时间周期 Sku 才折算单价
            if (period != null && period.periodType != PeriodType.LIFETIME && period.periodType.getDays() > unitPricePeriodType.getDays()) {
                // Lifetime SKUs are skipped, and so are periods no longer than the unit period, so
                // a weekly SKU never gets a weekly unit price.
                unitPriceShown = true;
                BillingPeriod unitPriceBillingPeriod = new BillingPeriod(unitPricePeriodType, 1);
                // Divides the price by the SKU's length in days and multiplies by the days in one
                // unit period; for example, 47.99 over 365 days at 7 days gives about 0.92.
                double unitPrice = priceInfo.getValue() / period.getPeriodInDays() * unitPriceBillingPeriod.getPeriodInDays() ;


                String unitPriceDesc = IabStringUtil.convertToPricePerPeriod(mHostActivity, unitPriceBillingPeriod,
                        currency.getSymbol() + decimalFormat.format(unitPrice));

                String unitPriceTxt = "= " + unitPriceDesc;
                skuItemViewHolder.originOrUnitPriceTextView.setText(unitPriceTxt);
                skuItemViewHolder.originOrUnitPriceTextView.setVisibility(View.VISIBLE);
            }
        }

        // show origin price
        if (sku.shouldShowDiscountPercent()) {
            // The discount is a fraction of the full price, so 0.4 means 40%; with a price of 6.00
            // this gives a paid fraction of 0.6 and an original price of 10.00.
            double discountPercent = sku.getDiscountPercent();

            // try to set origin price
            if (!unitPriceShown) {
                // The original price is shown only when the unit-price line has not already taken
                // the shared view; the 0.001 floor avoids dividing by almost zero near a 100%
                // discount.
                double paidFraction = 1 - discountPercent;
                if (paidFraction > 0.001) {
                    double originPrice = priceInfo.getValue() / paidFraction;
                    skuItemViewHolder.originOrUnitPriceTextView.setText(currency.getSymbol() + decimalFormat.format(originPrice));
                    Paint paint = skuItemViewHolder.originOrUnitPriceTextView.getPaint();
                    paint.setFlags(skuItemViewHolder.originOrUnitPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    skuItemViewHolder.originOrUnitPriceTextView.setVisibility(View.VISIBLE);
                }
            }

            // try to set discount
            if (discountPercent > 0f && discountPercent < 1f) {
                // Locale.US keeps the digits and format fixed, and %.0f rounds, so 0.333 shows as
                // "33% OFF".
                skuItemViewHolder.discountView.setText(String.format(Locale.US, "%.0f%% OFF", discountPercent * 100));
                skuItemViewHolder.discountView.setVisibility(View.VISIBLE);
            } else {
                skuItemViewHolder.discountView.setVisibility(View.GONE);
            }
        } else {
            skuItemViewHolder.discountView.setVisibility(View.GONE);
        }

        if (period != null) {
            String periodTypeStr = IabStringUtil.getStringByPeriodCycleType(mHostActivity, period);
            skuItemViewHolder.periodTextView.setText(periodTypeStr);
        } else {
            skuItemViewHolder.periodTextView.setVisibility(View.GONE);
        }

        // The offer line is hidden whenever the util returns null or an empty string.
        String offerDesc = IabStringUtil.getDiscountOfferTextWithoutBasePrice(skuItemViewHolder.offerDescView.getContext(), sku);
        if (!TextUtils.isEmpty(offerDesc)) {
            skuItemViewHolder.offerDescView.setText(offerDesc);
            skuItemViewHolder.offerDescView.setVisibility(View.VISIBLE);
        }  else {
            skuItemViewHolder.offerDescView.setVisibility(View.GONE);
        }
    }

    public interface SkuListAdapterListener {
        void onSkuItemClicked(int index, Sku sku);
    }

    /**
     * Both the row and its radio button send clicks to the same onClick.
     */
    public class SkuItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView periodTextView;
        public TextView priceTextView;
        public TextView divideTextView;
        public TextView originOrUnitPriceTextView;
        public TextView discountView;
        public RadioButton radioButton;
        public TextView offerDescView;
        public ViewGroup containerLayout;

        public SkuItemViewHolder(View view) {
            super(view);

            periodTextView = view.findViewById(R.id.tv_period);
            priceTextView = view.findViewById(R.id.tv_price);
            divideTextView = view.findViewById(R.id.tv_divide);
            originOrUnitPriceTextView = view.findViewById(R.id.tv_original_or_unit_price);
            discountView = view.findViewById(R.id.tv_discount);
            radioButton = view.findViewById(R.id.rb_select);
            offerDescView = view.findViewById(R.id.tv_first_cycle_discount_desc);
            containerLayout = view.findViewById(R.id.container_view);

            view.setOnClickListener(this);
            radioButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null && mSkuList != null) {
                // The position may be negative while the layout is changing, so the bounds check
                // drops such clicks.
                int posi = getBindingAdapterPosition();
                if (posi >= 0 && posi < getItemCount()) {
                    mListener.onSkuItemClicked(posi, mSkuList.get(getBindingAdapterPosition()));
                    mSelectedIndex = posi;
                    // Rebinding every row is what clears the radio on the previously checked row.
                    notifyDataSetChanged();
                }
            }
        }
    }
}
