/*
 * Describes a line in a draft layout by its start and end DraftPoint and a Line.Direction; each
 * can be replaced through its setter.
 */
package com.welvelix.photoeditor.draft.bean.draft;

import com.welvelix.photoeditor.layout.Line;

public class DraftLine {

    private DraftPoint start;
    private DraftPoint end;
    private Line.Direction direction;


    /**
     * The points are kept by reference, and DraftPoint has public mutable x and y, so editing a
     * point shared by two lines moves both.
     */
    public DraftLine(DraftPoint start, DraftPoint end, Line.Direction direction) {
        this.start = start;
        this.end = end;
        this.direction = direction;
    }

    public DraftPoint getStart() {
        return start;
    }

    public void setStart(DraftPoint start) {
        this.start = start;
    }

    public DraftPoint getEnd() {
        return end;
    }

    public void setEnd(DraftPoint end) {
        this.end = end;
    }

    public Line.Direction getDirection() {
        return direction;
    }

    public void setDirection(Line.Direction direction) {
        this.direction = direction;
    }
}
