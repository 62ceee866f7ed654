/*
 * Dialog action that copies the given backup file over the app database "local.db". On success it
 * reloads MainActivity's notes so the restored data appears. A reported failure and a thrown
 * IOException show the same failure dialog. It returns null in every case.
 */
package com.torvazo.note;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

class SdRestoreCallable implements Callable<Void> {
	final MainActivity activity;
	final File backupFile;

	SdRestoreCallable(MainActivity activity, File backupFile) {
		this.activity = activity;
		this.backupFile = backupFile;
	}

	@Override
	public Void call() {
		try {
			File databasePath = this.activity.getDatabasePath("local.db");
			if (FileCopier.copyFile(this.backupFile, databasePath)) {
				this.activity.loadNotes();
				this.activity.dialogHelper.showWithCancel("提示", "从SD卡恢复备份成功", "好");
			}
			else
				this.activity.dialogHelper.showWithCancel("提示", "从SD卡恢复备份失败", "好");
		}
		catch (IOException e) {
			this.activity.dialogHelper.showWithCancel("提示", "从SD卡恢复备份失败", "好");
		}
		return null;
	}
}
