/*
 * Implements the magic background binding: it maps the layout's views into a fixed array of slots,
 * hands them to the abstract base, and turns the isSingleFunction value into the visibility of
 * ivNext and llSaveContainer. Setting the value or invalidating sets bits in mDirtyFlags and
 * requests a rebind. executeBindings later reads and clears those bits under a lock and applies
 * the visibilities. Construction ends with invalidateAll, so a first pass runs even if the value
 * is never set.
 */
package com.welmero.photoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.BR;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.effects.magicBg.view.MagicBgRootView;

public class FragmentEditMagicBgBindingImpl extends FragmentEditMagicBgBinding {

    /**
     * Null because the included view_extra is located by id through sViewsWithIds and wrapped by
     * hand in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 3 to 20 of the bindings array; slots 0 to 2 (root, ivNext,
     * llSaveContainer) are absent because those views carry binding expressions and are found by
     * tag, giving 21 slots in total.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_extra, 3);
        sViewsWithIds.put(R.id.top_title_container, 4);
        sViewsWithIds.put(R.id.iv_close, 5);
        sViewsWithIds.put(R.id.tv_fun_title, 6);
        sViewsWithIds.put(R.id.iv_tutorial, 7);
        sViewsWithIds.put(R.id.tv_right_save, 8);
        sViewsWithIds.put(R.id.rlRootContainer, 9);
        sViewsWithIds.put(R.id.magicBgView, 10);
        sViewsWithIds.put(R.id.magicProgressBar, 11);
        sViewsWithIds.put(R.id.ivCompared, 12);
        sViewsWithIds.put(R.id.rlBottomFunContainer, 13);
        sViewsWithIds.put(R.id.rlCategoryContainer, 14);
        sViewsWithIds.put(R.id.rvCategoryView, 15);
        sViewsWithIds.put(R.id.ivCategoryOriginal, 16);
        sViewsWithIds.put(R.id.rvContentView, 17);
        sViewsWithIds.put(R.id.flLoadingView, 18);
        sViewsWithIds.put(R.id.viewTop, 19);
        sViewsWithIds.put(R.id.viewBottom, 20);
    }
    /**
     * The root view, kept separately because its tag is cleared after mapping.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks root and fills 21 slots, by tag for expression-bound views and by the ids
     * in sViewsWithIds for the rest; slots it cannot match stay null.
     */
    public FragmentEditMagicBgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type the base constructor expects; the slot order must match
     * sViewsWithIds and the tag numbering used by mapBindings.
     */
    private FragmentEditMagicBgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[18]
            , (ImageView) bindings[16]
            , (ImageView) bindings[5]
            , (ImageView) bindings[12]
            , (ImageView) bindings[1]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[2]
            , (MagicBgRootView) bindings[10]
            , (ProgressBar) bindings[11]
            , (RelativeLayout) bindings[13]
            , (RelativeLayout) bindings[14]
            , (RelativeLayout) bindings[9]
            , (RecyclerView) bindings[15]
            , (RecyclerView) bindings[17]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (View) bindings[20]
            , bindings[3] != null ? ViewLayoutRewardVipTipExtraBinding.bind((View) bindings[3]) : null
            , (View) bindings[19]
            );
        // The tags on these expression-bound views are needed only while mapping, so they are
        // cleared once the views are held.
        this.ivNext.setTag(null);
        this.llSaveContainer.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later lookup of the binding for that view
        // finds this instance.
        setRootTag(root);
        // Schedules the first binding pass so the visibilities reflect the current value, null
        // included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.isSingleFunction == variableId) {
            setIsSingleFunction((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 marks the value as changed; notifyPropertyChanged informs registered callbacks and
     * requestRebind schedules executeBindings.
     */
    public void setIsSingleFunction(@Nullable Boolean IsSingleFunction) {
        this.mIsSingleFunction = IsSingleFunction;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSingleFunction);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isSingleFunction = mIsSingleFunction;
        int androidDatabindingViewDataBinding8 = 0;
        int androidDatabindingViewDataBinding11 = 0;
        boolean androidDatabindingViewDataBindingSafeUnboxIsSingleFunction = false;

        if ((dirtyFlags & 0x3L) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(isSingleFunction)
                    androidDatabindingViewDataBindingSafeUnboxIsSingleFunction = androidx.databinding.ViewDataBinding.safeUnbox(isSingleFunction);
            if((dirtyFlags & 0x3L) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxIsSingleFunction) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(isSingleFunction) ? 8: 0
                androidDatabindingViewDataBinding8 = ((androidDatabindingViewDataBindingSafeUnboxIsSingleFunction) ? (8) : (0));
                // read androidx.databinding.ViewDataBinding.safeUnbox(isSingleFunction) ? 0: 8
                androidDatabindingViewDataBinding11 = ((androidDatabindingViewDataBindingSafeUnboxIsSingleFunction) ? (0) : (8));
        }
        // Views are touched only when bit 0x1 or 0x2 was set, so a pass without either bit leaves
        // their visibility unchanged.
        if ((dirtyFlags & 0x3L) != 0) {

            this.ivNext.setVisibility(androidDatabindingViewDataBinding8);
            this.llSaveContainer.setVisibility(androidDatabindingViewDataBinding11);
        }
    }
}
