/*
 * Shows feedback types as a list of rows, each with a name label, a radio button and a bottom
 * divider, inside a container inflated into this widget. refreshOptionsList rebuilds the rows only
 * when there are at least two types and otherwise hides the container. Each row carries its
 * position as a tag, and onClick uses that tag to move the check mark, record the new index in the
 * shared base-class field and notify the listener.
 */
package com.welvelix.feedback.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvelix.common.ThLog;
import com.welvelix.feedback.R;
import com.welvelix.feedback.business.FeedbackTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈类型选择视图
 */
public class FeedbackTypeOptionsList extends BaseFeedbackTypeOptionsList {
    private static final ThLog gDebug = ThLog.createCommonLogger("FeedbackTypeOptionsList");
    private LinearLayout mOptionsLinearLayoutView;
    /**
     * Rows in list order, recreated on each rebuild.
     */
    private List<View> mOptionItemViews;
    /**
     * The row whose radio button is checked, or null; onClick compares rows by identity against
     * it.
     */
    private View mSelectedOptionView;

    public FeedbackTypeOptionsList(Context context) {
        super(context);
    }

    public FeedbackTypeOptionsList(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_feedback_type_options_list, this);
        // If the layout lacks this container the field stays null and refreshOptionsList then does
        // nothing.
        LinearLayout llOptionView = view.findViewById(R.id.ll_feedback_type_options);
        if (llOptionView == null) {
            return;
        }
        mOptionsLinearLayoutView = llOptionView;
    }

    /**
     * Looks the radio button up inside the given row on every call instead of caching it per row.
     */
    @Override
    protected void setOptionItemSelected(View optionView) {
        ((RadioButton) optionView.findViewById(R.id.rb_selected_feedback_type)).setChecked(true);
    }

    @Override
    protected void setOptionItemAsUnselected(View optionView) {
        ((RadioButton) optionView.findViewById(R.id.rb_selected_feedback_type)).setChecked(false);
    }


    @Override
    protected void refreshOptionsList() {
        if (mOptionsLinearLayoutView == null) {
            return;
        }
        if (mFeedbackTypeInfos == null) {
            return;
        }
        // With 2 or more types the rows are rebuilt and shown; with 1 or 0 the container is only
        // hidden, so rows from an earlier list are not removed.
        if (mFeedbackTypeInfos.size() > 1) {
            refreshMultiplePricesList();
            mOptionsLinearLayoutView.setVisibility(VISIBLE);
        } else {
            mOptionsLinearLayoutView.setVisibility(GONE);
        }
    }

    private void refreshMultiplePricesList() {
        // Old rows and the old checked row are dropped first so nothing from a previous list
        // survives the rebuild.
        mOptionsLinearLayoutView.removeAllViews();
        mSelectedOptionView = null;
        mOptionItemViews = new ArrayList<>();

        List<FeedbackTypeInfo> feedbackTypeInfos = mFeedbackTypeInfos;
        if (feedbackTypeInfos == null || feedbackTypeInfos.size() == 0) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        int itemCount = feedbackTypeInfos.size();

        for (int i = 0; i < itemCount; i++) {
            FeedbackTypeInfo feedbackTypeInfo = feedbackTypeInfos.get(i);

            View optionView = inflater.inflate(R.layout.view_feedback_type_item, mOptionsLinearLayoutView, false);
            TextView tvFeedbackTypeName = optionView.findViewById(R.id.tv_feedback_type_name);

            String feedbackType = feedbackTypeInfo.feedbackTypeDesc;
            tvFeedbackTypeName.setText(feedbackType);

            // The position stored here is read back as an Integer in onClick to find the row's
            // entry in mFeedbackTypeInfos.
            optionView.setTag(i);
            optionView.setOnClickListener(this);

            // 最后一条信息去掉底部线
            if (i==itemCount-1){
                optionView.findViewById(R.id.tv_feedback_type_bottom_line).setVisibility(GONE);
            }

            mOptionsLinearLayoutView.addView(optionView);
            mOptionItemViews.add(optionView);

            // If mSelectedOptionIndex is -1 or past the end, every row is unchecked and
            // mSelectedOptionView stays null, so the first click only checks a row.
            if (i == mSelectedOptionIndex) {
                setOptionItemSelected(optionView);
                mSelectedOptionView = optionView;
            } else {
                setOptionItemAsUnselected(optionView);
            }
        }

    }

    @Override
    public void onClick(View clickedOptionView) {
        // Clicking the row that is already checked changes nothing and does not call the listener
        // again.
        if (mSelectedOptionView == clickedOptionView) {
            return;
        }
        if (mSelectedOptionView != null) {
            setOptionItemAsUnselected(mSelectedOptionView);
        }
        mSelectedOptionView = clickedOptionView;
        setOptionItemSelected(clickedOptionView);

        // Example: clicking the third row gives tag 2, so mSelectedOptionIndex becomes 2 and the
        // listener gets the item at index 2.
        int selectedOptionIndex = (Integer) mSelectedOptionView.getTag();
        List<FeedbackTypeInfo> feedbackTypeInfos = mFeedbackTypeInfos;
        if (feedbackTypeInfos == null)
            return;

        if (selectedOptionIndex < 0 || selectedOptionIndex >= feedbackTypeInfos.size()) {
            return;
        }

        FeedbackTypeInfo currentSelectSkuDetails = feedbackTypeInfos.get(selectedOptionIndex);
        mSelectedOptionIndex = selectedOptionIndex;
        if (mOptionSelectedListener != null) {
            mOptionSelectedListener.onFeedbackTypeOptionSelected(currentSelectSkuDetails, selectedOptionIndex);
        }
    }
}
