/*
 * BaseData wrapper around one RatioInfo, which stays null until setRatioInfo is called; nothing
 * else is stored.
 */
package com.welvelix.photoeditor.main.model.data;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioInfo;

public class RatioData extends BaseData {
    private RatioInfo mRatioInfo;

    public RatioData() {


    }

    public void setRatioInfo(RatioInfo ratioInfo) {
        this.mRatioInfo = ratioInfo;
    }

    public RatioInfo getRatioInfo() {
        return mRatioInfo;
    }

}
