/*
 * Covers the first launch from the intro screen: registration with the stub server, the offer to
 * restore an SD card backup, a trial already used up on the server, an unreachable server, and
 * leaving from the intro. Preferences, the init file and the SD card are inspected after the taps.
 */
package com.torvazo.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

import org.junit.Test;

public class FirstRunTest extends AppCase {
    @Test
    public void registersThenStaysOnTheListInTheTrial() throws Exception {
        serve(1);
        // With no first date stored, launching opens the intro screen, and its start button
        // registers the device.
        assertTrue(host.start() instanceof IntroActivity);
        run("tap btnStart");
        assertTrue(host.top() instanceof MainActivity);
        assertNull(dialog());
        // Registration stores the first date, writes the init file, and turns on auto backup and
        // the help hint.
        assertFalse(prefs().getString("first", "").isEmpty());
        assertTrue(cacheFile("init").exists());
        assertTrue(prefs().getBoolean("autoSDBackup", false));
        assertTrue(prefs().getBoolean("showHelpHint2", false));
        // the init file it wrote passes the start-up check of the next launch
        MainActivity again = (MainActivity) new com.torvazo.note.stubs.NoteLauncher().start();
        assertNull(again.dialogHelper.popup);
    }

    @Test
    public void offersTheSdBackupAndRestoresIt() throws Exception {
        note("from the backup", System.currentTimeMillis());
        sdBackup().getParentFile().mkdirs();
        // The database is copied to the SD backup path and then deleted, so the first run finds an
        // empty database next to a backup and offers to restore it.
        FileCopier.copyFile(app.getDatabasePath("local.db"), sdBackup());
        app.deleteDatabase("local.db");
        serve(1);
        host.start();
        run("tap btnStart");
        assertTrue(dialog().startsWith("恢复数据: 在外部存储设备上发现备份数据"));
        run("tap 是的");
        assertEquals(Arrays.asList("from the backup"), titles());
        assertEquals("提示: 从SD卡恢复备份成功", dialog());
    }

    @Test
    public void cancelClosesTheRestoreOfferAfterItsAnimation() throws Exception {
        sdBackup().getParentFile().mkdirs();
        // An empty backup file is enough to bring up the offer. After cancelling, the list stays
        // empty, so nothing was restored.
        sdBackup().createNewFile();
        serve(1);
        host.start();
        run("tap btnStart");
        assertTrue(dialog().startsWith("恢复数据"));
        run("tap btnDialogCancel");
        assertNull(dialog());
        assertEquals(Collections.emptyList(), titles());
    }

    @Test
    public void noTrialDaysLeftOpensActivation() throws Exception {
        Properties seen = new Properties();
        // The store file handed to StubServer maps this device's UUID to a first date eight days
        // back, so registering finds no trial days left.
        seen.setProperty(new DeviceKey(app).deviceUuid, format(System.currentTimeMillis() - 8 * DAY));
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "stub-store"))) {
            seen.store(out, null);
        }
        serve(1);
        host.start();
        run("tap btnStart");
        assertTrue(host.top() instanceof ActivationActivity);
    }

    @Test
    public void serverDownTellsSo() throws Exception {
        // serve is not called, so no server runs. The tap fails to connect and leaves the intro
        // screen showing the error dialog.
        host.start();
        run("tap btnStart");
        assertTrue(host.top() instanceof IntroActivity);
        assertEquals("无法连接服务器: 暂时无法连接服务器，请稍后再试。", dialog());
    }

    @Test
    public void exitFromTheIntroClosesTheApp() throws Exception {
        host.start();
        run("key back", "key back");
        assertEquals("提示: 确定要退出吗？", dialog());
        // the second dialog took the first one's place: cancel leaves none
        run("tap btnDialogCancel");
        assertNull(dialog());
        run("key back", "tap 退出");
        assertNull(host.top());
    }
}
