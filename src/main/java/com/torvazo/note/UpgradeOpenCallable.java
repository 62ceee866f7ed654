/*
 * Upgrade action of UpgradeCheckHandler's dialog: it starts an ACTION_VIEW intent for the download
 * page from the settings activity, then ends the process with System.exit(0).
 */
package com.torvazo.note;

import android.content.Intent;
import android.net.Uri;

import java.util.concurrent.Callable;

class UpgradeOpenCallable implements Callable<Void> {
	final UpgradeCheckHandler handler;

	UpgradeOpenCallable(UpgradeCheckHandler handler) {
		this.handler = handler;
	}

	@Override
	public Void call() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://download.app-vendor.example/note.html"));
		this.handler.activity.startActivity(intent);
		System.exit(0);
		return null;
	}
}
