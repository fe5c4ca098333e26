/*
 * Drives the splash and main screens under Robolectric against the local portal process. The tests
 * check that the splash hands over to the main screen, and that back or a missing network stops
 * that hand-over. They also check that each menu entry opens its screen and that the bundled play
 * images load. Dao.bitmapList and RemoteImageView's static fields outlive a single test, so
 * fresh() resets them before each one; otherwise counts would carry into the next test.
 */
package com.ixtatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ixtatro.dt.Contants;
import com.ixtatro.dt.Dao;
import com.ixtatro.dt.ImageUtil;
import com.ixtatro.net.RemoteImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Jobs 1 and 2: the splash and the main screen, and the app's play images. */
@RunWith(RobolectricTestRunner.class)
public class SplashAndMainTest {

	@Before
	public void fresh() throws Exception {
		// Starts the portal only when nothing answers on port 80 yet, so repeated setup reuses one
		// process.
		Stubs.startPortal();
		Dao.bitmapList.clear();
		// Later tests wait for RemoteImageView.p.getTime() to reach 5 or 1, so it must start from
		// 0 every time.
		RemoteImageView.p.setTime(0);
	}

	@Test
	public void splashLoadsFivePicturesThenOpensTheMainScreen() throws Exception {
		AnimActivity splash = Robolectric.buildActivity(AnimActivity.class).setup().get();
		Intent[] next = new Intent[1];
		// The splash starts the main screen later, not during setup, so the looper is pumped until
		// an intent appears; the one-slot array lets the lambda hand that intent out.
		Stubs.until(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		assertEquals(MainViewPageActivity.class.getName(), next[0].getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The main screen is built from that same intent, and its guidePages holder must show the
		// five pictures the splash loaded.
		MainViewPageActivity main = Robolectric.buildActivity(MainViewPageActivity.class, next[0]).setup().get();
		assertEquals(5, ((LinearLayout) main.findViewById(R.id.guidePages)).getChildCount());
	}

	@Test
	public void backOnTheSplashStopsItsTimerSoTheMainScreenNeverOpens() throws Exception {
		ActivityController<AnimActivity> controller = Robolectric.buildActivity(AnimActivity.class).setup();
		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		// Waits until five downloads are counted and none is in flight, then sleeps 1.5 s and
		// drains the looper so that any late start would already be recorded before the null
		// check.
		Stubs.until(() -> RemoteImageView.p.getTime() == 5 && !RemoteImageView.loading);
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}

	@Test
	public void aFailedDownloadStillCountsAsDoneSoTheSplashGoesOn() throws Exception {
		// A path that fails to download must still move the count to 1 while adding nothing to
		// bitmapList.
		new RemoteImageView(RuntimeEnvironment.getApplication()).setUrl(Dao.BASE_URL + "imgs/none");
		Stubs.until(() -> RemoteImageView.p.getTime() == 1);
		assertFalse(RemoteImageView.loading);
		assertEquals(0, Dao.bitmapList.size());
	}

	@Test
	public void withoutANetworkTheSplashAsksForOne() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the splash sees the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		AnimActivity splash = Robolectric.buildActivity(AnimActivity.class).setup().get();
		// Stops the splash's timer so that it does not keep running past this test.
		splash.timer.cancel();
		assertEquals("网络检测", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(0, Dao.bitmapList.size());
	}

	@Test
	public void eachMenuEntrySetsItsCatalogAndTitleAndOpensItsScreen() {
		MainViewPageActivity main = Robolectric.buildActivity(MainViewPageActivity.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		// Each row holds the label, the catalog Dao.current_catalog must hold (compared by
		// identity, null where it must be null after the click) and the screen started; rows
		// follow grid positions 0 to 8.
		Object[][] entries = { { "公司简介", Dao.CATALOG_ABOUT, About.class },
				{ "产品展示", Dao.CATALOG_PRODUCT, ListItemActivity.class },
				{ "新闻资讯", Dao.CATALOG_INFOMATION, ListItemActivity.class },
				{ "客户案例", Dao.CATALOG_CUSTOM, ListItemActivity.class },
				{ "留言板", Dao.CATALOG_BOOK, ListItemActivity.class },
				{ "客户留言", Dao.CATALOG_BOOK, BookActivity.class },
				{ "意见反馈", null, up.class }, { "公司网站", null, WebActivity.class },
				{ "关于软件", null, AboutSoftActivity.class } };
		for (int i = 0; i < entries.length; i++) {
			// Clicks by position with no view; the id passed equals the position.
			grid.performItemClick(null, i, i);
			assertEquals(entries[i][0], Contants.title);
			assertSame(entries[i][1], Dao.current_catalog);
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// screen its own click started.
			assertEquals(((Class<?>) entries[i][2]).getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void exitFinishesEveryRecordedScreen() {
		// Another screen is opened first, so the exit entry at position 9 must finish it as well
		// as the main screen.
		AboutSoftActivity soft = Robolectric.buildActivity(AboutSoftActivity.class).setup().get();
		MainViewPageActivity main = Robolectric.buildActivity(MainViewPageActivity.class).setup().get();
		((GridView) main.findViewById(R.id.gridview)).performItemClick(null, 9, 9);
		assertTrue(soft.isFinishing());
		assertTrue(main.isFinishing());
		// Exit starts no new screen.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void playImagesAreTheTwelveBundledPictures() {
		List<Bitmap> images = ImageUtil.getPlayImages(RuntimeEnvironment.getApplication());
		// The bundled set is twelve pictures, each loaded 48 pixels wide here.
		assertEquals(12, images.size());
		for (Bitmap image : images) {
			assertEquals(48, image.getWidth());
		}
	}
}
