package com.welvelix.photoeditor.main.revoke.bridge;

/**
 * 桥接接口的顶层接口
 */
public interface BaseRevokeBridge {
}
