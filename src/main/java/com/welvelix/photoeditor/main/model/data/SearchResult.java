/*
 * Generic Gson-mapped search response holding an items list, a recommended items list and a base
 * URL. Each is read from the JSON key named in its SerializedName annotation rather than from the
 * field name. Keys missing from the JSON leave their field null, so callers must allow null lists.
 */
package com.welvelix.photoeditor.main.model.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SearchResult<T extends Object> implements Serializable {

    @SerializedName("items")
    private List<T> searchItems;

    @SerializedName("recommend_items")
    private List<T> recommendItems;

    @SerializedName("base_url")
    private String baseUrl;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public List<T> getSearchItems() {
        return searchItems;
    }

    public void setSearchItems(List<T> searchItems) {
        this.searchItems = searchItems;
    }

    public List<T> getRecommendItems() {
        return recommendItems;
    }

    public void setRecommendItems(List<T> recommendItems) {
        this.recommendItems = recommendItems;
    }
}
