/*
 * Binds two variables, isOthersSelected and score, to the rate dialog: the five star images, the
 * etOthers text field, an image, a layout and a prompt TextView. Each setter stores its value,
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits under a lock, recomputes only the values whose bits are set, and writes them to the views.
 * Views are found once by mapBindings with the static id-to-index table, and the constructor calls
 * invalidateAll so the first pass writes every view. A null Boolean or Integer is read as false or
 * 0 through safeUnbox.
 */
package com.welmero.photoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welmero.photoeditor.BR;
import com.welmero.photoeditor.R;

public class DialogFragmentAppRateBindingImpl extends DialogFragmentAppRateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no expressions get fixed slots 10 to 17 of the array that
        // mapBindings fills. The private constructor reads them back at exactly these positions,
        // so an index changed here must change there too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_card_content, 10);
        sViewsWithIds.put(R.id.tv_title, 11);
        sViewsWithIds.put(R.id.ll_rate_stars, 12);
        sViewsWithIds.put(R.id.tv_rate, 13);
        sViewsWithIds.put(R.id.rv_rate_reasons, 14);
        sViewsWithIds.put(R.id.btn_submit, 15);
        sViewsWithIds.put(R.id.iv_close, 16);
        sViewsWithIds.put(R.id.lav_rate_emoji, 17);
    }
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    public DialogFragmentAppRateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the size of the bindings array, covering slots 0 through 17, the highest index
        // used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private DialogFragmentAppRateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here is the number of observable local fields, which is why onFieldChange
        // never has anything to react to and returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (android.widget.EditText) bindings[9]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[17]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tags that were used to locate these bound views during mapBindings.
        this.etOthers.setTag(null);
        this.ivStar1.setTag(null);
        this.ivStar2.setTag(null);
        this.ivStar3.setTag(null);
        this.ivStar4.setTag(null);
        this.ivStar5.setTag(null);
        // Slots 6 to 8 are bound views with no id, so they are kept as private fields here rather
        // than passed to the base class.
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Forces the first binding pass to write every view even though no setter has run yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the rebind-everything bit; both branch masks in executeBindings, 0x5 and
                // 0x6, include it, so a full invalidate recomputes the values of both variables.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not yet consumed a change, because that method
            // clears all bits at its start.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatch is by BR id; an unknown id leaves everything unchanged and returns false. A
        // value of the wrong type fails with ClassCastException at the cast.
        if (BR.isOthersSelected == variableId) {
            setIsOthersSelected((java.lang.Boolean) variable);
        }
        else if (BR.score == variableId) {
            setScore((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsOthersSelected(@Nullable java.lang.Boolean IsOthersSelected) {
        // The field is written before the bit is set, so a binding pass that sees the bit also
        // sees the new value.
        this.mIsOthersSelected = IsOthersSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isOthersSelected);
        super.requestRebind();
    }
    @Override
    public void setScore(@Nullable java.lang.Integer Score) {
        this.mScore = Score;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.score);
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
            // Copying and clearing the flags inside the lock means a setter that runs during this
            // pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep the whole pass on one pair of values even if a setter changes the
        // fields meanwhile.
        java.lang.Boolean isOthersSelected = mIsOthersSelected;
        java.lang.Integer score = mScore;
        int boundViewIsOthersSelectedViewGONEViewVISIBLE = 0;
        boolean scoreInt0 = false;
        boolean scoreInt01 = false;
        int scoreInt0ViewGONEViewVISIBLE = 0;
        boolean scoreInt5 = false;
        int scoreInt4RateAskRes = 0;
        java.lang.String rateAskText = null;
        boolean scoreInt2 = false;
        boolean scoreInt4 = false;
        boolean scoreInt3 = false;
        boolean scoreIsZero = false;
        int scoreIsZeroViewVISIBLEViewGONE = 0;

        // 0x5 is the isOthersSelected bit or the full-rebind bit.
        if ((dirtyFlags & 0x5L) != 0) {

                    // read isOthersSelected
                    boolean isOthersSelected1 = androidx.databinding.ViewDataBinding.safeUnbox(isOthersSelected);


                    if((dirtyFlags & 0x5L) != 0) {
                        if(isOthersSelected1) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                    // read isOthersSelected ? View.VISIBLE : View.GONE
                    boundViewIsOthersSelectedViewGONEViewVISIBLE = ((isOthersSelected1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x6 is the score bit or the full-rebind bit. Example: score 3 gives score > 0 true, >=
        // 1, >= 2 and >= 3 true, >= 4 and >= 5 false and == 0 false, so stars 1 to 3 are selected,
        // mboundView6 is GONE, mboundView7 is VISIBLE and the prompt uses rate_app_ask. A null
        // score unboxes to 0: no star selected, mboundView6 VISIBLE and mboundView7 GONE.
        if ((dirtyFlags & 0x6L) != 0) {

                    // read score > 0
                    scoreInt0 = (androidx.databinding.ViewDataBinding.safeUnbox(score)) > (0);


                    if((dirtyFlags & 0x6L) != 0) {
                        if(scoreInt0) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }


                    // read score > 0 ? View.VISIBLE : View.GONE
                    scoreInt0ViewGONEViewVISIBLE = ((scoreInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read score >= 1
                    scoreInt01 = (androidx.databinding.ViewDataBinding.safeUnbox(score)) >= (1);
                    // read score >= 4
                    scoreInt4 = (androidx.databinding.ViewDataBinding.safeUnbox(score)) >= (4);
                    // read score == 0
                    scoreIsZero = (androidx.databinding.ViewDataBinding.safeUnbox(score)) == (0);
                    // read score >= 3
                    scoreInt3 = (androidx.databinding.ViewDataBinding.safeUnbox(score)) >= (3);
                    // read score >= 2
                    scoreInt2 = (androidx.databinding.ViewDataBinding.safeUnbox(score)) >= (2);
                    // read score >= 5
                    scoreInt5 = (androidx.databinding.ViewDataBinding.safeUnbox(score)) >= (5);

            if((dirtyFlags & 0x6L) != 0) {
                if(scoreInt4) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(scoreInt01) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(scoreInt4) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(scoreIsZero) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(scoreInt3) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(scoreInt2) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(scoreInt5) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }


                // read score >= 4 ? R.string.rate_app_ask_satisfied : R.string.rate_app_ask
                scoreInt4RateAskRes = ((scoreInt4) ? (com.welmero.photoeditor.R.string.rate_app_ask_satisfied) : (com.welmero.photoeditor.R.string.rate_app_ask));
                // read score == 0 ? View.VISIBLE : View.GONE
                scoreIsZeroViewVISIBLEViewGONE = ((scoreIsZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // The prompt string is chosen by score >= 4 and resolved from mboundView8's
                // resources; for example a score of 4 or 5 gives rate_app_ask_satisfied.
                rateAskText = mboundView8.getResources().getString(scoreInt4RateAskRes);
        }
        // Only etOthers depends on isOthersSelected, so a change to score alone leaves its
        // visibility untouched.
        if ((dirtyFlags & 0x5L) != 0) {

            this.etOthers.setVisibility(boundViewIsOthersSelectedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Each star is selected when the score reaches its position, so a score above 5
            // selects all five and a negative score selects none.
            this.ivStar1.setSelected(scoreInt01);
            this.ivStar2.setSelected(scoreInt2);
            this.ivStar3.setSelected(scoreInt3);
            this.ivStar4.setSelected(scoreInt4);
            this.ivStar5.setSelected(scoreInt5);
            this.mboundView6.setVisibility(scoreIsZeroViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(scoreInt0ViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, resolveNull(rateAskText));
        }
    }
    // flag 0x1L: isOthersSelected, flag 0x2L: score, flag 0x4L: rebind everything
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Returns the text unchanged, so a null string reaches setText as null.
     */
    private static java.lang.String resolveNull(java.lang.String text) {
        return text;
    }
}
