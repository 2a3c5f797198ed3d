/*
 * Binds the colorful-background edit layout to typed view fields. A static table gives each view
 * ID a slot in a 28-entry array, mapBindings fills that array from the root, and the private
 * constructor passes the slots to the superclass as typed views. The single Boolean variable,
 * isSingleFunction, drives every binding here. Setting it marks a dirty bit and requests a rebind.
 * executeBindings later reads and clears the bits under the instance lock and sets the visibility
 * of two views.
 */
package com.welmero.photoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmero.photoeditor.R;

public class FragmentEditColorfulBgBindingImpl extends FragmentEditColorfulBgBinding {

    /**
     * Null, so mapBindings gets no include table; the constructor wraps slots 4 and 5 explicitly
     * instead.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Maps view IDs to their slot in the bindings array. Slots 0 to 3 are not listed here, and
        // the constructor clears the tags of exactly those four views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_extra, 4);
        sViewsWithIds.put(R.id.bottom_banner_pro_place_view, 5);
        sViewsWithIds.put(R.id.top_title_container, 6);
        sViewsWithIds.put(R.id.iv_close, 7);
        sViewsWithIds.put(R.id.tv_fun_title, 8);
        sViewsWithIds.put(R.id.iv_tutorial, 9);
        sViewsWithIds.put(R.id.tv_right_save, 10);
        sViewsWithIds.put(R.id.rlRootContainer, 11);
        sViewsWithIds.put(R.id.colorfulBgView, 12);
        sViewsWithIds.put(R.id.motionProgressBar, 13);
        sViewsWithIds.put(R.id.rlMotionTipContainer, 14);
        sViewsWithIds.put(R.id.tvMotionProgress, 15);
        sViewsWithIds.put(R.id.ivCompared, 16);
        sViewsWithIds.put(R.id.rlBottomFunContainer, 17);
        sViewsWithIds.put(R.id.tvMotionCountTitle, 18);
        sViewsWithIds.put(R.id.tsbMotionCount, 19);
        sViewsWithIds.put(R.id.tvMotionCount, 20);
        sViewsWithIds.put(R.id.tvMotionOpacityTitle, 21);
        sViewsWithIds.put(R.id.tsbMotionOpacity, 22);
        sViewsWithIds.put(R.id.tvMotionOpacity, 23);
        sViewsWithIds.put(R.id.flLoadingView, 24);
        sViewsWithIds.put(R.id.viewTop, 25);
        sViewsWithIds.put(R.id.viewBottom, 26);
        sViewsWithIds.put(R.id.view_ad_bottom_container, 27);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentEditColorfulBgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the slot count, one more than 27, the highest index used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentEditColorfulBgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the superclass there are no observable fields to watch, which matches
        // onFieldChange always returning false. Slots 5 and 4 hold included layouts, so each is
        // wrapped through its own binding class, or passed as null when mapBindings found no view
        // for that slot.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (bindings[5] != null) ? com.welmero.photoeditor.databinding.ViewEditBannerPlaceholderBinding.bind((android.view.View) bindings[5]) : null
            , (com.welvelix.photoeditor.components.effects.colorfulBg.ColorfulBgRootView) bindings[12]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.warkiz.tickseekbar.TickSeekBar) bindings[19]
            , (com.warkiz.tickseekbar.TickSeekBar) bindings[22]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[27]
            , (android.view.View) bindings[26]
            , (bindings[4] != null) ? com.welmero.photoeditor.databinding.ViewLayoutRewardVipTipExtraBinding.bind((android.view.View) bindings[4]) : null
            , (android.view.View) bindings[25]
            );
        // Clears the tags of the three views bound here and of the slot 0 root layout once
        // mapBindings has located them.
        this.adsBottomCardContainer.setTag(null);
        this.ivNext.setTag(null);
        this.llSaveContainer.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view; invalidateAll then schedules the first
        // pass, so both visibilities are applied even while the variable is still null.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 is replaced; this is harmless
                // because executeBindings tests the mask 0x3 and treats this invalidate-all bit
                // the same as the variable bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, including the all-ones initial value of mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the ID this layout uses for isSingleFunction, and the cast throws
        // ClassCastException if a non-Boolean is passed under it. Every other ID returns false so
        // the caller knows the variable does not belong to this binding.
        if (10 == variableId) {
            setIsSingleFunction((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSingleFunction(@Nullable java.lang.Boolean IsSingleFunction) {
        // Bit 0x1 marks the variable dirty and notifyPropertyChanged(10) informs listeners;
        // requestRebind only schedules executeBindings, so the views do not change immediately.
        this.mIsSingleFunction = IsSingleFunction;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under the lock means a change made while bindings run sets
            // fresh bits and triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSingleFunction = mIsSingleFunction;
        int isSingleFunctionViewVISIBLEViewGONE = 0;
        int isSingleFunctionViewGONEViewVISIBLE = 0;

        // 0x3 covers both the variable bit and the invalidate-all bit. safeUnbox turns a null
        // Boolean into false, so an unset variable behaves like false.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(isSingleFunction)
                    boolean isSingleFunctionJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(isSingleFunction);
                if((dirtyFlags & 0x3L) != 0) {
                    if(isSingleFunctionJavaLangBooleanFalse) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(isSingleFunction) ? View.VISIBLE : View.GONE
                    isSingleFunctionViewVISIBLEViewGONE = ((isSingleFunctionJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(isSingleFunction) ? View.GONE : View.VISIBLE
                    isSingleFunctionViewGONEViewVISIBLE = ((isSingleFunctionJavaLangBooleanFalse) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Worked example: true gives ivNext GONE and llSaveContainer VISIBLE, while false or null
        // gives ivNext VISIBLE and llSaveContainer GONE, so exactly one of the two is shown.
        if ((dirtyFlags & 0x3L) != 0) {

            this.ivNext.setVisibility(isSingleFunctionViewGONEViewVISIBLE);
            this.llSaveContainer.setVisibility(isSingleFunctionViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
