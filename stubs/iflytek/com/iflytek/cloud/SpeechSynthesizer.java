/*
 * Stand-in for the speech SDK's synthesizer. It plays no audio: each text it is asked to speak is
 * recorded in spoken as "voice:text", and completion is reported on the main thread.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SpeechSynthesizer {
	public static final String VOICE_NAME = "voice_name";
	public static final List<String> spoken = new ArrayList<String>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String voice = "";

	public static SpeechSynthesizer createSynthesizer(Context context) {
		return new SpeechSynthesizer();
	}

	/**
	 * Every key except voice_name is ignored in this stub, while the real synthesizer applies its
	 * other parameters too.
	 */
	public void setParameter(String key, String value) {
		if (VOICE_NAME.equals(key)) {
			voice = value;
		}
	}

	public void startSpeaking(String text, final SynthesizerListener listener) {
		spoken.add(voice + ":" + text);
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onCompleted();
			}
		});
	}
}
