package com.galmerix.editor;

/**
 * This class is used to trigger Data Binding's annotation processor.
 * <p>
 * For each module, data binding's annotation processor will generate a new "DataBinderMapper" lookup class.
 * To be able to use in in the app, a centralized trigger is necessary.
 */

public class DataBindingTriggerClass {
}
