/*
 * Stand-in for the Android system around the app, the host's part and no more:
 * under Robolectric it launches MainActivity as the launcher does (created,
 * resumed, given window focus), opens each activity that the top one starts on
 * top of it, hands a finished activity's result down to the one below, runs the
 * main looper with its clock going on and runs AsyncTasks as they are started.
 * The SD card is target/sdcard. main() reads commands from standard input, one a line:
 *   tap ID|TEXT       click the view of that id name (or the button of that text)
 *                     in the top window: a shown popup's content first
 *   row N             tap row N of the notes list
 *   type ID TEXT      set an EditText's text (\n for a new line)
 *   key back|menu|enter
 *   shot FILE.png     the top window drawn to a PNG
 *   quit
 * and after each prints the top window's visible views that have an id (and
 * buttons), with text and enabled state. When the app calls System.exit, the
 * run ends, as on a device. Not named *Test: surefire leaves it alone.
 */
package com.torvazo.note.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvazo.note.MainActivity;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Security;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoteLauncher {
    /** An activity on the stack, with the intent that started it and its request code. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final Deque<Screen> stack = new ArrayDeque<>();
    private final PrintStream out = System.out;
    /** Intents that nothing here opens, such as the download page. */
    public final List<Intent> elsewhere = new ArrayList<>();

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(NoteLauncher.class);
        for (Failure failure : result.getFailures())
            System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            // what the app started just before its System.exit
            for (Intent intent; top() != null && (intent = shadowOf(top()).getNextStartedActivity()) != null; )
                out.println("opens " + intent.getAction() + " " + intent.getDataString());
            out.println("app exited");
        }));
        // the SD card outlives the run, as on a device
        ShadowEnvironment.setExternalStorageDirectory(Files.createDirectories(Paths.get("target/sdcard").toAbsolutePath()));
        start();
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (top() != null && (line = in.readLine()) != null && !line.trim().equals("quit")) {
            out.println("> " + line);
            command(line);
            print();
        }
    }

    /** Launches MainActivity as the launcher does and lets it settle. */
    public Activity start() throws ClassNotFoundException {
        Security.addProvider(new StandInProvider());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        open(MainActivity.class, launch, -1);
        settle();
        return top();
    }

    /** The activity on top, or null once the app has closed. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    public void command(String line) throws Exception {
        String[] words = line.trim().split(" ", 3);
        View view = words.length > 1 ? find(words[1]) : null;
        switch (words[0]) {
            case "tap":
                if (view == null || !view.isEnabled())
                    out.println(view == null ? "no view " + words[1] : words[1] + " is disabled");
                else
                    view.performClick();
                break;
            case "row":
                ListView list = (ListView) find("listNotes");
                int row = Integer.parseInt(words[1]);
                list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
                break;
            case "type":
                view.requestFocus();
                ((EditText) view).setText(words.length > 2 ? words[2].replace("\\n", "\n") : "");
                break;
            case "key":
                int code = words[1].equals("back") ? KeyEvent.KEYCODE_BACK
                        : words[1].equals("menu") ? KeyEvent.KEYCODE_MENU : KeyEvent.KEYCODE_ENTER;
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                break;
            case "shot":
                shot(words[1]);
                break;
            default:
                out.println("commands: tap ID|TEXT, row N, type ID TEXT, key back|menu|enter, shot FILE.png, quit");
        }
        settle();
    }

    /** Runs the main looper with the clock going on; opens and closes activities as asked, until all is still. */
    public void settle() throws ClassNotFoundException {
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } while (top() != null && follow());
    }

    private void open(Class<? extends Activity> type, Intent intent, int requestCode) {
        if (!stack.isEmpty())
            stack.peek().controller.pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        stack.push(new Screen(controller, intent, requestCode));
        controller.windowFocusChanged(true);
    }

    private boolean follow() throws ClassNotFoundException {
        Activity top = top();
        ShadowActivity.IntentForResult started = shadowOf(top).getNextStartedActivityForResult();
        if (started != null) {
            shadowOf(top).getNextStartedActivity();
            ComponentName component = started.intent.getComponent();
            if (component == null || !component.getPackageName().equals(top.getPackageName())) {
                elsewhere.add(started.intent);
                out.println("opens " + started.intent.getAction() + " " + started.intent.getDataString());
            } else
                open(Class.forName(component.getClassName()).asSubclass(Activity.class), started.intent, started.requestCode);
            return true;
        }
        if (!top.isFinishing())
            return false;
        Screen done = stack.pop();
        done.controller.pause().stop().destroy();
        if (stack.isEmpty()) {
            out.println("app closed");
        } else {
            ActivityController<? extends Activity> parent = stack.peek().controller;
            if (done.requestCode >= 0)
                shadowOf(parent.get()).receiveResult(done.intent, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
            parent.resume().windowFocusChanged(true);
        }
        return true;
    }

    /** The top activity's windows, bottom first: its own, then the popups shown over it. */
    @SuppressWarnings("unchecked")
    private List<View> windows() {
        Activity top = top();
        List<View> windows = new ArrayList<>();
        for (View root : (List<View>) ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews"))
            if (root == top.getWindow().getDecorView() || root.getContext() == top)
                windows.add(root);
        return windows;
    }

    /** The view of that id name, else the shown button of that text, in the top window first. */
    public View find(String name) {
        List<View> windows = windows();
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = id != 0 ? windows.get(i).findViewById(id) : null;
            if (view == null)
                view = buttonWithText(windows.get(i), name);
            if (view != null)
                return view;
        }
        return null;
    }

    private static View buttonWithText(View view, String text) {
        if (!view.isShown())
            return null;
        if (view instanceof Button && ((Button) view).getText().toString().equals(text))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = buttonWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    public void print() {
        if (top() == null)
            return;
        List<View> windows = windows();
        out.println("[" + top().getClass().getSimpleName() + (windows.size() > 1 ? " + popup" : "") + "]");
        print(windows.get(windows.size() - 1));
    }

    private void print(View view) {
        if (!view.isShown())
            return;
        boolean named = view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f;
        String line = named ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && (named || view instanceof Button))
            line += " \"" + ((TextView) view).getText().toString().replace("\n", "\\n") + "\"";
        if (view instanceof Button || view.hasOnClickListeners())
            line += view.isEnabled() ? " enabled" : " disabled";
        if (!line.isEmpty())
            out.println("  " + line.trim());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            print(((ViewGroup) view).getChildAt(i));
    }

    private void shot(String file) throws IOException {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows()) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        try (OutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        out.println("wrote " + file);
    }
}
