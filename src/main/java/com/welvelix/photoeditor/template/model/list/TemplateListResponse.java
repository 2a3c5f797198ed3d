/*
 * Wraps the TemplateListData of a template list reply; getData returns it.
 */
package com.welvelix.photoeditor.template.model.list;

/**
 * The template list response.
 */
public class TemplateListResponse {
    private TemplateListData data;

    public TemplateListData getData() {
        return data;
    }
}
