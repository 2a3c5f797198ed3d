/*
 * Common type for local resource wrappers, which report the store-center category of the data they
 * wrap.
 */
package com.welvelix.photoeditor.main.model.resmanager;

import com.welvelix.photoeditor.main.model.StoreCenterType;

/**
 * 本地资源包在Store Center中的对应类型
 */
public interface LocalResManager {
    StoreCenterType getStoreCenterType();
}
