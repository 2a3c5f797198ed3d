/*
 * Holds one segment setup: a mode of "count" or "duration" with a matching count or duration
 * value, a mediation name, and a list of AdSegment entries. The scalar fields are fixed at
 * construction. Segments are replaced as a whole by setSegments and exposed read-only. The
 * no-argument constructor gives a config with no mode, so it is never available.
 */
package com.velvotra.segment;

import android.text.TextUtils;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class EcpmSegmentsConfig {
    public final String adSegmentMode;
    public final int modeCountValue;
    public final long modeDurationValue;
    public final String mediation;
    /**
     * Owned by this object; setSegments copies entries into it rather than keeping the caller's
     * list.
     */
    private final List<AdSegment> mSegments = new ArrayList<>();

    public EcpmSegmentsConfig() {
        this.adSegmentMode = null;
        this.modeCountValue = 0;
        this.modeDurationValue = 0;
        this.mediation = null;
    }

    public EcpmSegmentsConfig(@AdSegmentMode String adSegmentMode, int modeCountValue, long modeDurationValue, String mediation) {
        this.adSegmentMode = adSegmentMode;
        this.modeCountValue = modeCountValue;
        this.modeDurationValue = modeDurationValue;
        this.mediation = mediation;
    }

    public void setSegments(List<AdSegment> list) {
        // Clears first, so passing null or an empty list leaves no segments.
        mSegments.clear();
        if (list != null) {
            mSegments.addAll(list);
        }
    }

    public List<AdSegment> getSegments() {
        // The view is read-only but live, so a later setSegments shows through it.
        return Collections.unmodifiableList(this.mSegments);
    }

    public boolean isAvailable() {
        // A "count" mode with one segment is available. A null or empty mode, or no segments, is
        // not.
        return !TextUtils.isEmpty(this.adSegmentMode) && !this.mSegments.isEmpty();
    }

    /**
     * Source-only annotation that limits adSegmentMode to the two constants at compile time. At
     * runtime any string is accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({AdSegmentMode.Count, AdSegmentMode.Duration})
    @interface AdSegmentMode {
        String Count = "count";
        String Duration = "duration";
    }
}
