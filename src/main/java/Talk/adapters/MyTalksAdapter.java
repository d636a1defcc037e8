package Talk.adapters;

import Talk.bean.TalkObj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.trudgetalk.BaseFragmentActivity;

import java.util.List;

/**
 * A row per talk: its title, and the time it was added below. context is the hosting
 * BaseFragmentActivity, whose date format the rows use.
 */
public class MyTalksAdapter extends BaseAdapter {
	private Context context;
	private List<TalkObj> items;

	public MyTalksAdapter(Context context, List<TalkObj> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		TalkObj talk = items.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(talk.getTalkTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(
				((BaseFragmentActivity) context).fomartdate(talk.getAddTime()));
		return convertView;
	}
}
