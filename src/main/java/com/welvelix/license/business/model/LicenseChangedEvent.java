package com.welvelix.license.business.model;

/**
 * Posted on the EventBus after a changed purchase has been stored.
 */
public class LicenseChangedEvent {
}
