/*
 * An empty class with no fields or methods of its own.
 */
package com.welvelix.photoeditor.template.model.details;

public class TemplateLabel {
}
