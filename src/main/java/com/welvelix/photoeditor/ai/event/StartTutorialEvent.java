package com.welvelix.photoeditor.ai.event;

/**
 * Class for ai event tutorial.
 */
public class StartTutorialEvent {
    /**
     * Carries no data; the event type alone is the signal.
     */
    public StartTutorialEvent() {
    }
}
