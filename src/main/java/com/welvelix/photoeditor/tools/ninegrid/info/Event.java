/*
 * Three-flag message posted on EventBus. TouchZoomImgView posts (true, false, false) when a zoom
 * leaves the cover scale and (false, true, false) on every drag step.
 */
package com.welvelix.photoeditor.tools.ninegrid.info;

public class Event {
     boolean isChange;
     boolean isMove;
     /**
      * There is no setter, so this flag keeps its constructor value.
      */
     boolean isShutdown;

    public Event(boolean isChange, boolean isMove, boolean isShutdown) {
        this.isChange = isChange;
        this.isMove = isMove;
        this.isShutdown = isShutdown;
    }

    public boolean isChange() {
        return this.isChange;
    }

    public void setChange(boolean change) {
        this.isChange = change;
    }

    public boolean isMove() {
        return isMove;
    }

    public void setMove(boolean move) {
        isMove = move;
    }

    public boolean isShutdown() {
        return this.isShutdown;
    }
}
