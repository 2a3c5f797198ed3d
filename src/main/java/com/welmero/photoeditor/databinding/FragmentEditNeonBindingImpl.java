/*
 * Binds the neon-editing fragment layout and drives the visibility of ivNext and llSaveContainer
 * from one nullable Boolean, isSingleFunction. The constructor maps the layout's views into a
 * 24-slot array, casts each slot to its declared type and passes the views to
 * FragmentEditNeonBinding. Setter calls and invalidateAll record pending work as bits in
 * mDirtyFlags and request a rebind. executeBindings then takes the bits under the lock and applies
 * visibility only when bit 0x1 or 0x2 was raised.
 */
package com.welmero.photoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welmero.photoeditor.BR;
import com.welmero.photoeditor.R;

public class FragmentEditNeonBindingImpl extends FragmentEditNeonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives each view id its slot in the bindings array; slots 0 to 3 are not listed because
        // they hold the root and the three views whose tags are cleared below. A slot here must
        // equal the index cast in the constructor; for example, rvNeonCategoryView at 17 and
        // rvNeonContentView at 19 are both read back as RecyclerView, so swapping their numbers
        // would swap the fields silently.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_extra, 4);
        sViewsWithIds.put(R.id.bottom_banner_pro_place_view, 5);
        sViewsWithIds.put(R.id.top_title_container, 6);
        sViewsWithIds.put(R.id.iv_close, 7);
        sViewsWithIds.put(R.id.tv_fun_title, 8);
        sViewsWithIds.put(R.id.iv_tutorial, 9);
        sViewsWithIds.put(R.id.tv_right_save, 10);
        sViewsWithIds.put(R.id.rlRootContainer, 11);
        sViewsWithIds.put(R.id.neonView, 12);
        sViewsWithIds.put(R.id.neonProgressBar, 13);
        sViewsWithIds.put(R.id.ivCompared, 14);
        sViewsWithIds.put(R.id.rlBottomFunContainer, 15);
        sViewsWithIds.put(R.id.rlCategoryContainer, 16);
        sViewsWithIds.put(R.id.rvNeonCategoryView, 17);
        sViewsWithIds.put(R.id.ivCategoryOriginal, 18);
        sViewsWithIds.put(R.id.rvNeonContentView, 19);
        sViewsWithIds.put(R.id.flLoadingView, 20);
        sViewsWithIds.put(R.id.viewTop, 21);
        sViewsWithIds.put(R.id.viewBottom, 22);
        sViewsWithIds.put(R.id.view_ad_bottom_container, 23);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentEditNeonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots cover indices 0 to 23, the highest being view_ad_bottom_container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentEditNeonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass constructor order, which differs from slot order;
        // the 0 means no observable fields are tracked. Slots 4 and 5 are child layouts, and each
        // child binding is built only if its root view was found, otherwise null is passed.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (bindings[5] != null) ? com.welmero.photoeditor.databinding.ViewEditBannerPlaceholderBinding.bind((android.view.View) bindings[5]) : null
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[13]
            , (com.welvelix.photoeditor.components.effects.neon.view.NeonContainerView) bindings[12]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[23]
            , (android.view.View) bindings[22]
            , (bindings[4] != null) ? com.welmero.photoeditor.databinding.ViewLayoutRewardVipTipExtraBinding.bind((android.view.View) bindings[4]) : null
            , (android.view.View) bindings[21]
            );
        // Tags on these mapped views are reset to null once mapping is done, and setRootTag tags
        // the root instead.
        this.adsBottomCardContainer.setTag(null);
        this.ivNext.setTag(null);
        this.llSaveContainer.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces the first pass to apply visibility even if no value is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the 0x2 bit alone marks a full rebind, which the 0x3
                // mask in executeBindings accepts.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts, including the all-ones start value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for the isSingleFunction id; other ids are rejected with false, and a
        // value of another type throws ClassCastException at the cast.
        if (BR.isSingleFunction == variableId) {
            setIsSingleFunction((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsSingleFunction(@Nullable Boolean IsSingleFunction) {
        // Storing before raising bit 0x1 ensures the following pass reads the new value.
        this.mIsSingleFunction = IsSingleFunction;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSingleFunction);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, every change callback is ignored.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear in one lock, so a set arriving during the pass raises its bit
            // again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSingleFunction = mIsSingleFunction;
        boolean isSingleFunctionSafeUnbox = false;
        int isSingleFunctionViewGONEViewVISIBLE = 0;
        int isSingleFunctionViewGONEViewVISIBLE1 = 0;

        // null unboxes to false. For example, false or null leaves ivNext VISIBLE and
        // llSaveContainer GONE, and true hides ivNext and shows llSaveContainer, so exactly one of
        // the two shows.
        if ((dirtyFlags & 0x3L) != 0) {
                // a null value counts as false
                isSingleFunctionSafeUnbox = ViewDataBinding.safeUnbox(isSingleFunction);
            if ((dirtyFlags & 0x3L) != 0) {
                if (isSingleFunctionSafeUnbox) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
                // read isSingleFunction ? View.GONE : View.VISIBLE
                isSingleFunctionViewGONEViewVISIBLE = ((isSingleFunctionSafeUnbox) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read isSingleFunction ? View.VISIBLE : View.GONE
                isSingleFunctionViewGONEViewVISIBLE1 = ((isSingleFunctionSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.ivNext.setVisibility(isSingleFunctionViewGONEViewVISIBLE);
            this.llSaveContainer.setVisibility(isSingleFunctionViewGONEViewVISIBLE1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSingleFunction
        flag 1 (0x2L): null
    flag mapping end*/
}
