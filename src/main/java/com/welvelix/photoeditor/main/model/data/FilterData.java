package com.welvelix.photoeditor.main.model.data;

/**
 * Has no fields; only its type marks a filter callback.
 */
public class FilterData extends BaseData {

}
