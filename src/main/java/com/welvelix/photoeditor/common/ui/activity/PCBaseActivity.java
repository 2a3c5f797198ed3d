package com.welvelix.photoeditor.common.ui.activity;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * The base of the editor's own screens: the themed, presentable activity of the framework.
 */
public abstract class PCBaseActivity<P extends Presenter> extends ThemedBaseActivity<P> {
}
