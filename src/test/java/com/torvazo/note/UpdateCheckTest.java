package com.torvazo.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;

public class UpdateCheckTest extends AppCase {
    private void assertUpgradeOffered() {
        assertTrue(dialog().startsWith("升级应用: ") && dialog().endsWith("请升级到最新版本。"));
    }

    @Test
    public void aNewerVersionOnTheServerAsksToUpgrade() throws Exception {
        serve(2);
        startRegistered();
        assertUpgradeOffered();
        // The server's answer is cached as the plain text "2".
        assertEquals("2", new String(Files.readAllBytes(cacheFile("update").toPath())));
        assertTrue(run("tap 升级"));
        Intent download = host.elsewhere.get(0);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://download.app-vendor.example/note.html", download.getDataString());
    }

    @Test
    public void aCachedNewerVersionAsksWithoutTheServer() throws Exception {
        // With no server started, the upgrade dialog can only come from this cached "2".
        try (FileOutputStream out = new FileOutputStream(cacheFile("update"))) {
            out.write("2".getBytes());
        }
        startRegistered();
        assertUpgradeOffered();
        assertTrue(run("tap 退出"));
    }

    @Test
    public void aCacheOlderThanAWeekAsksTheServerAgain() throws Exception {
        try (FileOutputStream out = new FileOutputStream(cacheFile("update"))) {
            out.write("1".getBytes());
        }
        // Backdated eight days, so the cached "1" is passed over and the server's 2 brings the
        // dialog.
        cacheFile("update").setLastModified(System.currentTimeMillis() - 8 * DAY);
        serve(2);
        startRegistered();
        assertUpgradeOffered();
    }

    @Test
    public void anEmptyCacheAsksTheServerAgain() throws Exception {
        cacheFile("update").createNewFile();
        serve(2);
        startRegistered();
        assertUpgradeOffered();
    }

    @Test
    public void theSameVersionShowsNothing() throws Exception {
        serve(1);
        startRegistered();
        // An equal version raises no dialog, yet its answer is still cached.
        assertNull(dialog());
        assertEquals("1", new String(Files.readAllBytes(cacheFile("update").toPath())));
    }
}
