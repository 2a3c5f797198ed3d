/*
 * Dialog that lets the user browse directories and report one to the host activity. onCreateDialog
 * settles the start folder, either the one passed in or the save folder, climbing to the nearest
 * existing parent. It then builds a path label above a list and fills both through showDirectory.
 * mCurrentDir is the shared state: list taps change it through showDirectory, and both buttons
 * hand it to notifyHost. showDirectory needs the label and adapter, so it only works after
 * onCreateDialog has created them.
 */
package com.welvelix.photoeditor.common.ui.folderpicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.ConfigHost;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lets the user walk the folder tree and pick one. The host activity, as an
 * {@link OnDialogBtnClickedListener}, gets the picked path in the "keyCurrentDirectory" extra,
 * with RESULT_OK and the request code given to {@link #newInstance}.
 */
public class FolderPickerDialogFragment extends ThinkDialogFragment {
    /**
     * Extra under which the host reads the chosen absolute path, for OK and Cancel alike.
     */
    public static final String KEY_CURRENT_DIRECTORY = "keyCurrentDirectory";
    private static final String KEY_START_DIRECTORY = "start_directory";
    private static final String KEY_REQUEST_CODE = "request_code";
    /**
     * List row that moves up to the parent folder; no real folder can carry this name.
     */
    private static final String PARENT_ENTRY = "..";

    private File mCurrentDir;
    private TextView mPathTextView;
    private ArrayAdapter<String> mAdapter;

    /**
     * @param startDirectory the folder shown first; null starts at the current save folder
     */
    public static FolderPickerDialogFragment newInstance(@Nullable String startDirectory, int requestCode) {
        FolderPickerDialogFragment fragment = new FolderPickerDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_START_DIRECTORY, startDirectory);
        args.putInt(KEY_REQUEST_CODE, requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String startDirectory = requireArguments().getString(KEY_START_DIRECTORY);
        // Null and empty strings both fall back to the save folder.
        if (TextUtils.isEmpty(startDirectory)) {
            startDirectory = ConfigHost.getSavePicDirPath(requireContext());
        }
        // A save folder that was not made yet opens at its nearest existing parent.
        File dir = new File(startDirectory);
        // If ".../Pictures/Editor" does not exist yet, the dialog opens at ".../Pictures"; a path
        // with no existing parent ends as null and falls back to the root.
        while (dir != null && !dir.isDirectory()) {
            dir = dir.getParentFile();
        }
        mCurrentDir = dir != null ? dir : new File("/");

        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels: at density 2.0 that is 32px sideways and 16px above and below the path.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mPathTextView = new TextView(requireContext());
        mPathTextView.setPadding(padding, padding / 2, padding, padding / 2);
        content.addView(mPathTextView);
        ListView listView = new ListView(requireContext());
        mAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String name = mAdapter.getItem(position);
            // Parent is only null at the root, where showDirectory adds no ".." row, so the null
            // check is a guard and the tap is ignored.
            File next = PARENT_ENTRY.equals(name) ? mCurrentDir.getParentFile() : new File(mCurrentDir, name);
            if (next != null) {
                showDirectory(next);
            }
        });
        // Zero height with weight 1 gives the list all space left under the path label.
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        showDirectory(mCurrentDir);

        return new Builder(requireContext())
                .setTitle(R.string.save_route)
                .setView(content)
                .setPositiveButton(R.string.ok, (dialog, which) -> notifyHost(Activity.RESULT_OK))
                .setNegativeButton(R.string.cancel, (dialog, which) -> notifyHost(Activity.RESULT_CANCELED))
                .create();
    }

    private void showDirectory(File dir) {
        mCurrentDir = dir;
        mPathTextView.setText(dir.getAbsolutePath());
        List<String> names = new ArrayList<>();
        // listFiles returns null for an unreadable folder, leaving a list with only the ".." row.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory() && !child.isHidden()) {
                    names.add(child.getName());
                }
            }
        }
        // Sorted before ".." is inserted so that row always stays first, case aside, e.g. "apps"
        // before "Camera".
        Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
        if (dir.getParentFile() != null) {
            names.add(0, PARENT_ENTRY);
        }
        // Replaces the whole list on every navigation, so no rows from the previous folder remain.
        mAdapter.clear();
        mAdapter.addAll(names);
        mAdapter.notifyDataSetChanged();
    }

    private void notifyHost(int resultCode) {
        Activity activity = getActivity();
        // A host that does not implement the listener gets no result at all.
        if (!(activity instanceof OnDialogBtnClickedListener)) {
            return;
        }
        Intent data = new Intent();
        // Cancel carries the current path too; the result code tells the host whether to use it.
        data.putExtra(KEY_CURRENT_DIRECTORY, mCurrentDir.getAbsolutePath());
        // RESULT_OK maps to the positive button and any other code to the negative one.
        int clickedCode = resultCode == Activity.RESULT_OK
                ? OnDialogBtnClickedListener.BUTTON_POSITIVE : OnDialogBtnClickedListener.BUTTON_NEGATIVE;
        ((OnDialogBtnClickedListener) activity).onDialogBtnClicked(data, clickedCode, resultCode,
                requireArguments().getInt(KEY_REQUEST_CODE));
    }
}
