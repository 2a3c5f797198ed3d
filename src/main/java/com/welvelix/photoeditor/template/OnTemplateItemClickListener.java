/*
 * No-argument callbacks a template item reports for user actions such as drag, delete, scale or
 * tap.
 */
package com.welvelix.photoeditor.template;

public interface OnTemplateItemClickListener {

    void onTop();

    void onEdit();

    void onDrag();

    void onDelete();

    void onScale();

    void onSelectPhoto();

    void onSingleTap();

    void onOut();

    void onUsing();

}
