/*
 * An empty event class with no fields; only its type carries meaning.
 */
package com.welvelix.photoeditor.toolbar.model;

public class UpdateBannerScrollEvent {

}
