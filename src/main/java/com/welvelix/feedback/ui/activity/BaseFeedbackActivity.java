/*
 * Provides the shared base for feedback screens: it requires an initialized FeedbackController,
 * ties a runtime-permission helper to the activity's lifetime, picks images, and shows the
 * progress dialog and result toasts. Chosen images flow from onActivityResult into mFileUriList,
 * capped by getImageCountLimit, and each addition is pushed to the subclass through
 * showAttachImages. The progress dialog is found by a fixed tag, so showFeedbackComplete dismisses
 * the one showFeedbackStart showed.
 */
package com.welvelix.feedback.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.welvelix.common.ThLog;
import com.welvelix.common.runtimepermissionguide.business.RuntimePermissionHelper;
import com.welvelix.common.ui.ThinkUiUtils;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.feedback.R;
import com.welvelix.feedback.business.FeedbackController;
import com.welvelix.feedback.business.FileChooserUtils;
import com.welvelix.feedback.ui.contract.BaseFeedbackContract;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFeedbackActivity extends ThemedBaseActivity<BaseFeedbackContract.P> implements BaseFeedbackContract.V {

    private static final ThLog gDebug = ThLog.createCommonLogger("BaseFeedbackActivity");

    private static final String FEEDBACK_PROGRESS_DIALOG_TAG = "feedback_progress_dialog";
    /**
     * Limits shared with subclasses: at most four attached images, and content of at least ten
     * characters.
     */
    protected static final int MAX_IMAGES_COUNT = 4;
    protected static final int MIN_CONTENT_COUNT = 10;
    protected static final int REQUEST_SELECT_IMAGE = 28;

    /**
     * The main list of attached URIs; subclasses receive it through showAttachImages and drop
     * entries through removeFileUri.
     */
    protected final List<Uri> mFileUriList = new ArrayList<>();
    private final RuntimePermissionHelper mRuntimePermissionHelper = new RuntimePermissionHelper(this, R.string.feedback);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fails before any view work if the controller was never initialized.
        if (!FeedbackController.getInstance(this).isInit()) {
            throw new IllegalStateException("FeedbackController is not init");
        }

        // Pairs with unregister in onDestroy.
        mRuntimePermissionHelper.register();
    }

    @Override
    protected void onDestroy() {
        mRuntimePermissionHelper.unregister();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    protected abstract void showAttachImages(List<Uri> images);

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showNetworkUnavailable() {
        Toast.makeText(this, R.string.msg_network_error, Toast.LENGTH_LONG).show();
    }

    protected void openImageFileChooser() {
        String[] permissions = new String[] {
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        // From Android T the system photo picker is used, which needs no storage permission. Its
        // maximum counts only the images picked in this session, not those already attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            beforeOpenImageFileChooser();

            Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
            intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, getImageCountLimit());
            try {
                startActivityForResult(intent, REQUEST_SELECT_IMAGE);
            } catch (ActivityNotFoundException e) {
                gDebug.e("Activity not found when choosing lock screen", e);
            }
        } else {
            // Below T, the read permission is requested first and the method re-runs itself once
            // all permissions are granted. A denial ends silently.
            if (!mRuntimePermissionHelper.hasRuntimePermissions(permissions)) {
                mRuntimePermissionHelper.requestRuntimePermissions(permissions, (granted, denied, allGranted) -> {
                    if (allGranted) {
                        openImageFileChooser();
                    }
                }, false, true);
                return;
            }

            beforeOpenImageFileChooser();

            Intent intent = FileChooserUtils.createGetImageContentIntent();

            try {
                startActivityForResult(intent, REQUEST_SELECT_IMAGE);
            } catch (ActivityNotFoundException e) {
                gDebug.e("Activity not found when choosing lock screen", e);
            }
        }
    }

    /**
     * Hook that runs just before either chooser launches; empty here so subclasses can override
     * it.
     */
    protected void beforeOpenImageFileChooser() {
        // do nothing
    }

    protected void previewImageFile(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(uri, "image/*");
        // Lets the app that handles the view read the image URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    protected void removeFileUri(Uri uri) {
        mFileUriList.remove(uri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Image results are handled here and never passed up; every other request code goes to the
        // parent class.
        if (requestCode == REQUEST_SELECT_IMAGE) {
            if (resultCode == RESULT_OK) {
                // Several picks arrive as ClipData, and a single pick arrives as the intent's
                // data.
                if (data.getClipData() != null) {
                    ClipData clipData = data.getClipData();
                    for (int i = 0; i < clipData.getItemCount(); ++i) {
                        onSelectImageSucceeded(clipData.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    onSelectImageSucceeded(data.getData());
                }
            }

            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onSelectImageSucceeded(Uri fileUri) {
        // Picks past the limit are dropped: with 3 attached and 4 chosen, only the first chosen
        // one is added.
        if (mFileUriList.size() >= getImageCountLimit()) {
            return;
        }

        mFileUriList.add(fileUri);

        showAttachImages(mFileUriList);
    }

    @Override
    public void showFeedbackStart(String deviceId) {
        // Not cancelable, so the user cannot dismiss it while the send runs; showFeedbackComplete
        // removes it by the same tag.
        new ProgressDialogFragment.Builder(this)
                .setMessage(R.string.please_wait)
                .setCancelable(false)
                .create(deviceId)
                .show(getSupportFragmentManager(), FEEDBACK_PROGRESS_DIALOG_TAG);
    }

    @Override
    public void showFeedbackComplete(boolean success) {
        ThinkUiUtils.dismissDialogFragment(this, FEEDBACK_PROGRESS_DIALOG_TAG);

        // Success closes the screen; failure leaves it open with the entered data so the user can
        // try again.
        if (success) {
            showToast(getString(R.string.toast_success_to_feedback));
            finish();
        } else {
            showToast(getString(R.string.toast_fail_to_feedback));
        }
    }
}
