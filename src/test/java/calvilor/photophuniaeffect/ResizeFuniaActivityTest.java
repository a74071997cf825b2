/*
 * Robolectric tests of ResizeFuniaActivity. Each test writes a file into the app cache and opens
 * the activity through open, with the file's Uri as the intent data. One test draws a two-colour
 * PNG and checks three things: the view is a screen-wide square, a drag moves the frame, and Done
 * stores the framed bitmap in a static field and starts FilterFuniaActivity. The other test checks
 * that a file that is not a picture ends in a toast and a finishing activity. Native graphics mode
 * makes bitmap pixels and PNG encoding real.
 */
package calvilor.photophuniaeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResizeFuniaActivityTest {

	private ResizeFuniaActivity open(File picture) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResizeFuniaActivity.class)
				.setData(Uri.fromFile(picture));
		ResizeFuniaActivity activity = Robolectric.buildActivity(ResizeFuniaActivity.class, intent)
				.setup().get();
		// Runs the work posted to the main looper during setup, so it has finished before the test
		// checks the activity.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void framedSquareIsKeptAndEditorOpens() throws Exception {
		// 600x400: red up to x 50, blue after it.
		Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		Canvas red = new Canvas(photo);
		// The clip limits drawColor to columns 0 to 49, so only that strip turns red and the rest
		// stays blue.
		red.clipRect(0, 0, 50, 400);
		red.drawColor(Color.RED);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the exact RED and BLUE values survive decoding and getPixel can
		// compare them with equals.
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		ResizeFuniaActivity activity = open(file);
		int screen = activity.getWindowManager().getDefaultDisplay().getWidth();
		MyFuniaCustomView view = (MyFuniaCustomView) ((LinearLayout) activity
				.findViewById(R.id.resize_layout)).getChildAt(0);
		// The view is a square with the screen's width as its side. For example, with a 480 screen
		// the cover scale is max(0.8, 1.2) = 1.2, so the start scale is 1.8.
		assertEquals(screen, view.getWidth());
		assertEquals(screen, view.getHeight());
		// The cover scale is max(screen / 600, screen / 400); it starts halfway to twice that.
		assertEquals(1.5f * screen / 400, view.scale, 0.001f);

		// The frame starts at the red border; a drag of 50 units moves it onto blue.
		view.onScroll(null, null, 50, 0);
		// Done is expected to store the framed pixels in the static resizedBitmap, start the
		// editor and finish, all before the click returns.
		activity.findViewById(R.id.done).performClick();

		Bitmap framed = ResizeFuniaActivity.resizedBitmap;
		assertEquals(screen, framed.getWidth());
		assertEquals(screen, framed.getHeight());
		// Column 0 at mid-height would still be red if the drag had not moved the frame off the
		// left strip.
		assertEquals(Color.BLUE, framed.getPixel(0, screen / 2));
		// getNextStartedActivity gives the intent recorded from startActivity, and only its target
		// class is checked.
		assertEquals(FilterFuniaActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void uriWithoutPictureToastsAndFinishes() throws Exception {
		// Plain text bytes cannot decode into a bitmap, which drives the activity's failure path.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
		FileOutputStream out = new FileOutputStream(file);
		out.write("not a picture".getBytes());
		out.close();

		ResizeFuniaActivity activity = open(file);
		assertTrue(activity.isFinishing());
		// The toast text is compared literally, so any change to the wording breaks this
		// assertion.
		assertEquals("Unable to open this picture", ShadowToast.getTextOfLatestToast());
	}
}
