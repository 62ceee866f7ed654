/*
 * On click, overwrites the app database "local.db" with NoteBackup/db.bak from external storage if
 * that file exists. Success, failure and a missing file are each reported in a dialog, and an
 * IOException goes to showError. Unlike SdRestoreCallable, it does not reload notes after copying.
 */
package com.torvazo.note;

import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.IOException;

class RestoreFromSdClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	RestoreFromSdClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		File databasePath = this.activity.getDatabasePath("local.db");
		File backupFile = new File(Environment.getExternalStorageDirectory().getPath() + "/NoteBackup/db.bak");
		try {
			if (backupFile.exists()) {
				if (FileCopier.copyFile(backupFile, databasePath))
					this.activity.dialogHelper.showWithCancel("提示" , "从SD卡恢复备份成功", "好");
				else
					this.activity.dialogHelper.showWithCancel("提示", "从SD卡恢复备份失败", "好");
			}
			else
				this.activity.dialogHelper.showWithCancel("提示", "找不到备份文件", "好");
		}
		catch(IOException e) {
			this.activity.showError(e);
		}
	}
}
