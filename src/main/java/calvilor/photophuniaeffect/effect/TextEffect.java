/*
 * Averages a bitmap's luma over every pixel and sets the TextView's colour once from that average.
 */
package calvilor.photophuniaeffect.effect;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Makes the label readable over the photo: black text on a light photo, white on a dark one.
 */
public class TextEffect {
	private final TextView textView;
	private final Bitmap bitmap;

	public TextEffect(TextView textView, Bitmap bitmap) {
		this.textView = textView;
		this.bitmap = bitmap;
	}

	public void apply() {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		long luminance = 0;
		for (int pixel : pixels) {
			// Rec. 601 weights in thousandths, integer-divided per pixel: 0xFFE0E0E0 gives 224 and
			// 0xFF202020 gives 32. Any average above 127 counts as light.
			luminance += (299 * Color.red(pixel) + 587 * Color.green(pixel) + 114 * Color.blue(pixel)) / 1000;
		}
		textView.setTextColor(luminance / pixels.length > 127 ? Color.BLACK : Color.WHITE);
	}
}
