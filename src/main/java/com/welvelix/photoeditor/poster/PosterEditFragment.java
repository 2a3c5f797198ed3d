/*
 * Full-screen dialog that edits the text of one PosterItemTextView live. show() records the view
 * and its starting text, and every keystroke is written straight back into the view. Close
 * restores the starting text, while finish keeps what was typed. Both hide the keyboard and
 * dismiss. An InputShowAndHideEvent is posted with true when the dialog is created and with false
 * when it is destroyed, so the two always come as a pair.
 */
package com.welvelix.photoeditor.poster;

import android.app.Dialog;
import android.graphics.Color;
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.business.event.InputShowAndHideEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment for editing a PosterItemTextView's text.   编辑
 */

public class PosterEditFragment extends DialogFragment {
    /**
     * Snapshot of the text when the dialog opened, used by the close button to undo every live
     * edit.
     */
    private String mInitStr;
    private EditText mEditText;
    private PosterItemTextView mPosterItemTextView;

    private InputMethodManager mInputMethodManager;

    /**
     * Fields are assigned directly instead of through arguments. If the system recreates the
     * fragment they start null, which the null checks below allow for.
     */
    public static PosterEditFragment show(FragmentManager fragmentManager
            , InputMethodManager inputMethodManager, PosterItemTextView posterItemTextView) {
        PosterEditFragment fragment = new PosterEditFragment();
        // Back presses and outside touches are ignored, so the close and finish buttons are the
        // only ways to leave the dialog.
        fragment.setCancelable(false);
        fragment.mPosterItemTextView = posterItemTextView;
        // Read before show() so the original text is captured before any keystroke changes the
        // view.
        fragment.mInitStr = posterItemTextView.getTextContent();
        fragment.mInputMethodManager = inputMethodManager;
        fragment.show(fragmentManager, "poster_edit");
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().post(new InputShowAndHideEvent(true));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_poster_item_text, container);
        mEditText = rootView.findViewById(R.id.edit_text);
        final ImageView iv_fragment_close = rootView.findViewById(R.id.iv_fragment_close);
        final ImageView iv_fragment_finish = rootView.findViewById(R.id.iv_fragment_finish);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mPosterItemTextView != null) {
                    // Each change is applied at once, so the poster preview follows typing without
                    // waiting for finish.
                    mPosterItemTextView.setTextContent(s.toString()).resetText();
                }
            }
        });

        // Posted so focus is requested after the view is attached. That focus change then triggers
        // the keyboard listener below.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mEditText.requestFocus();
            }
        });

        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The keyboard is shown only when focus is gained, not when it is lost.
                if (mInputMethodManager != null && hasFocus) {
                    mInputMethodManager.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
                }
            }
        });

        iv_fragment_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPosterItemTextView != null) {
                    // Setting the text back fires no watcher on the view itself, so the poster
                    // returns to exactly the text it had when the dialog opened.
                    mPosterItemTextView.setTextContent(mInitStr).resetText();
                }
                if (mInputMethodManager != null) {
                    mInputMethodManager.hideSoftInputFromWindow(iv_fragment_close.getWindowToken(), 0);
                }
                PosterEditFragment.this.dismiss();
            }
        });
        iv_fragment_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finish does not touch the text, because the watcher has already written the
                // final value into the view.
                if (mInputMethodManager != null) {
                    mInputMethodManager.hideSoftInputFromWindow(iv_fragment_finish.getWindowToken(), 0);
                }
                PosterEditFragment.this.dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent background and match-parent size make the dialog cover the whole
                // screen without the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the field always shows the view's current text.
        bindingSticker();
    }

    @Override
    public void onDestroy() {
        // Posted before super.onDestroy() to close the pairing with the event sent in onCreate.
        EventBus.getDefault().post(new InputShowAndHideEvent(false));
        super.onDestroy();
    }

    //绑定PosterItemTextView来显示它的文本
    private void bindingSticker() {
        if (mPosterItemTextView == null) {
            return;
        }
        String textContent = mPosterItemTextView.getTextContent();
        // Setting the text fires afterTextChanged, which writes the same content back to the view.
        mEditText.setText(textContent);
        // Puts the cursor after the last character, e.g. at index 5 for "Hello".
        mEditText.setSelection(textContent.length());
    }
}
