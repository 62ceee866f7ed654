/*
 * List adapter for the notes: SimpleAdapter binds each row from the map data, then getView colours
 * the title by whether the note's "text" is empty and sets the row's minimum height. The text is
 * read from MainActivity.notes at the same position, so the data list passed in and activity.notes
 * have to stay in the same order and size.
 */
package com.torvazo.note;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoteListAdapter extends SimpleAdapter implements Filterable {
	final MainActivity activity;

	public NoteListAdapter(
			MainActivity activity,
			Context context,
			List<? extends Map<String, ?>> data,
			int resource,
			String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		TextView txtTitle =(TextView)view.findViewById(R.id.txtItemTitle);
		FrameLayout layoutListItem = (FrameLayout)view.findViewById(R.id.layoutListItem);
		HashMap<String, Object> map = (HashMap<String, Object>) this.activity.notes.get(position);
		String text = map.get("text").toString();
		// Empty notes get a lighter title colour
		if (TextUtils.isEmpty(text))
			txtTitle.setTextColor(0xFFC79D5B);
		else
			txtTitle.setTextColor(0xFF97502D);
		// The minimum is one pixel under dpToPx(46): if that call returns 92, the row is at least
		// 91 px tall.
		layoutListItem.setMinimumHeight(this.activity.dpToPx(46) - 1);
		return view;
	}
}
