/*
 * Dialog action that opens a download web page through an ACTION_VIEW intent and then ends the
 * process with System.exit(0).
 */
package com.torvazo.note;

import android.content.Intent;
import android.net.Uri;

import java.util.concurrent.Callable;

class OpenDownloadExitCallable implements Callable<Void> {
	final MainActivity activity;

	OpenDownloadExitCallable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public Void call() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://download.app-vendor.example/note.html"));
		this.activity.startActivity(intent);
		System.exit(0);
		return null;
	}
}
