/*
 * Host activity that shows a non-cancelable dialog with a tap-and-enable animation, a fixed title
 * and a got-it button. show puts the message and two tap words into extras. showDialogFragment
 * reads them back and passes them to the fragment as arguments. The fragment builds the animated
 * view in onCreateDialog, and when the dialog is dismissed it finishes the host activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.ViewGroup;

import com.welvelix.common.permissionguide.R;
import com.welvelix.common.permissionguide.view.PermissionGuideTapAndEnableAnimView;
import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.util.DensityUtils;

public class CommonAnimGuideTapAndEnableDialogActivity extends DialogFragmentActivity {

    public static final String INTENT_KEY_MESSAGE = "Message";
    public static final String INTENT_KEY_TAP_ONE_WORD = "TapOneWord";
    public static final String INTENT_KEY_TAP_TWO_WORD = "TapTwoWord";

    public static void show(Context context, CharSequence message, String tapOneWord, String tapTwoWord) {
        Intent intent = new Intent(context, CommonAnimGuideTapAndEnableDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(INTENT_KEY_MESSAGE, message);
        intent.putExtra(INTENT_KEY_TAP_ONE_WORD, tapOneWord);
        intent.putExtra(INTENT_KEY_TAP_TWO_WORD, tapTwoWord);
        context.startActivity(intent);
    }

    @Override
    protected void showDialogFragment() {
        CharSequence messageText = getIntent().getCharSequenceExtra(INTENT_KEY_MESSAGE);
        // toString drops any spans from a styled message. The text is parsed as HTML again in
        // onCreateDialog, so any formatting has to be written into the text as markup.
        String message = messageText != null ? messageText.toString() : null;
        String tapOneWord = getIntent().getStringExtra(INTENT_KEY_TAP_ONE_WORD);
        String tapTwoWord = getIntent().getStringExtra(INTENT_KEY_TAP_TWO_WORD);
        CommonAnimGuideTapAndEnableDialogFragment commonAnimNoPermissionGuideDialogFragment = CommonAnimGuideTapAndEnableDialogFragment.newInstance(message, tapOneWord, tapTwoWord);
        commonAnimNoPermissionGuideDialogFragment.showSafely(this, "CommonAnimGuideDialogFragment");
    }

    public static class CommonAnimGuideTapAndEnableDialogFragment extends ThinkDialogFragment.InActivity<CommonAnimGuideTapAndEnableDialogActivity> {

        public static final String INTENT_KEY_MESSAGE = "Message";
        public static final String INTENT_KEY_TAP_ONE_WORD = "TapOneWord";
        public static final String INTENT_KEY_TAP_TWO_WORD = "TapTwoWord";

        /**
         * These argument keys repeat the activity's extra names but are separate constants, used
         * only with the fragment's Bundle.
         */
        public static CommonAnimGuideTapAndEnableDialogFragment newInstance(String message, String tapOneWord, String tapTwoWord) {
            CommonAnimGuideTapAndEnableDialogFragment fragment = new CommonAnimGuideTapAndEnableDialogFragment();
            Bundle args = new Bundle();
            args.putString(INTENT_KEY_MESSAGE, message);
            args.putString(INTENT_KEY_TAP_ONE_WORD, tapOneWord);
            args.putString(INTENT_KEY_TAP_TWO_WORD, tapTwoWord);
            fragment.setArguments(args);
            // Because the fragment is not cancelable, back presses and outside taps do not dismiss
            // the dialog.
            fragment.setCancelable(false);
            return fragment;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // getActivity can return null once the fragment is detached, which is why it is
            // checked before finishing.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle bundle = getArguments();
            String message = bundle.getString(INTENT_KEY_MESSAGE);
            String tapOneWord = bundle.getString(INTENT_KEY_TAP_ONE_WORD);
            String tapTwoWord = bundle.getString(INTENT_KEY_TAP_TWO_WORD);

            PermissionGuideTapAndEnableAnimView commonAnimGuideView = new PermissionGuideTapAndEnableAnimView(getActivity());
            // The message from the arguments is parsed as HTML before the view shows it.
            commonAnimGuideView.setText(Html.fromHtml(message), tapOneWord, tapTwoWord);
            // The fixed height of 350 dp is converted with the current density; for example, it
            // becomes 700 px at density 2.0.
            commonAnimGuideView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(350)));
            commonAnimGuideView.startAnimation();

            Builder builder = new Builder(getContext()).
                    setTitle(R.string.dialog_title_how_to_do)
                    .setView(commonAnimGuideView)
                    .setPositiveButton(R.string.got_it, null);
            return builder.create();
        }
    }
}
