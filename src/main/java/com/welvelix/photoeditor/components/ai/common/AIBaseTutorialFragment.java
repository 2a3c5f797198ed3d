/*
 * Shows a full-screen, non-cancelable tutorial dialog for one AI feature chosen by AIType. It
 * fills the dialog's icon and texts, turns off that feature's first-use flag in ConfigHost, and
 * sends tracking events on show, confirm and close. setType must be called before the view is
 * built. type and isUserConfirmed go through saved state, so a recreated dialog shows the same
 * tutorial, or dismisses itself in onStart once the user has answered. OK notifies the listener
 * and dismisses only when created with isOnlyShown, while close and back clear pending
 * RouterHelper actions, notify onClose and dismiss at once.
 */
package com.welvelix.photoeditor.components.ai.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.BarUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.utils.RouterHelper;
import com.welvelix.photoeditor.main.ui.dialog.BaseDialogFragment;

public class AIBaseTutorialFragment extends BaseDialogFragment<FragmentActivity> implements DialogInterface.OnKeyListener {

    /**
     * Argument key; when true, OK also dismisses the dialog after a short delay, otherwise OK
     * leaves it open for the listener to handle.
     */
    private static final String IS_ONLY_SHOWN = "is_only_shown";
    private static final String IS_USER_CONFIRMED = "is_user_confirmed";
    private static final String AI_TYPE = "ai_type";
    /**
     * Function name sent as the "function" parameter of every tracking event; initView sets it per
     * type, and it stays "Enhance" if the type matches no case.
     */
    private String message;
    private AIType type;
    /**
     * Set by OK, close and back; once true, onStart dismisses the dialog instead of showing it
     * again, including after a state restore.
     */
    private boolean isUserConfirmed;
    /**
     * Optional, and every call site checks it for null; it is not kept in saved state, so a
     * recreated instance has none until it is set again.
     */
    private OnAIBaseTutorialClickListener onAIBaseTutorialClickListener;

    /**
     * Same as newInstance(false): OK does not dismiss the dialog itself.
     */
    public static AIBaseTutorialFragment newInstance() {
        return newInstance(false);
    }

    public static AIBaseTutorialFragment newInstance(boolean isOnlyShown) {
        Bundle args = new Bundle();
        AIBaseTutorialFragment fragment = new AIBaseTutorialFragment();
        args.putBoolean(IS_ONLY_SHOWN, isOnlyShown);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * These defaults give the Enhance tutorial when setType is never called.
     */
    public AIBaseTutorialFragment() {
        type = AIType.ENHANCE;
        message = "Enhance";
        isUserConfirmed = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A saved type takes priority over any setType value; the instanceof check also covers a
        // missing key, which leaves the current type in place.
        if (savedInstanceState != null && savedInstanceState.getSerializable(AI_TYPE) instanceof AIType) {
            type = (AIType) savedInstanceState.getSerializable(AI_TYPE);
        }
        View view = inflater.inflate(R.layout.fragment_ai_base_tutorial, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The value comes from onViewStateRestored, which runs before onStart, so a tutorial the
        // user already answered is not shown again after recreation.
        if (isUserConfirmed) {
            dismissAllowingStateLoss();
            return;
        }

        final Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            // Back is routed to onKey, and cancel by back or outside touch is turned off, so only
            // the buttons and onKey end the dialog.
            dialog.setOnKeyListener(this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);

            BarUtils.setNavBarColor(window, getResources().getColor(R.color.color_edit_bg));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(IS_USER_CONFIRMED, isUserConfirmed);
        outState.putSerializable(AI_TYPE, type);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }

        // A missing key reads as false.
        isUserConfirmed = savedInstanceState.getBoolean(IS_USER_CONFIRMED);
    }

    private void initView(@NonNull View view) {
        TextView okButton = view.findViewById(R.id.tv_button_ok);
        ImageView closeButton = view.findViewById(com.velvotra.director.R.id.iv_close);
        TextView tvFunTitle = view.findViewById(R.id.tv_fun_title);
        ImageView ivIcon = view.findViewById(com.welvelix.license.R.id.iv_icon);
        TextView tvTitle = view.findViewById(com.welvelix.license.R.id.tv_title);
        TextView tvContent = view.findViewById(com.velvotra.director.R.id.tv_content);

        // Only the type set before onCreateView is used. type is kept in saved state, so a
        // recreated instance shows the same tutorial.
        switch (type) {
            // Switching on a null type throws NullPointerException, so setType must not be given
            // null. Each case fills the four views and clears its own first-use flag; HAIR_COLOR
            // shows the hairstyle texts and clears the hairstyle flag, differing only in message.
            case ENHANCE:
                tvFunTitle.setText(R.string.enhance_title);
                ivIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.img_enhance_tutorial_icon, null));
                tvTitle.setText(R.string.text_enhance_tutorial_title);
                tvContent.setText(R.string.text_enhance_tutorial_content);

                ConfigHost.setIsFirstUseEnhance(getContext(), false);
                message = "Enhance";
                break;
            case AI_EYES:
                tvFunTitle.setText(R.string.text_ai_eyes);
                ivIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.img_ai_eyes_tutorial, null));
                tvTitle.setText(R.string.text_ai_eyes_tutorial_title);
                tvContent.setText(R.string.text_ai_eyes_tutorial_content);

                ConfigHost.setIsFirstUseAIEyes(getContext(), false);
                message = "AIEyes";
                break;
            case AI_FILTER:
                tvFunTitle.setText(R.string.text_ai_filters);
                ivIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.img_tutorial_ai_filter, null));
                tvTitle.setText(R.string.text_ai_filter_tutorial_title);
                tvContent.setText(R.string.text_ai_filter_tutorial_content);

                ConfigHost.setIsFirstUseAIFilter(getContext(), false);
                message = "ai_filter";
                break;
            case AI_SKY:
                tvFunTitle.setText(R.string.text_ai_sky);
                ivIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.img_tutorial_sky, null));
                tvTitle.setText(R.string.text_sky_tutorial_title);
                tvContent.setText(R.string.text_sky_tutorial_content);

                ConfigHost.setIsFirstUseSky(getContext(), false);
                message = "AIEyes";
                break;
            case HAIRSTYLE:
                tvFunTitle.setText(R.string.text_beauty_hairstyle);
                ivIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.img_tutorial_hairstyle, null));
                tvTitle.setText(R.string.text_hairstyle_tutorial_title);
                tvContent.setText(R.string.text_hairstyle_tutorial_content);

                ConfigHost.setIsFirstUseHairstyle(getContext(), false);
                message = "hairstyle";
                break;
            case HAIR_COLOR:
                tvFunTitle.setText(R.string.text_beauty_hairstyle);
                ivIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.img_tutorial_hairstyle, null));
                tvTitle.setText(R.string.text_hairstyle_tutorial_title);
                tvContent.setText(R.string.text_hairstyle_tutorial_content);

                ConfigHost.setIsFirstUseHairstyle(getContext(), false);
                message = "haircolor";
                break;
            case LIPSTICK:
                tvFunTitle.setText(R.string.text_lipstick);
                ivIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.img_tutorial_makeupe, null));
                tvTitle.setText(R.string.text_makeup_tutorial_title);
                tvContent.setText(R.string.text_makeup_tutorial_content);

                ConfigHost.setIsFirstUseMakeup(getContext(), false);
                message = "lipstick";
                break;
            case AI_AGE:
                tvFunTitle.setText(R.string.text_ai_age);
                ivIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.img_tutorial_age, null));
                tvTitle.setText(R.string.text_ai_age_tutorial_title);
                tvContent.setText(R.string.text_ai_age_tutorial_content);

                ConfigHost.setIsFirstUseAIAge(getContext(), false);
                message = "ai_age";
                break;
            case AI_PORTRAIT:
                tvFunTitle.setText(R.string.text_ai_portrait_title);
                ivIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.img_tutorial_portrait, null));
                tvTitle.setText(R.string.text_portrait_tutorial_title);
                tvContent.setText(R.string.text_portrait_tutorial_content);

                ConfigHost.setIsFirstUseAIPortrait(getContext(), false);
                message = "ai_portrait";
                break;
            default:
                break;
        }

        // Sent each time the view is built, including after recreation.
        EasyTracker.getInstance().sendEvent("ACT_ShowUseGuide",
                new EasyTracker.EventParamBuilder().add("function", message).build());

        closeButton.setOnClickListener(v -> {
            // On close, pending router actions are dropped before dismissing;
            // dismissAllowingStateLoss also works after state was saved, and the listener runs
            // after it.
            RouterHelper.clearPendingActions();
            isUserConfirmed = true;
            dismissAllowingStateLoss();

            if (onAIBaseTutorialClickListener != null) {
                onAIBaseTutorialClickListener.onClose();
            }
            // Both a fixed-name close event and a per-function exit event are sent.
            EasyTracker.getInstance().sendEvent("CLK_CloseEnhanceGuide", null);
            EasyTracker.getInstance().sendEvent("CLK_ExitGuide",
                    new EasyTracker.EventParamBuilder().add("function", message).build());
        });
        okButton.setOnClickListener(v -> {
            // Unlike close and back, OK keeps pending RouterHelper actions.
            isUserConfirmed = true;

            EasyTracker.getInstance().sendEvent("CLK_OKEnhanceGuide", null);
            EasyTracker.getInstance().sendEvent("CLK_GuideOK",
                    new EasyTracker.EventParamBuilder().add("function", message).build());

            if (onAIBaseTutorialClickListener != null) {
                onAIBaseTutorialClickListener.onAIBaseTutorialClickOk();
            }

            Bundle arguments = getArguments();
            // Missing arguments count as false. The 400 ms delay leaves the dialog visible briefly
            // after the listener runs; Handler() binds to the current thread's looper, here the
            // main thread of the click callback.
            if (arguments != null && arguments.getBoolean(IS_ONLY_SHOWN, false)) {
                new Handler().postDelayed(() -> dismissAllowingStateLoss(), 400L);
            }
        });
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the ACTION_UP of back is handled, so one press runs the close path once and
        // returning true consumes it; other keys return false and go to the dialog's default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            RouterHelper.clearPendingActions();
            isUserConfirmed = true;

            if (onAIBaseTutorialClickListener != null) {
                onAIBaseTutorialClickListener.onClose();
            }
            dismissAllowingStateLoss();
            EasyTracker.getInstance().sendEvent("CLK_CloseEnhanceGuide", null);
            EasyTracker.getInstance().sendEvent("CLK_ExitGuide",
                    new EasyTracker.EventParamBuilder().add("function", message).build());
            return true;
        }
        return false;
    }

    /**
     * onClose has an empty default, so implementers need only handle OK.
     */
    public interface OnAIBaseTutorialClickListener {
        default void onClose() {}

        void onAIBaseTutorialClickOk();
    }

    /**
     * Sets the listener for every AIType, not only Enhance.
     */
    public void setOnEnhanceTutorialClickListener(OnAIBaseTutorialClickListener onEnhanceTutorialClickListener) {
        onAIBaseTutorialClickListener = onEnhanceTutorialClickListener;
    }

    /**
     * Must be called before onCreateView; later calls do not change the view already built.
     */
    public void setType(AIType type) {
        this.type = type;
    }

    /**
     * The doc comment on each constant is the message value initView sends for it.
     */
    public enum AIType {
        /** Enhance */
        ENHANCE,
        /** AIEyes */
        AI_EYES,
        /** ai_filter */
        AI_FILTER,
        /** AIEyes */
        AI_SKY,
        /** hairstyle */
        HAIRSTYLE,
        /** haircolor */
        HAIR_COLOR,
        /** lipstick */
        LIPSTICK,
        /** ai_age */
        AI_AGE,
        /** ai_portrait */
        AI_PORTRAIT;
    }
}
