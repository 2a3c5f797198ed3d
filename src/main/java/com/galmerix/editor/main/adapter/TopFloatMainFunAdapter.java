/*
 * Reuses BaseMainFunAdapter's behaviour with the top floating row layout.
 */
package com.galmerix.editor.main.adapter;

import com.galmerix.editor.R;

public class TopFloatMainFunAdapter extends BaseMainFunAdapter {
    @Override
    public int getLayoutId() {
        return R.layout.view_top_float_main_fun_adapter;
    }

}
