package com.torvazo.note;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.torvazo.note.stubs.NoteLauncher;
import com.torvazo.note.stubs.StandInProvider;
import com.torvazo.note.stubs.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The app under the launcher, with the stand-in server when a test serves it, and System.exit trapped. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    static final long DAY = 86400 * 1000L;
    /** One SD card for the whole run: DatabaseHelper keeps its old-backup path in a static. */
    private static Path sdCard;
    static boolean exited;

    final Context app = RuntimeEnvironment.getApplication();
    final NoteLauncher host = new NoteLauncher();
    StubServer server;

    @Before
    public void setUpHost() throws IOException {
        Security.addProvider(new StandInProvider());
        if (sdCard == null)
            sdCard = Files.createTempDirectory("sdcard");
        try (Stream<Path> files = Files.walk(sdCard)) {
            files.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(sdCard)).forEach(p -> p.toFile().delete());
        }
        ShadowEnvironment.setExternalStorageDirectory(sdCard);
        exited = false;
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exited = true;
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
    }

    @After
    public void tearDownHost() {
        System.setSecurityManager(null);
        if (server != null)
            server.stop();
    }

    void serve(int version) throws IOException {
        server = new StubServer(new File(app.getCacheDir(), "stub-store"), version);
    }

    /** Runs the commands; true when the app called System.exit. */
    boolean run(String... commands) throws Exception {
        try {
            for (String command : commands)
                host.command(command);
        } catch (SecurityException e) {
            // System.exit, trapped: the app ends here
        }
        return exited;
    }

    MainActivity main() {
        return (MainActivity) host.top();
    }

    @SuppressWarnings("unchecked")
    <T extends View> T view(String name) {
        return (T) host.find(name);
    }

    /** Title and text of the dialog shown on top, or null. */
    String dialog() {
        TextView title = view("txtDialogTitle");
        return title == null ? null : title.getText() + ": " + ((TextView) view("txtDialogText")).getText();
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences("preference", Context.MODE_PRIVATE);
    }

    File cacheFile(String name) {
        return new File(app.getDir("cache", Context.MODE_PRIVATE), name);
    }

    static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(time);
    }

    /** The test's own setup: a device registered at that time, its init file written with DeviceKey. */
    void registered(long first) throws IOException {
        prefs().edit().putString("first", format(first)).commit();
        sealed(cacheFile("init"), format(first));
    }

    /** The test's own setup: an activated device, last checked at that time. */
    void activated(String code, String name, long checked) throws IOException {
        prefs().edit().putString("activation", code).putString("name", name).putLong("check", checked / 1000).commit();
        sealed(cacheFile("avtivation"), code);
    }

    /** Writes value encrypted with the second the file is stamped with, as the app checks it. */
    private void sealed(File file, String value) throws IOException {
        long second = System.currentTimeMillis() / 1000;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new DeviceKey(app).encrypt(value + second).getBytes());
        }
        file.setLastModified(second * 1000);
    }

    void note(String text, long date) {
        ContentValues values = new ContentValues();
        values.put("text", text);
        values.put("create_date", date);
        new DatabaseHelper(app).insertRow("notes", null, values);
    }

    /** The titles in the notes list, top first. */
    List<String> titles() {
        ListView list = view("listNotes");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txtItemTitle)).getText().toString());
        return titles;
    }

    File sdBackup() {
        return new File(Environment.getExternalStorageDirectory(), "NoteBackup/db.bak");
    }

    boolean keyboardShown() {
        return shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
    }

    /** A registered device in its trial, launched to the notes list holding these notes, newest first. */
    Activity startRegistered(String... notes) throws Exception {
        long now = System.currentTimeMillis();
        for (int i = 0; i < notes.length; i++)
            note(notes[i], now - i * 1000);
        registered(now);
        return host.start();
    }
}
