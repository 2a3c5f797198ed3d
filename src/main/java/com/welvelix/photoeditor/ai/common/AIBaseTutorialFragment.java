/*
 * Full-screen tutorial dialog shown for one AI feature. The chosen AIType selects the title, icon
 * and texts, clears that feature's first-use flag in ConfigHost, and sets the "function" value
 * used in tracker events. The close button, the OK button and the back key each mark the user as
 * confirmed, report to the optional listener and send tracker events. Close and back also clear
 * RouterHelper's pending actions and dismiss the dialog. Flags passed to newInstance decide
 * whether OK dismisses the dialog after a delay and whether a back press through the activity's
 * dispatcher is swallowed. The type and the confirmed flag are saved with instance state, so a
 * recreated dialog that the user had already confirmed dismisses itself in onStart.
 */
package com.welvelix.photoeditor.ai.common;

import android.app.Dialog;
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

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.apptype.AppType;
import com.welvelix.photoeditor.main.business.event.ChangeMainPageStatusBarColorEvent;
import com.welvelix.photoeditor.main.utils.RouterHelper;

import org.greenrobot.eventbus.EventBus;

public class AIBaseTutorialFragment extends ThinkDialogFragment implements DialogInterface.OnKeyListener{
    private OnAIBaseTutorialClickListener onAIBaseTutorialClickListener;
    /**
     * Falls back to ENHANCE when setType is never called and no saved type is restored.
     */
    private AIType type = AIType.ENHANCE;
    /**
     * Used as the "function" parameter of every tracker event. initView overwrites it from the
     * type.
     */
    private String message = "Enhance";
    /**
     * Set by close, OK and back. It is saved with instance state so that onStart can dismiss a
     * recreated dialog the user had already answered.
     */
    private boolean isUserConfirmed=false;
    private static final String IS_ONLY_SHOWN = "is_only_shown";
    private static final String CUSTOM_BACK_PRESSED = "custom_back_pressed";
    private static final String IS_USER_CONFIRMED = "is_user_confirmed";
    private static final String AI_TYPE = "ai_type";

    public enum AIType {
        ENHANCE,
        AI_EYES,
        AI_FILTER,
        AI_SKY,
        HAIRSTYLE,
        HAIR_COLOR,
        LIPSTICK,
        AI_AGE,
        AI_PORTRAIT,
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment. Configuration
     * passes through the newInstance arguments instead.
     */
    public AIBaseTutorialFragment() {
    }

    public static AIBaseTutorialFragment newInstance() {
        return newInstance(false, false);
    }

    public static AIBaseTutorialFragment newInstance(boolean isOnlyShown) {
        return newInstance(isOnlyShown, false);
    }

    /**
     * Both flags go into the arguments Bundle, so they survive recreation. The listener is only
     * held in a field and is null after recreation, so its callbacks are then skipped.
     */
    public static AIBaseTutorialFragment newInstance(boolean isOnlyShown, boolean customBackPressed) {
        Bundle args = new Bundle();
        AIBaseTutorialFragment fragment = new AIBaseTutorialFragment();
        args.putBoolean(IS_ONLY_SHOWN, isOnlyShown);
        args.putBoolean(CUSTOM_BACK_PRESSED, customBackPressed);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instanceof check also rejects a missing entry. The restore happens in onCreate,
        // before onCreateView, so initView sees the restored type.
        if (savedInstanceState != null && savedInstanceState.getSerializable(AI_TYPE) instanceof AIType) {
            type = (AIType) savedInstanceState.getSerializable(AI_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.fragment_ai_base_tutorial, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // GalmeRix and PicsLeap lay out edge to edge behind the status bar. Other app types get a
        // light status bar, translucency cleared and no dim behind the dialog.
        AppType appType = ApplicationDelegateManager.getAppModuleBuildConfig().editConfig.getAppType();

        // The window setup depends on the app type reported by the build config: GalmeRix and
        // PicsLeap take the first branch, every other type takes the second.
        if (appType == AppType.GalmeRix || appType == AppType.PicsLeap) {
            FragmentActivity activity = getActivity();
            Dialog dialog = getDialog();

            if (dialog != null && activity != null) {
                Window window = dialog.getWindow();
                if (window == null) {
                    return;
                }
                // Registering this fragment as the key listener routes the dialog's back key to
                // onKey.
                dialog.setOnKeyListener(this);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.BOTTOM;
                window.setAttributes(layoutParams);

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets the content draw behind the
                // status bar while the insets stay steady.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } else {
            Dialog dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window == null) {
                    return;
                }
                dialog.setOnKeyListener(this);

                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // This call replaces all system UI flags with LIGHT_STATUS_BAR alone, which gives
                // dark status bar icons.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                // A dim amount of 0 keeps the screen behind the dialog from being darkened.
                window.setDimAmount(0f);
            }
        }
        // onViewStateRestored has already loaded the saved flag by now, so a dialog restored after
        // the user confirmed closes straight away.
        if(isUserConfirmed){
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Read back in onViewStateRestored. The type goes into the same Bundle and is read in
        // onCreate.
        savedInstanceState.putBoolean(IS_USER_CONFIRMED,isUserConfirmed);
        savedInstanceState.putSerializable(AI_TYPE, type);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState == null){
            return;
        }
        // A missing key reads as false, the same as a fresh dialog.
        isUserConfirmed = savedInstanceState.getBoolean(IS_USER_CONFIRMED);
    }

    private void initView(View view) {
        TextView tvButtonOk = view.findViewById(R.id.tv_button_ok);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvFunTitle = view.findViewById(R.id.tv_fun_title);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        // Each case sets the four views, sets the tracker label, and clears one first-use flag.
        // The flag is cleared as soon as the view is built, not when the user taps OK.
        switch (type) {
            case ENHANCE:
                tvFunTitle.setText(R.string.enhance_title);
                ivIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.img_enhance_tutorial_icon, null));
                tvTitle.setText(R.string.text_enhance_tutorial_title);
                tvContent.setText(R.string.text_enhance_tutorial_content);
                message = "Enhance";
                ConfigHost.setIsFirstUseEnhance(getContext(), false);
                break;
            case AI_EYES:
                tvFunTitle.setText(R.string.text_ai_eyes);
                ivIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.img_ai_eyes_tutorial, null));
                tvTitle.setText(R.string.text_ai_eyes_tutorial_title);
                tvContent.setText(R.string.text_ai_eyes_tutorial_content);
                message = "AIEyes";
                ConfigHost.setIsFirstUseAIEyes(getContext(), false);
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
                message = "ai_portraits";
                break;
        }

        // Sent every time the view is created, so a recreated dialog logs the show event again.
        EasyTracker.getInstance().sendEvent("ACT_ShowUseGuide",
                new EasyTracker.EventParamBuilder()
                        .add("function", message)
                        .build());

        // Read once here and captured by the click handler below.
        Bundle arguments = getArguments();

        // Close clears the pending router actions and dismisses the dialog before notifying the
        // listener. It then sends the older enhance-specific event and the generic exit event that
        // carries the feature label.
        ivClose.setOnClickListener(view1 -> {
            RouterHelper.clearPendingActions();
            isUserConfirmed=true;
            dismissAllowingStateLoss();
            if (onAIBaseTutorialClickListener !=null){
                onAIBaseTutorialClickListener.onClose();
            }
            EasyTracker.getInstance().sendEvent("CLK_CloseEnhanceGuide", null);
            EasyTracker.getInstance().sendEvent("CLK_ExitGuide",
                    new EasyTracker.EventParamBuilder()
                            .add("function", message)
                            .build());
        });

        // OK notifies the listener but does not dismiss the dialog by itself. Unless the
        // is_only_shown flag is set, closing it is left to the listener or the caller.
        tvButtonOk.setOnClickListener(v -> {
            isUserConfirmed=true;
            EasyTracker.getInstance().sendEvent("CLK_OKEnhanceGuide", null);

            EasyTracker.getInstance().sendEvent("CLK_GuideOK",
                    new EasyTracker.EventParamBuilder()
                            .add("function", message)
                            .build());
            if (onAIBaseTutorialClickListener !=null){
                onAIBaseTutorialClickListener.onAIBaseTutorialClickOk();
            }
            if (arguments != null) {
                boolean onlyShown = arguments.getBoolean(IS_ONLY_SHOWN, false);
                if (onlyShown) {
                    // The Handler is created on the main thread, where click callbacks run, so the
                    // dismiss runs there 500 ms later. The state-loss variant still works if state
                    // has been saved in the meantime.
                    new Handler().postDelayed(() -> dismissAllowingStateLoss(), 500);
                }
            }
        });

        if (arguments != null) {
            boolean customBackPressed = arguments.getBoolean(CUSTOM_BACK_PRESSED, false);
            if (customBackPressed) {
                // The callback is tied to the view's lifecycle and is removed when the view is
                // destroyed. The first back press that reaches the activity's dispatcher is
                // consumed with no other action, and the callback then disables itself so later
                // presses pass on.
                requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),
                        new OnBackPressedCallback(true) {
                            @Override
                            public void handleOnBackPressed() {
                                setEnabled(false);
                            }
                        });
            }
        }

    }

    @Override
    public void onDetach() {
        // Posted before the fragment detaches so that subscribers to
        // ChangeMainPageStatusBarColorEvent can react once this dialog goes away.
        EventBus.getDefault().post(new ChangeMainPageStatusBarColorEvent());
        super.onDetach();
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only the key-up event is handled. Returning true for it stops the dialog's own back
        // handling, which runs on key up. The key-down event returns false and passes on.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            RouterHelper.clearPendingActions();
            isUserConfirmed=true;
            if (onAIBaseTutorialClickListener !=null){
                // Here the listener is notified before the dismiss. The close button dismisses
                // first.
                onAIBaseTutorialClickListener.onClose();
            }
            dismissAllowingStateLoss();
            EasyTracker.getInstance().sendEvent("CLK_CloseEnhanceGuide", null);
            EasyTracker.getInstance().sendEvent("CLK_ExitGuide",
                    new EasyTracker.EventParamBuilder()
                            .add("function", message)
                            .build());

            return true;
        }
        return false;
    }

    /**
     * Must be called before the view is created, because initView reads the type only once.
     */
    public void setType(AIType type) {
        this.type = type;
    }

    /**
     * onClose has an empty default body, so an implementer only has to handle OK.
     */
    public interface OnAIBaseTutorialClickListener {
        void onAIBaseTutorialClickOk();

        default void onClose(){

        }
    }


    /**
     * The listener is not saved with instance state, so it has to be set again after recreation.
     */
    public void setOnEnhanceTutorialClickListener(OnAIBaseTutorialClickListener onAIBaseTutorialClickListener) {
        this.onAIBaseTutorialClickListener = onAIBaseTutorialClickListener;
    }

}
