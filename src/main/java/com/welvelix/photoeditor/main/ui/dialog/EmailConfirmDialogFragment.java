/*
 * Shows a dialog that cannot be cancelled, collects an email address, checks it and passes it to
 * the host activity. The view binding exists only between onCreateView and onDestroyView, and
 * every view access goes through getBinding. Cancel hides the keyboard and closes the dialog. Send
 * trims the text, warns when it is empty and checks its format with RegexUtils.isEmail. When the
 * format passes, it calls the activity's EmailConfirmCallback and then dismisses. In onStart the
 * window width is set to 80% of the screen.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.RegexUtils;
import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.DialogFragmentEmailConfirmBinding;
import com.welvelix.common.track.EasyTracker;

import java.util.Objects;

public class EmailConfirmDialogFragment extends BaseDialogFragment<FragmentActivity> {
    @SuppressWarnings("unused")
    private static final String TAG = "EmailConfirmDialogFragment";
    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    private DialogFragmentEmailConfirmBinding _binding = null;

    public static void show(FragmentActivity host) {
        EmailConfirmDialogFragment instance = EmailConfirmDialogFragment.newInstance();
        // TAG is passed to showDialog as the fragment tag.
        instance.showDialog(host, TAG);
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment EmailConfirmDialogFragment.
     */
    private static EmailConfirmDialogFragment newInstance() {
        return new EmailConfirmDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = DialogFragmentEmailConfirmBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // For example, a 1080-pixel-wide screen gives 864 pixels; the height keeps the window's
        // current value.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        window.setLayout(width, window.getAttributes().height);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding once the view is gone, so any later getBinding call fails at once
        // instead of touching stale views.
        _binding = null;
    }

    private DialogFragmentEmailConfirmBinding getBinding() {
        // Throws NullPointerException if called before onCreateView or after onDestroyView.
        return Objects.requireNonNull(_binding);
    }

    private void initView() {
        // Back presses and outside taps do nothing, so only the two buttons close the dialog.
        setCancelable(false);

        getBinding().tvEmailConfirmCancel.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_CancelEnterEmail", null);
            Context context = getContext();
            if (context != null) {
                // The keyboard is hidden only when a context exists, but the dialog is dismissed
                // either way.
                hideSoftInputMethod(context);
            }
            dismissDialog(getActivity());
        });

        getBinding().tvEmailConfirmSend.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_SendEnterEmail", null);
            Context context = getContext();
            // Without a context neither the toasts nor the keyboard service can be used, so the
            // click is ignored.
            if (context == null) {
                return;
            }
            hideSoftInputMethod(context);
            Editable text = getBinding().etEmailConfirmInput.getText();
            String inputString = text != null ? text.toString() : null;
            if (inputString != null) {
                inputString = inputString.trim();
            }

            if (inputString == null || inputString.isEmpty()) {
                Toast.makeText(context, getString(R.string.warn_input_email), Toast.LENGTH_SHORT).show();
                return;
            }

            // 邮箱格式校验通过
            if (RegexUtils.isEmail(inputString)) {
                FragmentActivity activity = getActivity();
                // The address reaches the host only if the activity implements
                // EmailConfirmCallback. Otherwise it is dropped, but the dialog still closes. When
                // the format is invalid, the dialog stays open so the user can fix the input.
                if (activity instanceof EmailConfirmCallback) {
                    ((EmailConfirmCallback) activity).onConfirmSendEmail(inputString);
                }
                // Lets the dismissal go through even if the host has already saved its state.
                dismissAllowingStateLoss();
            } else {
                //邮箱格式错误
                Toast.makeText(context, R.string.error_email_address_format, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uses the input field's window token, so the keyboard opened for that field is the one
     * closed. The binding must still exist.
     */
    private void hideSoftInputMethod(Context context) {
        InputMethodManager service = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        service.hideSoftInputFromWindow(getBinding().etEmailConfirmInput.getWindowToken(), 0);
    }

    /**
     * Runs after initView in onViewCreated and does nothing.
     */
    private void initData() {

    }

    /**
     * The host activity implements this to receive the trimmed address that passed the format
     * check.
     */
    public interface EmailConfirmCallback {
        void onConfirmSendEmail(String emailAddress);
    }
}
