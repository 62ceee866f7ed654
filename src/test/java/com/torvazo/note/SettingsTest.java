package com.torvazo.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import java.util.Arrays;

import org.junit.Test;

public class SettingsTest extends AppCase {
    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    /**
     * Index of the flipper's shown child: the tests expect 0 for the main pane, 1 after
     * btnSDBackup and 2 after btnImport.
     */
    private int pane() {
        return ((ViewFlipper) view("flipMainSettings")).getDisplayedChild();
    }

    @Test
    public void opensFromTheButtonAndTheMenuKeyWithVersionAndActivation() throws Exception {
        startRegistered();
        run("tap btnSettings");
        assertTrue(host.top() instanceof SettingsActivity);
        assertEquals("版本:  1.0", text("txtAppVersion"));
        assertEquals("未激活", text("txtActivation"));
        run("tap btnCloseSettings");
        assertTrue(host.top() instanceof MainActivity);
        // Activation is recorded only after settings was closed, so reopening it with the menu key
        // must read the new state and show the name it is licensed to.
        activated("ABCD1234EFGH5678", "someone", System.currentTimeMillis());
        run("key menu");
        assertEquals("已激活，授权给：someone", text("txtActivation"));
    }

    @Test
    public void backsUpToSdAndKeepsTheAutoBackupToggle() throws Exception {
        startRegistered();
        run("tap btnSettings", "tap btnSDBackup");
        assertEquals(1, pane());
        assertEquals("暂无备份", text("txtLastSDBackup"));
        run("tap btnBackupToSD");
        assertEquals("提示: 备份到SD卡成功", dialog());
        assertTrue(sdBackup().exists());
        // Once a backup exists, the label changes from the no-backup text to a month-day stamp
        // with hours and minutes, such as 3月7日 09:05.
        assertTrue(text("txtLastSDBackup").matches("\\d+月\\d+日 \\d\\d:\\d\\d"));
        run("tap btnDialogCancel", "tap toggleAutoSDBackup");
        assertFalse(prefs().getBoolean("autoSDBackup", true));
        // Leaving settings and opening it again builds a fresh screen, so the unchecked toggle
        // must come back from the stored preference.
        run("tap btnBack", "key back", "tap btnSettings");
        assertFalse(((ToggleButton) view("toggleAutoSDBackup")).isChecked());
    }

    @Test
    public void restoresTheBackupOverTheNotes() throws Exception {
        startRegistered("kept");
        run("tap btnSettings", "tap btnSDBackup", "tap btnBackupToSD", "tap btnDialogCancel", "tap btnBack");
        // This note is added after the backup, so a restore must drop it and leave only "kept".
        note("later", System.currentTimeMillis());
        run("tap btnImport", "tap btnRestoreFromSD");
        assertEquals("提示: 从SD卡恢复备份成功", dialog());
        run("tap btnDialogCancel", "tap btnBack2", "tap btnCloseSettings");
        assertEquals(Arrays.asList("kept"), titles());
    }

    @Test
    public void restoreWithoutABackupSaysSo() throws Exception {
        startRegistered();
        run("tap btnSettings", "tap btnImport");
        assertEquals(2, pane());
        run("tap btnRestoreFromSD");
        assertEquals("提示: 找不到备份文件", dialog());
    }

    @Test
    public void checksForUpdates() throws Exception {
        serve(1);
        startRegistered();
        run("tap btnSettings");
        // Clicked directly so the waiting dialog can be checked before host.settle lets the
        // server's answer come in.
        view("btnUpdate").performClick();
        assertEquals("检查更新: 请稍候", dialog());
        // the window gets its focus back while the answer is on its way
        host.top().onWindowFocusChanged(true);
        host.settle();
        assertEquals("提示: 您目前使用的是最新版本", dialog());
        server.stop();
        // A server that now publishes 2, above the installed 1.0, so the next check offers an
        // upgrade.
        serve(2);
        run("tap btnDialogCancel", "tap btnUpdate");
        assertTrue(dialog().startsWith("升级应用: ") && dialog().endsWith("请升级到最新版本。"));
        assertTrue(run("tap 升级"));
        assertEquals("http://download.app-vendor.example/note.html", host.elsewhere.get(0).getDataString());
        exited = false;
        run("tap btnUpdate");
        assertTrue(run("tap 取消"));
    }

    @Test
    public void withTheServerDownItSaysSo() throws Exception {
        startRegistered();
        run("tap btnSettings", "tap btnUpdate");
        assertEquals("提示: 无法从服务器获取最新版本信息，请稍后再试。", dialog());
    }

    @Test
    public void backGoesToTheMainPaneThenCloses() throws Exception {
        startRegistered();
        run("tap btnSettings", "tap btnSDBackup", "tap btnBack");
        assertEquals(0, pane());
        // Back on a sub-pane returns to pane 0 instead of closing, and only a second back leaves
        // settings.
        run("tap btnImport", "key back");
        assertEquals(0, pane());
        run("key back");
        assertTrue(host.top() instanceof MainActivity);
    }
}
