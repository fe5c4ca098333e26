/*
 * Two-column grid of the items in the current catalog section, built from Dao.getInfo with the
 * static id. For each JSON element, its thumb path, prefixed with Dao.WEB_URL, is passed to
 * Dao.getBitmap for the image, and its subject becomes the caption. A custom ViewBinder places
 * Bitmaps into ImageViews. Tapping an item stores its id in ContentActivity.subid and its subject
 * in Contants.sub2_title, then opens ContentActivity, which reads both.
 */
package com.ixtatro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.ixtatro.dt.Contants;
import com.ixtatro.dt.Dao;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class LinkActivity extends BaseActivity {
	public static String id = null; //目录ID
	public static String catalog = ""; //目录名称
	
	GridView listView;
	JSONArray data = null;

	@Override
	public void onCreateMainView() {
		initTopBar(true, R.drawable.channelgallery_bg, Contants.sub1_title,
				R.drawable.menu_return, ListItemActivity.class);
		createView(R.layout.link);
		ExitApplication.getInstance().addActivity(this);
		
        // 读取目录数据
		data = Dao.getInfo(Dao.current_catalog, id, "");

		listView = (GridView) findViewById(R.id.ListView_catalog);

		listView.setNumColumns(2);

		ArrayList<HashMap<String, Object>> data_ = new ArrayList<HashMap<String, Object>>();

		// A map is added for every element even if parsing throws. A failure at thumb leaves an
		// empty map, and one at subject leaves the image without text. Grid positions therefore
		// match array indexes, which the click handler relies on.
		for (int i = 0; i < data.length(); i++) { // 封装数据
			HashMap<String, Object> item = new HashMap<String, Object>();
			try {
				// Dao.getBitmap is called here, inside onCreate, once per element before the
				// adapter is built.
				item.put("item_image", Dao.getBitmap(Dao.WEB_URL 
						+ data.getJSONObject(i).getString("thumb") ));
				item.put("item_text", data.getJSONObject(i).getString("subject"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			data_.add(item);
		}

		SimpleAdapter adapter = new SimpleAdapter(this, data_,
				R.layout.item_menu, new String[] { "item_image",
						"item_text" }, new int[] { R.id.item_image,
						R.id.item_text });
		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				boolean set = false;

                if (view instanceof ImageView && data instanceof Bitmap) {
                       ImageView iv = (ImageView)view;
                       iv.setImageBitmap((Bitmap)data);
                       set = true;
                }
                return set;
			}
		});

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				try {
					// arg2 is the grid position, which equals the JSON index because data_ was
					// filled in array order; e.g. tapping the third cell reads element 2.
					ContentActivity.subid = data.getJSONObject(arg2).getString("id");
					Contants.sub2_title = data.getJSONObject(arg2).getString("subject");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(LinkActivity.this, ContentActivity.class);
				startActivity(intent);
			}
		});

	}
}
