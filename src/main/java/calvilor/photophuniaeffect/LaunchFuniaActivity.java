/*
 * Starts the app's flow. The pick button sends the gallery pick intent, and a successful result
 * forwards the chosen image's Uri as the data of an intent for ResizeFuniaActivity. Each onCreate
 * also schedules a repeating daily broadcast to AmoAlarmReceiver.
 */
package calvilor.photophuniaeffect;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

/**
 * The launcher: asks Android for a photo and hands it to ResizeFuniaActivity. It also sets the
 * daily alarm that wakes AmoAlarmReceiver.
 */
public class LaunchFuniaActivity extends Activity {
	/**
	 * Request code that ties the pick result back to this button in onActivityResult.
	 */
	static final int PICK_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.funia_launch);

		findViewById(R.id.pick).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
			}
		});

		// Request code 0 and flags 0 return the same PendingIntent each time, so running onCreate
		// again reschedules the one alarm rather than adding another.
		PendingIntent reminder = PendingIntent.getBroadcast(this, 0,
				new Intent(this, AmoAlarmReceiver.class), 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// The first alarm is due one day after launch. RTC uses wall-clock time and does not wake
		// the device, and the inexact variant lets the system batch the alarm.
		alarmManager.setInexactRepeating(AlarmManager.RTC,
				System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
				AlarmManager.INTERVAL_DAY, reminder);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result for another request code, starts nothing and never reads
		// data.
		if (requestCode == PICK_PHOTO && resultCode == RESULT_OK) {
			Intent resize = new Intent(this, ResizeFuniaActivity.class);
			resize.setData(data.getData());
			startActivity(resize);
		}
	}
}
