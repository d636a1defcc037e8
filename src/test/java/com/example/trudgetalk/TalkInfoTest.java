/*
 * Drives TalkInfoActivity against the in-memory server. Each test registers a user, creates a talk
 * and its words through UserClient, opens the screen with that talk in the intent, and waits for
 * loading to end. The tests then check the rendered rows, the add and edit dialogs with their
 * voice spinner, and the speech stub's record of what play-all speaks.
 */
package com.example.trudgetalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import Talk.Client.UserClient;
import Talk.bean.TalkObj;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.trudgetalk.application.MyAuraApplication;
import com.iflytek.cloud.SpeechSynthesizer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TalkInfoTest extends ServerTest {

	/** Opens the screen on a new talk of a new user holding the given words (code, content). */
	private TalkInfoActivity open(String... words) throws Exception {
		MyAuraApplication.userid = newUser("gus");
		int id = UserClient.addTalk(MyAuraApplication.userid + "", "早餐").getInt("data");
		// words holds pairs with the code first, so open("1", "你好", "3", "hi") adds two words with
		// codes 1 and 3.
		for (int i = 0; i < words.length; i += 2) {
			UserClient.addWord(id + "", words[i + 1], words[i]);
		}
		TalkObj talk = new TalkObj();
		talk.setTalkID(id + "");
		talk.setTalkTitle("早餐");
		// setup() takes the activity through its start-up lifecycle, and settle() then waits until
		// any progress dialog it showed has closed.
		TalkInfoActivity activity = Robolectric.buildActivity(TalkInfoActivity.class,
				new Intent().putExtra("talk", talk)).setup().get();
		settle();
		return activity;
	}

	private static String row(TalkInfoActivity activity, int i) {
		View row = ((LinearLayout) activity.findViewById(R.id.ly_talkcontent)).getChildAt(i);
		// Each row reads as "voice name/content", for example "凯瑟琳/hello" for the word added with
		// code 2.
		return ((TextView) row.findViewById(R.id.tx_name)).getText() + "/" + ((TextView) row.findViewById(R.id.tx_content)).getText();
	}

	/** Fills the open word dialog with a voice and a text and presses 确定. */
	private static void answer(int voice, String text) {
		AlertDialog d = dialog();
		View body = shadowOf(d).getView();
		((Spinner) body.findViewById(R.id.spn_names)).setSelection(voice);
		// Idling lets the spinner's selection take effect in the dialog before the text is set and
		// the dialog is confirmed.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) body.findViewById(R.id.et_content)).setText(text);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
	}

	@Test
	public void wordsShowAreAddedWithAVoiceAndEdited() throws Exception {
		TalkInfoActivity activity = open("2", "hello");
		assertEquals("早餐", ((TextView) activity.findViewById(R.id.titlebar_title)).getText().toString());
		assertEquals("凯瑟琳/hello", row(activity, 0));

		activity.findViewById(R.id.right_button).performClick();
		View body = shadowOf(dialog()).getView();
		Spinner names = (Spinner) body.findViewById(R.id.spn_names);
		// The spinner lists 18 voices, so valid selections run from 0 to 17, and answer() uses 1
		// and 17.
		assertEquals(18, names.getAdapter().getCount());
		names.setSelection(11);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("汉语（东北话）", ((TextView) body.findViewById(R.id.tx_languge)).getText().toString());
		assertEquals("青年女声 ", ((TextView) body.findViewById(R.id.tx_voiceinfo)).getText().toString());
		// Selection 1 is the voice shown as 小宇, and the new word lands as the second row, after
		// hello.
		answer(1, "你好");
		assertEquals("添加成功", message());
		assertEquals("小宇/你好", row(activity, 1));

		((LinearLayout) activity.findViewById(R.id.ly_talkcontent)).getChildAt(0).findViewById(R.id.btn_player).performClick();
		// Pressing btn_player on row 0 opened the edit dialog for that word, already filled with
		// its current content.
		assertEquals("hello", ((EditText) shadowOf(dialog()).getView().findViewById(R.id.et_content)).getText().toString());
		answer(17, "bye");
		assertEquals("修改成功", message());
		assertEquals("老孙/bye", row(activity, 0));

		((LinearLayout) activity.findViewById(R.id.ly_talkcontent)).getChildAt(0).findViewById(R.id.btn_player).performClick();
		AlertDialog d = dialog();
		((EditText) shadowOf(d).getView().findViewById(R.id.et_content)).setText("bye now");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("老孙/bye now", row(activity, 0));
	}

	@Test
	public void playAllSpeaksEachWordInOrderWithItsVoice() throws Exception {
		TalkInfoActivity activity = open("1", "你好", "3", "hi");
		activity.findViewById(R.id.btn_player_all).performClick();
		// The progress dialog is taken before settle() so it can be checked as closed once
		// playback has finished.
		Dialog progress = ShadowDialog.getLatestDialog();
		settle();
		// Codes 1 and 3 speak with the voices xiaoyu and henry, in the order the words were added.
		assertEquals(Arrays.asList("xiaoyu:你好", "henry:hi"), SpeechSynthesizer.spoken);
		assertFalse(progress.isShowing());
	}

	@Test
	public void playingAnEmptyTalkSaysItIsEmpty() throws Exception {
		TalkInfoActivity activity = open();
		activity.findViewById(R.id.btn_player_all).performClick();
		// An empty talk only shows the message and starts no playback, so nothing is recorded.
		assertEquals("对话为空!", message());
		assertEquals(0, SpeechSynthesizer.spoken.size());
	}
}
