/*
 * Gives LinkedHashMap the putLast and pollFirstEntry behavior on every API level. On
 * VANILLA_ICE_CREAM and newer it calls the built-in methods, and on older releases it emulates
 * them with remove, put and the entry iterator.
 */
package com.welvelix.common.util;

import android.os.Build;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LinkedHashMapCompat {

    private LinkedHashMapCompat() {
    }

    public static <K, V> void putLast(LinkedHashMap<K, V> linkedHashMap, K key, V value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            linkedHashMap.putLast(key, value);
        } else {
            // A plain put on an existing key keeps its old position, so removing it first moves
            // the key to the end.
            linkedHashMap.remove(key);
            linkedHashMap.put(key, value);
        }
    }

    public static <K, V> Map.Entry<K, V> pollFirstEntry(LinkedHashMap<K, V> linkedHashMap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return linkedHashMap.pollFirstEntry();
        } else {
            // An empty map returns null on this branch.
            if (linkedHashMap.isEmpty()) {
                return null;
            }
            AbstractMap.SimpleEntry<K, V> firstEntry = null;
            Iterator<Map.Entry<K, V>> iterator = linkedHashMap.entrySet().iterator();
            if (iterator.hasNext()) {
                Map.Entry<K, V> entry = iterator.next();
                // Copies key and value into a new entry before removing it, so the returned entry
                // does not depend on the map.
                firstEntry = new AbstractMap.SimpleEntry<>(entry.getKey(), entry.getValue());
                iterator.remove();
            }
            return firstEntry;
        }
    }
}
