/*
 * Shows a row with a key text and a value text, each styled from stored fields. Constructors and
 * setters only store data. initData binds both views and applies only the style fields that were
 * set, leaving the layout's defaults otherwise. The row answers false to the base class's
 * whole-view-clickable query.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.welvelix.common.ui.R;

public class ThinkListItemViewTextKeyValue extends ThinkListItemView {

    // 字段
    private String mKey;
    private String mValue;
    /**
     * Zero marks "not set" for both colors and the size, so initData skips them; a color of
     * exactly 0 (fully transparent black) therefore cannot be applied.
     */
    private int mKeyTextColor = 0;
    private int mValueTextColor = 0;
    private float mValueTextSize = 0;
    private boolean mValueBold = false;

    public ThinkListItemViewTextKeyValue(Context context) {
        this(context, -1, null, null);
    }

    /**
     * Leaves key and value null; setKey and setValue can fill them before initData binds them.
     */
    public ThinkListItemViewTextKeyValue(Context context, int id) {
        super(context, id);
    }

    public ThinkListItemViewTextKeyValue(Context context, int id, String key, String value) {
        super(context, id);

        mKey = key;
        mValue = value;
    }


    @Override
    protected int getLayout() {
        return R.layout.th_thinklist_item_view_text_key_value;
    }


    @Override
    protected void initData() {
        super.initData();

        TextView tvKey = findViewById(R.id.th_tv_list_item_text_key);
        tvKey.setText(mKey);
        if (mKeyTextColor != 0) {
            tvKey.setTextColor(mKeyTextColor);
        }

        TextView tvValue = findViewById(R.id.th_tv_list_item_text_value);
        tvValue.setText(mValue);
        if (mValueTextColor != 0) {
            tvValue.setTextColor(mValueTextColor);
        }
        // Example: setValueTextSizeInDip(14) gives 14dp, while the default 0 keeps the layout's
        // size.
        if (mValueTextSize != 0) {
            tvValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mValueTextSize);
        }
        if (mValueBold) {
            tvValue.setTypeface(tvValue.getTypeface(), Typeface.BOLD);
        }
    }

    public void setKeyTextColor(int textColor) {
        mKeyTextColor = textColor;
    }

    public void setValueTextColor(int textColor) {
        mValueTextColor = textColor;
    }

    public void setValueTextBold(boolean isBold) {
        mValueBold = isBold;
    }

    public void setValueTextSizeInDip(float size) {
        mValueTextSize = size;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public void setValue(String value) {
        mValue = value;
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
}
