/*
 * Lists the font files at the root of the app's assets as text rows sorted by name, and renders
 * each row in its own font.
 */
package calvilor.photophuniaeffect.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The .ttf files of the assets folder in name order, each row showing its name in that font.
 */
public class FontAdapter extends ArrayAdapter<String> {

	public FontAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1, fonts(context));
	}

	private static List<String> fonts(Context context) {
		List<String> fonts = new ArrayList<String>();
		try {
			// Only the top level of assets is scanned. An IOException leaves the list empty, so
			// the adapter has no rows.
			for (String name : context.getAssets().list("")) {
				if (name.endsWith(".ttf"))
					fonts.add(name);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		Collections.sort(fonts);
		return fonts;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		// A new Typeface is built from the asset every time a row is bound.
		row.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getItem(position)));
		return row;
	}
}
