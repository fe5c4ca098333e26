/*
 * Drives the guestbook form (BookActivity) and the up screen with Robolectric. Each test fills the
 * four fields, clicks submit, and checks the toasts, the dialogs and the guestbook listing. A
 * portal stub is started before every test, and tests that stop it or take its place start it
 * again in finally so later tests find it running.
 */
package com.ixtatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.ixtatro.dt.Dao;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7 and 8: the guestbook message and the feedback reach the website. */
@RunWith(RobolectricTestRunner.class)
public class GuestbookTest {

	@Before
	public void portal() throws Exception {
		Stubs.startPortal();
	}

	/**
	 * Field order is name, email, subject, content; both forms use the same view ids.
	 */
	static void send(Activity form, String name, String email, String subject, String content) {
		((EditText) form.findViewById(R.id.inputName)).setText(name);
		((EditText) form.findViewById(R.id.inputEmail)).setText(email);
		((EditText) form.findViewById(R.id.subject)).setText(subject);
		((EditText) form.findViewById(R.id.content)).setText(content);
		form.findViewById(R.id.submitBtn).performClick();
	}

	static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Sets the shared catalog to book and builds a fresh ListItemActivity, so the rows are fetched
	 * from the portal at that moment; the tests expect their own subject in the last row.
	 */
	static String lastOfTheGuestbook() {
		Dao.current_catalog = Dao.CATALOG_BOOK;
		ListView rows = (ListView) Robolectric.buildActivity(ListItemActivity.class).setup().get()
				.findViewById(R.id.itemlist);
		return (String) rows.getItemAtPosition(rows.getCount() - 1);
	}

	@Test
	public void messageIsSentAndThenListedInTheGuestbook() throws Exception {
		BookActivity book = Robolectric.buildActivity(BookActivity.class).setup().get();
		// nanoTime makes the subject unique, so a match on the last row cannot come from an
		// earlier run.
		String subject = "留言" + System.nanoTime();
		send(book, "张三", "zhang@example.com", subject, "产品很好用");
		// The start toast is checked right after the click; only the end toast is waited for.
		assertTrue(ShadowToast.showedToast("请求开始"));
		Stubs.until(() -> ShadowToast.showedToast("请求结束"));
		assertEquals("留言成功", dialogMessage());
		assertEquals(subject, lastOfTheGuestbook());
	}

	@Test
	public void theFirstEmptyFieldIsNamedAndNothingIsSent() {
		BookActivity book = Robolectric.buildActivity(BookActivity.class).setup().get();
		// Each row holds name, email, subject, content and the expected message. Whitespace-only
		// input counts as empty, and in the third row the subject is named before the content,
		// which is also empty.
		String[][] forms = { { " ", "e", "s", "c", "您还没有填写用户名" }, { "n", "", "s", "c", "您还没有填写邮箱" },
				{ "n", "e", " ", "", "您还没有填写标题" }, { "n", "e", "s", "  ", "您还没有填写留言内容" } };
		for (String[] form : forms) {
			send(book, form[0], form[1], form[2], form[3]);
			assertEquals(form[4], dialogMessage());
		}
		// No toast at all means none of the four attempts started a request.
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void aReplyOfZeroShowsFailure() throws Exception {
		Stubs.stopPortal();
		// Port 80 on the loopback address is taken by a server that answers every path with
		// success set to the string "0".
		HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		site.createContext("/", exchange -> {
			byte[] reply = "{\"success\":\"0\"}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		site.start();
		try {
			BookActivity book = Robolectric.buildActivity(BookActivity.class).setup().get();
			send(book, "n", "e", "s", "c");
			Stubs.until(() -> ShadowToast.showedToast("请求结束"));
			assertEquals("留言失败", dialogMessage());
		} finally {
			site.stop(0);
			Stubs.startPortal();
		}
	}

	@Test
	public void feedbackIsPostedWhileTheProgressDialogShows() throws Exception {
		up feedback = Robolectric.buildActivity(up.class).setup().get();
		String subject = "建议" + System.nanoTime();
		send(feedback, "李四", "li@example.com", subject, "希望增加新产品");
		// Right after the click the latest dialog should be the progress dialog, and the test
		// waits for it to close instead of waiting for a toast.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertEquals("正在上传..", shadowOf((ProgressDialog) progress).getMessage());
		Stubs.until(() -> !progress.isShowing());
		assertEquals(subject, lastOfTheGuestbook());
	}

	@Test
	public void feedbackWithoutContentIsNotSent() {
		up feedback = Robolectric.buildActivity(up.class).setup().get();
		send(feedback, "李四", "li@example.com", "建议", " ");
		assertEquals("您还没有填写建议", dialogMessage());
		// Validation must fail before any progress dialog is shown.
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
	}

	@Test
	public void withThePortalStoppedBothFormsSayTheyFailed() throws Exception {
		Stubs.stopPortal();
		try {
			BookActivity book = Robolectric.buildActivity(BookActivity.class).setup().get();
			send(book, "n", "e", "s", "c");
			Stubs.until(() -> ShadowToast.showedToast("请求结束"));
			// Both forms are checked to stay open after a failed send.
			assertFalse(book.isFinishing());
			assertEquals("留言失败", dialogMessage());
			up feedback = Robolectric.buildActivity(up.class).setup().get();
			send(feedback, "n", "e", "s", "c");
			Dialog progress = ShadowDialog.getLatestDialog();
			Stubs.until(() -> !progress.isShowing());
			assertFalse(feedback.isFinishing());
			assertEquals("上传失败", dialogMessage());
		} finally {
			Stubs.startPortal();
		}
	}
}
