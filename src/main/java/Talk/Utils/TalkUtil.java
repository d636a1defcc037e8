package Talk.Utils;

import Talk.bean.WordObj;

import android.content.Context;

import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.List;

/**
 * Reads a talk aloud: each word in list order, with the voice that TalkParams gives for its
 * WordCode, the next one starting when the last has finished.
 */
public class TalkUtil {
	private SpeechSynthesizer synthesizer;

	public TalkUtil(Context context) {
		synthesizer = SpeechSynthesizer.createSynthesizer(context);
	}

	public void talkall(List<WordObj> words, talkallcallback callback) {
		talk(words, 0, callback);
	}

	private void talk(final List<WordObj> words, final int index, final talkallcallback callback) {
		if (index >= words.size()) {
			callback.onComplate();
			return;
		}
		WordObj word = words.get(index);
		synthesizer.setParameter(SpeechSynthesizer.VOICE_NAME,
				new TalkParams().getPeopleInfoByPosition(word.getWordCode()).getPeoplecode());
		synthesizer.startSpeaking(word.getWordContent(), new SynthesizerListener() {
			@Override
			public void onCompleted() {
				talk(words, index + 1, callback);
			}
		});
	}

	public interface talkallcallback {
		void onComplate();
	}
}
