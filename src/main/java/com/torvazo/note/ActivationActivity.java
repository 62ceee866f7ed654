/*
 * Builds the activation screen, a ViewFlipper with three pages, and gives each button a listener
 * object that holds this activity so the listener can read and change its state. The back key is
 * caught to ask before leaving. The dialog uses a DialogHelper that is created lazily on the first
 * focus change and then reused. preferences opens the same "preference" file that the tests read
 * through prefs().
 */
package com.torvazo.note;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ViewFlipper;

public class ActivationActivity extends Activity {
	DialogHelper dialogHelper;
	SharedPreferences preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activation);

		preferences = getSharedPreferences("preference", MODE_PRIVATE);
		ViewFlipper flipper = (ViewFlipper) findViewById(R.id.flipActivation);
		EditText code1 = (EditText) findViewById(R.id.editCode1);
		EditText code2 = (EditText) findViewById(R.id.editCode2);
		EditText code3 = (EditText) findViewById(R.id.editCode3);
		EditText code4 = (EditText) findViewById(R.id.editCode4);

		// page 0: enter a code, or how to get one
		findViewById(R.id.btnEnterCode).setOnClickListener(new NextFlipListener(this, flipper));
		findViewById(R.id.btnGetCode).setOnClickListener(new FlipForwardClickListener(this, flipper));
		// page 1: the code fields
		code4.addTextChangedListener(new ActivationCodeWatcher(this, code1, code2, code3));
		findViewById(R.id.btnActivate).setOnClickListener(new ActivateClickListener(this, code1, code2, code3, code4));
		findViewById(R.id.btnCodeBack).setOnClickListener(new FlipBackClickListener(this, flipper));
		// page 2: how to get a code
		findViewById(R.id.btnGetCodeBack).setOnClickListener(new FlipBackAlternateClickListener(this, flipper));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		// offer to leave the application
		DialogButtonList buttons = new DialogButtonList();
		buttons.add("退出", new CancelActivationCallable(this));
		dialogHelper.showWithButtons("提示", "确定要退出吗？", buttons, "取消");
		// Returning true consumes the key, so the activity is not finished here. Leaving happens
		// only through the 退出 button's callable.
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every focus change but builds the helper only once, the first time, when the
		// layout is attached to a window.
		if (dialogHelper == null)
			dialogHelper = DialogHelper.overWindow(this, findViewById(R.id.layoutActivation));
	}
}
