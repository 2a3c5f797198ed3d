/*
 * Empty BaseData subtype with no fields; only its type tells it apart.
 */
package com.welvelix.photoeditor.main.model.data;

public class AdjustData extends BaseData {

}
