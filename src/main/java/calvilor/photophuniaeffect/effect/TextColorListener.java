/*
 * Connects an AmbilWarna colour picker to one TextView held from construction. Only onOk has any
 * effect: it passes the picked ARGB value to setTextColor.
 */
package calvilor.photophuniaeffect.effect;

import android.widget.TextView;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Sets the label's text colour to the colour picked in the dialog; cancel leaves it.
 */
public class TextColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
	private final TextView textView;

	public TextColorListener(TextView textView) {
		this.textView = textView;
	}

	@Override
	public void onOk(AmbilWarnaDialog dialog, int color) {
		textView.setTextColor(color);
	}

	@Override
	public void onCancel(AmbilWarnaDialog dialog) {
	}
}
