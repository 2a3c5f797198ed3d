/*
 * Implements the cutout-guide binding: it collects the layout's views into a 34-slot array, keeps
 * references to them, and drives their visibility from the three guide flags. Each setter stores
 * its flag, sets one bit in mDirtyFlags under the object's lock and requests a rebind.
 * executeBindings later takes and clears those bits, unboxes the flags with null treated as false,
 * and updates only the views whose inputs changed. Bit 0x1 tracks isThirdGuide, 0x2 isSecondGuide,
 * 0x4 isFirstGuide, and 0x8 forces every view to be recomputed.
 */
package com.welmero.photoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welmero.photoeditor.BR;
import com.welmero.photoeditor.R;

public class FragmentCutoutGuideBindingImpl extends FragmentCutoutGuideBinding {

    /**
     * sIncludes is null, so mapBindings creates no included-layout bindings; slot 10 is instead
     * wrapped by ViewEditBannerPlaceholderBinding.bind in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array for slots 10 to 33. Slots 0 to 9 are
        // not listed here; they are the views whose tags the constructor clears below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_banner_pro_place_view, 10);
        sViewsWithIds.put(R.id.cut_rl_top_bar, 11);
        sViewsWithIds.put(R.id.view_draw_container, 12);
        sViewsWithIds.put(R.id.tvOffsetGuideTipContent, 13);
        sViewsWithIds.put(R.id.tvOffsetGuideClose, 14);
        sViewsWithIds.put(R.id.ll_brush_width_seekbar_container, 15);
        sViewsWithIds.put(R.id.ll_brush_offset_seekbar_container, 16);
        sViewsWithIds.put(R.id.tv_offset_title, 17);
        sViewsWithIds.put(R.id.seek_bar_offset, 18);
        sViewsWithIds.put(R.id.tv_size_offset, 19);
        sViewsWithIds.put(R.id.iv_list_card, 20);
        sViewsWithIds.put(R.id.tv_title, 21);
        sViewsWithIds.put(R.id.iv_video_guide_close, 22);
        sViewsWithIds.put(R.id.view_placeholder, 23);
        sViewsWithIds.put(R.id.vvEraser, 24);
        sViewsWithIds.put(R.id.ivEraserPreview, 25);
        sViewsWithIds.put(R.id.tvDescription, 26);
        sViewsWithIds.put(R.id.tv_restore_title, 27);
        sViewsWithIds.put(R.id.iv_video_restore_guide_close, 28);
        sViewsWithIds.put(R.id.view_restore_placeholder, 29);
        sViewsWithIds.put(R.id.vvRestore, 30);
        sViewsWithIds.put(R.id.ivRestorePreview, 31);
        sViewsWithIds.put(R.id.tvRestoreDescription, 32);
        sViewsWithIds.put(R.id.view_ad_bottom_container, 33);
    }
    /**
     * Slot 1 has no public field in the parent class, so this subclass keeps it; its visibility
     * follows isSecondGuide.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    /**
     * mapBindings walks the inflated tree once and fills 34 slots; the count must be at least 34,
     * one more than the highest index used below (33), or those lookups go out of bounds.
     */
    public FragmentCutoutGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type the parent constructor expects, so a view of another class in
     * the layout fails here with ClassCastException. Slot 10 is wrapped only when the lookup found
     * it; otherwise null is passed.
     */
    private FragmentCutoutGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed as the local field count matches onFieldChange, which tracks no observable
        // fields.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[9]
            , (bindings[10] != null) ? com.welmero.photoeditor.databinding.ViewEditBannerPlaceholderBinding.bind((android.view.View) bindings[10]) : null
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.warkiz.tickseekbar.TickSeekBar) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (android.widget.TextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[29]
            , (android.widget.VideoView) bindings[24]
            , (android.widget.VideoView) bindings[30]
            );
        // Clears the tags on the slot 0 to 9 views once they have been mapped.
        this.adsBottomCardContainer.setTag(null);
        this.ivOffsetGuidLine.setTag(null);
        // mboundView1 belongs to this subclass, so it can only be assigned after super returns;
        // being final, it must be set before the constructor ends.
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.progressContainer.setTag(null);
        this.recyclerViewBottom.setTag(null);
        this.rlRootView.setTag(null);
        this.rlVideoEraserGuideContainer.setTag(null);
        this.rlVideoRestoreGuideContainer.setTag(null);
        this.tvEmpty.setTag(null);
        this.viewRecycleMask.setTag(null);
        // Stores this binding on the root view so it can be found from that root later.
        setRootTag(root);
        // Sets only the 0x8 bit and requests a rebind. In the first pass all flags are still null
        // and read as false, giving GONE for both video guide containers and INVISIBLE for the
        // offset guide group, tvEmpty, the recycler and its mask.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces any pending bits; 0x8 matches every mask
                // tested in executeBindings (0x9, 0xa, 0xc, 0xd).
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the setters use, so a bit set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids change no flag and return false. A known id with a non-Boolean value throws
        // ClassCastException at the cast, while null is accepted.
        boolean variableSet = true;
        if (BR.isThirdGuide == variableId) {
            setIsThirdGuide((java.lang.Boolean) variable);
        }
        else if (BR.isSecondGuide == variableId) {
            setIsSecondGuide((java.lang.Boolean) variable);
        }
        else if (BR.isFirstGuide == variableId) {
            setIsFirstGuide((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsThirdGuide(@Nullable Boolean IsThirdGuide) {
        // The value is stored first, then bit 0x1 is set under the lock, then listeners are told
        // about BR.isThirdGuide. requestRebind schedules executeBindings instead of updating the
        // views here.
        this.mIsThirdGuide = IsThirdGuide;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isThirdGuide);
        super.requestRebind();
    }
    @Override
    public void setIsSecondGuide(@Nullable Boolean IsSecondGuide) {
        // Same steps with bit 0x2, which drives the offset guide line, mboundView1, the progress
        // container and tvEmpty.
        this.mIsSecondGuide = IsSecondGuide;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSecondGuide);
        super.requestRebind();
    }
    @Override
    public void setIsFirstGuide(@Nullable Boolean IsFirstGuide) {
        // Same steps with bit 0x4; isFirstGuide feeds both the eraser guide container and the
        // recycler visibility it shares with isThirdGuide.
        this.mIsFirstGuide = IsFirstGuide;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isFirstGuide);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field because no observable fields are registered, so only the
        // setters cause rebinding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits in one locked step means a setter that runs during this
            // pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each flag is read once into a local, so every view in this pass uses the same reading.
        java.lang.Boolean isThirdGuide = mIsThirdGuide;
        java.lang.Boolean isSecondGuide = mIsSecondGuide;
        java.lang.Boolean isFirstGuide = mIsFirstGuide;
        int ivOffsetGuidLineVisibleInvisibleGone = 0;
        int recyclerVisibility = 0;
        int rlVideoEraserGuideContainerVisibleInvisibleGone = 0;
        int tvEmptyVisibleInvisibleGone = 0;
        int rlVideoRestoreGuideContainerVisibleInvisibleGone = 0;
        boolean isThirdGuideJavaLangObjectNull = false;
        boolean isFirstGuideJavaLangObjectNull = false;
        boolean isSecondGuideJavaLangObjectNull = false;
        boolean isFirstOrThirdGuide = false;

        // Runs when isThirdGuide changed or everything is invalid. safeUnbox turns null into
        // false, so an unset flag hides the restore guide container with GONE.
        if ((dirtyFlags & 0x9L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isThirdGuide)
                isThirdGuideJavaLangObjectNull = ViewDataBinding.safeUnbox(isThirdGuide);
            // Bits from 0x10 upward are set only in the local copy and record which branch a flag
            // took; of these, only 0x100 is tested later in this method.
            if((dirtyFlags & 0x9L) != 0) {
                if(isThirdGuideJavaLangObjectNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(isThirdGuide) ? View.VISIBLE : View.GONE
                rlVideoRestoreGuideContainerVisibleInvisibleGone = ((isThirdGuideJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs when isSecondGuide changed or everything is invalid. This flag uses INVISIBLE
        // rather than GONE, so its views keep their layout space while hidden.
        if ((dirtyFlags & 0xaL) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isSecondGuide)
                isSecondGuideJavaLangObjectNull = ViewDataBinding.safeUnbox(isSecondGuide);
            if((dirtyFlags & 0xaL) != 0) {
                if(isSecondGuideJavaLangObjectNull) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                }
            }

                // read androidx.databinding.ViewDataBinding.safeUnbox(isSecondGuide) ? View.VISIBLE : View.INVISIBLE
                ivOffsetGuidLineVisibleInvisibleGone = ((isSecondGuideJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(isSecondGuide) ? View.VISIBLE : View.INVISIBLE
                tvEmptyVisibleInvisibleGone = ((isSecondGuideJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Runs on mask 0xd, so isFirstGuide is unboxed even when only isThirdGuide changed,
        // because the recycler visibility needs both flags.
        if ((dirtyFlags & 0xdL) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isFirstGuide)
                isFirstGuideJavaLangObjectNull = ViewDataBinding.safeUnbox(isFirstGuide);
            if((dirtyFlags & 0xdL) != 0) {
                if(isFirstGuideJavaLangObjectNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        // 0x100 records that isFirstGuide is false; the check further down uses it
                        // to decide whether isThirdGuide still has to be read.
                        dirtyFlags |= 0x100L;
                }
            }
                // The narrower mask 0xc leaves out the isThirdGuide bit, so the eraser guide
                // container is recomputed only when isFirstGuide changed or everything is invalid.
                if((dirtyFlags & 0xcL) != 0) {
                    if(isFirstGuideJavaLangObjectNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

            if((dirtyFlags & 0xcL) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(isFirstGuide) ? View.VISIBLE : View.GONE
                rlVideoEraserGuideContainerVisibleInvisibleGone = ((isFirstGuideJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
            // When isFirstGuide is false, the recycler result depends on isThirdGuide, which the
            // 0x9 block skips if only isFirstGuide changed. For example, with only bit 0x4 set,
            // isFirstGuide false and isThirdGuide true, 0x100 is set, the third flag is read as
            // true, and the recycler becomes VISIBLE.
            if((dirtyFlags & 0x100L) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(isThirdGuide)
                    isThirdGuideJavaLangObjectNull = ViewDataBinding.safeUnbox(isThirdGuide);
                if((dirtyFlags & 0x9L) != 0) {
                    if(isThirdGuideJavaLangObjectNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }

        // Equals isFirstGuide or isThirdGuide after unboxing; when the first flag is true the
        // third is not consulted. With both null the result is false and the recycler and its mask
        // become INVISIBLE.
        if ((dirtyFlags & 0xdL) != 0) {

                // read safeUnbox(isFirstGuide) ? true : safeUnbox(isThirdGuide)
                isFirstOrThirdGuide = ((isFirstGuideJavaLangObjectNull) ? (true) : (isThirdGuideJavaLangObjectNull));
            if((dirtyFlags & 0xdL) != 0) {
                if(isFirstOrThirdGuide) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read (safeUnbox(isFirstGuide) ? true : safeUnbox(isThirdGuide)) ? View.VISIBLE : View.INVISIBLE
                recyclerVisibility = ((isFirstOrThirdGuide) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Views are written only for groups whose mask matches, so a change to one flag leaves the
        // views driven by the other flags as they are.
        if ((dirtyFlags & 0xaL) != 0) {

            // The guide line, mboundView1 and the progress container share one value, while
            // tvEmpty gets its own value from the same expression.
            this.ivOffsetGuidLine.setVisibility(ivOffsetGuidLineVisibleInvisibleGone);
            this.mboundView1.setVisibility(ivOffsetGuidLineVisibleInvisibleGone);
            this.progressContainer.setVisibility(ivOffsetGuidLineVisibleInvisibleGone);
            this.tvEmpty.setVisibility(tvEmptyVisibleInvisibleGone);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The recycler and its mask view share one visibility value.
            this.recyclerViewBottom.setVisibility(recyclerVisibility);
            this.viewRecycleMask.setVisibility(recyclerVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.rlVideoEraserGuideContainer.setVisibility(rlVideoEraserGuideContainerVisibleInvisibleGone);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.rlVideoRestoreGuideContainer.setVisibility(rlVideoRestoreGuideContainerVisibleInvisibleGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
