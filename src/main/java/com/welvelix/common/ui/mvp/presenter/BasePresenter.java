package com.welvelix.common.ui.mvp.presenter;

import com.welvelix.common.ui.mvp.view.ViewWithPresenter;

import java.lang.ref.WeakReference;

/**
 * Keeps the attached view weakly, so a presenter never holds a dead screen. getView() is null
 * when no view is attached.
 */
public class BasePresenter<V extends ViewWithPresenter> implements Presenter {
    private WeakReference<V> mViewRef;

    /**
     * The view must be of this presenter's view type.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void takeView(ViewWithPresenter view) {
        V typedView = (V) view;
        mViewRef = new WeakReference<>(typedView);
        onTakeView(typedView);
    }

    @Override
    public final void dropView() {
        onDropView();
        mViewRef = null;
    }

    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    protected void onTakeView(V view) {
    }

    protected void onDropView() {
    }
}
