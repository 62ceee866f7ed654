/*
 * Handles the activate button by joining four code fields into one activation string and checking
 * that each field holds exactly four characters. Only when all four pass does it show a wait
 * dialog and execute a JsonPostTask, whose result goes to an ActivationResponseHandler bound to
 * this listener and the joined code.
 */
package com.torvazo.note;

import android.os.Build;
import android.view.View;
import android.widget.EditText;

class ActivateClickListener implements View.OnClickListener {
	final ActivationActivity activity;
	final EditText segment1, segment2, segment3, segment4;
	ActivateClickListener(ActivationActivity activity, EditText segment1, EditText segment2, EditText segment3, EditText segment4) {
		this.activity = activity;
		this.segment1 = segment1;
		this.segment2 = segment2;
		this.segment3 = segment3;
		this.segment4 = segment4;
	}

	@Override
	public void onClick(View v) {
		// The code is joined before validation, so four full fields give a 16-character code; for
		// example ABCD, EFGH, IJKL and MNOP give ABCDEFGHIJKLMNOP.
		final String activation = segment1.getText().toString() + segment2.getText().toString() + segment3.getText().toString() + segment4.getText().toString();
		
		JsonPostTask task = new JsonPostTask(activity);
		task.setListener(new ActivationResponseHandler(this, activation));
		
		// The first field whose length is not exactly four gets focus with its text selected, so
		// typing replaces it. Later fields are not checked until earlier ones pass.
		if (segment1.getText().length() != 4) {
			segment1.requestFocus();
			segment1.selectAll();
		} else if (segment2.getText().length() != 4) {
			segment2.requestFocus();
			segment2.selectAll();
		} else if (segment3.getText().length() != 4) {
			segment3.requestFocus();
			segment3.selectAll();
		} else if (segment4.getText().length() != 4) {
			segment4.requestFocus();
			segment4.selectAll();
		} else {
			activity.dialogHelper.show("请稍候", "正在激活");
			
			DeviceKey deviceKey = new DeviceKey(activity);
			// After the endpoint, the arguments are the device UUID, IMEI, Android ID, model and
			// activation code, in that order.
			task.execute(new String[] {"http://notes.example/api/note/activate", 
					deviceKey.deviceUuid, 
					deviceKey.imei, 
					deviceKey.androidId, 
					Build.MODEL, 
					activation});
		}
	}
}
