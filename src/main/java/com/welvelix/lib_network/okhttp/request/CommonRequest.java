/*
 * Builds immutable OkHttp requests from a URL and RequestParams, placing the pairs in a query
 * string, a form body, a multipart body, a JSON body, or headers. Callers get a CommonRequest only
 * from the static factories and pass it to OkHttpClientManager, which reads the Request back.
 */
package com.welvelix.lib_network.okhttp.request;

import android.net.Uri;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request the app sends, built here: GET with the params in the query, POST as a form,
 * multipart form or JSON body.
 */
public class CommonRequest {
    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");

    private final Request mRequest;

    private CommonRequest(Request request) {
        mRequest = request;
    }

    public Request getRequest() {
        return mRequest;
    }

    public static CommonRequest createGetRequest(String url) {
        return createGetRequest(url, null);
    }

    public static CommonRequest createGetRequest(String url, RequestParams params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return new CommonRequest(new Request.Builder().url(builder.build().toString()).get().build());
    }

    public static CommonRequest createPostRequest(String url, RequestParams params) {
        // With null or empty params, this still posts an empty url-encoded form.
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                formBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        return new CommonRequest(new Request.Builder().url(url).post(formBuilder.build()).build());
    }

    public static CommonRequest createMultiPostRequest(String url, RequestParams params) {
        // Every pair becomes a plain text part, and no files are attached here.
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        return new CommonRequest(new Request.Builder().url(url).post(multipartBuilder.build()).build());
    }

    public static CommonRequest createPostRequestUsingJson(String url, RequestParams params) {
        // Every value is a String, so the JSON holds only string members. Null params send "{}".
        JSONObject jsonObject = params == null ? new JSONObject() : new JSONObject(params.urlParams);
        return createPostRequestUsingJson(url, jsonObject, null);
    }

    /**
     * The JSON object as body, and the headers, if any, on the request.
     */
    public static CommonRequest createPostRequestUsingJson(String url, JSONObject jsonObject, RequestParams headers) {
        Request.Builder builder = new Request.Builder().url(url)
                .post(RequestBody.create(jsonObject.toString(), JSON_TYPE));
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.urlParams.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return new CommonRequest(builder.build());
    }
}
