package com.torvazo.note;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void opensWithStoredNotes() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        ContentValues values = new ContentValues();
        values.put("text", "\n  Shopping\nmilk");
        values.put("create_date", System.currentTimeMillis());
        db.insertRow("notes", null, values);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listNotes);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getCount());
        TextView title = list.getChildAt(0).findViewById(R.id.txtItemTitle);
        assertEquals("Shopping", title.getText().toString());
    }
}
