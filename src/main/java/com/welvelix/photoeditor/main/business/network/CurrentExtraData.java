/*
 * Groups per-feature editing settings as inner classes with defaults. The background ids default
 * to "NA", the border outer, inner and round values to 0, 8 and 16, and the ratio to "1:1". The
 * inner classes are not static, so each needs an enclosing CurrentExtraData instance to be
 * created.
 */
package com.welvelix.photoeditor.main.business.network;

import com.welvelix.photoeditor.layout.LayoutLayout;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.BitmapWithFilterData;
import com.welvelix.photoeditor.poster.model.PosterItem;

import java.util.List;

public class CurrentExtraData {

    public class BackgroundData {
        public String mBackgroundGuid = "NA";
        public String mBackgroundSource = "NA";
    }

    public class BorderData {
        public int mOuterValue = 0;
        public int mInnerData = 8;
        public int mRoundData = 16;
    }

    public class FrameData {
        public int mProgress;
    }

    public class PosterData {
        public PosterItem mPosterItem;
    }

    public class LayoutData {
        public LayoutLayout mLayoutLayout;
    }

    public class RatioData {
        public String mRatio = "1:1";
    }

    public class AdjustData {
        public List<BitmapWithFilterData> mBitmapWithFilterData;
    }
}
