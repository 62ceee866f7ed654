package com.torvazo.note;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class MainActivity extends Activity implements GestureDetector.OnGestureListener {
	DatabaseHelper dbHelper;
	SharedPreferences prefs;
	/**
	 * Adapter which maps the data stored inside each note's HashMap to a list
	 * row.
	 */
	private NoteListAdapter noteAdapter;
	/**
	 * Detect the touch gesture.
	 */
	private GestureDetector gestureDetector;
	/**
	 * A helper class which help to show dialog box to the user based on
	 * specific logic.
	 */
	DialogHelper dialogHelper;
	/**
	 * Calculate each view's size first time the main activity was created.
	 */
	private boolean firstLayout;
	/**
	 * All notes which will be displayed to the user.
	 */
	ArrayList notes;
	/**
	 * All notes read from the database.
	 */
	private ArrayList allNotes;
	private int screenWidth;
	private int screenHeight;
	private int statusBarHeight;
	/**
	 * Minimum height of the note text views.
	 */
	int noteMinHeight;
	/**
	 * ID of the current displaying note.
	 */
	long noteId;
	/**
	 * Position of current displaying note inside note list.
	 */
	int currentPosition;
	/**
	 * The edited note text, only save to database when save edit function been
	 * called.
	 */
	String editedText;
	int lastHeight;
	int lastRequestCode;

	public MainActivity() {
		firstLayout = true;
		notes = new ArrayList();
		allNotes = new ArrayList();
		lastHeight = 0;
		lastRequestCode = -2;
	}

	/**
	 * Covert device-independent pixels (dp) to pixels on screen.
	 * @param dp Device-independent pixels.
	 * @return Pixels which represent the size on current device.
	 */
	int dpToPx(float dp) {
		float density = getApplicationContext().getResources().getDisplayMetrics().density;
		return (int)((dp * density) + 0.5f);
	}

	/**
	 * Covert the specified system time to a readable string, displays how many minutes/hours/days/months/years before the current time.
	 * @param date The system time.
	 * @return A readable string represents the time.
	 */
	private String formatRelativeTime(Long date) {
		String relative = "";
		double minutesAgo = Math.ceil((System.currentTimeMillis() - date) / 1000.0f / 60);

		if (minutesAgo < 60)
			relative = (int)minutesAgo + "分钟前";
		else if (minutesAgo < 1440) {
			minutesAgo = Math.floor(minutesAgo / 60);
			relative = (int)minutesAgo + "小时前";
		} else {
			double daysAgo = Math.floor(minutesAgo / 60 / 24);
			if (daysAgo == 1)
				relative = "昨天";
			else if (daysAgo < 30)
				relative = (int)daysAgo + "天前";
			else if (daysAgo < 365)
				relative = new SimpleDateFormat("M月d日").format(date);
			else
				relative = "一年前";
		}
		return relative;
	}

	/**
	 * Display the specified note both in note content text view and desktop
	 * view.
	 * @param position The position of current displaying note.
	 */
	void showNote(int position) {
		TextView txtNoteTitle = (TextView) findViewById(R.id.txtNoteTitle);
		ImageButton btnPrev = (ImageButton) findViewById(R.id.btnPrev);
		ImageButton btnNext = (ImageButton) findViewById(R.id.btnNext);

		currentPosition = position;
		@SuppressWarnings("unchecked")
		HashMap map = (HashMap) notes.get(position);
		noteId = (Long)map.get("id");
		String noteContent = map.get("text").toString();
		String title = firstLineOf(noteContent);
		Long date = (Long)map.get("datetime");
		btnPrev.setEnabled(position != 0);
		btnNext.setEnabled(position != notes.size() - 1);
		ViewFlipper flipText = (ViewFlipper) findViewById(R.id.flipText);
		TextView txtDisplayDate = null;
		TextView txtDateTime = null;
		NoteText note = null;
		if (flipText.getDisplayedChild() == 0) {
			txtDisplayDate = (TextView) findViewById(R.id.txtDisplayDate2);
			txtDateTime = (TextView) findViewById(R.id.txtDateTime2);
			note = (NoteText) findViewById(R.id.note2);
		} else {
			txtDisplayDate = (TextView) findViewById(R.id.txtDisplayDate1);
			txtDateTime = (TextView) findViewById(R.id.txtDateTime1);
			note = (NoteText) findViewById(R.id.note1);
		}
		txtDisplayDate.setText(formatRelativeTime(date));
		txtDateTime.setText(new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA).format(date));
		txtNoteTitle.setText(title);
		note.setFocusable(false);
		note.setText(noteContent);
		flipText.showNext();
		Handler handler = new Handler();
		handler.postDelayed(new FocusUpdateRunnable(this, note, noteContent), 500);
	}

	/**
	 * Shows the soft keyboard for the specified view.
	 * @param view The view which will receive the keyboard input.
	 */
	void showKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, 0);
	}

	/**
	 * Creates a new note and stores it into database.
	 */
	void createNote(boolean animation) {
		ImageButton btnNew = (ImageButton) findViewById(R.id.btnNew);
		btnNew.setEnabled(false);
		ContentValues values = new ContentValues();
		values.put("text", "");
		values.put("create_date", System.currentTimeMillis());
		dbHelper.insertRow("notes", null, values);
		loadNotes();
		// use up/down flip animation
		if (animation) {
			ViewFlipper flipText = (ViewFlipper) findViewById(R.id.flipText);
			flipText.setInAnimation(getApplicationContext(), R.anim.page_up_in);
			flipText.setOutAnimation(getApplicationContext(), R.anim.page_down_out);
		}
		showNote(0);
	}

	/**
	 * Verify if initialization file was modified or not.
	 * @param first First run time.
	 * @return Initialization file verification result: true then file didn't
	 * modify, otherwise return false.
	 */
	private boolean verifyInitFile(String first) {
		boolean verify = false;
		File file = new File(getDir("cache", MODE_PRIVATE), "init");
		if (file.exists()) {
			try {
				String fileContent = null;
				FileInputStream fis = new FileInputStream(file);
				byte [] buffer = new byte[fis.available()];
				while(fis.read(buffer) != -1)
					fileContent = new String(buffer);
				String lastModified = String.valueOf(file.lastModified() / 1000);
				DeviceKey deviceKey = new DeviceKey(this);
				// the stored value must match either the last modified second
				// of the file or the second before it
				verify = TextUtils.equals(fileContent, deviceKey.encrypt(first + lastModified)) ||
						 TextUtils.equals(fileContent, deviceKey.encrypt(first + String.valueOf(file.lastModified() / 1000 - 1)));
				if (!verify) {
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.remove("first");
					prefsEditor.commit();
					file.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return verify;
	}

	/**
	 * Check for application update.
	 */
	private void checkUpdate() {
		File cacheDir = getDir("cache", MODE_PRIVATE);
		File updateFile = new File(cacheDir, "update");
		int current = 0;
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			current = packageInfo.versionCode;
		} catch (Exception e) {
			Log.e("###", "Error in get current version code: " + e.toString());
		}
		// create Upgrade/Exit items
		DialogButtonList buttons = new DialogButtonList();
		buttons.add("升级", new OpenDownloadExitCallable(this));
		buttons.add("退出", new ExitAppCallable(this));
		JsonPostTask task = new JsonPostTask(this);
		task.setListener(new VersionCheckHandler(this, updateFile, buttons));
		if (updateFile.exists()) {
			int next = 0;
			try {
				FileInputStream fis = new FileInputStream(updateFile);
				String fileContents = null;
				try {
					byte[] buffer = new byte[fis.available()];
					while(fis.read(buffer) > 0)
						fileContents = new String(buffer);
				} finally {
					fis.close();
				}
				next = Integer.parseInt(fileContents);
			} catch (Exception e) {
				updateFile.delete();
				Log.e("###", "Error in get version code from local cache: " + e.toString());
			}
			// if the cached version code is larger than the version code of
			// the current application
			if (next > current)
				dialogHelper.showWithButtons("升级应用", "灵感记事本已经有新版本了，此版本不再提供支持，请升级到最新版本。", buttons, null);
			// if the last check is more than 7 days ago
			else {
				long lastCheckTime = updateFile.lastModified() / 1000;
				long currentTime = System.currentTimeMillis() / 1000;
				if (currentTime - lastCheckTime > 86400 * 7)
					task.execute(new String[] {"http://update.notes.example/note.php"});
			}
		}
		// if update file doesn't exist then check from server
		else
			task.execute(new String[] {"http://update.notes.example/note.php"});
	}

	/**
	 * Verify if activation file was modified or not.
	 * @param activation Activation code.
	 * @return Activation file verification result: true then file didn't modify,
	 * otherwise return false.
	 */
	private boolean verifyActivationFile(String activation) {
		boolean verify = false;
		File file = new File(getDir("cache", MODE_PRIVATE), "avtivation");
		if (file.exists()) {
			try {
				String fileContent = null;
				FileInputStream fis = new FileInputStream(file);
				byte [] buffer = new byte[fis.available()];
				while(fis.read(buffer) != -1)
					fileContent = new String(buffer);
				String lastModified = String.valueOf(file.lastModified() / 1000);
				DeviceKey deviceKey = new DeviceKey(this);
				// the stored value must match either the last modified second
				// of the file or the second before it
				verify = TextUtils.equals(fileContent, deviceKey.encrypt(activation + lastModified)) ||
						 TextUtils.equals(fileContent, deviceKey.encrypt(activation + String.valueOf(file.lastModified() / 1000 - 1)));
				if (!verify) {
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.remove("avtivation");
					prefsEditor.commit();
					file.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return verify;
	}

	/**
	 * Returns the first non-empty line of the note text, or the default title
	 * when there is none.
	 */
	final String firstLineOf(String text) {
		String line;
		if (text != null) {
			String[] lines = text.split("\n");
			for (int index = 0; index < lines.length; index++) {
				line = lines[index].trim();
				if (!TextUtils.isEmpty(line))
					return line;
			}
		}
		return getResources().getText(R.string.new_title).toString();
	}

	/**
	 * Confirm application status is valid or not.
	 */
	private void checkLaunchState() {
		String first = prefs.getString("first", "");
		String activation = prefs.getString("activation", "");
		// if init file or activation file has verification exception then force
		// user to exit application
		if (!TextUtils.isEmpty(first) && !verifyInitFile(first)) {
			SharedPreferences.Editor prefsEditor = prefs.edit();
			prefsEditor.remove("first");
			prefsEditor.commit();
			new File(getDir("cache", MODE_PRIVATE), "init").delete();
			DialogButtonList buttons = new DialogButtonList();
			buttons.add("退出", new ShutdownCallable(this));
			dialogHelper.showWithButtons("提示", "发现配置文件已损坏，请退出后重新开始使用。", buttons, null);
		}
		else if (!TextUtils.isEmpty(activation) && !verifyActivationFile(activation)) {
			SharedPreferences.Editor prefsEditor = prefs.edit();
			prefsEditor.remove("activation");
			prefsEditor.remove("name");
			prefsEditor.commit();
			new File(getDir("cache", MODE_PRIVATE), "avtivation").delete();
			DialogButtonList buttons = new DialogButtonList();
			buttons.add("退出", new TerminateCallable(this));
			dialogHelper.showWithButtons("提示", "激活码状态发现异常，请退出后重新开始使用。", buttons, null);
		}
		// first time user run the application
		else if (TextUtils.isEmpty(first)) {
			// open up the introduction page
			startActivityForResult(new Intent(this, IntroActivity.class), 0);
		}
		// not first time, check if this device is an activated device
		else if (TextUtils.isEmpty(activation)) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			try {
				Date firstTime = format.parse(first);
				long elapsedSeconds = 86400 * 7 - (System.currentTimeMillis() - firstTime.getTime()) / 1000;
				// trial time is over
				if (elapsedSeconds <= 0)
					openActivation();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// check entitlement of activated user
		else {
			long lastCheckTime = prefs.getLong("check", 0);
			long currentTime = System.currentTimeMillis() / 1000;
			long diff = currentTime - lastCheckTime;
			if (diff > 86400 * 7 || diff < 0) {
				JsonPostTask task = new JsonPostTask(this);
				task.setListener(new ActivationCheckHandler(this, currentTime));
				task.execute(new String[] {"http://api1.notes.example/check.php", activation, new DeviceKey(this).imei});
			}
		}
	}

	/**
	 * Open up the enter activation view.
	 */
	private void openActivation() {
		Intent intent = new Intent(this, ActivationActivity.class);
		startActivityForResult(intent, 1);
	}

	/**
	 * Filter notes when user enter the search text.
	 */
	final void filterNotes(String keyword) {
		notes.clear();
		for (int row = 0; row < allNotes.size(); row++) {
			@SuppressWarnings("unchecked")
			HashMap map = (HashMap) allNotes.get(row);
			if (map.get("text").toString().contains(keyword))
				notes.add(map);
		}
		noteAdapter.notifyDataSetChanged();
	}

	/**
	 * Save the edited note text into database.
	 */
	final void saveEdit() {
		if (editedText != null) {
			// get the stored text
			@SuppressWarnings("unchecked")
			String noteText = ((HashMap) notes.get(currentPosition)).get("text").toString();
			// modify contents
			if (!TextUtils.equals(editedText, noteText)) {
				ContentValues values = new ContentValues();
				values.put("text", editedText);
				values.put("create_date", System.currentTimeMillis());
				dbHelper.updateRow("notes", values, "id=" + noteId, null);
			}
			if (TextUtils.isEmpty(editedText))
				dbHelper.deleteRow("notes", "id=" + noteId, null);
			else {
				ImageButton btnNew = (ImageButton) findViewById(R.id.btnNew);
				btnNew.setEnabled(true);
			}
			editedText = null;
			loadNotes();
		}
	}

	/**
	 * Reload notes from database.
	 */
	final void loadNotes() {
		notes.clear();
		// read notes from SQLite database.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.query("notes", null, null, null, null, null, "create_date DESC");
		c.moveToFirst();
		while(!c.isAfterLast()) {
			String content = c.getString(c.getColumnIndex("text"));
			String firstLine = firstLineOf(content);
			Long date = c.getLong(c.getColumnIndex("create_date"));
			HashMap map = new HashMap();
			map.put("id", c.getLong(c.getColumnIndex("id")));
			map.put("title", firstLine);
			map.put("text", content);
			map.put("date", formatRelativeTime(date));
			map.put("datetime", date);
			notes.add(map);
			c.moveToNext();
		}
		c.close();
		db.close();
		// update in memory database. list view binded with noteAdapter, when
		// data inside the adapter changed then update the underlayer data.
		noteAdapter.notifyDataSetChanged();
		allNotes = (ArrayList) notes.clone();
		EditText editSearch = (EditText) findViewById(R.id.editSearch);
		filterNotes(editSearch.getText().toString());
	}

	/**
	 * Create a new note with the page flip animation.
	 */
	final void addNote() {
		createNote(true);
	}

	/**
	 * Hide the keyboard programmaticly.
	 */
	final void hideKeyboard() {
		View layoutRoot = findViewById(R.id.layoutRoot);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(layoutRoot.getWindowToken(), 0);
	}

	/**
	 * Clears the text field and the focus of keyboard, restore the default
	 * state of the search feature and make user view more spacious. .
	 */
	protected void clearSearch() {
		EditText editSearch = (EditText) findViewById(R.id.editSearch);
		hideKeyboard();
		editSearch.setText("");
		editSearch.clearFocus();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);
		return gestureDetector.onTouchEvent(ev);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
		case 0:
			if (resultCode == 0)
				finish();
			else {
				Bundle extras = data.getExtras();
				String activation = extras.getString("activation");
				Integer entitlement = extras.getInt("left");
				if (entitlement <= 0 && activation.length() != 16)
					openActivation();
				else {
					// check if have a database backup which stored inside
					// SDCard
					File backupDbFile = new File(Environment.getExternalStorageDirectory().getPath() + "/NoteBackup/db.bak");
					if (backupDbFile.exists()) {
						DialogButtonList buttons = new DialogButtonList();
						buttons.add("是的", new SdRestoreCallable(this, backupDbFile));
						Date date = new Date(backupDbFile.lastModified());
						SimpleDateFormat format = new SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA);
						dialogHelper.showWithButtons("恢复数据", "在外部存储设备上发现备份数据，最后备份时间：" +
								format.format(date) + "，您要恢复这个备份吗？", buttons, "取消");
					}
					// initialize all settings to be enable by default.
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putBoolean("showHelpHint2", true);
					prefsEditor.putBoolean("autoSDBackup", true);
					prefsEditor.commit();
				}
			}
			break;
		case 1:
			if (resultCode == 0)
				finish();
			else if (resultCode == 1)
				dialogHelper.showWithCancel("激活成功", "感谢您购买灵感笔记，您现在可以在本设备上无限制地使用，" +
						"并免费获取后续版本的更新，祝您使用愉快！", "好");
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setWindowAnimations(R.style.fade);
		setContentView(R.layout.main);

		dbHelper = new DatabaseHelper(this);
		prefs = getSharedPreferences("preference", MODE_PRIVATE);
		gestureDetector = new GestureDetector(this);
		// define strings displaying for each row
		String[] dataColumns = { "title", "date" };
		// define allViews which will display data
		int [] viewIDs = { R.id.txtItemTitle, R.id.txtItemDate };
		noteAdapter = new NoteListAdapter(this, this, notes, R.layout.list_item, dataColumns, viewIDs);

		ListView listView = (ListView) findViewById(R.id.listNotes);
		listView.setAdapter(noteAdapter);

		ImageButton btnNew = (ImageButton) findViewById(R.id.btnNew);
		ImageButton btnNew2 = (ImageButton) findViewById(R.id.btnNew2);
		TextView txtNoteTitle = (TextView) findViewById(R.id.txtNoteTitle);
		NoteText note1 = (NoteText) findViewById(R.id.note1);
		NoteText note2 = (NoteText) findViewById(R.id.note2);
		ImageButton btnPrev = (ImageButton) findViewById(R.id.btnPrev);
		ImageButton btnNext = (ImageButton) findViewById(R.id.btnNext);
		ViewFlipper flipText = (ViewFlipper) findViewById(R.id.flipText);
		ViewFlipper flipMain = (ViewFlipper) findViewById(R.id.flipMain);
		ViewFlipper flipCaption = (ViewFlipper) findViewById(R.id.flipCaption);
		ImageButton btnDone = (ImageButton) findViewById(R.id.btnDone);
		Button btnCancelSearch = (Button) findViewById(R.id.btnCancelSearch);
		ImageButton btnClearSearch = (ImageButton) findViewById(R.id.btnClearSearch);
		EditText editSearch = (EditText) findViewById(R.id.editSearch);

		listView.setOnItemClickListener(new FlipperItemClickListener(this, flipText, flipMain, flipCaption));

		LinearLayout layoutSearch = (LinearLayout) findViewById(R.id.layoutSearch);
		ImageButton btnSearch = (ImageButton) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(new LayoutToggleListener(this, layoutSearch));

		btnCancelSearch.setOnClickListener(new CancelSearchClickListener(this));

		editSearch.addTextChangedListener(new SearchTextWatcher(this, btnClearSearch));
		editSearch.setOnFocusChangeListener(new FocusChangeListener(this));
		editSearch.setOnKeyListener(new EnterKeyListener(this));

		btnClearSearch.setOnClickListener(new ClearTextClickListener(this, editSearch));

		ImageButton btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new ViewSwitchClickListener(this, flipMain, flipCaption));

		btnNew.setOnClickListener(new NewNoteClickListener(this));

		btnNew2.setOnClickListener(new EditModeClickListener(this, flipMain, flipCaption));

		btnDone.setOnClickListener(new ToolbarClickListener(this));

		btnPrev.setOnClickListener(new PreviousPageClickListener(this, flipText));
		btnNext.setOnClickListener(new NextPageClickListener(this, flipText));

		// register note input watchers
		NoteTitleWatcher textWatcher = new NoteTitleWatcher(this, txtNoteTitle);
		note1.addTextChangedListener(textWatcher);
		note2.addTextChangedListener(textWatcher);

		ImageButton btnSettings = (ImageButton) findViewById(R.id.btnSettings);
		btnSettings.setOnClickListener(new SettingsClickListener(this));

		// attach listener to detect if keyboard popup or not
		View layoutRoot = findViewById(R.id.layoutRoot);
		ViewTreeObserver layoutTreeObserver = layoutRoot.getViewTreeObserver();
		layoutTreeObserver.addOnGlobalLayoutListener(new KeyboardLayoutListener(
				this, layoutRoot, note1, note2, flipMain, btnNew, btnDone));
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		ViewFlipper viewFlipper = (ViewFlipper) findViewById(R.id.flipMain);
		switch (viewFlipper.getDisplayedChild()) {
		// when user on desktop view
		case 0:
			// when user make vertical gesture
			if (e2.getY() - e1.getY() > screenHeight / 2) {
				// when user slides down from the top to the bottom
			}
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		ViewFlipper viewFlipper = (ViewFlipper) findViewById(R.id.flipMain);
		// if user press "BACK" key
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ViewFlipper flipCaption = (ViewFlipper) findViewById(R.id.flipCaption);
			viewFlipper.setInAnimation(getApplicationContext(), R.anim.flip_left_in);
			viewFlipper.setOutAnimation(getApplicationContext(), R.anim.flip_right_out);

			flipCaption.setInAnimation(getApplicationContext(), R.anim.flip_left_in);
			flipCaption.setOutAnimation(getApplicationContext(), R.anim.flip_right_out);

			switch (viewFlipper.getDisplayedChild()) {
			// when user on desktop view
			case 0:
				try {
					// check if automatic backup is enabled
					if (prefs.getBoolean("autoSDBackup", true)) {
						File source = getDatabasePath("local.db");
						File sdcardDir = new File(Environment.getExternalStorageDirectory().getPath() + "/NoteBackup/");
						File destination = new File(sdcardDir, "db.bak");
						// copy note database from internal storage to SDCard
						if (!sdcardDir.exists())
							sdcardDir.mkdirs();
						try {
							FileCopier.copyFile(source, destination);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				} finally {
					// Exit the application
					System.exit(0);
				}
				break;
			// when user on edit page
			case 1:
				saveEdit();
				viewFlipper.setDisplayedChild(0);
				flipCaption.setDisplayedChild(0);
				break;
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// if user on desktop view press "MENU" key
			if (viewFlipper.getDisplayedChild() == 0)
				startActivity(new Intent(this, SettingsActivity.class));
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			// if user on desktop view press "SEARCH" key
			if (viewFlipper.getDisplayedChild() == 0) {

			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// load notes from the database again to reflect the possible data change
		// during the time the application goes background and then to front once
		// again
		loadNotes();
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (firstLayout) {
			// get the screen size of current device
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			screenWidth = metrics.widthPixels;
			screenHeight = metrics.heightPixels;
			// get the position of the window's status bar
			Rect rectangle = new Rect();
			Window window = getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
			statusBarHeight = rectangle.top;
			// initialize the helper class which help to display dialog box to
			// the user
			dialogHelper = new DialogHelper(this, findViewById(R.id.layoutRoot),
					screenWidth, screenHeight, statusBarHeight);

			checkLaunchState();
			checkUpdate();

			FrameLayout layoutFlexNote = (FrameLayout) findViewById(R.id.layoutInfo1);
			NoteText note1 = (NoteText) findViewById(R.id.note1);
			NoteText note2 = (NoteText) findViewById(R.id.note2);
			noteMinHeight = screenHeight - statusBarHeight - dpToPx(150);
			note1.setMinHeight(noteMinHeight);
			note2.setMinHeight(noteMinHeight);
			// prepare the share popup window
			LayoutInflater shareInflater = LayoutInflater.from(this);
			View shareView = shareInflater.inflate(R.layout.share, null);
			LinearLayout layoutExport = (LinearLayout) shareView.findViewById(R.id.layoutExport);
			PopupWindow pwShare = new PopupWindow(shareView, screenWidth, screenHeight - rectangle.top);
			pwShare.setOutsideTouchable(false);
			pwShare.setAnimationStyle(R.style.fade);
			pwShare.setFocusable(true);
			// show delete note popup window
			LayoutInflater deleteConfirmInflater = LayoutInflater.from(this);
			View deleteConfirmView = deleteConfirmInflater.inflate(R.layout.delete_confirm, null);
			LinearLayout layoutDeleteConfirm = (LinearLayout) deleteConfirmView.findViewById(R.id.layoutDeleteConfirm);
			// create the delete confirmation popup window
			PopupWindow pwDeleteConfirm = new PopupWindow(deleteConfirmView, screenWidth, screenHeight - rectangle.top);
			pwDeleteConfirm.setOutsideTouchable(false);
			pwDeleteConfirm.setAnimationStyle(R.style.fade);
			pwDeleteConfirm.setFocusable(true);

			// show delete note popup
			ImageButton btnTrash = (ImageButton) findViewById(R.id.btnTrash);
			btnTrash.setOnClickListener(new PopupShowListener(this, pwDeleteConfirm, rectangle, layoutDeleteConfirm));

			Button btnDeleteCancel = (Button) deleteConfirmView.findViewById(R.id.btnDeleteCancel);
			btnDeleteCancel.setOnClickListener(new PopupHideListener(this, layoutDeleteConfirm, pwDeleteConfirm));

			Button btnDeleteConfirm = (Button) deleteConfirmView.findViewById(R.id.btnDeleteConfirm);
			btnDeleteConfirm.setOnClickListener(new DeleteNoteListener(this, layoutDeleteConfirm, pwDeleteConfirm));

			firstLayout = false;
		}
	}
}
