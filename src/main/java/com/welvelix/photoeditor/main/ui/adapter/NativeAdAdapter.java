package com.welvelix.photoeditor.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.core.Ads;
import com.velvotra.core.NativeAdViewIds;
import com.velvotra.core.model.AdType;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.business.ProLicenseController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Collectors;

/**
 * Mixes data items with native ad items inserted at a configured first position and interval. No
 * ads are inserted for pro users, and the pro state is rechecked on every ON_RESUME. Ad presenters
 * are keyed by adapter position and returned to a pool when their view detaches.
 */
public abstract class NativeAdAdapter extends RecyclerView.Adapter<NativeAdAdapter.BaseViewHolder> {

    private static final ThLog gDebug = ThLog.fromClass(NativeAdAdapter.class);

    /**
     * Subclass item types must differ from this value; the constructor throws on a duplicate.
     */
    private static final int ITEM_TYPE_NATIVE_AD = 0;

    private final List<IMultiItem> mData = new ArrayList<>();

    /**
     * Keyed by the adapter position the ad was bound at.
     */
    private final Map<Integer, Ads.NativeAdPresenter> mShowingNativeAdMap = new HashMap<>();

    /**
     * Presenters released by detached views wait here and are reused before a new ad is loaded.
     */
    private final Queue<Ads.NativeAdPresenter> mCacheNativeAdPresenterPool = new LinkedBlockingQueue<>();

    private final Set<Integer> mItemTypeSet = new HashSet<>();

    private final LifecycleOwner mLifecycleOwner;

    /**
     * -1 means no delayed first ad. This value and the interval are replayed when the pro state
     * changes.
     */
    private int mFirstAdDelayItem = -1;

    private int mNativeAdIntervalItem = 0;

    private boolean isShowingNativeAd = false;

    /**
     * The ad type is registered before the subclass types so a clash throws
     * IllegalArgumentException. addItemType runs inside this constructor, before subclass fields
     * are set, so it must not depend on them.
     */
    public NativeAdAdapter(@NonNull LifecycleOwner lifecycleOwner) {
        mItemTypeSet.add(getNativeAdItemType());
        configureDataItemType();
        mLifecycleOwner = lifecycleOwner;
        mLifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (Lifecycle.Event.ON_RESUME == event) {
                updateStateWithCheckingProState();
            }
        });
    }

    /**
     * Gets the layout id for native ad item
     *
     * @return the integer xml layout id
     */
    protected abstract int getNativeAdItemLayoutResId();

    /**
     * Gets the container ViewGroup id for Native Ad.
     *
     * @return the container ViewGroup id
     */
    protected abstract int getNativeAdContainerId();

    /**
     * Gets the Native Ad ViewIds
     *
     * @return the Native Ad ViewIds
     */
    protected abstract NativeAdViewIds getNativeAdViewIds();

    /**
     * The abstract method for ad scene
     *
     * @return ad scene
     */
    protected abstract String getNativeAdScene();

    /**
     * Add itemType except for native ad itemType
     *
     * @return the set that store itemType
     */
    @NonNull
    protected abstract Set<Integer> addItemType();

    /**
     * The abstract method for create data view holder
     *
     * @param parent   ViewGroup
     * @param viewType the view Type
     * @return BaseViewHolder
     */
    protected abstract BaseViewHolder onCreateDataViewHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * The abstract method for bind data view holder
     *
     * @param holder   BaseViewHolder
     * @param item     the IMultiItem data item
     * @param position the item position
     */
    protected abstract void onBindDataViewHolder(@NonNull BaseViewHolder holder, @NonNull IMultiItem item, int position);

    /**
     * Gets the ad placeholder Layout ResId
     *
     * @return the integer ad placeholder layout ResId
     */
    @LayoutRes
    protected abstract int getPlaceholderLayoutResId();

    /**
     * Gets the native ad item type.
     *
     * @return the native ad item type
     */
    protected int getNativeAdItemType() {
        return ITEM_TYPE_NATIVE_AD;
    }

    /**
     * @param viewType ViewType
     * @param parent   ViewGroup
     * @return create view holder
     */
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (getNativeAdItemType() == viewType) {
            return onCreateNativeAdViewHolderInternal(parent);
        }
        return onCreateDataViewHolder(parent, viewType);
    }

    /**
     * Bind view holder
     *
     * @param holder   BaseViewHolder
     * @param position view item position
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        IMultiItem item = mData.get(position);
        // Only NativeAdItem may use the ad item type; any other item with it makes these casts
        // throw ClassCastException.
        if (getNativeAdItemType() == item.getItemType()) {
            BaseNativeAdViewHolder nativeAdViewHolder = (BaseNativeAdViewHolder) holder;
            NativeAdItem nativeAdItem = (NativeAdItem) item;

            onBindNativeAdViewHolderInternal(nativeAdViewHolder, nativeAdItem, position);
        } else {
            onBindDataViewHolder(holder, item, position);
        }
    }

    /**
     * Gets the item count of list
     *
     * @return the count of list
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Gets the item ViewType of list
     *
     * @param position the item position
     * @return the ViewType of item
     */
    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        gDebug.d("onViewDetachedFromWindow enter");
        // Instead of being destroyed, the presenter goes to the pool so the next ad slot bound can
        // reuse it. Nothing is found when the holder has no position (-1).
        Ads.NativeAdPresenter adPresenter = mShowingNativeAdMap.get(holder.getBindingAdapterPosition());
        if (adPresenter != null) {
            mShowingNativeAdMap.remove(holder.getBindingAdapterPosition());
            mCacheNativeAdPresenterPool.offer(adPresenter);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        gDebug.d("onDetachedFromRecyclerView enter");
        // All presenters, showing or pooled, are destroyed once the adapter leaves its
        // RecyclerView.
        clearNativeAds();
    }

    /**
     * Set data with no ad
     *
     * @param list the set data
     */
    public void setDataWithNoAds(@NonNull List<IMultiItem> list) {
        // Also records -1 and 0 as the config, so a later change back from pro does not add ads to
        // this list.
        setData(list, -1, 0);
    }

    /**
     * The method to set the data that will display, can add native ad item by the way
     *
     * @param list               the data that will display
     * @param firstAdDelayItem   the delay position of first ad
     * @param nativeAdIntervalItem    the interval items
     */
    public void setData(@NonNull List<IMultiItem> list, int firstAdDelayItem, int nativeAdIntervalItem) {
        setData(list, firstAdDelayItem, nativeAdIntervalItem, true);
    }

    /**
     * The method to set the data that will display, can add native ad item by the way
     *
     * @param list               the data that will display
     * @param firstAdDelayItem   the delay position of first ad
     * @param nativeAdIntervalItem    the interval items
     * @param isRecordValid      is parameter config is valid, if true will record passing config
     */
    public void setData(@NonNull List<IMultiItem> list, int firstAdDelayItem,
                        int nativeAdIntervalItem, boolean isRecordValid) {
        gDebug.d("setAllData enter : list.size " + list.size()
                + ", firstAdDelayItem is " + firstAdDelayItem + ", adIntervalItem is " + nativeAdIntervalItem);
        // Internal rebuilds pass false so the caller's last config survives them.
        if (isRecordValid) {
            mFirstAdDelayItem = firstAdDelayItem;
            mNativeAdIntervalItem = nativeAdIntervalItem;
        }
        mData.clear();
        boolean isProUser = checkIsProUser(AppContext.get());
        if (isProUser) {
            gDebug.d("setAllData directly");
            mData.addAll(list);
            isShowingNativeAd = false;
        } else {
            gDebug.d("setAllData start add NativeAdItem");
            // Starts at -1 for "no ad" and is raised before every insertion attempt, including
            // those addNativeAdItem drops.
            int advCount = -1;
            boolean insertAdvDelayedPreps = false;
            for (int i = 0, listSize = list.size(); i < listSize; ++i) {
                // Insert NativeAdItem
                if (firstAdDelayItem >= 0 && !insertAdvDelayedPreps) {
                    if (firstAdDelayItem == i) {
                        insertAdvDelayedPreps = true;
                        advCount++;
                        addNativeAdItem(i, advCount);
                    }

                    // Add data with no ad
                    mData.add(list.get(i));
                } else {
                    // Add data with no ad
                    mData.add(list.get(i));

                    // The interval comes from the parameter, not the recorded field. Counting
                    // restarts at the first ad: with firstAdDelayItem 2, interval 3 and 8 items
                    // the result is d0 d1 AD d2 d3 d4 AD d5 d6 d7 AD. With a negative
                    // firstAdDelayItem an ad follows items 2, 5, ... for interval 3.
                    if (nativeAdIntervalItem > 0
                            && (i + 1 - Math.max(0, firstAdDelayItem)) % nativeAdIntervalItem == 0) {
                        advCount++;

                        addNativeAdItem(i, advCount);
                    }
                }
            }

            isShowingNativeAd = mData.size() > list.size();
        }

        notifyDataSetChanged();

        // With no ads left, every presenter is destroyed; otherwise they stay keyed by their old
        // positions.
        if (!isShowingNativeAd) {
            clearNativeAds();
        }
    }

    /**
     * To get the current ui data
     *
     * @return the list contain IMultiItem
     */
    @NonNull
    public List<IMultiItem> getData() {
        // Returns the live internal list; changes to it need a notify call.
        return mData;
    }

    /**
     * To get the item in the position
     *
     * @param position the position of item
     * @return the IMultiItem item
     */
    @Nullable
    public IMultiItem getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return (position >= 0 && position < mData.size()) ? mData.get(position) : null;
    }

    /**
     * To get the first ad item position
     *
     * @return firstAdDelayItem integer value
     */
    public int getFirstAdDelayItem() {
        return mFirstAdDelayItem;
    }

    /**
     * To get the native ad interval items
     *
     * @return adIntervalItem integer value
     */
    public int getNativeAdIntervalItem() {
        return mNativeAdIntervalItem;
    }

    /**
     * To judge whether it is displaying NativeAd.
     *
     * @return the boolean value to whether it is displaying NativeAd
     */
    public boolean isShowingNativeAd() {
        return isShowingNativeAd;
    }

    /**
     * @return NativeAdItem
     */
    @NonNull
    protected NativeAdItem onCreateNativeAdItem(@NonNull NativeAdItem.Builder builder, int dataPosition, int adPosition) {
        return builder.build();
    }

    /**
     * @param parent ViewGroup
     * @return NativeAdViewHolder
     */
    @NonNull
    protected NativeAdViewHolder onCreateNativeAdViewHolder(ViewGroup parent) {
        return new NativeAdViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(getNativeAdItemLayoutResId(), parent, false),
                getNativeAdContainerId());
    }

    private void configureDataItemType() {
        Set<Integer> itemTypeSet = addItemType();
        for (Integer itemType : itemTypeSet) {
            if (mItemTypeSet.contains(itemType)) {
                throw new IllegalArgumentException("This itemType already exists and cannot be added again!");
            }
            mItemTypeSet.add(itemType);
        }
    }

    private BaseNativeAdViewHolder onCreateNativeAdViewHolderInternal(@NonNull ViewGroup parent) {
        return onCreateNativeAdViewHolder(parent);
    }

    private void onBindNativeAdViewHolderInternal(@NonNull BaseNativeAdViewHolder nativeAdViewHolder,
                                                  @NonNull NativeAdItem nativeAdItem, int position) {
        gDebug.d("onBindNativeAdViewHolder enter");
        gDebug.d("onBindNativeAdViewHolder start execute");
        // The placeholder goes in first so the slot has content while the ad loads.
        showNativeAdPlaceholderLayout(nativeAdViewHolder, nativeAdItem.getPlaceholderLayoutResId());
        Ads.NativeAdPresenter adPresenter = mShowingNativeAdMap.get(position);
        if (adPresenter == null) {
            if (!mCacheNativeAdPresenterPool.isEmpty()) {
                gDebug.d("onBindNativeAdViewHolder use cache native ad");
                adPresenter = mCacheNativeAdPresenterPool.poll();
                showItemNativeAd(adPresenter, nativeAdViewHolder, nativeAdItem, position);
            }
            if (adPresenter == null) {
                gDebug.d("onBindNativeAdViewHolder create new native ad");
                // The callback reads the map again when the load ends, since the presenter at this
                // position may have changed by then; null is handled in showItemNativeAd.
                adPresenter = Ads.getInstance().loadNativeAd(() -> {
                    if (nativeAdViewHolder.getBindingAdapterPosition() != position) {
                        return;
                    }
                    Ads.NativeAdPresenter nativeAdPresenter = mShowingNativeAdMap.get(position);
                    showItemNativeAd(nativeAdPresenter, nativeAdViewHolder, nativeAdItem, position);
                });
            }
            gDebug.d("onBindNativeAdViewHolder create adPresenter");
            mShowingNativeAdMap.put(position, adPresenter);
        } else {
            gDebug.d("onBindNativeAdViewHolder show ad directly");
            showItemNativeAd(adPresenter, nativeAdViewHolder, nativeAdItem, position);
        }
    }

    private void showItemNativeAd(
            Ads.NativeAdPresenter nativeAdPresenter,
            @NonNull BaseNativeAdViewHolder nativeAdViewHolder,
            @NonNull NativeAdItem nativeAdItem,
            int position) {
        gDebug.d("showItemNativeAd enter");
        // Load callbacks can arrive after the screen is destroyed, and then nothing is shown.
        if (Lifecycle.State.DESTROYED == mLifecycleOwner.getLifecycle().getCurrentState()) {
            gDebug.d("Not Show NativeAd: Lifecycle is destroyed");
            return;
        }

        if (nativeAdPresenter != null && nativeAdPresenter.isAdReady()) {
            // Checked again here because the user can become pro between bind and load completion.
            boolean isProUser = checkIsProUser(nativeAdViewHolder.itemView.getContext());
            if (isProUser) {
                gDebug.d("Not Show NativeAd: user is pro");
                return;
            }
            // Clears the placeholder or an earlier ad so the new ad is the only child.
            nativeAdViewHolder.getAdContainer().removeAllViews();
            nativeAdPresenter.showAd(nativeAdViewHolder.getAdContainer(),
                    nativeAdItem.getNativeAdViewIds(), nativeAdItem.getAdScene(), new Ads.ShowNativeAdCallback() {
                        @Override
                        public void onAdFailedToShow() {
                            gDebug.d("onAdFailedToShow enter");
                            Ads.ShowNativeAdCallback.super.onAdFailedToShow();
                            // The container was emptied before showing, so this inflates the
                            // placeholder again.
                            showNativeAdPlaceholderLayout(nativeAdViewHolder, nativeAdItem.getPlaceholderLayoutResId());
                        }
                    });
        } else {
            gDebug.d("Not Show NativeAd: adPresenter is null or not ready");
        }
    }

    private void showNativeAdPlaceholderLayout(@NonNull BaseNativeAdViewHolder nativeAdViewHolder,
                                               @LayoutRes int placeholderLayoutResId) {
        if (Lifecycle.State.DESTROYED == mLifecycleOwner.getLifecycle().getCurrentState()) {
            gDebug.d("Not Show NativeAd: Lifecycle is destroyed");
            return;
        }
        nativeAdViewHolder.getAdContainer().setVisibility(View.VISIBLE);
        // Add placeholder layout
        if (nativeAdViewHolder.getAdContainer().getChildCount() == 0) {
            View adPlaceHolderView = LayoutInflater.from(nativeAdViewHolder.itemView.getContext())
                    .inflate(placeholderLayoutResId, nativeAdViewHolder.getAdContainer(), false);
            nativeAdViewHolder.getAdContainer().addView(adPlaceHolderView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void addNativeAdItem(int dataPosition, int adPosition) {
        gDebug.d("addNativeAdItem => dataPosition = " + dataPosition + ", adPosition = " + adPosition);
        NativeAdItem nativeAdItem = onCreateNativeAdItem(
                new NativeAdItem.Builder(getNativeAdItemType(),
                        getNativeAdScene(),
                        getNativeAdViewIds(),
                        getPlaceholderLayoutResId()),
                dataPosition, adPosition);
        // When the scene should not show ads, no slot is inserted, though the caller has already
        // counted the attempt.
        boolean shouldShowAd = Ads.getInstance().shouldShowAd(AdType.Native, nativeAdItem.getAdScene());
        if (!shouldShowAd) {
            gDebug.d("This NativeAdItem is should not show");
            return;
        }
        mData.add(nativeAdItem);
    }

    private void clearNativeAds() {
        gDebug.d("clearNativeAds enter");
        mShowingNativeAdMap.forEach((integer, nativeAdPresenter) -> {
            if (nativeAdPresenter != null) {
                nativeAdPresenter.destroy();
            }
        });
        mShowingNativeAdMap.clear();
        mCacheNativeAdPresenterPool.forEach(nativeAdPresenter -> {
            if (nativeAdPresenter != null) {
                nativeAdPresenter.destroy();
            }
        });
        mCacheNativeAdPresenterPool.clear();
    }

    private boolean checkIsProUser(Context context) {
        return ProLicenseController.getInstance(context).isPro();
    }

    private void updateStateWithCheckingProState() {
        gDebug.d("updateStateWithCheckingProState enter");
        boolean isProUser = checkIsProUser(AppContext.get());
        // Pro with ads showing: rebuild without ad items, keeping the recorded config. Not pro
        // with no ads: rebuild from the current items with the recorded config.
        if (isProUser && isShowingNativeAd) {
            // Remove all native ad items, keeping only the data items
            List<IMultiItem> list = mData.stream()
                    .filter(iMultiItem -> getNativeAdItemType() != iMultiItem.getItemType())
                    .collect(Collectors.toList());
            setData(list, -1, 0, false);
        } else if (!isProUser && !isShowingNativeAd) {
            // add native ad with record config
            List<IMultiItem> list = new ArrayList<>(mData);
            setData(list, mFirstAdDelayItem, mNativeAdIntervalItem, false);
        }
    }

    public interface IMultiItem {

        int getItemType();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * getAdContainer must return the container the ad and placeholder are added to; it is used
     * without a null check.
     */
    public abstract static class BaseNativeAdViewHolder extends BaseViewHolder {

        public BaseNativeAdViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract ViewGroup getAdContainer();
    }

    public static final class NativeAdViewHolder extends BaseNativeAdViewHolder {

        private final ViewGroup vAdContainer;

        /**
         * adContainerId must exist in the inflated item layout.
         */
        public NativeAdViewHolder(View itemView, @IdRes int adContainerId) {
            super(itemView);
            vAdContainer = itemView.findViewById(adContainerId);
        }

        @Override
        public ViewGroup getAdContainer() {
            return vAdContainer;
        }
    }

    /**
     * All state lives in the builder, so the setters change the builder this item was built from.
     */
    public static final class NativeAdItem implements IMultiItem {
        private final Builder builder;

        public NativeAdItem(@NonNull Builder builder) {
            this.builder = builder;
        }

        @Override
        public int getItemType() {
            return builder.getItemType();
        }

        public String getAdScene() {
            return builder.getAdScene();
        }

        public void setAdScene(String adScene) {
            builder.withAdScene(adScene);
        }

        public NativeAdViewIds getNativeAdViewIds() {
            return builder.getNativeAdViewIds();
        }

        public void setNativeAdViewIds(NativeAdViewIds nativeAdViewIds) {
            builder.withNativeAdViewIds(nativeAdViewIds);
        }

        public int getPlaceholderLayoutResId() {
            return builder.getPlaceholderLayoutResId();
        }

        public void setPlaceholderLayoutResId(@LayoutRes int placeholderLayoutResId) {
            builder.withPlaceholderLayoutResId(placeholderLayoutResId);
        }

        public static final class Builder {
            private final int itemType;
            private String adScene;
            private NativeAdViewIds nativeAdViewIds;
            private int placeholderLayoutResId;

            public Builder(int itemType, String adScene, NativeAdViewIds nativeAdViewIds, int placeholderLayoutResId) {
                this.itemType = itemType;
                this.adScene = adScene;
                this.nativeAdViewIds = nativeAdViewIds;
                this.placeholderLayoutResId = placeholderLayoutResId;
            }

            public NativeAdItem build() {
                return new NativeAdItem(this);
            }

            public int getItemType() {
                return itemType;
            }

            public String getAdScene() {
                return adScene;
            }

            public Builder withAdScene(String adScene) {
                this.adScene = adScene;
                return this;
            }

            public NativeAdViewIds getNativeAdViewIds() {
                return nativeAdViewIds;
            }

            public Builder withNativeAdViewIds(NativeAdViewIds nativeAdViewIds) {
                this.nativeAdViewIds = nativeAdViewIds;
                return this;
            }

            public int getPlaceholderLayoutResId() {
                return placeholderLayoutResId;
            }

            public Builder withPlaceholderLayoutResId(@LayoutRes int placeholderLayoutResId) {
                this.placeholderLayoutResId = placeholderLayoutResId;
                return this;
            }
        }
    }
}
