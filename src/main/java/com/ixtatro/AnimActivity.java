/*
 * Splash screen that checks the network, starts five image downloads when Dao.bitmapList is empty,
 * and then polls once a second until they are done. A Timer posts message 1 to a Handler each
 * second. The Handler reads RemoteImageView's static counter p and its loading flag. Once both
 * show the downloads are finished, it hides the progress bar, opens MainViewPageActivity and
 * finishes. With no network, a dialog is shown whose button ends the whole process.
 */
package com.ixtatro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixtatro.dt.Dao;
import com.ixtatro.net.NetworkCheck;
import com.ixtatro.net.RemoteImageView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页图片加载动画
 * 
 */
public class AnimActivity extends Activity {
	ProgressBar bar;
	ImageView iv = null;
	Timer timer = null;
	boolean flag = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anima);
		bar = (ProgressBar) findViewById(R.id.ProgressBar01);
		
		// The true argument makes the timer thread a daemon, so it does not keep the process alive
		// on its own.
		timer = new Timer(true);// 定义计时器
		timer.schedule(task, 1000, 1000);// 每1秒一个定时器

		//检测网络状态
		if (!NetworkCheck.isNetworkAvailable(this)) {
			new AlertDialog.Builder(this)
			.setTitle("网络检测").setMessage("需要访问网络资源，请先连接网络")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							thisExit();
						}
					}).show();

		} else { //有网络
			// Downloads start only when the shared bitmap list is empty, so a later visit with
			// bitmaps already there skips them; the handler's wait still depends only on
			// RemoteImageView's static state.
			if (Dao.bitmapList.size() == 0) {
				loadRemoteBitmap();
			}
		}
		ExitApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Leaving the splash, by Back too, stops the ticks so the main screen is not opened later.
		timer.cancel();
		// Cancelling the timer stops new ticks, and removeMessages drops any tick already queued,
		// so no tick is handled after destroy.
		handler.removeMessages(1);
		super.onDestroy();
	}

	public void thisExit() {
		finish();
		// System.exit ends the whole process, not just this activity, so the app closes from the
		// dialog.
		System.exit(0);
	}

	/**
	 * Built with no Looper argument, the handler is bound to the thread that creates the activity,
	 * so handleMessage runs on the UI thread and may touch views.
	 */
	final Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: //停留5秒
				System.out.println(RemoteImageView.p.getTime()+"=="+RemoteImageView.loading);
				// Leaves the splash only when exactly 5 downloads have finished (p's time) and
				// loading is false; otherwise the check repeats on the next tick.
				if(RemoteImageView.p.getTime() == 5 && RemoteImageView.loading == false){
					//停止进度条和计时器
					bar.setVisibility(View.GONE);
					timer.cancel();
					Intent intent = new Intent(AnimActivity.this, MainViewPageActivity.class);
					startActivity(intent);
					AnimActivity.this.finish();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * The task runs on the timer's own thread, so it only posts a message; all view and activity
	 * work is left to the handler.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	};
	
    /**
     * 加载远程图片
     */
    public void loadRemoteBitmap() {
          // Fetches product_1.png to product_5.png under Dao.BASE_URL, each with its own
          // RemoteImageView that is neither kept nor attached to a view.
          for(int i=0; i<5; i++){
               new RemoteImageView(getBaseContext())
                   .setUrl(Dao.BASE_URL + "imgs/product_" + (i+1) + ".png"); 
        	}
    }
}
