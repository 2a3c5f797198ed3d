/*
 * Single-method contract for turning parsed push data into a notification. pushData may be null,
 * and each implementation either returns early or ignores it.
 */
package com.welvelix.photoeditor.main.business.push.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.photoeditor.main.business.push.bean.ParsedPushInfo;

import org.json.JSONObject;

public interface INotificationHandler {
    void handle(@NonNull String from, @Nullable JSONObject pushData, @NonNull ParsedPushInfo parsedPushInfo);
}
