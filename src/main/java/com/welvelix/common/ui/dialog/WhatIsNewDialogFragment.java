/*
 * Shows a "what's new" alert dialog whose title carries the app's version name, with a list of
 * content lines below it. newInstance packs a WhatIsNewParam into the fragment arguments, and
 * onCreateDialog reads them back to build the view, the list adapter, the buttons and an optional
 * image title. A null positive text falls back to a default label, and a null negative text leaves
 * out the negative button. Each button click and each dismissal is reported to the host activity,
 * but only if the activity implements WhatIsNewDialogCallback.
 */
package com.welvelix.common.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WhatIsNewDialogFragment extends ThinkDialogFragment.InActivity {
    private static final String KEY_CONTENT = "content";

    private static final String KEY_IMAGE_TITLE_RES_ID = "imageTitleResId";

    private static final String KEY_POSITIVE_BUTTON_TEXT = "positive_button_text";
    private static final String KEY_NEGATIVE_BUTTON_TEXT = "negative_button_text";

    public static WhatIsNewDialogFragment newInstance(WhatIsNewParam whatIsNewParam) {
        Bundle args = new Bundle();
        WhatIsNewDialogFragment fragment = new WhatIsNewDialogFragment();
        args.putInt(KEY_IMAGE_TITLE_RES_ID, whatIsNewParam.imageTitleResId);
        args.putStringArray(KEY_CONTENT, whatIsNewParam.content);
        args.putString(KEY_POSITIVE_BUTTON_TEXT, whatIsNewParam.positiveButtonText);
        args.putString(KEY_NEGATIVE_BUTTON_TEXT, whatIsNewParam.negativeButtonText);

        // Cancelability is set on the fragment itself rather than stored in the arguments. When it
        // is false, the back key and outside touches do not dismiss the dialog.
        if (whatIsNewParam.disableBackKey) {
            fragment.setCancelable(false);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Stays empty if the package lookup throws NameNotFoundException, so the title is then
        // formatted with an empty version.
        String versionName = "";
        try {
            Context context = getContext();
            if (context == null) {
                // Returns before the arguments are read when no context is available.
                return emptyDialogAndDismiss();
            }
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().
                    getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // Expects arguments set by newInstance, because every read below dereferences args
        // directly.
        Bundle args = getArguments();
        String[] content = args.getStringArray(KEY_CONTENT);
        // getInt yields 0 when the key is missing, and 0 is treated below as "no image title".
        int imageTitleResId = args.getInt(KEY_IMAGE_TITLE_RES_ID);
        String positiveButtonText = args.getString(KEY_POSITIVE_BUTTON_TEXT);
        String negativeButtonText = args.getString(KEY_NEGATIVE_BUTTON_TEXT);

        //noinspection ConstantConditions
        @SuppressLint("InflateParams") View view =
                View.inflate(getActivity(), R.layout.th_dialog_what_is_new, null);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(getContext().getString(R.string.th_dialog_what_is_new_title, versionName));
        ListView listView = view.findViewById(R.id.th_lv_what_is_new);
        // This key must match the key put into each row map below, or SimpleAdapter finds no data
        // to bind.
        String[] mapFrom = {"ItemMessage"};
        int[] mapTo = {R.id.th_tv_list_item_what_is_new_content};

        List<Map<String, String>> data = new ArrayList<>();
        // A null content array gives an empty list instead of failing.
        if (content != null) {
            for (String aContent : content) {
                Map<String, String> map = new HashMap<>();
                map.put("ItemMessage", aContent);
                data.add(map);
            }
        }
        //noinspection ConstantConditions
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), data,
                R.layout.th_list_item_what_is_new, mapFrom, mapTo);

        // Returning false for null data hands the view back to SimpleAdapter's default binding.
        // Returning true marks it as bound, even for views other than the content TextView, which
        // are then left untouched.
        adapter.setViewBinder((view1, data1, textRepresentation) -> {
            if (data1 == null) {
                return false;
            }
            if (view1.getId() == R.id.th_tv_list_item_what_is_new_content) {
                TextView tvContent = (TextView) view1;
                tvContent.setText((String) data1);
            }
            return true;
        });
        listView.setAdapter(adapter);

        ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity())
                .setView(view)
                .setPositiveButton(positiveButtonText == null ? getString(R.string.ok) : positiveButtonText,
                        (dialog, which) -> {
                            // The activity is looked up when the click happens, not captured
                            // earlier, so the callback reaches the current host. A null activity
                            // fails instanceof, so nothing is called.
                            FragmentActivity activity = getActivity();
                            if (activity instanceof WhatIsNewDialogCallback) {
                                ((WhatIsNewDialogCallback) activity).onWhatIsNewPositiveButtonClicked();
                            }
                        });

        if (imageTitleResId != 0) {
            builder.setImageTitle(imageTitleResId);
        }

        // The negative button and its callback are added only when a negative label was supplied.
        if (negativeButtonText != null) {
            builder.setNegativeButton(negativeButtonText, (dialog, which) -> {
                FragmentActivity activity = getActivity();
                if (activity instanceof WhatIsNewDialogCallback) {
                    ((WhatIsNewDialogCallback) activity).onWhatIsNewNegativeButtonClicked();
                }
            });
        }

        AlertDialog alertDialog = builder.create();
        // The recolouring runs on show because the dialog's buttons are only reachable once it is
        // showing. It returns early if the fragment has lost its context or is no longer added.
        alertDialog.setOnShowListener(dialog -> {
            Context context = getContext();
            if (context == null || !isAdded()) {
                return;
            }

            Button button = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
            if (button != null) {
                button.setTextColor(ContextCompat.getColor(context, R.color.th_text_quaternary));
            }
        });
        return alertDialog;
    }

    /**
     * Meant to be implemented by the host activity. Every call site checks for it with instanceof,
     * so implementing it is optional.
     */
    public interface WhatIsNewDialogCallback {
        void onWhatIsNewPositiveButtonClicked();

        void onWhatIsNewNegativeButtonClicked();

        void onWhatIsNewDialogDismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, then the host is notified. This fires for every dismissal, including
        // those that follow a button click, so a click produces a button callback followed by
        // onWhatIsNewDialogDismiss.
        super.onDismiss(dialog);

        FragmentActivity activity = getActivity();
        if (activity instanceof WhatIsNewDialogCallback) {
            ((WhatIsNewDialogCallback) activity).onWhatIsNewDialogDismiss();
        }
    }

    /**
     * A plain holder for newInstance. If imageTitleResId is 0, no image title is set. If
     * negativeButtonText is null, there is no negative button. If positiveButtonText is null, the
     * default OK label is used.
     */
    public static class WhatIsNewParam {
        public String[] content;
        public int imageTitleResId;
        public boolean disableBackKey;
        public String positiveButtonText;
        public String negativeButtonText;
    }
}
