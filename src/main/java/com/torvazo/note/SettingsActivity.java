/*
 * Settings screen built from two ViewFlippers, one for panes and one for their captions, which
 * every pane change switches to the same index. onCreate wires the buttons to listener objects and
 * shows the version and activation name. The first onWindowFocusChanged, once the window frame can
 * be measured, sets up the dialog helper, screen metrics, SD backup time and auto-backup toggle.
 * The back key returns from a sub-pane to pane 0, and from pane 0 it closes the activity.
 */
package com.torvazo.note;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SettingsActivity extends Activity {
    /**
     * Opened in onCreate from the "preference" file in private mode; listeners in the package read
     * it through this field.
     */
    SharedPreferences preferences;
    /**
     * True until the first onWindowFocusChanged finishes its one-time setup.
     */
    private boolean needsInit = true;
    private boolean busy = false;

    private int screenWidth;
    private int screenHeight;
    private int statusBarHeight;
    /**
     * null until the first onWindowFocusChanged creates it.
     */
    DialogHelper dialogHelper;
    private PopupWindow popupWindow;
    int lastHeight = 0;

    /**
     * Posts to the update endpoint with no form fields; UpgradeCheckHandler receives the parsed
     * reply or null.
     */
    final void checkUpdate() {
        JsonPostTask task = new JsonPostTask(this);
        task.setListener(new UpgradeCheckHandler(this));
        task.execute(new String[]{"http://update.notes.example/note.php"});
    }

    /**
     * Slides backward to pane id, left in and right out, on both flippers; showPaneForward is its
     * mirror, right in and left out.
     */
    private void showPaneBackward(int id) {
        ViewFlipper flipperSettings = (ViewFlipper) findViewById(R.id.flipMainSettings);
        ViewFlipper flipperCaption = (ViewFlipper) findViewById(R.id.flipCaptionSettings);
        flipperSettings.setInAnimation(getApplicationContext(), R.anim.flip_left_in);
        flipperSettings.setOutAnimation(getApplicationContext(), R.anim.flip_right_out);
        flipperCaption.setInAnimation(getApplicationContext(), R.anim.flip_left_in);
        flipperCaption.setOutAnimation(getApplicationContext(), R.anim.flip_right_out);
        // Both flippers get the same index, so the caption stays paired with its pane.
        flipperSettings.setDisplayedChild(id);
        flipperCaption.setDisplayedChild(id);
    }

    /**
     * Shows the exception message in a dialog and prints the trace, so dialogHelper must already
     * exist.
     */
    void showError(Exception e) {
        dialogHelper.showWithCancel("错误", "发生未知错误：\n" + e.getMessage(), "好");
        e.printStackTrace();
    }

    final void goBack() {
        ViewFlipper flipperSettings = (ViewFlipper) findViewById(R.id.flipMainSettings);
        // Pane 0 is the top level, so back closes the screen there. Any other index, such as 1 or
        // 2, returns straight to pane 0.
        switch (flipperSettings.getDisplayedChild()) {
            case 0:
                finish();
                break;
            case 1: default:
                showPaneBackward(0);
        }
    }

    final void showPaneForward(int id) {
        ViewFlipper flipperSettings = (ViewFlipper) findViewById(R.id.flipMainSettings);
        ViewFlipper flipperCaption = (ViewFlipper) findViewById(R.id.flipCaptionSettings);
        flipperSettings.setInAnimation(getApplicationContext(), R.anim.flip_right_in);
        flipperSettings.setOutAnimation(getApplicationContext(), R.anim.flip_left_out);
        flipperCaption.setInAnimation(getApplicationContext(), R.anim.flip_right_in);
        flipperCaption.setOutAnimation(getApplicationContext(), R.anim.flip_left_out);
        flipperSettings.setDisplayedChild(id);
        flipperCaption.setDisplayedChild(id);
    }

    final void updateBackupTime() {
        TextView txtLastSDBackup = (TextView) findViewById(R.id.txtLastSDBackup);

        // The modification time of the backup file serves as the time of the last SD backup.
        File sdExport = new File(Environment.getExternalStorageDirectory().getPath() + "/NoteBackup/db.bak");

        if (sdExport.exists()) {
            Date lastModifiedDate = new Date(sdExport.lastModified());
            // The pattern gives month, day and 24-hour time, with no year.
            SimpleDateFormat sdf = new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA);
            txtLastSDBackup.setText(sdf.format(lastModifiedDate));
        } else {
            // Without the file, the label shows the unavailable string.
            txtLastSDBackup.setText(R.string.unavailable);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.popup);
        setContentView(R.layout.settings);

        preferences = getSharedPreferences("preference", Context.MODE_PRIVATE);

        // Load the handler for static buttons
        SettingsBackClickListener settingsBackClickListener = new SettingsBackClickListener(this);
        // One listener instance serves both back buttons, so they behave the same.
        findViewById(R.id.btnBack).setOnClickListener(settingsBackClickListener);
        findViewById(R.id.btnBack2).setOnClickListener(settingsBackClickListener);
        findViewById(R.id.btnCloseSettings).setOnClickListener(new FinishClickListener(this));

        // Entries of the SD card backup and import pages
        findViewById(R.id.btnSDBackup).setOnClickListener(new SdBackupPaneClickListener(this));
        findViewById(R.id.btnImport).setOnClickListener(new ImportPaneClickListener(this));
        ((ToggleButton) findViewById(R.id.toggleAutoSDBackup)).setOnCheckedChangeListener(new AutoSdBackupCheckListener(this));

        // Other click handlers on static screen buttons
        findViewById(R.id.btnBackupToSD).setOnClickListener(new BackupToSdClickListener(this));
        findViewById(R.id.btnRestoreFromSD).setOnClickListener(new RestoreFromSdClickListener(this));

        // Get current app version
        String curVersion;
        try {
            // A leading space is prepended, so the label reads "版本: " followed by a space and the
            // version name.
            curVersion = " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            // On failure, the label still gets a single space.
            showError(e);
            curVersion = " ";
        }
        ((TextView) findViewById(R.id.txtAppVersion)).setText("版本: " + curVersion);

        // Get activation status
        TextView txtActivation = (TextView) findViewById(R.id.txtActivation);
        // Only an activation code of exactly 16 characters counts. Any other length, including the
        // empty default, leaves the label's layout text unchanged.
        if (preferences.getString("activation", "").length() == 16)
            txtActivation.setText("已激活，授权给：" + preferences.getString("name", ""));

        // Check update handler
        findViewById(R.id.btnUpdate).setOnClickListener(new CheckUpdateListener(this));

        // Layout change handler of the settings root
        View root = findViewById(R.id.layoutSettings);
        // A layout listener that receives the settings root tracks keyboard changes on this
        // screen.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new SettingsKeyboardLayoutListener(this, root));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, the method returns false without calling super.onKeyDown; other keys
        // get the default handling.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only go back when no popup is showing and nothing is in progress
            if (!(popupWindow != null && popupWindow.isShowing())) {
                if (!busy) {
                    goBack();
                }
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // This setup waits for the first focus change because the window's visible frame, and so
        // the status bar height, is only measured once the window is shown.
        if (needsInit) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // The top of the visible frame is the status bar height, for example 75 on a screen
            // with a 75 px bar.
            statusBarHeight = frame.top;
            dialogHelper = new DialogHelper(this, findViewById(R.id.layoutSettings), screenWidth, screenHeight, statusBarHeight);

            // Refreshes the backup label; the toggle is then set from "autoSDBackup", which
            // defaults to on when it has never been stored.
            updateBackupTime();
            ((ToggleButton) findViewById(R.id.toggleAutoSDBackup)).setChecked(preferences.getBoolean("autoSDBackup", true));
            // Cleared last, so later focus changes skip the setup.
            needsInit = false;
        }
    }
}
