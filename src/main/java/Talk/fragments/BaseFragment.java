package Talk.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.example.trudgetalk.BaseFragmentActivity;

import java.util.Date;

/**
 * Gives the fragments of a BaseFragmentActivity its dialogs, tasks and date format.
 */
public class BaseFragment extends Fragment {

	private BaseFragmentActivity host() {
		return (BaseFragmentActivity) getActivity();
	}

	public String fomartdate(Date time) {
		return host().fomartdate(time);
	}

	public void openDialog(String msg) {
		host().openDialog(msg);
	}

	public void openDialog(String title, String msg, String btn1, String btn2, View view, onDialogCallBack dialogcallback) {
		host().openDialog(title, msg, btn1, btn2, view, dialogcallback);
	}

	public void doAnysTask(onAsynTaskCallBack callback) {
		host().doAnysTask(callback);
	}

	public interface onDialogCallBack extends BaseFragmentActivity.onDialogCallBack {
	}

	public interface onAsynTaskCallBack extends BaseFragmentActivity.onAsynTaskCallBack {
	}

	/**
	 * The host's progress dialog; context must be the hosting BaseFragmentActivity.
	 */
	public class MyProgressDialog extends BaseFragmentActivity.MyProgressDialog {
		public MyProgressDialog(Context context) {
			((BaseFragmentActivity) context).super(context);
		}
	}
}
