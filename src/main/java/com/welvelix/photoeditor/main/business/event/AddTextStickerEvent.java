/*
 * Immutable holder for one text string, set at construction and returned unchanged by getText.
 */
package com.welvelix.photoeditor.main.business.event;

public class AddTextStickerEvent {

    private final String text;

    public AddTextStickerEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
