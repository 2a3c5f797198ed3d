package com.welvelix.feedback.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvelix.feedback.R;
import com.welvelix.feedback.model.FeedbackTopicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout containing radio option button to select feedback type
 */
public class FeedbackTypeOptionsListView extends FrameLayout implements View.OnClickListener{

    /**
     * setFeedbackTypesList replaces this list by reference and may pass null, so every reader
     * checks for null.
     */
    protected List<FeedbackTopicInfo> mFeedbackTopicInfos = new ArrayList<>();
    private LinearLayout mOptionsLinearLayoutView;
    private View mSelectedOptionView;
    /**
     * -1 means nothing is selected. Other values are positions in mFeedbackTopicInfos.
     */
    protected int mSelectedOptionIndex = -1;
    protected FeedbackTypeOptionSelectedListener mOptionSelectedListener;

    public FeedbackTypeOptionsListView(Context context) {
        super(context);
        init();
    }

    public FeedbackTypeOptionsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Get list of feedback type info
     */
    public List<FeedbackTopicInfo> getFeedbackTypeInfos() {
        return mFeedbackTopicInfos;
    }

    /**
     * Set feedback types list.
     * @param selectedIndex Index of default type feedback to select. -1 - don't select any.
     */
    public void setFeedbackTypesList(List<FeedbackTopicInfo> feedbackTopicInfos, int selectedIndex) {
        mFeedbackTopicInfos = feedbackTopicInfos;
        // The index is not range-checked here. A value outside the list checks no row, and
        // getSelectedFeedbackTypeInfo returns null.
        mSelectedOptionIndex = selectedIndex;
        refreshOptionsList();
    }

    public void setOptionSelectedListener(FeedbackTypeOptionSelectedListener listener) {
        mOptionSelectedListener = listener;
    }

    /**
     * Get currently selected feedback type info.
     * @return null - if nothing is selected or feedback type infos list is empty.
     */
    public FeedbackTopicInfo getSelectedFeedbackTypeInfo() {
        List<FeedbackTopicInfo> feedbackTopicInfos = mFeedbackTopicInfos;
        int selectedFeedbackTypeInfoIndex = mSelectedOptionIndex;

        if (feedbackTopicInfos != null
                && selectedFeedbackTypeInfoIndex >= 0
                && selectedFeedbackTypeInfoIndex < feedbackTopicInfos.size()) {
            return feedbackTopicInfos.get(selectedFeedbackTypeInfoIndex);
        }

        return null;
    }

    /**
     * Initialize view
     */
    protected void init() {
        // Inflated with this as root, so the layout's children attach to this FrameLayout. init
        // runs from the constructors, so an override runs before subclass fields are initialized.
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = layoutInflater.inflate(R.layout.view_feedback_type_options_list, this);
        mOptionsLinearLayoutView = (LinearLayout) rootView.findViewById(R.id.ll_feedback_type_options);
    }

    /**
     * Set option radio item as selected
     * @param view Layout that contain option item to select
     */
    private void setOptionItemSelected(View view) {
        RadioButton optionRadioButton = (RadioButton) view.findViewById(R.id.rb_selected_feedback_type);
        optionRadioButton.setChecked(true);
    }

    /**
     * Set option radio item as not selected
     * @param view Layout that contain option item to unselect
     */
    private void setOptionItemAsUnselected(View view) {
        RadioButton optionRadioButton = (RadioButton) view.findViewById(R.id.rb_selected_feedback_type);
        optionRadioButton.setChecked(false);
    }

    protected void refreshOptionsList() {
        // Guards calls made before init has found the options container.
        if (mOptionsLinearLayoutView == null) {
            return;
        }

        // A null or empty list hides the container instead of leaving old rows visible.
        if (mFeedbackTopicInfos == null || mFeedbackTopicInfos.isEmpty()) {
            mOptionsLinearLayoutView.setVisibility(View.GONE);
        } else {
            refreshList();
            mOptionsLinearLayoutView.setVisibility(View.VISIBLE);
        }
    }

    private void refreshList() {
        //Clean option linear layout first
        mOptionsLinearLayoutView.removeAllViews();
        // The old rows were just removed. Keeping a reference would make onClick compare against a
        // detached view.
        mSelectedOptionView = null;

        if (mFeedbackTopicInfos == null || mFeedbackTopicInfos.isEmpty()) {
            return;
        }
        LayoutInflater layoutInflator = LayoutInflater.from(getContext());

        int infoSize = mFeedbackTopicInfos.size();
        for (int i = 0; i < infoSize; i++) {
            FeedbackTopicInfo topicInfo = mFeedbackTopicInfos.get(i);
            //Add radio option button item
            View feedbackTypeOptionItemView = layoutInflator.inflate(R.layout.view_feedback_type_item,
                    mOptionsLinearLayoutView, false);

            //1. Set feedback type name
            TextView feedbackTypeTextView = (TextView) feedbackTypeOptionItemView.findViewById(R.id.tv_feedback_type_name);
            feedbackTypeTextView.setText(topicInfo.feedbackTopicDesc);

            //2. Set tag
            feedbackTypeOptionItemView.setTag(i);

            //3. Set click listener
            feedbackTypeOptionItemView.setOnClickListener(FeedbackTypeOptionsListView.this);

            mOptionsLinearLayoutView.addView(feedbackTypeOptionItemView);

            // Only the row at mSelectedOptionIndex is checked. With -1, no row matches and
            // mSelectedOptionView stays null.
            if (i == mSelectedOptionIndex) {
                setOptionItemSelected(feedbackTypeOptionItemView);
                mSelectedOptionView = feedbackTypeOptionItemView;
            } else {
                setOptionItemAsUnselected(feedbackTypeOptionItemView);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each radio button sits in its own item layout with no RadioGroup, so the previous row is
        // unchecked by hand. Clicking the already-selected row does nothing and fires no callback.
        if (mSelectedOptionView != view) {

            //Set view as unselected
            if (mSelectedOptionView != null) {
                setOptionItemAsUnselected(mSelectedOptionView);
            }

            //Set view as selected
            mSelectedOptionView = view;
            setOptionItemSelected(mSelectedOptionView);

            // Always an Integer, because refreshList tags each row with its position.
            int feedbackTypeInfoIndex = (Integer) mSelectedOptionView.getTag();

            //Proceed only if the index is within the feedback type list
            List<FeedbackTopicInfo> feedbackTopicInfos = mFeedbackTopicInfos;
            if (feedbackTopicInfos != null
                    && feedbackTypeInfoIndex >= 0
                    && feedbackTypeInfoIndex < feedbackTopicInfos.size()) {
                FeedbackTopicInfo selectedTopicInfo = feedbackTopicInfos.get(feedbackTypeInfoIndex);
                //Set new selected feedback type index in layout
                mSelectedOptionIndex = feedbackTypeInfoIndex;
                //Notify listener that option selection has changed
                if (mOptionSelectedListener != null) {
                    mOptionSelectedListener.onFeedbackTypeOptionSelected(selectedTopicInfo, feedbackTypeInfoIndex);
                }
            }
        }
    }

    /**
     * Callback interface triggered when some feedback type option is selected
     */
    public static interface FeedbackTypeOptionSelectedListener {
        /**
         * Called with the chosen topic and its position when the user picks a different row.
         */
        public void onFeedbackTypeOptionSelected(FeedbackTopicInfo selectedFeedbackTopicInfo, int selectedFeedbackIndex);
    }
}
