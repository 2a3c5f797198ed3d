/*
 * Concrete binding for fragment_remove_guide that finds every view once, stores the references,
 * and keeps the visibility of the two video guide containers in step with showType. A static table
 * maps view ids to slots in a 23-entry array that mapBindings fills by walking the view tree, and
 * the constructor hands those slots to the parent type. Setting showType or calling invalidateAll
 * raises a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits under the object's lock and applies the visibility. Bit 0x1 means showType changed, and bit
 * 0x2 means everything must be redone.
 */
package com.welmero.photoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmero.photoeditor.BR;
import com.welmero.photoeditor.R;

public class FragmentRemoveGuideBindingImpl extends FragmentRemoveGuideBinding {

    /**
     * No included layouts are declared here, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table for slots 4 to 22; slots 0 to 3 are not listed and are found by their
     * binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_banner_pro_place_view, 4);
        sViewsWithIds.put(R.id.top_tool_bar, 5);
        sViewsWithIds.put(R.id.rl_vip_tip_container, 6);
        sViewsWithIds.put(R.id.edit_content, 7);
        sViewsWithIds.put(R.id.iv_list_card, 8);
        sViewsWithIds.put(R.id.tvLeftTitle, 9);
        sViewsWithIds.put(R.id.iv_video_guide_close, 10);
        sViewsWithIds.put(R.id.view_placeholder, 11);
        sViewsWithIds.put(R.id.vvEraser, 12);
        sViewsWithIds.put(R.id.ivEraserPreview, 13);
        sViewsWithIds.put(R.id.tvLeftDescription, 14);
        sViewsWithIds.put(R.id.tvRightTitle, 15);
        sViewsWithIds.put(R.id.iv_video_restore_guide_close, 16);
        sViewsWithIds.put(R.id.view_restore_placeholder, 17);
        sViewsWithIds.put(R.id.vvRestore, 18);
        sViewsWithIds.put(R.id.ivRestorePreview, 19);
        sViewsWithIds.put(R.id.tvRightDescription, 20);
        sViewsWithIds.put(R.id.recyclerviewBottomFunction, 21);
        sViewsWithIds.put(R.id.view_ad_bottom_container, 22);
    }

    public FragmentRemoveGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the slot count, one more than the highest index, 22, used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentRemoveGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, so no observable objects are watched; slot 4 is turned into a
        // nested binding, or null when no view filled that slot.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (bindings[4] != null) ? ViewEditBannerPlaceholderBinding.bind((android.view.View) bindings[4]) : null
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.widget.LinearLayout) bindings[22]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[17]
            , (android.widget.VideoView) bindings[12]
            , (android.widget.VideoView) bindings[18]
            );
        // Clears the tags that located the views in slots 0 to 3 once their references are stored.
        this.adsBottomCardContainer.setTag(null);
        this.rlRootView.setTag(null);
        this.rlVideoGuideLeftContainer.setTag(null);
        this.rlVideoGuideRightContainer.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the containers get a visibility
        // even if showType is never set.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.showType is accepted; any other id leaves state unchanged and returns false, and
        // a value of the wrong type fails the cast.
        boolean variableSet = true;
        if (BR.showType == variableId) {
            setShowType((com.welvelix.photoeditor.ai.remove.data.RemoveMode) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setShowType(@Nullable com.welvelix.photoeditor.ai.remove.data.RemoveMode ShowType) {
        // The field is written before the dirty bit and the rebind request, so the pass scheduled
        // here reads the new mode; notifyPropertyChanged tells listeners on this binding that
        // showType changed.
        this.mShowType = ShowType;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showType);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset inside the lock, so a setShowType arriving during this
        // pass raises a fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxShowTypeHandPaintedLasso = false;
        boolean showTypeHandPaintedLasso = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowTypeIntelligent = false;
        boolean showTypeHandPaintedEraser = false;
        boolean showTypeHandPaintedBrush = false;
        com.welvelix.photoeditor.ai.remove.data.RemoveMode showType = mShowType;
        boolean showTypeIntelligent = false;
        int androidxDatabindingViewDataBindingSafeUnboxShowTypeIntelligentViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxShowTypeHandPaintedEraserViewVISIBLEViewGONE = 0;

        // Runs only when showType changed or everything was invalidated; otherwise the views keep
        // their current visibility.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read showType == com.welvelix.photoeditor.ai.remove.data.RemoveMode.HandPainted_Lasso
                    showTypeHandPaintedLasso = (showType) == (com.welvelix.photoeditor.ai.remove.data.RemoveMode.HandPainted_Lasso);
                    // read showType == com.welvelix.photoeditor.ai.remove.data.RemoveMode.HandPainted_Brush
                    showTypeHandPaintedBrush = (showType) == (com.welvelix.photoeditor.ai.remove.data.RemoveMode.HandPainted_Brush);
            // Bits 0x8 and 0x4 record whether the mode is HandPainted_Lasso or not, and 0x20 and
            // 0x10 do the same for HandPainted_Brush.
            if((dirtyFlags & 0x3L) != 0) {
                if(showTypeHandPaintedLasso) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(showTypeHandPaintedBrush) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // The eraser comparison is made only when the mode is not lasso, since lasso alone already
        // makes the right container visible.
        if ((dirtyFlags & 0x4L) != 0) {

                    // read showType == com.welvelix.photoeditor.ai.remove.data.RemoveMode.HandPainted_Eraser
                    showTypeHandPaintedEraser = (showType) == (com.welvelix.photoeditor.ai.remove.data.RemoveMode.HandPainted_Eraser);
        }
        // Likewise, Intelligent is compared only when the mode is not brush.
        if ((dirtyFlags & 0x10L) != 0) {

                    // read showType == com.welvelix.photoeditor.ai.remove.data.RemoveMode.Intelligent
                    showTypeIntelligent = (showType) == (com.welvelix.photoeditor.ai.remove.data.RemoveMode.Intelligent);
        }

        // The right container is visible for lasso or eraser and the left for brush or
        // intelligent; a null mode or any other value gives GONE for both. For example, with
        // HandPainted_Eraser, lasso is false and eraser true, so the right side is VISIBLE, while
        // brush and intelligent are both false, so the left side is GONE.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read ShowType_HandPainted_Lasso ? true : ShowType_HandPainted_Eraser
                    androidxDatabindingViewDataBindingSafeUnboxShowTypeHandPaintedLasso = (showTypeHandPaintedLasso) ? (true) : (showTypeHandPaintedEraser);
                    // read ShowType_HandPainted_Brush ? true : ShowType_Intelligent
                    androidxDatabindingViewDataBindingSafeUnboxShowTypeIntelligent = (showTypeHandPaintedBrush) ? (true) : (showTypeIntelligent);
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxShowTypeHandPaintedLasso) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxShowTypeIntelligent) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                    // read ShowType_HandPainted_Lasso ? true : ShowType_HandPainted_Eraser ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxShowTypeHandPaintedEraserViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxShowTypeHandPaintedLasso) ? (true) : (showTypeHandPaintedEraser)) ? View.VISIBLE : View.GONE;
                    // read ShowType_HandPainted_Brush ? true : ShowType_Intelligent ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxShowTypeIntelligentViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxShowTypeIntelligent) ? (true) : (showTypeIntelligent)) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // showType can equal only one mode, and the four modes are split between the two
            // sides, so at most one container is visible after this.
            this.rlVideoGuideLeftContainer.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowTypeIntelligentViewVISIBLEViewGONE);
            this.rlVideoGuideRightContainer.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowTypeHandPaintedEraserViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
