/*
 * Covers push handling: JPush registration when the game starts, MyReceiver's log line for each
 * broadcast action, and TFNotifitionService. The service shows a message passed at start and,
 * later, messages in its shared list once their mark has passed. push sends each broadcast only to
 * this app's package and drains the main looper, so the receiver has run before the next
 * assertion.
 */
package org.cocos2dx.TerransForce;

import static org.cocos2dx.TerransForce.Start.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.monawa.kungfugirl.R;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void push(Intent intent) {
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void jpushRegistersAndMyReceiverLogsEachPush() {
        Robolectric.buildActivity(TerransForce.class).setup();
        // Only the start of the registration id is checked.
        assertTrue(logged("JPush", "[MyReceiver] 接收Registration Id : 13cc781f-"));

        push(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "Double gold today")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"event\":\"gold\"}"));
        assertTrue(logged("JPush", "[MyReceiver] 接收到推送下来的自定义消息: Double gold today"));
        // The JSON extra is logged key by key, so its event field appears as [event - gold] under
        // the EXTRA_EXTRA key.
        assertTrue(logged("JPush", "[MyReceiver] onReceive - " + JPushInterface.ACTION_MESSAGE_RECEIVED
                + ", extras: \nkey:" + JPushInterface.EXTRA_EXTRA + ", value: [event - gold]"));

        push(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 12));
        assertTrue(logged("JPush", "[MyReceiver] 接收到推送下来的通知的ID: 12"));
        push(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_MESSAGE, ""));
        assertTrue(logged("JPush", "[MyReceiver] 用户点击打开了通知"));
        // An empty EXTRA_EXTRA gets its own log line as well as the callback's line.
        push(new Intent(JPushInterface.ACTION_RICHPUSH_CALLBACK).putExtra(JPushInterface.EXTRA_EXTRA, ""));
        assertTrue(logged("JPush", "This message has no Extra data"));
        assertTrue(logged("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: "));
        push(new Intent(JPushInterface.ACTION_CONNECTION_CHANGE).putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, true));
        assertTrue(logged("JPush", "[MyReceiver]" + JPushInterface.ACTION_CONNECTION_CHANGE + " connected state change to true"));
    }

    @Test
    public void myReceiverReportsBadExtrasAndUnknownActions() {
        // A malformed JSON extra is logged as an error, and the test expects onReceive to go on
        // without throwing.
        push(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, "{not json"));
        assertTrue(logged("JPush", "Get message extra JSON error!"));
        // The unknown action is handed straight to onReceive and must be logged as unhandled.
        new MyReceiver().onReceive(app, new Intent("cn.jpush.android.intent.UNKNOWN").putExtra("k", "v"));
        assertTrue(logged("JPush", "[MyReceiver] Unhandled intent - cn.jpush.android.intent.UNKNOWN"));
    }

    @Test
    public void notificationServiceShowsStartedAndDueMessages() throws InterruptedException {
        // The message given at start must be shown at once under the app_name id, with the icon,
        // the auto-cancel flag and a tap that opens TerransForce.
        Intent start = new Intent().putExtra("org.cocos2dx.TerransForce.TerransForce.message",
                new TFNotificationMessage("Your energy is full", 0));
        Robolectric.buildService(TFNotifitionService.class, start).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(R.string.app_name);
        assertEquals("Your energy is full", shadowOf(shown).getContentText());
        assertEquals(R.drawable.icon, shown.getSmallIcon().getResId());
        assertEquals(Notification.FLAG_AUTO_CANCEL, shown.flags & Notification.FLAG_AUTO_CANCEL);
        assertEquals(TerransForce.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        long now = System.currentTimeMillis();
        TFNotificationMessage later = new TFNotificationMessage("The raid begins", now + 3600000);
        // One message fell due a millisecond ago and one is an hour ahead. The due one must be
        // shown and removed, leaving only the later one in mMessageList.
        TFNotifitionService.mMessageList.addAll(Arrays.asList(new TFNotificationMessage("Come back", now - 1), later));
        // PushThread shows it from its own thread.
        for (int i = 0; i < 500 && shown == shadowOf(manager).getNotification(R.string.app_name); i++) {
            Thread.sleep(10);
        }
        assertEquals("Come back", shadowOf(shadowOf(manager).getNotification(R.string.app_name)).getContentText());
        assertEquals(Arrays.asList(later), TFNotifitionService.mMessageList);
    }
}
