/*
 * Bottom-anchored, non-cancelable dialog that states the free remove count from remote config,
 * with one action button and an optional before/after image pair. The caller passes the context
 * and both bitmaps through setBitmap before the view is created. initView renders the pair only
 * when both bitmaps are set, and setShowBitmap loads them with Glide only when the context is set.
 * The button dismisses and then notifies the listener.
 */
package com.welvelix.photoeditor.ai.remove.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.utils.AnimationUtils;
import com.welvelix.photoeditor.main.utils.Utils;

public class RemoveSaveLimitDialog extends ThinkDialogFragment {
    /**
     * Assigned in initView and read by setShowBitmap, which therefore runs only after them.
     */
    private RoundedImageView ivBefore, ivAfter;
    private RelativeLayout mRlBitmapContainer;
    /**
     * References stored by setBitmap; initView requires both to be non-null before showing them.
     */
    private Bitmap mBeforeBitmap, mAfterBitmap;
    /**
     * Context used only for Glide loads. When it is null, no images are loaded, but the container
     * foreground is still applied.
     */
    private Context mContext;

    private OnBtnClickListener onBtnClickListener;

    public static RemoveSaveLimitDialog newInstance() {
        Bundle args = new Bundle();
        RemoveSaveLimitDialog fragment = new RemoveSaveLimitDialog();
        fragment.setArguments(args);
        // Back presses and outside taps do not close the dialog; only the close icon and the
        // action button do.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.view_remove_limit_save_dialog, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // Anchored to the bottom at full width and content height, with the bottom
                // enter/exit animation style.
                window.setGravity(Gravity.BOTTOM);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                View decorView = window.getDecorView();
                decorView.setPadding(0, 0, 0, 0);
                window.setWindowAnimations(R.style.DialogBottomAnimation);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private void initView(View view) {

        EasyTracker.getInstance().sendEvent("ACT_ShowRemoveLimit", null);


        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener((v -> {
            dismissAllowingStateLoss();
            EasyTracker.getInstance().sendEvent("CLK_CLoseRemoveLimit", null);
        }));


        ivBefore = view.findViewById(R.id.iv_before);
        ivAfter = view.findViewById(R.id.iv_after);
        mRlBitmapContainer = view.findViewById(R.id.rl_top_container);

        TextView tvRemoveInfo = view.findViewById(R.id.tv_save_info);
        // The remote-config value is cast to int to fill the format argument of the info string.
        tvRemoveInfo.setText(getString(R.string.text_save_pro_control_dialog_info,
                (int) MainRemoteConfigHelper.getRemoveNumberFreeUse()));


        TextView tvBtn = view.findViewById(R.id.tv_btn);
        AnimationUtils.getScaleAnimation(tvBtn, 0.9f, 0.9f, 1000L).start();
        tvBtn.setOnClickListener((v -> {
            EasyTracker.getInstance().sendEvent("CLK_TrialRemoveLimit", null);
            // The dialog dismisses before the listener is told, the same order as in the other
            // limit dialog.
            dismissAllowingStateLoss();

            if (onBtnClickListener != null) {
                onBtnClickListener.onBtnClick();
            }
        }));

        // Both bitmaps are required; if either is missing, the image views keep whatever the
        // layout gives them.
        if (mAfterBitmap != null && mBeforeBitmap != null) {
            setShowBitmap();
        }
    }

    private void setShowBitmap() {

        // GranularRoundedCorners takes top-left, top-right, bottom-right and bottom-left in that
        // order. The before image rounds only its top-left corner and the after image only its
        // top-right, so the side-by-side pair has rounded top corners.
        final GranularRoundedCorners roundedCornersOne = new GranularRoundedCorners(Utils.dpToPx(16), 0f, 0f, 0f);
        final GranularRoundedCorners roundedCornersTwo = new GranularRoundedCorners(0F, Utils.dpToPx(16), 0f, 0f);


        if (mContext != null) {

            Glide
                    .with(mContext)
                    .load(mBeforeBitmap)
                    .apply(RequestOptions.bitmapTransform(roundedCornersOne))
                    .centerCrop()
                    .into(ivBefore);

            Glide
                    .with(mContext)
                    .load(mAfterBitmap)
                    .apply(RequestOptions.bitmapTransform(roundedCornersTwo))
                    .centerCrop()
                    .into(ivAfter);
        }


        // A rounded-rectangle drawable is set as the container's foreground and drawn over both
        // images. setCornerRadius runs after setCornerRadii, so the shape ends with all four
        // corners at 16 dp.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);

        drawable.setCornerRadii(new float[]{
                Utils.dpToPx(16), Utils.dpToPx(16),
                0f, 0f,
                0f, 0f,
                Utils.dpToPx(16), Utils.dpToPx(16)});
        drawable.setCornerRadius(Utils.dpToPx(16));
        mRlBitmapContainer.setForeground(drawable);

    }


    /**
     * Only stores the values. It must be called before the view is created, since initView is
     * where the images are loaded; a later call shows nothing.
     */
    public void setBitmap(Context context, Bitmap beforeBitmap, Bitmap afterBitmap) {
        mBeforeBitmap = beforeBitmap;
        mAfterBitmap = afterBitmap;
        mContext = context;
    }


    public interface OnBtnClickListener {
        void onBtnClick();
    }

    /**
     * The listener is called after the action button dismisses the dialog.
     */
    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.onBtnClickListener = listener;
    }
}
