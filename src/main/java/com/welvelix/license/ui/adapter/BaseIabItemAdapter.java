/*
 * Base RecyclerView adapter for a list of purchasable SKUs. It holds the SKU list, an optional
 * summary that picks one recommended row and sets the unit-price options, and a click listener.
 * setData supplies the list and the summary together, and the view-type, item-id and
 * recommended-SKU lookups all read them. A null summary means no recommended row, no unit price
 * and weekly as the unit period. Subclasses inflate and bind rows, while the shared view holder
 * finds each row's views and forwards a tap as position plus SKU to the registered listener.
 */
package com.welvelix.license.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.license.R;
import com.welvelix.license.business.model.BillingPeriod;
import com.welvelix.license.business.model.IabItemInfoListSummary;
import com.welvelix.license.business.model.ThinkSku;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseIabItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static final int TYPE_NORMAL = 2;
    protected static final int TYPE_RECOMMEND = 1;
    protected Activity mHostActivity;
    private IabItemAdapterListener mListener;
    protected List<ThinkSku> mThinkSkuList;
    protected IabItemInfoListSummary mItemInfoListSummary = null;

    public interface IabItemAdapterListener {
        void onIabItemClicked(int position, ThinkSku thinkSku);
    }

    public BaseIabItemAdapter(Activity activity) {
        this.mHostActivity = activity;
        this.mThinkSkuList = new ArrayList();
    }

    public ThinkSku getRecommendedIabSku() {
        int recommendIndex;
        // Both checks read the summary's recommended index, so a null summary or a negative index
        // returns null; the next check guards the upper bound, e.g. index 3 with two SKUs also
        // returns null.
        if (!isRecommendItemIndexValid() || (recommendIndex = this.mItemInfoListSummary.getRecommendItemProductIndex()) < 0) {
            return null;
        }
        List<ThinkSku> list = this.mThinkSkuList;
        if (list == null || list.size() <= recommendIndex) {
            return null;
        }
        return this.mThinkSkuList.get(recommendIndex);
    }

    private boolean isRecommendItemIndexValid() {
        return getRecommendItemIndex() >= 0;
    }

    private int getRecommendItemIndex() {
        IabItemInfoListSummary iabItemInfoListSummary = this.mItemInfoListSummary;
        if (iabItemInfoListSummary != null) {
            return iabItemInfoListSummary.getRecommendItemProductIndex();
        }
        // -1 is the no-recommendation marker that isRecommendItemIndexValid and getItemViewType
        // test for.
        return -1;
    }

    protected boolean shouldShowUnitPrice() {
        IabItemInfoListSummary iabItemInfoListSummary = this.mItemInfoListSummary;
        return iabItemInfoListSummary != null && iabItemInfoListSummary.shouldShowUnitPrice();
    }

    protected BillingPeriod.PeriodType unitPricePeriodType() {
        IabItemInfoListSummary iabItemInfoListSummary = this.mItemInfoListSummary;
        // WEEK is the fallback unit period when no summary has been set.
        return iabItemInfoListSummary != null ? iabItemInfoListSummary.getUnitPricePeriodType() : BillingPeriod.PeriodType.WEEK;
    }

    @Override
    public int getItemCount() {
        List<ThinkSku> list = this.mThinkSkuList;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        if (position < 0) {
            return -1L;
        }
        List<ThinkSku> list = this.mThinkSkuList;
        if (list != null && position < list.size()) {
            // The id is the hash of the SKU item id; a negative position or one past the list
            // gives -1.
            return this.mThinkSkuList.get(position).getSkuItemId().hashCode();
        }
        return -1L;
    }

    @Override
    public int getItemViewType(int position) {
        int recommendItemIndex = getRecommendItemIndex();
        // Only the row at the summary's recommended index is TYPE_RECOMMEND: with index 1,
        // position 1 is recommended and positions 0 and 2 are normal, while a negative index makes
        // every row normal.
        return (recommendItemIndex < 0 || recommendItemIndex != position) ? TYPE_NORMAL : TYPE_RECOMMEND;
    }

    public void setData(List<ThinkSku> list, IabItemInfoListSummary iabItemInfoListSummary) {
        // The list is kept by reference and no notify call is made here, so the RecyclerView
        // redraws only once the adapter is notified.
        this.mThinkSkuList = list;
        this.mItemInfoListSummary = iabItemInfoListSummary;
    }

    public void setIabItemAdapterListener(IabItemAdapterListener iabItemAdapterListener) {
        this.mListener = iabItemAdapterListener;
    }

    /**
     * Each layout is searched by the same ids, and a view missing from the inflated layout leaves
     * its field null.
     */
    protected class IabItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView discountTextView;
        public View noTryForFreeLayout;
        public TextView periodTextView;
        public TextView priceDescTextView;
        public TextView priceTextView;
        public TextView priceWithTrialTextView;
        public View tryForFreeLayout;

        public IabItemViewHolder(View view) {
            super(view);
            this.priceTextView = (TextView) view.findViewById(R.id.tv_price);
            this.priceDescTextView = (TextView) view.findViewById(R.id.tv_price_desc);
            this.periodTextView = (TextView) view.findViewById(R.id.tv_period);
            this.discountTextView = (TextView) view.findViewById(R.id.tv_discount);
            this.priceWithTrialTextView = (TextView) view.findViewById(R.id.tv_price_with_trial);
            this.tryForFreeLayout = view.findViewById(R.id.rl_try_for_free);
            this.noTryForFreeLayout = view.findViewById(R.id.ll_price);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int bindingAdapterPosition;
            // getBindingAdapterPosition is negative for a holder that is not bound, and setData
            // may have replaced the list since binding, so both bounds are rechecked before
            // indexing; taps with no listener are dropped.
            if (BaseIabItemAdapter.this.mListener == null || BaseIabItemAdapter.this.mThinkSkuList == null || (bindingAdapterPosition = getBindingAdapterPosition()) < 0 || bindingAdapterPosition >= BaseIabItemAdapter.this.mThinkSkuList.size()) {
                return;
            }
            ThinkSku thinkSku = BaseIabItemAdapter.this.mThinkSkuList.get(bindingAdapterPosition);
            BaseIabItemAdapter.this.mListener.onIabItemClicked(bindingAdapterPosition, thinkSku);
        }
    }
}
