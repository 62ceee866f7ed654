/*
 * Shows the start screen, whose single button hands this activity to IntroButtonListener, and asks
 * before leaving when back is pressed. The DialogHelper is built on the first focus change and
 * reused for every later dialog.
 */
package com.torvazo.note;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

public class IntroActivity extends Activity {
	DialogHelper dialogHelper;
	SharedPreferences preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro);

		preferences = getSharedPreferences("preference", MODE_PRIVATE);
		findViewById(R.id.btnStart).setOnClickListener(new IntroButtonListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		// offer to leave the application
		DialogButtonList buttons = new DialogButtonList();
		buttons.add("退出", new IntroCancelCallable(this));
		dialogHelper.showWithButtons("提示", "确定要退出吗？", buttons, "取消");
		// Consuming back keeps the screen up. FirstRunTest expects a second back press to replace
		// the open dialog rather than stack another.
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (dialogHelper == null)
			dialogHelper = DialogHelper.overWindow(this, findViewById(R.id.layoutIntro));
	}
}
