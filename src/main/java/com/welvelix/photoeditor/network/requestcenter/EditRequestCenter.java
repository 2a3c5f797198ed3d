/*
 * Builds request URLs for the photo editor's material catalogs, keyword searches and template
 * lookups, and sends them through OkHttpClientManager. Each URL starts from one of three base-URL
 * selectors. They choose a host from the STAND_IN_SERVER_URL system property, the ConfigHost
 * test-server switch and, for static catalogs, a remote-config CDN flag. Most URLs then get the
 * shared query parameters from addGeneralParams. Download methods pair a URL with an output path
 * and pass both to downloadRequest, while search methods use getRequest and turn the response into
 * a Result handed to a Consumer. The URL builders read mAppContext, which the private constructor
 * sets when getInstance first creates the singleton.
 */
package com.welvelix.photoeditor.network.requestcenter;

import android.content.Context;
import android.net.Uri;

import androidx.core.util.Consumer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.util.CustomLocaleUtils;
import com.welvelix.common.util.StringUtils;
import com.welvelix.lib_network.okhttp.listener.DisposeDataHandle;
import com.welvelix.lib_network.okhttp.listener.DisposeDataListener;
import com.welvelix.lib_network.okhttp.listener.DisposeDownloadListener;
import com.welvelix.lib_network.okhttp.manager.OkHttpClientManager;
import com.welvelix.lib_network.okhttp.request.CommonRequest;
import com.welvelix.lib_network.okhttp.request.RequestParams;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.common.utils.Result;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.data.BackgroundItem;
import com.welvelix.photoeditor.main.model.data.ImageSearchData;
import com.welvelix.photoeditor.main.model.data.SearchResult;
import com.welvelix.photoeditor.main.model.data.StickerItem;
import com.welvelix.photoeditor.main.utils.ImageSearchDataParseUtil;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.PosterDataUtil;
import com.welvelix.photoeditor.network.urls.AIRequestApisUrl;
import com.welvelix.photoeditor.common.network.urls.AccountRequestApisUrl;
import com.welvelix.photoeditor.poster.PosterParseUtils;
import com.welvelix.photoeditor.poster.model.PosterItem;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton request center reached only through getInstance, since the constructor is private;
 * every URL builder depends on the mAppContext set by that constructor.
 */
public class EditRequestCenter extends BaseRequestCenter {

    /**
     * Logger used to print the push and face-swap URLs before those requests go out.
     */
    private static final ThLog gDebug = ThLog.fromClass(EditRequestCenter.class);
    /**
     * Sent as material_data_version on every URL that passes through addGeneralParams, so changing
     * it alters the query of all catalog, search and template-detail requests at once.
     */
    private static final String MATERIAL_DATA_VERSION = "2";
    /**
     * A system property that, when set, points every base URL at the stand-in server of that URL.
     */
    private static final String STAND_IN_SERVER_URL = "standin.server.url";

    /**
     * volatile makes the double-checked locking in getInstance sound: without it, a thread could
     * see a non-null reference before the constructor's write to mAppContext is visible.
     */
    private static volatile EditRequestCenter sInstance = null;

    private EditRequestCenter() {
        // AppContext.get() supplies the Context once; the URL builders below pass mAppContext to
        // ConfigHost, PCUtils and the base selectors.
        mAppContext = AppContext.get();
    }

    public static EditRequestCenter getInstance() {
        // The first check skips the lock on the common path; the second check, inside the lock,
        // stops two threads that both saw null from building two instances.
        if (sInstance == null) {
            synchronized (EditRequestCenter.class) {
                if (sInstance == null) {
                    sInstance = new EditRequestCenter();
                }
            }
        }
        return sInstance;
    }

    /**
     * Base for dynamic endpoints (resource, keyword searches, image search, template details): the
     * property override, then the test host when ConfigHost.doesUseStagingServer is true, else the
     * main host; it never picks the CDN host.
     */
    private static String getServerApiBaseUrl(Context context) {
        if (System.getProperty(STAND_IN_SERVER_URL) != null) {
            return System.getProperty(STAND_IN_SERVER_URL) + "/collage/api/v2";
        }
        return ConfigHost.doesUseStagingServer(context) ?
                "https://collageapi-test.editor-service.example/api/v2" :
                "https://collageapi.editor-service.example/api/v2";
    }

    /**
     * Base for static catalogs. The checks run in a fixed order and the first match wins: property
     * override, test host, the CDN host, else the main host. For example, on a non-test build with
     * the remote flag on but CDN mode disabled locally, the main host is chosen.
     */
    private static String getServerStaticApiBaseUrl(Context context) {
        if (System.getProperty(STAND_IN_SERVER_URL) != null) {
            return System.getProperty(STAND_IN_SERVER_URL) + "/collage/api/v2";
        }
        if (ConfigHost.doesUseStagingServer(context)) {
            return "https://collageapi-test.editor-service.example/api/v2";
        }

        boolean useApiCDN = MainRemoteConfigHelper.isUseServerStaticApiCDNUrl();
        // The remote-config flag alone is not enough to select the CDN host:
        // ConfigHost.isDisableCDNAPIMode can still force the main host.
        if (useApiCDN && !ConfigHost.isDisableCDNAPIMode(context)) {
            return "https://collageapi-cdn.editor-service.example/api/v2";
        }

        return "https://collageapi.editor-service.example/api/v2";
    }

    /**
     * Used only by getPushIndexUrl. Outside test mode it returns the CDN host regardless of the
     * remote-config flag or the CDN disable switch that getServerStaticApiBaseUrl honours.
     */
    private static String getServerApiCdnBaseUrl(Context context) {
        if (System.getProperty(STAND_IN_SERVER_URL) != null) {
            return System.getProperty(STAND_IN_SERVER_URL) + "/collage/api/v2";
        }
        return ConfigHost.doesUseStagingServer(context) ?
                "https://collageapi-test.editor-service.example/api/v2" :
                "https://collageapi-cdn.editor-service.example/api/v2";
    }

    /**
     * Joins a catalog's base URL and an item path with appendEncodedPath, so the path is taken as
     * already encoded and its slashes stay as separators. A base ending in "/files" plus
     * "stickers/a.zip" becomes that base followed by "/stickers/a.zip". No general params are
     * added, so item downloads carry only what the base URL itself holds.
     */
    public static String getItemUrl(String baseUrl, String path) {
        return Uri.parse(baseUrl).buildUpon()
                .appendEncodedPath(path)
                .build().toString();
    }

    private String getBannerIndexUrl() {
        Uri.Builder builder = Uri.parse(getServerStaticApiBaseUrl(mAppContext)).buildUpon();
        // Unlike most catalog URLs, version and app_id are appended before the general params, so
        // the version code appears twice: once as version and once as app_version_code.
        builder.appendEncodedPath("banners")
                .appendQueryParameter("version", String.valueOf(PCUtils.getVersionCode()))
                .appendQueryParameter("app_id", PCUtils.getPackageName());
        addGeneralParams(builder);
        return builder.build().toString();
    }

    private String getWatermarkIndexUrl(String id) {
        Uri.Builder builder = Uri.parse(getServerStaticApiBaseUrl(mAppContext)).buildUpon();
        // appendPath encodes id as a single segment, so an id containing "/" is sent as %2F rather
        // than adding a path level.
        builder.appendPath("watermark").appendPath(id);
        addGeneralParams(builder);
        return builder.build().toString();
    }

    private String getTagsIndexUrl() {
        Uri.Builder builder = Uri.parse(getServerStaticApiBaseUrl(mAppContext)).buildUpon();
        builder.appendPath("tags");
        addGeneralParams(builder);
        return builder.build().toString();
    }

    private String getPushIndexUrl() {
        // The push index is the only URL here built on getServerApiCdnBaseUrl.
        Uri.Builder builder = Uri.parse(getServerApiCdnBaseUrl(mAppContext)).buildUpon();
        builder.appendPath("push");
        addGeneralParams(builder);
        return builder.build().toString();
    }

    private String getPopularMaterialsIndexUrl() {
        Uri.Builder builder = Uri.parse(getServerStaticApiBaseUrl(mAppContext)).buildUpon();
        builder.appendEncodedPath("popular_materials")
                .appendQueryParameter("version", String.valueOf(PCUtils.getVersionCode()))
                .appendQueryParameter("app_id", PCUtils.getPackageName());
        addGeneralParams(builder);
        return builder.build().toString();
    }

    private String getCutBackdropCategories() {
        Uri.Builder builder = Uri.parse(getServerStaticApiBaseUrl(mAppContext)).buildUpon();
        // The category list lives at cut/categories. The per-category items below use cut/backdrop
        // and carry the category as a query parameter instead.
        builder.appendPath("cut").appendPath("categories");
        addGeneralParams(builder);
        return builder.build().toString();
    }

    private String getCutBackdropCategoryItem(String categoryPath) {
        Uri.Builder builder = Uri.parse(getServerStaticApiBaseUrl(mAppContext)).buildUpon();
        // appendQueryParameter encodes categoryPath, so the value may hold spaces or slashes
        // without breaking the URL.
        builder.appendPath("cut").appendPath("backdrop").appendQueryParameter("category", categoryPath);
        addGeneralParams(builder);
        return builder.build().toString();
    }

    private String getBackgroundTreeUrl() {
        Uri.Builder builder = Uri.parse(getServerStaticApiBaseUrl(mAppContext)).buildUpon();
        builder.appendEncodedPath("backgrounds");
        addGeneralParams(builder);
        return builder.build().toString();
    }

    private String getFontTreeUrl() {
        Uri.Builder builder = Uri.parse(getServerStaticApiBaseUrl(mAppContext)).buildUpon();
        builder.appendEncodedPath("fonts");
        addGeneralParams(builder);
        // fonts_version follows the general params. Posters, stickers and filters use the same
        // pattern with their own fixed numbers: 2, 1 and 3.
        builder.appendQueryParameter("fonts_version", "1");
        return builder.build().toString();
    }

    private String getAllLayoutTreeUrl() {
        Uri.Builder builder = Uri.parse(getServerStaticApiBaseUrl(mAppContext)).buildUpon();
        builder.appendEncodedPath("all_layouts");
        addGeneralParams(builder);
        return builder.build().toString();
    }

    private String getPosterTreeUrl() {
        Uri.Builder builder = Uri.parse(getServerStaticApiBaseUrl(mAppContext)).buildUpon();
        builder.appendEncodedPath("posters");
        addGeneralParams(builder);
        builder.appendQueryParameter("posters_version", "2");
        return builder.build().toString();
    }

    private String getStickerTreeUrl() {
        Uri.Builder builder = Uri.parse(getServerStaticApiBaseUrl(mAppContext)).buildUpon();
        builder.appendEncodedPath("stickers");
        addGeneralParams(builder);
        builder.appendQueryParameter("stickers_version", "1");
        return builder.build().toString();
    }

    public String getResourceUrl() {
        // Public and built on the dynamic API base rather than the static one, so it never
        // resolves to the CDN host.
        Uri.Builder builder = Uri.parse(getServerApiBaseUrl(mAppContext)).buildUpon();
        builder.appendEncodedPath("resource");
        addGeneralParams(builder);
        return builder.build().toString();
    }

    private String getLabelUrl() {
        Uri.Builder builder = Uri.parse(getServerStaticApiBaseUrl(mAppContext)).buildUpon();
        builder.appendEncodedPath("labels");
        addGeneralParams(builder);
        return builder.build().toString();
    }

    private String getPopularResourceUrl() {
        Uri.Builder builder = Uri.parse(getServerStaticApiBaseUrl(mAppContext)).buildUpon();
        // requestPopularResourceData appends material_type to this string with "&", which relies
        // on addGeneralParams having already opened the query.
        builder.appendEncodedPath("recommend_labels");
        addGeneralParams(builder);
        return builder.build().toString();
    }

    public String getUserReturnMessagesUrl() {
        Uri.Builder builder = Uri.parse(getServerStaticApiBaseUrl(mAppContext)).buildUpon();
        builder.appendEncodedPath("user_return_messages");
        addGeneralParams(builder);
        return builder.build().toString();
    }

    public String getRecommendFeedsUrl() {
        Uri.Builder builder = Uri.parse(getServerStaticApiBaseUrl(mAppContext)).buildUpon();
        builder.appendEncodedPath("home_page_recommend");
        addGeneralParams(builder);
        return builder.build().toString();
    }


    private String getStickerSearchUrl() {
        // The three keyword-search URLs end with the general params so that callers can append
        // "&label=" directly; all three use the dynamic base.
        Uri.Builder builder = Uri.parse(getServerApiBaseUrl(mAppContext)).buildUpon();
        builder.appendEncodedPath("sticker_items");
        addGeneralParams(builder);
        return builder.build().toString();
    }

    private String getBackgroundSearchUrl() {
        Uri.Builder builder = Uri.parse(getServerApiBaseUrl(mAppContext)).buildUpon();
        builder.appendEncodedPath("background_items");
        addGeneralParams(builder);
        return builder.build().toString();
    }

    private String getPosterSearchUrl() {
        Uri.Builder builder = Uri.parse(getServerApiBaseUrl(mAppContext)).buildUpon();
        builder.appendEncodedPath("posters_search");
        addGeneralParams(builder);
        return builder.build().toString();
    }

    private String getImageSearchUrl(String query, String next, String imageType) {
        Uri.Builder builder = Uri.parse(getServerApiBaseUrl(mAppContext)).buildUpon();
        builder.appendEncodedPath("image_search");
        // Search parameters go in before the general ones; appendQueryParameter encodes query, so
        // callers pass raw text, and next is sent as the offset value.
        addImageSearchGeneralParams(builder, query, next, imageType);
        addGeneralParams(builder);
        return builder.build().toString();
    }

    private void addImageSearchGeneralParams(Uri.Builder builder, String query, String next, String imageType) {
        builder.appendQueryParameter("keyword", query)
                .appendQueryParameter("offset", next)
                .appendQueryParameter("platform", imageType);
    }

    private String getFilterUrl() {
        Uri.Builder builder = Uri.parse(getServerStaticApiBaseUrl(mAppContext)).buildUpon();
        builder.appendEncodedPath("filters");
        addGeneralParams(builder);
        builder.appendQueryParameter("filters_version", "3");
        return builder.build().toString();
    }

    private String getFrameUrl() {
        Uri.Builder builder = Uri.parse(getServerStaticApiBaseUrl(mAppContext)).buildUpon();
        builder.appendEncodedPath("frames");
        addGeneralParams(builder);
        return builder.build().toString();
    }

    private String getTreeUrl(String name) {
        Uri.Builder builder = Uri.parse(getServerStaticApiBaseUrl(mAppContext)).buildUpon();
        // Generic static catalog URL for trees that need no version parameter. name is appended
        // encoded, so any slashes in it become path levels.
        builder.appendEncodedPath(name);
        addGeneralParams(builder);
        return builder.build().toString();
    }

    private String getTemplateDetailsUrl(String guid) {
        Uri.Builder builder = Uri.parse(getServerApiBaseUrl(mAppContext)).buildUpon();
        // guid goes through appendPath and is encoded as one segment under templates.
        builder.appendEncodedPath("templates").appendPath(guid);
        addGeneralParams(builder);
        return builder.build().toString();
    }

    @Override
    protected void getRequest(String url, DisposeDataListener downloadListener) {
        // Every GET here, including the keyword searches, goes through getRequestForEdit with the
        // listener wrapped in a DisposeDataHandle.
        OkHttpClientManager.getInstance().getRequestForEdit(CommonRequest.createGetRequest(url),
                new DisposeDataHandle(downloadListener));
    }

    @Override
    protected void postRequest(String url, RequestParams params, DisposeDataListener listener) {
        // Form POSTs come from CommonRequest.createPostRequest. requestSendEmail builds a JSON
        // body instead and calls postRequestForEdit itself.
        OkHttpClientManager.getInstance().postRequestForEdit(CommonRequest.createPostRequest(url, params),
                new DisposeDataHandle(listener));
    }

    public void downloadFile(String api, RequestParams params, String outputFile, DisposeDataListener downloadListener) {
        // The only entry point that forwards caller-supplied params; every other download in this
        // class passes null.
        downloadRequest(api, params, downloadListener, outputFile);
    }


    // 对于下载链接本身就是获取内容的请求，直接请求Get请求
    private void downloadRequest(String url, RequestParams params, DisposeDataListener downloadListener, String outputFile) {
        // The output path travels inside the DisposeDataHandle together with the listener, and the
        // request itself is a GET built from url and params.
        OkHttpClientManager.getInstance().downloadFile(CommonRequest.createGetRequest(url, params),
                new DisposeDataHandle(downloadListener, outputFile));
    }

    public void downloadBannerIndex(String outputFile, DisposeDataListener listener) {
        downloadRequest(getBannerIndexUrl(), null, listener, outputFile);
    }

    public void downloadWatermarkIndex(String outputFile, String id, DisposeDataListener listener) {
        downloadRequest(getWatermarkIndexUrl(id), null, listener, outputFile);
    }

    public void downloadTagsIndex(String outputFile, DisposeDataListener listener) {
        downloadRequest(getTagsIndexUrl(), null, listener, outputFile);
    }

    public void downloadPushIndex(String outputFile, DisposeDataListener listener) {
        String url = getPushIndexUrl();
        // The URL is logged before sending so that the chosen host (CDN or test) shows up in the
        // logs.
        gDebug.d("==> request push info url:" + url);
        downloadRequest(url, null, listener, outputFile);
    }

    public void downloadPopularMaterialsIndex(String outputFile, DisposeDataListener listener) {
        downloadRequest(getPopularMaterialsIndexUrl(), null, listener, outputFile);
    }

    public void downloadBackdropCategories(String outputFile, DisposeDataListener listener) {
        downloadRequest(getCutBackdropCategories(), null, listener, outputFile);
    }

    public void downloadBackdropCategoryItem(String outputFile, String categoryPath, DisposeDataListener listener) {
        downloadRequest(getCutBackdropCategoryItem(categoryPath), null, listener, outputFile);
    }

    public void downloadBackgroundTree(String outputFile, DisposeDataListener listener) {
        downloadRequest(getBackgroundTreeUrl(), null, listener, outputFile);
    }

    public void downloadBackgroundItem(String baseUrl, String outputFile, String path, DisposeDownloadListener listener) {
        // Background packages land in the temp dir as outputFile plus ".zip". Backdrops below use
        // ".png" in the same dir, so a background and a backdrop with the same outputFile do not
        // collide.
        downloadRequest(getItemUrl(baseUrl, path), null, listener, new File(PathHelper.getSourceTempDir(), outputFile + ".zip").getAbsolutePath());
    }

    public void downloadBackdropItem(String baseUrl, String outputFile, String path, DisposeDownloadListener listener) {
        downloadRequest(getItemUrl(baseUrl, path), null, listener, new File(PathHelper.getSourceTempDir(), outputFile + ".png").getAbsolutePath());
    }

    public void downloadFontTree(String outputFile, DisposeDataListener listener) {
        downloadRequest(getFontTreeUrl(), null, listener, outputFile);
    }

    public void downloadFontItem(String baseUrl, String outputFile, String path, DisposeDownloadListener listener) {
        // Fonts and layouts are written straight into the source dir for their asset type, under
        // outputFile unchanged, with no extension added.
        downloadRequest(getItemUrl(baseUrl, path), null, listener, new File(PathHelper.getSourceDir(AssetsDirDataType.FONT), outputFile).getAbsolutePath());
    }

    public void downloadAllLayoutTree(String outputFile, DisposeDataListener listener) {
        downloadRequest(getAllLayoutTreeUrl(), null, listener, outputFile);
    }

    public void downloadLayoutItem(String baseUrl, String outputFile, String path, DisposeDownloadListener listener) {
        downloadRequest(getItemUrl(baseUrl, path), null, listener, new File(PathHelper.getSourceDir(AssetsDirDataType.LAYOUT), outputFile).getAbsolutePath());
    }

    public void downloadPosterTree(String outputFile, DisposeDataListener listener) {
        downloadRequest(getPosterTreeUrl(), null, listener, outputFile);
    }

    public void downloadPosterItem(String baseUrl, String outputFile, String path, DisposeDownloadListener listener) {
        // Posters, stickers and watermarks share the temp dir and the ".zip" suffix with
        // backgrounds, so the same outputFile across these types points to one file.
        downloadRequest(getItemUrl(baseUrl, path), null, listener, new File(PathHelper.getSourceTempDir(), outputFile + ".zip").getAbsolutePath());
    }

    public void downloadStickerTree(String outputFile, DisposeDataListener listener) {
        downloadRequest(getStickerTreeUrl(), null, listener, outputFile);
    }

    public void downloadStickerItem(String baseUrl, String outputFile, String path, DisposeDownloadListener listener) {
        downloadRequest(getItemUrl(baseUrl, path), null, listener, new File(PathHelper.getSourceTempDir(), outputFile + ".zip").getAbsolutePath());
    }

    public void downloadWatermarkItem(String baseUrl, String outputFile, String path, DisposeDownloadListener listener) {
        downloadRequest(getItemUrl(baseUrl, path), null, listener, new File(PathHelper.getSourceTempDir(), outputFile + ".zip").getAbsolutePath());
    }

    public void downloadLabelData(String outputFile, DisposeDataListener listener) {
        downloadRequest(getLabelUrl(), null, listener, outputFile);
    }

    public void downloadUserReturnMessageTree(String outputFile, DisposeDataListener listener) {
        downloadRequest(getUserReturnMessagesUrl(), null, listener, outputFile);
    }

    public void downloadRecommendFeeds(String outputFile, DisposeDataListener listener) {
        downloadRequest(getRecommendFeedsUrl(), null, listener, outputFile);
    }

    public void requestPopularResourceData(String materialType, DisposeDataListener listener) {
        String url = getPopularResourceUrl() + "&material_type=" + materialType;
        getRequest(url, listener);
    }

    public void requestStickerByKeyword(String query, Consumer<Result<SearchResult<StickerItem>>> resultListener) {
        // The label is escaped with Uri.encode before being joined, so "red car" is sent as
        // "red%20car".
        String url = getStickerSearchUrl() + "&label=" + Uri.encode(query);
        getRequest(url, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // The Gson parse runs inside Result.from, and its outcome is passed to
                // resultListener without further checks.
                Result<SearchResult<StickerItem>> result = Result.from(() -> {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic argument StickerItem at
                    // runtime; a plain SearchResult.class would lose it.
                    Type type = new TypeToken<SearchResult<StickerItem>>() {
                    }.getType();
                    return gson.fromJson(String.valueOf(responseObj), type);
                });
                resultListener.accept(result);
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Transport failures reach the caller as a failure Result holding the text of
                // reasonObj.
                resultListener.accept(Result.failure(String.valueOf(reasonObj)));
            }
        });
    }

    public void requestBackgroundByKeyword(String query, Consumer<Result<SearchResult<BackgroundItem>>> resultListener) {
        // Same flow as the sticker search, with BackgroundItem as the element type.
        String url = getBackgroundSearchUrl() + "&label=" + Uri.encode(query);
        getRequest(url, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                Result<SearchResult<BackgroundItem>> result = Result.from(() -> {
                    Gson gson = new Gson();
                    Type type = new TypeToken<SearchResult<BackgroundItem>>() {
                    }.getType();
                    return gson.fromJson(String.valueOf(responseObj), type);
                });
                resultListener.accept(result);
            }

            @Override
            public void onFailure(Object reasonObj) {
                resultListener.accept(Result.failure(String.valueOf(reasonObj)));
            }
        });
    }

    /**
     * Parses the response by hand. Each item is built by PosterParseUtils.parsePoster with the
     * response's base_url, and the recommended posters come from PosterDataUtil rather than from
     * the server.
     */
    public void requestPosterByKeyword(String query, Consumer<Result<SearchResult<PosterItem>>> resultListener) {
        String url = getPosterSearchUrl() + "&label=" + Uri.encode(query);
        getRequest(url, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                JSONObject json = null;
                try {
                    // A body that is not a JSON object ends the request with a failure Result
                    // carrying the exception text.
                    json = new JSONObject(responseObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    resultListener.accept(Result.failure(String.valueOf(e)));
                    return;
                }
                // optString does not throw when base_url is absent, so a missing key lets parsing
                // continue.
                String baseUrl = json.optString("base_url");
                JSONArray array = json.optJSONArray("items");
                // When the response has no "items" array, resultListener gets a failure result and
                // the method returns here.
                if (array == null) {
                    resultListener.accept(Result.failure("no items in response"));
                    return;
                }
                List<PosterItem> items = new ArrayList<>();
                // Items keep the server's order; an empty items array yields a success with no
                // search items.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject itemJson = null;
                    try {
                        itemJson = array.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PosterItem item = PosterParseUtils.parsePoster(baseUrl, itemJson.toString(), false);
                    items.add(item);
                }

                SearchResult resultList = new SearchResult();
                resultList.setSearchItems(items);
                // Search items are the server's posters, while recommended items are filled
                // locally from PosterDataUtil whatever the keyword.
                SearchResult<PosterItem> result = new SearchResult();
                result.setSearchItems(items);
                result.setRecommendItems(PosterDataUtil.getInstance().getRecommendedPosterItemList());
                resultListener.accept(Result.success(result));
            }

            @Override
            public void onFailure(Object reasonObj) {
                resultListener.accept(Result.failure(String.valueOf(reasonObj)));
            }
        });
    }

    /**
     * next and imageType reach the server as the offset and platform query parameters.
     */
    public void requestImageByKeyword(String query, String next, String imageType, Consumer<Result<SearchResult<ImageSearchData>>> resultListener) {
        String url = getImageSearchUrl(query, next, imageType);
        getRequest(url, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                List<ImageSearchData> items = new ArrayList<>();
                try {
                    // The whole body is parsed as one ImageSearchData, so items holds exactly one
                    // element whenever parsing succeeds.
                    items.add(ImageSearchDataParseUtil.parse(responseObj.toString()));
                } catch (JSONException e) {
                    resultListener.accept(Result.failure(String.valueOf(e)));
                    return;
                }

                SearchResult resultList = new SearchResult();
                resultList.setSearchItems(items);
                SearchResult<ImageSearchData> result = new SearchResult();
                result.setSearchItems(items);
                // The same one-element list is set as both the search items and the recommended
                // items.
                result.setRecommendItems(items);
                resultListener.accept(Result.success(result));
            }

            @Override
            public void onFailure(Object reasonObj) {
                resultListener.accept(Result.failure(String.valueOf(reasonObj)));
            }
        });
    }

    /**
     * The caller can cancel the returned OkHttp Call; the response goes unparsed to callback.
     */
    public Call requestFilters(Callback callback) {
        String url = getFilterUrl();
        return OkHttpClientManager.getInstance().call(url, callback);
    }

    public Call requestFrames(Callback callback) {
        String url = getFrameUrl();
        return OkHttpClientManager.getInstance().call(url, callback);
    }

    /**
     * Frame, graffiti, neon and magic-background packages all resolve their file through
     * PathHelper.getFrameZipFile, so one name maps to one file whichever of these methods
     * downloads it.
     */
    public void downloadFrameItem(String baseUrl, String name, String path, DisposeDownloadListener listener) {
        downloadRequest(getItemUrl(baseUrl, path), null, listener, PathHelper.getFrameZipFile(name).getAbsolutePath());
    }

    public void downloadGraffitiItem(String baseUrl, String name, String path, DisposeDownloadListener listener) {
        downloadRequest(getItemUrl(baseUrl, path), null, listener, PathHelper.getFrameZipFile(name).getAbsolutePath());
    }

    public void downloadAIFilterTree(String outputFile, DisposeDataListener listener) {
        // AI filter URLs come from AIRequestApisUrl and are used as given, without
        // addGeneralParams.
        downloadRequest(AIRequestApisUrl.getAIFilterStyleUrl(), null, listener, outputFile);
    }

    public void downloadAIFilterCategoryRequest(String outputFile, DisposeDataListener listener) {
        downloadRequest(AIRequestApisUrl.getAIFilterCategoryUrl(), null, listener, outputFile);
    }

    public void downloadLightFxRequest(String baseUrl, String path, String outputFile, DisposeDownloadListener listener) {
        // Light-fx items go to the LIGHT_FX source dir under outputFile unchanged, matching the
        // double-exposure layout further down.
        downloadRequest(getItemUrl(baseUrl, path), null, listener,
                new File(PathHelper.getSourceDir(AssetsDirDataType.LIGHT_FX), outputFile).getAbsolutePath());
    }

    public void downloadNeonRequest(String baseUrl, String path, String outputFile, DisposeDownloadListener listener) {
        downloadRequest(getItemUrl(baseUrl, path), null, listener, PathHelper.getFrameZipFile(outputFile).getAbsolutePath());
    }

    public void downloadMagicBgRequest(String baseUrl, String path, String outputFile, DisposeDownloadListener listener) {
        downloadRequest(getItemUrl(baseUrl, path), null, listener, PathHelper.getFrameZipFile(outputFile).getAbsolutePath());
    }

    /**
     * This overload treats baseUrl as the full download URL; the one below joins baseUrl and path
     * through getItemUrl. Both write into the source dir for assetsDirDataType under outputFile.
     */
    public void downloadAIModelRequest(String baseUrl, String outputFile, AssetsDirDataType assetsDirDataType, DisposeDownloadListener listener) {
        downloadRequest(baseUrl, null, listener, new File(PathHelper.getSourceDir(assetsDirDataType), outputFile).getAbsolutePath());
    }

    public void downloadAIModelRequest(String baseUrl, String outputFile, String path, AssetsDirDataType assetsDirDataType, DisposeDownloadListener listener) {
        downloadRequest(getItemUrl(baseUrl, path), null, listener, new File(PathHelper.getSourceDir(assetsDirDataType), outputFile).getAbsolutePath());
    }

    public void downloadDoubleExposeRequest(String baseUrl, String path, String outputFile, DisposeDownloadListener listener) {
        downloadRequest(getItemUrl(baseUrl, path), null, listener,
                new File(PathHelper.getSourceDir(AssetsDirDataType.DOUBLE_EXPOSE_IMAGE), outputFile).getAbsolutePath());
    }

    /**
     * Same file layout as the second downloadAIModelRequest overload, with the asset dir chosen by
     * the caller.
     */
    public void downloadVideoRequest(String baseUrl, String outputFile, String path, AssetsDirDataType assetsDirDataType, DisposeDownloadListener listener) {
        downloadRequest(getItemUrl(baseUrl, path), null, listener,
                new File(PathHelper.getSourceDir(assetsDirDataType), outputFile).getAbsolutePath());
    }

    public void downloadExploreTree(String outputFile, DisposeDataListener listener) {
        // Explore, light-fx, neon, magic-background, template-list and double-exposure trees all
        // use getTreeUrl, so they share the static base and general params with no version
        // parameter.
        downloadRequest(getTreeUrl("explore"), null, listener, outputFile);
    }

    public void downloadExploreRecommendFeeds(String outputFile, DisposeDataListener listener) {
        downloadRequest(getTreeUrl("explore_recommend_feeds"), null, listener, outputFile);
    }

    public void downloadFiltersTree(String outputFile, DisposeDataListener listener) {
        // Downloads to a file the same URL that requestFilters fetches through a Call.
        downloadRequest(getFilterUrl(), null, listener, outputFile);
    }

    public void downloadLightFxTree(String outputFile, DisposeDataListener listener) {
        downloadRequest(getTreeUrl("light_fx"), null, listener, outputFile);
    }

    public void downloadNeonTree(String outputFile, DisposeDataListener listener) {
        downloadRequest(getTreeUrl("neons"), null, listener, outputFile);
    }

    public void downloadMagicBgTree(String outputFile, DisposeDataListener listener) {
        downloadRequest(getTreeUrl("magic_backgrounds"), null, listener, outputFile);
    }

    public void downloadTemplateListTree(String outputFile, DisposeDataListener listener) {
        downloadRequest(getTreeUrl("templates"), null, listener, outputFile);
    }

    public void downloadDoubleExposeTree(String outputFile, DisposeDataListener listener) {
        downloadRequest(getTreeUrl("double_exposes"), null, listener, outputFile);
    }

    /**
     * The Call is returned so that a newer request can cancel this one.
     */
    public Call requestTemplateDetails(String guid, Callback callback) {
        return OkHttpClientManager.getInstance().call(getTemplateDetailsUrl(guid), callback);
    }

    /**
     * The template's package is fetched from its full URL into the temp dir as guid plus ".zip".
     */
    public void downloadTemplateItem(String url, String guid, DisposeDownloadListener listener) {
        downloadRequest(url, null, listener, new File(PathHelper.getSourceTempDir(), guid + ".zip").getAbsolutePath());
    }

    public void downloadFaceSwapTree(String outputFile, DisposeDataListener listener) {
        // The face-swap tree URL comes from AIRequestApisUrl and is logged before the download
        // starts.
        String url = AIRequestApisUrl.getFaceShowMainUrl();
        gDebug.d("downloadFaceSwap Url:" + url);
        downloadRequest(url, null, listener, outputFile);
    }

    public Call requestSendEmail(String email, DisposeDataListener listener) {
        // Built on AccountRequestApisUrl's base rather than the three selectors above. General
        // params go in the query, while email and package_name travel in the JSON body, so
        // package_name is sent twice.
        Uri.Builder builder = Uri.parse(AccountRequestApisUrl.getServerApiBaseUrl(mAppContext)).buildUpon();
        builder.appendEncodedPath("email")
                .appendEncodedPath("send_share_link");
        addGeneralParams(builder);

        RequestParams params = new RequestParams();
        params.put("email", email);
        params.put("package_name", PCUtils.getPackageName());
        // The value from postRequestForEdit is returned as the Call, so the caller can cancel the
        // send.
        return OkHttpClientManager.getInstance().postRequestForEdit(
                CommonRequest.createPostRequestUsingJson(builder.build().toString(), params),
                new DisposeDataHandle(listener));
    }

    /**
     * Shared query suffix for catalog, search, template and email URLs. Each value goes through
     * appendQueryParameter and is therefore percent-encoded. include_unpublished is "true" or
     * "false" from ConfigHost.
     */
    private void addGeneralParams(Uri.Builder builder) {
        // region and language pass through StringUtils.nonNullString before being appended, while
        // country is taken from the locale as is.
        builder.appendQueryParameter("region", StringUtils.nonNullString(PCUtils.getRegion(mAppContext)))
                .appendQueryParameter("country", CustomLocaleUtils.getLocale().getCountry())
                .appendQueryParameter("language", StringUtils.nonNullString(CustomLocaleUtils.getLocale().getLanguage()))
                .appendQueryParameter("include_unpublished", String.valueOf(ConfigHost.isIncludeUnpublishedEnabled(mAppContext)))
                .appendQueryParameter("package_name", PCUtils.getPackageName())
                .appendQueryParameter("app_version_code", String.valueOf(PCUtils.getVersionCode()))
                .appendQueryParameter("material_data_version", MATERIAL_DATA_VERSION);
    }
}
