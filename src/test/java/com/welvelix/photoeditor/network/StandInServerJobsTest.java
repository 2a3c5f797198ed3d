/*
 * Robolectric tests that drive the app's own list downloads, store and neon packages, template
 * requests, licence client and AI requests against one StandInServer, then check what the app
 * produced and which requests the server logged. Each test starts asynchronous work and then
 * blocks in await, which sleeps and drains the main looper until a condition over files on disk or
 * a one-slot result array holds. The helpers callback and listener write whatever a callback
 * receives into slot 0 of such an array so that await can poll it. StandInServer.requests() is
 * read as a collection of strings beginning with the method and path, such as "GET /files/...".
 */
package com.welvelix.photoeditor.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmerix.editor.main.ui.MainActivity;

import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.lib_network.okhttp.listener.DisposeDownloadListener;
import com.welvelix.license.business.exception.LicenseException;
import com.welvelix.license.business.license.PurchaseApi;
import com.welvelix.license.business.model.QueryLicenseParam;
import com.welvelix.license.business.model.SkuType;
import com.welvelix.license.business.model.VerifyPurchaseParam;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.listeners.RequestProcessCallback;
import com.welvelix.photoeditor.ai.request.cutout.CutoutRequestParameters;
import com.welvelix.photoeditor.ai.request.enhance.EnhanceRequestParameters;
import com.welvelix.photoeditor.ai.request.remove.DetectRequestParameters;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.components.cutout.data.CutoutModelType;
import com.welvelix.photoeditor.components.cutout.server.NetworkHelper;
import com.welvelix.photoeditor.components.effects.doubleexpose.utils.DoubleExposeDataParseUtil;
import com.welvelix.photoeditor.components.effects.lightfx.utils.LightFxDataParseUtil;
import com.welvelix.photoeditor.components.effects.magicBg.utils.MagicBgDataParseUtil;
import com.welvelix.photoeditor.components.effects.neon.data.NeonInfo;
import com.welvelix.photoeditor.components.effects.neon.utils.NeonDataParseUtil;
import com.welvelix.photoeditor.main.business.resourcedownload.DownloadManager;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.BannerResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.DoubleExposeResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.LayoutResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.LightFxResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.MagicBgResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.NeonResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.PosterResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.RecommendFeedsResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.StickerResource;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.model.recommend.RecommendFeedModel;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;
import com.welvelix.photoeditor.main.ui.view.homebanner.BannerData;
import com.welvelix.photoeditor.main.ui.view.homebanner.BannerType;
import com.welvelix.photoeditor.main.utils.DataHelper;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.ParseRecommendUtils;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.ZipUtils;
import com.welvelix.photoeditor.common.network.requestcenter.AIRequestCenter;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.template.TemplateJsonParser;
import com.welvelix.photoeditor.template.model.details.BackgroundItemData;
import com.welvelix.photoeditor.template.model.details.TemplateDetailItem;
import com.welvelix.photoeditor.template.model.details.TemplateItemType;
import com.welvelix.photoeditor.template.model.list.TemplateListItemData;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import standin.StandInServer;

/**
 * The app's own request classes, pointed at the stand-in server by its setting, fetch the home
 * screen's online lists, a store package, the edit tools' lists, a template and an AI result from
 * it; the licence client is refused a purchase the server never saw.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StandInServerJobsTest {
    /**
     * Base URL returned by start(0), kept for the enhance test, which requires the result URL to
     * begin with it plus "/results/".
     */
    private static String sBaseUrl;
    /**
     * Set again before every test from the Robolectric application.
     */
    private Context mContext;

    /**
     * One server for the class, started before the app exists: the app keeps the hosts it first
     * built (the AI uploads' storage among them) for the whole process.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        sBaseUrl = StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after the whole class. The request checks in the tests only test that a
        // request is present, never how many were made.
        StandInServer.stop();
    }

    @Before
    public void setUp() {
        // The class enables lazy application loading, so the application is first requested here,
        // after startServer has already run.
        mContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void homeScreenListsComeFromTheServer() throws Exception {
        // Each downloadResource call finishes in the background, so completion is detected below
        // by the server tree files appearing on disk.
        new PosterResource().downloadResource();
        new BannerResource().downloadResource();
        new RecommendFeedsResource().downloadResource();
        File banners = PathHelper.getSourceServerTree(AssetsDirDataType.BANNER);
        File feeds = PathHelper.getSourceServerTree(AssetsDirDataType.RECOMMEND_FEEDS);
        File posters = PathHelper.getSourceServerTree(AssetsDirDataType.POSTER);
        // One condition covers all three files, so the order in which the downloads finish does
        // not matter.
        await(() -> banners.exists() && feeds.exists() && posters.exists());

        // The first banner must be a sticker banner whose resource info, parsed with the given
        // base URL, yields the sticker group with guid s1.
        BannerData banner = DataHelper.parseBannerData(FileHelper.readFileAsStr(banners), true).get(0);
        assertEquals(BannerType.STICKER, banner.getResourceType());
        assertEquals("s1", DataHelper.parseStickerItemGroupData(banner.getBaseUrl(), banner.getResourceInfo(), false).getGuid());

        // Holds the callback's result; null means the callback has not run yet, which is what
        // await polls for.
        Object[] parsed = new Object[1];
        ParseRecommendUtils.parseRecommendResourceByTags(list -> parsed[0] = list);
        await(() -> parsed[0] != null);
        @SuppressWarnings("unchecked")
        RecommendFeedModel posterGroup = ((List<RecommendFeedModel>) parsed[0]).get(1);
        assertEquals("p1", posterGroup.getList().get(0).getGuid());
        // The recommend parse must have issued a GET to the home page recommend endpoint with a
        // query string.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("GET /collage/api/v2/home_page_recommend?")));
    }

    /**
     * At a later start the app syncs its lists from the server, and the home screen shows the
     * server's recommend feeds as rows under their titles (a tall screen, so that all rows show).
     */
    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void homeScreenShowsTheServersRecommendRows() throws Exception {
        // Stands for a later start: the accept-policy page is recorded as already shown before the
        // activity is built.
        ConfigHost.setHasShownAcceptPolicyPage(mContext, true);
        // setup() takes the activity through create, start and resume, so the home screen is laid
        // out and starts its sync.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = home.getWindow().getDecorView();
        // Both titles must be visible TextViews somewhere under the decor view. A title that
        // exists but is hidden does not count.
        await(() -> shows(screen, "Popular") && shows(screen, "Templates"));
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("GET /collage/api/v2/explore_recommend_feeds?")));
    }

    @Test
    public void storeStickerPackageComesFromTheServer() throws Exception {
        // The sticker list is fetched first, so that there is a group with a server path to
        // download.
        new StickerResource().downloadResource();
        File stickers = PathHelper.getSourceServerTree(AssetsDirDataType.STICKER);
        await(stickers::exists);
        StickerItemGroup group = DataHelper.parseStickerItemGroupDataList(FileHelper.readFileAsStr(stickers), false).get(0);

        // The listener ignores every callback. Completion is observed through the group's download
        // state instead.
        DownloadManager.getInstance().downloadStickerResource(mContext, group, 0, new OnResourceDownloadListener() {
            @Override
            public void onDownloadProgress(String serverPath, int percent) {
            }

            @Override
            public void onResourceDownloadStart(String serverPath) {
            }

            @Override
            public void onResourceDownloadFailed() {
            }

            @Override
            public void onResourceUnzipComplete(boolean isSuccess) {
            }
        });
        // A download that never reaches DOWNLOADED makes await fail after its limit.
        await(() -> group.getDownloadState() == DownloadState.DOWNLOADED);
        // Downloaded stickers land in a folder named by the group's guid under the sticker source
        // directory. The group's first child path must be a non-empty file there.
        File folder = new File(PathHelper.getSourceDir(AssetsDirDataType.STICKER), group.getGuid());
        assertTrue(new File(folder, group.getStickerChildPaths().get(0)).length() > 0);
        // An exact request line: the package came from /files/ followed by the group's path.
        assertTrue(StandInServer.requests().contains("GET /files/" + group.getPath()));
    }

    @Test
    public void editToolListsAndANeonPackageComeFromTheServer() throws Exception {
        new LightFxResource().downloadResource();
        new MagicBgResource().downloadResource();
        new DoubleExposeResource().downloadResource();
        new LayoutResource().downloadResource();
        // Five lists are requested together and awaited together below.
        new NeonResource().downloadResource();
        File lightFx = PathHelper.getSourceServerTree(AssetsDirDataType.LIGHT_FX);
        File magicBg = PathHelper.getSourceServerTree(AssetsDirDataType.MAGIC_BG);
        File doubleExpose = PathHelper.getSourceServerTree(AssetsDirDataType.DOUBLE_EXPOSE_IMAGE);
        // The layout tree file is named by the lowercased enum name: ALL_LAYOUTS becomes
        // "all_layouts".
        File layouts = PathHelper.getSourceServerTree(AssetsDirDataType.LAYOUT, LayoutType.ALL_LAYOUTS.name().toLowerCase());
        File neons = PathHelper.getSourceServerTree(AssetsDirDataType.NEON);
        await(() -> lightFx.exists() && magicBg.exists() && doubleExpose.exists() && layouts.exists() && neons.exists());

        // Each parser's first category, and that category's first item, carries the id the server
        // returns for that tool.
        assertEquals("lf1", LightFxDataParseUtil.parseNeonCategoriesData(FileHelper.readFileAsStr(lightFx)).get(0)
                .getLightFxInfoList().get(0).getLightFxId());
        assertEquals("magic_bg1", MagicBgDataParseUtil.getRemoteMagicBgCategories(FileHelper.readFileAsStr(magicBg)).get(0)
                .getItemInfoList().get(0).getGuid());
        assertEquals("de1", DoubleExposeDataParseUtil.startParseRemoteTree(FileHelper.readFileAsStr(doubleExpose)).get(0)
                .getDoubleExposeImageId());
        // The second layout item, not the first, is expected to have type "slant".
        assertEquals("slant", DataHelper.parseLayoutDataItemList(FileHelper.readFileAsStr(layouts), false).get(1).getLayoutType());

        NeonInfo neon = NeonDataParseUtil.getRemoteNeonCategories(FileHelper.readFileAsStr(neons)).get(0).getNeonInfoList().get(0);
        // Starts false and is set from onResourceUnzipComplete. A failed unzip also reports false,
        // so await keeps waiting and then fails.
        boolean[] unzipped = new boolean[1];
        DownloadManager.getInstance().downloadNeonFile(mContext, neon, 0, new OnResourceDownloadListener() {
            @Override
            public void onDownloadProgress(String serverPath, int percent) {
            }

            @Override
            public void onResourceDownloadStart(String serverPath) {
            }

            @Override
            public void onResourceDownloadFailed() {
            }

            @Override
            public void onResourceUnzipComplete(boolean isSuccess) {
                unzipped[0] = isSuccess;
            }
        });
        await(() -> unzipped[0]);
        // The unzipped neon folder must contain a non-empty fg.png.
        assertTrue(new File(PathHelper.getNeonUnzipFile(neon.getGuid()), "fg.png").length() > 0);
    }

    @Test
    public void templateListDetailsAndPackageComeFromTheServer() throws Exception {
        EditRequestCenter center = EditRequestCenter.getInstance();
        // The template list tree is written to this file in the cache directory and parsed from it
        // after the download succeeds.
        File list = new File(mContext.getCacheDir(), "templates.json");
        Object[] listed = new Object[1];
        // listener stores the success object in listed[0]. A failure fails the test instead.
        center.downloadTemplateListTree(list.getPath(), listener(listed));
        await(() -> listed[0] != null);
        TemplateListItemData template = TemplateJsonParser.parseTemplateListJson(FileHelper.readFileAsStr(list))
                .getData().getList().get(0);

        String[] details = new String[1];
        // A plain OkHttp callback. On failure it stores "" so that await stops at once instead of
        // waiting out its limit.
        center.requestTemplateDetails(template.getGuid(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                details[0] = "";
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as a string, which is then parsed as template details.
                details[0] = response.body().string();
            }
        });
        await(() -> details[0] != null);
        List<TemplateDetailItem> items = TemplateJsonParser.parseTemplateDetailJson(details[0]).getData().getList();
        // The first detail item must be a background. Its path inside the zip is checked after
        // unzipping below.
        assertEquals(TemplateItemType.BACKGROUND, items.get(0).getSourceType());
        String background = ((BackgroundItemData) items.get(0).getData()).getInZipPath();

        Object[] zip = new Object[1];
        // The success object of this download is the zip file itself; it is cast to File and
        // unzipped by the test.
        center.downloadTemplateItem(template.getZipPackageUrl(), template.getGuid(), listener(zip));
        await(() -> zip[0] != null);
        // Unzips into files/template/<guid> under the app's files directory.
        File folder = new File(mContext.getFilesDir(), "template/" + template.getGuid());
        ZipUtils.UnZipFolder(((File) zip[0]).getPath(), folder.getPath());
        assertTrue(new File(folder, background).length() > 0);
        // The package URL must resolve to /files/templates/<guid>.zip on the server.
        assertTrue(StandInServer.requests().contains("GET /files/templates/" + template.getGuid() + ".zip"));
    }

    @Test
    public void licenceServerRefusesAPurchaseItDidNotSee() throws Exception {
        PurchaseApi api = PurchaseApi.getInstance(mContext);
        // verify must throw a LicenseException carrying error code 400101. Returning normally
        // fails the test.
        try {
            api.verify(VerifyPurchaseParam.newBuilder().packageName(mContext.getPackageName()).skuId("pro_yearly")
                    .purchaseToken("token").licenseType(SkuType.SUBS).build());
            fail("an unseen purchase was verified");
        } catch (LicenseException e) {
            assertEquals(400101, e.getErrorCode());
        }
        // A query for the same unseen token must return null rather than a licence.
        assertNull(api.query(QueryLicenseParam.newBuilder().packageName(mContext.getPackageName()).skuGroup("pro")
                .purchaseToken("token").build()));
        // The refused verify still reached the server as a POST.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /license/api/purchase/verify")));
    }

    @Test
    public void enhanceAndADetectAtOnceEachGetTheirOwnResult() throws Exception {
        File photo = new File(mContext.getCacheDir(), "photo.png");
        // An 8×4 image with every pixel zero. The enhance result's width is later compared with 8.
        ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", photo);
        Object[] detected = new Object[1];
        Object[] outcome = new Object[1];
        // Both tasks are polled after the enhance starts: the detect must still be read as one.
        AIRequestCenter.getInstance().startRequest(new DetectRequestParameters("detect", photo.getPath(), "0.5"),
                callback(detected));
        // The enhance starts only after the detect upload has reached the server, so both tasks
        // are in flight at the same time.
        await(() -> StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /ai/api/detect/async?")));
        AIRequestCenter.getInstance().startRequest(new EnhanceRequestParameters("enhance", photo.getPath(), "2"),
                callback(outcome));
        // Both callbacks must fire. A failure or cancel also fills the slot, and then the
        // ResultInfo casts below fail.
        await(() -> outcome[0] != null && detected[0] != null);
        ResultInfo result = (ResultInfo) outcome[0];
        assertTrue(result.getResultUrl().startsWith(sBaseUrl + "/results/"));
        // The result bitmap keeps the input width of 8.
        assertEquals(8, result.getResultBitmap().getWidth());
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /ai/api/enhance/async?")));
        // The detect's own result, not the enhance's, must hold exactly one detection.
        assertEquals(1, ((ResultInfo) detected[0]).getResultDetects().size());
    }

    /**
     * The cutout screen's request for a drawn subject on a plain backdrop: the mask it downloads
     * keeps the subject and leaves the backdrop transparent.
     */
    @Test
    public void cutoutMaskLeavesThePlainBackdropTransparent() throws Exception {
        // Worked layout: columns 2 to 5 are dark 0x202020 and columns 0, 1, 6 and 7 are light
        // 0xF0F0F0, in every one of the 4 rows.
        BufferedImage drawn = new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 8; x++) {
                drawn.setRGB(x, y, x >= 2 && x < 6 ? 0x202020 : 0xF0F0F0);
            }
        }
        File photo = new File(mContext.getCacheDir(), "subject.png");
        ImageIO.write(drawn, "png", photo);
        Object[] outcome = new Object[1];
        // Requests the cutout with the model name of PRECISE_V1.
        AIRequestCenter.getInstance().startRequest(new CutoutRequestParameters(
                CutoutModelType.PRECISE_V1.getModelName(), photo.getPath()), callback(outcome));
        await(() -> outcome[0] != null);
        Object[] mask = new Object[1];
        // The result URL is downloaded as a file, which listener passes back as the success
        // object.
        NetworkHelper.getInstance().downloadCutoutImage(((ResultInfo) outcome[0]).getResultUrl(), listener(mask));
        await(() -> mask[0] != null);
        BufferedImage cut = ImageIO.read((File) mask[0]);
        // An unsigned shift by 24 leaves the alpha byte: 0xFF000000 >>> 24 is 255, where >> would
        // give -1. Pixel (0,1) is backdrop and (3,1) is subject.
        assertEquals(0, cut.getRGB(0, 1) >>> 24);
        assertEquals(255, cut.getRGB(3, 1) >>> 24);
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /ai/api/cutout/async?")));
    }

    /**
     * Any outcome fills slot 0, so await always ends: a ResultInfo on success, the OkHttpException
     * on failure, or the string "cancelled".
     */
    private static RequestProcessCallback callback(Object[] outcome) {
        return new RequestProcessCallback() {
            @Override
            public void onSuccess(ResultInfo result) {
                outcome[0] = result;
            }

            @Override
            public void onFailed(OkHttpException exception) {
                outcome[0] = exception;
            }

            @Override
            public void onCancel() {
                outcome[0] = "cancelled";
            }
        };
    }

    /**
     * Stores the success object in slot 0 for await to see. A failure calls fail with the reason
     * instead of filling the slot.
     */
    private static DisposeDownloadListener listener(Object[] result) {
        return new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(Object responseObj) {
                result[0] = responseObj;
            }

            @Override
            public void onFailure(Object reasonObj) {
                fail("download failed: " + reasonObj);
            }
        };
    }

    /**
     * Depth-first search of the view tree. contentEquals compares characters only, so styled
     * CharSequence text also matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the main looper, where the download callbacks land, until the condition holds (20 s at
     * most: an AI task is first polled after 3 s).
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each sleep, so one that already holds returns without
        // idling. Worked limit: 400 × 50 ms = 20 s.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more, so running out of time fails the test here.
        assertTrue(done.getAsBoolean());
    }
}
