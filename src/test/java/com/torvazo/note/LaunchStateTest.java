/*
 * Checks what a launch does with the stored state: a changed init file, a trial past seven days, a
 * weekly activation check the server refuses, and a changed activation file. Each bad state clears
 * its stored entry, shows a notice and exits on 退出.
 */
package com.torvazo.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.FileOutputStream;

import org.junit.Test;

public class LaunchStateTest extends AppCase {
    private static final String CODE = "ABCD1234EFGH5678";

    @Test
    public void aChangedInitFileIsReportedAndExits() throws Exception {
        registered(System.currentTimeMillis());
        // Appending one byte changes the sealed content, so the start-up check rejects the file,
        // deletes it and removes "first".
        try (FileOutputStream out = new FileOutputStream(cacheFile("init"), true)) {
            out.write('x');
        }
        host.start();
        assertEquals("提示: 发现配置文件已损坏，请退出后重新开始使用。", dialog());
        assertFalse(prefs().contains("first"));
        assertFalse(cacheFile("init").exists());
        assertTrue(run("tap 退出"));
    }

    @Test
    public void theTrialEndsSevenDaysAfterFirst() throws Exception {
        // One minute past seven days is already enough to open activation instead of the list.
        registered(System.currentTimeMillis() - 7 * DAY - 60000);
        assertTrue(host.start() instanceof ActivationActivity);
    }

    @Test
    public void aRefusedWeeklyCheckRemovesTheActivation() throws Exception {
        serve(1);
        registered(System.currentTimeMillis());
        // A last check eight days ago makes the launch ask the server again, and the stub refuses
        // it.
        activated(CODE, "someone", System.currentTimeMillis() - 8 * DAY);
        host.start();
        assertEquals("提示: 激活码状态发现异常，请退出后重新开始使用。", dialog());
        assertFalse(prefs().contains("activation"));
        assertFalse(cacheFile("avtivation").exists());
        assertTrue(run("tap 退出"));
    }

    @Test
    public void aChangedActivationFileIsReportedAndExits() throws Exception {
        registered(System.currentTimeMillis());
        activated(CODE, "someone", System.currentTimeMillis());
        // Moving the stamp back a minute no longer matches the second sealed into the file, so the
        // file is taken as changed.
        cacheFile("avtivation").setLastModified(System.currentTimeMillis() - 60000);
        host.start();
        assertEquals("提示: 激活码状态发现异常，请退出后重新开始使用。", dialog());
        assertFalse(prefs().contains("activation"));
        assertTrue(run("tap 退出"));
    }
}
