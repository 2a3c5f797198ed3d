/*
 * Generated data-binding implementation for the cutout screen: it ties the inflated view tree to
 * typed fields and keeps three nullable Boolean variables in step with the views. The constructor
 * has mapBindings fill a 34-slot array, casts each slot into a superclass field, then calls
 * invalidateAll so the first pass writes every bound view. Each setter stores its value, raises
 * its own dirty bit and requests a rebind. executeBindings later takes and clears the bits under
 * the object lock, then updates only the views whose variable changed, or all of them after
 * invalidateAll. mDirtyFlags is the shared state, always read and written inside
 * synchronized(this).
 */
package com.welmero.photoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welmero.photoeditor.BR;
import com.welmero.photoeditor.R;

/**
 * Only three variables are bound and no observable objects are tracked, so changes reach the views
 * only through the setters or setVariable.
 */
public class ActivityCutoutBindingImpl extends ActivityCutoutBinding  {

    /**
     * Stays null, so mapBindings processes no included layouts itself; slots 9, 10 and 11 are
     * wrapped with their own bind calls in the constructor instead.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id-only view to its slot in the bindings array (9 to 33); slots 0 to 8 are not
        // listed and are filled by mapBindings from the layout's own binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewCutoutFeedbackContainer, 9);
        sViewsWithIds.put(R.id.viewFeedbackContainer, 10);
        sViewsWithIds.put(R.id.bottom_banner_pro_place_view, 11);
        sViewsWithIds.put(R.id.cut_rl_top_bar, 12);
        sViewsWithIds.put(R.id.cut_left_cancel, 13);
        sViewsWithIds.put(R.id.rlCutoutModelContainer, 14);
        sViewsWithIds.put(R.id.rvCutoutModel, 15);
        sViewsWithIds.put(R.id.cutoutContainerView, 16);
        sViewsWithIds.put(R.id.rlImageShowContainer, 17);
        sViewsWithIds.put(R.id.ivImageBackgroundShow, 18);
        sViewsWithIds.put(R.id.ivImageMaskShow, 19);
        sViewsWithIds.put(R.id.editRootView, 20);
        sViewsWithIds.put(R.id.clScaleAnimationView, 21);
        sViewsWithIds.put(R.id.viewScaleAnimation, 22);
        sViewsWithIds.put(R.id.centerLine, 23);
        sViewsWithIds.put(R.id.rlPreciseTipContainer, 24);
        sViewsWithIds.put(R.id.iv_shape_add_sticker_tip, 25);
        sViewsWithIds.put(R.id.rlAutoCutoutTipContainer, 26);
        sViewsWithIds.put(R.id.iv_tip_icon, 27);
        sViewsWithIds.put(R.id.tvCutoutProgress, 28);
        sViewsWithIds.put(R.id.ivCompared, 29);
        sViewsWithIds.put(R.id.rlBottomContainer, 30);
        sViewsWithIds.put(R.id.rlProgressBarContainer, 31);
        sViewsWithIds.put(R.id.view_ad_bottom_container, 32);
        sViewsWithIds.put(R.id.viewContentProgressContainer, 33);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // dirty flag bits: 0x1 nextBtnIsEnabled, 0x2 scaleDirectionIsUp, 0x4 manualBtnIsEnable, 0x8 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * 34 is the size of the array mapBindings returns, one slot per index 0 to 33 used below; the
     * private constructor then casts each slot to its view type.
     */
    public ActivityCutoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 passed to super is the count of observable local fields, which is why onFieldChange
     * has nothing to handle. Slots 9, 10 and 11 are optional: a null slot leaves that included
     * binding null instead of throwing.
     */
    private ActivityCutoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[8]
            , (bindings[11] != null) ? com.welmero.photoeditor.databinding.ViewEditBannerPlaceholderBinding.bind((android.view.View) bindings[11]) : null
            , (android.view.View) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.welvelix.photoeditor.components.cutout.view.CutoutContainerView) bindings[16]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[25]
            , (com.airbnb.lottie.LottieAnimationView) bindings[27]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[31]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[32]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[33]
            , (bindings[9] != null) ? com.welmero.photoeditor.databinding.ViewAiFunctionCutoutFeedbackContainerBinding.bind((android.view.View) bindings[9]) : null
            , (bindings[10] != null) ? com.welmero.photoeditor.databinding.ViewAiFunctionFeedbackContainerBinding.bind((android.view.View) bindings[10]) : null
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[3]
            );
        // Slots 0 to 8, the views found by tag, all get their tag cleared here so the layout's
        // binding tags do not remain on the live views.
        this.adsBottomCardContainer.setTag(null);
        this.clManualContainer.setTag(null);
        this.ivCutoutImage.setTag(null);
        this.ivCutoutStickerAdd.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCutoutText.setTag(null);
        this.tvRightSave.setTag(null);
        this.viewBottomTrace.setTag(null);
        this.viewTopTrace.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view, for
        // example through DataBindingUtil.getBinding.
        setRootTag(root);
        // Needed because no setter has run yet; the invalidate-all bit makes the first pass write
        // every bound view, with still-null variables treated as false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 alone matches each mask 0x9, 0xa and 0xc, so every
                // section runs, and it also replaces the all-ones starting value.
                mDirtyFlags = 0x8L;
        }
        // Schedules executeBindings instead of running it now, so several setter calls in a row
        // are applied in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as the setters; this returns true from construction until the first
        // executeBindings zeroes the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the generated BR id; an id not bound here returns false and changes
        // nothing, while a non-Boolean value for a known id throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.nextBtnIsEnabled == variableId) {
            setNextBtnIsEnabled((Boolean) variable);
        }
        else if (BR.scaleDirectionIsUp == variableId) {
            setScaleDirectionIsUp((Boolean) variable);
        }
        else if (BR.manualBtnIsEnable == variableId) {
            setManualBtnIsEnable((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNextBtnIsEnabled(@Nullable Boolean NextBtnIsEnabled) {
        // The field is written first, then bit 0x1 is raised under the lock; listeners registered
        // for BR.nextBtnIsEnabled are notified and a rebind is scheduled.
        this.mNextBtnIsEnabled = NextBtnIsEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.nextBtnIsEnabled);
        super.requestRebind();
    }
    @Override
    public void setScaleDirectionIsUp(@Nullable Boolean ScaleDirectionIsUp) {
        // Same pattern with bit 0x2; a null argument is kept as is and later unboxed to false.
        this.mScaleDirectionIsUp = ScaleDirectionIsUp;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.scaleDirectionIsUp);
        super.requestRebind();
    }
    @Override
    public void setManualBtnIsEnable(@Nullable Boolean ManualBtnIsEnable) {
        // Same pattern with bit 0x4; the manual control's enabled state, icon and text color all
        // follow this one value.
        this.mManualBtnIsEnable = ManualBtnIsEnable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.manualBtnIsEnable);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to;
        // returning false requests no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step; a setter that runs during this pass
        // raises its bit again and gets a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local so the whole pass uses one value per variable.
        java.lang.Boolean nextBtnIsEnabled = mNextBtnIsEnabled;
        java.lang.Boolean scaleDirectionIsUp = mScaleDirectionIsUp;
        java.lang.Boolean manualBtnIsEnable = mManualBtnIsEnable;
        int manualBtnIsEnableViewColorEffectFaceSwapSelectedColorViewColorColorEditToolbarIconNormal = 0;
        boolean manualBtnIsEnableSafeUnbox = false;
        android.graphics.drawable.Drawable manualBtnIsEnableIvCutoutImageAndroidContentContextGetDrawableIvCutoutImageContextIcCutoutManualOnIvCutoutImageAndroidContentContextGetDrawableIvCutoutImageContextIcCutoutManualOff = null;
        boolean nextBtnIsEnabledSafeUnbox = false;
        int scaleDirectionIsUpViewInvisibleViewVisible = 0;
        int nextBtnIsEnabledViewVisibleViewGone = 0;
        boolean scaleDirectionIsUpSafeUnbox = false;
        int scaleDirectionIsUpViewVisibleViewInvisible = 0;

        // 0x9 means bit 0x1 or the invalidate-all bit 0x8; safeUnbox turns a null Boolean into
        // false.
        if ((dirtyFlags & 0x9L) != 0) {



                    // read nextBtnIsEnabled
                    nextBtnIsEnabledSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(nextBtnIsEnabled);
                if((dirtyFlags & 0x9L) != 0) {
                    if(nextBtnIsEnabledSafeUnbox) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read nextBtnIsEnabled ? View.VISIBLE : View.GONE
                    nextBtnIsEnabledViewVisibleViewGone = ((nextBtnIsEnabledSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        // 0xa means bit 0x2 or 0x8. The two results are opposites: true gives bottom VISIBLE and
        // top INVISIBLE, while false or null gives bottom INVISIBLE and top VISIBLE.
        if ((dirtyFlags & 0xaL) != 0) {



                    // read scaleDirectionIsUp
                    scaleDirectionIsUpSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(scaleDirectionIsUp);
                if((dirtyFlags & 0xaL) != 0) {
                    if(scaleDirectionIsUpSafeUnbox) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read scaleDirectionIsUp ? View.INVISIBLE : View.VISIBLE
                    scaleDirectionIsUpViewInvisibleViewVisible = ((scaleDirectionIsUpSafeUnbox) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                    // read scaleDirectionIsUp ? View.VISIBLE : View.INVISIBLE
                    scaleDirectionIsUpViewVisibleViewInvisible = ((scaleDirectionIsUpSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        // 0xc means bit 0x4 or 0x8. Color and drawable are resolved from resources on each pass
        // that reaches here, using the context of the view that receives them.
        if ((dirtyFlags & 0xcL) != 0) {



                    // read manualBtnIsEnable
                    manualBtnIsEnableSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(manualBtnIsEnable);
                if((dirtyFlags & 0xcL) != 0) {
                    if(manualBtnIsEnableSafeUnbox) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x100L;
                    }
                }



                        // read manualBtnIsEnable ? @color/effect_face_swap_selected_color : @color/color_edit_toolbar_icon_normal
                        manualBtnIsEnableViewColorEffectFaceSwapSelectedColorViewColorColorEditToolbarIconNormal = ((manualBtnIsEnableSafeUnbox) ? (getColorFromResource(tvCutoutText, R.color.effect_face_swap_selected_color)) : (getColorFromResource(tvCutoutText, R.color.color_edit_toolbar_icon_normal)));
                        // read manualBtnIsEnable ? androidx.appcompat.content.res.AppCompatResources.getDrawable(ivCutoutImage.getContext(), R.drawable.ic_cutout_manual_on) : androidx.appcompat.content.res.AppCompatResources.getDrawable(ivCutoutImage.getContext(), R.drawable.ic_cutout_manual_off)
                        manualBtnIsEnableIvCutoutImageAndroidContentContextGetDrawableIvCutoutImageContextIcCutoutManualOnIvCutoutImageAndroidContentContextGetDrawableIvCutoutImageContextIcCutoutManualOff = ((manualBtnIsEnableSafeUnbox) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivCutoutImage.getContext(), R.drawable.ic_cutout_manual_on)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivCutoutImage.getContext(), R.drawable.ic_cutout_manual_off)));
            }
        // The apply phase reuses the same masks, so a view is written only when its variable's bit
        // or 0x8 was set; after setScaleDirectionIsUp alone the flags are 0x2, which skips this
        // block and the 0x9 block.
        if ((dirtyFlags & 0xcL) != 0) {

            // True enables the container, shows ic_cutout_manual_on and uses
            // effect_face_swap_selected_color; false or null gives the off drawable and
            // color_edit_toolbar_icon_normal.
            this.clManualContainer.setEnabled(manualBtnIsEnableSafeUnbox);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivCutoutImage, manualBtnIsEnableIvCutoutImageAndroidContentContextGetDrawableIvCutoutImageContextIcCutoutManualOnIvCutoutImageAndroidContentContextGetDrawableIvCutoutImageContextIcCutoutManualOff);
            this.tvCutoutText.setTextColor(manualBtnIsEnableViewColorEffectFaceSwapSelectedColorViewColorColorEditToolbarIconNormal);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // True shows the sticker-add icon and enables the save text; false or null hides the
            // icon with GONE, which also removes it from layout, and disables save.
            this.ivCutoutStickerAdd.setVisibility(nextBtnIsEnabledViewVisibleViewGone);
            this.tvRightSave.setEnabled(nextBtnIsEnabledSafeUnbox);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.viewBottomTrace.setVisibility(scaleDirectionIsUpViewVisibleViewInvisible);
            this.viewTopTrace.setVisibility(scaleDirectionIsUpViewInvisibleViewVisible);
        }
    }

}
