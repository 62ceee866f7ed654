/*
 * Starts device initialization from the intro screen. It shows a waiting dialog, then posts the
 * device identifiers and phone model to the server in a JsonPostTask whose reply goes to
 * InitResultListener.
 */
package com.torvazo.note;

import android.os.Build;
import android.view.View;

class IntroButtonListener implements View.OnClickListener {
    final IntroActivity activity;
    IntroButtonListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Button click handler
        activity.dialogHelper.show("请稍候", "正在初始化");
        JsonPostTask task = new JsonPostTask(activity);
        task.setListener(new InitResultListener(this));
        DeviceKey deviceKey = new DeviceKey(activity);
        // The first element is the URL; JsonPostTask sends the other four as param1 to param4, in
        // this order.
        task.execute(new String[]{"http://api1.notes.example/first.php",
                deviceKey.deviceUuid,
                deviceKey.imei,
                deviceKey.androidId,
                Build.MODEL});
    }
}
