/*
 * Gson fills data from the "data" key; it is null when the key is absent.
 */
package com.welvelix.photoeditor.template.model.details;

/**
 * The template detail response.
 */
public class TemplateDetailResponse {
    private TemplateDetailData data;

    public TemplateDetailData getData() {
        return data;
    }
}
