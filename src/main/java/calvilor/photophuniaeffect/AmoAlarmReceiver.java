/*
 * Posts a notification each time this receiver gets a broadcast. It picks one of the fixed
 * promotional lines at random and shows it under the app name in expandable big-text style, with
 * the default notification sound. Tapping the notification opens LaunchFuniaActivity and dismisses
 * it, and nothing is stored between broadcasts.
 */
package calvilor.photophuniaeffect;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import java.util.Random;

public class AmoAlarmReceiver extends BroadcastReceiver {
	
	/**
	 * Must stay non-empty, since Random.nextInt throws IllegalArgumentException for a bound of
	 * zero.
	 */
	public final String msg[]=  {
		
		"Share with your love ones new mesmerising love emoji",
		"Enjoy this season of love by getting free bunch of cutest romantic stickers",
		"Give your chat more romance ",
		"Let's share these beautiful love stickers",
		"Make your chat more loving by sending these emoji, Let's start now",
		"Do romance on social chat with love stickers, It's so easy now",
		"Bored with the traditional emoticons now it's time to get the new trendy emoticons",
		"Time for Most exciting and cutest love Stickers for your chat", 
		"Make chat a heart felting and melodies experience by sharing these Romantic stickers, and have a great time",
		"Get here the Latest collection of Love Emoticons ever",
		"Share New Love Stickers over social media",
		};
	@Override
	public void onReceive(Context context, Intent intent) {
		// Request code 0 and flags 0, so a matching PendingIntent is reused on every broadcast
		// rather than a new one being made.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				new Intent(context,LaunchFuniaActivity. class), 0);

		Uri alarmSound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		
		Random random = new Random();
		// With eleven entries nextInt(11) returns 0 to 10, so every line can be chosen; a result
		// of 3 picks the fourth line.
		String message = msg[random.nextInt(msg.length)];
	
		Notification notification = new NotificationCompat.Builder(context)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(message))				
				.setSound(alarmSound).setSmallIcon(R.drawable.icon)
				.setContentIntent(pendingIntent).setAutoCancel(true).build();

		// Add as notification
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
           // The fixed id 0 means a new broadcast replaces any notification from this app that is
           // still showing, instead of stacking another.
           manager.notify(0,notification);

	}
}
