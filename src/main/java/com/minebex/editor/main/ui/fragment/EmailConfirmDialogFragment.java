/*
 * Collects an email address in a non-cancelable dialog that is 80% of the screen width. It checks
 * that the address is non-empty and well formed, then hands it to the host activity through
 * EmailConfirmCallback and dismisses itself. The view binding lives between onCreateView and
 * onDestroyView, and getBinding throws outside that window. show creates an instance and displays
 * it under TAG.
 */
package com.minebex.editor.main.ui.fragment;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.RegexUtils;
import com.minebex.editor.R;
import com.welmero.photoeditor.databinding.DialogFragmentEmailConfirmBinding;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ai.common.BaseDialogFragment;

import java.util.Objects;

public class EmailConfirmDialogFragment extends BaseDialogFragment<FragmentActivity> {

    private static final String TAG = "EmailConfirmDialogFragment";

    private DialogFragmentEmailConfirmBinding _binding = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        _binding = DialogFragmentEmailConfirmBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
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

        // Width is 80% of the screen in pixels: for example, 1080 px gives 864. The height already
        // set on the window is kept.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int dialogWidth = (int) (screenWidth * 0.8F);
        int dialogHeight = window.getAttributes().height;
        window.setLayout(dialogWidth, dialogHeight);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared so the fragment holds no destroyed views; any later getBinding call throws.
        _binding = null;
    }

    private DialogFragmentEmailConfirmBinding getBinding() {
        // Throws NullPointerException if called before onCreateView or after onDestroyView.
        return Objects.requireNonNull(_binding);
    }

    private void initView() {
        // Back presses and outside taps do not close the dialog; only the Cancel and Send buttons
        // do.
        setCancelable(false);

        getBinding().tvEmailConfirmCancel.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_CancelEnterEmail", null);

            Context context = getContext();
            if (context != null) {
                hideSoftInputMethod(context);
            }

            // The keyboard is hidden before dismissal so it does not stay open over the activity.
            dismissDialog(getActivity());
        });

        getBinding().tvEmailConfirmSend.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_SendEnterEmail", null);

            Context context = getContext();
            // Without a context nothing happens and the dialog stays open.
            if (context == null) {
                return;
            }

            hideSoftInputMethod(context);

            Editable editable = getBinding().etEmailConfirmInput.getText();
            String email = editable == null ? null : editable.toString();
            // Trimming turns input made only of spaces into an empty string, so the user sees the
            // "enter email" warning rather than the format error.
            email = email == null ? null : email.trim();
            if (email == null || email.isEmpty()) {
                Toast.makeText(context, getString(R.string.warn_input_email), Toast.LENGTH_SHORT).show();
                return;
            }

            // On any invalid input the handler returns early, leaving the dialog open for another
            // try.
            if (!RegexUtils.isEmail(email)) {
                Toast.makeText(context, R.string.error_email_address_format, Toast.LENGTH_SHORT).show();
                return;
            }

            FragmentActivity activity = getActivity();
            // A host that does not implement EmailConfirmCallback receives nothing, but the dialog
            // is still dismissed.
            if (activity instanceof EmailConfirmCallback) {
                ((EmailConfirmCallback) activity).onConfirmSendEmail(email);
            }

            // Dismisses even if the activity's state has already been saved.
            dismissAllowingStateLoss();
        });
    }

    private void hideSoftInputMethod(@NonNull Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input field's window token selects which window's keyboard to hide, and flag 0 adds
        // no conditions.
        inputMethodManager.hideSoftInputFromWindow(getBinding().etEmailConfirmInput.getWindowToken(), 0);
    }

    private void initData() {
    }

    public static void show(@Nullable FragmentActivity activity) {
        EmailConfirmDialogFragment dialog = EmailConfirmDialogFragment.newInstance();
        dialog.showDialog(activity, TAG);
    }

    private static EmailConfirmDialogFragment newInstance() {
        return new EmailConfirmDialogFragment();
    }

    public interface EmailConfirmCallback {

        void onConfirmSendEmail(@NonNull String email);

    }
}
