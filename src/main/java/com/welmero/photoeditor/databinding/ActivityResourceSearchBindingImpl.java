/*
 * Binds the resource-search screen's layout to five variables (input text, a
 * ResourceSearchActivity.State value and three Boolean flags) and turns them into view
 * visibilities. Each setter stores its value, ORs its own bit into mDirtyFlags under a lock and
 * asks for a rebind. executeBindings later takes and clears those bits and recomputes only the
 * visibilities whose inputs changed. The state value picks which of the start, loading, searched,
 * inputting, error or empty panes shows, and hasRecommend is read only when the state is EMPTY.
 * The constructor must end with invalidateAll so the first pass computes every bound view.
 */
package com.welmero.photoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmero.photoeditor.BR;
import com.welmero.photoeditor.R;

/**
 * Dirty bits used throughout: 0x1 inputText, 0x2 state, 0x4 hasPopular, 0x8 hasRecommend, 0x10
 * hasHistory and 0x20 full invalidation. Higher bits exist only in the local copy inside
 * executeBindings, where they record which side of each condition was taken.
 */
public class ActivityResourceSearchBindingImpl extends ActivityResourceSearchBinding {

    /**
     * Null because no included layouts need resolving by mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each id-only view a fixed slot from 15 to 39 in the bindings array; slots 0 to 14 hold
     * the views the constructor later clears tags on and whose visibility is bound.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 15);
        sViewsWithIds.put(R.id.tv_title, 16);
        sViewsWithIds.put(R.id.view_save_container, 17);
        sViewsWithIds.put(R.id.iv_pro_flag, 18);
        sViewsWithIds.put(R.id.tv_right_save, 19);
        sViewsWithIds.put(R.id.tv_right_number, 20);
        sViewsWithIds.put(R.id.view_input_bg, 21);
        sViewsWithIds.put(R.id.iv_search, 22);
        sViewsWithIds.put(R.id.et_search_input, 23);
        sViewsWithIds.put(R.id.rv_image_key_word, 24);
        sViewsWithIds.put(R.id.rl_comment_item, 25);
        sViewsWithIds.put(R.id.rv_search_content, 26);
        sViewsWithIds.put(R.id.pf_footer_comment_item, 27);
        sViewsWithIds.put(R.id.cl_search_empty, 28);
        sViewsWithIds.put(R.id.iv_empty, 29);
        sViewsWithIds.put(R.id.tv_empty_tip, 30);
        sViewsWithIds.put(R.id.tv_recommend, 31);
        sViewsWithIds.put(R.id.rv_recommend_list, 32);
        sViewsWithIds.put(R.id.iv_empty_no_recommend, 33);
        sViewsWithIds.put(R.id.tv_empty_tip_no_recommend, 34);
        sViewsWithIds.put(R.id.iv_search_net_error, 35);
        sViewsWithIds.put(R.id.tv_error_tip, 36);
        sViewsWithIds.put(R.id.rl_online_image_copyright_container, 37);
        sViewsWithIds.put(R.id.tv_powered_by, 38);
        sViewsWithIds.put(R.id.rv_copyrights, 39);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Scroll pane shown only when the state is EMPTY and hasRecommend is true.
     */
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView10;
    /**
     * Pane shown only when the state is SEARCHED.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView9;

    /**
     * mapBindings walks root and fills a 40-slot array, one slot per known view, which the private
     * constructor then unpacks by index.
     */
    public ActivityResourceSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the view type the base class expects, so a layout whose view has another
     * type fails here with ClassCastException. The 0 passed to super is the count of observed
     * local fields, which is why onFieldChange has nothing to handle.
     */
    private ActivityResourceSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[23]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[1]
            , (com.scwang.smart.refresh.footer.ClassicsFooter) bindings[27]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[37]
            , (androidx.recyclerview.widget.RecyclerView) bindings[39]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[21]
            , (android.widget.LinearLayout) bindings[17]
            );
        // Clears the binding tags that mapBindings used to find the views in slots 0 to 14, so no
        // binding marker stays on them afterwards.
        this.clBeforeInput.setTag(null);
        this.clSearchEmptyNoRecommend.setTag(null);
        this.clSearchNetError.setTag(null);
        this.flLoading.setTag(null);
        this.ivHistoryDelete.setTag(null);
        this.ivTextClear.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (androidx.core.widget.NestedScrollView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.rvHistoryList.setTag(null);
        this.rvPopularList.setTag(null);
        this.rvSearchAssoc.setTag(null);
        this.tvFeedback.setTag(null);
        this.tvHistoryTitle.setTag(null);
        this.tvPopularTitle.setTag(null);
        // Links the root view back to this binding so lookups that start from the view can find
        // it.
        setRootTag(root);
        // Runs last so every view field is assigned before the first pass is scheduled; it
        // replaces the all-ones initial flag value with 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites instead of ORing: 0x20 alone is enough because each block in executeBindings
        // that is gated on an input bit also tests 0x20.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a setter or invalidateAll has run since the last executeBindings
        // cleared the flags.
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
        if (BR.inputText == variableId) {
            setInputText((java.lang.String) variable);
        }
        else if (BR.state == variableId) {
            setState((com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity.State) variable);
        }
        else if (BR.hasPopular == variableId) {
            setHasPopular((java.lang.Boolean) variable);
        }
        else if (BR.hasRecommend == variableId) {
            setHasRecommend((java.lang.Boolean) variable);
        }
        else if (BR.hasHistory == variableId) {
            setHasHistory((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInputText(@Nullable java.lang.String InputText) {
        this.mInputText = InputText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.inputText);
        super.requestRebind();
    }
    @Override
    public void setState(@Nullable com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity.State State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }
    @Override
    public void setHasPopular(@Nullable java.lang.Boolean HasPopular) {
        this.mHasPopular = HasPopular;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.hasPopular);
        super.requestRebind();
    }
    @Override
    public void setHasRecommend(@Nullable java.lang.Boolean HasRecommend) {
        this.mHasRecommend = HasRecommend;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.hasRecommend);
        super.requestRebind();
    }
    @Override
    public void setHasHistory(@Nullable java.lang.Boolean HasHistory) {
        this.mHasHistory = HasHistory;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.hasHistory);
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
        // Reads each input once into a local, so every expression in this pass uses the same
        // values.
        java.lang.String inputText = mInputText;
        com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity.State state = mState;
        java.lang.Boolean hasPopular = mHasPopular;
        java.lang.Boolean hasRecommend = mHasRecommend;
        java.lang.Boolean hasHistory = mHasHistory;
        // Derived values start at false or 0. When a block is skipped, its default is never
        // applied, because each setVisibility call below is gated by the same mask as the block
        // that computed its value.
        boolean androidxDatabindingViewDataBindingSafeUnboxHasHistory = false;
        boolean isMSTATEEMPTYStateEmpty = false;
        boolean isMSTATESTARTStateStart = false;
        int ivTextClearAndroidViewViewINVISIBLEIvTextClearAndroidViewViewVISIBLE = 0;
        boolean isMSTATEERRORStateError = false;
        int rvPopularListAndroidViewViewVISIBLERvPopularListAndroidViewViewGONE = 0;
        int rvHistoryListAndroidViewViewVISIBLERvHistoryListAndroidViewViewGONE = 0;
        boolean isMSTATELOADINGStateLoading = false;
        boolean isMSTATESEARCHEDStateSearched = false;
        int clSearchNetErrorAndroidViewViewVISIBLEClSearchNetErrorAndroidViewViewGONE = 0;
        int clSearchEmptyNoRecommendAndroidViewViewVISIBLEClSearchEmptyNoRecommendAndroidViewViewGONE = 0;
        int clBeforeInputAndroidViewViewVISIBLEClBeforeInputAndroidViewViewGONE = 0;
        int flLoadingAndroidViewViewVISIBLEFlLoadingAndroidViewViewGONE = 0;
        boolean isMSTATEINPUTTINGStateInputting = false;
        int mboundView10AndroidViewViewVISIBLEMboundView10AndroidViewViewGONE = 0;
        int mboundView9AndroidViewViewVISIBLEMboundView9AndroidViewViewGONE = 0;
        int rvSearchAssocAndroidViewViewVISIBLERvSearchAssocAndroidViewViewGONE = 0;
        int tvFeedbackAndroidViewViewVISIBLETvFeedbackAndroidViewViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxHasPopular = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxHasRecommend = false;
        boolean androidTextTextUtilsIsEmptyInputText = false;
        boolean isMSTATEEMPTYStateEmptyNoRecommend = false;
        boolean isMSTATEERRORStateErrorOrEmptyNoRecommend = false;
        boolean isMSTATEEMPTYStateEmptyHasRecommend = false;

        // Runs when the text changed or on full invalidation. TextUtils.isEmpty treats null and
        // zero-length text alike. The clear button becomes INVISIBLE rather than GONE, so it keeps
        // its space in the layout; for example, the text "cat" makes it VISIBLE.
        if ((dirtyFlags & 0x21L) != 0) {
                // read TextUtils.isEmpty(inputText)
                androidTextTextUtilsIsEmptyInputText = android.text.TextUtils.isEmpty(inputText);
            // These two bits only record which side of the emptiness test was taken, in the local
            // copy of the flags.
            if((dirtyFlags & 0x21L) != 0) {
                if(androidTextTextUtilsIsEmptyInputText) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }


                // read TextUtils.isEmpty(inputText) ? android.view.View.INVISIBLE : android.view.View.VISIBLE
                ivTextClearAndroidViewViewINVISIBLEIvTextClearAndroidViewViewVISIBLE = ((androidTextTextUtilsIsEmptyInputText) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // Mask 0x2a means state, hasRecommend or full refresh. The EMPTY and ERROR tests below
        // feed expressions that also use hasRecommend, so they run when either input changes.
        if ((dirtyFlags & 0x2aL) != 0) {
            // The four simple panes depend on state alone, so they are recomputed only for bit 0x2
            // or 0x20. For example, state LOADING makes flLoading VISIBLE and the start, searched
            // and inputting panes GONE.
            if ((dirtyFlags & 0x22L) != 0) {

                    // read state == com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity.State.START
                    isMSTATESTARTStateStart = (state) == (com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity.State.START);
                    // read state == com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity.State.LOADING
                    isMSTATELOADINGStateLoading = (state) == (com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity.State.LOADING);
                    // read state == com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity.State.SEARCHED
                    isMSTATESEARCHEDStateSearched = (state) == (com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity.State.SEARCHED);
                    // read state == com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity.State.INPUTTING
                    isMSTATEINPUTTINGStateInputting = (state) == (com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity.State.INPUTTING);
                if((dirtyFlags & 0x22L) != 0) {
                    if(isMSTATESTARTStateStart) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x22L) != 0) {
                    if(isMSTATELOADINGStateLoading) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x22L) != 0) {
                    if(isMSTATESEARCHEDStateSearched) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0x22L) != 0) {
                    if(isMSTATEINPUTTINGStateInputting) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                    // read state == com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity.State.START ? android.view.View.VISIBLE : android.view.View.GONE
                    clBeforeInputAndroidViewViewVISIBLEClBeforeInputAndroidViewViewGONE = ((isMSTATESTARTStateStart) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read state == com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity.State.LOADING ? android.view.View.VISIBLE : android.view.View.GONE
                    flLoadingAndroidViewViewVISIBLEFlLoadingAndroidViewViewGONE = ((isMSTATELOADINGStateLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read state == com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity.State.SEARCHED ? android.view.View.VISIBLE : android.view.View.GONE
                    mboundView9AndroidViewViewVISIBLEMboundView9AndroidViewViewGONE = ((isMSTATESEARCHEDStateSearched) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read state == com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity.State.INPUTTING ? android.view.View.VISIBLE : android.view.View.GONE
                    rvSearchAssocAndroidViewViewVISIBLERvSearchAssocAndroidViewViewGONE = ((isMSTATEINPUTTINGStateInputting) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

                // read state == com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity.State.EMPTY
                isMSTATEEMPTYStateEmpty = (state) == (com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity.State.EMPTY);
                // read state == com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity.State.ERROR
                isMSTATEERRORStateError = (state) == (com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity.State.ERROR);
            // Bit 0x20000000 marks that the state is EMPTY; the block gated on 0xa0000000 uses it
            // to decide whether hasRecommend must be read and negated.
            if((dirtyFlags & 0x100002aL) != 0) {
                if(isMSTATEEMPTYStateEmpty) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
            // Bit 0x80000000 is the second "state is EMPTY" marker; it lets hasRecommend be read
            // for the has-recommend pane.
            if((dirtyFlags & 0x2aL) != 0) {
                if(isMSTATEEMPTYStateEmpty) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
            if((dirtyFlags & 0x22L) != 0) {
                if(isMSTATEERRORStateError) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x2aL) != 0) {
                if(isMSTATEERRORStateError) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            // The network-error pane depends only on state, so it is assigned only under 0x22,
            // even though the ERROR test also ran for a hasRecommend change.
            if ((dirtyFlags & 0x22L) != 0) {
                    // read state == com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity.State.ERROR ? android.view.View.VISIBLE : android.view.View.GONE
                    clSearchNetErrorAndroidViewViewVISIBLEClSearchNetErrorAndroidViewViewGONE = ((isMSTATEERRORStateError) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x24L) != 0) {
                // read hasPopular
                androidxDatabindingViewDataBindingSafeUnboxHasPopular = androidx.databinding.ViewDataBinding.safeUnbox(hasPopular);
            if((dirtyFlags & 0x24L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxHasPopular) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read hasPopular ? android.view.View.VISIBLE : android.view.View.GONE
                rvPopularListAndroidViewViewVISIBLERvPopularListAndroidViewViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxHasPopular) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x30L) != 0) {
                // read hasHistory
                androidxDatabindingViewDataBindingSafeUnboxHasHistory = androidx.databinding.ViewDataBinding.safeUnbox(hasHistory);
            if((dirtyFlags & 0x30L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxHasHistory) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }


                // read hasHistory ? android.view.View.VISIBLE : android.view.View.GONE
                rvHistoryListAndroidViewViewVISIBLERvHistoryListAndroidViewViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxHasHistory) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0xa0000000 combines the two EMPTY markers, so hasRecommend is read only when the state
        // is EMPTY and otherwise stays false. safeUnbox turns null into false.
        if ((dirtyFlags & 0xa0000000L) != 0) {
                // read hasRecommend
                androidxDatabindingViewDataBindingSafeUnboxHasRecommend = androidx.databinding.ViewDataBinding.safeUnbox(hasRecommend);
            // The negation is computed only on the 0x20000000 path and feeds the no-recommend
            // pane.
            if((dirtyFlags & 0x20000000L) != 0) {
                    // read !hasRecommend
                    isMSTATEEMPTYStateEmptyNoRecommend = !androidxDatabindingViewDataBindingSafeUnboxHasRecommend;
            }
        }
        // True only when the state is EMPTY and hasRecommend is false or null; every other state
        // yields false.
        if ((dirtyFlags & 0x100002aL) != 0) {
                // read state == com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity.State.EMPTY ? !hasRecommend : false
                isMSTATEEMPTYStateEmptyNoRecommend = ((isMSTATEEMPTYStateEmpty) ? (isMSTATEEMPTYStateEmptyNoRecommend) : (false));
            if((dirtyFlags & 0x2aL) != 0) {
                if(isMSTATEEMPTYStateEmptyNoRecommend) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            // tvFeedback shows on ERROR, or on EMPTY with no recommendations. For example, EMPTY
            // with hasRecommend null makes clSearchEmptyNoRecommend and tvFeedback VISIBLE, while
            // ERROR makes tvFeedback VISIBLE and the no-recommend pane GONE.
            if((dirtyFlags & 0x2aL) != 0) {

                    // read (state == EMPTY ? !hasRecommend : false) ? android.view.View.VISIBLE : android.view.View.GONE
                    clSearchEmptyNoRecommendAndroidViewViewVISIBLEClSearchEmptyNoRecommendAndroidViewViewGONE = ((isMSTATEEMPTYStateEmptyNoRecommend) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read state == ERROR ? true : (state == EMPTY ? !hasRecommend : false)
                    isMSTATEERRORStateErrorOrEmptyNoRecommend = ((isMSTATEERRORStateError) ? (true) : (isMSTATEEMPTYStateEmptyNoRecommend));
                if((dirtyFlags & 0x2aL) != 0) {
                    if(isMSTATEERRORStateErrorOrEmptyNoRecommend) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read (state == ERROR ? true : (state == EMPTY ? !hasRecommend : false)) ? android.view.View.VISIBLE : android.view.View.GONE
                    tvFeedbackAndroidViewViewVISIBLETvFeedbackAndroidViewViewGONE = ((isMSTATEERRORStateErrorOrEmptyNoRecommend) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // mboundView10 shows only for EMPTY with hasRecommend true. So when the state is EMPTY,
        // exactly one of it and clSearchEmptyNoRecommend is visible, and neither is visible in any
        // other state.
        if ((dirtyFlags & 0x2aL) != 0) {
                // read state == com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity.State.EMPTY ? hasRecommend : false
                isMSTATEEMPTYStateEmptyHasRecommend = ((isMSTATEEMPTYStateEmpty) ? (androidxDatabindingViewDataBindingSafeUnboxHasRecommend) : (false));
            if((dirtyFlags & 0x2aL) != 0) {
                if(isMSTATEEMPTYStateEmptyHasRecommend) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }


                // read (state == EMPTY ? hasRecommend : false) ? android.view.View.VISIBLE : android.view.View.GONE
                mboundView10AndroidViewViewVISIBLEMboundView10AndroidViewViewGONE = ((isMSTATEEMPTYStateEmptyHasRecommend) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Apply phase. Each mask matches the one that computed its values, so no view receives the
        // default 0, which equals View.VISIBLE, from a block that was skipped.
        if ((dirtyFlags & 0x22L) != 0) {

            this.clBeforeInput.setVisibility(clBeforeInputAndroidViewViewVISIBLEClBeforeInputAndroidViewViewGONE);
            this.clSearchNetError.setVisibility(clSearchNetErrorAndroidViewViewVISIBLEClSearchNetErrorAndroidViewViewGONE);
            this.flLoading.setVisibility(flLoadingAndroidViewViewVISIBLEFlLoadingAndroidViewViewGONE);
            this.mboundView9.setVisibility(mboundView9AndroidViewViewVISIBLEMboundView9AndroidViewViewGONE);
            this.rvSearchAssoc.setVisibility(rvSearchAssocAndroidViewViewVISIBLERvSearchAssocAndroidViewViewGONE);
        }
        // The title shares the list's visibility, so a hidden list never leaves its heading
        // showing.
        if ((dirtyFlags & 0x24L) != 0) {

            this.rvPopularList.setVisibility(rvPopularListAndroidViewViewVISIBLERvPopularListAndroidViewViewGONE);
            this.tvPopularTitle.setVisibility(rvPopularListAndroidViewViewVISIBLERvPopularListAndroidViewViewGONE);
        }
        // The delete icon, list and title change together whenever bit 0x10 or 0x20 is set.
        if ((dirtyFlags & 0x30L) != 0) {

            this.ivHistoryDelete.setVisibility(rvHistoryListAndroidViewViewVISIBLERvHistoryListAndroidViewViewGONE);
            this.rvHistoryList.setVisibility(rvHistoryListAndroidViewViewVISIBLERvHistoryListAndroidViewViewGONE);
            this.tvHistoryTitle.setVisibility(rvHistoryListAndroidViewViewVISIBLERvHistoryListAndroidViewViewGONE);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            this.ivTextClear.setVisibility(ivTextClearAndroidViewViewINVISIBLEIvTextClearAndroidViewViewVISIBLE);
        }
        // All three views depend on both state and hasRecommend, hence mask 0x2a.
        if ((dirtyFlags & 0x2aL) != 0) {

            this.clSearchEmptyNoRecommend.setVisibility(clSearchEmptyNoRecommendAndroidViewViewVISIBLEClSearchEmptyNoRecommendAndroidViewViewGONE);
            this.mboundView10.setVisibility(mboundView10AndroidViewViewVISIBLEMboundView10AndroidViewViewGONE);
            this.tvFeedback.setVisibility(tvFeedbackAndroidViewViewVISIBLETvFeedbackAndroidViewViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
