/*
 * Each tap decodes the chosen shape, scales it and wraps it in a SandboxView added to
 * imageRelative. This listener edits the activity's state directly. Every added view is pushed on
 * bokehStack, the same stack this listener pops from when undoPending is set.
 */
package calvilor.photophuniaeffect.effect;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bornander.gestures.SandboxView;

import calvilor.photophuniaeffect.FilterFuniaActivity;

/**
 * A tap adds that bokeh shape, bokehSize pixels square, over the photo as a movable view. After
 * the size bar's undo, the next shape takes the place of the last one.
 */
public class BokehShapeClickListener implements AdapterView.OnItemClickListener {
	private final ImageView userImage;
	private final FilterFuniaActivity activity;
	private final Resources resources;

	public BokehShapeClickListener(ImageView userImage, FilterFuniaActivity activity,
			Resources resources) {
		this.userImage = userImage;
		this.activity = activity;
		this.resources = resources;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bitmap shape = BitmapFactory.decodeResource(resources,
				(Integer) parent.getAdapter().getItem(position));
		// The shape is scaled to a square whatever its own aspect ratio. bokehSize is read at tap
		// time, so a later size change affects only later shapes.
		activity.bokehBitmap = Bitmap.createScaledBitmap(shape, activity.bokehSize,
				activity.bokehSize, true);
		// undoPending is consumed by the first tap after it is set. With an empty stack that tap
		// is just a plain add.
		if (activity.undoPending) {
			activity.undoPending = false;
			if (!activity.bokehStack.isEmpty())
				activity.imageRelative.removeView(activity.bokehStack.pop());
		}
		activity.bokehView = new SandboxView(activity, activity.bokehBitmap);
		// The shape's view is given the photo's current width and height.
		activity.imageRelative.addView(activity.bokehView, new RelativeLayout.LayoutParams(
				userImage.getWidth(), userImage.getHeight()));
		activity.bokehStack.push(activity.bokehView);
	}
}
