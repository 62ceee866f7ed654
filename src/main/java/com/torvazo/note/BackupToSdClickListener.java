/*
 * On click, copies the app database "local.db" to NoteBackup/db.bak on external storage, creating
 * the folder first if it is absent. A successful copy also updates the settings screen's backup
 * time. Either outcome is reported in a dialog, and an IOException is passed to showError.
 */
package com.torvazo.note;

import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.IOException;

class BackupToSdClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	BackupToSdClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		File databasePath = this.activity.getDatabasePath("local.db");
		File destFolder = new File(Environment.getExternalStorageDirectory().getPath() + "/NoteBackup/");
		File destFile = new File(destFolder, "db.bak");
		try {
			if (!destFolder.exists())
				destFolder.mkdirs();
			if (FileCopier.copyFile(databasePath, destFile)) {
				// The backup time is updated only when copyFile reports true.
				this.activity.updateBackupTime();
				this.activity.dialogHelper.showWithCancel("提示" , "备份到SD卡成功", "好");
			}
			else
				this.activity.dialogHelper.showWithCancel("提示", "备份到SD卡失败", "好");
		}
		catch(IOException e) {
			this.activity.showError(e);
		}
	}
}
