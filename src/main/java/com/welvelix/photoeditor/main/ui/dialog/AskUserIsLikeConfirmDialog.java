/*
 * Shows a satisfaction prompt docked to the bottom of the screen, with a close icon, a dislike
 * option and a like option. Building the view logs a show event. Each control logs its own event
 * and dismisses the dialog before acting: dislike opens the feedback page, and like opens the
 * app's store listing and shows a toast asking for a rating.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.MarketHost;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.main.utils.FeedbackHelper;

public class AskUserIsLikeConfirmDialog extends ThinkDialogFragment.InActivity<FragmentActivity> {
    /**
     * Attaches an empty arguments bundle, so the framework can recreate the fragment through its
     * no-argument constructor.
     */
    public static AskUserIsLikeConfirmDialog newInstance() {
        Bundle args = new Bundle();
        AskUserIsLikeConfirmDialog fragment = new AskUserIsLikeConfirmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window setup runs in onStart because the dialog window exists only by then. Zero decor
        // padding combined with MATCH_PARENT width lets the layout span the full screen width at
        // the bottom.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setWindowAnimations(R.style.DialogBottomAnimation);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The show event is sent each time the view is created, so a recreated fragment logs it
        // again.
        View view = inflater.inflate(R.layout.dialog_fragment_user_is_like, container, false);
        initView(view);
        EasyTracker.getInstance().sendEvent("Show_Satisfy", null);
        return view;
    }

    private void initView(View view) {
        // The close icon id comes from the ads library's R class, while the two option ids come
        // from the app's R class.
        ImageView ivClose = view.findViewById(com.velvotra.director.R.id.iv_close);
        LinearLayout dislikeLayout = view.findViewById(R.id.ll_dislike);
        LinearLayout likeLayout = view.findViewById(R.id.ll_like);
        ivClose.setOnClickListener(v -> {
            // dismissAllowingStateLoss lets a tap close the dialog even after the host activity's
            // state has been saved.
            dismissAllowingStateLoss();
            EasyTracker.getInstance().sendEvent("CLK_CancelSatisfy", null);
        });
        dislikeLayout.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            EasyTracker.getInstance().sendEvent("CLK_NotReallySatisfy", null);
            FeedbackHelper.openFeedbackPage(getHostActivity(), "SetFeedback");
        });
        likeLayout.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            EasyTracker.getInstance().sendEvent("CLK_YesSatisfy", null);
            MarketHost.goToMarket(getHostActivity(), getHostActivity().getPackageName(), true);
            Toast.makeText(getHostActivity(), R.string.text_ask_user_to_rate_on_play, Toast.LENGTH_LONG).show();
        });
    }
}
