/*
 * Shows a one-time tutorial dialog for an AI feature, picked by an AICategory that the caller sets
 * before showing it. The category chooses the title, text, image and analytics label, and showing
 * the dialog clears that feature's first-use flag in ConfigHost. The category is kept in saved
 * instance state and read back when the view is recreated. The dialog logs a show event on
 * creation and a click event when the user presses its button, which is the only way to dismiss
 * it.
 */
package com.welvelix.photoeditor.components.ai.common;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ScreenUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.ui.dialog.BaseDialogFragment;

public class TutorialBaseDialog extends BaseDialogFragment<FragmentActivity> {
    private String message;
    /**
     * FILTER is used when the caller never calls setAICategory.
     */
    private AICategory category = AICategory.FILTER;

    public enum AICategory {
        FILTER,
        SKY,
        HAIRSTYLE,
        LIPSTICK,
        AI_AGE,
        AI_PORTRAIT
    }

    public static TutorialBaseDialog newInstance() {
        return new TutorialBaseDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // On recreation the saved category replaces the default before the views are filled in.
        if (bundle != null && bundle.containsKey("ai_category")) {
            category = (AICategory) bundle.getSerializable("ai_category");
        }
        View view = inflater.inflate(R.layout.dialog_base_tutorial, viewGroup, false);
        initView(view);
        // The label is set after initView, but it is read only by the button click, which happens
        // later.
        switch (category){
            case FILTER:
                message = "AIFilter";
                break;
            case SKY:
                message = "AISky";
                break;
            case HAIRSTYLE:
                message = "Hair";
                break;
            case LIPSTICK:
                message = "MakeUp";
                break;
            case AI_AGE:
                message = "AIAge";
                break;
            case AI_PORTRAIT:
                message = "AIPortrait";
                break;
        }
        EasyTracker.getInstance().sendEvent("ACT_ShowUseGuide", new EasyTracker.EventParamBuilder().add("function", message).build());
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated dialog shows the same feature instead of the FILTER default.
        outState.putSerializable("ai_category", category);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips window setup if the host is already on its way out.
        if (getHostActivity().isFinishing() || getHostActivity().isDestroyed()) {
            return;
        }

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Both back and outside touches are blocked, so only the button can close the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            // The dialog is 85% of the screen width, and its height follows the content. The
            // window background is made transparent so only the layout's own shapes show.
            window.setLayout((int) (ScreenUtils.getScreenWidth() * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(com.velvotra.director.R.color.transparent);
        }
    }

    private void initView(View view) {
        ImageView ivPhotoBg = view.findViewById(R.id.iv_photo_bg);
        TextView tvTutorialTitle = view.findViewById(R.id.tv_tutorial_title);
        TextView tvTutorialContent = view.findViewById(R.id.tv_tutorial_content);
        TextView tvTutorialBtn = view.findViewById(R.id.tv_tutorial_btn);
        tvTutorialBtn.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_GuideOK", new EasyTracker.EventParamBuilder().add("function", message).build());
            dismiss();
        });
        // Stays 0 if no case matches, and then the layout's own image is kept.
        int bgResId = 0;
        if (category != null) {
            switch (category) {
                case FILTER:
                    // Clearing the flag here marks the feature's tutorial as seen as soon as the
                    // view is built, before the user presses the button.
                    ConfigHost.setIsFirstUseAIFilter(getContext(), false);
                    tvTutorialTitle.setText(R.string.text_ai_filter_tutorial_title);
                    tvTutorialContent.setText(R.string.text_ai_filter_tutorial_content);
                    bgResId = R.drawable.img_tutorial_ai_filter;
                    break;
                case SKY:
                    ConfigHost.setIsFirstUseSky(getContext(), false);
                    tvTutorialTitle.setText(R.string.text_sky_tutorial_title);
                    tvTutorialContent.setText(R.string.text_sky_tutorial_content);
                    bgResId = R.drawable.img_tutorial_sky;
                    break;
                case HAIRSTYLE:
                    ConfigHost.setIsFirstUseHairstyle(getContext(), false);
                    tvTutorialTitle.setText(R.string.text_hairstyle_tutorial_title);
                    tvTutorialContent.setText(R.string.text_hairstyle_tutorial_content);
                    bgResId = R.drawable.img_tutorial_hairstyle;
                    break;
                case LIPSTICK:
                    ConfigHost.setIsFirstUseMakeup(getContext(), false);
                    tvTutorialTitle.setText(R.string.text_makeup_tutorial_title);
                    tvTutorialContent.setText(R.string.text_makeup_tutorial_content);
                    bgResId = R.drawable.img_tutorial_makeupe;
                    break;
                case AI_AGE:
                    ConfigHost.setIsFirstUseAIAge(getContext(), false);
                    tvTutorialTitle.setText(R.string.text_ai_age_tutorial_title);
                    tvTutorialContent.setText(R.string.text_ai_age_tutorial_content);
                    bgResId = R.drawable.img_tutorial_age;
                    break;
                case AI_PORTRAIT:
                    ConfigHost.setIsFirstUseAIPortrait(getContext(), false);
                    tvTutorialTitle.setText(R.string.text_portrait_tutorial_title);
                    tvTutorialContent.setText(R.string.text_portrait_tutorial_content);
                    bgResId = R.drawable.img_tutorial_portrait;
                    break;
            }
        }
        if (bgResId > 0) {
            ivPhotoBg.setImageResource(bgResId);
        }
    }

    /**
     * Must be called before the view is created. After a recreation, the saved value takes over in
     * onCreateView.
     */
    public void setAICategory(AICategory aiCategory) {
        this.category = aiCategory;
    }
}
