/*
 * Empty class with no fields or methods, so instances carry only their type.
 */
package com.welvelix.photoeditor.scrapbook.eventbus;

public class ScrapItemsHasAddedEvent {

}
