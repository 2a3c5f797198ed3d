/*
 * A confirmation dialog, hosted in an EditToolBarBaseActivity, that asks whether to delete the
 * selected drafts and cannot be cancelled. Each of its two buttons first calls the optional
 * DeleteDraftListener given to setDeleteDraftListener and then dismisses the dialog. onStart sizes
 * the window to 80% of the screen width on a transparent background. If no listener is set before
 * a click, the click only dismisses the dialog.
 */
package com.welvelix.photoeditor.draft.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvelix.common.ui.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.main.ui.activity.EditToolBarBaseActivity;

public class DeleteSelectedDraftDialogFragment extends ThinkDialogFragment.InActivity<EditToolBarBaseActivity> {

    /**
     * Public and may be null, so both click handlers check it before calling.
     */
    public DeleteDraftListener mDeleteDraftListener;

    public static DeleteSelectedDraftDialogFragment newInstance() {
        DeleteSelectedDraftDialogFragment fragment = new DeleteSelectedDraftDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        // Back presses and outside touches do not close the dialog, so only the two buttons can
        // end it.
        fragment.setCancelable(false);
        return fragment;
    }

    public void setDeleteDraftListener(DeleteDraftListener deleteDraftListener) {
        mDeleteDraftListener = deleteDraftListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Activity activity = getHostActivity();
        // Sizing is done in onStart, when the dialog window exists. For example, a 1080-pixel-wide
        // screen gives an 864-pixel-wide dialog whose height follows its content.
        if (dialog != null && activity != null) {
            DisplayMetrics outHeight = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(outHeight);
            dialog.getWindow().setLayout((int) (outHeight.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
            // Removes the default window background so only the inflated layout's own drawing
            // shows.
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(com.welmero.photoeditor.R.layout.dialog_fragment_delete_selected_draft,
                container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tv_cancel = view.findViewById(com.welmero.photoeditor.R.id.tv_cancel);
        TextView tv_delete = view.findViewById(com.welmero.photoeditor.R.id.tv_delete);

        tv_cancel.setOnClickListener((v) -> {
            if (mDeleteDraftListener != null) {
                mDeleteDraftListener.cancelDraftCallBack();
            }
            dismiss();
        });
        // The dialog deletes nothing itself; the delete work is left to deleteDraftCallBack.
        tv_delete.setOnClickListener((v) -> {
            if (mDeleteDraftListener != null) {
                mDeleteDraftListener.deleteDraftCallBack();
            }
            dismiss();
        });
    }

    /**
     * Called on the UI thread from the click handlers, once per click, before the dialog is
     * dismissed.
     */
    public interface DeleteDraftListener {
        void cancelDraftCallBack();

        void deleteDraftCallBack();
    }
}
