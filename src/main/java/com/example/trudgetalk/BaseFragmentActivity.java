/*
 * Base for fragment-hosting activities, with the same helpers as the plain base activity:
 * title-bar binding, date formatting, file reading, alert dialogs and background tasks behind a
 * loading dialog. Unlike that class, it does not override onCreate, so subclasses request no-title
 * themselves. doAnysTask starts a fresh AsnyTask. The task shows the dialog, runs onBackground on
 * a worker thread, then dismisses the dialog and hands the result to onProcessd on the UI thread.
 */
package com.example.trudgetalk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseFragmentActivity extends FragmentActivity{
	public ImageButton btn_leftbutton;
	public TextView tx_title;
	public ImageButton right_button;
	
	 public Handler handler = new Handler();
	/**描述：格式化时间.
	* @param time the time
	* @return the string
	*/
	public String fomartdate(Date time){
        // A new formatter is used per call, in the default time zone, with a 24-hour clock.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
	}
	/**
	 * 初始化标题栏控件
	 */
	public void initTitleview() {
		// The layout must already be set and must contain these ids. Otherwise the fields stay
		// null.
		btn_leftbutton = (ImageButton) findViewById(R.id.left_button);
		right_button =(ImageButton) findViewById(R.id.right_button);
		tx_title=(TextView)findViewById(R.id.titlebar_title);
	}
	
	public byte[] readFile(String path){
		byte[] b;
		try {
			File f = new File(path);
			InputStream in = new FileInputStream(f);
			try {
				// A single read fills a buffer sized from the file length. Any exception leads to
				// a null return.
				b= new byte[(int) f.length()];
				in.read(b);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			b =null;
		}
		return b;
	}
	public void openDialog(String msg){
		// Shows a fixed title and the message, with no buttons and no callback.
		openDialog("温馨提示", msg, null, null, null,null);
	}
	/**
	 * 打开提示框
	 * @param title
	 * @param msg
	 * @param btn1
	 * @param btn2
	 * @param view
	 * @param dialogcallback
	 */
	public void openDialog(String title,String msg,String btn1,String btn2,View view,final onDialogCallBack dialogcallback){
		// Null labels hide their buttons. A null callback makes clicks only close the dialog.
		new AlertDialog.Builder(this).setTitle(title).setMessage(msg).setIcon(android.R.drawable.ic_dialog_info)
		.setView(view).setPositiveButton(btn1, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(dialogcallback!=null){
					dialogcallback.onBtn1CallBack();
				}
			}
		}).setNegativeButton(btn2, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(dialogcallback!=null){
					dialogcallback.onBtn2CallBack();
				}
			}
		}).show();
	}
	/**
	 * 对话框回调
	 */
	public interface onDialogCallBack {
		/**
		 * Negative (btn2) button handler; onBtn1CallBack handles the positive (btn1) button.
		 */
		void onBtn2CallBack();

		void onBtn1CallBack();
	}
	/**
	 * 异步任务
	 * @param callback
	 */
	public void doAnysTask(onAsynTaskCallBack callback) {
		// A fresh task per call, since one AsyncTask can run only once.
		AsnyTask task = new AsnyTask(callback);
		task.execute();
	}
	//TASK任务回调， 用于通信类任务
	public class AsnyTask extends AsyncTask<Object, Void, Object> {
		/**
		 * Bound to this activity when the task is constructed, which must happen on the UI thread.
		 */
		MyProgressDialog mProgressDialog = new MyProgressDialog(BaseFragmentActivity.this);
		onAsynTaskCallBack callback;

		public AsnyTask(onAsynTaskCallBack _callback) {
			this.callback = _callback;
		}

		@Override
		protected Object doInBackground(Object... params) {
			if (callback != null) {
				// Runs on the worker thread. A null callback gives a null result.
				return callback.onBackground();
			}else {
				return null;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.show();
		}

		@Override
		protected void onPostExecute(Object result) {
			// The spinner is closed first so that dialogs opened in onProcessd appear on their
			// own.
			mProgressDialog.dismiss();
			super.onPostExecute(result);
			if (callback != null) {
				callback.onProcessd(result);
			}

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		

	}
	public class MyProgressDialog extends Dialog {
		public MyProgressDialog(Context context) {
			super(context, R.style.my_progress_dialog);
			this.setContentView(R.layout.loading);
		}
		public void setMessage(String msg) {
		}
		
		/**
		 * Any exception raised while dismissing, such as after the window is gone, is ignored.
		 */
		public void dismiss() {
			try {
				super.dismiss();
			} catch (Exception e) {
				;
			}
		}

	}

	/**
	 * Work is split into a background step and a UI-thread step that receives the background
	 * step's return value.
	 */
	public interface onAsynTaskCallBack {
		Object onBackground();
		void onProcessd(Object obj);
	}
}
