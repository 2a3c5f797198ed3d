/*
 * Holds nine values describing a layout entry. All of them are fixed by the constructor and
 * exposed through plain getters, with no setters, validation or defaults.
 */
package com.welvelix.photoeditor.layout;

public class LocalLayoutExtraData {
    private final String baseUrl;
    private final String guid;
    private final String id;
    private final String thumbUrl;
    private final String type;
    private final String nickName;
    private final int themeId;
    private final boolean isLock;
    private final boolean isHot;

    /**
     * Stores each argument as given, so a null string is accepted and later returned as null by
     * the matching getter.
     */
    public LocalLayoutExtraData(String baseUrl, String guid, String id, String thumbUrl, String type,
                                String nickName, int themeId, boolean isLock, boolean isHot) {
        this.baseUrl = baseUrl;
        this.guid = guid;
        this.id = id;
        this.thumbUrl = thumbUrl;
        this.type = type;
        this.nickName = nickName;
        this.themeId = themeId;
        this.isLock = isLock;
        this.isHot = isHot;
    }

    public String getBaseUrl(){
        return baseUrl;
    }


    public String getGuid(){
        return guid;
    }

    public String getId(){
        return id;
    }

    public String getThumbUrl(){
        return thumbUrl;
    }

    public String getType(){
        return type;
    }

    public String getNickName(){
        return nickName;
    }

    public int getThemeId(){
        return themeId;
    }

    /**
     * isLock and isHot return the flags exactly as passed in, since nothing in this class derives
     * or changes them.
     */
    public boolean isLock(){
        return isLock;
    }

    public boolean isHot(){
        return isHot;
    }

}
