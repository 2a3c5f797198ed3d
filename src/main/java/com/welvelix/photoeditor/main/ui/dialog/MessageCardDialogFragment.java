package com.welvelix.photoeditor.main.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Base of the small message dialogs built without a layout: a rounded white card 85% of the screen
 * wide, with an optional title, a message and a row of text buttons at its end.
 */
public abstract class MessageCardDialogFragment extends BaseDialogFragment<FragmentActivity> {

    private LinearLayout mButtonRow;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * The card with its title (none for 0) and message; addButton then fills its button row.
     */
    protected LinearLayout createCard(Context context, @StringRes int titleRes, @StringRes int messageRes) {
        int padding = SizeUtils.dp2px(20);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(SizeUtils.dp2px(16));
        card.setBackground(background);

        if (titleRes != 0) {
            TextView title = new TextView(context);
            title.setText(titleRes);
            title.setTextColor(Color.BLACK);
            title.setTextSize(18);
            title.setPadding(0, 0, 0, SizeUtils.dp2px(12));
            card.addView(title);
        }

        TextView message = new TextView(context);
        message.setText(messageRes);
        message.setTextColor(0xFF555555);
        message.setPadding(0, 0, 0, padding);
        card.addView(message);

        mButtonRow = new LinearLayout(context);
        mButtonRow.setGravity(Gravity.END);
        card.addView(mButtonRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return card;
    }

    /**
     * A text button; the primary one is drawn in the accent colour.
     */
    protected void addButton(@StringRes int textRes, boolean primary, View.OnClickListener listener) {
        int padding = SizeUtils.dp2px(20);
        TextView button = new TextView(mButtonRow.getContext());
        button.setText(textRes);
        button.setTextColor(primary ? 0xFF4F7CFF : 0xFF555555);
        button.setPadding(padding, padding / 2, primary ? 0 : padding, padding / 2);
        button.setOnClickListener(listener);
        mButtonRow.addView(button);
    }
}
