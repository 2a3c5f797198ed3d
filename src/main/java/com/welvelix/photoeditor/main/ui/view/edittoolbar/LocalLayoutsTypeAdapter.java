/*
 * Turns a LocalLayoutSourceItem into a JSON object, writing each of its nine fields under a key
 * spelled like the field.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class LocalLayoutsTypeAdapter extends TypeAdapter<LocalLayoutSourceItem> {

    @Override
    public void write(JsonWriter out, LocalLayoutSourceItem local_item) throws IOException {
        // Keys are written in a fixed order. Strings become JSON strings, and the int and boolean
        // fields become JSON numbers and literals, so pic_count 3 becomes "pic_count":3. endObject
        // must follow the last pair to close the object.
        out.beginObject();
        out.name("guid")
                .value(local_item.getGuid());
        out.name("subt")
                .value(local_item.getSubt());
        out.name("nick")
                .value(local_item.getNick());
        out.name("thumb")
                .value(local_item.getThumb());
        out.name("pic_count")
                .value(local_item.getPic_count());
        out.name("is_hot")
                .value(local_item.isIs_hot());
        out.name("is_lock")
                .value(local_item.isIs_lock());
        out.name("is_publish")
                .value(local_item.isIs_publish());
        out.name("my_order")
                .value(local_item.getMy_order());
        out.endObject();

    }

    @Override
    public LocalLayoutSourceItem read(JsonReader in) throws IOException {
        return null;
    }
}
