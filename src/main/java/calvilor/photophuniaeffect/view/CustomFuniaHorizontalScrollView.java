/*
 * A HorizontalScrollView built in code with a page count and page width. It uses these only to
 * detect the end of scrolling.
 */
package calvilor.photophuniaeffect.view;

import android.content.Context;
import android.widget.HorizontalScrollView;

/**
 * Scrolls the help pages sideways and calls its EndAction once the user has scrolled past the
 * last page.
 */
public class CustomFuniaHorizontalScrollView extends HorizontalScrollView {

	public interface EndAction {
		void onEnd();
	}

	private final int pages;
	private final int pageWidth;
	private EndAction endAction;

	public CustomFuniaHorizontalScrollView(Context context, int pages, int pageWidth) {
		super(context);
		this.pages = pages;
		this.pageWidth = pageWidth;
	}

	public void setEndAction(EndAction endAction) {
		this.endAction = endAction;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With 3 pages of 720 pixels, any scroll position of 2160 or more calls onEnd. It calls it
		// again on every further scroll change there.
		if (l >= pages * pageWidth && endAction != null)
			endAction.onEnd();
	}
}
