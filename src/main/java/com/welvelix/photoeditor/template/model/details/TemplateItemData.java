/*
 * Common type for element payloads, each reporting its own TemplateItemType.
 */
package com.welvelix.photoeditor.template.model.details;

public interface TemplateItemData {

    TemplateItemType getItemType();
}
