/*
 * Sets the selected variable for the color picker item and shows viewFgPick only when it is true.
 * setSelected marks a dirty bit and requests a rebind, and executeBindings later reads and clears
 * the bits and sets the visibility. mDirtyFlags is the state shared by the setter, invalidateAll,
 * hasPendingBindings and executeBindings, and each of these methods reads or writes it only inside
 * synchronized(this). The constructor maps the layout's views into a five-slot array, passes them
 * to the parent and calls invalidateAll so the first pass runs.
 */
package com.welmero.photoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welmero.photoeditor.BR;
import com.welmero.photoeditor.R;

public class ItemBgColorPickerBindingImpl extends ItemBgColorPickerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv_bg, 2);
        sViewsWithIds.put(R.id.iv_vip_tag, 3);
        sViewsWithIds.put(R.id.iv_icon, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemBgColorPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 5 is the highest slot used, 4, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemBgColorPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the parameter order: ivIcon comes from slot 4 and ivVipTag from
        // slot 3, matching the id map above.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.viewFgPick.setTag(null);
        setRootTag(root);
        // Marking everything dirty makes the first executeBindings apply mSelected even if it was
        // never set, which hides viewFgPick while it is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bit is assigned rather than ORed, but it still falls inside the 0x3 mask
                // that executeBindings checks, so a pending 0x1 bit is not lost in effect.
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
        // Only BR.selected is accepted; a non-Boolean value for it throws ClassCastException, and
        // any other id returns false without changing anything.
        if (BR.selected == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the change at once, while the view itself changes only when
        // executeBindings runs.
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no observable fields are tracked, matching the local field count of
        // 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a setSelected arriving during this pass
            // sets a fresh bit and triggers another rebind instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.Boolean selected = mSelected;
        int viewFgPickViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // safeUnbox maps null to false, so null and false both hide the view. Example:
                // TRUE with dirty bits 0x1 gives VISIBLE; null with 0x2 from invalidateAll gives
                // GONE.
                boolean safeUnboxSelected = ViewDataBinding.safeUnbox(selected);
            if ((dirtyFlags & 0x3L) != 0) {
                if (safeUnboxSelected) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // visible when selected, gone otherwise
                viewFgPickViewVISIBLEViewGONE = ((safeUnboxSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Visibility is written only when bit 0x1 or 0x2 was set; otherwise the view keeps its
        // last state.
        if ((dirtyFlags & 0x3L) != 0) {

            this.viewFgPick.setVisibility(viewFgPickViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selected
        flag 1 (0x2L): null
        flag 2 (0x4L): safeUnbox(selected) ? View.VISIBLE : View.GONE
        flag 3 (0x8L): safeUnbox(selected) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
