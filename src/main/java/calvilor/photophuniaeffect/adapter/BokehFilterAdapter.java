/*
 * Feeds the bokeh filter gallery three light overlays, with thumbnails sized from the context's
 * own display metrics.
 */
package calvilor.photophuniaeffect.adapter;

import android.content.Context;

import calvilor.photophuniaeffect.R;

/**
 * One thumbnail per bokeh light overlay; each item is the overlay's drawable id.
 */
public class BokehFilterAdapter extends FilterThumbAdapter {

	public BokehFilterAdapter(Context context) {
		super(context, new int[] { R.drawable.bokeh_light_gold, R.drawable.bokeh_light_blue,
				R.drawable.bokeh_light_pink });
	}
}
