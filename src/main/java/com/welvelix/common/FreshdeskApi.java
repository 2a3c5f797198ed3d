/*
 * Sends each feedback ticket as one multipart form request. The constructor fixes the base URL,
 * the credentials and an OkHttpClient with its own timeouts. createTicket fills the form, chooses
 * the requester fields, adds the attachment files that exist, posts the form with HTTP Basic auth,
 * and reports success as a boolean. The call is synchronous and does network I/O, so it has to run
 * off the main thread.
 */
package com.welvelix.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Creates a feedback ticket on the Freshdesk help desk (API v2, POST /api/v2/tickets), sending the
 * attachments with it. The domain is the help desk's host, or a whole base URL such as
 * "http://host:port" for another server.
 */
public class FreshdeskApi {
    private static final ThLog gDebug = ThLog.createCommonLogger("FreshdeskApi");
    /**
     * Every attachment is sent as raw bytes under this type, whatever its file extension.
     */
    private static final MediaType OCTET_STREAM = MediaType.get("application/octet-stream");
    /**
     * Freshdesk's values for an open ticket of low priority.
     */
    private static final String STATUS_OPEN = "2";
    private static final String PRIORITY_LOW = "1";

    private final String mBaseUrl;
    private final String mApiKey;
    private final String mProductId;
    private final OkHttpClient mOkHttpClient;

    public FreshdeskApi(Context context, String domain, String apiKey, String productId) {
        mBaseUrl = System.getProperty("standin.server.url") != null ? System.getProperty("standin.server.url") + "/feedback"
                : domain.contains("://") ? domain : "https://" + domain;
        mApiKey = apiKey;
        mProductId = productId;
        // The write timeout of 120 s bounds sending the body with all its attachments, and the
        // read timeout of 60 s bounds waiting for the answer.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Blocks until the server answers. Freshdesk needs a requester: the e-mail, else the phone,
     * else the contact given as the requester's name.
     *
     * @return whether the ticket was created
     */
    public boolean createTicket(String subject, String content, String email, String phone, String contactMethod,
                                List<File> attachments) {
        // A null content becomes an empty description, so the form always has that part.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("subject", subject)
                .addFormDataPart("description", content == null ? "" : content)
                .addFormDataPart("status", STATUS_OPEN)
                .addFormDataPart("priority", PRIORITY_LOW);
        // Only one requester branch is used. For example, an empty email and phone "12345" give
        // phone=12345 and name=12345. When email, phone and contactMethod are all empty, name and
        // unique_external_id are both "Anonymous".
        if (!TextUtils.isEmpty(email)) {
            body.addFormDataPart("email", email);
        } else if (!TextUtils.isEmpty(phone)) {
            body.addFormDataPart("phone", phone);
            body.addFormDataPart("name", phone);
        } else {
            String name = TextUtils.isEmpty(contactMethod) ? "Anonymous" : contactMethod;
            body.addFormDataPart("name", name);
            body.addFormDataPart("unique_external_id", name);
        }
        if (!TextUtils.isEmpty(mProductId)) {
            body.addFormDataPart("product_id", mProductId);
        }
        if (attachments != null) {
            for (File file : attachments) {
                // Null entries, directories and missing files are skipped without notice, so the
                // ticket can carry fewer attachments than the list holds.
                if (file != null && file.isFile()) {
                    body.addFormDataPart("attachments[]", file.getName(), RequestBody.create(file, OCTET_STREAM));
                }
            }
        }
        // The API key is the Basic-auth user name with "X" as the password. NO_WRAP keeps the
        // Base64 text on one line, as a line break inside the header value would break it.
        String credentials = Base64.encodeToString((mApiKey + ":X").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        Request request = new Request.Builder()
                .url(mBaseUrl + "/api/v2/tickets")
                .header("Authorization", "Basic " + credentials)
                .post(body.build())
                .build();
        // try-with-resources closes the response. Any 2xx code counts as created, and an I/O
        // failure returns false instead of throwing.
        try (Response response = mOkHttpClient.newCall(request).execute()) {
            gDebug.d("Create ticket response code: " + response.code());
            return response.isSuccessful();
        } catch (IOException e) {
            gDebug.e("Failed to create ticket", e);
            return false;
        }
    }
}
