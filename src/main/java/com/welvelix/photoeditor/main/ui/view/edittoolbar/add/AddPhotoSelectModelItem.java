/*
 * Add-photo toolbar item that inflates its own layout with three clickable parts and forwards each
 * click to an AddPhotoSelectListener: cancel, add a photo into the layout, or add a floating
 * photo. The listener is read at click time, so it can be set after construction, and clicks made
 * before it is set do nothing. Adding to the layout goes through a tip dialog when the stored
 * config asks for the tip; the dialog's click callback then runs the same addLayoutPhoto step that
 * the no-tip path calls directly.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.add;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.ui.dialog.AddPicToLayoutTipDialogFragment;

public class AddPhotoSelectModelItem extends AddPhotoModelItem {

    private static final String ADD_PIC_TO_LAYOUT_TAG = "AddPicToLayoutTipDialogFragment";
    /**
     * Read inside each click handler rather than captured in init, so a listener set later still
     * gets events; while null, clicks are dropped.
     */
    private AddPhotoSelectListener mAddPhotoSelectListener;

    public void setOnAddPhotoListener(AddPhotoSelectListener addPhotoSelectListener) {
        this.mAddPhotoSelectListener = addPhotoSelectListener;
    }

    public AddPhotoSelectModelItem(Context context) {
        this(context, null);
    }

    public AddPhotoSelectModelItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddPhotoSelectModelItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with attachToRoot true, so the returned view is this item itself and the
        // lookups below search its newly added children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tool_bar_add_photo, this, true);
        ImageView ivAddCancel = view.findViewById(R.id.iv_add_cancel);
        ivAddCancel.setOnClickListener(v -> {
            if (mAddPhotoSelectListener != null) {
                mAddPhotoSelectListener.onCancel();
            }
        });

        TextView tvAddPhoto = view.findViewById(R.id.tv_add_photo);
        tvAddPhoto.setOnClickListener(v -> {
            if (ConfigHost.getIsNeedShowAddPicTip(getContext())) {
                AddPicToLayoutTipDialogFragment dialogFragment = AddPicToLayoutTipDialogFragment.newInstance();
                // The cast requires this view to have been created with a FragmentActivity as its
                // context.
                dialogFragment.showSafely((FragmentActivity)getContext(),ADD_PIC_TO_LAYOUT_TAG);
                dialogFragment.setOnClickClickListener(this::addLayoutPhoto);
            } else {
                addLayoutPhoto();
            }
        });

        TextView tvAddPhotoFloat = view.findViewById(R.id.tv_add_photo_float);
        tvAddPhotoFloat.setOnClickListener(v -> {
            if (mAddPhotoSelectListener != null) {
                mAddPhotoSelectListener.addFloatPhoto();
            }
        });
    }

    /**
     * Shared by the direct click path and the dialog callback, so both apply the same null check
     * before notifying.
     */
    private void addLayoutPhoto() {
        if (mAddPhotoSelectListener != null) {
            mAddPhotoSelectListener.addLayoutPhoto();
        }
    }

    @Override
    public View getExtraLayoutView() {
        return null;
    }

    @Override
    public boolean getIfCanEnterEdit() {
        return true;
    }

    public interface AddPhotoSelectListener {
        void onCancel();
        void addLayoutPhoto();
        void addFloatPhoto();
    }
}
