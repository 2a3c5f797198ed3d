/*
 * Lets a file search poll for cancellation and receive each match.
 */
package com.welvelix.photoeditor.tools.bigfiles.model;

public interface FindFileCallback {

    /**
     * 查找文件是否取消
     */
    boolean isCancelled();

    /**
     * 查找到文件
     */
    void onFound(FileInfo fileInfo);

}
