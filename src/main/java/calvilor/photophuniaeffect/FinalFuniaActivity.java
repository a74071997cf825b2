/*
 * Displays the JPEG named by the static savedFile, which the editor's save must set before this
 * screen starts, decoding it whole into final_img.
 */
package calvilor.photophuniaeffect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

/**
 * Shows the picture that FilterFuniaActivity saved.
 */
public class FinalFuniaActivity extends Activity {
	/** Set by FilterFuniaActivity's save. */
	public static File savedFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.funia_final);

		// A null savedFile and a file BitmapFactory cannot decode both end up as a null bitmap
		// here, so one toast covers both cases.
		Bitmap saved = savedFile == null ? null : BitmapFactory.decodeFile(savedFile.getAbsolutePath());
		if (saved == null) {
			Toast.makeText(this, "Unable to show the saved picture", Toast.LENGTH_SHORT).show();
		} else {
			((ImageView) findViewById(R.id.final_img)).setImageBitmap(saved);
		}
	}
}
