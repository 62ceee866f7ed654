/*
 * Handles the server's JSON reply to an activation request and always dismisses the wait dialog
 * first. It then acts on the numeric "code" field. Code 1 or 2 stores proof of activation and
 * closes the activity with result 1. Codes 3 and 4 show specific failure dialogs, any other code
 * shows a generic error, and a null reply shows a connection error.
 */
package com.torvazo.note;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import org.json.JSONObject;

class ActivationResponseHandler implements JsonResultListener {
	final ActivateClickListener parent;
	final String code;
	
	ActivationResponseHandler(ActivateClickListener parent, String code) {
		this.parent = parent;
		this.code = code;
	}
	
	@Override
	public void onResult(JSONObject obj) {
		parent.activity.dialogHelper.dismiss();
		
		if (obj != null) {
			try {
				int resultCode = obj.getInt("code");
				// Both keys are read before the branch, so a reply without "name" throws into the
				// catch even for failure codes.
				String name = obj.getString("name");
				
				if (resultCode == 1 || resultCode == 2) {
					// 激活成功
					String timeStamp = String.valueOf(new Date().getTime() / 1000);
					DeviceKey deviceKey = new DeviceKey(parent.activity);
					// The encrypted payload is the code followed by the current Unix time in whole
					// seconds.
					String activationData = deviceKey.encrypt(code + timeStamp);
					
	        		// 写入激活文件
	        		File dir = parent.activity.getDir("cache", Context.MODE_PRIVATE);
	        		// The file is written in the app-private "cache" directory. A write failure
	        		// jumps to the catch, which skips the preferences and finish.
	        		File file = new File(dir, "avtivation");
	        		FileOutputStream fout = new FileOutputStream(file);
	        		fout.write(activationData.getBytes());
	        		fout.close();
	        		
	        		// 激活码写入配置
	        		SharedPreferences.Editor editor = parent.activity.preferences.edit();
	        		editor.putString("activation", code);
	        		editor.putString("name", name);
	        		// "check" is reset to 0 together with the stored code and name.
	        		editor.putLong("check", 0L);
					editor.commit();
	        		
					// The result is set before finish so that the calling activity receives it.
					parent.activity.setResult(1);
					parent.activity.finish();
					
				} else if (resultCode == 3) {
					// 此激活码在别的设备上激活
					parent.activity.dialogHelper.showWithCancel("激活失败", "您输入激活码已经在另一个设备上激活使用，如果您更换了手机，请先在老设备上注销激活码，然后再尝试在此设备上激活。", "我知道了");
					
				} else if (resultCode == 4) {
					// 无效的激活码
					parent.activity.dialogHelper.showWithCancel("激活失败", "您输入的是一个无效的激活码，请核对您是否正确输入。", "我知道了");
					
				} else {
					// 其它错误
					parent.activity.dialogHelper.showWithCancel("意外错误", "服务器在处理过程中发生意外错误，请稍后再试。", "我知道了");
				}
				
			} catch (Exception e) {
				// A parse or I/O failure is only logged; the wait dialog is already gone and no
				// message is shown.
				e.printStackTrace();
			}
			
		} else {
			// 服务器未正常响应
			parent.activity.dialogHelper.showWithCancel("无法连接服务器", "暂时无法连接服务器，请稍后再试。", "我知道了");
		}
	}
}
