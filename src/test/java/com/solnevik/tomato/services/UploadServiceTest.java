/*
 * Writes a 3000-byte file and starts UploadService on it through Robolectric's IntentService
 * controller, with the file in the "file" extra. It then waits, via Pump.until, for the service's
 * toast. The toast must name the file and its byte count, and the ApiServer store must hold
 * identical bytes under that file name.
 */
package com.solnevik.tomato.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.solnevik.tomato.Pump;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {
    @Before
    public void server() {
        // Touched before each test so the server is running by the time the service sends its
        // request.
        ApiServer.shared();
    }

    @Test
    public void uploadsTheFileAndToastsTheServersResult() throws IOException {
        byte[] video = new byte[3000];
        for (int i = 0; i < video.length; i++) {
            // The byte cast wraps i into a repeating 256-value pattern, so a truncated or
            // reordered upload would not compare equal below.
            video[i] = (byte) i;
        }
        File file = File.createTempFile("clip", "video.mp4");
        Files.write(file.toPath(), video);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadService.class).putExtra("file", file);
        Robolectric.buildIntentService(UploadService.class, intent).create().startCommand(0, 1);

        // The reply arrives on another thread, so the toast appears only after it has been posted
        // to the main looper; until gives up after ten seconds.
        Pump.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已上传 " + file.getName() + "（3000 字节）", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(video, ApiServer.shared().store.videos.get(file.getName()));
    }
}
