/*
 * Shows a help image inside a horizontal scroll view and closes itself when the close button is
 * tapped or when the scroll view runs its end action. The scroll content is a row of two pages,
 * each one screen wide: the tutorial image and an empty page that leaves room to scroll past it.
 * onCreate also records "icon_created" as true in the "camera" preferences. The close button is
 * added to the layer last, after the scroll view. The other overrides only delegate to Activity.
 */
package calvilor.photophuniaeffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import calvilor.photophuniaeffect.view.CustomFuniaHorizontalScrollView;

public class HelpFuniaScreenActivity  extends Activity {
	private RelativeLayout layerView;
	private ImageView closeButton;
	private CustomFuniaHorizontalScrollView scrollView;

	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params) {
		super.addContentView(view, params);
	}

	@Override
	public void closeContextMenu() {
		super.closeContextMenu();
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.funia_photo_help);
		
		closeButton = new ImageView(this);

        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams (android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the close button to the top-right corner of the layer.
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP );
        closeButton.setImageResource(R.drawable.finishpad);
        closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
				
			}
		});
		
        SharedPreferences prefs;
		Editor editor;
        // Sets "icon_created" in the private "camera" preferences every time this screen is
        // created; commit writes synchronously before layout continues.
        prefs = this.getSharedPreferences("camera", Context.MODE_PRIVATE);
        editor = prefs.edit();
		editor.putBoolean("icon_created",true);
		editor.commit();
				
		// Display width in pixels; each page below is exactly this wide, so one page fills the
		// screen.
		int width = getWindowManager().getDefaultDisplay().getWidth();		
		scrollView = new CustomFuniaHorizontalScrollView(this, 1,width);  	//Custom HScroll View .
		// Only the over-scroll call is under the version check; the two scroll-bar calls after it
		// run on every version.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			 scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setVerticalScrollBarEnabled(false);
		// Reaching the end of the scroll closes the help screen, just as the close button does.
		scrollView.setEndAction(new CustomFuniaHorizontalScrollView.EndAction() { 		
			@Override
			public void onEnd() {	
				Log.i("check", "onend");
				finish();	

			}			
		});
		
		// R.id.layer in funia_photo_help must be a RelativeLayout, or this cast throws
		// ClassCastException.
		layerView = (RelativeLayout) findViewById(R.id.layer);	
		layerView.addView(scrollView);
				
		LinearLayout containerview = new LinearLayout(this);
		android.view.ViewGroup.LayoutParams containerParams = new android.view.ViewGroup.LayoutParams(  android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		containerview.setLayoutParams(containerParams);
		
		ImageView helpPage = new ImageView(this);//Photo Help view
		android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(width,android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		helpPage.setLayoutParams(params);
		helpPage.setImageResource(R.drawable.ban_fd_tutorial_screen);
		// FIT_XY stretches the tutorial image over the whole page, ignoring its aspect ratio.
		helpPage.setScaleType(ImageView.ScaleType.FIT_XY);
		containerview.addView(helpPage);
		
		// The blank page doubles the content width, so the help image can be scrolled off screen;
		// a 720 px screen gives 1440 px of content.
		ImageView nextPage = new ImageView(this);//Empty view to for scrolling
		android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(width,android.view.ViewGroup.LayoutParams.MATCH_PARENT);		
		nextPage.setLayoutParams(lp);
		containerview.addView(nextPage);
		
		scrollView.addView(containerview);
		
		// Added after the scroll view so it is drawn above it and receives taps first.
		layerView.addView(closeButton,  closeButtonParams);

	}

	/**
	 * This and the remaining overrides only call the Activity implementation and add no behaviour.
	 */
	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event) {
		return super.dispatchGenericMotionEvent(event);
	}

	@Override
	public View findViewById(int i) {
		return super.findViewById(i);
	}

	@Override
	public void finishAffinity() {
		super.finishAffinity();
	}

	@Override
	public String getLocalClassName() {
		return super.getLocalClassName();
	}

	@Override
	public boolean isDestroyed() {
		return super.isDestroyed();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public boolean onCreateThumbnail(Bitmap bitmap, Canvas canvas) {
		return super.onCreateThumbnail(bitmap, canvas);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean dispatchTrackballEvent(MotionEvent event) {
		return super.dispatchTrackballEvent(event);
	}

	@Override
	public Window getWindow() {
		return super.getWindow();
	}

	@Override
	public PendingIntent createPendingResult(int i, Intent intent, int i1) {
		return super.createPendingResult(i, intent, i1);
	}

	@Override
	public ComponentName getCallingActivity() {
		return super.getCallingActivity();
	}

	@Override
	public LayoutInflater getLayoutInflater() {
		return super.getLayoutInflater();
	}

	@Override
	public void invalidateOptionsMenu() {
		super.invalidateOptionsMenu();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onNavigateUp() {
		return super.onNavigateUp();
	}

}
