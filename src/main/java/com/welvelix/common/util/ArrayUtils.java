/*
 * Tests array membership with Objects.equals, so a null value matches a null element and a null
 * array contains nothing.
 */
package com.welvelix.common.util;

import java.util.Objects;

public class ArrayUtils {
    private ArrayUtils() {
    }

    public static <T> boolean contains(T[] array, T value) {
        if (array == null) {
            return false;
        }
        for (T item : array) {
            if (Objects.equals(item, value)) {
                return true;
            }
        }
        return false;
    }
}
