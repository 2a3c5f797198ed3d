/*
 * Groups templates under one category GUID and its raw category string. The template list starts
 * empty and has no add method here, so callers fill it through getTemplates.
 */
package com.welvelix.photoeditor.template.model.list;

import java.util.ArrayList;
import java.util.List;

/**
 * 模版分组数据
 */
public class TemplateCategoryGroup {
    
    /**
     * 分类 GUID
     */
    private final String guid;
    
    /**
     * 原始分类字符串
     */
    private final String categoryValue;
    
    /**
     * 该分组下的模版列表
     */
    private final List<TemplateListItemData> templates = new ArrayList<>();
    
    public TemplateCategoryGroup(String guid, String categoryValue) {
        this.guid = guid;
        this.categoryValue = categoryValue;
    }
    
    public String getGuid() {
        return guid;
    }
    
    public String getCategoryValue() {
        return categoryValue;
    }
    
    /**
     * Returns the backing list itself rather than a copy, so whatever a caller adds to it becomes
     * part of this group.
     */
    public List<TemplateListItemData> getTemplates() {
        return templates;
    }
}
