/*
 * Backs a Gallery of square image thumbnails with an array of drawable ids. The public constructor
 * supplies the four colour effects, and subclasses pass their own arrays. Every thumbnail shares
 * one edge length, fixed at construction from the screen width and density, which getView applies
 * to both fresh and recycled views.
 */
package calvilor.photophuniaeffect.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import calvilor.photophuniaeffect.R;

/**
 * One thumbnail per colour effect. Each item is its drawable's id, which the click listener reads
 * back through getItem.
 */
@SuppressWarnings("deprecation")
public class FilterThumbAdapter extends BaseAdapter {
	private final Context context;
	private final int[] thumbs;
	private final int thumbSize;

	public FilterThumbAdapter(Context context, int densityDpi, int screenWidth) {
		this(context, densityDpi, screenWidth, new int[] { R.drawable.effect_original,
				R.drawable.effect_grey, R.drawable.effect_sepia, R.drawable.effect_negative });
	}

	/** 64 dp thumbnails, but never more than a fifth of the screen. */
	FilterThumbAdapter(Context context, int densityDpi, int screenWidth, int[] thumbs) {
		this.context = context;
		this.thumbs = thumbs;
		// Example at 320 dpi on a 720-pixel screen: 64 * 320 / 160 = 128 and 720 / 5 = 144, so
		// thumbnails are 128 pixels square.
		thumbSize = Math.min(screenWidth / 5, 64 * densityDpi / DisplayMetrics.DENSITY_DEFAULT);
	}

	/** For the bokeh galleries, sized from the context's display. */
	FilterThumbAdapter(Context context, int[] thumbs) {
		this(context, context.getResources().getDisplayMetrics().densityDpi,
				context.getResources().getDisplayMetrics().widthPixels, thumbs);
	}

	@Override
	public int getCount() {
		return thumbs.length;
	}

	@Override
	public Object getItem(int position) {
		// The value is autoboxed to Integer, and the click listeners cast it back to get the
		// drawable id.
		return thumbs[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView thumb = convertView == null ? new ImageView(context) : (ImageView) convertView;
		thumb.setImageResource(thumbs[position]);
		thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
		thumb.setLayoutParams(new Gallery.LayoutParams(thumbSize, thumbSize));
		return thumb;
	}
}
