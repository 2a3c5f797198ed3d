package com.welvelix.photoeditor.main.model.data;

/**
 * A source credited for image search results: its name, logo and link.
 */
public class CopyrightsData {
    private String name;
    private String logoPath;
    private String url;

    public void setData(String name, String logoPath, String url) {
        this.name = name;
        this.logoPath = logoPath;
        this.url = url;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getUrl() {
        return url;
    }
}
