/*
 * Stand-in for the speech SDK's synthesizer callback: told when a text has been spoken.
 */
package com.iflytek.cloud;

public interface SynthesizerListener {
	/**
	 * Takes no argument here, while the SDK's onCompleted receives a SpeechError.
	 */
	void onCompleted();
}
