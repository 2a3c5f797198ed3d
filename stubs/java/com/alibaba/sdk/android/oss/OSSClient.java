// Stand-in for com.aliyun.dpa:oss-android-sdk (OSSClient): puts objects at the storage endpoint the
// code passes, path-style (PUT <endpoint>/<bucket>/<key>, signed with the STS credentials). When the
// system property "oss.local.dir" names a folder, objects go to <folder>/<bucket>/<key> instead.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OSSClient {
    static final String LOCAL_DIR_PROPERTY = "oss.local.dir";
    /**
     * Every upload is sent with this type; the OSS SDK picks the content type from the file name.
     */
    private static final String CONTENT_TYPE = "application/octet-stream";
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(2);

    private final String mEndpoint;
    private final OSSStsTokenCredentialProvider mCredentialProvider;

    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentialProvider) {
        String trimmed = endpoint == null ? "" : endpoint.trim();
        if (!trimmed.isEmpty() && !trimmed.startsWith("http://") && !trimmed.startsWith("https://")) {
            trimmed = "https://" + trimmed;
        }
        mEndpoint = trimmed.endsWith("/") ? trimmed.substring(0, trimmed.length() - 1) : trimmed;
        mCredentialProvider = credentialProvider;
    }

    public OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request,
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        OSSAsyncTask<PutObjectResult> task = new OSSAsyncTask<>();
        // Each request runs once on this two-thread pool, with none of the SDK's automatic retries
        // after a failed request.
        task.setFuture(sExecutor.submit(() -> {
            try {
                PutObjectResult result = putObject(request);
                // Cancellation is checked only after the put has finished, so a cancelled task may
                // already have stored the object.
                if (task.isCanceled()) {
                    throw new ClientException("The task was cancelled", null, true);
                }
                callback.onSuccess(request, result);
            } catch (ClientException e) {
                callback.onFailure(request, e, null);
            } catch (ServiceException e) {
                // A server error arrives here with a ClientException as well as the
                // ServiceException; the OSS SDK passes null for the client exception in that case.
                callback.onFailure(request, new ClientException(e.getMessage(), e, false), e);
            } catch (IOException e) {
                callback.onFailure(request, new ClientException(e.toString(), e, task.isCanceled()), null);
            }
        }));
        return task;
    }

    private PutObjectResult putObject(PutObjectRequest request) throws IOException, ServiceException, ClientException {
        File source = new File(request.getUploadFilePath());
        if (!source.isFile()) {
            throw new ClientException("File does not exist: " + source, null, false);
        }
        String localDir = System.getProperty(LOCAL_DIR_PROPERTY);
        if (localDir != null && !localDir.isEmpty()) {
            File target = new File(new File(localDir, request.getBucketName()), request.getObjectKey());
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Can't create " + parent);
            }
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new PutObjectResult(null);
        }
        return httpPut(request, source);
    }

    private PutObjectResult httpPut(PutObjectRequest request, File source) throws IOException, ServiceException {
        String resource = "/" + request.getBucketName() + "/" + request.getObjectKey();
        HttpURLConnection connection = (HttpURLConnection) new URL(mEndpoint + resource).openConnection();
        try {
            String date = httpDate();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(source.length());
            connection.setRequestProperty("Content-Type", CONTENT_TYPE);
            connection.setRequestProperty("Date", date);
            if (mCredentialProvider != null) {
                String token = mCredentialProvider.securityToken;
                String canonical = "PUT\n\n" + CONTENT_TYPE + "\n" + date + "\n"
                        + (token != null ? "x-oss-security-token:" + token + "\n" : "") + resource;
                if (token != null) {
                    connection.setRequestProperty("x-oss-security-token", token);
                }
                connection.setRequestProperty("Authorization", "OSS " + mCredentialProvider.accessKeyId + ":"
                        + sign(mCredentialProvider.secretKeyId, canonical));
            }
            try (InputStream in = new FileInputStream(source); OutputStream out = connection.getOutputStream()) {
                copy(in, out);
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                InputStream error = connection.getErrorStream();
                String body = error == null ? "" : readAll(error);
                throw new ServiceException(status, "Put object failed with HTTP " + status, String.valueOf(status), body);
            }
            return new PutObjectResult(connection.getHeaderField("ETag"));
        } finally {
            connection.disconnect();
        }
    }

    private static String sign(String secret, String canonical) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((secret == null ? "" : secret).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(canonical.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IOException("Can't sign the request", e);
        }
    }

    private static String httpDate() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(stream, out);
            return out.toString("UTF-8");
        }
    }
}
