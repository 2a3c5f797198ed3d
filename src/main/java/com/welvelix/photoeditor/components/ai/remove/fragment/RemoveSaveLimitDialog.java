/*
 * Shows a bottom-sheet dialog when saving is blocked because the free remove count is used up,
 * with side-by-side before and after images, a message built from the remote-config free count,
 * and one action button. The bitmaps and a context come in through setBitmap, which must be called
 * before onCreateView because initView checks them only once. If either bitmap is null,
 * setShowBitmap is skipped and neither image is loaded. The button logs an event, dismisses, and
 * then calls the single listener method.
 */
package com.welvelix.photoeditor.components.ai.remove.fragment;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

    private OnBtnClickListener onBtnClickListener;
    /**
     * Held only by reference until the view is created and Glide loads them.
     */
    private Bitmap mBeforeBitmap;
    private Bitmap mAfterBitmap;
    /**
     * Used only for the Glide loads; when it is null the images stay empty, but the container
     * foreground is still applied.
     */
    private Context mContext;
    private RoundedImageView ivBefore;
    private RoundedImageView ivAfter;
    private RelativeLayout mRlBitmapContainer;
    public static RemoveSaveLimitDialog newInstance() {
        Bundle args = new Bundle();
        RemoveSaveLimitDialog fragment = new RemoveSaveLimitDialog();
        fragment.setArguments(args);
        // Not cancelable, so only the close icon or the action button can end the dialog.
        fragment.setCancelable(false);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
                // Pinned to the bottom, full width and content height, with the bottom-slide
                // window animation.
                window.setGravity(Gravity.BOTTOM);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setWindowAnimations(R.style.DialogBottomAnimation);
                window.setLayout(MATCH_PARENT, WRAP_CONTENT);
            }
        }
    }


    private void initView(View view) {
        EasyTracker.getInstance().sendEvent("ACT_ShowRemoveLimit", null);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            EasyTracker.getInstance().sendEvent("CLK_CLoseRemoveLimit", null);
        });

        ivBefore = view.findViewById(R.id.iv_before);
        ivAfter = view.findViewById(R.id.iv_after);
        mRlBitmapContainer = view.findViewById(R.id.rl_top_container);
        TextView tvInfo = view.findViewById(R.id.tv_save_info);
        // The remote-config value is cast to int and passed as the format argument of the info
        // string, so a value of 3 yields the string formatted with 3.
        int count = (int) MainRemoteConfigHelper.getRemoveNumberFreeUse();
        tvInfo.setText(getString(R.string.text_save_pro_control_dialog_info,count));

        TextView tvBtn = view.findViewById(R.id.tv_btn);
        AnimationUtils.getScaleAnimation(tvBtn, 0.9f, 0.9f, 1000).start();
        tvBtn.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_TrialRemoveLimit", null);
            dismissAllowingStateLoss();
            if (onBtnClickListener != null) {
                onBtnClickListener.onBtnClick();
            }
        });
        // Both bitmaps are required; with just one set, nothing is loaded into either image view.
        if(mAfterBitmap != null && mBeforeBitmap!=null){
            setShowBitmap();
        }
    }

    private void setShowBitmap(){
        // The before image rounds only its top-left corner and the after image only its top-right,
        // so the two images side by side form one shape with rounded outer top corners of 16 dp.
        GranularRoundedCorners granularRoundedCorners = new GranularRoundedCorners(Utils.dpToPx(16f),0f,0f,0f);
        GranularRoundedCorners granularRoundedCornerstop = new GranularRoundedCorners(0f,Utils.dpToPx(16f),0f,0f);

        if(mContext != null){
            Glide.with(mContext)
                    .load(mBeforeBitmap)
                    .apply(RequestOptions.bitmapTransform(granularRoundedCorners))
                    .centerCrop()
                    .into(ivBefore);

            Glide.with(mContext)
                    .load(mAfterBitmap)
                    .apply(RequestOptions.bitmapTransform(granularRoundedCornerstop))
                    .centerCrop()
                    .into(ivAfter);
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadii(new float[]{Utils.dpToPx(16f),Utils.dpToPx(16f),0f,0f,0f,0f,Utils.dpToPx(16f),Utils.dpToPx(16f)});
        gradientDrawable.setCornerRadius(Utils.dpToPx(16f));
        mRlBitmapContainer.setForeground(gradientDrawable);
    }

    /**
     * Stores the references as given; call this before the dialog is shown, since a later call
     * does not reload the images.
     */
    public void setBitmap(Context context, Bitmap beforeBitmap, Bitmap afterBitmap){
        mBeforeBitmap = beforeBitmap;
        mAfterBitmap = afterBitmap;
        mContext = context;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    /**
     * Fired after dismissal has been requested, and only if a listener was set.
     */
    public interface OnBtnClickListener {
        void onBtnClick();
    }
}
