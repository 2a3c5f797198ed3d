/*
 * Source-only int constants naming four reset modes, plus a parser that turns a stored int back
 * into one of them.
 */
package com.welvelix.photoeditor.main.ui.view.zoom;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AutoResetMode {
    int UNDER = 0;
    int OVER = 1;
    int ALWAYS = 2;
    int NEVER = 3;

    class Parser {

        @AutoResetMode
        public static int fromInt(int value) {
            switch (value) {
                case 1:
                    return OVER;
                case 2:
                    return ALWAYS;
                case 3:
                    return NEVER;
                // Any value other than 1, 2 or 3, including 0 and negatives, falls back to UNDER.
                case 0:
                default:
                    return UNDER;
            }
        }
    }
}
