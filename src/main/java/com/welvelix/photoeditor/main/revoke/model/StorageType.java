package com.welvelix.photoeditor.main.revoke.model;

/**
 * Description：撤销重做操作的参数保存的类型
 * <p>
 * MEMORY_ONLY = 只保存参数在内存
 * <p>
 * MEMORY_AND_DISK = 保存参数在内存，同时保存到磁盘
 */
public enum StorageType {
    MEMORY_ONLY,        // 只保存在内存
    MEMORY_AND_DISK,    // 同时保存在内存与磁盘
}
