/*
 * Centred error dialog with a message and a continue button. The message comes from
 * setErrorMessage if that is called before the view is built. Otherwise it comes from the
 * ERROR_MESSAGE argument stored by the two-argument newInstance, and with neither, the layout's
 * own text is shown. Continue calls the listener's onBack and then dismisses the dialog.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ai.common.BaseDialogFragment;

public class RequestErrorDialog extends BaseDialogFragment {
    /**
     * Set through setErrorMessage before the view is created, otherwise taken from the arguments;
     * when it is still null the layout's default text stays.
     */
    private String errorMessage;
    /**
     * Argument keys written by the two-argument newInstance.
     */
    private static final String ERROR_CODE = "error_code";
    private static final String ERROR_MESSAGE = "error_message";
    private OnClickerListener mOnClickerListener;

    public static RequestErrorDialog newInstance() {
        return new RequestErrorDialog();
    }

    /**
     * Both values go into the arguments bundle, so they are kept when the framework recreates the
     * fragment.
     */
    public static RequestErrorDialog newInstance(int errorCode,String errorMessage){
        RequestErrorDialog requestErrorDialog = new RequestErrorDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(ERROR_CODE,errorCode);
        bundle.putString(ERROR_MESSAGE,errorMessage);
        requestErrorDialog.setArguments(bundle);
        return requestErrorDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_request_error, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.AnimationPop);
                // 85% of the screen width: a 1080 px screen gives 918 px. The height wraps the
                // content.
                int width = (int) (ScreenUtils.getScreenWidth() * 0.85f);
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A transparent window background leaves only the layout's own background visible.
                window.setBackgroundDrawableResource(com.welvelix.common.ui.R.color.transparent);
            }
        }
    }

    private void initView(View view) {

        TextView tvContinue = view.findViewById(R.id.tv_continue);
        TextView tvContext = view.findViewById(R.id.tv_context);
        // A message set through setErrorMessage takes priority over the argument value.
        if (null == errorMessage && getArguments() != null) {
            errorMessage = getArguments().getString(ERROR_MESSAGE);
        }
        if (null != errorMessage) {
            tvContext.setText(errorMessage);
        }
        tvContinue.setOnClickListener(v -> {
            // The listener runs before the dismiss. With no listener, the button only closes the
            // dialog.
            if (mOnClickerListener != null) {
                mOnClickerListener.onBack();
            }
            dismissAllowingStateLoss();
        });


    }

    public void setErrorMessage(String msg) {
        errorMessage = msg;
    }

    public void setOnClickerListener(OnClickerListener onClickerListener) {
        mOnClickerListener = onClickerListener;
    }

    public interface OnClickerListener {
        void onBack();
    }

}
