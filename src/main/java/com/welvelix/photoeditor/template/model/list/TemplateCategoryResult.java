/*
 * Pairs the category groups with a flat list of templates. The public final fields stop the
 * references from being reassigned, but the lists themselves can still be changed.
 */
package com.welvelix.photoeditor.template.model.list;

import java.util.List;

/**
 * 模版分类结果，包含分组数据和展开后的扁平列表
 */
public class TemplateCategoryResult {
    /**
     * 所有分组数据
     */
    public final List<TemplateCategoryGroup> categoryGroups;
    
    /**
     * 展开后的扁平模版列表
     */
    public final List<TemplateListItemData> flatTemplateList;
    
    public TemplateCategoryResult(
            List<TemplateCategoryGroup> categoryGroups,
            List<TemplateListItemData> flatTemplateList) {
        this.categoryGroups = categoryGroups;
        this.flatTemplateList = flatTemplateList;
    }
}
