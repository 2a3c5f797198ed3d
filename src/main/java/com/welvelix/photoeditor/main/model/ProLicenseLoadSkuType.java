/*
 * Which subscription page variant to load: normal, restore for a lapsed subscriber, or special
 * offer.
 */
package com.welvelix.photoeditor.main.model;

public enum ProLicenseLoadSkuType {
    /**
     * normal pro简易订阅页
     */
    Normal,
    /**
     * 用户订阅过，且已取消，续订pro订阅的订阅页
     */
    SubscribeRestore,
    /**
     * 在线配置高优化的SKU高亮显示的订阅页
     */
    SpecialOffer,
}
