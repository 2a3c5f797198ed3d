package com.welvelix.photoeditor.main.ui.activity;

import android.graphics.Bitmap;

import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;

/**
 * Base of the cutout screens that the cutout waiting and error dialogs report to: the cut image,
 * the upload progress, a failure to show and a retry.
 */
public abstract class CutoutBaseActivity<P extends Presenter> extends PCBaseActivity<P> {

    public abstract void setCutoutImage(Bitmap bitmap, boolean isAutoCutout);

    public abstract void showCutoutErrorDialog(int messageId, boolean isShowRetry, boolean isShowChangeManual);

    public abstract void onRetryAutoCutout();

    /**
     * Progress of the cutout upload in percent; screens that show it override this.
     */
    public void onProgress(int progress) {
    }
}
