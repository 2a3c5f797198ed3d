/*
 * Shows a row holding one text whose color, dip size and boldness can be configured. The
 * constructor stores the text and the setters store style values. initData binds the text view and
 * applies them, so a setter takes effect only on a later initData run.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.welvelix.common.ui.R;

public class  ThinkListItemViewText extends ThinkListItemView {

    private final String m_sValue;

    // UI Params
    private int m_iTextColor = 0xff666666;
    /**
     * Together with the grey color above, the text defaults to 16dp and not bold until a setter
     * changes it.
     */
    private float m_fTextSize = 16;
    private boolean m_bBold = false;


    public ThinkListItemViewText(Context context) {
        this(context, -1, null);
    }

    public ThinkListItemViewText(Context context, int id, String value) {
        super(context, id);

        m_sValue = value;
    }


    @Override
    protected int getLayout() {
        return R.layout.th_thinklist_item_view_text;
    }


    @Override
    protected void initData() {
        super.initData();

        TextView textView = findViewById(R.id.th_tv_list_item_text);
        textView.setText(m_sValue);

        textView.setTextColor(m_iTextColor);
        // Dip units: setTextSizeInDip(14) gives 14dp, not sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_fTextSize);
        if (m_bBold) {
            // Adds bold to the current typeface; a false flag does not clear a bold style already
            // set by the layout.
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        }
    }

    /**
     * 设置字体颜色
     * @param textColor 字体颜色
     */
    public void setTextColor(int textColor) {
        m_iTextColor = textColor;
    }

    /**
     * 设置字符是否为粗体
     * @param isBold 是否粗体
     */
    public void setTextBold(boolean isBold) {
        m_bBold = isBold;
    }

    /**
     * 设置字体大小
     * @param size 大小
     */
    public void setTextSizeInDip(float size) {
        m_fTextSize = size;
    }
}
