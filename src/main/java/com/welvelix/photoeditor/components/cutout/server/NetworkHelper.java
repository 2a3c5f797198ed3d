package com.welvelix.photoeditor.components.cutout.server;

import android.content.Context;
import android.net.Uri;

import com.welvelix.common.AppContext;
import com.welvelix.lib_network.okhttp.listener.DisposeDataHandle;
import com.welvelix.lib_network.okhttp.listener.DisposeDataListener;
import com.welvelix.lib_network.okhttp.listener.DisposeDownloadListener;
import com.welvelix.lib_network.okhttp.manager.OkHttpClientManager;
import com.welvelix.lib_network.okhttp.request.CommonRequest;
import com.welvelix.lib_network.okhttp.request.RequestParams;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;

/**
 * Lazily created singleton; every cutout server URL is built from the base address chosen here.
 */
public class NetworkHelper {
    /**
     * volatile is needed for the double-checked locking in getInstance; without it another thread
     * could see the reference before the constructor has finished.
     */
    private static volatile NetworkHelper gInstance;

    private final Context mContext;

    private NetworkHelper() {
        mContext = AppContext.get();
    }

    public static NetworkHelper getInstance() {
        if(gInstance == null) {
            synchronized (NetworkHelper.class) {
                if(gInstance == null) {
                    gInstance = new NetworkHelper();
                }
            }
        }
        return gInstance;
    }

    /**
     * 获取服务器地址
     * @return 请求地址
     */
    private static String getServerConfigUrl(Context context) {
        String url;
        // The staging flag is read on every call, so switching it affects the next request without
        // recreating the singleton.
        if (System.getProperty("standin.server.url") != null) {
            url = System.getProperty("standin.server.url") + "/cutout/api/v2";
        } else if (ConfigHost.doesUseStagingServer(context)) { // test
            url = "https://api-test.collage.example/api/v2";
        } else { // release
            url = "https://api.collage.example/api/v2";
        }
        return url;
    }

    /**
     * 获取抠图post请求地址
     * @return 请求地址
     */
    private String getCutoutPostApiUrl() {
        Uri baseUri = Uri.parse(getServerConfigUrl(mContext));
        Uri.Builder builder = baseUri.buildUpon();
        // The segment is appended after the base path, giving …/api/v2/request_cutout, and is not
        // encoded again.
        builder.appendEncodedPath("request_cutout");
        return builder.build().toString();
    }

    /**
     * 获取抠图get请求地址
     * @param sign 标志，区分不同的异步任务
     * @return 请求地址
     */
    private String getCutoutGetApiUrl(String sign) {
        Uri baseUri = Uri.parse(getServerConfigUrl(mContext));
        Uri.Builder builder = baseUri.buildUpon();
        builder.appendEncodedPath("query_cutout");
        // appendQueryParameter encodes sign, so special characters in it are escaped.
        builder.appendQueryParameter("sign", sign);
        return builder.build().toString();
    }

    /**
     * post pair 请求
     * @param url 地址
     * @param params 提交的参数
     * @param listener 请求的监听
     * @param clazz 服务器返回的数据类型
     */
    private void postFormRequest(String url, RequestParams params, DisposeDataListener listener,
                                 Class<?> clazz) {

        // Form and multipart posts both go through postRequestForEdit; they differ only in how the
        // body is built.
        OkHttpClientManager.getInstance().postRequestForEdit(CommonRequest.createPostRequest(
                url, params), new DisposeDataHandle(listener, clazz));
    }

    /**
     * post FormData 请求
     * @param url 地址
     * @param params 提交的参数
     * @param listener 请求的监听
     * @param clazz 服务器返回的数据类型
     */
    private void postMultiRequest(String url, RequestParams params, DisposeDataListener listener,
                                  Class<?> clazz) {

        OkHttpClientManager.getInstance().postRequestForEdit(CommonRequest.createMultiPostRequest(
                url, params), new DisposeDataHandle(listener, clazz));
    }

    /**
     * get 请求
     * @param url 地址
     * @param params 提交的参数
     * @param listener 请求的监听
     * @param clazz 服务器返回的数据类型
     */
    private void getRequest(String url, RequestParams params, DisposeDataListener listener,
                            Class<?> clazz) {

        OkHttpClientManager.getInstance().getRequestForEdit(CommonRequest.createGetRequest(
                url, params), new DisposeDataHandle(listener, clazz));
    }

    /**
     * download 请求
     * @param url 地址
     * @param params 提交的参数
     * @param listener 请求的监听
     * @param outPutPath 请求的数据保存文件路径
     */
    private void downloadRequest(String url, RequestParams params, DisposeDataListener listener,
                                 String outPutPath) {

        OkHttpClientManager.getInstance().downloadFile(CommonRequest.createGetRequest(
                url, params), new DisposeDataHandle(listener, outPutPath));
    }

    /**
     * post 请求，发送base64码至后台
     * @param params param
     * @param listener 监听
     * @param clazz 服务器返回的数据类型
     */
    public void postBase64Request(RequestParams params, DisposeDataListener listener,
                                  Class<?> clazz) {
        // Base64 upload and file upload hit the same endpoint; only the body encoding differs.
        String url = getCutoutPostApiUrl();
        postFormRequest(url, params, listener, clazz);
    }

    /**
     * post request发送本地图片文件
     * @param params params
     * @param listener 监听
     * @param clazz 服务器返回的数据类型
     */
    public void postUploadImage(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        String url = getCutoutPostApiUrl();

        postMultiRequest(url, params, listener, clazz);
    }

    /**
     * get 请求，获取抠图结果数据
     * @param sign 异步任务标识，用以唯一指定一个异步任务
     * @param listener 监听
     */
    public void getCutoutResultData(String sign, DisposeDataListener listener) {
        String url = getCutoutGetApiUrl(sign);
        getRequest(url, null, listener, null);
    }

    /**
     * 下载最终的抠图结果
     * @param url 从get请求获取到的地址
     * @param listener 监听
     */
    public void downloadCutoutImage(String url, DisposeDownloadListener listener) {
        // The file name is the current time in milliseconds, so each call writes a new PNG in the
        // temp dir.
        downloadRequest(url, null, listener,
                new File(PathHelper.getSourceTempDir(), System.currentTimeMillis() + ".png").getAbsolutePath());
    }
}
