package com.welvelix.photoeditor.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.welvelix.lib_network.okhttp.listener.DisposeDataHandle;
import com.welvelix.lib_network.okhttp.listener.DisposeDataListener;
import com.welvelix.lib_network.okhttp.manager.OkHttpClientManager;
import com.welvelix.lib_network.okhttp.request.CommonRequest;
import com.welvelix.license.business.exception.LicenseException;
import com.welvelix.license.business.license.PurchaseApi;
import com.welvelix.license.business.model.QueryLicenseParam;
import com.welvelix.license.business.model.SkuType;
import com.welvelix.license.business.model.VerifyPurchaseParam;
import com.welvelix.photoeditor.main.utils.ZipUtils;
import com.welvelix.photoeditor.template.TemplateJsonParser;
import com.welvelix.photoeditor.template.model.details.BackgroundItemData;
import com.welvelix.photoeditor.template.model.details.TemplateDetailItem;
import com.welvelix.photoeditor.template.model.details.TemplateItemType;
import com.welvelix.photoeditor.template.model.list.TemplateListItemData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import standin.StandInServer;

/**
 * The app's own download and parse code gets a template from the stand-in server, and the licence
 * client, pointed at the stand-in by its setting, is refused a purchase the server never saw.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandInServerJobsTest {
    private String mBaseUrl;
    private Context mContext;

    @Before
    public void setUp() throws Exception {
        mBaseUrl = StandInServer.start(0);
        mContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void templateListDetailsAndPackageComeFromTheServer() throws Exception {
        File list = download(mBaseUrl + "/collage/api/v2/templates", "templates.json");
        TemplateListItemData template = TemplateJsonParser.parseTemplateListJson(read(list)).getData().getList().get(0);
        assertTrue(template.getThumb().startsWith(mBaseUrl + "/files/"));

        File details = download(mBaseUrl + "/collage/api/v2/templates/" + template.getGuid(), "details.json");
        List<TemplateDetailItem> items = TemplateJsonParser.parseTemplateDetailJson(read(details)).getData().getList();
        assertEquals(TemplateItemType.BACKGROUND, items.get(0).getSourceType());
        String background = ((BackgroundItemData) items.get(0).getData()).getInZipPath();

        File zip = download(template.getZipPackageUrl(), template.getGuid() + ".zip");
        File folder = new File(mContext.getFilesDir(), "template/" + template.getGuid());
        ZipUtils.UnZipFolder(zip.getPath(), folder.getPath());
        assertTrue(new File(folder, background).length() > 0);

        assertTrue(StandInServer.requests().get(2).startsWith("GET /files/templates/" + template.getGuid() + ".zip"));
    }

    @Test
    public void licenceServerRefusesAPurchaseItDidNotSee() throws Exception {
        PurchaseApi api = PurchaseApi.getInstance(mContext);
        try {
            api.verify(VerifyPurchaseParam.newBuilder().packageName(mContext.getPackageName()).skuId("pro_yearly")
                    .purchaseToken("token").licenseType(SkuType.SUBS).build());
            fail("an unseen purchase was verified");
        } catch (LicenseException e) {
            assertEquals(400101, e.getErrorCode());
        }
        assertNull(api.query(QueryLicenseParam.newBuilder().packageName(mContext.getPackageName()).skuGroup("pro")
                .purchaseToken("token").build()));
        assertTrue(StandInServer.requests().get(0).startsWith("POST /license/api/purchase/verify"));
    }

    private File download(String url, String name) throws Exception {
        File file = new File(mContext.getCacheDir(), name);
        Object[] result = new Object[1];
        OkHttpClientManager.getInstance().downloadFile(CommonRequest.createGetRequest(url),
                new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        result[0] = responseObj;
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        result[0] = reasonObj;
                    }
                }, file.getPath()));
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(file, result[0]);
        return file;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
