/*
 * Copies values from AspectRatioItemViewState into four views: the image drawable and its tint,
 * the background, the text and the text colour. setViewState sets bit 0x1 in mDirtyFlags and
 * requests a rebind, and invalidateAll sets bit 0x2. executeBindings later takes the flags and
 * clears them under the same lock, then applies the state if either bit was set. Every access to
 * mDirtyFlags happens inside synchronized(this), so a setter that overlaps a binding pass cannot
 * lose its bit.
 */
package com.elvalia.aspectratiorecyclerviewlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvalia.aspectratiorecyclerviewlib.BR;
import com.elvalia.aspectratiorecyclerviewlib.R;
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioItemViewState;

public class ItemAspectRatioBindingImpl extends ItemAspectRatioBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the two views that have no binding expression to their slots 4 and 5. Slots 0 to 3
        // hold the root, layoutBackground, ivShowImage and textViewAspectRatio, and the
        // constructor clears the tags on those four.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivSpecialShowImage, 4);
        sViewsWithIds.put(R.id.textViewAspectRatioPlaceholder, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemAspectRatioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover indexes 0 to 5, which the private constructor reads; the count must
        // exceed the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemAspectRatioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.ivShowImage.setTag(null);
        this.layoutBackground.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewAspectRatio.setTag(null);
        // Ties the root view back to this binding. invalidateAll then schedules the first bind, so
        // the views show nothing from the state until that pass runs.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x2 already means "bind everything".
                // executeBindings tests the mask 0x3, so this bit alone triggers a full pass.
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
        // Only BR.viewState is recognised, and any other id returns false. A value of the wrong
        // type throws ClassCastException at the cast.
        if (BR.viewState == variableId) {
            setViewState((AspectRatioItemViewState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewState(@Nullable AspectRatioItemViewState ViewState) {
        this.mViewState = ViewState;
        synchronized(this) {
            // ORed so that a pending 0x2 bit set by invalidateAll survives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewState);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and resetting under one lock means a setViewState call during this pass sets a
        // fresh bit and gets its own rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemTextColor = 0;
        android.graphics.drawable.Drawable socialMediaImageDrawable = null;
        java.lang.String itemText = null;
        int socialMediaImageColorTint = 0;
        android.graphics.drawable.Drawable itemBackground = null;
        // The local copy makes all five reads use one state object, even if mViewState is replaced
        // partway through the pass.
        com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioItemViewState viewState = mViewState;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null state the defaults above are applied: for example, text null and
                // text colour 0.
                if (viewState != null) {
                    // read viewState.getItemTextColor()
                    itemTextColor = viewState.getItemTextColor();
                    // read viewState.getSocialMediaImageDrawable(getRoot().getContext())
                    socialMediaImageDrawable = viewState.getSocialMediaImageDrawable(getRoot().getContext());
                    // read viewState.getItemText(getRoot().getContext())
                    itemText = viewState.getItemText(getRoot().getContext());
                    // read viewState.getSocialMediaImageColorTint()
                    socialMediaImageColorTint = viewState.getSocialMediaImageColorTint();
                    // read viewState.getItemBackground(getRoot().getContext())
                    itemBackground = viewState.getItemBackground(getRoot().getContext());
                }
        }
        // This uses the same mask as the read block, so each pass that does anything writes all
        // four views, not only the changed ones.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivShowImage, socialMediaImageDrawable);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.layoutBackground, itemBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewAspectRatio, itemText);
            this.textViewAspectRatio.setTextColor(itemTextColor);
            if(getBuildSdkInt() >= 8) {
                // ImageView.setColorFilter(int) tints the image using SRC_ATOP blending.
                this.ivShowImage.setColorFilter(socialMediaImageColorTint);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewState
        flag 1 (0x2L): null
    flag mapping end*/
}
