/*
 * Binds each AnLi case to a swipeable list row showing its name, count, author, time and cover
 * image. A row that has been swiped open can delete its case on the server. The adapter works on
 * the list it is handed rather than a copy, so setClear, getZList and a successful delete all act
 * on that same list, and the owning activity appends new pages through getZList. A delete posts
 * the row's PhotosFolderId and, when the reply status is "1", removes the item and redraws the
 * list.
 */
package com.daltavia.app.modules.found.anli_guanli;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selleto.lib.common.view.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daltavia.app.R;
import com.daltavia.app.common.utils.PublicUtil;
import com.daltavia.app.common.utils.http.Const;
import com.daltavia.app.common.view.swipe_layout.SimpleSwipeListener;
import com.daltavia.app.common.view.swipe_layout.SwipeLayout;
import com.daltavia.app.common.view.xlist.XListView;
import com.daltavia.app.modules.found.anli_guanli.bean.AnLi;
import com.daltavia.app.modules.found.anli_guanli.bean.AnLiList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	 案例管理adapter
 */

public class AnLiAdapter extends BaseAdapter{
	
	private Context context;
	private List<AnLi> anlis;
	private AnLiList anlilist;
	private CheckBox box;

	/**
	 * The shared image-loader singleton. It is initialised again with the app configuration every
	 * time an adapter is constructed.
	 */
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	private LoadingDialog dialog;
	private XListView lv_content;
	
	public AnLiAdapter( Context con,
			List<AnLi> anlis,LoadingDialog dialog,XListView lv_content ) {
		super();
		this.context = con;
		this.anlis = anlis;
		// Rows show the default image while loading, when the URL is empty and when loading fails.
		// Fetched images are also cached on disk.
		this.options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.common_default_img)
				.showStubImage(R.mipmap.common_default_img)
				.showImageOnFail(R.mipmap.common_default_img).cacheOnDisc()
				.build();
		this.mImageLoader = ImageLoader.getInstance();
		this.mImageLoader.init(PublicUtil.getImageLoaderConfiguration(con));
		this.lv_content = lv_content;
	}

	@Override
	public int getCount() {
		return anlis.size();
	}

	@Override
	public Object getItem(int position) {
		return anlis.get(position);
	}

	/**
	 * Returns R.id.swipe for every position; the position argument does not change the result.
	 */
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}
	
	@Override
	public long getItemId(int position) {
		// The id is the row position, not a value taken from the AnLi item.
		return position;
	}
	/**
	 * Empties the list in place, so the caller's list that was passed in, or later set, is emptied
	 * too.
	 */
	public void setClear(){
		anlis.clear();
	}
	
	/**
	 * Only replaces the list reference, so callers must call notifyDataSetChanged themselves.
	 */
	public void setData(List<AnLi>dcdd){
		anlis = dcdd;
	}
	/**
	 * Returns the live list, so items added through it appear after the next notifyDataSetChanged.
	 */
	public List<AnLi> getZList(){
		return anlis;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		final AnLi anli = anlis.get(position);
		MyTag tag;
		View view;
		// The MyTag holder is built only when a row is inflated. Recycled rows reuse the views
		// already looked up and stored in their tag.
		if (convertView == null) {
			view = View.inflate(context, R.layout.item_anli, null);
			tag = new MyTag();
			tag.tv_name = (TextView) view.findViewById(R.id.tv_name);
			tag.tv_Number = (TextView) view.findViewById(R.id.tv_number);
			tag.tv_author = (TextView) view.findViewById(R.id.tv_author);
			tag.tv_time = (TextView) view.findViewById(R.id.tv_time);
			// An alpha of 150 out of 255 makes the count badge background partly transparent.
			tag.tv_Number.getBackground().setAlpha(150);
			tag.imageview_company = (ImageView) view.findViewById(R.id.imageview_company);
			tag.swipeLayout = (com.daltavia.app.common.view.swipe_layout.SwipeLayout) view
					.findViewById(getSwipeLayoutResourceId(position));
			view.setTag(tag);
		} else {
			view = convertView;
			tag = (MyTag) view.getTag();
		}
        tag.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
            }
        });
		// These final copies let the click listener reach this row's item and swipe layout. The
		// listener is set again on every getView call, so a recycled row always deletes the item
		// it currently shows.
		final MyTag tag1 = tag;
        view.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		dialog = new LoadingDialog(context,"删除中...");
        		dialog.show();
        		final String url = Const.url_deletePhotos;
        		final Map<String, String> map = new HashMap<String, String>();
        		map.put("PhotosFolderId", anli.PhotosFolderId);
        		// The row is closed before the request is sent, so it collapses whether or not the
        		// delete succeeds.
        		tag1.swipeLayout.close();
        		RequestQueue requestQueue = Volley.newRequestQueue(context);
        		StringRequest stringRequestPost = new StringRequest(
        				Request.Method.POST, url, new Response.Listener<String>() {
        					@Override
        					public void onResponse(String response) {
        						try {
        							JSONObject object = new JSONObject(response);
        							String status = object.optString("status");
        							if (status.equals("1")) {
        								Toast.makeText(context,
        										"删除成功！", Toast.LENGTH_SHORT).show();
        								// Removes the first element equal to this row's AnLi, then
        								// notifyDataSetChanged redraws the shorter list.
        								anlis.remove(anli);
        								dialog.dismiss();
        								notifyDataSetChanged();
        								
        							} else {
        								Toast.makeText(context,
        										"删除失败！", Toast.LENGTH_SHORT).show();
        								dialog.dismiss();
        							}
        						} catch (JSONException e) {
        							e.printStackTrace();
        						}
        					}
        				}, new Response.ErrorListener() {
        					@Override
        					public void onErrorResponse(VolleyError error) {
        						Toast.makeText(context,
        								"删除失败！", Toast.LENGTH_SHORT).show();
        						dialog.dismiss();
        					}
        				}) {

        			// Volley sends these pairs as the POST form body: this row's folder id and the
        			// apikey.
        			@Override
        			protected Map<String, String> getParams()
        					throws com.android.volley.AuthFailureError {
        				Map<String, String> params = new HashMap<String, String>();
        				params.put("PhotosFolderId", anli.PhotosFolderId);
        				params.put("apikey", "YOUR_API_KEY");
        				return params;
        			};
        		};
        		requestQueue.add(stringRequestPost);
        		
        	}
        });
		tag.tv_name.setText(anli.PhotosName);
		tag.tv_author.setText("来自  " + anli.PhotosAuthor);
		tag.tv_time.setText(anli.PhotosTime);
		tag.tv_Number.setText(anli.PhotosNum);
		mImageLoader.displayImage(anli.LastMinImg,tag.imageview_company,options);
		return view;
	}
	class MyTag {
		TextView tv_name;
		TextView tv_time;
		TextView tv_Number;
		TextView tv_author;
		ImageView imageview_company;
		com.daltavia.app.common.view.swipe_layout.SwipeLayout swipeLayout;
	}
}
