/*
 * Shows the words of one talk as rows, lets the user add a word, edit a word through its row
 * button, and play every word in turn. The talk arrives in the launching Intent's "talk" extra,
 * and its ID drives the word fetch and each add request. The list field is the shared state:
 * reloadwords refills it, rebindList builds one row per entry tagged with its index, editword
 * reads entries by that index, and play-all hands it to TalkUtil. After an add or edit reply with
 * status 1, the words are fetched again and the rows rebuilt.
 */
package com.example.trudgetalk;

import Talk.Client.UserClient;
import Talk.Json.Utils.JsonBeanUtil;
import Talk.Utils.PeopleInfo;
import Talk.Utils.TalkParams;
import Talk.Utils.TalkUtil;
import Talk.bean.TalkObj;
import Talk.bean.WordObj;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TalkInfoActivity extends BaseActivity {
	/**
	 * Stays null when the extra is missing or not a TalkObj; the title and words are then not
	 * loaded.
	 */
	private TalkObj talk;
	private Button btn_player_all;
	private LinearLayout ly_talkcontent;
	/**
	 * Index i here matches row i in ly_talkcontent and the tag on that row's button. It is cleared
	 * and refilled in place, never reassigned after onCreate.
	 */
	private List<WordObj> list;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_talkinfo);
		initTitleview();
		btn_leftbutton.setVisibility(View.VISIBLE);
		btn_leftbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		right_button.setVisibility(View.VISIBLE);
		right_button.setImageResource(R.drawable.add);
		// Opens a dialog for a new word, built from the same addworddialog layout that editword
		// uses.
		right_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View addworddialog = getLayoutInflater().inflate(
						R.layout.addworddialog, null);
				final EditText et = (EditText) addworddialog
						.findViewById(R.id.et_content);
				final Spinner spn = (Spinner) addworddialog
						.findViewById(R.id.spn_names);
				final TextView tx_languge = (TextView) addworddialog
						.findViewById(R.id.tx_languge);
				final TextView tx_voiceinfo = (TextView) addworddialog
						.findViewById(R.id.tx_voiceinfo);
				// The spinner position doubles as the word code: it is sent to the server and
				// later mapped back to a speaker name in rebindList.
				spn.setAdapter(new ArrayAdapter<String>(TalkInfoActivity.this,
						android.R.layout.simple_spinner_dropdown_item,
						new TalkParams().getPeoplenamelist()));
				spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Shows the language and info of the speaker at the chosen position.
						TalkParams params = new TalkParams();
						PeopleInfo info = params.getPeopleInfoByPosition(position);
						tx_languge.setText(info.getLanguage());
						tx_voiceinfo.setText(info.getInfo());
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
				spn.setSelection(0);
				openDialog("请输入标题", null, "确定", "取消", addworddialog,

				new onDialogCallBack() {
					@Override
					public void onBtn2CallBack() {

					}

					@Override
					public void onBtn1CallBack() {
						// onBackground sends the talk ID, the trimmed text and the spinner
						// position as a string (position 2 becomes "2"). onProcessd treats its
						// argument as the JSON reply: status 1 reloads the words, any other status
						// shows the server's message, and a cast or JSON error shows the bare
						// 添加失败.
						doAnysTask(new onAsynTaskCallBack() {

							@Override
							public void onProcessd(Object obj) {
								try {
									JSONObject json = (JSONObject) obj;
									if (json.getInt("status") == 1) {
										openDialog("添加成功");
										reloadwords(talk.getTalkID());
									} else {
										openDialog("添加失败："
												+ json.getString("message"));
									}
								} catch (Exception e) {
									e.printStackTrace();
									System.out.println("数据异常");
									openDialog("添加失败");
								}
							}

							@Override
							public Object onBackground() {
								return UserClient
										.addWord(talk.getTalkID(), et.getText()
												.toString().trim(), spn
												.getSelectedItemPosition()
												+ "");
							}
						});

					}
				});
			}
		});
		// A wrong extra type throws ClassCastException, which is printed and leaves talk null.
		try {
			talk = (TalkObj) getIntent().getSerializableExtra("talk");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (talk != null) {
			tx_title.setText(talk.getTalkTitle());
			reloadwords(talk.getTalkID());
		}
		list = new ArrayList<WordObj>();

		btn_player_all = (Button) findViewById(R.id.btn_player_all);
		ly_talkcontent = (LinearLayout) findViewById(R.id.ly_talkcontent);
		btn_player_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The progress dialog cannot be cancelled, so it stays up until TalkUtil calls
				// onComplate.
				if (!list.isEmpty()) {
					final MyProgressDialog mProgressDialog = new MyProgressDialog(
							TalkInfoActivity.this);
					mProgressDialog.setCancelable(false);
					mProgressDialog.show();
					new TalkUtil(TalkInfoActivity.this).talkall(list,
							new TalkUtil.talkallcallback() {
								@Override
								public void onComplate() {
									mProgressDialog.dismiss();
								}
							});

				} else {
					openDialog("对话为空!");
				}
			}
		});
	}

	/**
	 * Rebuilds every row from list. Old rows are removed first, so calling it twice does not
	 * duplicate them.
	 */
	private void rebindList() {
		LayoutInflater inflater = getLayoutInflater();
		ly_talkcontent.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			View view = inflater.inflate(R.layout.worditems, null);
			TextView tx_name = (TextView) view.findViewById(R.id.tx_name);
			TextView tx_content = (TextView) view.findViewById(R.id.tx_content);
			Button btn_player = (Button) view.findViewById(R.id.btn_player);
			// The row index is the tag. The click handler reads it back through toString and
			// parseInt, so tag 3 calls editword(3).
			btn_player.setTag(i);
			System.out.println("add word content:"
					+ list.get(i).getWordContent());
			System.out.println("add word Code:" + list.get(i).getWordCode());
			System.out.println("add word TalkID:" + list.get(i).getTalkID());
			System.out.println("add word id:" + list.get(i).getWordID());

			// The word code must be a valid speaker position in TalkParams, since it is used as an
			// index there.
			tx_name.setText(new TalkParams().getPeopleInfoByPosition(
					list.get(i).getWordCode()).getPeoplename());
			tx_content.setText(list.get(i).getWordContent());
			btn_player.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Despite the button's name, a click opens the edit dialog for this row's
					// word.
					editword(Integer.parseInt(v.getTag().toString()));
				}

			});
			// Inserting at i keeps the rows in list order.
			ly_talkcontent.addView(view, i);
		}
	}

	/**
	 * Fetches the talk's words and replaces list with them. If parsing fails or convertList
	 * returns null, the previous rows stay on screen; a failed parse also shows 加载失败.
	 */
	private void reloadwords(final String talkid) {
		doAnysTask(new onAsynTaskCallBack() {
			@Override
			public void onProcessd(Object obj) {
				try {
					JSONObject json = (JSONObject) obj;
					JSONArray array = json.getJSONArray("data");
					List<WordObj> temp = JsonBeanUtil.convertList(WordObj.class, array);
					if (temp != null) {
						list.clear();
						list.addAll(temp);
						rebindList();
					}
				} catch (Exception e) {
					e.printStackTrace();
					openDialog("加载失败");
				}
			}

			@Override
			public Object onBackground() {
				return UserClient.getWords(talkid);
			}
		});
	}

	/**
	 * position must be a valid index into list. The word ID is read from list again when the save
	 * runs in the background.
	 */
	private void editword(final int position) {
		View addworddialog = getLayoutInflater().inflate(R.layout.addworddialog,
				null);
		final EditText et = (EditText) addworddialog.findViewById(R.id.et_content);
		// The dialog opens with the word's current text and speaker.
		et.setText(list.get(position).getWordContent());
		final Spinner spn = (Spinner) addworddialog.findViewById(R.id.spn_names);
		final TextView tx_languge = (TextView) addworddialog.findViewById(R.id.tx_languge);
		final TextView tx_voiceinfo = (TextView) addworddialog.findViewById(R.id.tx_voiceinfo);

		spn.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item,
				new TalkParams().getPeoplenamelist()));
		spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				TalkParams params = new TalkParams();
				PeopleInfo info = params.getPeopleInfoByPosition(position);
				tx_languge.setText(info.getLanguage());
				tx_voiceinfo.setText(info.getInfo());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// The word code is used as the spinner position, so the dialog opens with the word's
		// current speaker selected.
		spn.setSelection(list.get(position).getWordCode());
		openDialog("请输入内容", null, "确定", "取消", addworddialog,
				new onDialogCallBack() {
					@Override
					public void onBtn2CallBack() {

					}

					@Override
					public void onBtn1CallBack() {
						// Mirrors the add flow but calls editWord with the word's ID; success also
						// reloads the whole list.
						doAnysTask(new onAsynTaskCallBack() {

							@Override
							public void onProcessd(Object obj) {
								try {
									JSONObject json = (JSONObject) obj;
									if (json.getInt("status") == 1) {
										openDialog("修改成功");
										reloadwords(talk.getTalkID());
									} else {
										openDialog("修改失败："
												+ json.getString("message"));
									}
								} catch (Exception e) {
									e.printStackTrace();
									System.out.println("数据异常");
									openDialog("修改失败");
								}
							}

							@Override
							public Object onBackground() {
								return UserClient
										.editWord(list.get(position).getWordID(), et.getText().toString()
														.trim(), spn
														.getSelectedItemPosition()
														+ "");
							}

						});

					}
				});
	}
}
