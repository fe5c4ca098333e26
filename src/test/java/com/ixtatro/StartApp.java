/*
 * Runs the app once for a person to read its output. The default is the launcher path from splash
 * to main screen, which prints the menu labels and picture counts. With the screen property set,
 * it instead starts one named activity and prints its tab labels and visible texts. print walks
 * the view tree depth-first, printing each visible non-empty TextView and skipping hidden subtrees
 * whole.
 */
package com.ixtatro;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtatro.dt.Dao;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowTabHost;

/**
 * The start: mvn -q test -Dtest=StartApp launches the app as a phone's launcher would, on the
 * stand-in portal, and prints what the main screen shows. With -Dscreen=NAME it starts that
 * screen instead, as am start would, and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Stubs.startPortal();
		// An empty screen property, the default, selects the launcher path.
		String screen = System.getProperty("screen", "");
		if (!screen.isEmpty()) {
			// The name is resolved inside com.ixtatro, so -Dscreen=About starts com.ixtatro.About;
			// a class that is not an Activity fails in asSubclass.
			Activity activity = Robolectric.buildActivity(Class.forName("com.ixtatro." + screen)
					.asSubclass(Activity.class)).setup().get();
			System.out.println("== " + screen);
			if (activity instanceof TabActivity) {
				ShadowTabHost tabs = Shadows.shadowOf(((TabActivity) activity).getTabHost());
				// Tabs are looked up as tab1, tab2 and so on, stopping at the first tag missing,
				// so a gap in numbering hides later tabs.
				for (int i = 1; tabs.getSpecByTag("tab" + i) != null; i++) {
					System.out.println("tab: " + Shadows.shadowOf(tabs.getSpecByTag("tab" + i)).getIndicatorLabel());
				}
			}
			print(activity.getWindow().getDecorView());
			return;
		}
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), AnimActivity.class);
		Robolectric.buildActivity(AnimActivity.class, launch).setup();
		Intent[] next = new Intent[1];
		// Pumps the main looper until the splash has started its next screen, taking that intent
		// from the application's record.
		Stubs.until(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null);
		MainViewPageActivity main = Robolectric.buildActivity(MainViewPageActivity.class, next[0]).setup().get();
		System.out.println("== " + main.getClass().getSimpleName());
		GridView menu = (GridView) main.findViewById(R.id.gridview);
		for (int i = 0; i < menu.getCount(); i++) {
			// Each menu item is a map whose item_text key holds the label shown.
			System.out.println("menu: " + ((Map<?, ?>) menu.getItemAtPosition(i)).get("item_text"));
		}
		// Prints the pages built beside the pictures actually downloaded.
		System.out.println("pictures: " + ((LinearLayout) main.findViewById(R.id.guidePages)).getChildCount()
				+ " (" + Dao.bitmapList.size() + " downloaded)");
	}

	static void print(View view) {
		// A view that is not visible is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
