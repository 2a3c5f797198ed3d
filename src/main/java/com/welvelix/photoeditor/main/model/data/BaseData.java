/*
 * Carries no state; each subclass adds its own fields and accessors.
 */
package com.welvelix.photoeditor.main.model.data;

/**
 * 编辑页回调数据的基类
 */
public class BaseData {

    public BaseData() {

    }
}
