/*
 * Lists five named app types as plain enum constants with no fields or behavior.
 */
package com.welvelix.photoeditor.common.apptype;

public enum AppType {
    CollageArt,
    CollagePro,
    GalmeRix,
    PicsLeap,
    PhotoUp,
}
