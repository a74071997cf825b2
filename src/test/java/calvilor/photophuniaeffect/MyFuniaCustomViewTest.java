/*
 * Pins down MyFuniaCustomView's fitting, panning and zoom limits for a 720-pixel square frame over
 * a 1440 by 960 bitmap. The view's gesture callbacks are called directly instead of through touch
 * events.
 */
package calvilor.photophuniaeffect;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.ScaleGestureDetector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFuniaCustomViewTest {
	private MyFuniaCustomView view;

	@Before
	public void fitWideBitmap() {
		MyFuniaApplication app = (MyFuniaApplication) RuntimeEnvironment.getApplication();
		// setScreenSize comes first, because the view takes the screen size when it is
		// constructed.
		app.setScreenSize(720);
		view = new MyFuniaCustomView(app);
		view.bitmap = Bitmap.createBitmap(1440, 960, Bitmap.Config.ARGB_8888);
		view.fitBitmap();
	}

	/**
	 * A ScaleGestureDetector subclass that reports a fixed factor, so onScale sees one pinch of
	 * exactly that ratio.
	 */
	private void pinch(final float factor) {
		view.onScale(new ScaleGestureDetector(view.getContext(), view) {
			@Override
			public float getScaleFactor() {
				return factor;
			}
		});
	}

	@Test
	public void fitBitmapCoversTheSquare() {
		// Expected values: 720 / 960 = 0.75, the maximum is twice that, and 1.125 is their
		// midpoint. Offsets are in bitmap units: 720 / 1.125 = 640, 640 - 1440 + 10 = -790 and 640
		// - 960 + 10 = -310, with -10 as the maximum.
		assertEquals(0.75f, view.minScale, 0.0001f);
		assertEquals(1.5f, view.maxScale, 0.0001f);
		assertEquals(1.125f, view.scale, 0.0001f);
		assertEquals(-10f, view.maxOffsetX, 0.001f);
		assertEquals(-790f, view.minOffsetX, 0.001f);
		assertEquals(-310f, view.minOffsetY, 0.001f);
	}

	@Test
	public void scrollAndZoomStayInBounds() {
		// A positive scroll distance lowers the offset, so 5000 pins it at the minimum and -5000
		// at the maximum of -10.
		view.onScroll(null, null, 5000, 5000);
		assertEquals(-790f, view.offsetX, 0.001f);
		assertEquals(-310f, view.offsetY, 0.001f);
		view.onScroll(null, null, -5000, -5000);
		assertEquals(-10f, view.offsetX, 0.001f);
		assertEquals(-10f, view.offsetY, 0.001f);

		// A factor of 10 is clamped to maxScale 1.5, which widens the X range down to 720 / 1.5 -
		// 1440 + 10 = -950.
		pinch(10f);
		assertEquals(1.5f, view.scale, 0.0001f);
		view.onScroll(null, null, 5000, 0);
		assertEquals(480f - 1440f + 10f, view.offsetX, 0.001f);

		// Zooming out shrinks the range; the offset is pulled back into it.
		pinch(0.01f);
		assertEquals(0.75f, view.scale, 0.0001f);
		// At 0.75 the minimum becomes 960 - 1440 + 10 = -470, above the earlier -950, so the
		// offset is raised to it.
		assertEquals(960f - 1440f + 10f, view.offsetX, 0.001f);
	}
}
