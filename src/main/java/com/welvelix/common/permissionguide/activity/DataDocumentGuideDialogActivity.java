/*
 * Host activity that shows one dialog with an image and a message telling the user to tap a bottom
 * button, and closes itself when that dialog goes away. show always adds NEW_TASK.
 * showDialogFragment displays the fragment, and the fragment's onDismiss finishes the host
 * activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.welvelix.common.permissionguide.R;
import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

public class DataDocumentGuideDialogActivity extends DialogFragmentActivity {

    public static void show(Context context) {
        Intent intent = new Intent(context, DataDocumentGuideDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void showDialogFragment() {
        DocumentGuideDialogFragment.newInstance().showSafely(this, "DocumentGuideDialogFragment");
    }

    /**
     * setCancelable is never called here, unlike the other guide fragments, so whether back
     * presses dismiss the dialog depends on the base class default.
     */
    public static class DocumentGuideDialogFragment extends ThinkDialogFragment {

        public static DocumentGuideDialogFragment newInstance() {
            return new DocumentGuideDialogFragment();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Builder builder = new Builder(getActivity())
                    .setTitle(R.string.dialog_title_how_to_do)
                    .setImageTitle(R.drawable.img_document_access_guide)
                    .setMessage(R.string.dialog_msg_click_bottom_button)
                    .setPositiveButton(R.string.ok, null);
            return builder.create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // The null check covers a fragment that is already detached.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
