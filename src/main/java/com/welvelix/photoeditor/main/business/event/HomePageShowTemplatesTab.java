/*
 * Event asking the home page to show the templates tab, carrying a sender-chosen tag name.
 */
package com.welvelix.photoeditor.main.business.event;

public class HomePageShowTemplatesTab {

    private final String tagName;

    public HomePageShowTemplatesTab(String tagName) {
        this.tagName = tagName;
    }

    public String getTagName() {
        return tagName;
    }
}
