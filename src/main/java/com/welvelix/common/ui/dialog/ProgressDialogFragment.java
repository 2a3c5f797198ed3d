/*
 * Shows a modal progress dialog that moves from a running state to a result state. The running
 * state has a circular bar, a percentage, a count, and optional sub message, link and extra views;
 * the result state has a status icon and a done button. All settings live in a Parcelable
 * Parameter that the Builder fills, that travels in the fragment arguments and the saved state,
 * and that onCreateDialog reads to inflate and configure the views. The public setters write to
 * Parameter and touch the views directly, so they need onCreateDialog to have run first. User
 * actions go to a ProgressDialogListener, and after recreation an activity implementing
 * ProgressDialogBinder finds that listener again from the saved listener id and task id.
 */
package com.welvelix.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.ProgressState;
import com.welvelix.common.ui.R;
import com.welvelix.common.ui.UiResourceUtils;
import com.welvelix.common.ui.view.CircularProgressBar;

public class ProgressDialogFragment extends ThinkDialogFragment {

    /**
     * Keys for the arguments and saved-state bundles; arguments and saved state carry the
     * Parameter under the same key.
     */
    private static final String BUNDLE_KEY_PARAMETER = "parameter";
    private static final String BUNDLE_KEY_LISTENER_ID = "listener_id";
    private static final String BUNDLE_KEY_SHOW_RESULT = "is_result_view";
    private static final String BUNDLE_KEY_DIALOG_STATE = "dialog_state";
    /**
     * Current settings and progress. onCreateDialog takes it from saved state, else from
     * arguments, else from createParameter, and the public setters then change it.
     */
    private Parameter mParameter;
    private CircularProgressBar mCircularProgressBar;
    private TextView mPercentageTextView;
    private TextView mProgressValueTextView;
    private TextView mMessageTextView;
    private TextView mSubMessageTextView;
    private TextView mLinkButtonTextView;
    private Button mCancelButton;
    private FrameLayout mExtendAreaTop;
    private FrameLayout mExtendAreaBottom;
    /**
     * Held only in memory; after recreation it is found again through mListenerId and the
     * activity's ProgressDialogBinder.
     */
    private ProgressDialogListener mProgressDialogListener;
    /**
     * True once the result view is shown. It is saved so a recreated dialog reopens in result
     * mode, and it makes cancel() report done instead of cancel.
     */
    private boolean mShowResult;
    /**
     * Cancel confirmation, kept so onDismiss can close it together with this dialog.
     */
    private AlertDialog mConfirmDialog;
    /**
     * Second button for the result view, stored at once by setResultMessage even when showing the
     * result is delayed.
     */
    private SecondButtonInfo mSecondButtonInfo;
    private Button mDoneButton;
    private Button mSecondButton;
    private ImageView mResultStatusImageView;
    /**
     * Chooses the result icon; saved as its int value.
     */
    private ProgressState mDialogState = ProgressState.SUCCESS;
    private String mListenerId;
    /**
     * Uptime in ms of the latest onCreateDialog call, compared with minDurationBeforeShowResult in
     * setResultMessage.
     */
    private long mDialogShowTime; // Dialog显示的时间
    /**
     * 0 means no line limit; a positive value is applied at once if the view exists, or later in
     * onCreateDialog.
     */
    private int mSubMessageLines;
    /**
     * Set by cancel(), which runs both for the confirmed cancel button and for a back-key cancel.
     */
    private boolean mIsCancelled;
    private ViewGroup mExtraViewContainer;

    /**
     * Used by Builder.create; onCreateDialog reads the Parameter back under this key when there is
     * no saved state.
     */
    protected static Bundle buildArgs(Parameter parameter) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_KEY_PARAMETER, parameter);
        return bundle;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closes the cancel confirmation first so it does not stay on screen after the progress
        // dialog is gone.
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }

        // Tells the bound listener about the dismissal before the framework's own handling in
        // super.
        if (mProgressDialogListener != null) {
            mProgressDialogListener.onProgressDismiss(this);
        }

        super.onDismiss(dialog);
    }

    /**
     * Sets the current progress.
     *
     * @param value 当前值
     */
    public void setProgress(long value) {
        // Needs onCreateDialog to have run, since refreshProgressValue writes to the views.
        mParameter.progress = value;
        refreshProgressValue();
    }

    /**
     * Sets the sub message, hides it when empty.
     *
     * @param subMessage 副标题信息
     */
    public void setSubMessage(String subMessage) {
        // Null or empty hides the line. The text is not kept in Parameter, so after recreation
        // onCreateDialog starts with the sub message hidden.
        if (TextUtils.isEmpty(subMessage)) {
            mSubMessageTextView.setVisibility(View.GONE);
            return;
        }

        mSubMessageTextView.setVisibility(View.VISIBLE);
        mSubMessageTextView.setText(subMessage);
    }

    /**
     * Sets the maximum number of lines to display in副标题, limiting it to "lines" lines.
     *
     * @param subMessageLines 副标题行数
     */
    public void setSubMessageLines(int subMessageLines) {
        // Stored so onCreateDialog can apply the limit if the view does not exist yet; if it does,
        // the limit is applied now and cut-off text ends with an ellipsis.
        mSubMessageLines = subMessageLines;
        if (mSubMessageTextView != null) {
            mSubMessageTextView.setLines(subMessageLines);
            mSubMessageTextView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /**
     * Show link button.
     */
    public void showLinkButton() {
        // Uses the link view directly, so it only works after onCreateDialog.
        mLinkButtonTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Hide link button.
     */
    public void hideLinkButton() {
        mLinkButtonTextView.setVisibility(View.GONE);
    }

    /**
     * 设置链接的文字
     *
     * @param linkButtonText 文字内容
     * @param linkButtonTag  文字标志，在回调 {@link ProgressDialogListener#onProgressLinkButtonClick(ProgressDialogFragment, String)} 传入. 可用于区分不同操作，可用null
     */
    public void setLinkButton(String linkButtonText, String linkButtonTag) {
        // Stored in Parameter so onCreateDialog rebuilds the link after recreation.
        mParameter.linkButtonText = linkButtonText;
        mParameter.linkButtonTag = linkButtonTag;

        doSetLinkButton();
    }

    private void doSetLinkButton() {
        // LinkMovementMethod routes touches on the text to the ClickableSpan below; setClickable
        // keeps the view taking taps.
        mLinkButtonTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mLinkButtonTextView.setClickable(true);
        // 构造SpannableString
        final SpannableString spannableString = new SpannableString(mParameter.linkButtonText);
        // 设置点击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Reports the click with the tag from Parameter, which may be null.
                if (mProgressDialogListener != null) {
                    mProgressDialogListener.onProgressLinkButtonClick(ProgressDialogFragment.this, mParameter.linkButtonTag);
                }

                // Collapses the selection the movement method placed over the span, so the link
                // text is not left selected after a click.
                Selection.setSelection(spannableString, 0);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link styling; only the color is replaced afterwards.
                super.updateDrawState(ds);
                Context context = getContext();
                // With no context the fragment is detached, and the default link color stays.
                if (context == null) {
                    return;
                }

                // The color resource id comes from UiResourceUtils, given the colorThSecondary
                // theme attribute and th_clickable_span.
                int colorResId = UiResourceUtils.getColorResIdOfAttr(context, R.attr.colorThSecondary,
                        R.color.th_clickable_span);
                ds.setColor(ContextCompat.getColor(context, colorResId));
            }
        }, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // The span covers the whole text, so a tap anywhere on it counts as a link click.
        mLinkButtonTextView.setText(spannableString);
        Context context = getContext();
        if (context != null) {
            // A transparent highlight hides the background the text view draws behind a pressed
            // link.
            mLinkButtonTextView.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));
        }
    }

    private void refreshProgressValue() {
        // In auto mode the mode is recomputed from max on every refresh: max 0 or 1 makes the bar
        // indeterminate and hides the percentage, while max 10 makes it determinate.
        if (mParameter.autoIndeterminateOnly) {
            mParameter.indeterminateOnly = mParameter.max <= 1;
            mCircularProgressBar.setIndeterminate(mParameter.indeterminateOnly);
            mPercentageTextView.setVisibility(mParameter.indeterminateOnly ? View.GONE : View.VISIBLE);
        }

        // Returns before the division, so max 0 never divides by zero and an indeterminate bar
        // gets no numbers.
        if (mParameter.indeterminateOnly || mParameter.max <= 0) {
            return;
        }

        // Uses long arithmetic, then casts to int. For example, progress 37 with max 200 gives
        // 3700 / 200 = 18, which feeds both the text and the bar (whose max is 100). Progress
        // above max gives more than 100.
        int percentage = (int) (mParameter.progress * 100 / mParameter.max);
        mPercentageTextView.setText(getString(R.string.th_percentage_text, percentage));
        mCircularProgressBar.setProgress(percentage);
        // Shows the raw count as progress/max, e.g. "37/200"; onCreateDialog may already have
        // hidden this view through hideProgressValue.
        mProgressValueTextView.setText(String.valueOf(mParameter.progress) + "/" + String.valueOf(mParameter.max));
    }

    /**
     * Get the current message.
     *
     * @return 当前提示
     */
    public String getMessage() {
        // Reads the view itself, so once the result view appears this returns the result message.
        return mMessageTextView.getText().toString();
    }

    /**
     * Change the current message at progressing.
     *
     * @param message 新提示文字
     */
    public void setMessage(String message) {
        // Stored in Parameter so the message survives recreation.
        mParameter.message = message;
        mMessageTextView.setText(mParameter.message);
    }

    /**
     * Sets the maximum value of this dialog.
     * <p>
     * If autoIndeterminateOnly is enabled and the setting value less than or equals 1, it would be set as
     * indeterminateOnly mode automatically.
     *
     * @param max 最大值
     */
    public void setMax(long max) {
        // In auto mode, setMax(1) makes the bar indeterminate and skips the numbers; setMax(5)
        // with progress 0 then shows 0%.
        mParameter.max = max;
        refreshProgressValue();
    }

    /**
     * Display the final results of the operation.
     *
     * @param message     提示信息
     * @param dialogState 提示信息类型
     */
    public void setResultMessage(String message, ProgressState dialogState) {
        // Same as the three-argument form, with no completed task and no second button.
        setResultMessage(message, dialogState, null);
    }

    /**
     * Display the final results of the operation.<p/>
     * 支持设置一个第二按钮
     */
    public void setResultMessage(String message, SecondButtonInfo info,
                                 ProgressState dialogState, final Runnable completedTask) {
        // Assigned at once, before any delay, so a second call made before the delayed runnable
        // runs replaces it.
        mSecondButtonInfo = info;
        // Does the switch: marks result mode, stores the message and state, redraws, then runs
        // completedTask so that task sees the result view already in place.
        Runnable r = () -> {
            mShowResult = true;
            mParameter.message = message;

            mDialogState = dialogState;
            refreshViewToShowResult();

            if (completedTask != null) {
                completedTask.run();
            }
        };

        // Control the time of show prompt message
        if (mParameter.minDurationBeforeShowResult > 0) {
            // Elapsed time since onCreateDialog. With the default 1500 ms, a dialog shown 400 ms
            // ago posts the switch 1100 ms later, and one shown 2000 ms ago switches now. A zero
            // or negative elapsed time also switches now.
            long showingTime = SystemClock.elapsedRealtime() - mDialogShowTime;
            if (showingTime > 0 && showingTime < mParameter.minDurationBeforeShowResult) {
                // Handler() binds to the calling thread's Looper, so the call must come from a
                // thread that has one, such as the main thread.
                new Handler().postDelayed(r, mParameter.minDurationBeforeShowResult - showingTime);
            } else {
                r.run();
            }
        } else {
            // A zero or negative minimum means no waiting.
            r.run();
        }
    }

    /**
     * Display the final results of the operation.
     *
     * @param message       提示信息
     * @param dialogState   提示消息概述信息
     * @param completedTask 包含界面更新的任务
     *                      这个任务会在 *setResultMessage()* 产生的界面变更后执行
     */
    public void setResultMessage(String message, ProgressState dialogState, final Runnable completedTask) {
        setResultMessage(message, null, dialogState, completedTask);
    }

    private void refreshViewToShowResult() {
        // Turns the progress layout into the result layout: the message and done button are shown,
        // and the progress, cancel, sub message and link views are hidden.
        mMessageTextView.setText(mParameter.message);
        mDoneButton.setVisibility(View.VISIBLE);
        mCancelButton.setVisibility(View.GONE);
        mPercentageTextView.setVisibility(View.GONE);
        mCircularProgressBar.setVisibility(View.GONE);
        mProgressValueTextView.setVisibility(View.GONE);
        mSubMessageTextView.setVisibility(View.GONE);
        mLinkButtonTextView.setVisibility(View.GONE);

        // Only the success icon (and the default case) gets tinted; the warning and failed icons
        // keep their own colors.
        boolean shouldColoring = true;
        mResultStatusImageView.setVisibility(View.VISIBLE);
        // The second button appears only when setResultMessage received a SecondButtonInfo; its
        // listener is set as given and does not dismiss the dialog itself.
        if (mSecondButtonInfo != null) {
            mSecondButton.setVisibility(View.VISIBLE);
            mSecondButton.setText(mSecondButtonInfo.buttonText);
            mSecondButton.setOnClickListener(mSecondButtonInfo.onClickListener);
        } else {
            mSecondButton.setVisibility(View.GONE);
        }

        int resId;
        // Any state not listed falls back to the success icon.
        switch (mDialogState) {
            case SUCCESS:
                resId = R.drawable.th_ic_vector_success;
                break;
            case WARNING:
                resId = R.drawable.th_ic_vector_warning;
                shouldColoring = false;
                break;
            case FAILED:
                resId = R.drawable.th_ic_vector_failed;
                shouldColoring = false;
                break;
            default:
                resId = R.drawable.th_ic_vector_success;
                break;
        }
        mResultStatusImageView.setImageResource(resId);

        if (shouldColoring && getContext() != null) {
            int colorResId = UiResourceUtils.getPrimaryColorResId(getContext());
            // A resource id of 0 means no primary color was found, and the icon stays untinted.
            if (colorResId != 0) {
                mResultStatusImageView.setColorFilter(ContextCompat.getColor(getContext(), colorResId));
            }
        }

        setCancelable(true); // 操作完成的提示状态支持Back键关闭
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs when a cancelable dialog is closed with the back key; the cancel button path
        // instead calls cancel() directly after confirmation.
        super.onCancel(dialog);

        cancel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Parameter holds the latest progress, max and message from the setters, so recreation
        // shows current values.
        outState.putParcelable(BUNDLE_KEY_PARAMETER, mParameter);
        // Only the id is saved; rebindTaskAndListener finds the listener object again from it.
        outState.putString(BUNDLE_KEY_LISTENER_ID, mListenerId); // 绑定ProgressDialogFragment与对应的Listener
        outState.putBoolean(BUNDLE_KEY_SHOW_RESULT, mShowResult);
        // Saved as an int and read back with ProgressState.valueOf.
        outState.putInt(BUNDLE_KEY_DIALOG_STATE, mDialogState.getValue());
        super.onSaveInstanceState(outState);
    }

    public void showExtraView() {
        // The container is looked up in onCreateDialog, so these toggles need the view to exist.
        mExtraViewContainer.setVisibility(View.VISIBLE);
    }

    public void hideExtraView() {
        mExtraViewContainer.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reset on every creation, including recreation, so the minimum display time counts from
        // the newest dialog.
        mDialogShowTime = SystemClock.elapsedRealtime();

        // A fresh creation reads the Builder's Parameter from the arguments; a recreation takes
        // Parameter and the other saved fields from the saved state.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                mParameter = getArguments().getParcelable(BUNDLE_KEY_PARAMETER);
            }
        } else {
            mParameter = savedInstanceState.getParcelable(BUNDLE_KEY_PARAMETER);
            mListenerId = savedInstanceState.getString(BUNDLE_KEY_LISTENER_ID);
            mShowResult = savedInstanceState.getBoolean(BUNDLE_KEY_SHOW_RESULT);
            mDialogState = ProgressState.valueOf(savedInstanceState.getInt(BUNDLE_KEY_DIALOG_STATE));
        }

        // A fragment created without Builder arguments gets defaults from createParameter, which
        // subclasses may override.
        if (mParameter == null) {
            mParameter = createParameter();
        }

        // Auto mode overrides whatever Builder.setProgress or setMax did to indeterminateOnly; for
        // example, max 1 still gives indeterminate even though setMax cleared the flag.
        if (mParameter.autoIndeterminateOnly) {
            mParameter.indeterminateOnly = mParameter.max <= 1;
        }

        View view = View.inflate(getContext(), R.layout.th_dialog_progress, null);

        mMessageTextView = (TextView) view.findViewById(R.id.tv_message);
        mCircularProgressBar = (CircularProgressBar) view.findViewById(R.id.cpb_line);
        mPercentageTextView = (TextView) view.findViewById(R.id.tv_percentage);
        mProgressValueTextView = (TextView) view.findViewById(R.id.tv_progress_value);
        mSubMessageTextView = (TextView) view.findViewById(R.id.tv_sub_message);
        mCancelButton = (Button) view.findViewById(R.id.btn_cancel);
        mDoneButton = (Button) view.findViewById(R.id.btn_done);
        mSecondButton = (Button) view.findViewById(R.id.btn_second_button);
        mExtraViewContainer = (ViewGroup) view.findViewById(R.id.rl_extra_view);
        // createExtraView is a hook; a non-null view replaces whatever the layout put in the
        // container.
        View extraView = createExtraView();
        if (extraView != null) {
            mExtraViewContainer.removeAllViews();
            mExtraViewContainer.addView(extraView);
        }

        // -1 is the Parameter default and keeps the bar's own color.
        if (mParameter.progressColor != -1) {
            mCircularProgressBar.setProgressColor(mParameter.progressColor);
        }

        // Applies a limit set through setSubMessageLines before the views existed.
        if (mSubMessageLines > 0) {
            mSubMessageTextView.setLines(mSubMessageLines);
            mSubMessageTextView.setEllipsize(TextUtils.TruncateAt.END);
        }

        mExtendAreaTop = (FrameLayout) view.findViewById(R.id.v_extend_area_top);
        mExtendAreaBottom = (FrameLayout) view.findViewById(R.id.v_extend_area_bottom);
        mResultStatusImageView = (ImageView) view.findViewById(R.id.iv_result);
        mLinkButtonTextView = (TextView) view.findViewById(R.id.tv_link_button);

        view.setKeepScreenOn(mParameter.keepScreenOn);

        // Not cancelable hides the button and blocks back. Button shows the button and blocks
        // back. BackKey allows back and hides the button. ButtonAndBackKey allows both. cancelType
        // defaults to Button.
        if (!mParameter.cancelable) {
            setCancelable(false);
            mCancelButton.setVisibility(View.GONE);
        } else if (mParameter.cancelType == CancelType.Button) {
            setCancelable(false);
            mCancelButton.setVisibility(View.VISIBLE);
        } else {
            setCancelable(true);
            if (mParameter.cancelType == CancelType.BackKey) {
                mCancelButton.setVisibility(View.GONE);
            } else {
                mCancelButton.setVisibility(View.VISIBLE);
            }
        }

        // Rebuilds the link span from Parameter, which also covers recreation.
        if (!TextUtils.isEmpty(mParameter.linkButtonText)) {
            doSetLinkButton();
        }

        mResultStatusImageView.setVisibility(View.GONE);

        mCircularProgressBar.setVisibility(View.VISIBLE);
        mCircularProgressBar.setIndeterminate(mParameter.indeterminateOnly);
        // The bar always works in percent with max 100; the raw max is only used to compute that
        // percent.
        if (!mParameter.indeterminateOnly) {
            mCircularProgressBar.setMax(100);
            if (mParameter.max > 0) {
                // Same formula as refreshProgressValue: progress 3 of max 4 gives 75.
                mCircularProgressBar.setProgress((int) (mParameter.progress * 100 / mParameter.max));
            }
        }

        mPercentageTextView.setVisibility(mParameter.indeterminateOnly ? View.GONE : View.VISIBLE);
        mProgressValueTextView.setVisibility(mParameter.indeterminateOnly ? View.GONE : View.VISIBLE);
        // hideProgressValue wins over the mode and keeps the count hidden.
        if (mParameter.hideProgressValue) {
            mProgressValueTextView.setVisibility(View.GONE);
        }

        // Starts hidden until setSubMessage is called with text.
        mSubMessageTextView.setVisibility(View.GONE);

        // The cancel button asks first. Only the positive answer runs cancel(), which notifies the
        // listener but does not dismiss this dialog.
        mCancelButton.setOnClickListener(v -> {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            mConfirmDialog = new ThinkDialogFragment.Builder(activity)
                    .setTitle(R.string.cancel)
                    .setMessage(R.string.th_cancel_confirm)
                    .setPositiveButton(R.string.yes, (dialog, which) -> cancel())
                    .setNegativeButton(R.string.no, null)
                    .create();
            mConfirmDialog.setOwnerActivity(activity);
            mConfirmDialog.show();
        });

        mDoneButton.setVisibility(View.GONE);
        // Dismisses, then reports done; the dismissal also reaches the listener through onDismiss.
        mDoneButton.setOnClickListener(v -> {
            dismissSafely(getActivity());
            if (mProgressDialogListener != null) {
                mProgressDialogListener.onProgressDoneButtonClick(ProgressDialogFragment.this);
            }
        });

        // Fills the percentage and count; this has to come after the view lookups above.
        refreshProgressValue();
        mMessageTextView.setText(mParameter.message);

        // A restored result mode rebuilds the result layout over the progress layout set up above.
        if (mShowResult) {
            refreshViewToShowResult();
        }

        // Rebinds only after recreation; on a fresh creation the listener comes from
        // setProgressDialogListener.
        if (savedInstanceState != null) {
            rebindTaskAndListener();
        }

        Context context = requireContext();
        // The inflated layout becomes the whole content of a plain AlertDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        return builder.create();
    }

    /**
     * Overridable default, used when no Parameter was passed or saved.
     */
    protected Parameter createParameter() {
        return new Parameter();
    }

    protected Parameter getParameter() {
        return mParameter;
    }

    /**
     * Null until onCreateDialog has inflated the layout.
     */
    protected FrameLayout getExtendAreaTop() {
        return mExtendAreaTop;
    }

    protected FrameLayout getExtendAreaBottom() {
        return mExtendAreaBottom;
    }

    // 恢复后，重新绑定Task和Listener
    private void rebindTaskAndListener() {
        // Only runs when the host activity implements ProgressDialogBinder. With no taskId, or
        // with a task still running, the listener is looked up by the saved id; otherwise the task
        // is gone and the dialog is dismissed.
        if (getActivity() instanceof ProgressDialogBinder) {
            ProgressDialogBinder binder = (ProgressDialogBinder) getActivity();
            if (mParameter.taskId == null || binder.isTaskPerforming(mParameter.taskId)) {
                if (mListenerId != null) {
                    mProgressDialogListener = binder.getProgressDialogListener(mListenerId);
                }
            } else { // 任务不存在时，延时关掉ProgressDialog
                // Posted so the dismissal runs after onCreateDialog returns, not during dialog
                // creation.
                new Handler().post(() -> dismissSafely(getActivity()));
            }
        }
    }

    private void cancel() {
        // In result mode a cancel, such as the back key, is reported as a done click; during
        // progress it is reported as a cancel click.
        if (mShowResult) {
            if (mProgressDialogListener != null) {
                mProgressDialogListener.onProgressDoneButtonClick(ProgressDialogFragment.this);
            }
        } else {
            if (mProgressDialogListener != null) {
                mProgressDialogListener.onProgressCancelButtonClick(this);
            }
        }

        // Set even when no listener is bound.
        mIsCancelled = true;
    }

    // 通过Cancel按钮或者返回键来将其取消
    public boolean isCancelled() {
        return mIsCancelled;
    }

    /**
     * Listener of {@link ProgressDialogFragment}.
     */
    public interface ProgressDialogListener {
        /**
         * Default no-op methods let implementers override only the callbacks they need.
         */
        default void onProgressCancelButtonClick(ProgressDialogFragment progressDialog) {
        }

        default void onProgressDoneButtonClick(ProgressDialogFragment progressDialog) {
        }

        default void onProgressLinkButtonClick(ProgressDialogFragment progressDialog, String tag) {
        }

        default void onProgressDismiss(ProgressDialogFragment progressDialog) {
        }

        /**
         * A null id matches nothing in ProgressDialogBinder, so such a listener is not restored
         * after recreation.
         */
        default String getId() {
            return null;
        }
    }

    public void setProgressDialogListener(ProgressDialogListener listener) {
        // The id is captured now for onSaveInstanceState; passing null keeps the previous id.
        mProgressDialogListener = listener;
        if (mProgressDialogListener != null) {
            mListenerId = mProgressDialogListener.getId();
        }
    }

    protected void triggerButtonDoneClick() {
        // Runs the done button's listener: dismiss, then onProgressDoneButtonClick.
        mDoneButton.performClick();
    }

    public interface ProgressDialogBinder {
        /**
         * Implemented by the host activity, so a recreated dialog can find its listener by id and
         * check whether its task still runs.
         */
        ProgressDialogListener getProgressDialogListener(String id);

        boolean isTaskPerforming(String taskId);
    }

    // 支持3中取消方式(按钮，返回键，按钮 + 返回键).
    private enum CancelType {
        /**
         * The ordinal is what gets written to the Parcel, so reordering these constants changes
         * how saved values read back.
         */
        Button,
        BackKey,
        ButtonAndBackKey
    }

    /**
     * Returning null leaves the layout's own container contents in place.
     */
    public View createExtraView() {
        return null;
    }

    /**
     * Builder for {@link ProgressDialogFragment}.
     */
    public static class Builder {

        /**
         * Only the application context is kept, and it is used to resolve string resources.
         */
        private final Context mAppContext;
        private final Parameter mParameter;
        private ProgressDialogFragment.ProgressDialogListener mProgressDialogListener;

        public Builder(Context context) {
            mAppContext = context.getApplicationContext();
            mParameter = new Parameter();
        }

        public Builder setMessage(int resId) {
            // The string is resolved at build time and stored as text.
            return setMessage(mAppContext.getString(resId));
        }

        public Builder setMessage(String message) {
            mParameter.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            // False by default; when true, cancelType (Button by default) decides how cancelling
            // works.
            mParameter.cancelable = cancelable;

            return this;
        }

        public Builder setAutoIndeterminateOnly(boolean autoIndeterminateOnly) {
            // True by default; onCreateDialog and refreshProgressValue then derive the
            // indeterminate flag from max.
            mParameter.autoIndeterminateOnly = autoIndeterminateOnly;
            return this;
        }

        public Builder setIndeterminateOnly(boolean indeterminateOnly) {
            mParameter.indeterminateOnly = indeterminateOnly;
            // An explicit choice turns auto mode off, so the flag stays as set.
            mParameter.autoIndeterminateOnly = false;
            return this;
        }

        public Builder setProgress(long progress) {
            mParameter.progress = progress;
            // Positive progress clears indeterminate, but this only lasts with auto mode off,
            // since onCreateDialog recomputes the flag in auto mode.
            if (progress > 0) {
                mParameter.indeterminateOnly = false;
            }
            return this;
        }

        public Builder setMax(long max) {
            mParameter.max = max;
            if (max > 0) {
                mParameter.indeterminateOnly = false;
            }
            return this;
        }

        public Builder setHideProgressValue(boolean hideProgressValue) {
            mParameter.hideProgressValue = hideProgressValue;
            return this;
        }

        public Builder setLinkButton(String linkButtonText, String linkButtonTag) {
            mParameter.linkButtonText = linkButtonText;
            mParameter.linkButtonTag = linkButtonTag;
            return this;
        }

        public Builder setKeepScreenOn(boolean keepScreenOn) {
            mParameter.keepScreenOn = keepScreenOn;
            return this;
        }

        public Builder setMinDurationBeforeShowResult(long milli) {
            // In milliseconds, default 1500; zero or less shows results at once.
            mParameter.minDurationBeforeShowResult = milli;
            return this;
        }

        public Builder setListener(ProgressDialogFragment.ProgressDialogListener listener) {
            // Attached in create(), which also captures the listener id.
            mProgressDialogListener = listener;
            return this;
        }

        public Builder setProgressColor(int color) {
            // -1 keeps the bar's default color.
            mParameter.progressColor = color;
            return this;
        }

        public Parameter createParameter(String taskId) {
            // Returns the Builder's own Parameter instance, so later Builder calls still change
            // it.
            mParameter.taskId = taskId;
            return mParameter;
        }

        public ProgressDialogFragment create() {
            return create(null);
        }

        public ProgressDialogFragment create(String taskId) {
            // The taskId lets rebindTaskAndListener ask the activity whether the work still runs
            // after recreation.
            mParameter.taskId = taskId;

            ProgressDialogFragment dialog = new ProgressDialogFragment();
            // The Parameter goes into the arguments; the listener is only held in memory.
            dialog.setArguments(buildArgs(mParameter));
            dialog.setProgressDialogListener(mProgressDialogListener);
            return dialog;
        }
    }


    public static class SecondButtonInfo {
        /**
         * Read by refreshViewToShowResult when the result view is drawn.
         */
        public String buttonText;
        public View.OnClickListener onClickListener;
    }

    /**
     * Carries all dialog settings and current progress through the arguments and the saved state.
     */
    protected static class Parameter implements Parcelable {

        public static final Creator<Parameter> CREATOR = new Creator<Parameter>() {
            @Override
            public Parameter createFromParcel(Parcel source) {
                return new Parameter(source);
            }

            @Override
            public Parameter[] newArray(int size) {
                return new Parameter[size];
            }
        };

        public String taskId;
        public String message;
        public long progress = 0;
        public long max = 0;

        public boolean cancelable = false;
        /**
         * Button means the cancel button shows while the back key is blocked, when cancelable.
         */
        public CancelType cancelType = CancelType.Button;

        /**
         * Indeterminate until progress or max values change it.
         */
        public boolean indeterminateOnly = true;
        public boolean autoIndeterminateOnly = true;

        public boolean hideProgressValue = false;

        public String linkButtonText;
        public String linkButtonTag;

        public boolean keepScreenOn = false;
        /**
         * Minimum time in milliseconds the dialog stays in progress mode before setResultMessage
         * switches to the result view.
         */
        public long minDurationBeforeShowResult = 1500;

        /**
         * -1 marks the color as unset.
         */
        public int progressColor = -1;


        protected Parameter() {
        }

        /**
         * Fields are read in exactly the order writeToParcel writes them; changing one side
         * without the other mixes up values.
         */
        protected Parameter(Parcel in) {
            this.taskId = in.readString();
            this.message = in.readString();
            this.progress = in.readLong();
            this.max = in.readLong();
            this.cancelable = in.readByte() != 0;
            // Stored as the enum ordinal and read back by index.
            this.cancelType = CancelType.values()[in.readInt()];
            this.indeterminateOnly = in.readByte() != 0;
            this.hideProgressValue = in.readByte() != 0;

            this.linkButtonText = in.readString();
            this.linkButtonTag = in.readString();
            this.keepScreenOn = in.readByte() != 0;
            this.minDurationBeforeShowResult = in.readLong();
            this.progressColor = in.readInt();
            this.autoIndeterminateOnly = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.taskId);
            dest.writeString(this.message);
            dest.writeLong(this.progress);
            dest.writeLong(this.max);
            dest.writeByte(this.cancelable ? (byte) 1 : (byte) 0);
            // cancelType is saved as its ordinal.
            dest.writeInt(this.cancelType.ordinal());
            dest.writeByte(this.indeterminateOnly ? (byte) 1 : (byte) 0);
            dest.writeByte(this.hideProgressValue ? (byte) 1 : (byte) 0);
            dest.writeString(this.linkButtonText);
            dest.writeString(this.linkButtonTag);
            dest.writeByte(this.keepScreenOn ? (byte) 1 : (byte) 0);
            dest.writeLong(this.minDurationBeforeShowResult);
            dest.writeInt(this.progressColor);
            // autoIndeterminateOnly comes last in both methods, after progressColor.
            dest.writeByte(this.autoIndeterminateOnly ? (byte) 1 : (byte) 0);
        }
    }

}
