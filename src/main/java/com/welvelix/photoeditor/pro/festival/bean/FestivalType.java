package com.welvelix.photoeditor.pro.festival.bean;

/**
 * >节日活动的类型
 */


public class FestivalType {
    //黑五活动
    public static final String  BLACK_FRIDAY = "black_friday";
    //圣诞节
    public static final String CHRISTMAS ="christmas";
    //万圣节
    public static final String HALLOWEEN = "halloween";
    //新年
    public static final String NEW_YEAR = "new_year";
    //感恩节
    public static final String THANKSGIVING_DAY = "thanksgiving_day";
    //情人节
    public static final String VALENTINE_DAY = "valentine_day";
    //母亲节
    public static final String MOTHER_DAY = "mother_day";
}
