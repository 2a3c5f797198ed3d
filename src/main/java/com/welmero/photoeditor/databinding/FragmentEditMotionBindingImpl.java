/*
 * Binds the motion-editing fragment layout and keeps one nullable Boolean, isSingleFunction, in
 * step with the visibility of ivNext and llSaveContainer. The constructor maps the layout's views
 * into a slot array and hands them, typed, to the superclass. setIsSingleFunction and
 * invalidateAll raise bits in mDirtyFlags and request a rebind. executeBindings later snapshots
 * and clears those bits, then applies visibility. Every access to mDirtyFlags happens under the
 * instance lock, so a value set while a pass runs is kept for the next pass.
 */
package com.welmero.photoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welmero.photoeditor.BR;
import com.welmero.photoeditor.R;

public class FragmentEditMotionBindingImpl extends FragmentEditMotionBinding  {

    /**
     * No included layouts are registered here, so the constructor binds the two child layouts at
     * slots 4 and 5 by hand from their plain root views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each layout view id to its slot in the bindings array. Each slot must match the
        // index the constructor reads back; for example, motionView at 12 is read as bindings[12]
        // and cast to MotionRootView. Slots 0 to 3 are absent here; they hold the root and the
        // three views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_extra, 4);
        sViewsWithIds.put(R.id.bottom_banner_pro_place_view, 5);
        sViewsWithIds.put(R.id.top_title_container, 6);
        sViewsWithIds.put(R.id.iv_close, 7);
        sViewsWithIds.put(R.id.tv_fun_title, 8);
        sViewsWithIds.put(R.id.iv_tutorial, 9);
        sViewsWithIds.put(R.id.tv_right_save, 10);
        sViewsWithIds.put(R.id.rlRootContainer, 11);
        sViewsWithIds.put(R.id.motionView, 12);
        sViewsWithIds.put(R.id.motionProgressBar, 13);
        sViewsWithIds.put(R.id.rlMotionTipContainer, 14);
        sViewsWithIds.put(R.id.tvMotionProgress, 15);
        sViewsWithIds.put(R.id.ivCompared, 16);
        sViewsWithIds.put(R.id.seekbar_container, 17);
        sViewsWithIds.put(R.id.rlBottomFunContainer, 18);
        sViewsWithIds.put(R.id.tvMotionCountTitle, 19);
        sViewsWithIds.put(R.id.tsbMotionCount, 20);
        sViewsWithIds.put(R.id.tvMotionCount, 21);
        sViewsWithIds.put(R.id.tvMotionOpacityTitle, 22);
        sViewsWithIds.put(R.id.tsbMotionOpacity, 23);
        sViewsWithIds.put(R.id.tvMotionOpacity, 24);
        sViewsWithIds.put(R.id.tvSeekBarMask, 25);
        sViewsWithIds.put(R.id.flLoadingView, 26);
        sViewsWithIds.put(R.id.viewTop, 27);
        sViewsWithIds.put(R.id.viewBottom, 28);
        sViewsWithIds.put(R.id.view_ad_bottom_container, 29);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentEditMotionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 30 must exceed the highest slot, 29, so adding a view means raising
        // this count as well as adding a map entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentEditMotionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are watched. The arguments
        // follow the superclass parameter order, not slot order, so a swapped pair fails the cast
        // or lands a view in the wrong field. When slot 4 or 5 is empty, the matching child
        // binding is null.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (bindings[5] != null) ? com.welmero.photoeditor.databinding.ViewEditBannerPlaceholderBinding.bind((android.view.View) bindings[5]) : null
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[13]
            , (com.welvelix.photoeditor.components.effects.motion.view.MotionRootView) bindings[12]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.warkiz.tickseekbar.TickSeekBar) bindings[20]
            , (com.warkiz.tickseekbar.TickSeekBar) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[29]
            , (android.view.View) bindings[28]
            , (bindings[4] != null) ? com.welmero.photoeditor.databinding.ViewLayoutRewardVipTipExtraBinding.bind((android.view.View) bindings[4]) : null
            , (android.view.View) bindings[27]
            );
        // Clears the tags of the views mapped without an id entry; the root is tagged separately
        // by setRootTag.
        this.adsBottomCardContainer.setTag(null);
        this.ivNext.setTag(null);
        this.llSaveContainer.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets both visibilities even if
        // setIsSingleFunction is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 replaces any pending bits rather than joining them, and executeBindings
                // treats it like a change of isSingleFunction.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Only the isSingleFunction id is accepted, returning true; any other id returns false and
        // changes nothing. A non-Boolean value for this id makes the cast throw
        // ClassCastException.
        if (BR.isSingleFunction == variableId) {
            setIsSingleFunction((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsSingleFunction(@Nullable Boolean IsSingleFunction) {
        // The value is stored before bit 0x1 is raised, so the next pass reads it. Listeners to
        // this property are notified before the rebind is queued.
        this.mIsSingleFunction = IsSingleFunction;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSingleFunction);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a change arriving mid-pass re-raises
            // its bit and is handled by a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSingleFunction = mIsSingleFunction;
        boolean isSingleFunctionSafeUnbox = false;
        int isSingleFunctionViewGONEViewVISIBLE = 0;
        int isSingleFunctionViewGONEViewVISIBLE1 = 0;

        // Runs when bit 0x1 or 0x2 is set. safeUnbox turns null into false. With false or null,
        // ivNext is VISIBLE and llSaveContainer is GONE; with true the two swap, so exactly one of
        // them shows.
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
