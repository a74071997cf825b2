/*
 * Maps each effect thumbnail's drawable id to a ColorMatrix and renders sourceBitmap through it
 * into a new bitmap. It then shows the result and records it in the activity's filteredBitmap and
 * filterApplied. Results are cached in one static map keyed by drawable id and shared by every
 * instance, so release must be followed by resume before the next tap.
 */
package calvilor.photophuniaeffect.effect;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import calvilor.photophuniaeffect.FilterFuniaActivity;
import calvilor.photophuniaeffect.R;

/**
 * A tap applies that thumbnail's colour effect to the photo. The results of the current photo are
 * kept per effect, so a second tap on the same effect does not compute it again.
 */
public class FilterClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Static, so cached bitmaps outlive the activity until release. The key is the drawable id,
	 * not the gallery position.
	 */
	private static Map<Integer, Bitmap> results = new HashMap<Integer, Bitmap>();

	private final ImageView userImage;
	private final FilterFuniaActivity activity;

	public FilterClickListener(Resources resources, ImageView userImage,
			FilterFuniaActivity activity) {
		this.userImage = userImage;
		this.activity = activity;
	}

	/** Makes the kept results ready again after release. */
	public static void resume() {
		// Creates an empty map only after release. A map that still exists keeps its entries.
		if (results == null)
			results = new HashMap<Integer, Bitmap>();
	}

	/** Drops the kept results of the photo being closed. */
	public static void release() {
		results = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int effect = (Integer) parent.getAdapter().getItem(position);
		Bitmap result = results.get(effect);
		// A cache miss renders a bitmap the size of the source. A hit returns the very same Bitmap
		// object as the earlier tap did.
		if (result == null) {
			Bitmap source = activity.sourceBitmap;
			result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
					Bitmap.Config.ARGB_8888);
			Paint paint = new Paint();
			paint.setColorFilter(new ColorMatrixColorFilter(matrix(effect)));
			new Canvas(result).drawBitmap(source, 0, 0, paint);
			results.put(effect, result);
		}
		activity.filteredBitmap = result;
		activity.filterApplied = true;
		userImage.setImageBitmap(result);
	}

	/**
	 * Any id other than grey, sepia or negative, including effect_original, gets the identity
	 * matrix and so an unchanged copy.
	 */
	private static ColorMatrix matrix(int effect) {
		ColorMatrix matrix = new ColorMatrix();
		if (effect == R.drawable.effect_grey) {
			matrix.setSaturation(0);
		} else if (effect == R.drawable.effect_sepia) {
			matrix.setSaturation(0);
			ColorMatrix tint = new ColorMatrix();
			// Applied after desaturation, so a grey level of 200 becomes red 200, green 170 and
			// blue 130.
			tint.setScale(1.0f, 0.85f, 0.65f, 1.0f);
			matrix.postConcat(tint);
		} else if (effect == R.drawable.effect_negative) {
			// Each colour channel becomes 255 minus itself and alpha is unchanged, so a red of
			// 0x20 turns into 0xDF.
			matrix.set(new float[] { -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255,
					0, 0, 0, 1, 0 });
		}
		return matrix;
	}
}
