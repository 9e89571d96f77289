// Stand-in for the push-notification ad service: none of its calls does anything.
package com.HHNYECCX.uJNPGKel96190;

import android.content.Context;

public class Airpush {

	public Airpush(Context context) {
	}

	public void startPushNotification(boolean test) {
	}

	public void startSmartWallAd() {
	}
}
