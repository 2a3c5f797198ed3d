package com.welvelix.photoeditor.main.utils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public final class DownloadUtil {

    private static final int DEFAULT_TIMEOUT = 5000;

    private DownloadUtil() {

    }

    /**
     * Returns false on any exception during connect or copy. A timeOut of 0 or less falls back to
     * 5000 ms and is used for both the connect and read timeouts.
     */
    public static boolean downloadFile(String urlStr, File dst, int timeOut) {
        // 流
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        HttpURLConnection conn = null;

        try {
            // 1. 构造URL
            URL url = new URL(urlStr);
            // 2. 打开连接
            if (urlStr.startsWith("https")) {
                // The connection is wrapped for Firebase Performance monitoring. URLs starting
                // with "https" are cast to HttpsURLConnection.
                conn = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            } else {
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            }

            // 3. 设置超时时间
            if (timeOut <= 0) {
                timeOut = DEFAULT_TIMEOUT;
            }
            conn.setConnectTimeout(timeOut);
            conn.setReadTimeout(timeOut);

            // 4. 得到输入流
            InputStream is = conn.getInputStream();
            // 5. 包装
            bis = new BufferedInputStream(is);
            bos = new BufferedOutputStream(new FileOutputStream(dst));

            byte[] bytes = new byte[4096];

            int count = 0;
            // Copies in 4 KB chunks until read returns -1.
            while ((count = bis.read(bytes)) > 0) {
                bos.write(bytes, 0, count);
            }
            bos.flush();

            // Disconnect runs here on success and in the catch block on failure.
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            if (conn != null) {
                conn.disconnect();
            }
            return false;
        } finally {
            // bos was already flushed in the try, so close errors are only printed and do not
            // change the return value.
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
}
