/*
 * Shows one HTML item from Dao.getInfo, rendered with MxgsaTagHandler, in the shared about layout.
 * The catalog in Dao.current_catalog decides the lookup and the title. Products use the static
 * subid set by LinkActivity and take sub2_title. Book, information and custom catalogs use the
 * static id and take sub1_title. Those statics must be set before this screen starts.
 */
package com.ixtatro;

import android.text.Html;
import android.widget.TextView;

import com.ixtatro.dt.Contants;
import com.ixtatro.dt.Dao;

import org.json.JSONArray;
import org.json.JSONException;

public class ContentActivity extends BaseActivity {
	public static String content = null; 
	public static String id = null; //目录ID
	public static String catalog = null; //目录名称
	public static String subid = null; //内容ID
	
	TextView info; //实例对象
	JSONArray data = null;

	@Override
	public void onCreateMainView() {
		System.out.println("内容："+Dao.current_catalog+" id="+id+" subid="+subid);
		if (Dao.current_catalog == Dao.CATALOG_PRODUCT) {
			initTopBar(true, R.drawable.channelgallery_bg,  Contants.sub2_title,
					R.drawable.menu_return, LinkActivity.class);
			data = Dao.getInfo(Dao.current_catalog, "", subid);
		} else if (Dao.current_catalog == Dao.CATALOG_BOOK  
				|| Dao.current_catalog == Dao.CATALOG_INFOMATION 
				|| Dao.current_catalog == Dao.CATALOG_CUSTOM) {
			initTopBar(true, R.drawable.channelgallery_bg,  Contants.sub1_title,
					R.drawable.menu_return, ListItemActivity.class);
			// For any other catalog, data stays null and the setText below throws a
			// NullPointerException.
			data = Dao.getInfo(Dao.current_catalog, id, "");	
		}
		createView(R.layout.about);
		info = (TextView) findViewById(R.id.infoTxt);
		ExitApplication.getInstance().addActivity(this);

		try {
			// Only the first array element's "content" field is shown; an empty array throws a
			// JSONException, which is caught, so the text stays empty.
			info.setText(Html.fromHtml(data.getJSONObject(0).getString("content"), null, new MxgsaTagHandler(this)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
