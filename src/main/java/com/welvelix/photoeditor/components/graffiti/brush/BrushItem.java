/*
 * Base brush state shared by the brush subclasses: size, type id, stroke path and paint settings.
 */
package com.welvelix.photoeditor.components.graffiti.brush;

import android.graphics.Paint;
import android.graphics.Path;

public class BrushItem {

    protected int brushSize;

//    画笔的类型
    protected String id;

//    画笔路径
    protected Path brushPath;

//    画笔的配置信息
    protected Paint brushPaint;
}
