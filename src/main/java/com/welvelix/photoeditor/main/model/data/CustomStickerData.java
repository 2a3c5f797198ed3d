package com.welvelix.photoeditor.main.model.data;

import java.util.UUID;

/**
 * A sticker the user cut out: its id and the file it is stored in.
 */
public class CustomStickerData {
    private String guid;
    private String path;

    public static String createID() {
        return UUID.randomUUID().toString();
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
