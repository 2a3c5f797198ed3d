/*
 * Asks the user for an email address in a dialog that cannot be cancelled by back press or an
 * outside touch, and hands a trimmed, validated address to the host activity. The view binding
 * exists only between onCreateView and onDestroyView, and getBinding throws outside that window.
 * Cancel hides the keyboard and dismisses. Send hides the keyboard, rejects empty or malformed
 * input with a toast, passes the address to the activity if it implements EmailConfirmCallback,
 * then dismisses. Callers open the dialog through show.
 */
package com.welvelix.photoeditor.main.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.util.DisplayMetrics;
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
import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.DialogFragmentEmailConfirmBinding;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ai.common.BaseDialogFragment;

import java.util.Objects;

public class EmailConfirmDialogFragment extends BaseDialogFragment<FragmentActivity> {
    private static final String TAG = "EmailConfirmDialogFragment";
    /**
     * Cleared in onDestroyView, so the fragment does not hold a detached view hierarchy after its
     * view is gone.
     */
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

    /**
     * The width is 80% of the screen, so a 1080 px wide display gives 864 px. The height already
     * set in the window attributes is kept.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null) {
            Window window = dialog.getWindow();
            if(window != null) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                window.setLayout((int) (dm.widthPixels * 0.8f), window.getAttributes().height);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _binding = null;
    }

    private DialogFragmentEmailConfirmBinding getBinding() {
        return Objects.requireNonNull(_binding);
    }

    private void initView() {
        // The dialog can then close only through its two buttons.
        setCancelable(false);

        getBinding().tvEmailConfirmCancel.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_CancelEnterEmail", null);
            Context context = getContext();
            if(context != null){
                hideSoftInputMethod(context);
            }

            dismissDialog(this.getActivity());
        });

        getBinding().tvEmailConfirmSend.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_SendEnterEmail", null);
            Context context = getContext();
            if(context == null){
                return;
            }

            hideSoftInputMethod(context);

            Editable inputEditable = getBinding().etEmailConfirmInput.getText();
            String inputText = null;
            if(inputEditable != null){
                inputText = inputEditable.toString();
            }
            if(inputText != null){
                inputText = inputText.trim();
            }
            if(inputText == null || inputText.isEmpty()){
                Toast.makeText(context, getString(R.string.warn_input_email), Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            // Input that fails the email format check keeps the dialog open and shows an error
            // toast, so the user can correct it.
            boolean isEmailAddress = RegexUtils.isEmail(inputText);
            if(!isEmailAddress){
                Toast.makeText(context, R.string.error_email_address_format, Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            FragmentActivity activity = getActivity();
            // If the activity does not implement the callback, the dialog is still dismissed and
            // the address is dropped.
            if(activity instanceof EmailConfirmCallback){
                ((EmailConfirmCallback) activity).onConfirmSendEmail(inputText);
            }
            dismissAllowingStateLoss();
        });
    }

    private void hideSoftInputMethod(@NonNull Context context) {
        // The keyboard is hidden through the input field's window token, so this must run while
        // the binding is present.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getBinding().etEmailConfirmInput.getWindowToken(), 0);
    }

    private void initData() {

    }

    /**
     * Each call creates a new instance and shows it under the fixed TAG.
     */
    public static void show(@NonNull FragmentActivity activity) {
        EmailConfirmDialogFragment dialog = newInstance();
        dialog.showDialog(activity, TAG);
    }

    private static EmailConfirmDialogFragment newInstance() {
        return new EmailConfirmDialogFragment();
    }

    public interface EmailConfirmCallback{
        void onConfirmSendEmail(@NonNull String emailAddress);
    }
}
