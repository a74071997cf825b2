/*
 * Feeds the bokeh shape gallery three shape drawables, reusing the parent's thumbnail views and
 * the context's display metrics.
 */
package calvilor.photophuniaeffect.adapter;

import android.content.Context;

import calvilor.photophuniaeffect.R;

/**
 * One thumbnail per bokeh shape; each item is the shape's drawable id.
 */
public class BokehShapeAdapter extends FilterThumbAdapter {

	public BokehShapeAdapter(Context context) {
		super(context, new int[] { R.drawable.bokeh_shape_circle, R.drawable.bokeh_shape_diamond,
				R.drawable.bokeh_shape_triangle });
	}
}
