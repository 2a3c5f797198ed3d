package com.elvalia.aspectratiorecyclerviewlib;

/**
 * Bindable property ids of the aspect-ratio list, numbered as in the app's BR so that one
 * id means the same property in every module.
 */
public class BR {
    public static final int _all = 0;
    public static final int viewState = 20;
}
