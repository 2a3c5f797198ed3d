/*
 * Supplies view_main_fun_adapter as the layout for the base function adapter.
 */
package com.minebex.editor.main.adapter;

import com.minebex.editor.R;

public class MainFunAdapter extends BaseMainFunAdapter {
    @Override
    public int getLayoutId() {
        return R.layout.view_main_fun_adapter;
    }
}
