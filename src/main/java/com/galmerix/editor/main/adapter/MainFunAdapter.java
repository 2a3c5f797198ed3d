/*
 * Supplies the view_main_fun_adapter layout to the shared BaseMainFunAdapter behaviour.
 */
package com.galmerix.editor.main.adapter;

import com.galmerix.editor.R;

public class MainFunAdapter extends BaseMainFunAdapter {
    @Override
    public int getLayoutId() {
        return R.layout.view_main_fun_adapter;
    }
}
