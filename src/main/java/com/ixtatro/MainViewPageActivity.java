/*
 * Builds the home screen: one image view per bitmap in Dao.bitmapList, then a menu grid from four
 * parallel arrays indexed by position. A tap either finishes every registered activity or sets the
 * shared catalog and title before opening the matching screen.
 */
package com.ixtatro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.ixtatro.dt.Contants;
import com.ixtatro.dt.Dao;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 主界面：首页图片和菜单，每项设置当前栏目和标题后打开对应界面
 */
public class MainViewPageActivity extends BaseActivity {
	/**
	 * titles, icons, catalogs and screens must stay the same length and order, since one grid
	 * position indexes all four.
	 */
	static final String[] titles = { "公司简介", "产品展示", "新闻资讯", "客户案例", "留言板",
			"客户留言", "意见反馈", "公司网站", "关于软件", "退出" };
	static final int[] icons = { R.drawable.menu_about, R.drawable.menu_product,
			R.drawable.menu_news, R.drawable.menu_custom, R.drawable.menu_board,
			R.drawable.menu_book, R.drawable.menu_feedback, R.drawable.menu_web,
			R.drawable.menu_soft, R.drawable.menu_quit };
	/**
	 * Entries with null here set Dao.current_catalog to null when tapped; the book catalog is used
	 * twice, by the listing at position 4 and by BookActivity at position 5.
	 */
	static final String[] catalogs = { Dao.CATALOG_ABOUT, Dao.CATALOG_PRODUCT,
			Dao.CATALOG_INFOMATION, Dao.CATALOG_CUSTOM, Dao.CATALOG_BOOK,
			Dao.CATALOG_BOOK, null, null, null, null };
	/**
	 * A null screen marks the exit item; only the last entry is null.
	 */
	static final Class<?>[] screens = { About.class, ListItemActivity.class,
			ListItemActivity.class, ListItemActivity.class, ListItemActivity.class,
			BookActivity.class, up.class, WebActivity.class, AboutSoftActivity.class, null };

	GridView gridView;

	@Override
	public void onCreateMainView() {
		createView(R.layout.main);
		ExitApplication.getInstance().addActivity(this);

		// 首页图片
		LinearLayout pages = (LinearLayout) findViewById(R.id.guidePages);
		for (Bitmap bitmap : Dao.bitmapList) {
			ImageView iv = new ImageView(this);
			iv.setImageBitmap(bitmap);
			pages.addView(iv);
		}

		ArrayList<HashMap<String, Object>> data_ = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < titles.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("item_image", icons[i]);
			item.put("item_text", titles[i]);
			data_.add(item);
		}
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setAdapter(new SimpleAdapter(this, data_, R.layout.item_menu,
				new String[] { "item_image", "item_text" },
				new int[] { R.id.item_image, R.id.item_text }));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (screens[arg2] == null) {
					ExitApplication.getInstance().exit();
					return;
				}
				// Example: tapping position 1 sets the catalog to "product" and the title to 产品展示,
				// then opens ListItemActivity, which reads both in onCreateMainView.
				Dao.current_catalog = catalogs[arg2];
				Contants.title = titles[arg2];
				startActivity(new Intent(MainViewPageActivity.this, screens[arg2]));
			}
		});
	}
}
