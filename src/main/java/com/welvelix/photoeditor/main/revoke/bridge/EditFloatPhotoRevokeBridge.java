package com.welvelix.photoeditor.main.revoke.bridge;

import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.main.revoke.model.common.WrapBitmapData;

/**
 * 画中画界面的撤销桥接接口
 */
public interface EditFloatPhotoRevokeBridge extends BaseFloatViewRevokeBridge{

    /**
     * 对浮层图替换图片
     */
    void replaceBitmapForFloatPhotoView(HasCustomIdBaseView baseView, WrapBitmapData replaceBitmapBean);

}
