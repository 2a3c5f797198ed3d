/*
 * Holds an optional source string; the no-argument constructor leaves it null, so getSource then
 * returns null.
 */
package com.welvelix.photoeditor.main.business.event;

public final class SubscribeSuccessEvent {

    private String source;

    public SubscribeSuccessEvent(String source) {
        this.source = source;
    }

    public SubscribeSuccessEvent() {

    }

    public String getSource() {
        return source;
    }
}
