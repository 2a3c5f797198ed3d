/*
 * Implements the guide-message binding. The constructor maps the inflated tree into a five-slot
 * array using sViewsWithIds, passes slots 1 to 4 to the base class as the public view fields, and
 * keeps slot 0 as the FrameLayout root. mDirtyFlags, guarded by synchronizing on the instance,
 * records pending work. invalidateAll sets it and requests a rebind, executeBindings clears it,
 * and hasPendingBindings reports whether it is non-zero. The two bias setters only store their
 * values, and setVariable routes BR IDs to them.
 */
package com.welmero.photoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmero.photoeditor.BR;
import com.welmero.photoeditor.R;

public class DialogGuideMessageBindingImpl extends DialogGuideMessageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its index in the bindings array. For example, R.id.tv_message goes
        // to slot 3, which the constructor passes to the base class as tvMessage.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_content, 1);
        sViewsWithIds.put(R.id.iv_top_triangle, 2);
        sViewsWithIds.put(R.id.tv_message, 3);
        sViewsWithIds.put(R.id.click_view, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public DialogGuideMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the array size: slot 0 for the root plus the four mapped IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogGuideMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0 is the layout root. Its tag is cleared and setRootTag then ties the binding to
        // the view, so it can be found again from that view.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps a flag write from a setter's thread from interleaving with
        // executeBindings clearing the flags.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts with every bit set, so this returns true until executeBindings has
            // run at least once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable IDs leave the binding unchanged and return false. A known ID with a
        // non-Float value throws ClassCastException at the cast.
        if (BR.verticalBias == variableId) {
            setVerticalBias((Float) variable);
        }
        else if (BR.horizontalBias == variableId) {
            setHorizontalBias((Float) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVerticalBias(@Nullable Float VerticalBias) {
        this.mVerticalBias = VerticalBias;
    }
    @Override
    public void setHorizontalBias(@Nullable Float HorizontalBias) {
        this.mHorizontalBias = HorizontalBias;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable fields are registered, so no change is ever
        // handled.
        return false;
    }

    /**
     * Clears the pending flags and applies nothing to the views.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
