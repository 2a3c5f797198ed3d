/*
 * Shared string constants holding the values "Man" and "Woman".
 */
package com.welvelix.photoeditor.configs;

public class ConfigConstants {
    public static final String MAN = "Man";
    public static final String WOMAN = "Woman";
}
