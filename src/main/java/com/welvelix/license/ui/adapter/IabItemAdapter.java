/*
 * Concrete SKU adapter that inflates a normal or recommended row layout and fills it from each
 * ThinkSku. Binding splits on free-trial support. Trial SKUs show the trial layout with a "days
 * trial · price after trial" line, and the other SKUs show the price layout, which the private
 * five-argument setData fills. That helper combines the unit-price settings from the base class
 * state with the SKU's period and discount to decide what the secondary price line and the
 * discount badge say.
 */
package com.welvelix.license.ui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.license.R;
import com.welvelix.license.business.model.BillingPeriod;
import com.welvelix.license.business.model.ThinkSku;
import com.welvelix.license.ui.utils.IabStringUtil;

import java.text.DecimalFormat;
import java.util.Locale;

public class IabItemAdapter extends BaseIabItemAdapter {
    public IabItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any view type other than TYPE_NORMAL gets the recommend layout.
        View itemView = viewType == TYPE_NORMAL ? LayoutInflater.from(this.mHostActivity).inflate(R.layout.list_item_iab_info, viewGroup, false) : LayoutInflater.from(this.mHostActivity).inflate(R.layout.list_item_iab_info_recommend, viewGroup, false);
        // Both layouts share one holder class, which finds its views by id whatever the layout.
        return new BaseIabItemAdapter.IabItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Assumes position is within mThinkSkuList, as getItemCount reports that list's size.
        ThinkSku thinkSku = this.mThinkSkuList.get(position);
        // Trial rows swap the two layouts, so the trial line replaces the whole price block; the
        // period label is hidden when the SKU has no billing period.
        if (thinkSku.isSupportFreeTrial()) {
            BillingPeriod billingPeriod = thinkSku.getBillingPeriod();
            if (billingPeriod != null) {
                String stringByPeriodCycleType = IabStringUtil.getStringByPeriodCycleType(this.mHostActivity, billingPeriod);
                ((BaseIabItemAdapter.IabItemViewHolder) viewHolder).periodTextView.setText(stringByPeriodCycleType);
            } else {
                ((BaseIabItemAdapter.IabItemViewHolder) viewHolder).periodTextView.setVisibility(View.GONE);
            }
            ((BaseIabItemAdapter.IabItemViewHolder) viewHolder).tryForFreeLayout.setVisibility(View.VISIBLE);
            ((BaseIabItemAdapter.IabItemViewHolder) viewHolder).noTryForFreeLayout.setVisibility(View.GONE);
            ((BaseIabItemAdapter.IabItemViewHolder) viewHolder).priceWithTrialTextView.setText(String.format("%s · %s", this.mHostActivity.getString(R.string.days_trial, new Object[]{Integer.valueOf(thinkSku.getFreeTrialDays())}), this.mHostActivity.getString(R.string.price_after_trial, new Object[]{IabStringUtil.convertToPricePerPeriod(this.mHostActivity, thinkSku.getBillingPeriod(), thinkSku.getPriceInfo().displayPrice)})));
        } else {
            ((BaseIabItemAdapter.IabItemViewHolder) viewHolder).tryForFreeLayout.setVisibility(View.GONE);
            ((BaseIabItemAdapter.IabItemViewHolder) viewHolder).noTryForFreeLayout.setVisibility(View.VISIBLE);
            // This is the private five-argument overload, not the base class's setData(List,
            // summary), which would replace the adapter's data.
            setData(thinkSku, ((BaseIabItemAdapter.IabItemViewHolder) viewHolder).priceTextView, ((BaseIabItemAdapter.IabItemViewHolder) viewHolder).priceDescTextView, ((BaseIabItemAdapter.IabItemViewHolder) viewHolder).periodTextView, ((BaseIabItemAdapter.IabItemViewHolder) viewHolder).discountTextView);
        }
    }

    /**
     * Fills the price, the secondary line (priceDescTextView), the period label and the discount
     * badge. priceDescTextView shows either a unit price or a struck-through pre-discount price,
     * never both.
     */
    private void setData(ThinkSku thinkSku, TextView priceTextView, TextView priceDescTextView, TextView periodTextView, TextView discountTextView) {
        ThinkSku.PriceInfo priceInfo = thinkSku.getPriceInfo();
        BillingPeriod billingPeriod = thinkSku.getBillingPeriod();
        // Always two decimals, e.g. 7 becomes 7.00, with the default locale's decimal separator;
        // the currency symbol is prefixed separately.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Stays true unless a unit price line is shown in priceDescTextView
        boolean canShowOriginalPrice = true;
        // Lifetime and period-less SKUs show the bare display price, and others get it formatted
        // per period.
        if (billingPeriod != null && billingPeriod.periodType != BillingPeriod.PeriodType.LIFETIME) {
            priceTextView.setText(IabStringUtil.convertToPricePerPeriod(this.mHostActivity, billingPeriod, priceInfo.displayPrice));
        } else {
            priceTextView.setText(priceInfo.displayPrice);
        }
        if (shouldShowUnitPrice()) {
            BillingPeriod.PeriodType unitPricePeriodType = unitPricePeriodType();
            // The unit line is skipped when the SKU's period already is one unit, e.g. a 1-week
            // SKU with a weekly unit, because it would repeat the main price.
            if (billingPeriod != null && billingPeriod.periodType != BillingPeriod.PeriodType.LIFETIME && (billingPeriod.periodType != unitPricePeriodType || billingPeriod.periodValue != 1)) {
                BillingPeriod unitBillingPeriod = new BillingPeriod(unitPricePeriodType, 1);
                // The price is spread over the billing period's days and then scaled to one unit:
                // if getPeriodInDays gives 30 for the billing period and 7 for the unit, 30.00
                // becomes 30 / 30 * 7 = 7.00.
                double unitPrice = (priceInfo.value / billingPeriod.getPeriodInDays()) * unitBillingPeriod.getPeriodInDays();
                priceDescTextView.setText("= " + IabStringUtil.convertToPricePerPeriod(this.mHostActivity, unitBillingPeriod, priceInfo.getCurrencySymbol() + decimalFormat.format(unitPrice)));
                priceDescTextView.setVisibility(View.VISIBLE);
                canShowOriginalPrice = false;
            }
        }
        // The pre-discount line and the badge are decided separately, so a unit-price line
        // suppresses only the pre-discount line and the badge can still appear.
        if (thinkSku.hasPriceDiscount()) {
            double discountPercent = thinkSku.getDiscountPercent();
            if (canShowOriginalPrice) {
                // paidFraction is the fraction of the original price still paid. A price of 6.00 at
                // discount 0.4 gives paidFraction = 0.6 and an original of 10.00. The 0.001 floor
                // keeps a near-100% discount from dividing by almost zero.
                double paidFraction = 1.0d - discountPercent;
                if (paidFraction > 0.001d) {
                    // Lifetime SKUs show the pre-discount price with no period suffix.
                    if (billingPeriod != null && billingPeriod.periodType == BillingPeriod.PeriodType.LIFETIME) {
                        priceDescTextView.setText(priceInfo.getCurrencySymbol() + decimalFormat.format(priceInfo.value / paidFraction));
                    } else {
                        priceDescTextView.setText(IabStringUtil.convertToPricePerPeriod(this.mHostActivity, billingPeriod, priceInfo.getCurrencySymbol() + decimalFormat.format(priceInfo.value / paidFraction)));
                    }
                    // The strike-through flag is or-ed in so the other paint flags stay set.
                    priceDescTextView.getPaint().setFlags(priceDescTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    priceDescTextView.setVisibility(View.VISIBLE);
                }
            }
            // The badge appears only for a discount strictly between 0 and 1; Locale.US fixes the
            // digits, so 0.4 renders as -40%.
            if (discountPercent > 0.0d && discountPercent < 1.0d) {
                discountTextView.setText(String.format(Locale.US, "-%.0f%%", Double.valueOf(100.0d * discountPercent)));
                discountTextView.setVisibility(View.VISIBLE);
            }
        }
        // Non-trial rows get the same period text helper as trial rows, and the label is hidden
        // when there is no period.
        if (billingPeriod != null) {
            periodTextView.setText(IabStringUtil.getStringByPeriodCycleType(this.mHostActivity, billingPeriod));
        } else {
            periodTextView.setVisibility(View.GONE);
        }
    }
}
