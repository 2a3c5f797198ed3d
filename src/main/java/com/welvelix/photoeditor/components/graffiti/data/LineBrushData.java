/*
 * Builds the four built-in line brushes: normal, dotted, stroke and neon. Each is a fresh
 * LineBrushItem, unlocked, with url pattern 0, a null path effect, its own icon, brush name and
 * starting color. Each call makes a new object, so callers may change the returned item without
 * affecting later calls.
 */
package com.welvelix.photoeditor.components.graffiti.data;

import com.welmero.photoeditor.R;

/**
 * 离线笔刷
 */

public class LineBrushData {

    public static LineBrushItem getBasicLineMode(){
        LineBrushItem basicLine = new LineBrushItem(LineBrushType.NORMAL,"#FFFFFF");
        basicLine.setUrlPattern(0);
        basicLine.setShowIcon(R.drawable.ic_graffiti_local_nomal);
        basicLine.setLock(false);
        basicLine.setPathEffect(null);//实线
        basicLine.setBrushName("straightLine");
        return basicLine;
    }

    public static LineBrushItem getDottedLineMode(){
        // The path effect is left null here as well, so whatever makes this brush look dotted has
        // to come from its DOTTED type.
        LineBrushItem dottedLine = new LineBrushItem(LineBrushType.DOTTED,"#FFFFFF");
        dottedLine.setShowIcon(R.drawable.ic_graffiti_local_dotted_line);
        dottedLine.setLock(false);
        dottedLine.setUrlPattern(0);
        dottedLine.setPathEffect(null);
        dottedLine.setBrushName("dottedLine");
        return dottedLine;
    }
    public static LineBrushItem getStrokeLineMode(){
        // The stroke and neon brushes start with their own colors instead of white.
        LineBrushItem strokeLine = new LineBrushItem(LineBrushType.STROKE,"#D01313");
        strokeLine.setLock(false);
        strokeLine.setShowIcon(R.drawable.ic_graffiti_stroke_brush);
        strokeLine.setUrlPattern(0);
        strokeLine.setPathEffect(null);
        strokeLine.setBrushName("strokeLine");
        return strokeLine;
    }

    public static LineBrushItem getNeonLineMode(){
        LineBrushItem neonLine = new LineBrushItem(LineBrushType.NEON,"#FF946D");
        neonLine.setLock(false);
        neonLine.setShowIcon(R.drawable.ic_graffiti_local_stroke);
        neonLine.setUrlPattern(0);
        neonLine.setPathEffect(null);
        neonLine.setBrushName("neonLine");
        return neonLine;
    }

}
