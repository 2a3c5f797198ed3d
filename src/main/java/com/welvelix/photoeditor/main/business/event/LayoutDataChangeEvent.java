/*
 * Empty class with no fields or methods, so an instance carries no data beyond its type.
 */
package com.welvelix.photoeditor.main.business.event;

public class LayoutDataChangeEvent {
}
