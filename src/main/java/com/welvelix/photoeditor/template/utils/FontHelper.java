package com.welvelix.photoeditor.template.utils;

import android.graphics.Paint;
import android.text.TextPaint;

public class FontHelper {
    /**
     * 核心逻辑：
     * 1. weight <= 400: 保持原样。
     * 2. 400 < weight < 700: 描边宽度 = scale * (weight - 400) * 0.0006 (线性增长)。
     * 3. weight = 700: 系统 Bold，无额外描边。
     * 4. weight > 700: 系统 Bold，描边宽度 = scale * (weight - 700) * 0.0008 (线性增长)。
     */
    public static void applyPreciseWeight(TextPaint textPaint, int weight, float scale) {
        // Weights up to 400 return before any reset, so the paint keeps its current style, stroke
        // width and fake bold setting.
        if (weight <= 400) {
            return;
        }
        
        // 基础重置
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(0);
        textPaint.setFakeBoldText(false);
        
        // 统一使用 FILL_AND_STROKE 来实现补偿加粗
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        
        // For example, scale 40 and weight 550 give 40 * 150 * 0.0006 = 3.6; weight 900 gives 40 *
        // 200 * 0.0008 = 6.4.
        float strokeWidth = 0f;
        
        if (weight < 700) {
            // 阶段 1: 400 -> 700
            strokeWidth = scale * (weight - 400) * 0.0006f;
            textPaint.setFakeBoldText(false);
        } else {
            // 阶段 2: 700 及以上
            
            // 用系统 Bold 打底
            textPaint.setFakeBoldText(true);
            
            // 700 时的补偿量是 0
            if (weight <= 700) {
                strokeWidth = 0f;
            } else {
                // 超过 700 后继续加粗
                strokeWidth = scale * (weight - 700) * 0.0008f;
            }
        }
        
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setAntiAlias(true);
    }
}
