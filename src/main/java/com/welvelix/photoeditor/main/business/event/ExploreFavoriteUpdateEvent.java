/*
 * Stateless class with an empty constructor; instances carry no data beyond their type.
 */
package com.welvelix.photoeditor.main.business.event;

public class ExploreFavoriteUpdateEvent {
    public ExploreFavoriteUpdateEvent() {
    }
}
