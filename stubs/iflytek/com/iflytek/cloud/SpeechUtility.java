/*
 * Stand-in for the speech SDK's SpeechUtility (the SDK is not served by any registry here).
 * Starting it reaches no cloud service.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

	/**
	 * params is ignored here, while the real SDK reads the app id from it.
	 */
	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}
