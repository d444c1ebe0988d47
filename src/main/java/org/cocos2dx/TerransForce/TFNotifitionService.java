/*
 * Service that posts local notifications which open the TerransForce activity. onStart reads a
 * serialized TFNotificationMessage from the intent and posts its text at once. A PushThread
 * started in onCreate polls the static mMessageList and posts the head message once its mark time
 * has passed. Both paths write mmessage and then call showNotification. Every notification uses
 * the same id, so each one replaces the previous.
 */
package org.cocos2dx.TerransForce;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.monawa.kungfugirl.R;

import java.util.ArrayList;
import java.util.List;

public class TFNotifitionService extends Service {
	Context context = this;
	/**
	 * Static, so its contents are shared by every instance and outlive a single service. Only
	 * index 0 is examined, so an entry further down waits behind the head even if its mark is
	 * earlier.
	 */
	static List<TFNotificationMessage> mMessageList = new ArrayList<TFNotificationMessage>();

	String mmessage = "";
	public TFNotifitionService(Context context) {

	}
	public TFNotifitionService() {
		System.out.println("TFNotifitionService.TFNotifitionService()");
	}

	public void onCreate() {
		System.out.println("onCreate()" + mMessageList.size());
		super.onCreate();
		new Thread(new PushThread()).start();
	}
	
	public void onStart(final Intent intent, int startId) {
		if(null != intent){
			// The extra key must match the one the sender uses; the message text becomes mmessage
			// before the notification is built.
			TFNotificationMessage notificationMessage = (TFNotificationMessage) intent
					.getSerializableExtra("org.cocos2dx.TerransForce.TerransForce.message");
			mmessage = notificationMessage.getMessage();
			showNotification();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Returns true and removes the head when its mark is earlier than the current time in
	 * milliseconds. For example, a mark of 1000 fires at the first poll after time 1000, and the
	 * next entry is checked on the following poll.
	 */
	public boolean checkPushStatue() {
		long timenow = System.currentTimeMillis();
		if (mMessageList.size() > 0) {
			if (mMessageList.size() > 0) {
				if (mMessageList.get(0).getMark() < timenow) {
					mmessage = mMessageList.get(0).getMessage();
					mMessageList.remove(0);
					
					return true;
				} else {
					return false;
				}

			} else {
				return false;
			}
		} else {
			return false;
		}

	}

	public class PushThread implements Runnable {

		public void run() {
			System.out.println("TFNotifitionService.PushThread.run()" + mMessageList.size());
			// The loop has no exit condition, so polling continues for the life of the process,
			// with a one-millisecond sleep between checks.
			while (true) {
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (checkPushStatue()) {
					showNotification();
				}
			}
		}

	}

	public void showNotification() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
	   intent.setClassName(this, "org.cocos2dx.TerransForce.TerransForce");
	   intent.addCategory(Intent.CATEGORY_LAUNCHER);
	   intent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK
	           | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	   // Request code 0 with no flags, so the same intent maps to the same PendingIntent each
	   // time.
	   PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

		Notification.Builder builder = new Notification.Builder(this)
				.setContentTitle("")
				.setContentText(mmessage)
				.setSmallIcon(R.drawable.icon)
				.setAutoCancel(true)
				.setOngoing(false)
				.setWhen(System.currentTimeMillis())
				.setContentIntent(pendingIntent);
		Notification notification = null;
		// getNotification is used below API 16, where build is not available.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			notification = builder.getNotification();//API level 1
		} else {
			notification = builder.build(); //API level 16
		}


		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// The id is fixed to R.string.app_name, so a newer notification replaces any earlier one
		// still shown.
		manager.notify(R.string.app_name, notification);
	}
	
	
}
