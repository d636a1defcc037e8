/*
 * Base for plain activities. It removes the window title, binds the shared title bar, formats
 * dates, reads files and shows alert dialogs with optional button callbacks. doAnysTask runs
 * callback work off the UI thread behind a loading dialog. Each call creates a new AsnyTask:
 * onPreExecute shows the dialog, doInBackground calls onBackground, and onPostExecute dismisses
 * the dialog and passes the result to onProcessd on the UI thread. The handler lets subclasses
 * post delayed work to the main thread.
 */
package com.example.trudgetalk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseActivity extends Activity{
	public ImageButton btn_leftbutton;
	public TextView tx_title;
	public ImageButton right_button;
	
	 public Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs when subclasses call super.onCreate first, which is before they call
		// setContentView, as a window feature must be requested before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	/**描述：格式化时间.
	* @param time the time
	* @return the string
	*/
	public String fomartdate(Date time){
        // Builds a new formatter on each call and uses the device's default time zone. The output
        // takes the form year-month-day hour:minute:second with a 24-hour clock.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
	}
	/**
	 * 初始化标题栏控件
	 */
	public void initTitleview() {
		// The views are found by fixed ids, so the current layout must include the title bar.
		// Otherwise these fields are null and later calls on them throw.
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
				// The buffer size is the file length cast to int, filled by one read. Any
				// exception, such as a missing file, makes the method return null instead of
				// throwing.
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
		// Short form: fixed title, no button labels, no custom view and no callback.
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
		// A button whose label is null is left out, because AlertDialog hides buttons with empty
		// text. Both click handlers accept a null callback.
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
		 * Called when the negative (btn2) button is clicked; onBtn1CallBack is called for the
		 * positive (btn1) button.
		 */
		void onBtn2CallBack();

		void onBtn1CallBack();
	}
	/**
	 * 异步任务
	 * @param callback
	 */
	public void doAnysTask(onAsynTaskCallBack callback) {
		// A new task is built on each call because an AsyncTask instance can only be executed
		// once.
		AsnyTask task = new AsnyTask(callback);
		task.execute();
	}
	//TASK任务回调， 用于通信类任务
	public class AsnyTask extends AsyncTask<Object, Void, Object> {
		/**
		 * Created along with the task, so the task must be built on the UI thread while the
		 * activity is alive.
		 */
		MyProgressDialog mProgressDialog = new MyProgressDialog(BaseActivity.this);
		onAsynTaskCallBack callback;

		public AsnyTask(onAsynTaskCallBack _callback) {
			this.callback = _callback;
		}

		@Override
		protected Object doInBackground(Object... params) {
			// A null callback yields a null result, and then nothing is delivered.
			if (callback != null) {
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
			// The loading dialog is dismissed before the callback runs, so any dialog that
			// onProcessd opens is not left underneath it.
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
	/**
	 * Loading dialog built from the my_progress_dialog style and the loading layout.
	 */
	public class MyProgressDialog extends Dialog {
		public MyProgressDialog(Context context) {
			super(context, R.style.my_progress_dialog);
			this.setContentView(R.layout.loading);
		}
		public void setTouchClose(boolean cancecel){
			this.setCanceledOnTouchOutside(cancecel);
		}
		public void setMessage(String msg) {
		}
		
		/**
		 * Ignores any exception from dismissing, for example when the activity's window has
		 * already gone.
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
	 * onBackground runs on a worker thread. Its return value is handed unchanged to onProcessd on
	 * the UI thread.
	 */
	public interface onAsynTaskCallBack {
		Object onBackground();
		void onProcessd(Object obj);
	}
}
