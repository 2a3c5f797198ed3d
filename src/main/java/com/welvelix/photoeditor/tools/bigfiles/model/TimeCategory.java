package com.welvelix.photoeditor.tools.bigfiles.model;

/**
 * 时间分类
 */
public @interface TimeCategory {
    /**
     * 无限制
     */
    int Time_No_Limit = 0;
    /**
     * 一周前
     */
    int Time_1Week = 1;
    /**
     * 三周前
     */
    int Time_3Week = 2;
    /**
     * 三个月前
     */
    int Time_3Month = 3;
    /**
     * 六个月前
     */
    int Time_6Month = 4;
    /**
     * 一年前
     */
    int Time_1Year = 5;
}
