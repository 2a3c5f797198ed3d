/*
 * Holds the data shared by template elements: the owning template's GUID, a rotation angle and
 * location info. All three fields are final, and WrapStickerData passes its copies of these values
 * up through this constructor.
 */
package com.welvelix.photoeditor.template.model.wrap;

import com.welvelix.photoeditor.template.model.TemplateItemLocationInfo;

/**
 * 模版元素基础数据
 */
public class WrapBaseData {

    /**
     * 模版 GUID
     */
    private final String templateGuid;

    /**
     * 旋转角度
     */
    private final float degree;

    /**
     * 位置信息
     */
    private final TemplateItemLocationInfo itemLocationInfo;

    /**
     * Stores the arguments as given without any checks, so a null GUID or location is kept as
     * null.
     */
    public WrapBaseData(String templateGuid, float degree
            , TemplateItemLocationInfo itemLocationInfo) {
        this.templateGuid = templateGuid;
        this.degree = degree;
        this.itemLocationInfo = itemLocationInfo;
    }

    public String getTemplateGuid() {
        return templateGuid;
    }

    public float getDegree() {
        return degree;
    }

    public TemplateItemLocationInfo getItemLocationInfo() {
        return itemLocationInfo;
    }
}
