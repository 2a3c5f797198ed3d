package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvelix.common.ui.R;

/**
 * One row of a ThinkList. The row inflates its layout at construction, and its texts and styles
 * are put on the views in initData, when the list shows it.
 */
public abstract class ThinkListItemView extends FrameLayout implements View.OnClickListener {

    public interface OnThinkItemClickListener {
        void onThinkItemClick(ThinkListItemView view, int position, int id);
    }

    /**
     * The comment line under the title; null when the row's layout has none.
     */
    protected final TextView mCommentTextView;
    private String mComment;
    private int mPosition;
    private OnThinkItemClickListener mThinkItemClickListener;

    public ThinkListItemView(Context context, int id) {
        super(context);
        setId(id);
        LayoutInflater.from(context).inflate(getLayout(), this);
        mCommentTextView = findViewById(R.id.th_tv_list_item_comment);
    }

    protected abstract int getLayout();

    protected void initData() {
        if (isWholeViewClickable()) {
            setOnClickListener(this);
        }
        if (mCommentTextView != null) {
            mCommentTextView.setText(mComment);
            mCommentTextView.setVisibility(TextUtils.isEmpty(mComment) ? GONE : VISIBLE);
        }
    }

    /**
     * Whether a tap anywhere on the row reaches the OnThinkItemClickListener.
     */
    protected boolean isWholeViewClickable() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (mThinkItemClickListener != null) {
            mThinkItemClickListener.onThinkItemClick(this, mPosition, getId());
        }
    }

    public void setThinkItemClickListener(OnThinkItemClickListener listener) {
        mThinkItemClickListener = listener;
    }

    public void setComment(String comment) {
        mComment = comment;
        if (mCommentTextView != null) {
            mCommentTextView.setText(comment);
            mCommentTextView.setVisibility(TextUtils.isEmpty(comment) ? GONE : VISIBLE);
        }
    }

    public int getPosition() {
        return mPosition;
    }

    void setPosition(int position) {
        mPosition = position;
    }
}
