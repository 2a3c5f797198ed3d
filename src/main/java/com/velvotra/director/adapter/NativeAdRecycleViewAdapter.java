/*
 * A RecyclerView adapter base that mixes native ads into a data list, along with an optional
 * header row first and an optional bottom row last. Adapter positions and data positions are
 * converted with shared static arithmetic driven by the first ad position and the ad frequency.
 * That arithmetic is also reused by DataDiffCallback, so a diff sees the same layout as the
 * adapter. When an ad slot is bound, a load is started through Ads. Presenters are cached per
 * adapter position: pending ones in one map, loaded ones in another. A third map tracks the holder
 * showing each loading slot, so a finished load can be drawn straight into it.
 */
package com.velvotra.director.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.core.Ads;
import com.velvotra.director.NativeAdViewIdsGenerator;
import com.welvelix.common.ThLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the data rows, and this class owns the final count, view-type, id and bind
 * dispatch. Any data view type from getDataViewType must avoid the three negative constants below,
 * because onCreateViewHolder tests for them first.
 */
public abstract class NativeAdRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final ThLog gDebug = ThLog.createCommonLogger("NativeAdRecycleViewAdapter");

    public static final int VIEW_TYPE_AD = -1;
    public static final int VIEW_TYPE_HEADER = -2;
    public static final int VIEW_TYPE_BOTTOM = -3;

    /**
     * Zero means no ads. When ads are shown, every adFrequency-th slot counted from
     * mFirstAdPosition is an ad, so each run between ads holds adFrequency - 1 data rows.
     */
    protected int mAdFrequency;

    /**
     * An adapter position, not a data index: it counts the header row when there is one. A
     * negative value disables ads.
     */
    private int mFirstAdPosition;

    private String mAdScene;

    /**
     * Presenters whose load has been requested but whose callback has not yet run, keyed by
     * adapter position.
     */
    private final Map<Integer, Ads.NativeAdPresenter> mPendingAdItemMap = new HashMap<>();
    /**
     * Presenters that finished loading, keyed by adapter position. They are shown directly on
     * later binds of that slot.
     */
    private final Map<Integer, Ads.NativeAdPresenter> mLoadedAdItemMap = new HashMap<>();
    /**
     * Holders that started a load for their slot, so the load callback can draw into the holder
     * still on screen instead of rebinding.
     */
    private final Map<Integer, NativeAdViewHolder> mNativeAdViewHolderMap = new HashMap<>();
    /**
     * While true, ad slots show only their placeholder and start no load.
     */
    private boolean mDelayLoadAd;

    /**
     * The fields are stored before validation, and nothing is notified here, so the caller must
     * refresh the list for the new layout to appear. Example: showAds(scene, 2, 4) without a
     * header puts ads at positions 2, 6, 10 and so on.
     */
    public void showAds(String adScene, int firstAdPosition, int adFrequency) {
        mAdScene = adScene;
        mFirstAdPosition = firstAdPosition;
        mAdFrequency = adFrequency;
        // Frequency 1 is rejected because the ad count divides by adFrequency - 1, and that
        // divisor would be zero.
        if (adFrequency < 0) {
            throw new IllegalArgumentException("adFrequency must be greater than 0");
        }

        if (adFrequency > 0) {
            if (adFrequency == 1) {
                throw new IllegalArgumentException("adFrequency must be greater than 1 when ads are shown");
            }
            if (firstAdPosition < 0) {
                throw new IllegalArgumentException("firstAdPosition must be greater than 0 when adFrequency is greater than 0");
            }
            // With a header at position 0, an ad at 0 would collide with the header row.
            if (hasHeaderView()) {
                if (mFirstAdPosition == 0) {
                    throw new IllegalArgumentException("firstAdPosition must be greater than 0 when hasHeaderView is true");
                }
            }
        }
    }

    /**
     * These values make getAdCount return 0 and isAdPosition return false. The caller still has to
     * notify the adapter.
     */
    public void hideAds() {
        mFirstAdPosition = -1;
        mAdFrequency = 0;
    }

    /**
     * Converts a data index to its adapter position, so the right row is redrawn despite the ads
     * and the header before it.
     */
    public void notifyDataChanged(int dataPosition) {
        notifyItemChanged(getPosition(dataPosition));
    }

    public void notifyDataChanged(int dataPosition, Object payload) {
        notifyItemChanged(getPosition(dataPosition), payload);
    }

    /**
     * The default ignores the payloads and does a full data bind. Override it to apply partial
     * updates.
     */
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int dataPosition, List<Object> payloads) {
        onBindDataViewHolder(holder, dataPosition);
    }

    /**
     * Counts the ads needed for dataItemCount data rows. The result is the ceiling of the rows
     * after the first ad divided by adFrequency - 1.
     */
    private static int getAdCount(int dataItemCount, int firstAdPosition, int adFrequency,
                                  boolean hasHeaderView) {

        if (firstAdPosition < 0 || adFrequency <= 0) {
            return 0;
        }

        // The data rows that come before the first ad are subtracted. That is firstAdPosition
        // rows, or one fewer when a header takes slot 0.
        int size = dataItemCount - (firstAdPosition - (hasHeaderView ? 1 : 0));

        if (size <= 0) {
            return 0;
        }

        // Example: 10 data rows, first ad at 2, frequency 4, no header. Size is 8, and 8 % 3 = 2,
        // so 8 / 3 + 1 = 3 ads, at positions 2, 6 and 10.
        if (size % (adFrequency - 1) == 0) {
            return size / (adFrequency - 1);
        } else {
            return size / (adFrequency - 1) + 1;
        }
    }

    /**
     * Also used by getPosition with a partial count, to find how many ads precede a given data
     * row.
     */
    public int getAdCount(int listSize) {
        return getAdCount(listSize, mFirstAdPosition, mAdFrequency, hasHeaderView());
    }

    public int getAdCount() {
        return getAdCount(getDataCount());
    }

    /**
     * The total is data rows plus ads plus one slot each for the header and bottom rows when
     * present. Example: 10 data rows, 3 ads, a header and no bottom gives 14.
     */
    @Override
    public final int getItemCount() {
        int adCount = getAdCount();
        int dataCount = getDataCount();

        int bottomViewCount = hasBottomView() ? 1 : 0;
        return dataCount + adCount + bottomViewCount + (hasHeaderView() ? 1 : 0);
    }

    /**
     * Turning the delay off rebinds every row, so placeholders bound while delayed now start their
     * loads.
     */
    public void setDelayLoadAdEnabled(boolean delay) {
        if (mDelayLoadAd != delay) {
            mDelayLoadAd = delay;
            if (!delay) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * The positions are copied before clearCachedAd empties the maps. Rebinding those slots then
     * finds no cache entry and requests fresh ads.
     */
    public void refreshCachedAd() {
        List<Integer> positionList = new ArrayList<>(mPendingAdItemMap.keySet());
        positionList.addAll(mLoadedAdItemMap.keySet());

        // Destroying pending presenters as well means their callbacks later find no pending entry
        // and do nothing.
        clearCachedAd();

        for (Integer pendingPosition : positionList) {
            notifyItemChanged(pendingPosition);
        }
    }

    /**
     * Both maps are emptied after destroying their presenters, so no position keeps a destroyed
     * presenter.
     */
    private void clearCachedAd() {
        for (Ads.NativeAdPresenter pendingAdItem : mPendingAdItemMap.values()) {
            if (pendingAdItem != null) {
                pendingAdItem.destroy();
            }
        }
        mPendingAdItemMap.clear();

        for (Ads.NativeAdPresenter adItem : mLoadedAdItemMap.values()) {
            if (adItem != null) {
                adItem.destroy();
            }
        }
        mLoadedAdItemMap.clear();
    }

    public void destroy() {
        clearCachedAd();
    }

    /**
     * Header and bottom slots are not excluded here, so callers such as getItemViewType test those
     * rows first.
     */
    public boolean isAdPosition(int adapterPosition) {
        return isAdPosition(adapterPosition, mFirstAdPosition, mAdFrequency, getItemCount(),
                hasHeaderView(), hasBottomView());
    }

    protected abstract int getDataViewType(int dataPosition);

    protected abstract DataViewHolder onCreateDataViewHolder(@NonNull ViewGroup parent, int viewType);

    protected abstract void onBindDataViewHolder(@NonNull RecyclerView.ViewHolder holder, int dataPosition);

    /**
     * The count of real data rows only. getItemCount adds the ads, header and bottom rows to it.
     */
    public abstract int getDataCount();

    /**
     * Receives VIEW_TYPE_AD as viewType. The returned holder must extend NativeAdViewHolder for
     * onBindViewHolder to route it to onBindAdView.
     */
    protected abstract NativeAdViewHolder onCreateAdViewHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * Override it to return true, together with onCreateHeaderViewViewHolder, to reserve adapter
     * position 0 for a header.
     */
    protected boolean hasHeaderView() {
        return false;
    }

    public boolean isHeaderPosition(int adapterPosition) {
        return hasHeaderView() && adapterPosition == 0;
    }

    protected void onBindHeaderViewHolder(@NonNull RecyclerView.ViewHolder holder) {
    }

    protected HeaderViewHolder onCreateHeaderViewViewHolder(@NonNull ViewGroup parent) {
        return null;
    }

    /**
     * When true, the last adapter position is the bottom row, and onCreateBottomViewViewHolder
     * must return a holder for it.
     */
    protected boolean hasBottomView() {
        return false;
    }

    protected BottomViewHolder onCreateBottomViewViewHolder(@NonNull ViewGroup parent) {
        return null;
    }

    protected void onBindBottomViewHolder(RecyclerView.ViewHolder holder) {
    }

    public boolean isBottomPosition(int position) {
        return hasBottomView() && position == getItemCount() - 1;
    }

    /**
     * Decides from arithmetic alone, without checking the upper bound.
     */
    static boolean isAdPosition(int adapterPosition, int firstAdPosition, int adFrequency,
                                int itemCount, boolean hasHeaderView, boolean hasBottomView) {
        if (firstAdPosition < 0 || adFrequency <= 0) {
            return false;
        }

        if (adapterPosition < firstAdPosition) {
            return false;
        }

        if (adapterPosition == firstAdPosition) {
            return true;
        }

        // Example: first ad 2, frequency 4. Position 10 gives (10 - 2) % 4 = 0, so it is an ad;
        // position 9 gives 3, so it is data.
        return (adapterPosition - firstAdPosition) % adFrequency == 0;
    }

    /**
     * Returns -1 for positions outside the list and for the header, bottom and ad slots. Otherwise
     * it returns the index into the subclass's data.
     */
    static int getDataPosition(int adapterPosition, int firstAdPosition, int adFrequency,
                               int itemCount, boolean hasHeaderView, boolean hasBottomView) {
        if (adapterPosition < 0) {
            return -1;
        }

        if (hasHeaderView && adapterPosition < 1) {
            return -1;
        }

        if (adapterPosition >= itemCount) {
            return -1;
        }

        // The bottom row is the last slot, itemCount - 1.
        if (hasBottomView && adapterPosition >= itemCount - 1) {
            return -1;
        }

        boolean isAd = isAdPosition(adapterPosition, firstAdPosition, adFrequency, itemCount, hasHeaderView, hasHeaderView);
        if (isAd) {
            gDebug.e("isAdPosition = true");
            return -1;
        }

        // With ads off, only the header offset applies.
        if (firstAdPosition < 0 || adFrequency <= 0) {
            return adapterPosition - (hasHeaderView ? 1 : 0);
        }

        if (adapterPosition < firstAdPosition) {
            return adapterPosition - (hasHeaderView ? 1 : 0);
        }

        // Counts the ads before this position: the one at firstAdPosition plus one per full
        // frequency step. Example: first 2, frequency 4, position 7 gives (7 - 2) / 4 = 0, so 7 -
        // 0 - 1 = data index 5.
        int adCount = (adapterPosition - firstAdPosition) / adFrequency;
        return adapterPosition - adCount - 1 - (hasHeaderView ? 1 : 0);
    }

    public int getDataPosition(int adapterPosition) {
        return getDataPosition(adapterPosition, mFirstAdPosition, mAdFrequency, getItemCount(),
                hasHeaderView(), hasBottomView());
    }

    /**
     * The inverse of getDataPosition: it adds the ads needed to hold dataPosition + 1 rows, plus
     * the header offset.
     */
    public int getPosition(int dataPosition) {
        if (mAdFrequency == 0 || mFirstAdPosition < 0) {
            return dataPosition + (hasHeaderView() ? 1 : 0);
        }

        // Example: first ad 2, frequency 4, no header. Data 5 gives getAdCount(6): size 4, so 2
        // ads, and the position is 7. Data 1 gives size 0, so no ads, and the position is 1.
        int adCount = getAdCount(dataPosition + 1);
        return dataPosition + adCount + (hasHeaderView() ? 1 : 0);
    }

    /**
     * The header and bottom checks come before the ad check because isAdPosition ignores those
     * rows.
     */
    @Override
    public final int getItemViewType(int position) {
        if (hasHeaderView() && position == 0) {
            return VIEW_TYPE_HEADER;
        }

        if (hasBottomView() && position == getItemCount() - 1) {
            return VIEW_TYPE_BOTTOM;
        }

        return isAdPosition(position) ? VIEW_TYPE_AD : getDataViewType(getDataPosition(position));
    }

    /**
     * Ids matter only when stable ids are enabled on the adapter. Header and bottom use fixed ids,
     * and each ad id is -1000 times its position.
     */
    @Override
    public final long getItemId(int position) {
        if (hasHeaderView() && position == 0) {
            return -10;
        }

        if (hasBottomView() && position == getItemCount() - 1) {
            return -100;
        }

        if (isAdPosition(position)) {
            return -1000L * position;
        }

        return getDataId(getDataPosition(position));
    }

    /**
     * The default returns -1 for every row. Subclasses override it to give distinct ids when
     * stable ids are used.
     */
    protected long getDataId(int dataPosition) {
        return -1;
    }

    /**
     * Dispatches on the negative view types, and every other value goes to the subclass. The
     * header and bottom factories return null unless they are overridden.
     */
    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return onCreateHeaderViewViewHolder(parent);
        }

        if (viewType == VIEW_TYPE_BOTTOM) {
            return onCreateBottomViewViewHolder(parent);
        }

        if (viewType == VIEW_TYPE_AD) {
            return onCreateAdViewHolder(parent, viewType);
        }

        return onCreateDataViewHolder(parent, viewType);
    }

    /**
     * A payload bind reaches only DataViewHolder rows. Ad, header and bottom rows ignore partial
     * updates.
     */
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        if (holder instanceof DataViewHolder) {
            onBindDataViewHolder(holder, getDataPosition(position), payloads);
        }
    }

    /**
     * The holder's class picks the bind route. Any holder that is not an ad, header or bottom
     * holder is treated as a data row.
     */
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NativeAdViewHolder) {
            onBindAdView((NativeAdViewHolder) holder, position);
        } else if (holder instanceof HeaderViewHolder) {
            onBindHeaderViewHolder(holder);
        } else if (holder instanceof BottomViewHolder) {
            onBindBottomViewHolder(holder);
        } else {
            onBindDataViewHolder(holder, getDataPosition(position));
        }
    }

    /**
     * The cache is keyed by adapter position, so a presenter stays with its slot rather than with
     * a data item.
     */
    protected void onBindAdView(NativeAdViewHolder adViewHolder, int position) {
        int oldPosition = adViewHolder.getOldPosition();
        // A positive previous position means the holder moved, so its old slot should no longer
        // receive load callbacks.
        if (oldPosition > 0) {
            mNativeAdViewHolderMap.remove(oldPosition);
        }

        // The container is emptied first, so a recycled holder does not keep the previous slot's
        // ad.
        adViewHolder.resetViews();
        Ads.NativeAdPresenter adItem = mLoadedAdItemMap.get(position);
        if (adItem != null) {
            adViewHolder.showAd(adItem, mAdScene);
        } else {
            adViewHolder.showPlaceholderView();
            // A second bind of the same slot while its load is pending starts no new load. A
            // delayed bind starts none either.
            if (!mPendingAdItemMap.containsKey(position) && !mDelayLoadAd) {
                // When the load completes, the callback moves the presenter from pending to
                // loaded. If refreshCachedAd or destroy has cleared the pending entry, it does
                // nothing.
                adItem = Ads.getInstance().loadNativeAd(() -> {
                    Ads.NativeAdPresenter innerAdItem = mPendingAdItemMap.get(position);
                    if (innerAdItem != null) {
                        mPendingAdItemMap.remove(position);
                        mLoadedAdItemMap.put(position, innerAdItem);

                        // The holder is looked up when the callback runs, so a holder that was
                        // recycled in the meantime is not drawn into.
                        NativeAdViewHolder cachedAdViewHolder = mNativeAdViewHolderMap.get(position);

                        //show an ad if adviewHolder for position is still showing
                        if (cachedAdViewHolder != null) {
                            // The holder is still bound to this slot, so the ad is drawn into it
                            // without a rebind.
                            cachedAdViewHolder.showAd(innerAdItem, mAdScene);
                        } else {
                            //if not , just notifyItemChanged
                            notifyItemChanged(position);
                        }
                    }
                });
                // When no presenter is returned, nothing is cached as pending, so the next bind of
                // this slot tries to load again.
                if (adItem != null) {
                    mPendingAdItemMap.put(position, adItem);
                }
                mNativeAdViewHolderMap.put(position, adViewHolder);
            }
        }
    }

    /**
     * Drops the holder from the callback map, so a later load for that position rebinds through
     * notifyItemChanged instead. An unbound holder reports -1 and is skipped.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        int position = holder.getBindingAdapterPosition();
        if (position >= 0) {
            mNativeAdViewHolderMap.remove(position);
        }
    }

    /**
     * Sets the value without the checks in showAds.
     */
    public void setAdFrequency(int adFrequency) {
        mAdFrequency = adFrequency;
    }

    public void setFirstAdPosition(int firstAdPosition) {
        mFirstAdPosition = firstAdPosition;
    }

    /**
     * The base for subclass data rows. It lets a row find its data index from inside its own
     * listeners.
     */
    public static class DataViewHolder extends RecyclerView.ViewHolder {

        public DataViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Returns -1 when the holder is not bound, or when it is bound to a different adapter
         * type.
         */
        public int getDataPosition() {
            RecyclerView.Adapter<?> adapter = getBindingAdapter();
            if (adapter instanceof NativeAdRecycleViewAdapter) {
                return ((NativeAdRecycleViewAdapter) adapter).getDataPosition(getBindingAdapterPosition());
            }
            return -1;
        }
    }

    /**
     * Wraps a container view that shows either a placeholder or a rendered native ad.
     */
    public abstract static class NativeAdViewHolder extends RecyclerView.ViewHolder {

        private final Context mContext;
        private final ViewGroup mAdLayout;
        private final NativeAdViewIdsGenerator mNativeAdViewIdsGenerator;

        public abstract NativeAdViewIdsGenerator getNativeAdViewIdsGenerator();

        public abstract int getAdContainerResId();

        public Context getContext() {
            return mContext;
        }

        /**
         * Both abstract getters run during this super constructor, before any subclass fields are
         * assigned, so overrides must not read subclass instance fields.
         */
        public NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            mAdLayout = itemView.findViewById(getAdContainerResId());
            mNativeAdViewIdsGenerator = getNativeAdViewIdsGenerator();
        }

        public ViewGroup getAdContainer() {
            return mAdLayout;
        }

        /**
         * Hides and empties the container, so the slot takes no space until a placeholder or an ad
         * fills it.
         */
        public void resetViews() {
            mAdLayout.setVisibility(View.GONE);
            mAdLayout.removeAllViews();
        }

        /**
         * The container becomes visible only when the generator reports that it filled a
         * placeholder.
         */
        public void showPlaceholderView() {
            boolean isPlaceHolderFilled = mNativeAdViewIdsGenerator.fillWithPlaceholder(mContext, mAdLayout);
            if (isPlaceHolderFilled) {
                mAdLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * A presenter that is null or not ready is ignored, and the container keeps whatever it
         * showed before, such as the placeholder.
         */
        public void showAd(Ads.NativeAdPresenter nativeAdItem, String ecologyScene) {
            if (nativeAdItem != null && nativeAdItem.isAdReady()) {
                mAdLayout.setVisibility(View.VISIBLE);
                mAdLayout.removeAllViews();

                // A new set of view ids is created from the generator for each show.
                nativeAdItem.showAd(mAdLayout, mNativeAdViewIdsGenerator.create(), ecologyScene,
                        new Ads.ShowNativeAdCallback() {
                            @Override
                            public void onAdFailedToShow() {
                                mAdLayout.setVisibility(View.GONE);
                            }
                        });
            }
        }
    }

    public abstract static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public abstract static class BottomViewHolder extends RecyclerView.ViewHolder {
        public BottomViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Lets DiffUtil compare full adapter lists, including ad, header and bottom rows, while
     * subclasses compare only data rows. The frequency and first position given here must match
     * the adapter's settings.
     */
    public abstract static class DataDiffCallback extends DiffUtil.Callback {

        private final int mFirstAdPosition;
        private final int mAdFrequency;

        public DataDiffCallback(int firstAdPosition, int adFrequency) {
            mFirstAdPosition = firstAdPosition;
            mAdFrequency = adFrequency;
        }

        /**
         * Reuses the adapter's ceiling arithmetic, so both lists count ads the same way the
         * adapter does.
         */
        private int getAdCount(int dataItemCount, boolean hasHeaderView) {
            return NativeAdRecycleViewAdapter.getAdCount(dataItemCount, mFirstAdPosition, mAdFrequency, hasHeaderView);
        }

        @Override
        public int getOldListSize() {
            return getOldDataItemCount();
        }

        @Override
        public int getNewListSize() {
            return getNewDataItemCount();
        }

        /**
         * The size DiffUtil works with is the whole adapter list, not the data list. The new-list
         * method below does the same.
         */
        private int getOldDataItemCount() {
            int oldDataCount = getOldDataListSize();
            return oldDataCount
                    + getAdCount(oldDataCount, doesOldDataHasHeaderView())
                    + (doesOldDataHasBottomView() ? 1 : 0) + (doesOldDataHasHeaderView() ? 1 : 0);
        }

        private int getNewDataItemCount() {
            int newDataCount = getNewDataListSize();
            return newDataCount
                    + getAdCount(newDataCount, doesNewDataHasHeaderView())
                    + (doesNewDataHasBottomView() ? 1 : 0) + (doesNewDataHasHeaderView() ? 1 : 0);
        }

        /**
         * The item count is recomputed on each call. The new-list method below does the same.
         */
        private boolean isOldDataAdPosition(int oldDataItemPosition) {
            int oldDataItemCount = getOldDataItemCount();
            return NativeAdRecycleViewAdapter.isAdPosition(oldDataItemPosition, mFirstAdPosition, mAdFrequency, oldDataItemCount, doesOldDataHasHeaderView(), doesOldDataHasBottomView());
        }

        private boolean isNewDataAdPosition(int newDataItemPosition) {
            int newDataItemCount = getNewDataItemCount();
            return NativeAdRecycleViewAdapter.isAdPosition(newDataItemPosition, mFirstAdPosition, mAdFrequency, newDataItemCount, doesNewDataHasHeaderView(), doesNewDataHasBottomView());
        }

        private boolean isOldDataHeaderPosition(int oldDataItemPosition) {
            return oldDataItemPosition == 0 && doesOldDataHasHeaderView();
        }

        private boolean isNewDataHeaderPosition(int newDataItemPosition) {
            return newDataItemPosition == 0 && doesNewDataHasHeaderView();
        }

        /**
         * The bottom row is the last slot of that list, so it depends on the full item count.
         */
        private boolean isOldDataBottomPosition(int oldDataItemPosition) {
            if (doesOldDataHasBottomView()) {
                return oldDataItemPosition == getOldDataItemCount() - 1;
            }
            return false;
        }

        private boolean isNewDataBottomPosition(int newDataItemPosition) {
            if (doesNewDataHasBottomView()) {
                return newDataItemPosition == getNewDataItemCount() - 1;
            }
            return false;
        }

        /**
         * Converts an old-list adapter position to a data index for the subclass comparisons. The
         * new-list method below does the same.
         */
        private int getOldDataPosition(int oldDataItemPosition) {
            int oldDataItemCount = getOldDataItemCount();
            return NativeAdRecycleViewAdapter.getDataPosition(oldDataItemPosition, mFirstAdPosition, mAdFrequency, oldDataItemCount, doesOldDataHasHeaderView(), doesOldDataHasBottomView());
        }

        private int getNewDataPosition(int newDataItemPosition) {
            int newDataItemCount = getNewDataItemCount();
            return NativeAdRecycleViewAdapter.getDataPosition(newDataItemPosition, mFirstAdPosition, mAdFrequency, newDataItemCount, doesNewDataHasHeaderView(), doesNewDataHasBottomView());
        }

        public abstract int getOldDataListSize();

        public abstract int getNewDataListSize();

        /**
         * Override the four header and bottom flags to describe each list. They default to false.
         */
        public boolean doesOldDataHasHeaderView() {
            return false;
        }

        public boolean doesNewDataHasHeaderView() {
            return false;
        }

        public boolean doesOldDataHasBottomView() {
            return false;
        }

        public boolean doesNewDataHasBottomView() {
            return false;
        }

        /**
         * These three receive data indices, with the ad and header slots already removed.
         */
        public abstract boolean areDataItemTheSame(int oldDataItemPosition, int newDataItemPosition);

        public abstract boolean areDataContentsTheSame(int oldDataItemPosition, int newDataItemPosition);

        public abstract Object getDataChangePayload(int oldDataItemPosition, int newDataItemPosition);

        public boolean areHeaderContentTheSame() {
            return true;
        }

        public boolean areBottomContentTheSame() {
            return true;
        }

        /**
         * Header matches header and bottom matches bottom. Ads match only at the same adapter
         * position. Any mixed pair is a different item.
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            boolean isOldHeader = isOldDataHeaderPosition(oldItemPosition);
            boolean isNewHeader = isNewDataHeaderPosition(newItemPosition);
            if (isOldHeader && isNewHeader) {
                return true;
            }
            if (isOldHeader || isNewHeader) {
                return false;
            }

            boolean isOldBottom = isOldDataBottomPosition(oldItemPosition);
            boolean isNewBottom = isNewDataBottomPosition(newItemPosition);
            if (isOldBottom && isNewBottom) {
                return true;
            }
            if (isOldBottom || isNewBottom) {
                return false;
            }

            boolean isOldAd = isOldDataAdPosition(oldItemPosition);
            boolean isNewAd = isNewDataAdPosition(newItemPosition);

            if (isOldAd && isNewAd) {
                return oldItemPosition == newItemPosition;
            }
            if (isOldAd || isNewAd) {
                return false;
            }

            return areDataItemTheSame(getOldDataPosition(oldItemPosition), getNewDataPosition(newItemPosition));
        }

        /**
         * Mirrors areItemsTheSame. Header and bottom contents defer to their hooks, and an ad at
         * the same position counts as unchanged.
         */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            boolean isOldHeader = isOldDataHeaderPosition(oldItemPosition);
            boolean isNewHeader = isNewDataHeaderPosition(newItemPosition);
            if (isOldHeader && isNewHeader) {
                return areHeaderContentTheSame();
            }
            if (isOldHeader || isNewHeader) {
                return false;
            }

            boolean isOldBottom = isOldDataBottomPosition(oldItemPosition);
            boolean isNewBottom = isNewDataBottomPosition(newItemPosition);
            if (isOldBottom && isNewBottom) {
                return areBottomContentTheSame();
            }
            if (isOldBottom || isNewBottom) {
                return false;
            }

            boolean isOldAd = isOldDataAdPosition(oldItemPosition);
            boolean isNewAd = isNewDataAdPosition(newItemPosition);

            if (isOldAd && isNewAd) {
                return oldItemPosition == newItemPosition;
            }
            if (isOldAd || isNewAd) {
                return false;
            }

            return areDataContentsTheSame(getOldDataPosition(oldItemPosition), getNewDataPosition(newItemPosition));
        }

        /**
         * Header and bottom rows get no payload, so they receive a full rebind.
         */
        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            if (isOldDataHeaderPosition(oldItemPosition) || isNewDataHeaderPosition(newItemPosition)) {
                return null;
            }

            if (isOldDataBottomPosition(oldItemPosition) || isNewDataBottomPosition(newItemPosition)) {
                return null;
            }

            // An ad row gets Boolean false as its payload. onBindViewHolder skips non-data holders
            // when payloads are present, so such an ad row is not rebound.
            if (isOldDataAdPosition(oldItemPosition) || isNewDataAdPosition(newItemPosition)) {
                return false;
            }

            return getDataChangePayload(getOldDataPosition(oldItemPosition),
                    getNewDataPosition(newItemPosition));
        }
    }
}
