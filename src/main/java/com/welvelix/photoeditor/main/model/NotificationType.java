/*
 * Lint-checked int notification kinds; source retention keeps the annotation out of compiled
 * classes.
 */
package com.welvelix.photoeditor.main.model;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({NotificationType.PUSH_BANNER, NotificationType.ADD_NEW_DRAFT})
public @interface NotificationType {
    int PUSH_BANNER = 1;
    int ADD_NEW_DRAFT = 2;
}
