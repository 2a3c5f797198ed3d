package com.welvelix.photoeditor.ai.request;

/**
 * The state of an AI request; its name is what a saved ResultInfo stores.
 */
public enum RequestStatus {
    PROCESSING,
    SUCCESSFUL,
    FAILED
}
