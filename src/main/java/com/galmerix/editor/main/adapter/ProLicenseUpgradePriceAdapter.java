/*
 * Shows subscription price options, one row per SKU. Each row has the price per period, an
 * optional struck-through original price, a discount label and a recommended badge. The caller
 * builds the AdapterItem wrappers and passes the id of the recommended SKU and a click listener. A
 * click only reaches the listener; the selection changes when updateSelectItem is called, which
 * moves the selected flag between items and redraws the old and new rows. Each row is drawn from
 * its item's Sku and its selected flag, and original prices are worked out from the discount
 * percent.
 */
package com.galmerix.editor.main.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class ProLicenseUpgradePriceAdapter extends RecyclerView.Adapter<ProLicenseUpgradePriceAdapter.MyViewHolder> {

	private Context mContext;
	/**
	 * Index of the item last marked by updateSelectItem, or -1 before the first call. Items that
	 * are selected by other means are not tracked here.
	 */
	private int mSelectedIndex = -1;
	private final List<AdapterItem> mData = new ArrayList<>();
	private final OnItemClickListener mListener;
	private final String mRecommendSkuId;

	public ProLicenseUpgradePriceAdapter(List<AdapterItem> data, String recommendSkuId,
	                                     OnItemClickListener listener) {
		// The items are copied into this adapter's own list, so later changes to the caller's list
		// do not reach it, though the AdapterItem objects themselves are shared.
		mData.addAll(data);
		mRecommendSkuId = recommendSkuId;
		mListener = listener;
	}

	@NonNull
	@Override
	public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		mContext = parent.getContext();
		MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext)
				.inflate(R.layout.item_pro_license_upgrade_price, parent, false));
		// The handler is attached once per holder and reads the position at click time. Positions
		// out of range and null items are dropped, and the handler does not change the selection
		// itself.
		holder.itemView.setOnClickListener(v -> {
			int position = holder.getBindingAdapterPosition();
			if (position >= 0 && position < mData.size()) {
				AdapterItem item = mData.get(position);
				if (item != null) {
					mListener.onClickItem(item, position);
				}
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
		if (mContext == null || position < 0 || position > mData.size()) {
			return;
		}
		AdapterItem item = mData.get(position);
		if (item == null) {
			return;
		}
		PriceInfo priceInfo = item.thinkSku.getPriceInfo();
		Currency currency = Currency.getInstance(priceInfo.getCurrencyCode());
		BillingPeriod billingPeriod = item.thinkSku.getBillingPeriod();
		// "0.00" always gives two decimals: 9.5 becomes 9.50, and 9.999 rounds to 10.00.
		DecimalFormat mDecimalFormat = new DecimalFormat("0.00");
		String subscribeType = "";
		String totalPriceStr = "";
		// Without a billing period both parts stay empty, and the format string is filled with two
		// empty strings.
		if (billingPeriod != null) {
			subscribeType = IabStringUtil.getStringByPeriodCycleType(mContext, billingPeriod);
			totalPriceStr = currency.getSymbol() + mDecimalFormat.format(priceInfo.getValue());
		}
		holder.tvTotalPrice.setText(mContext.getString(R.string.format_period_price,
				subscribeType, totalPriceStr));

		if (billingPeriod != null) {
			// Made visible again on every bind because the branches below may hide it, and a
			// recycled row could still be INVISIBLE from another item.
			holder.tvOriginalPrice.setVisibility(View.VISIBLE);
			boolean isRecommended = Objects.equals(item.thinkSku.getSkuId(), mRecommendSkuId);
			// The badge and the discount label use the same recommended check but opposite values
			// of the selected flag. A recommended row shows the badge while unselected and the
			// discount once selected.
			holder.ivRecommend.setVisibility(isRecommended && !item.isSelected() ?
					View.VISIBLE : View.GONE);
			if (isRecommended && item.isSelected()) {
				holder.tvPriceDiscount.setVisibility(View.VISIBLE);
				// Turns the fraction into a whole percent, truncated: 0.4 gives 40 and 0.333 gives
				// 33.
				int discount = (int) (item.thinkSku.getDiscountPercent() * 100);
				holder.tvPriceDiscount.setText(mContext.getString(R.string.format_price_discount, discount));
			} else {
				holder.tvPriceDiscount.setVisibility(View.GONE);
			}

			// Yearly plans always try to show an original price; other periods try only when the
			// SKU has a discount offer.
			if (BillingPeriod.PeriodType.YEAR == billingPeriod.periodType) {
				// 需要计算原价
				double originalPrice = getOriginalPrice(priceInfo.getValue(), item.thinkSku.getDiscountPercent());
				if (originalPrice > 0) {
					holder.tvOriginalPrice.setText(getPriceText(priceInfo.getCurrencyCode(), originalPrice));
				} else {
					// INVISIBLE rather than GONE keeps the space the view takes in the layout,
					// whether or not a price is shown.
					holder.tvOriginalPrice.setVisibility(View.INVISIBLE);
				}
			} else {
				if (item.thinkSku.hasDiscountOffer()) {
					double originalPrice = getOriginalPrice(priceInfo.getValue(), item.thinkSku.getDiscountPercent());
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

		holder.itemView.setSelected(item.isSelected());
		holder.ivStatus.setSelected(item.isSelected());
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	/**
	 * Positions out of range are ignored. The previous item is cleared and redrawn before the new
	 * one is marked, so calls to this method leave at most one item flagged. Choosing the same
	 * position again clears the flag and then sets it back.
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
		private final AppCompatTextView tvPriceDiscount;
		private final AppCompatImageView ivRecommend;

		MyViewHolder(View itemView) {
			super(itemView);
			ivStatus = itemView.findViewById(R.id.iv_pro_license_upgrade_price_item_status);
			tvTotalPrice = itemView.findViewById(R.id.tv_pro_license_upgrade_price_item_total);
			tvOriginalPrice = itemView.findViewById(R.id.tv_pro_license_upgrade_original_price_item);
			tvPriceDiscount = itemView.findViewById(R.id.tv_pro_license_upgrade_price_item_discount);
			ivRecommend = itemView.findViewById(R.id.iv_pro_license_upgrade_price_item_recommend);
		}
	}

	public interface OnItemClickListener {

		void onClickItem(AdapterItem item, int position);
	}

	private SpannableString getPriceText(String currencyCode, double value) {
		Currency currency = Currency.getInstance(currencyCode);
		DecimalFormat mDecimalFormat = new DecimalFormat("0.00");
		SpannableString ss = new SpannableString(
				currency.getSymbol() + mDecimalFormat.format(value));
		StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
		// The strike-through runs over the whole string, from the currency symbol to the last
		// digit.
		ss.setSpan(strikethroughSpan, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return ss;
	}

	private double getOriginalPrice(double price, double discount) {
		// 折扣
		double rebates = 1 - discount;
		// Divides the price by what is left after the discount: 59.99 with 0.4 off gives 59.99 /
		// 0.6 = 99.98. Discounts of 0.999 or more return 0, which the callers treat as having no
		// original price and hide.
		if (rebates > 0.001) {
			return price / rebates;
		} else {
			return 0;
		}
	}

	public static class AdapterItem {

		/**
		 * The SKU is fixed for each item. Only the selected flag changes, through updateSelectItem
		 * or setSelected.
		 */
		private final Sku thinkSku;
		private boolean selected;

		public AdapterItem(Sku thinkSku) {
			this.thinkSku = thinkSku;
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
}
