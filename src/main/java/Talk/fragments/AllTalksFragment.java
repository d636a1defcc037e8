/*
 * Shows every talk in a list the user can pull down to refresh and pull up to extend, fetched in
 * batches of 20 through UserClient.getAllTalks. onCreateView connects the XListView to this
 * fragment as its listener and to an adapter over the shared items list, then starts the first
 * load. onRefresh resets page to 0 before loading, and onLoadMore loads at the current page. Each
 * load fetches in onBackground, then in onProcessd replaces items, advances page and calls
 * stopRefresh. A tap opens TalkInfoActivity for the talk, and a long press opens a dialog that
 * sends an edited title through UserClient.editTalk.
 */
package Talk.fragments;

import Talk.Client.UserClient;
import Talk.Json.Utils.JsonBeanUtil;
import Talk.View.XListView;
import Talk.adapters.MyTalksAdapter;
import Talk.bean.TalkObj;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.example.trudgetalk.R;
import com.example.trudgetalk.TalkInfoActivity;
import com.example.trudgetalk.application.MyAuraApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllTalksFragment extends BaseFragment implements XListView.IXListViewListener{
	List<TalkObj> items;
	MyTalksAdapter adpter;
	XListView listview;
	/**
	 * itemnums is the batch size and page counts successful loads; together they give the range
	 * bounds sent by loading.
	 */
	private int itemnums=20;
	private int page=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mytalks, null);
		listview=(XListView) view.findViewById(R.id.talks_listview);
		listview.setPullLoadEnable(true);//启用上拉加载
		listview.setPullRefreshEnable(true);//启用下拉刷新
		listview.setXListViewListener(this);
		items=new ArrayList<TalkObj>();
		adpter=new MyTalksAdapter(getActivity(), items);
		listview.setAdapter(adpter);
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
		      public boolean onItemLongClick(AdapterView<?> parent, View view,
		          int position, long id) {
		    	  position-=1;
		    	  // 列表头部不对应任何条目
		    	  if(position<0){
		    		  return false;
		    	  }
		    	  // The text field starts with the current title, and talkid is captured now, so
		    	  // the request targets the pressed item whatever the field holds at confirm.
		    	  final EditText et=new EditText(getActivity());
		    	  final String talkid=items.get(position).getTalkID();
					final String title=items.get(position).getTalkTitle();
					et.setText(title);
					openDialog("修改标题", null, "确定", "取消", et, new onDialogCallBack(){

						@Override
						public void onBtn1CallBack() {
							
							doAnysTask(new onAsynTaskCallBack() {
								public void onProcessd(Object obj) {
									try {
										JSONObject json=(JSONObject) obj;
										// A status of 1 means the edit succeeded and any other
										// value shows the server's message; a result that is not a
										// JSONObject, or a missing key, falls to the catch and a
										// generic failure dialog.
										if(json.getInt("status")==1){

											openDialog("修改成功");
										}else{
											openDialog("修改失败："+json.getString("message"));
										}
									} catch (Exception e) {
										e.printStackTrace();
										System.out.println("数据异常");
										openDialog("修改失败");
									}
								}
								
								
								public Object onBackground() {
									// The title is read and trimmed when the confirm button is
									// pressed, not when the dialog opened.
									String title=et.getText().toString().trim();
									String userid=MyAuraApplication.userid+"";
									return UserClient.editTalk(userid, title, talkid);
								}
							});
						}

						@Override
						public void onBtn2CallBack() {
						}
					});
		        return true;
		      }
		    });
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the list header, so the item index is one less, and a tap on the
				// header opens nothing.
				position-=1;
				if(position>=0){
					Intent it=new Intent();
					it.setClass(getActivity(), TalkInfoActivity.class);
					it.putExtra("talk", items.get(position));
					startActivity(it);
				}
			}
		});
		listview.showLoading();
		loading();
		return view;
	}
	@Override
	public void onRefresh() {
		// Going back to page 0 makes the next request start again at the first batch.
		page=0;
		listview.showLoading();
		loading();
	}
	@Override
	public void onLoadMore() {
		loading();
	}
	/**
	 * Runs after every load, whether it succeeded or failed, so the list is redrawn and both the
	 * refresh and load-more indicators stop.
	 */
	private void stopRefresh(){
		adpter.notifyDataSetChanged();
		listview.stopLoadMore();
		listview.stopRefresh();
	}
	public void loading(){
		doAnysTask(new onAsynTaskCallBack() {
			
			public void onProcessd(Object obj) {
				try {
					JSONObject json=(JSONObject) obj;
					JSONArray array=json.getJSONArray("data");
					List<TalkObj> temp = JsonBeanUtil.convertList(TalkObj.class, array);
					if(temp!=null){
						// A successful load replaces the list with the returned batch rather than
						// appending to it; page advances only when conversion yields a list, so a
						// failed load asks for the same range again.
						items.clear();
						items.addAll(temp);
						page++;
					}
				} catch (Exception e) {
					e.printStackTrace();
					openDialog("加载失败");
				}
				stopRefresh();
			}
			
			
			public Object onBackground() {
				// The bounds are sent as strings: with itemnums at 20, page 0 asks for 0 to 20 and
				// page 1 asks for 20 to 40.
				return UserClient.getAllTalks(itemnums*page+"", itemnums*(page+1)+"");
			}
		});
	}
	
}
