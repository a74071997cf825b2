/*
 * Composites a bokeh light image over the editor's photo with the activity's blendPaint. The
 * outcome is shared through activity.resultBitmap, which this listener both reads and writes. The
 * base field decides what each light is drawn over.
 */
package calvilor.photophuniaeffect.effect;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import calvilor.photophuniaeffect.FilterFuniaActivity;

/**
 * A tap lays that bokeh light overlay over the photo with a screen blend. While the photo still
 * shows the last result, another tap replaces that overlay; otherwise it goes over what is shown.
 */
public class BokehFilterClickListener implements AdapterView.OnItemClickListener {
	private final FilterFuniaActivity activity;
	private final Resources resources;
	private final ImageView userImage;
	/** The picture under the overlay. */
	private Bitmap base;

	public BokehFilterClickListener(FilterFuniaActivity activity, Resources resources,
			ImageView userImage) {
		this.activity = activity;
		this.resources = resources;
		this.userImage = userImage;
	}

	/** Keeps the current overlay: the next tap adds on top of it. */
	public void reset() {
		base = activity.resultBitmap;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bitmap shown = ((BitmapDrawable) userImage.getDrawable()).getBitmap();
		// When the view still shows the last result, base stays as it was and this tap swaps the
		// overlay. Any other bitmap on screen becomes the new base.
		if (shown != activity.resultBitmap)
			base = shown;
		Bitmap overlay = BitmapFactory.decodeResource(resources,
				(Integer) parent.getAdapter().getItem(position));
		// Drawing onto a mutable copy leaves base untouched for the next replacement. The overlay
		// is stretched to fill the whole copy.
		Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
		new Canvas(result).drawBitmap(overlay, null,
				new Rect(0, 0, result.getWidth(), result.getHeight()), activity.blendPaint);
		activity.resultBitmap = result;
		userImage.setImageBitmap(result);
	}
}
