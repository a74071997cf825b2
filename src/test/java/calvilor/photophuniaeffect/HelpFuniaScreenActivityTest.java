/*
 * Checks the help screen's two ways out, the close button and scrolling past the pages. It also
 * checks that starting the screen records icon_created in the camera preferences.
 */
package calvilor.photophuniaeffect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpFuniaScreenActivityTest {

	/**
	 * Runs any posted work, then returns the layer container, whose child 0 is the scroll view and
	 * child 1 the close button.
	 */
	private static ViewGroup open(HelpFuniaScreenActivity help) {
		shadowOf(Looper.getMainLooper()).idle();
		return (ViewGroup) help.findViewById(R.id.layer);
	}

	@Test
	public void closeButtonFinishesAndMarksIconCreated() {
		// From N on, the platform refuses world-readable or world-writable preferences.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		HelpFuniaScreenActivity help = Robolectric.setupActivity(HelpFuniaScreenActivity.class);
		// The flag is already true straight after setup, so it is written while the screen starts.
		assertTrue(help.getSharedPreferences("camera", Context.MODE_PRIVATE)
				.getBoolean("icon_created", false));
		ViewGroup layer = open(help);
		layer.getChildAt(1).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void scrollingPastTheLastPageFinishes() {
		HelpFuniaScreenActivity help = Robolectric.setupActivity(HelpFuniaScreenActivity.class);
		ViewGroup scroll = (ViewGroup) open(help).getChildAt(0);
		int width = help.getWindowManager().getDefaultDisplay().getWidth();
		// Half a display width must not finish the screen but a full width must, so the end
		// threshold lies above half the width and at most the full width.
		scroll.scrollTo(width / 2, 0);
		assertFalse(help.isFinishing());
		scroll.scrollTo(width, 0);
		assertTrue(help.isFinishing());
	}
}
