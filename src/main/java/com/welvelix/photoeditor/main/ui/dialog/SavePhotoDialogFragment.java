/*
 * Shows a bottom-anchored save dialog with a bitmap preview, a horizontal list of save types, a
 * watermark switch, and share and save buttons. The caller must call setBitmap and setListener
 * before the view is built, because initView reads both fields only once. onAttach stores the
 * context that initView later uses for the layout manager and Glide, and onStart sizes the window.
 * A tap on share or save goes to the listener, and then the dialog is dismissed.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.model.SaveTypeInfo;
import com.welvelix.photoeditor.main.ui.adapter.SavePhotoListTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SavePhotoDialogFragment extends ThinkDialogFragment.InActivity<FragmentActivity> implements View.OnClickListener {
    private Bitmap mBitmap;
    private OnDialogClickListener listener;
    private Context mContext;
    /**
     * Backing list handed to the type adapter; it starts empty and nothing in this class adds to
     * it.
     */
    List<SaveTypeInfo> mSaveList = new ArrayList<>();

    public static SavePhotoDialogFragment newInstance() {
        return new SavePhotoDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_save_photo, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings go in onStart because the dialog window exists by then. Full width,
        // content height and bottom gravity make the dialog sit along the lower edge of the
        // screen.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            dialog.setCancelable(true);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Runs from onCreateView, which comes after onAttach, so mContext is already set here.
     */
    private void initView(View view) {


        RecyclerView tvListType = view.findViewById(R.id.tv_list_type);
        tvListType.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        SavePhotoListTypeAdapter adapter = new SavePhotoListTypeAdapter();
        adapter.setList(mSaveList);
        adapter.setOnItemClickListener(position -> {

        });
        tvListType.setAdapter(adapter);

        ImageView ivImage = view.findViewById(R.id.iv_image);
        // Loads whatever bitmap was set before the view was created; a later setBitmap call does
        // not refresh this image.
        GlideApp.with(mContext).load(mBitmap).into(ivImage);


        SwitchCompat sw = view.findViewById(R.id.sw_remove_watermark);
        sw.setOnCheckedChangeListener((v, isChecked) -> {

        });

        view.findViewById(R.id.ll_share).setOnClickListener(this);
        view.findViewById(R.id.ll_save).setOnClickListener(this);
    }
    
    public void setBitmap(Bitmap bitmap){
        mBitmap = bitmap;
    }
    
    public void setListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // With no listener set, neither button dismisses the dialog, so the taps have no effect.
        if (id == R.id.ll_save) {
            if (listener != null){
                listener.onSaveButtonClick();
                dismiss();
            }
        } else if (id == R.id.ll_share) {
            if (listener != null){
                listener.onShareButtonClick();
                dismiss();
            }
        }
    }

    public interface OnDialogClickListener {
        void onSaveButtonClick();

        void onShareButtonClick();
    }
}
