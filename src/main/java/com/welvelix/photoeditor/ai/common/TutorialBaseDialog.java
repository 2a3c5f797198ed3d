/*
 * One-time tutorial dialog for an AI feature: the caller picks a category with setAICategory, and
 * creating the view fills the image, title and text for that category, sends a show event, and
 * clears that feature's first-use flag so the tutorial is marked as seen. The category survives
 * recreation through the saved state. onStart makes the dialog non-cancelable and 85% of the
 * screen width, so only the button closes it.
 */
package com.welvelix.photoeditor.ai.common;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ScreenUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.ConfigHost;

public class TutorialBaseDialog extends BaseDialogFragment<FragmentActivity> {
    /**
     * Defaults to FILTER, so a dialog shown without a category displays the AI filter tutorial.
     */
    private AICategory category = AICategory.FILTER;
    /**
     * Tracking label for the category, sent with both the show and the button events.
     */
    private String message;

    public static TutorialBaseDialog newInstance() {
        return new TutorialBaseDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A restored category is read before initView so the recreated dialog shows the same
        // tutorial as before.
        if (savedInstanceState != null && savedInstanceState.containsKey("ai_category")) {
            category = (AICategory) savedInstanceState.getSerializable("ai_category");
        }
        View view = inflater.inflate(R.layout.dialog_base_tutorial, container, false);
        initView(view);
        // Maps each category to its tracking label; FILTER and any other value fall back to
        // "AIFilter".
        switch (category) {
            case LIPSTICK:
                message = "MakeUp";
                break;
            case HAIRSTYLE:
                message = "Hair";
                break;
            case SKY:
                message = "AISky";
                break;
            case AI_AGE:
                message = "AIAge";
                break;
            case AI_PORTRAIT:
                message = "AIPortrait";
                break;
            default:
                message = "AIFilter";
                break;
        }
        EasyTracker.getInstance().sendEvent("ACT_ShowUseGuide", new EasyTracker.EventParamBuilder().add("function", message).build());
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("ai_category", category);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips window setup when the host activity is missing, finishing or destroyed.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            // Neither back nor an outside tap dismisses the dialog; the button is the only way
            // out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                // Width is 85% of the screen, e.g. 1080 px gives 918 px, with height fitted to the
                // content.
                window.setLayout((int) (ScreenUtils.getScreenWidth() * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private void initView(View view) {
        ImageView ivPhotoBg = view.findViewById(R.id.iv_photo_bg);
        TextView tvTitle = view.findViewById(R.id.tv_tutorial_title);
        TextView tvContent = view.findViewById(R.id.tv_tutorial_content);
        TextView tvBtn = view.findViewById(R.id.tv_tutorial_btn);
        // The click handler reads message when tapped, after onCreateView has set it, so the
        // logged label matches the category.
        tvBtn.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_GuideOK", new EasyTracker.EventParamBuilder().add("function", message).build());
            dismiss();
        });
        int resId = 0;
        if (category != null) {
            switch (category) {
                case LIPSTICK:
                    // Clearing the first-use flag as soon as the view is built means the tutorial
                    // counts as seen even if it is closed some other way.
                    ConfigHost.setIsFirstUseMakeup(getContext(), false);
                    resId = R.drawable.img_tutorial_makeupe;
                    tvTitle.setText(R.string.text_makeup_tutorial_title);
                    tvContent.setText(R.string.text_makeup_tutorial_content);
                    break;

                case HAIRSTYLE:
                    ConfigHost.setIsFirstUseHairstyle(getContext(), false);
                    resId = R.drawable.img_tutorial_hairstyle;
                    tvTitle.setText(R.string.text_hairstyle_tutorial_title);
                    tvContent.setText(R.string.text_hairstyle_tutorial_content);
                    break;

                case SKY:
                    ConfigHost.setIsFirstUseSky(getContext(), false);
                    resId = R.drawable.img_tutorial_sky;
                    tvTitle.setText(R.string.text_sky_tutorial_title);
                    tvContent.setText(R.string.text_sky_tutorial_content);
                    break;
                case AI_AGE:
                    ConfigHost.setIsFirstUseAIAge(getContext(), false);
                    resId = R.drawable.img_tutorial_age;
                    tvTitle.setText(R.string.text_ai_age_tutorial_title);
                    tvContent.setText(R.string.text_ai_age_tutorial_content);
                    break;
                case AI_PORTRAIT:
                    ConfigHost.setIsFirstUseAIPortrait(getContext(), false);
                    resId = R.drawable.img_tutorial_portrait;
                    tvTitle.setText(R.string.text_portrait_tutorial_title);
                    tvContent.setText(R.string.text_portrait_tutorial_content);
                    break;

                // FILTER shares the default branch, so any category without its own case gets the
                // AI filter content.
                case FILTER:
                default:
                    ConfigHost.setIsFirstUseAIFilter(getContext(), false);
                    resId = R.drawable.img_tutorial_ai_filter;
                    tvTitle.setText(R.string.text_ai_filter_tutorial_title);
                    tvContent.setText(R.string.text_ai_filter_tutorial_content);
                    break;
            }
        }
        if (resId > 0) {
            ivPhotoBg.setImageResource(resId);
        }
    }

    /**
     * Must be called before the view is created; later calls do not change the content already
     * shown.
     */
    public void setAICategory(AICategory category) {
        this.category = category;
    }

    public enum AICategory {
        FILTER, SKY, HAIRSTYLE, LIPSTICK, AI_AGE, AI_PORTRAIT
    }
}
