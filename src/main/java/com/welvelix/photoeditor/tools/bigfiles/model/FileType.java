package com.welvelix.photoeditor.tools.bigfiles.model;

/**
 * These codes differ from FileCategory (Image is 9 here and 1 there), so values from the two must
 * not be interchanged.
 */
public @interface FileType {
    /**
     * 安装包
     */
    int Apk = 1;
    /**
     * 音频
     */
    int Audio = 2;
    /**
     * 证书
     */
    int Certificate = 3;
    /**
     * 源代码
     */
    int SourceCode = 4;
    /**
     * 压缩包
     */
    int Zip = 5;
    /**
     * 联系人
     */
    int Contact = 6;
    /**
     * 日程
     */
    int Event = 7;
    /**
     * 字体
     */
    int Font = 8;
    /**
     * 图片
     */
    int Image = 9;
    /**
     * Pdf
     */
    int Pdf = 10;
    /**
     * 文本文件
     */
    int Txt = 11;
    /**
     * 视频
     */
    int Video = 12;
    /**
     * Word文档
     */
    int Word = 13;
    /**
     * Excel表格
     */
    int Excel = 14;
    /**
     * PPT文件
     */
    int PPT = 15;
    /**
     * 其他类型
     */
    int Other = 16;
}
