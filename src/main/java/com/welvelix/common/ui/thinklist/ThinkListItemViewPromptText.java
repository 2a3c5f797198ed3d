/*
 * Shows a row with a prompt label, a content text and an optional operation icon, using the
 * th_thinklist_item_view_prompt_text layout. The constructors only store the prompt, content and
 * icon, and the style setters only store color, size and boldness. All of these reach the views
 * only when initData runs: it binds both texts, styles the content view and reveals the icon.
 * getContent reads back from the content view, so it works only after initData has assigned that
 * view.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelix.common.ui.R;

/**
 * 带提示字符的文字元素
 */
public class ThinkListItemViewPromptText extends ThinkListItemView {
    private final String mPrompt;
    private final String mContent;
    private final Drawable mOperationIconDrawable;
    /**
     * Default content style (grey, 16dp, not bold), used unless a setter changes it before
     * initData runs.
     */
    private int mTextColor = 0xff666666;
    private float mTextSize = 16;
    private boolean mIsBold = false;// 内容是否为粗体
    private TextView mContentTextView;

    public ThinkListItemViewPromptText(Context context) {
        this(context, -1, null, null);
    }

    public ThinkListItemViewPromptText(Context context, int id, String prompt, String text) {
        this(context, id, prompt, text, null);
    }

    public ThinkListItemViewPromptText(Context context, int id, String prompt, String text, Drawable operationIconDrawable) {
        super(context, id);

        mPrompt = prompt;
        mContent = text;
        mOperationIconDrawable = operationIconDrawable;
    }

    @Override
    protected int getLayout() {
        return R.layout.th_thinklist_item_view_prompt_text;
    }

    @Override
    protected void initData() {
        super.initData();

        TextView tvPrompt = findViewById(R.id.th_tv_list_item_prompt);
        tvPrompt.setText(mPrompt);

        mContentTextView = findViewById(R.id.th_tv_list_item_text);
        mContentTextView.setText(mContent);

        mContentTextView.setTextColor(mTextColor);
        // Size is applied in dip units, so setTextSizeInDip(16) gives 16dp rather than the 16sp
        // that the one-argument setTextSize would use.
        mContentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSize);
        if (mIsBold) {
            // Keeps the current typeface family and only adds the bold style; a false flag resets
            // nothing, so the layout's own typeface stays.
            mContentTextView.setTypeface(mContentTextView.getTypeface(), Typeface.BOLD);
        }

        // Without a drawable the icon view keeps whatever visibility the layout gives it; it is
        // made visible only when a drawable was passed.
        if (mOperationIconDrawable != null) {
            ImageView ivOperation = findViewById(R.id.iv_operation);
            ivOperation.setVisibility(VISIBLE);
            ivOperation.setImageDrawable(mOperationIconDrawable);
        }
    }

    /**
     * 设置字体颜色
     *
     * @param textColor 字体颜色
     */
    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    /**
     * 设置内容字符是否为粗体
     *
     * @param isBold 是否粗体
     */
    public void setTextBold(boolean isBold) {
        mIsBold = isBold;
    }

    /**
     * 设置字体大小
     *
     * @param size 大小
     */
    public void setTextSizeInDip(float size) {
        mTextSize = size;
    }

    public String getContent() {
        // Returns the view's current text rather than mContent, so text set on the view after
        // binding is included.
        return mContentTextView.getText().toString();
    }
}
