/*
 * Starts MainActivity directly with one stored note and checks the title shown in its list.
 */
package com.torvazo.note;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppCase {
    @Test
    public void opensWithStoredNotes() {
        note("\n  Shopping\nmilk", System.currentTimeMillis());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listNotes);
        // The list needs a measure and layout pass before it creates the child rows read below.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getCount());
        TextView title = list.getChildAt(0).findViewById(R.id.txtItemTitle);
        // The title is the first non-empty line with its spaces trimmed: the leading newline and
        // indentation are dropped.
        assertEquals("Shopping", title.getText().toString());
    }
}
