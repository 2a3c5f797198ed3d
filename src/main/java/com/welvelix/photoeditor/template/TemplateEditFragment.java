/*
 * Full-screen dialog that edits the text of one PosterItemTextView live. show() builds the
 * fragment with the view, its current text as the undo value and the input manager, then displays
 * it as non-cancelable. Each change in the edit box is written straight into the view and
 * re-rendered. The close button restores the saved text, while the finish button keeps the edits.
 * onCreate and onDestroy post InputShowAndHideEvent true and false on the default EventBus,
 * bracketing the editing session.
 */
package com.welvelix.photoeditor.template;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.business.event.InputShowAndHideEvent;
import com.welvelix.photoeditor.poster.PosterItemTextView;

import org.greenrobot.eventbus.EventBus;

public class TemplateEditFragment extends DialogFragment {

    private EditText mEditText;

    private PosterItemTextView mPosterItemTextView;

    private InputMethodManager mInputMethodManager;

    /**
     * Text captured when show() was called; the close button writes it back to discard the edits.
     */
    private String mInitStr;

    public static TemplateEditFragment show(FragmentManager fragmentManager,
                                            InputMethodManager inputMethodManager,
                                            PosterItemTextView posterItemTextView) {
        TemplateEditFragment fragment = new TemplateEditFragment();
        // Back presses and outside taps don't dismiss it, so the text is only kept or reverted
        // through the two buttons.
        fragment.setCancelable(false);
        fragment.mPosterItemTextView = posterItemTextView;
        // Captured before the dialog shows, so the live edits made later cannot overwrite the undo
        // value.
        fragment.mInitStr = posterItemTextView.getTextContent();
        fragment.mInputMethodManager = inputMethodManager;
        fragment.show(fragmentManager, "poster_edit");
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().post(new InputShowAndHideEvent(true));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated into the dialog's container. The edit box and both buttons found here are
        // captured by the listeners below.
        View view = inflater.inflate(R.layout.fragment_poster_item_text, container);
        mEditText = view.findViewById(R.id.edit_text);
        ImageView defaultView = view.findViewById(R.id.iv_fragment_close);
        ImageView finishView = view.findViewById(R.id.iv_fragment_finish);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change updates the item's text and calls resetText, so the poster shows
                // the edit before the user finishes.
                if (mPosterItemTextView != null) {
                    mPosterItemTextView.setTextContent(s.toString()).resetText();
                }
            }
        });

        // Focus is requested once the view has been posted to its queue. The focus listener below
        // then opens the keyboard.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mEditText.requestFocus();
            }
        });

        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mInputMethodManager != null && hasFocus) {
                    // SHOW_FORCED opens the keyboard even without the user tapping the field.
                    mInputMethodManager.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
                }
            }
        });

        defaultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discard the edit by restoring the original text
                if (mPosterItemTextView != null) {
                    mPosterItemTextView.setTextContent(mInitStr).resetText();
                }
                if (mInputMethodManager != null) {
                    mInputMethodManager.hideSoftInputFromWindow(defaultView.getWindowToken(), 0);
                }
                dismiss();
            }
        });

        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finish path doesn't touch the text, because afterTextChanged already applied
                // every edit.
                if (mInputMethodManager != null) {
                    mInputMethodManager.hideSoftInputFromWindow(finishView.getWindowToken(), 0);
                }
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent background and match-parent size make the dialog cover the screen,
                // showing only the layout's own visuals.
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills the field from the view's current text on each resume.
        bindingSticker();
    }

    @Override
    public void onDestroy() {
        // Pairs with the true event posted in onCreate.
        EventBus.getDefault().post(new InputShowAndHideEvent(false));
        super.onDestroy();
    }

    private void bindingSticker() {
        if (mPosterItemTextView == null) {
            return;
        }
        String text = mPosterItemTextView.getTextContent();
        mEditText.setText(text);
        // Puts the cursor at the end. The setText above fires afterTextChanged, which writes the
        // same text back into the view.
        mEditText.setSelection(text.length());
    }
}
