/*
 * Shows a titled row with a ThinkToggleButton and passes the button's callbacks to an item-level
 * listener, adding the row's position and id. A user tap first asks beforeToggleButtonSwitched,
 * which can veto the switch. afterToggleButtonSwitched runs once the button's state has actually
 * changed. Programmatic changes through setToggleButtonStatus skip the veto but still reach
 * afterToggleButtonSwitched.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvelix.common.ui.R;

/**
 * 带Switch开关的文本项
 */
public class ThinkListItemViewToggle extends ThinkListItemView {

    // UI 输入参数
    private final String mTitle;

    private final TextView mTitleTextView;
    private final ThinkToggleButton mToggleButton;


    /**
     * Null until set; both callbacks check it, and without it every tap is allowed.
     */
    private OnToggleButtonClickListener mToggleButtonClickListener;
    private OnCommentClickListener mCommentClickListener;

    public ThinkListItemViewToggle(Context context) {
        this(context, -1, null, false);
    }

    public ThinkListItemViewToggle(Context context, int id, String title, boolean isOn) {
        super(context, id);

        mTitle = title;
        mTitleTextView = findViewById(R.id.th_tv_list_item_text);

        mToggleButton = findViewById(R.id.th_toggle_button);
        mToggleButton.setThinkToggleButtonListener(new ThinkToggleButton.ThinkToggleButtonListener() {
            @Override
            public boolean shouldToggle(ThinkToggleButton thinkToggleButton) {
                if (mToggleButtonClickListener != null) {
                    // Passes the state before the switch: if the button is on, isOn is true and
                    // the tap would turn it off.
                    return mToggleButtonClickListener.beforeToggleButtonSwitched(thinkToggleButton, getPosition(), getId(), thinkToggleButton.isTurnedOn());
                } else {
                    return true;
                }
            }

            @Override
            public void onStatusChanged(ThinkToggleButton thinkToggleButton, boolean isTurnedOn) {
                if (mToggleButtonClickListener != null) {
                    mToggleButtonClickListener.afterToggleButtonSwitched(thinkToggleButton, getPosition(), getId(), isTurnedOn);
                }
            }
        });
        // Runs after the button listener is installed but while mToggleButtonClickListener is
        // still null, so the initial state is never forwarded to it.
        mToggleButton.setTurnedOn(isOn, false);
    }


    @Override
    protected int getLayout() {
        return R.layout.th_thinklist_item_view_text_toggle;
    }


    @Override
    protected void initData() {
        super.initData();

        mTitleTextView.setText(mTitle);
    }

    /**
     * 设置标题文本颜色
     */
    public void setTitleTextColor(int textColor) {
        mTitleTextView.setTextColor(textColor);
    }

    /**
     * 设置开关点击监听器
     */
    public void setToggleButtonClickListener(OnToggleButtonClickListener listener) {
        mToggleButtonClickListener = listener;
    }

    public void setCommentClickListener(OnCommentClickListener listener) {
        mCommentClickListener = listener;
        if (mCommentClickListener != null) {
            // mCommentTextView comes from the base class; passing a null listener removes its
            // click handler.
            mCommentTextView.setOnClickListener(v -> mCommentClickListener.onCommentClicked(this, getPosition(), getId()));
        } else {
            mCommentTextView.setOnClickListener(null);
        }
    }


    /**
     * 获取Switch状态
     */
    public boolean getToggleButtonStatus() {
        return mToggleButton.isTurnedOn();
    }

    public void setToggleButtonStatus(boolean isOn) {
        setToggleButtonStatus(isOn, false);
    }

    /**
     * 设置Switch状态
     */
    public void setToggleButtonStatus(boolean isOn, boolean animation) {
        // An equal state returns with no callback; otherwise the button reports
        // afterToggleButtonSwitched through onStatusChanged once the change lands, which is at
        // animation end when animated.
        if (isOn == mToggleButton.isTurnedOn()) {
            return;
        }
        mToggleButton.setTurnedOn(isOn, animation);
    }

    /**
     * 使Item整个View可点击
     *
     * @return 是否可点击
     */
    @Override
    protected boolean isWholeViewClickable() {
        return false;
    }

    /**
     * 开关点击监听器
     */
    public interface OnToggleButtonClickListener {

        /**
         * The default allows every switch, so only afterToggleButtonSwitched must be implemented.
         */
        default boolean beforeToggleButtonSwitched(View view, int position, int id, boolean isOn) {
            return true;
        }

        void afterToggleButtonSwitched(View view, int position, int id, boolean isOn);
    }

    public interface OnCommentClickListener {

        void onCommentClicked(View view, int position, int id);
    }
}
