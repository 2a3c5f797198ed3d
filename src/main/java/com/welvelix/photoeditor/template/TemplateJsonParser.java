/*
 * Static helpers that turn template JSON strings into response objects; null or empty input
 * returns null. The list parser uses a plain Gson. The detail parser registers
 * TemplateItemDataAdapter, so each TemplateDetailItem also gets its data object parsed.
 */
package com.welvelix.photoeditor.template;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welvelix.photoeditor.template.model.details.TemplateDetailItem;
import com.welvelix.photoeditor.template.model.details.TemplateDetailResponse;
import com.welvelix.photoeditor.template.model.list.TemplateListResponse;

public final class TemplateJsonParser {

    private TemplateJsonParser() {
    }

    public static TemplateListResponse parseTemplateListJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // A new Gson is built on every call.
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, TemplateListResponse.class);
    }

    public static TemplateDetailResponse parseTemplateDetailJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = createGson();
        return gson.fromJson(json, TemplateDetailResponse.class);
    }

    private static Gson createGson() {
        // Plain Gson for the adapter to delegate to, kept apart from the returned one so that the
        // adapter never calls itself.
        Gson customGson = new GsonBuilder().create();
        return new GsonBuilder()
                .registerTypeAdapter(TemplateDetailItem.class, new TemplateItemDataAdapter(customGson))
                .create();
    }

}
