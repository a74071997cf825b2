/*
 * Loads the Uri handed over by the launcher into a MyFuniaCustomView for framing. On Done it
 * renders that view into a square bitmap as wide as the display and passes it on through the
 * static resizedBitmap. The application's screen size is the shared measure: it is stored before
 * the view exists and read again when the square is created.
 */
package calvilor.photophuniaeffect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * Frames the picked photo in a square MyFuniaCustomView. Done keeps what the square shows in
 * resizedBitmap and opens FilterFuniaActivity.
 */
public class ResizeFuniaActivity extends Activity {
	/** The framed square that FilterFuniaActivity edits. */
	public static Bitmap resizedBitmap;
	/** Bitmap units at each edge that the frame never shows. */
	public static int borderSize = 10;

	private MyFuniaCustomView resizeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.funia_resize);

		// Must be set before the view is created, which copies it once.
		final MyFuniaApplication app = (MyFuniaApplication) getApplication();
		app.setScreenSize(getWindowManager().getDefaultDisplay().getWidth());

		Bitmap photo = null;
		try {
			// A failure to open the stream leaves photo null. decodeStream also returns null,
			// without throwing, for data that is not an image.
			InputStream in = getContentResolver().openInputStream(getIntent().getData());
			photo = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (photo == null) {
			Toast.makeText(this, "Unable to open this picture", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		resizeView = new MyFuniaCustomView(this);
		resizeView.bitmap = photo;
		// fitBitmap must run after bitmap is assigned, because it derives the view's scale and
		// offset limits from the bitmap's size.
		resizeView.fitBitmap();
		((LinearLayout) findViewById(R.id.resize_layout)).addView(resizeView, 0);

		findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				resizedBitmap = Bitmap.createBitmap(app.getScreenSize(), app.getScreenSize(),
						Bitmap.Config.ARGB_8888);
				// Drawing the view onto a screen-width square captures exactly what the frame
				// shows, at the current zoom and offset.
				resizeView.draw(new Canvas(resizedBitmap));
				startActivity(new Intent(ResizeFuniaActivity.this, FilterFuniaActivity.class));
				// Finishing removes this screen, so going back from the editor skips it.
				finish();
			}
		});
	}
}
