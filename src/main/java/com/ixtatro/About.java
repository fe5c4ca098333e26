package com.ixtatro;

import android.text.Html;
import android.widget.TextView;

import com.ixtatro.dt.Contants;
import com.ixtatro.dt.Dao;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Screen showing the first record of the current catalog as HTML; the top bar's next button leads
 * to MainViewPageActivity.
 */
public class About extends BaseActivity {
	TextView info; // 实例对象

	JSONArray data = null;

	@Override
	public void onCreateMainView() {
		initTopBar(true, R.drawable.channelgallery_bg,  Contants.title,
				R.drawable.menu_return, MainViewPageActivity.class);
		createView(R.layout.about);
		info = (TextView) findViewById(R.id.infoTxt);
		data = Dao.getInfo(Dao.current_catalog, "", "");
		ExitApplication.getInstance().addActivity(this);
		
		try {
			// Only index 0 is shown; an empty array throws a JSONException, which is caught, so
			// the page stays empty.
			info.setText(Html.fromHtml(data.getJSONObject(0).getString("content"), null, new MxgsaTagHandler(this)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
