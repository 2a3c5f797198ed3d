/*
 * Fetches tutorial JSON over HTTP with OkHttp and hands either the body text or a failure to a
 * caller-supplied ResultCallback. getTutorial chooses a base address from a ConfigHost staging
 * flag and a server-URL system property. It then adds the current locale's country and language as
 * query parameters and enqueues a GET, returning before the response arrives.
 */
package com.welvelix.photoeditor.more.tutorial;

import android.content.Context;
import android.net.Uri;

import com.welvelix.common.util.CustomLocaleUtils;
import com.welvelix.common.util.StringUtils;
import com.welvelix.photoeditor.common.ConfigHost;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求帮助类
 */
public class TutorialOkHttpHelper {

    private static final String TEST_SERVICE_ADDRESS = "https://staging.tutorial-host.example/tutorial?project="
            + "collage.minebex.collagemaker.photoeditor.photogrid";
    private static final String FORMAL_SERVICE_ADDRESS = "https://tutorial-host.example/tutorial?project="
            + "collage.minebex.collagemaker.photoeditor.photogrid";

    public interface ResultCallback {
        void onSuccess(String json);

        void onFailure();
    }

    public static void getTutorial(final ResultCallback resultCallback, Context context) throws IOException {
        String uri;
        boolean isStage = ConfigHost.doesUseStagingServer(context);
        // The staging base is used only when the flag is set and the property is absent. Otherwise
        // the formal base is used, with its scheme and host replaced by the property when it is
        // set, so the property overrides the flag. Language passes through nonNullString, while
        // country is appended as returned.
        if (isStage && System.getProperty("standin.server.url") == null) {
            uri = Uri.parse(TEST_SERVICE_ADDRESS).buildUpon()
                    .appendQueryParameter("country", CustomLocaleUtils.getLocale().getCountry())
                    .appendQueryParameter("language", StringUtils.nonNullString(CustomLocaleUtils.getLocale().getLanguage())).build().toString();
        } else {
            uri = Uri.parse(System.getProperty("standin.server.url") == null ? FORMAL_SERVICE_ADDRESS
                            : FORMAL_SERVICE_ADDRESS.replace("https://tutorial-host.example", System.getProperty("standin.server.url"))).buildUpon()
                    .appendQueryParameter("country", CustomLocaleUtils.getLocale().getCountry())
                    .appendQueryParameter("language", StringUtils.nonNullString(CustomLocaleUtils.getLocale().getLanguage())).build().toString();
        }
        // Builds a new client for every call. OkHttp runs both callbacks on its own worker thread,
        // so ResultCallback implementations must switch to the main thread before touching views.
        // Connection errors and timeouts arrive as onFailure.
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(uri).get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                resultCallback.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a successful status with a body reaches onSuccess. Any other status closes
                // the response and invokes onFailure. The body is read fully into a string before the response is
                // closed.
                if (response.isSuccessful() && response.body() != null) {
                    String data = response.body().string();
                    response.close();
                    resultCallback.onSuccess(data);
                } else {
                    response.close();
                    resultCallback.onFailure();
                }
            }
        });

    }
}
