/*
 * Shows a message in an alert with one confirm button, which can also finish the calling screen.
 */
package com.ixtatro.dt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示对话框
 */
public class DialogUtil {

	/**
	 * 显示消息，isExit 为 true 时点确定关闭当前界面
	 */
	public static void showDialog(final Context ctx, String msg, final boolean isExit) {
		new AlertDialog.Builder(ctx).setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// When isExit is true, ctx must be an Activity or the cast throws on
						// click.
						if (isExit) {
							((Activity) ctx).finish();
						}
					}
				}).create().show();
	}
}
