/*
 * Generic FrameLayout base that resolves its ViewModel while it is being constructed. Every
 * constructor calls initViewModel, which asks the subclass for the ViewModel class and looks it up
 * through GetViewModelUtils using the view's own context.
 */
package com.welvelix.photoeditor.main.ui.rootview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import com.welvelix.photoeditor.main.utils.GetViewModelUtils;

public abstract class BaseViewModelView<VM extends ViewModel> extends FrameLayout {

    protected VM mViewModel;

    public BaseViewModelView(Context context) {
        super(context);
        initViewModel();
    }

    public BaseViewModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewModel();
    }

    public BaseViewModelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewModel();
    }

    protected void initViewModel() {
        // The context itself must be a ViewModelStoreOwner, not merely wrap one; otherwise
        // construction fails with IllegalStateException.
        if (getContext() instanceof ViewModelStoreOwner) {
            mViewModel = GetViewModelUtils.getViewModel(getContext(), getViewModelClass());
        } else {
            throw new IllegalStateException("Context must implement ViewModelStoreOwner (e.g. Activity or Fragment)");
        }
    }

    /**
     * Called from the superclass constructor, so implementations must not rely on their own
     * fields, which are not yet initialised at that point.
     */
    protected abstract Class<VM> getViewModelClass();

    public VM getViewModel() {
        return mViewModel;
    }

}
