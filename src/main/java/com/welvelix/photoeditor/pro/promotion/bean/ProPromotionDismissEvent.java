package com.welvelix.photoeditor.pro.promotion.bean;

/**
 * Posted on the EventBus when the Pro promotion page closes.
 */
public class ProPromotionDismissEvent {
}
