/*
 * Binds a CropFragmentViewState to a crop screen's views. The constructor maps the layout's views
 * into an indexed array, passes most of them to the superclass, keeps two value text views and
 * then marks everything dirty. Setting the state or invalidating raises bits in mDirtyFlags under
 * the object lock and requests a rebind. executeBindings later takes and clears those bits, reads
 * width, height and both button texts from the state, and writes them to four text views.
 */
package com.elvalia.croppylib.databinding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioRecyclerView;
import com.elvalia.croppylib.BR;
import com.elvalia.croppylib.R;
import com.elvalia.croppylib.cropview.CropView;
import com.elvalia.croppylib.state.CropFragmentViewState;

public class FragmentImageCropBindingImpl extends FragmentImageCropBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slots in the bindings array, here slots 5 to 14; slots 0 to 4 are
        // the root and the text views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 5);
        sViewsWithIds.put(R.id.imageViewCancel, 6);
        sViewsWithIds.put(R.id.ll_customer_ratio_container, 7);
        sViewsWithIds.put(R.id.imageViewApply, 8);
        sViewsWithIds.put(R.id.cropView, 9);
        sViewsWithIds.put(R.id.iv_crop_restore, 10);
        sViewsWithIds.put(R.id.ll_ratio_container, 11);
        sViewsWithIds.put(R.id.recyclerViewAspectRatios, 12);
        sViewsWithIds.put(R.id.flLoadingContainer, 13);
        sViewsWithIds.put(R.id.lavLoading, 14);
    }
    // views
    @NonNull
    private final AppCompatTextView widthValueView;
    @NonNull
    private final AppCompatTextView heightValueView;

    public FragmentImageCropBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array, covering indices 0 through 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentImageCropBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[1]
            , (CoordinatorLayout) bindings[0]
            , (CropView) bindings[9]
            , (FrameLayout) bindings[13]
            , (AppCompatImageView) bindings[8]
            , (AppCompatImageView) bindings[6]
            , (AppCompatTextView) bindings[10]
            , (LottieAnimationView) bindings[14]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[11]
            , (AspectRatioRecyclerView) bindings[12]
            );
        // The layout tags used to locate these views are cleared once the views are mapped.
        this.buttonSizeHeight.setTag(null);
        this.buttonSizeWidth.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.widthValueView = (AppCompatTextView) bindings[3];
        this.widthValueView.setTag(null);
        this.heightValueView = (AppCompatTextView) bindings[4];
        this.heightValueView.setTag(null);
        setRootTag(root);
        // Forces a first rebind, so the views are written even before any state is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; executeBindings tests 0x3, so bit 1 alone is enough to
                // rewrite every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from a rebind request until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewState is the only variable this binding accepts; any other id returns false so the
        // caller knows nothing was applied.
        if (BR.viewState == variableId) {
            setViewState((CropFragmentViewState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewState(@Nullable CropFragmentViewState viewState) {
        // The field is stored before the dirty bit is raised, so the next executeBindings reads
        // the new state.
        this.mViewState = viewState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewState);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so only setViewState and invalidateAll cause
        // rebinds.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving during binding
            // raises a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Spannable viewStateWidthButtonTextRoot = null;
        Spannable viewStateHeight = null;
        Spannable viewStateHeightButtonTextRoot = null;
        Spannable viewStateWidth = null;
        com.elvalia.croppylib.state.CropFragmentViewState viewState = mViewState;

        // 0x3 covers bit 0 (state set) and bit 1 (invalidate); after setViewState the flags are
        // 0x1, and 0x1 & 0x3 is 1, so all four values are read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null state all four Spannables stay null and the views receive null text.
                if (viewState != null) {
                    // read viewState.height
                    viewStateHeight = viewState.getHeight();
                    // read viewState.width
                    viewStateWidth = viewState.getWidth();
                }


                if (viewState != null) {
                    // read viewState.getWidthButtonText(getRoot().getContext())
                    viewStateWidthButtonTextRoot = viewState.getWidthButtonText(getRoot().getContext());
                }
                if (viewState != null) {
                    // read viewState.getHeightButtonText(getRoot().getContext())
                    viewStateHeightButtonTextRoot = viewState.getHeightButtonText(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All four views are written together whenever either flag bit was set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonSizeHeight, viewStateHeightButtonTextRoot);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonSizeWidth, viewStateWidthButtonTextRoot);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.widthValueView, viewStateWidth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.heightValueView, viewStateHeight);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewState
        flag 1 (0x2L): null
    flag mapping end*/
}
