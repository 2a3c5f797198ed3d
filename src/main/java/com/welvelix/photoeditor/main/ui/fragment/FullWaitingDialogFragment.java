/*
 * Callers create the dialog and hand over the photo, the cancel listener and optionally the
 * function through setters before showing it. onCreateView reads those fields once to build the
 * layout in code and keeps the label view, so setMainFunction can still change the text while the
 * dialog is up. onStart then stretches the window over the whole screen. The setters only fill
 * plain fields, which are not saved in the arguments or the saved state. A system-recreated
 * instance therefore starts without them and shows a black screen with the loading text, and its
 * cancel button has no listener.
 */
package com.welvelix.photoeditor.main.ui.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SizeUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.dialog.BaseDialogFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;

/**
 * Full-screen wait shown while an explore function prepares its result: the current photo under a
 * dark veil, a spinner with the name of the function being prepared, and a cancel button that
 * hands over to the listener and closes.
 */
public class FullWaitingDialogFragment extends BaseDialogFragment<FragmentActivity> {

    /**
     * Called when the user taps cancel, before the dialog closes itself.
     */
    public interface OnProgressingListener {
        void onCancel();
    }

    /**
     * This photo is read only when the view is built, so setting it afterwards changes nothing on
     * screen; this class never recycles it.
     */
    private Bitmap mShowBitmap;
    private OnProgressingListener mOnProgressingListener;
    /**
     * Null makes the label fall back to the loading string.
     */
    private SubMenuEditToolBarType mMainFunction;
    /**
     * Null until onCreateView runs; after that it lets setMainFunction relabel a dialog that is
     * already showing.
     */
    private TextView mMessageView;

    public static FullWaitingDialogFragment newInstance() {
        return new FullWaitingDialogFragment();
    }

    public void setShowBitmap(Bitmap bitmap) {
        mShowBitmap = bitmap;
    }

    public void setOnProgressingListener(OnProgressingListener listener) {
        mOnProgressingListener = listener;
    }

    /**
     * Names the function that the wait is for; it can come after the dialog is shown.
     */
    public void setMainFunction(SubMenuEditToolBarType mainFunction) {
        mMainFunction = mainFunction;
        // Before the view exists only the field is stored, and onCreateView picks it up. A null
        // function leaves the current label as it is.
        if (mMessageView != null && mainFunction != null) {
            mMessageView.setText(mainFunction.getTextRes());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches never dismiss the dialog; only the cancel button or the
        // caller close it.
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            // MATCH_PARENT in both directions makes the dialog window cover the whole screen
            // instead of the default dialog width.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        // Drawing a recycled bitmap would throw, so such a photo is skipped and only the black
        // background shows.
        if (mShowBitmap != null && !mShowBitmap.isRecycled()) {
            ImageView imageView = new ImageView(inflater.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(mShowBitmap);
            // At 0.4 alpha over the black root, the photo shows as a dark veil behind the spinner.
            imageView.setAlpha(0.4f);
            root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        LinearLayout center = new LinearLayout(inflater.getContext());
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER_HORIZONTAL);
        center.addView(new ProgressBar(inflater.getContext()));
        TextView message = new TextView(inflater.getContext());
        message.setText(mMainFunction != null ? mMainFunction.getTextRes() : R.string.loading);
        mMessageView = message;
        message.setTextColor(Color.WHITE);
        message.setPadding(0, SizeUtils.dp2px(12), 0, 0);
        center.addView(message);
        root.addView(center, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView cancel = new TextView(inflater.getContext());
        cancel.setText(R.string.cancel);
        cancel.setTextColor(Color.WHITE);
        int padding = SizeUtils.dp2px(16);
        cancel.setPadding(padding, padding, padding, padding);
        // The listener runs first so the caller can stop its work before the dialog goes. The
        // isAdded check avoids dismissing a fragment that is already gone, for example on a second
        // tap.
        cancel.setOnClickListener(v -> {
            if (mOnProgressingListener != null) {
                mOnProgressingListener.onCancel();
            }
            if (isAdded()) {
                dismissAllowingStateLoss();
            }
        });
        FrameLayout.LayoutParams cancelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Keeps the cancel button 48dp above the bottom edge, centred horizontally.
        cancelParams.bottomMargin = SizeUtils.dp2px(48);
        root.addView(cancel, cancelParams);
        return root;
    }
}
