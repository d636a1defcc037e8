package Talk.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose first row is a header: pulling the list down past it refreshes. With pull-load
 * on, a footer row at the end loads more when tapped.
 */
public class XListView extends ListView {
	private TextView header;
	private TextView footer;
	private IXListViewListener listener;
	private boolean pullRefresh;
	private float startY;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = row(context, "下拉刷新");
		addHeaderView(header, null, false);
		footer = row(context, "加载更多");
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					footer.setText("正在加载...");
					listener.onLoadMore();
				}
			}
		});
	}

	private TextView row(Context context, String text) {
		TextView row = new TextView(context);
		row.setGravity(Gravity.CENTER);
		row.setPadding(0, 20, 0, 20);
		row.setText(text);
		return row;
	}

	public void setPullLoadEnable(boolean enable) {
		if (enable) {
			addFooterView(footer, null, false);
		} else {
			removeFooterView(footer);
		}
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void showLoading() {
		header.setText("正在加载...");
	}

	public void stopRefresh() {
		header.setText("下拉刷新");
	}

	public void stopLoadMore() {
		footer.setText("加载更多");
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean pulled = pullRefresh && getFirstVisiblePosition() == 0 && ev.getY() - startY > header.getHeight();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (pullRefresh)
				header.setText(pulled ? "松开刷新" : "下拉刷新");
			break;
		case MotionEvent.ACTION_UP:
			if (pulled && listener != null) {
				listener.onRefresh();
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
