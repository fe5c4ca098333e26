/*
 * Lists the subject of each top-level record in the current catalog. On a tap it stores that
 * record's subject in Contants and its id in a static field of the target class, then opens the
 * next screen. Product records go to LinkActivity and the others to ContentActivity, so the chosen
 * id travels through that static field rather than the intent.
 */
package com.ixtatro;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixtatro.dt.Contants;
import com.ixtatro.dt.Dao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 栏目目录列表；点击产品目录打开 LinkActivity，其他栏目打开 ContentActivity
 */
public class ListItemActivity extends BaseActivity {
	ListView listView;
	JSONArray data = null;

	@Override
	public void onCreateMainView() {
		initTopBar(true, R.drawable.channelgallery_bg, Contants.title,
				R.drawable.menu_return, MainViewPageActivity.class);
		createView(R.layout.list);
		ExitApplication.getInstance().addActivity(this);

		// Empty id and subid ask for the catalog's top-level records; on failure getInfo gives an
		// empty array, so the list simply shows no rows.
		data = Dao.getInfo(Dao.current_catalog, "", "");
		ArrayList<String> subjects = new ArrayList<String>();
		for (int i = 0; i < data.length(); i++) {
			subjects.add(data.optJSONObject(i).optString("subject"));
		}
		listView = (ListView) findViewById(R.id.itemlist);
		listView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, subjects));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent;
				try {
					// arg2 is the tapped row, which equals the index in data because the adapter
					// was filled from data in the same order.
					Contants.sub1_title = data.getJSONObject(arg2).getString("subject");
					if (Dao.current_catalog == Dao.CATALOG_PRODUCT) {
						LinkActivity.id = data.getJSONObject(arg2).getString("id");
						intent = new Intent(ListItemActivity.this, LinkActivity.class);
					} else {
						ContentActivity.id = data.getJSONObject(arg2).getString("id");
						intent = new Intent(ListItemActivity.this, ContentActivity.class);
					}
				} catch (JSONException e) {
					// A malformed record starts no screen.
					e.printStackTrace();
					return;
				}
				startActivity(intent);
			}
		});
	}
}
