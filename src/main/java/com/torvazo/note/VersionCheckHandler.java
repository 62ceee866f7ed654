/*
 * Handles a version check for MainActivity. It writes the server's "code" as decimal text to
 * outputFile, then compares it with the installed versionCode. The caller's buttons are shown in
 * an upgrade dialog only when the server code is higher. A null reply does nothing, and failures
 * are only logged.
 */
package com.torvazo.note;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

class VersionCheckHandler implements JsonResultListener {
	final MainActivity activity;
	final File outputFile;
	final DialogButtonList buttons;

	VersionCheckHandler(MainActivity activity, File outputFile, DialogButtonList buttons) {
		this.activity = activity;
		this.outputFile = outputFile;
		this.buttons = buttons;
	}

	@Override
	public void onResult(JSONObject result) {
		if (result != null) {
			int serverVersion = 0;
			try {
				serverVersion = result.getInt("code");
				// Cache the server's version code
				try {
					String str = String.valueOf(serverVersion);
					FileOutputStream output = new FileOutputStream(outputFile);
					try {
						// The file holds just the digits, for example "17", encoded with the
						// platform default charset.
						output.write(str.getBytes());
					} finally {
						output.close();
					}
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}
			catch(Exception e) {
				Log.e("###", "Error in get server version code: " + e.toString());
			}
			// If "code" could not be read, serverVersion stays 0 and no dialog appears. If the
			// installed version cannot be read, myVersion stays 0, so any positive server code
			// shows the dialog.
			int myVersion = 0;
			try {
				myVersion = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionCode;
			}
			catch(Exception e) {
				Log.e("###", "Error in get current version code: " + e.toString());
			}
			if (serverVersion > myVersion) {
				this.activity.dialogHelper.showWithButtons("升级应用", "灵感记事本已经有新版本了，此版本不再提供支持，请升级到最新版本。", this.buttons, null);
			}
		}
	}
}
