package com.ixtatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13 to 18: the infrared remote, on stubs/irbox.py, and its settings. */
@RunWith(RobolectricTestRunner.class)
public class InfraredTest {
	/**
	 * The application context passed to every Preconfig setter and getter.
	 */
	final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Lines from the box, read with Stubs.nextLine by prefix or scanned whole at the end of a
	 * test.
	 */
	final BlockingQueue<String> box = new LinkedBlockingQueue<String>();
	Process irbox;
	int port;

	@Before
	public void startTheBox() throws Exception {
		// A fresh port per test keeps a box left from an earlier test from answering.
		port = freePort();
		irbox = Stubs.irbox(port, box);
		Preconfig.setIrIp(context, 1, "127.0.0.1");
		Preconfig.setIrPort(context, 1, port);
	}

	@After
	public void stopTheBox() throws Exception {
		// waitFor after destroy ensures the process is gone before the next test. Tests that call
		// this early are followed by a second call here, which then returns at once.
		irbox.destroy();
		irbox.waitFor();
	}

	static int freePort() throws Exception {
		// The socket binds to a port the system picks and is closed on return, leaving that number
		// free for the box.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * setup() takes the activity through create, start and resume, so its views and listeners
	 * exist.
	 */
	static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	static String tabName(IrDialog remote, int tab) {
		// Tab tags are one-based: the name stored by setIrTabName at index 2 appears under tab3.
		return shadowOf(shadowOf(remote.getTabHost()).getSpecByTag("tab" + tab)).getIndicatorLabel();
	}

	static String text(Activity activity, int id) {
		return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aButtonOfTheSecondTabSendsItsCodeToTheBox() throws Exception {
		// The test expects btn5 on the second tab to read the name stored for address 28.
		Preconfig.setIrAddrName(context, 1, 28, "音量+");
		IrDialog remote = open(IrDialog.class);
		assertEquals("自定义", tabName(remote, 2));
		assertEquals("通道", text(remote, R.id.btn5));
		// Switching to zero-based tab 1 is expected to store it as the current tab and refresh the
		// button labels.
		remote.getTabHost().setCurrentTab(1);
		assertEquals(1, Preconfig.getCurIrTab(context));
		assertEquals("音量+", text(remote, R.id.btn5));
		remote.findViewById(R.id.btn5).performClick();
		// The box must report exactly this frame; nextLine takes the next line starting with
		// "frame".
		assertEquals("frame 50 fa 01 1d 00 1c", Stubs.nextLine(box, "frame"));
		assertTrue(ShadowToast.showedToast("发送成功!"));
	}

	@Test
	public void withTheBoxStoppedASendCannotConnect() throws Exception {
		// With the process gone the connection is refused, which the app must report with the
		// failed-connect toast.
		stopTheBox();
		open(IrDialog.class).findViewById(R.id.btn1).performClick();
		assertTrue(ShadowToast.showedToast("连接服务器失败!"));
	}

	/** A box that takes one frame, says nothing for holdMillis, then hangs up. */
	static Thread mute(ServerSocket server, long holdMillis) {
		Thread box = new Thread(() -> {
			try (Socket s = server.accept()) {
				// A single read of at most six bytes takes the frame; the box never writes a
				// reply.
				s.getInputStream().read(new byte[6]);
				// A holdMillis of zero hangs up right after the read; an interrupt during the
				// sleep is swallowed and ends the thread.
				Thread.sleep(holdMillis);
			} catch (Exception e) {
			}
		});
		box.start();
		return box;
	}

	@Test
	public void aBoxThatClosesWithoutAReplyIsAFailedSend() throws Exception {
		try (ServerSocket server = new ServerSocket(0)) {
			// Repoints index 1 at the test's own socket so the test controls what comes back.
			Preconfig.setIrPort(context, 1, server.getLocalPort());
			Thread box = mute(server, 0);
			open(IrDialog.class).findViewById(R.id.btn1).performClick();
			// join ensures the box has hung up before the socket is closed and the toast is
			// checked.
			box.join();
		}
		assertTrue(ShadowToast.showedToast("读发送返回码失败!"));
	}

	@Test
	public void aSilentBoxTimesOutASendAndALearn() throws Exception {
		try (ServerSocket server = new ServerSocket(0)) {
			Preconfig.setIrPort(context, 1, server.getLocalPort());
			// The box stays silent for 12 s and then 14 s. The test expects the send and then the
			// learn to give up before that, and interrupt ends each thread early.
			Thread box = mute(server, 12000);
			open(IrDialog.class).findViewById(R.id.btn1).performClick();
			box.interrupt();
			assertTrue(ShadowToast.showedToast("连接服务器失败!"));
			// The same server accepts the learn's connection as its second client.
			box = mute(server, 14000);
			open(StudyIr.class).findViewById(R.id.ImageButton01).performClick();
			box.interrupt();
			assertTrue(ShadowToast.showedToast("学习失败!"));
		}
	}

	@Test
	public void anAddressNotEndingInThreeDigitsKeepsTheEditorsOpen() {
		// Neither value has three trailing digits: "1" is too short and the other ends in letters
		// and a single digit.
		for (String address : new String[] { "1", "存储地址ab1" }) {
			Editbtn editor = open(Editbtn.class);
			// Runs any work the screen queued on the main looper, so that work cannot overwrite
			// the fields set next.
			shadowOf(Looper.getMainLooper()).idle();
			((EditText) editor.findViewById(R.id.EditText01)).setText(address);
			((EditText) editor.findViewById(R.id.EditText02)).setText("换台");
			editor.findViewById(R.id.ImageButton01).performClick();
			assertFalse(editor.isFinishing());
			StudyIr study = open(StudyIr.class);
			shadowOf(Looper.getMainLooper()).idle();
			((EditText) study.findViewById(R.id.EditText01)).setText(address);
			study.findViewById(R.id.ImageButton01).performClick();
			assertFalse(study.isFinishing());
		}
		// Only frame lines matter here; the queue holds every line the box has reported so far.
		assertTrue(box.stream().noneMatch(line -> line.startsWith("frame")));
	}

	@Test
	public void theMenuRenamesTheTabOpensTheEditorsAndRereadsOnReturn() {
		IrDialog remote = open(IrDialog.class);
		// Menu.FIRST + 1 opens the rename dialog, FIRST the button editor, FIRST + 2 the learn
		// screen, and FIRST + 3 closes the remote.
		shadowOf(remote).clickMenuItem(Menu.FIRST + 1);
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(rename).getView()).setText("电视");
		// The rename dialog's view is a single EditText, and its positive button saves the name;
		// idling afterwards lets a new IrDialog read it for tab1.
		rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("电视", tabName(open(IrDialog.class), 1));

		shadowOf(remote).clickMenuItem(Menu.FIRST);
		Intent edit = shadowOf(remote).getNextStartedActivityForResult().intent;
		assertEquals(Editbtn.class.getName(), edit.getComponent().getClassName());
		shadowOf(remote).clickMenuItem(Menu.FIRST + 2);
		assertEquals(StudyIr.class.getName(),
				shadowOf(remote).getNextStartedActivityForResult().intent.getComponent().getClassName());
		Preconfig.setIrAddrName(context, 1, 0, "电源");
		// Result code 1, the code Editbtn sets on save, makes the remote reread its button names,
		// so btn1 shows the name just stored for address 0.
		shadowOf(remote).receiveResult(edit, 1, null);
		assertEquals("电源", text(remote, R.id.btn1));
		shadowOf(remote).clickMenuItem(Menu.FIRST + 3);
		assertTrue(remote.isFinishing());
	}

	@Test
	public void editorShowsTheChosenChannelAndSavesANonEmptyName() {
		Preconfig.setCurIrTab(context, 1);
		Preconfig.setIrAddrName(context, 1, 29, "静音");
		Editbtn editor = open(Editbtn.class);
		shadowOf(Looper.getMainLooper()).idle();
		// With tab 1 current, the editor starts on 存储地址025.
		assertEquals("存储地址025", text(editor, R.id.EditText01));
		((Spinner) editor.findViewById(R.id.Spinner01)).setSelection(29);
		// idleFor runs whatever the selection posted within one second, after which both fields
		// follow position 29.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Example: position 29 shows 存储地址030 and saves under index 29, one lower than the
		// displayed number.
		assertEquals("存储地址030", text(editor, R.id.EditText01));
		assertEquals("静音", text(editor, R.id.EditText02));
		EditText name = (EditText) editor.findViewById(R.id.EditText02);
		name.setText("");
		// An empty name must leave the editor open.
		editor.findViewById(R.id.ImageButton01).performClick();
		assertFalse(editor.isFinishing());
		name.setText("换台");
		editor.findViewById(R.id.ImageButton01).performClick();
		assertEquals("换台", Preconfig.getIrAddrName(context, 1, 29));
		// This is the result code that the remote test feeds back to trigger a reread.
		assertEquals(1, shadowOf(editor).getResultCode());
		assertTrue(editor.isFinishing());
	}

	@Test
	public void learningSendsTheAddressAndWaitsForBothReplies() throws Exception {
		Preconfig.setCurIrTab(context, 1);
		StudyIr study = open(StudyIr.class);
		// The learn screen starts on the same address as the editor for tab 1.
		assertEquals("存储地址025", text(study, R.id.EditText01));
		study.findViewById(R.id.ImageButton01).performClick();
		// After the box answers, success is shown and the learn screen closes.
		assertEquals("frame 50 fa 05 19 00 1c", Stubs.nextLine(box, "frame"));
		assertTrue(ShadowToast.showedToast("学习成功!"));
		assertTrue(study.isFinishing());
		// With the box stopped, a second learn reports failure.
		stopTheBox();
		open(StudyIr.class).findViewById(R.id.ImageButton01).performClick();
		assertTrue(ShadowToast.showedToast("学习失败!"));
	}

	@Test
	public void settingsExportThenImportAnEditedFile() throws Exception {
		// Marks external storage as mounted before the settings screen uses it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Preconfig.setIrTabName(context, 1, 2, "空调");
		Preconfig.setIrAddrName(context, 1, 71, "制冷");
		Preconfig settings = open(Preconfig.class);
		// Deleting any earlier export makes the first import fail for lack of a file.
		new File(FileUtil.getSdcardPath(), "irconfig.xml").delete();
		click(settings, "dataInBtn");
		assertTrue(ShadowToast.showedToast("导入数据失败!"));
		assertFalse(ShadowToast.showedToast("导入数据完成!"));
		click(settings, "dataOutBtn");
		File file = new File(FileUtil.getSdcardPath(), "irconfig.xml");
		String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		// The export carries the address and port set in startTheBox.
		assertTrue(xml.contains("<ir_ip>127.0.0.1</ir_ip><ir_port>" + port + "</ir_port>"));
		// Index 2 passed to setIrTabName is the third tab; the other two keep the default 自定义.
		assertTrue(xml.contains("<ir_tab1>自定义</ir_tab1><ir_tab2>自定义</ir_tab2><ir_tab3>空调</ir_tab3>"));
		// Address 71 is written last inside the ir_P0 element.
		assertTrue(xml.contains("<ir_addr71_name>制冷</ir_addr71_name></ir_P0>"));

		// Edits the exported file by hand, changing the third tab's name and address 0's name.
		Files.write(file.toPath(), xml.replace("空调", "风扇")
				.replace("<ir_addr0_name>通道<", "<ir_addr0_name>开机<").getBytes(StandardCharsets.UTF_8));
		// With the stored port moved elsewhere, the send below reaches the box only if the import
		// restores the exported port.
		Preconfig.setIrPort(context, 1, freePort());
		click(settings, "dataInBtn");
		assertTrue(ShadowToast.showedToast("导入数据完成!"));
		IrDialog remote = open(IrDialog.class);
		assertEquals("风扇", tabName(remote, 3));
		assertEquals("开机", text(remote, R.id.btn1));
		remote.findViewById(R.id.btn1).performClick();
		assertEquals("frame 50 fa 01 01 00 00", Stubs.nextLine(box, "frame"));
	}

	@Test
	public void fileUtilCopiesAFileMovesOnlyWhatItCopiedAndRenamesInPlace() throws Exception {
		// Each FileUtil call works inside a fresh temporary directory.
		File dir = Files.createTempDirectory("files").toFile();
		File a = new File(dir, "a.txt");
		Files.write(a.toPath(), "红外".getBytes(StandardCharsets.UTF_8));
		assertTrue(FileUtil.copy(a.getPath(), dir + "/b.txt"));
		assertEquals("红外", new String(Files.readAllBytes(new File(dir, "b.txt").toPath()), StandardCharsets.UTF_8));
		// Copying a missing file fails without creating the target's parent directory c.
		assertFalse(FileUtil.copy(dir + "/none.txt", dir + "/c/none.txt"));
		assertFalse(new File(dir, "c").exists());

		File folder = new File(dir, "src");
		File inFolder = new File(folder, "f.txt");
		folder.mkdir();
		Files.write(inFolder.toPath(), new byte[] { 1 });
		// A path under a.txt, which is a regular file, cannot be created, so both moves below must
		// fail and leave their sources in place.
		String underAFile = a.getPath() + "/sub/";
		assertFalse(FileUtil.move(a.getPath(), underAFile + "a.txt"));
		assertFalse(FileUtil.move(folder.getPath(), underAFile));
		assertTrue(a.exists() && inFolder.exists());
		// A move to a new name succeeds and removes the source folder.
		assertTrue(FileUtil.move(folder.getPath(), dir + "/moved"));
		assertFalse(folder.exists());

		// rename gives a new last name within the same parent; a trailing slash on either argument
		// is accepted.
		assertTrue(FileUtil.rename(dir + "/moved/src", "dst"));
		assertTrue(FileUtil.rename(dir + "/moved/dst/", "src2/"));
		assertTrue(new File(dir, "moved/src2/f.txt").exists());
	}

	static void click(Preconfig settings, String key) {
		// Calls the preference's click listener directly rather than going through the settings
		// list.
		Preference button = settings.findPreference(key);
		button.getOnPreferenceClickListener().onPreferenceClick(button);
	}

	@Test
	public void hostInfoDialogShowsTheStoredHostAndClosesOnlyWhenFilled() {
		// Item mode and the host fields are set before the dialog is built, and the dialog is
		// expected to show them.
		Preconfig.setItemMode(1, 0);
		Preconfig.setHostIp(context, "127.0.0.1");
		Preconfig.setHostPort(context, "5000");
		Preconfig.setNameText(context, "客厅");
		IrInfoDlg dialog = new IrInfoDlg(open(IrDialog.class));
		dialog.show();
		assertEquals("127.0.0.1", ((EditText) dialog.findViewById(R.id.edtHostIp)).getText().toString());
		assertEquals("5000", ((EditText) dialog.findViewById(R.id.edtHostPort)).getText().toString());
		EditText name = (EditText) dialog.findViewById(R.id.edtJackName);
		assertEquals("客厅", name.getText().toString());
		// With an empty name, btnA keeps the dialog open; btnB closes it with no check.
		name.setText("");
		dialog.findViewById(R.id.btnA).performClick();
		assertTrue(dialog.isShowing());
		name.setText("客厅");
		dialog.findViewById(R.id.btnA).performClick();
		assertFalse(dialog.isShowing());
		dialog.show();
		dialog.findViewById(R.id.btnB).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void jackPointsAreReadBackAsSaved() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Saves two points to memory and reads them back; their order and all five fields must
		// survive.
		ConfigService.save(Arrays.asList(new ConfigFile(1, "插座", "127.0.0.1", "5000", R.drawable.menu_jack),
				new ConfigFile(2, "开关", "localhost", "5001", R.drawable.edit)), out);
		InputStream in = new ByteArrayInputStream(out.toByteArray());
		List<ConfigFile> points = ConfigService.getConfig(in);
		assertEquals(2, points.size());
		ConfigFile second = points.get(1);
		assertEquals(Arrays.asList(2, "开关", "localhost", "5001", R.drawable.edit),
				Arrays.asList(second.getId(), second.getName(), second.getIp(), second.getPort(), second.getIco()));
		assertEquals("插座", points.get(0).getName());
	}
}
