/*
 * Callback type for graffiti events; it declares no methods yet to implement.
 */
package com.welvelix.photoeditor.components.graffiti.server;

public interface GraffitiListener {
}
