/*
 * Pairs a success flag, false by default, with a next id.
 */
package com.welvelix.photoeditor.common;

public class IteratorResult {
    public boolean success = false;
    public int nextId;
}
