/*
 * Carries a list of template items that stays null until setList is called.
 */
package com.welvelix.photoeditor.template.model.list;

import java.util.List;

/**
 * 模版列表返回数据实体
 */
public class TemplateListData {
    
    private List<TemplateListItemData> list;

    public List<TemplateListItemData> getList() {
        return list;
    }

    public void setList(List<TemplateListItemData> list) {
        this.list = list;
    }
}
