package com.welvelix.photoeditor.main.revoke.bridge;

import android.graphics.Bitmap;

import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.main.config.EditType;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.common.WrapBitmapData;

/**
 * EditType是替换图片的撤销桥接
 */
public interface EditReplaceBitmapRevokeBridge extends BaseRevokeBridge{

    /**
     * 替换图片
     */
    void replaceBitmapForEditView(HasCustomIdBaseView baseView, WrapBitmapData bitmapData, MainItemType mainItemType);

    /**
     * 替换图片后,修改EditType
     */
    void changeEditType(EditType editType, String filePath, Bitmap bitmap);

}
