/*
 * Tests the launcher's hand-off and its reminder. It covers the pick button's intent, cancelled
 * and successful results, the scheduled daily alarm, and the notification AmoAlarmReceiver posts
 * when its broadcast arrives.
 */
package calvilor.photophuniaeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LaunchFuniaActivityTest {

	@Test
	public void pickedPhotoOpensResizeAndDailyReminderIsSet() {
		LaunchFuniaActivity activity = Robolectric.setupActivity(LaunchFuniaActivity.class);
		ShadowActivity shadow = shadowOf(activity);

		activity.findViewById(R.id.pick).performClick();
		Intent pick = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// A cancelled result carries no data and must start nothing, which also shows the null
		// intent is never read.
		shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivity());

		// Any Uri works here, since the launcher only copies it onto the resize intent without
		// opening it.
		Uri photo = Uri.parse("file:///sdcard/photo.png");
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		Intent resize = shadow.getNextStartedActivity();
		assertEquals(ResizeFuniaActivity.class.getName(), resize.getComponent().getClassName());
		assertEquals(photo, resize.getData());

		// Setting the launcher up once is enough to find the alarm, because onCreate schedules it.
		// The alarm's PendingIntent keeps the intent that names the receiver.
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertEquals(AmoAlarmReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void reminderNotificationShowsAnyMessageAndOpensLauncher() {
		Context context = Robolectric.setupActivity(LaunchFuniaActivity.class);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// msg is read straight from a receiver instance. The loop sends broadcasts until every
		// entry from index 6 on has appeared, and gives up after 500.
		String[] messages = new AmoAlarmReceiver().msg;
		Set<String> seen = new HashSet<String>();
		for (int i = 0; i < 500 && !seen.containsAll(Arrays.asList(messages).subList(6, messages.length)); i++) {
			context.sendBroadcast(new Intent(context, AmoAlarmReceiver.class));
			shadowOf(Looper.getMainLooper()).idle();
			// Each broadcast is expected to post under notification id 0, so reading id 0 gets the
			// newest notification. Its title and tap target are checked every time.
			Notification notification = shadowOf(manager).getNotification(0);
			assertEquals(context.getString(R.string.app_name),
					notification.extras.getString(Notification.EXTRA_TITLE));
			assertEquals(LaunchFuniaActivity.class.getName(), shadowOf(notification.contentIntent)
					.getSavedIntent().getComponent().getClassName());
			seen.add(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		}
		// Every text seen must be one of msg, and the whole tail from index 6 must have shown up
		// within the 500 broadcasts.
		assertTrue(Arrays.asList(messages).containsAll(seen));
		assertTrue(seen.containsAll(Arrays.asList(messages).subList(6, messages.length)));
	}
}
