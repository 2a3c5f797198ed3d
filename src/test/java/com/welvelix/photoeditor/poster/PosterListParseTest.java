/*
 * Downloads the poster list from a local HTTP server into a cache file, then checks how
 * PosterParseUtils.parsePoster reads its first item. The download's listener stores its result in
 * a shared holder, and the test thread polls that holder. The file is then parsed as JSON. The
 * first item is parsed twice: once as served, and once after the flip flag is removed from its
 * second cell.
 */
package com.welvelix.photoeditor.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.welvelix.lib_network.okhttp.listener.DisposeDataHandle;
import com.welvelix.lib_network.okhttp.listener.DisposeDataListener;
import com.welvelix.lib_network.okhttp.manager.OkHttpClientManager;
import com.welvelix.lib_network.okhttp.request.CommonRequest;
import com.welvelix.photoeditor.poster.model.PosterItem;
import com.welvelix.photoeditor.poster.model.details.PhotoItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.StandInServer;

/**
 * The poster centre reads each poster of the server's list into a template of its size, photo
 * cells and layout; a poster whose photo cell lacks its flip flags is dropped whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PosterListParseTest {

    @After
    public void tearDown() {
        // Stops the server that the test started.
        StandInServer.stop();
    }

    @Test
    public void serverPostersBecomeTemplates() throws Exception {
        // start returns the server's base URL, which is prefixed to the list path below.
        String baseUrl = StandInServer.start(0);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "posters.json");
        // Holder the anonymous listener can write to, since a local variable used in an inner
        // class must stay effectively final.
        Object[] result = new Object[1];
        OkHttpClientManager.getInstance().downloadFile(
                CommonRequest.createGetRequest(baseUrl + "/collage/api/v2/posters"),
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
        // Polls for at most 100 × 50 ms = 5 s, idling the main looper each time so that a callback
        // queued there can run.
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Success hands back the target file, so any failure reason fails this check.
        assertEquals(file, result[0]);

        JSONObject list = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        String posterBase = list.getString("base_url");
        JSONObject first = list.getJSONArray("items").getJSONObject(0);
        PosterItem poster = PosterParseUtils.parsePoster(posterBase, first.toString(), false);

        assertEquals(first.getString("guid"), poster.getGuid());
        assertEquals(1, poster.getDataItem().getPhotoCount());
        assertEquals(PosterLayoutType.FREE, poster.getDataItem().getLayoutType());
        // The item at index 1 of the parsed details is cast as the photo cell.
        PhotoItem photo = (PhotoItem) poster.getDataItem().getDetailsItemList().get(1);
        assertFalse(photo.isHorFlip());
        assertTrue(poster.isNeedShow());

        JSONArray cells = first.getJSONObject("data").getJSONArray("items");
        // getJSONArray returns the nested array itself, so removing the key here also changes what
        // first.toString() yields.
        cells.getJSONObject(1).remove("is_hor_flip");
        assertNull(PosterParseUtils.parsePoster(posterBase, first.toString(), false));
    }
}
