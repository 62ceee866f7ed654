/*
 * After each edit to the search field, shows a placeholder and hides the clear button when the
 * field is empty, or does the reverse otherwise. It then filters MainActivity's notes by the
 * trimmed query. For example, " ab " filters as "ab", while whitespace-only input filters with ""
 * but still hides the placeholder, because TextUtils.isEmpty checks the untrimmed text.
 */
package com.torvazo.note;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

class SearchTextWatcher implements TextWatcher {
	final MainActivity activity;
	final ImageButton btnClearSearch;

	SearchTextWatcher(MainActivity activity, ImageButton btnClearSearch) {
		this.activity = activity;
		this.btnClearSearch = btnClearSearch;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) { }

	@Override
	public void afterTextChanged(Editable s) {
		TextView txtSearchBlank = (TextView) this.activity.findViewById(R.id.txtSearchBlank);
		if (TextUtils.isEmpty(s)) {
			txtSearchBlank.setVisibility(View.VISIBLE);
			this.btnClearSearch.setVisibility(View.GONE);
		}
		else {
			txtSearchBlank.setVisibility(View.GONE);
			this.btnClearSearch.setVisibility(View.VISIBLE);
		}
		this.activity.filterNotes(s.toString().trim());
	}
}
