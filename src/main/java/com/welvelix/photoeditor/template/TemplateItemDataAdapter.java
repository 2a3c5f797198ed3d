/*
 * Gson type adapter that reads a TemplateDetailItem in two passes. It first maps the whole object
 * with the wrapped Gson. If a "data" member is a JSON object, it then hands that member and the
 * same Gson to the item's parseData. Writing delegates straight to the wrapped Gson.
 */
package com.welvelix.photoeditor.template;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.welvelix.photoeditor.template.model.details.TemplateDetailItem;

import java.io.IOException;

public class TemplateItemDataAdapter extends TypeAdapter<TemplateDetailItem> {

    /**
     * Must be a Gson without this adapter registered; otherwise the fromJson and toJson calls here
     * would re-enter this adapter and recurse.
     */
    private final Gson gson;

    public TemplateItemDataAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public void write(JsonWriter out, TemplateDetailItem value) throws IOException {
        gson.toJson(value, TemplateDetailItem.class, out);
    }

    @Override
    public TemplateDetailItem read(JsonReader in) throws IOException {
        final JsonElement element = JsonParser.parseReader(in);
        // Throws IllegalStateException if the element is not an object, for example a JSON array
        // or null.
        final JsonObject jsonObject = element.getAsJsonObject();
        final TemplateDetailItem templateDetailItem = gson.fromJson(jsonObject, TemplateDetailItem.class);
        // The "data" object is parsed separately by the item itself
        JsonElement jsonElement = jsonObject.get("data");
        // A missing or non-object member, such as "data": [] or "data": null, is skipped and
        // leaves whatever the first pass set.
        if (jsonElement != null && jsonElement.isJsonObject()) {
            templateDetailItem.parseData(jsonElement.getAsJsonObject(), gson);
        }
        return templateDetailItem;
    }
}
