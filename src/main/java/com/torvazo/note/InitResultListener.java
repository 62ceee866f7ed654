/*
 * Handles the server reply to the intro screen's initialization request. It closes the progress
 * dialog, and when there is no reply it shows an error dialog. Otherwise it reads the first code,
 * activation code, name and left count from the JSON, and stores the first code and any activation
 * code both in preference values and as encrypted, timestamped files in the app's private cache
 * directory. It then finishes IntroActivity with result code 1 and the activation and left values
 * as extras.
 */
package com.torvazo.note;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import org.json.JSONObject;

class InitResultListener implements JsonResultListener {

    final IntroButtonListener clickListener;

    InitResultListener(IntroButtonListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(JSONObject result) {
        clickListener.activity.dialogHelper.dismiss();

        // JsonPostTask delivers null when the request, the reading of the reply or the JSON
        // parsing failed.
        if (result == null) {

            clickListener.activity.dialogHelper.showWithCancel("无法连接服务器",
                    "暂时无法连接服务器，请稍后再试。", "我知道了");
        } else {
            try {
                // getString and getInt throw when a key is missing. That skips every write and the
                // finish below, so the intro screen stays open.
                String firstCode = result.getString("first");
                String activationCode = result.getString("activation");
                String activationName = result.getString("name");
                int left = result.getInt("left");

                // Whole seconds since the epoch, for example 12345678 ms gives "12345". It is
                // appended to each code before encryption.
                String timestamp = String.valueOf(new Date().getTime() / 1000);
                DeviceKey deviceKey = new DeviceKey(clickListener.activity);
                String first = deviceKey.encrypt(firstCode + timestamp);
                File firstFile = new File(clickListener.activity.getDir("cache", 0), "init");
                FileOutputStream fos = new FileOutputStream(firstFile);
                fos.write(first.getBytes());
                fos.close();

                // The activation file is written only when the server sent a non-empty code.
                // Otherwise any earlier file is left untouched.
                if (!TextUtils.isEmpty(activationCode)) {
                    String activation = deviceKey.encrypt(activationCode + timestamp);
                    File activationFile = new File(clickListener.activity.getDir("cache", 0), "avtivation");
                    fos = new FileOutputStream(activationFile);
                    fos.write(activation.getBytes());
                    fos.close();
                }

                // Preferences keep the codes unencrypted. The name is stored only together with an
                // activation code, and SettingsActivity shows it when that code has 16 characters.
                SharedPreferences.Editor e = clickListener.activity.preferences.edit();
                e.putString("first", firstCode);
                if (!TextUtils.isEmpty(activationCode)) {
                    e.putString("activation", activationCode);
                    e.putString("name", activationName);
                }
                // commit writes synchronously, so the values are stored before the activity
                // finishes.
                e.commit();
                Bundle bundle = new Bundle();
                bundle.putString("activation", activationCode);
                bundle.putInt("left", left);
                // Result code 1 is the counterpart of the 0 that IntroCancelCallable returns. The
                // activation extra may be an empty string.
                clickListener.activity.setResult(1, clickListener.activity.getIntent().putExtras(bundle));
                clickListener.activity.finish();
            } catch (Exception e) {
                // Any failure here only prints the trace. The dialog is already dismissed, so the
                // screen stays open with no message.
                e.printStackTrace();
            }
        }
    }
}
