/*
 * Helpers that format, hash and wrap values in sets: a record-style string builder, a hash
 * combiner, and small wrappers around Set.of.
 */
package com.velvotra.max;

import java.util.Set;

public final class MaxAdMediation$$ExternalSyntheticBackport0 {
  /**
   * Produces SimpleName[a=1, b=2] by splitting fieldNames on ';' and pairing each name with values
   * at the same index, so values needs at least as many entries as names; an empty fieldNames
   * gives SimpleName[].
   */
  public static String m(Object[] values, Class recordClass, String fieldNames) {
    final String[] fieldNameArray = fieldNames.isEmpty() ? new String[0] : fieldNames.split(";");
    final StringBuilder result = new StringBuilder();
    result.append(recordClass.getSimpleName()).append('[');
    for (int i = 0; i < fieldNameArray.length; i++) {
        result.append(fieldNameArray[i]).append('=').append(values[i]);
        if (i != fieldNameArray.length - 1) {
            result.append(",").append(' ');
        }
    }
    return result.append(']').toString();
  }
  /**
   * Folds the three hashes with multiplier 31 starting from 0; a null a contributes 0.
   */
  public static int m(int typeHash, int typeVariableHash, Object a) {
    int hash = 0;
    hash = hash * 31 + typeHash;
    hash = hash * 31 + typeVariableHash;
    hash = hash * 31   + java.util.Objects.hashCode(a) ;
    return hash;
  }
  /**
   * Set.of rejects a null element, so a null t throws instead of returning a set.
   */
  public static Set m(Object t) {
    return Set.of(t) ;
  }
  public static Set m$1(Object t) {
    return Set.of(t) ;
  }
  public static Set m$2(Object t) {
    return Set.of(t) ;
  }
  public static Set m$3(Object t) {
    return Set.of(t) ;
  }
  public static Set m$4(Object t) {
    return Set.of(t) ;
  }
  /**
   * Set.of also rejects equal elements, so passing the same value twice throws.
   */
  public static Set m(Object t, Object u) {
    return Set.of(t, u) ;
  }
}
