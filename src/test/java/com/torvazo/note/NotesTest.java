/*
 * Exercises the notes list and note pages through the launcher host: list titles and relative
 * dates, and creating, editing, paging, deleting and searching notes. It also checks the SD backup
 * made on leaving. Notes are inserted with dates relative to now before startRegistered launches a
 * trial device, and titles() reads the list back.
 */
package com.torvazo.note;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class NotesTest extends AppCase {
    private final long now = System.currentTimeMillis();

    /** The id name of the note page on show. */
    private String shownNoteName() {
        // The note pages alternate between two views, so the visible one is found by checking
        // note1 and otherwise taking note2.
        return view("note1").isShown() ? "note1" : "note2";
    }

    private String shownNote() {
        return ((TextView) view(shownNoteName())).getText().toString();
    }

    private String title() {
        return ((TextView) view("txtNoteTitle")).getText().toString();
    }

    private boolean enabled(String button) {
        return view(button).isEnabled();
    }

    @Test
    public void listsNotesNewestFirstWithTitlesAndRelativeDates() throws Exception {
        note("old", now - 400 * DAY);
        note("months", now - 100 * DAY);
        // Sixty hours back, shown as two days. The title drops the leading newline and the spaces
        // around "days".
        note("\n  days \nmore", now - 60 * DAY / 24);
        note("hours", now - 150 * 60000);
        // 270000 ms is 4.5 minutes, shown as 5分钟前. Empty text is listed under the placeholder
        // title 新笔记.
        note("", now - 270000);
        startRegistered();
        assertEquals(Arrays.asList("新笔记", "hours", "days", "months", "old"), titles());
        ListView list = view("listNotes");
        String[] dates = new String[5];
        for (int i = 0; i < 5; i++)
            dates[i] = ((TextView) list.getChildAt(i).findViewById(R.id.txtItemDate)).getText().toString();
        String months = new SimpleDateFormat("M月d日").format(now - 100 * DAY);
        // 150 minutes shows as 2 hours, 100 days shows the month and day, and 400 days shows one
        // year ago.
        assertArrayEquals(new String[] {"5分钟前", "2小时前", "2天前", months, "一年前"}, dates);
        TextView empty = list.getChildAt(0).findViewById(R.id.txtItemTitle);
        TextView filled = list.getChildAt(1).findViewById(R.id.txtItemTitle);
        // The placeholder title uses a lighter colour than the title of a note with text.
        assertEquals(0xFFC79D5B, empty.getCurrentTextColor());
        assertEquals(0xFF97502D, filled.getCurrentTextColor());
    }

    @Test
    public void newNotesOpenEmptyAndAnEmptyOneIsGoneAfterDone() throws Exception {
        startRegistered();
        run("tap btnNew2");
        assertEquals(1, ((ViewFlipper) view("flipMain")).getDisplayedChild());
        assertEquals("", shownNote());
        // btnNew is disabled while the open note is empty and enabled again after typed text is
        // saved with btnDone.
        assertFalse(enabled("btnNew"));
        typeInShownNote("first");
        run("tap btnDone");
        assertTrue(enabled("btnNew"));
        run("tap btnNew");
        assertEquals("", shownNote());
        // The second new note is counted in notes before it has any text. Done and then back drop
        // it, which leaves only "first".
        assertEquals(2, main().notes.size());
        run("tap btnDone", "tap btnBack");
        assertEquals(Arrays.asList("first"), titles());
    }

    private void typeInShownNote(String text) throws Exception {
        run("type " + shownNoteName() + " " + text);
    }

    @Test
    public void editsAreSavedByEachWayOut() throws Exception {
        startRegistered("first", "second");
        run("row 0");
        // The escaped \n becomes a line break, so the title shows only the first line.
        typeInShownNote("done\\nbody");
        assertEquals("done", title());
        run("tap btnDone", "tap btnBack");
        assertEquals(Arrays.asList("done", "second"), titles());
        run("row 0");
        typeInShownNote("back button");
        run("tap btnBack");
        assertEquals("back button", titles().get(0));
        run("row 0");
        typeInShownNote("back key");
        run("key back");
        assertEquals("back key", titles().get(0));
        run("row 1");
        typeInShownNote("page turn");
        // Turning the page saves the note that was left.
        run("tap btnPrev", "tap btnBack");
        assertEquals(Arrays.asList("page turn", "back key"), titles());
        // the keyboard going down saves the focused note
        run("row 0");
        typeInShownNote("keyboard");
        // Setting lastHeight to 500 makes the next layout pass see the gap drop by more than 100.
        main().lastHeight = 500;
        view("layoutRoot").getViewTreeObserver().dispatchOnGlobalLayout();
        run("tap btnBack");
        assertEquals("keyboard", titles().get(0));
        run("row 0");
        // Clearing all text and pressing done removes the note from the list.
        typeInShownNote("");
        run("tap btnDone", "tap btnBack");
        assertEquals(Arrays.asList("back key"), titles());
    }

    @Test
    public void rowsOpenTheirNoteAndPagesStopAtTheEnds() throws Exception {
        startRegistered("a", "b", "c");
        run("row 1");
        assertEquals("b", shownNote());
        // A middle row enables both page buttons. At each end, the button pointing past it is
        // disabled.
        assertTrue(enabled("btnPrev") && enabled("btnNext"));
        run("tap btnNext");
        assertEquals("c", shownNote());
        assertFalse(enabled("btnNext"));
        run("tap btnPrev", "tap btnPrev");
        assertEquals("a", shownNote());
        assertFalse(enabled("btnPrev"));
        assertTrue(enabled("btnNext"));
    }

    @Test
    public void deleteShowsTheNextThenThePreviousThenANewNote() throws Exception {
        startRegistered("a", "b", "c");
        // Cancelling the delete prompt hides it and keeps the note.
        run("row 1", "tap btnTrash", "tap btnDeleteCancel");
        assertFalse(view("btnDeleteCancel") != null && view("btnDeleteCancel").isShown());
        assertEquals("b", shownNote());
        // Deleting shows the next note. When there is none after it, the previous note is shown,
        // and a blank new note appears once the list is empty.
        run("tap btnTrash", "tap btnDeleteConfirm");
        assertEquals("c", shownNote());
        run("tap btnTrash", "tap btnDeleteConfirm");
        assertEquals("a", shownNote());
        run("tap btnTrash", "tap btnDeleteConfirm");
        assertEquals("", shownNote());
        run("tap btnBack");
        assertEquals(Collections.emptyList(), titles());
    }

    @Test
    public void searchFiltersTheListUntilClearedOrCancelled() throws Exception {
        startRegistered("apple juice", "banana", "apple pie");
        View bar = view("layoutSearch");
        run("tap btnSearch");
        assertTrue(bar.isShown());
        // Typing filters the list by content as it changes, and btnClearSearch appears while there
        // is text.
        run("type editSearch apple");
        assertEquals(Arrays.asList("apple juice", "apple pie"), titles());
        assertTrue(view("btnClearSearch").isShown());
        run("tap btnClearSearch");
        assertEquals(3, titles().size());
        run("type editSearch banana");
        assertEquals(Arrays.asList("banana"), titles());
        main().showKeyboard(view("editSearch"));
        // Enter in the search field hides the keyboard.
        run("key enter");
        assertFalse(keyboardShown());
        run("tap btnCancelSearch");
        assertEquals(3, titles().size());
        run("tap btnSearch");
        // After cancelling, the next tap on btnSearch leaves the bar hidden.
        assertFalse(bar.isShown());
    }

    @Test
    public void backOnTheListBacksUpTheDatabaseAndExits() throws Exception {
        startRegistered("kept");
        assertTrue(run("key back"));
        // Back on the list copies local.db byte for byte to NoteBackup/db.bak on the SD card, then
        // calls System.exit, which run reports.
        assertArrayEquals(Files.readAllBytes(app.getDatabasePath("local.db").toPath()), Files.readAllBytes(sdBackup().toPath()));
    }

    @Test
    public void backWithAutoBackupOffOnlyExits() throws Exception {
        // Stored before launch so the app reads the setting as off from the start.
        prefs().edit().putBoolean("autoSDBackup", false).commit();
        startRegistered();
        assertTrue(run("key back"));
        assertFalse(sdBackup().exists());
    }

    @Test
    public void aNewDatabaseImportsTheOldSdBackup() throws Exception {
        // The old backup is AirNote/db.bak at the SD card root, next to NoteBackup. A notes table
        // written there is imported when the app creates its database.
        java.io.File old = new java.io.File(sdBackup().getParentFile().getParentFile(), "AirNote/db.bak");
        old.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(old, null);
        db.execSQL("CREATE TABLE notes (id INTEGER PRIMARY KEY, text TEXT, create_date INTEGER)");
        ContentValues values = new ContentValues();
        values.put("text", "from the old backup");
        values.put("create_date", now);
        db.insert("notes", null, values);
        db.close();
        startRegistered();
        assertEquals(Arrays.asList("from the old backup"), titles());
    }
}
