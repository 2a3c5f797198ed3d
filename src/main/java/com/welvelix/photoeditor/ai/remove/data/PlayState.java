package com.welvelix.photoeditor.ai.remove.data;

/**
 * Whether a recommendation's preview video has started.
 */
public enum PlayState {
    Init,
    Playing
}
