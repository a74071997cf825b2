/*
 * Drives FilterFuniaActivity under Robolectric with native graphics, so drawing produces real
 * pixels to inspect. Each test starts from a fresh editor over a flat 320 by 320 photo placed in
 * ResizeFuniaActivity's static resizedBitmap. It then clicks buttons, taps galleries, and reads
 * back pixels, child views, toasts and started intents.
 */
package calvilor.photophuniaeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bornander.gestures.SandboxView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import calvilor.photophuniaeffect.effect.FilterClickListener;
import calvilor.photophuniaeffect.effect.TextEffect;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterFuniaActivityTest {
	/**
	 * An opaque colour with red 0x20, green 0x30 and blue 0x40. Its channels differ and sit far
	 * from white, so both greying and brightening show up in the pixels.
	 */
	private static final int PHOTO = 0xFF203040;
	private FilterFuniaActivity activity;

	@Before
	public void openEditor() {
		Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		photo.eraseColor(PHOTO);
		// Must be set before open, because the editor takes the static resizedBitmap while
		// starting.
		ResizeFuniaActivity.resizedBitmap = photo;
		activity = open();
	}

	private static FilterFuniaActivity open() {
		FilterFuniaActivity editor = Robolectric.setupActivity(FilterFuniaActivity.class);
		// Idling the main looper runs whatever the editor posted during startup before a test
		// inspects it.
		shadowOf(Looper.getMainLooper()).idle();
		return editor;
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private boolean shows(int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * performItemClick with a null view calls the gallery's item listener the way a tap would,
	 * with the position also used as the id.
	 */
	private void tap(int gallery, int position) {
		((AdapterView<?>) activity.findViewById(gallery)).performItemClick(null, position, position);
	}

	/**
	 * Reads the bitmap currently shown in the editor's photo view, assuming it holds a
	 * BitmapDrawable.
	 */
	private Bitmap photo() {
		return ((BitmapDrawable) activity.userImage.getDrawable()).getBitmap();
	}

	@Test
	public void effectTapTurnsPhotoGreyOnceAndKeepsIt() {
		click(R.id.filter);
		assertTrue(shows(R.id.filter_gallery_rel));
		assertFalse(activity.filterApplied);

		// Position 1 of the effects gallery is the grey thumbnail, following FilterThumbAdapter's
		// order.
		tap(R.id.filter_gallary, 1);
		Bitmap grey = photo();
		int pixel = grey.getPixel(10, 10);
		// Grey means equal red, green and blue. Because the photo is flat, one sample pixel is
		// enough.
		assertEquals(Color.red(pixel), Color.green(pixel));
		assertEquals(Color.green(pixel), Color.blue(pixel));
		assertSame(grey, activity.filteredBitmap);
		assertTrue(activity.filterApplied);

		// A second tap on grey must hit the cache and show the identical bitmap. After release and
		// resume the cache is empty, so the same tap renders a new object.
		tap(R.id.filter_gallary, 1);
		assertSame(grey, photo());
		FilterClickListener.release();
		FilterClickListener.resume();
		tap(R.id.filter_gallary, 1);
		assertNotSame(grey, photo());
	}

	@Test
	public void bokehLightScreensOverPhotoAndReplacesUntilReset() {
		click(R.id.bokeh_filter);
		assertTrue(shows(R.id.bokeh_filter_rel));

		// Position 0 of the bokeh filter gallery is the gold light.
		tap(R.id.bokeh_filter_gallery, 0);
		int[] before = new int[320 * 320], after = new int[320 * 320];
		activity.sourceBitmap.getPixels(before, 0, 320, 0, 0, 320, 320);
		photo().getPixels(after, 0, 320, 0, 0, 320, 320);
		// The blend may only brighten, so no channel of any pixel may fall below the untouched
		// source.
		for (int i = 0; i < before.length; i++) {
			assertTrue(Color.red(after[i]) >= Color.red(before[i]));
			assertTrue(Color.green(after[i]) >= Color.green(before[i]));
			assertTrue(Color.blue(after[i]) >= Color.blue(before[i]));
		}
		// The corner keeps the exact photo colour while the centre becomes almost full red, so the
		// light is expected in the middle of the overlay.
		assertEquals(PHOTO, photo().getPixel(0, 0));
		assertTrue(Color.red(photo().getPixel(160, 160)) > 0xF0);

		// Blue over the photo, not over the gold light.
		tap(R.id.bokeh_filter_gallery, 1);
		// If blue had gone over gold, the centre's red would have stayed above 0xF0. Below 0x80
		// shows that the gold layer was replaced.
		int replaced = Color.red(photo().getPixel(160, 160));
		assertTrue(replaced < 0x80);

		// After the text button, the blue result is expected to become the base. A second blue tap
		// then stacks on it and lifts the centre's red well above the replaced value.
		click(R.id.text);
		tap(R.id.bokeh_filter_gallery, 1);
		assertTrue(Color.red(photo().getPixel(160, 160)) > replaced + 0x20);
	}

	@Test
	public void bokehShapesAreAddedResizedAndUndone() {
		click(R.id.bokeh_shape);
		// The first shape click also starts the help screen. The two further clicks must not start
		// it again.
		assertEquals(HelpFuniaScreenActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shows(R.id.bokeh_shape_rel));
		assertTrue(shows(R.id.bokeh_shape_seekabr_rel));
		click(R.id.bokeh_shape);
		click(R.id.bokeh_shape);
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Undo before any shape has been added only warns.
		click(R.id.undo_bokeh_shape);
		assertEquals("Apply bokeh first", ShadowToast.getTextOfLatestToast());

		SeekBar bar = (SeekBar) activity.findViewById(R.id.bokeh_size_seekbar);
		// Sizes are checked through bokehSize first and then through the width of the scaled shape
		// bitmap.
		bar.setProgress(5);
		assertEquals(15, activity.bokehSize);
		bar.setProgress(40);
		tap(R.id.bokeh_shape_gallery, 0);
		ViewGroup image = activity.imageRelative;
		// imageRelative had two children before the first shape, so the shape's SandboxView is the
		// third child, at index 2.
		assertEquals(3, image.getChildCount());
		View shape = image.getChildAt(2);
		assertTrue(shape instanceof SandboxView);
		assertEquals(40, activity.bokehBitmap.getWidth());

		// The size bar's undo makes the next shape take the last one's place.
		click(R.id.undo_bokeh_shape);
		tap(R.id.bokeh_shape_gallery, 1);
		// Still three children: the pending undo removed the old shape before the new, different
		// view was added.
		assertEquals(3, image.getChildCount());
		assertNotSame(shape, image.getChildAt(2));
		// The new shape is expected to be 90 pixels wide, not the 40 set before the undo.
		assertEquals(90, activity.bokehBitmap.getWidth());

		// undo_bokeh_filter removes the remaining shape. A second press finds nothing left and
		// only toasts.
		click(R.id.undo_bokeh_filter);
		assertEquals(2, image.getChildCount());
		click(R.id.undo_bokeh_filter);
		assertEquals("No more undo", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void textLabelTakesTypedTextFontSizeAndColour() {
		click(R.id.text);
		assertTrue(shows(R.id.shutter_text));
		assertTrue(shows(R.id.text_layout));
		((EditText) activity.findViewById(R.id.edit_text)).setText("Hello");
		((ViewGroup) activity.findViewById(R.id.text_layout)).getChildAt(1).performClick();
		// Child 1 of text_layout, clicked above, is expected to copy the typed text into the label
		// and show user_layout.
		TextView label = (TextView) activity.findViewById(R.id.text_view);
		assertEquals("Hello", label.getText().toString());
		assertTrue(shows(R.id.user_layout));

		click(R.id.font);
		ListView fonts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.id_list_view);
		// Expects 22 .ttf assets, and checks both ends of FontAdapter's name sort.
		assertEquals(22, fonts.getCount());
		assertEquals("babybloc.ttf", fonts.getItemAtPosition(0));
		assertEquals("wildflowers_and_wings.ttf", fonts.getItemAtPosition(21));
		Typeface before = label.getTypeface();
		// Picking the last font must install a different Typeface on the label.
		fonts.performItemClick(null, 21, 21);
		assertNotSame(before, label.getTypeface());

		// The size dialog's view is the SeekBar itself. Progress 0 is expected to give a text size
		// of 20.
		click(R.id.size);
		((SeekBar) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setProgress(0);
		assertEquals(20f, label.getTextSize(), 0.01f);

		click(R.id.color);
		int colour = label.getCurrentTextColor();
		// Idling lets the dialog's posted button handling reach the listener. Cancel must keep the
		// colour, and OK with the picker untouched must apply red, so the dialog is expected to
		// open on red.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(colour, label.getCurrentTextColor());
		click(R.id.color);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Color.RED, label.getCurrentTextColor());
	}

	@Test
	public void labelIsBlackOnLightPhotoAndWhiteOnDark() {
		TextView label = new TextView(activity);
		Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// Grey 0xE0 averages 224 and grey 0x20 averages 32, on either side of TextEffect's
		// threshold of 127.
		photo.eraseColor(0xFFE0E0E0);
		new TextEffect(label, photo).apply();
		assertEquals(Color.BLACK, label.getCurrentTextColor());
		photo.eraseColor(0xFF202020);
		new TextEffect(label, photo).apply();
		assertEquals(Color.WHITE, label.getCurrentTextColor());
	}

	@Test
	public void doneSavesNumberedJpegsAndFinalScreenShowsIt() {
		File folder = new File(Environment.getExternalStorageDirectory(), "Filter Mania");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The sizes are read before saving, because the saved JPEG must match imageRelative's
		// on-screen width and height.
		int width = activity.imageRelative.getWidth(), height = activity.imageRelative.getHeight();
		shadowOf(activity).clickMenuItem(R.id.action_done);
		assertEquals(new File(folder, "FM0.jpg"), FinalFuniaActivity.savedFile);
		Bitmap saved = BitmapFactory.decodeFile(FinalFuniaActivity.savedFile.getPath());
		assertEquals(width, saved.getWidth());
		assertEquals(height, saved.getHeight());
		assertEquals(FinalFuniaActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Saving also starts the final screen and finishes the editor.
		assertTrue(activity.isFinishing());

		// The final screen reads the static savedFile, so it can be started without any intent
		// data.
		FinalFuniaActivity last = Robolectric.setupActivity(FinalFuniaActivity.class);
		ImageView shown = (ImageView) last.findViewById(R.id.final_img);
		assertEquals(width, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

		// A second editor saving to the same folder gets the next number, FM1, and FM0 stays in
		// place.
		shadowOf(open()).clickMenuItem(R.id.action_done);
		assertEquals(new File(folder, "FM1.jpg"), FinalFuniaActivity.savedFile);
		assertTrue(FinalFuniaActivity.savedFile.exists());

		// With storage unmounted the save only toasts, and the folder still holds exactly the two
		// earlier files.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		shadowOf(open()).clickMenuItem(R.id.action_done);
		assertEquals("You Dont have SD card!!", ShadowToast.getTextOfLatestToast());
		assertEquals(2, folder.list().length);
	}

	@Test
	public void finalScreenWithoutFileToasts() {
		// Clearing savedFile exercises the final screen's null branch.
		FinalFuniaActivity.savedFile = null;
		Robolectric.setupActivity(FinalFuniaActivity.class);
		assertEquals("Unable to show the saved picture", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void homeClosesAndNoPictureFinishes() {
		// The action bar's home item finishes the editor.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());

		// With no resized picture, a newly opened editor is expected to toast and finish at once.
		ResizeFuniaActivity.resizedBitmap = null;
		assertTrue(open().isFinishing());
		assertEquals("Sorry unable to load image try again later", ShadowToast.getTextOfLatestToast());
	}
}
