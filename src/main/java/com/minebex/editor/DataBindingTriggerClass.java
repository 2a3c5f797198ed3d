/*
 * An empty public class with no fields, methods or constructors of its own.
 */
package com.minebex.editor;

public class DataBindingTriggerClass {
}
