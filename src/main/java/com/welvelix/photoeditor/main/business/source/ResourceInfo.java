/*
 * Holds a resource's type and guid together with a url, a url and thumbnail url, a serialized
 * payload, or a url and payload. All fields are final, and each constructor sets the fields it
 * does not take to null, so callers must null-check getUrl, getThumbUrl and getResource according
 * to how the instance was built.
 */
package com.welvelix.photoeditor.main.business.source;

import java.io.Serializable;

public class ResourceInfo implements Serializable {

    private final String resourceType;
    private final String guid;
    private final String url;
    private final String thumbUrl;
    /**
     * Typed as Serializable so that the whole object stays serializable; non-null only when passed
     * to the second or third constructor.
     */
    private final Serializable resource;

    public ResourceInfo(String resourceType, String guid, String url) {
        this.resourceType = resourceType;
        this.guid = guid;
        this.url = url;
        this.resource = null;
        this.thumbUrl = null;
    }

    public ResourceInfo(String resourceType, String guid, Serializable resource) {
        this.resourceType = resourceType;
        this.guid = guid;
        this.resource = resource;
        this.url = null;
        this.thumbUrl = null;
    }

    public ResourceInfo(String resourceType, String guid, String url, Serializable resource) {
        this.resourceType = resourceType;
        this.guid = guid;
        this.url = url;
        this.thumbUrl = null;
        this.resource = resource;
    }

    /**
     * The only constructor that sets thumbUrl.
     */
    public ResourceInfo(String resourceType, String guid, String url, String thumbUrl) {
        this.resourceType = resourceType;
        this.guid = guid;
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.resource = null;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getGuid() {
        return guid;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getUrl() {
        return url;
    }

    public Serializable getResource() {
        return resource;
    }
}
