/*
 * Keeps the list of feedback types and the index of the chosen one for a frame-layout widget whose
 * subclasses build and redraw the option views. The subclass inflates its layout in init, which
 * runs from the constructor, and redraws in refreshOptionsList, which setFeedbackTypesList calls
 * after replacing both list and index. Subclasses handle clicks and report choices through the
 * listener, and getSelectedFeedbackTypeInfo reads the same two fields back.
 */
package com.welvelix.feedback.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.welvelix.feedback.business.FeedbackTypeInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFeedbackTypeOptionsList extends FrameLayout implements View.OnClickListener {
    protected List<FeedbackTypeInfo> mFeedbackTypeInfos = new ArrayList<>();
    /**
     * -1 means no option is chosen; getSelectedFeedbackTypeInfo returns null for it.
     */
    protected int mSelectedOptionIndex = -1;
    protected FeedbackTypeOptionSelectedListener mOptionSelectedListener;

    public BaseFeedbackTypeOptionsList(Context context) {
        this(context, null);
    }

    public BaseFeedbackTypeOptionsList(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init runs inside this super constructor, before a subclass's field initializers execute,
        // so a subclass field set in init must not also have an initializer or it would be
        // overwritten afterwards.
        init();
    }

    protected abstract void init();

    /**
     * The list is kept as the given reference and the index is not checked here; an index outside
     * the list simply leaves every option unchecked when redrawn.
     */
    public void setFeedbackTypesList(List<FeedbackTypeInfo> feedbackTypeInfos, int selectedOptionIndex) {
        mFeedbackTypeInfos = feedbackTypeInfos;
        mSelectedOptionIndex = selectedOptionIndex;
        refreshOptionsList();
    }

    public interface FeedbackTypeOptionSelectedListener {
        void onFeedbackTypeOptionSelected(FeedbackTypeInfo currentSelectedSkuDetails, int currentSelectedOptionIndex);
    }

    public void setOptionSelectedListener(FeedbackTypeOptionSelectedListener listener) {
        mOptionSelectedListener = listener;
    }

    public FeedbackTypeInfo getSelectedFeedbackTypeInfo() {
        List<FeedbackTypeInfo> feedbackTypeInfos = mFeedbackTypeInfos;
        int selectedOptionIndex = mSelectedOptionIndex;
        // Returns null for a null list, for -1, or for an index left stale by a shorter list, e.g.
        // index 3 with 2 items.
        if (feedbackTypeInfos != null && selectedOptionIndex >= 0 && selectedOptionIndex < feedbackTypeInfos.size()) {
            return feedbackTypeInfos.get(selectedOptionIndex);
        }
        return null;
    }

    public List<FeedbackTypeInfo> getFeedbackTypeInfos() {
        return mFeedbackTypeInfos;
    }

    protected abstract void refreshOptionsList();

    /**
     * 在选项标签上显示选定状态
     *
     * @param optionView 选中的View
     */
    protected abstract void setOptionItemSelected(View optionView);

    /**
     * 将所选选项设置为未选定状态
     *
     * @param optionView 选中的View
     */
    protected abstract void setOptionItemAsUnselected(View optionView);
}
