/*
 * Integer codes that group files into broad kinds such as image, video or archive, with All as 0
 * standing for every kind.
 */
package com.welvelix.photoeditor.tools.bigfiles.model;

public @interface FileCategory {

    /**
     * 图片
     */
    int Image = 1;
    /**
     * 视频
     */
    int Video = 2;
    /**
     * 音频
     */
    int Audio = 3;
    /**
     * 文档
     */
    int Document = 4;
    /**
     * 压缩包
     */
    int Zip = 5;
    /**
     * 安装包
     */
    int Apk = 6;
    /**
     * 其他（除以上类型之外的文件）
     */
    int Other = 7;
    /**
     * 全部
     */
    int All = 0;
}
