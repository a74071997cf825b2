/*
 * A plain Gallery subclass with the XML-inflation constructor, so layouts can name it. It adds no
 * behaviour.
 */
package calvilor.photophuniaeffect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The thumbnail strip of the editor's effects, bokeh filter and bokeh shape panels.
 */
@SuppressWarnings("deprecation")
public class MyFuniaGallery extends Gallery {

	public MyFuniaGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
