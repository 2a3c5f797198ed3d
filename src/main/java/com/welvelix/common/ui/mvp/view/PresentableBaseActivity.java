package com.welvelix.common.ui.mvp.view;

import android.os.Bundle;

import com.welvelix.common.ui.activity.WithProgressDialogActivity;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * An activity whose Presenter is named by its RequiresPresenter annotation. The presenter is
 * created and takes this activity as its view in onCreate, and drops it in onDestroy. Without the
 * annotation there is no presenter.
 */
public abstract class PresentableBaseActivity<P extends Presenter> extends WithProgressDialogActivity
        implements ViewWithPresenter {
    private P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RequiresPresenter annotation = getClass().getAnnotation(RequiresPresenter.class);
        if (annotation != null) {
            try {
                mPresenter = (P) annotation.value().newInstance();
            } catch (IllegalAccessException | InstantiationException e) {
                throw new RuntimeException("Cannot create presenter " + annotation.value(), e);
            }
            mPresenter.takeView(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.dropView();
        }
        super.onDestroy();
    }

    public P getPresenter() {
        return mPresenter;
    }
}
