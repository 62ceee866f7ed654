/*
 * Gathers the IMEI and Android ID and derives a UUID string from their hashes. It then uses that
 * UUID as the key when encrypting strings through PasswordCipher.
 */
package com.torvazo.note;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceKey {
	public String imei;
	public String androidId;
	public String deviceUuid;

	public DeviceKey(Context context) {
		// Prefixing with "" turns a null id into the text "null" instead of leaving a null
		// reference.
		imei = "" + ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId();
		androidId = "" + Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// The high 64 bits are the androidId hash sign-extended, and the low 64 bits hold the IMEI
		// hash shifted into their upper 32 bits.
		deviceUuid =  new UUID(androidId.hashCode(), ((long)imei.hashCode() << 32)).toString();		
	}
	
	public String encrypt(String str) {
		PasswordCipher pc = new PasswordCipher(deviceUuid, str);
		// The given string goes to the cipher constructor along with the UUID, and the value
		// passed to encrypt is always IMEI followed by Android ID.
		return pc.encrypt(imei + androidId);	
	}
}
