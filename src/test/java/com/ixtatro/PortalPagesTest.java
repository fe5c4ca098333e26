/*
 * Opens each content screen with Robolectric against the portal stub, which is restarted before
 * every test. The screens read the shared Dao.current_catalog and Contants.title, so tests set
 * those first. Screens are chained through the intents that row clicks start, while the chosen
 * record travels in static fields such as LinkActivity.id. One test stops the portal to check that
 * every page opens empty instead of failing.
 */
package com.ixtatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtatro.dt.Contants;
import com.ixtatro.dt.Dao;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 3 to 6 and 9 to 12: the portal's pages and the other screens. */
@RunWith(RobolectricTestRunner.class)
public class PortalPagesTest {

	@Before
	public void portal() throws Exception {
		Stubs.startPortal();
	}

	/**
	 * Tests pass the intent a previous screen started, or null when none is needed.
	 */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks row 0, asserts which screen it started, and returns that intent so the test can open
	 * that screen next.
	 */
	static Intent clickRow(Activity activity, int id, Class<?> expected) {
		((android.widget.AdapterView<?>) activity.findViewById(id)).performItemClick(null, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void companyProfileShowsTheAboutRecordAsText() {
		Dao.current_catalog = Dao.CATALOG_ABOUT;
		// Both statics are set by hand, as the main menu would set them before opening About.
		Contants.title = "公司简介";
		About about = open(About.class, null);
		assertTrue(text(about, R.id.infoTxt).contains("我们设计和制造嵌入式硬件与机器人产品。"));
		// No angle bracket left means the record's HTML was rendered to text.
		assertFalse(text(about, R.id.infoTxt).contains("<"));
		assertEquals("公司简介", text(about, R.id.txt_title));
	}

	@Test
	public void productsGoFromDirectoryToGridToContent() {
		Dao.current_catalog = Dao.CATALOG_PRODUCT;
		ListItemActivity list = open(ListItemActivity.class, null);
		ListView rows = (ListView) list.findViewById(R.id.itemlist);
		assertEquals(2, rows.getCount());
		assertEquals("机器人", rows.getItemAtPosition(0));
		// Clicking row 0 also stores the subject as the next screen's title, which is checked
		// below.
		LinkActivity link = open(LinkActivity.class, clickRow(list, R.id.itemlist, LinkActivity.class));
		assertEquals("机器人", text(link, R.id.txt_title));
		GridView grid = (GridView) link.findViewById(R.id.ListView_catalog);
		// The product grid has two columns and two items, and each item's image is already a
		// decoded Bitmap.
		assertEquals(2, grid.getNumColumns());
		assertEquals(2, grid.getCount());
		Map<?, ?> product = (Map<?, ?>) grid.getItemAtPosition(0);
		assertEquals("巡线机器人", product.get("item_text"));
		assertTrue(product.get("item_image") instanceof Bitmap);
		// The product tap leads to ContentActivity with the product name as its title.
		ContentActivity content = open(ContentActivity.class, clickRow(link, R.id.ListView_catalog, ContentActivity.class));
		assertEquals("巡线机器人", text(content, R.id.txt_title));
		assertTrue(text(content, R.id.infoTxt).startsWith("巡线机器人：红外循迹"));
	}

	@Test
	public void newsDirectoryOpensItsFirstContentWithTableRowsOnTheirOwnLines() {
		Dao.current_catalog = Dao.CATALOG_INFOMATION;
		ListItemActivity list = open(ListItemActivity.class, null);
		ContentActivity content = open(ContentActivity.class, clickRow(list, R.id.itemlist, ContentActivity.class));
		assertEquals("公司新闻", text(content, R.id.txt_title));
		// MxgsaTagHandler adds a space after each closing td and a newline after each closing tr,
		// so a row of two cells reads "上午 开发板 \n".
		assertTrue(text(content, R.id.infoTxt).contains("上午 开发板 \n下午 机器人 \n"));
	}

	@Test
	public void withThePortalStoppedThePagesOpenEmpty() throws Exception {
		Stubs.stopPortal();
		try {
			// Dao swallows the failure, giving an empty array and a null bitmap.
			assertEquals(0, Dao.getInfo(Dao.CATALOG_PRODUCT, "", "").length());
			assertNull(Dao.getBitmap(Dao.WEB_URL + "mobi/imgs/p12.png"));
			Dao.current_catalog = Dao.CATALOG_ABOUT;
			// About, the list, the grid and the content screen all open with empty text or no
			// rows.
			assertEquals("", text(open(About.class, null), R.id.infoTxt));
			Dao.current_catalog = Dao.CATALOG_PRODUCT;
			assertEquals(0, ((ListView) open(ListItemActivity.class, null).findViewById(R.id.itemlist)).getCount());
			assertEquals(0, ((GridView) open(LinkActivity.class, null).findViewById(R.id.ListView_catalog)).getCount());
			assertEquals("", text(open(ContentActivity.class, null), R.id.infoTxt));
		} finally {
			Stubs.startPortal();
		}
	}

	@Test
	public void websiteOpensThePortalAndBackWalksItsHistoryBeforeLeaving() {
		WebActivity web = open(WebActivity.class, null);
		WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://portal.example", shadowOf(page).getLastLoadedUrl());
		// With history, back goes back once and keeps the screen open; without history, back
		// finishes it.
		shadowOf(page).setCanGoBack(true);
		pressBack(web);
		assertEquals(1, shadowOf(page).getGoBackInvocations());
		assertFalse(web.isFinishing());
		shadowOf(page).setCanGoBack(false);
		pressBack(web);
		assertTrue(web.isFinishing());
	}

	static void pressBack(Activity activity) {
		// Both down and up are sent, as a real key press would send them.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void aboutTheSoftwareShowsItsText() {
		AboutSoftActivity soft = open(AboutSoftActivity.class, null);
		assertEquals("关于软件", text(soft, R.id.txt_title));
		assertEquals("关于软件内容", text(soft, R.id.infoTxt));
	}

	@Test
	public void detailShowsItsFieldsAndReturnOpensTheMainScreen() {
		// Opened with no record chosen, the detail screen still shows its field labels.
		DetailActivity detail = open(DetailActivity.class, null);
		assertEquals("产品名称：", text(detail, R.id.ProductNm));
		detail.findViewById(R.id.returnBtn).performClick();
		assertEquals(MainViewPageActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void topBarBackFinishesAndNextOpensTheMainScreen() {
		AboutSoftActivity soft = open(AboutSoftActivity.class, null);
		// The top bar's next button opens the main screen and leaves this one open, while back
		// finishes it.
		soft.findViewById(R.id.btn_next).performClick();
		assertEquals(MainViewPageActivity.class.getName(),
				shadowOf(soft).getNextStartedActivity().getComponent().getClassName());
		assertFalse(soft.isFinishing());
		soft.findViewById(R.id.btn_back).performClick();
		assertTrue(soft.isFinishing());
	}
}
