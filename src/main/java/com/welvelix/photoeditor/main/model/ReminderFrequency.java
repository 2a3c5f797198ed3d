/*
 * Declares four reminder-frequency int codes, 0 to 3; SOURCE retention drops the annotation after
 * compilation.
 */
package com.welvelix.photoeditor.main.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ReminderFrequency {

    int EVERY_DAY = 0;
    int EVERY_THREE_DAYS = 1;
    int EVERY_WEEK = 2;
    int NONE = 3;
}
