/*
 * Holds two fixed string values, "Woman" and "Man", for shared use.
 */
package com.welvelix.photoeditor.configs.ads;

/**
 *   配置一些常量
 */
public class ConfigConstants {

    //配置是女孩或者男孩
    public static final String WOMAN = "Woman";
    public static final String MAN = "Man";
}
