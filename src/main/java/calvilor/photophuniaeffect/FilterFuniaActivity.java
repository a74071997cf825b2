/*
 * Hosts the editing screen that takes the bitmap left in ResizeFuniaActivity.resizedBitmap, scales
 * it to the screen width and lets the user add filters, bokeh filters, bokeh shapes and a text
 * overlay. onCreate sizes the image and wires three galleries to click listeners that are given
 * this activity and the shared userImage, while the bitmaps, undo stacks, mode flags and bokehSize
 * stay public or static on the activity. onClick switches which tool panel is visible and sets the
 * mode flags. The done action captures imageRelative's drawing cache, writes it as a numbered
 * JPEG, passes the File to FinalFuniaActivity through its static savedFile field and then starts
 * that screen.
 */
package calvilor.photophuniaeffect;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import calvilor.photophuniaeffect.adapter.BokehFilterAdapter;
import calvilor.photophuniaeffect.adapter.BokehShapeAdapter;
import calvilor.photophuniaeffect.adapter.FilterThumbAdapter;
import calvilor.photophuniaeffect.adapter.FontAdapter;
import calvilor.photophuniaeffect.effect.BokehFilterClickListener;
import calvilor.photophuniaeffect.effect.BokehShapeClickListener;
import calvilor.photophuniaeffect.effect.FilterClickListener;
import calvilor.photophuniaeffect.effect.TextColorListener;
import calvilor.photophuniaeffect.effect.TextEffect;
import calvilor.photophuniaeffect.view.MyFuniaGallery;

import com.bornander.gestures.SandboxView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Stack;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Acts as the click handler for the tool buttons and for the custom action bar view used on older
 * devices, and as the listener of the bokeh size seek bar.
 */
public class FilterFuniaActivity extends ActionBarActivity implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * userLayout holds the edited image and textLayout the text-entry area; most tool branches in
	 * onClick show one of them and hide the other.
	 */
	private RelativeLayout userLayout, textLayout;
	private AdView adView;

	public ImageView userImage;
	private FilterClickListener filterListener;
	private BokehFilterClickListener bokehFilterListener;
	private BokehShapeClickListener bokehShapeListener;

	/**
	 * The screen's widthPixels. The static bitmap size fields hold the display size after scaling,
	 * not the source size.
	 */
	public static int screenWidth;

	public static int bitmapWidth;
	public static int bitmapHeight;

	public SandboxView bokehView;
	public RelativeLayout imageRelative;

	public Bitmap sourceBitmap, bokehBitmap, filteredBitmap, resultBitmap;
	public Paint blendPaint;

	public boolean flagW, flagX;
	private String savedDirectory;
	/**
	 * Set to true by the bokeh-shape undo button, and only when bokehBitmap is non-null at that
	 * moment.
	 */
	public boolean undoPending;
	static final String tempImagePath = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "Filter Mania" + File.separator + "temp.jpg";
	String savedFilePath;
	/**
	 * Static, so it is shared by every instance and readable from other classes; the filter and
	 * bokeh buttons set it to true and the text button sets it to false.
	 */
	public static boolean effectMode;

	// filterpart

	public Stack<SandboxView> bokehStack = new Stack<SandboxView>();
	public boolean flagF = true;
	public Stack<ImageView> imageStack = new Stack<ImageView>();

	/**
	 * The filter and bokeh-filter buttons set filterMode to true and the bokeh-shape button sets
	 * it to false; only the filter button clears filterApplied.
	 */
	public boolean filterMode;
	public boolean filterApplied = true;
	public boolean flagL = true;
	public boolean flagM = true;
	public boolean flagN = true;

	private SeekBar bokehSizeSeekBar;
	/**
	 * Starts at 90; the seek bar sets it with a floor of 15, and the bokeh-shape undo button puts
	 * it back to 90.
	 */
	public int bokehSize = 90;
	public String appPackageName = "com.bokeh.effect";

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.funia_filters);

		// On API 13 and below, a custom action bar view is inflated and its action_ok and image
		// views are routed to onClick, because this activity is their click listener.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
			LayoutInflater inflater = (LayoutInflater) getSupportActionBar().getThemedContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View v = inflater.inflate(
					R.layout.funia_my_actionbar_editi, null);

			v.findViewById(R.id.title);
			v.findViewById(R.id.action_ok).setOnClickListener(this);
			v.findViewById(R.id.image).setOnClickListener(this);

			// assign the view to the actionbar
			ActionBar ab = getSupportActionBar();
			// Only the bits in the mask are changed: custom view display is turned on while title
			// and home are turned off.
			ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
					ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE
							| ActionBar.DISPLAY_SHOW_HOME);
			ab.setCustomView(v, new ActionBar.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		}

		// These settings run on every API level, after the optional custom view has been set up
		// above.
		ActionBar actionbar = getSupportActionBar();
		actionbar.setBackgroundDrawable(new ColorDrawable(0x11422));

		actionbar.setTitle(getString(R.string.app_name));
		actionbar.setDisplayShowTitleEnabled(false);

		actionbar.setDisplayShowTitleEnabled(true);
		actionbar.setDisplayHomeAsUpEnabled(true);

		// Loading Ad view
		adView = (AdView) findViewById(R.id.adView);
		// The ad request is built with default options and loaded as soon as the screen is
		// created.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		blendPaint = new Paint();
		// SCREEN mode lightens: each channel becomes 1 - (1 - src) * (1 - dst), so black in either
		// layer leaves the other unchanged; the paint is built once and kept as a public field.
		blendPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));

		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		// The static width is reused below to scale the bitmap and to offset the three galleries.
		screenWidth = metrics.widthPixels;

		// The bitmap source has been passed already from ResizeFuniaActivity
		if (ResizeFuniaActivity.resizedBitmap != null) {
			sourceBitmap = ResizeFuniaActivity.resizedBitmap;
		}

		// Without a bitmap the activity shows a toast and finishes; the return stops the rest of
		// setup, which would otherwise dereference sourceBitmap.
		if (sourceBitmap == null) {
			Toast.makeText(this, "Sorry unable to load image try again later",
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		if (sourceBitmap != null) {
			bitmapWidth = sourceBitmap.getWidth();
			bitmapHeight = sourceBitmap.getHeight();
		}

		// The longer side is fitted to the screen width, keeping the aspect ratio with integer
		// division: at screenWidth 1080, an 800x600 image becomes 1080x810 (1080*600/800), and a
		// 600x800 image becomes 810x1080.
		if (bitmapWidth >= bitmapHeight) {
			bitmapHeight = (screenWidth * bitmapHeight) / bitmapWidth;
			bitmapWidth = screenWidth;
		} else {
			bitmapWidth = (screenWidth * bitmapWidth) / bitmapHeight;
			bitmapHeight = screenWidth;
		}

		if (sourceBitmap != null) {
			// The scaled copy replaces the static source, so later readers of resizedBitmap get
			// the display-sized bitmap.
			sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, bitmapWidth,
					bitmapHeight, false);
			ResizeFuniaActivity.resizedBitmap = sourceBitmap;
		}

		userImage = (ImageView) findViewById(R.id.user_img);
		userImage.setImageBitmap(sourceBitmap);
		int densityDpi = this.getResources().getDisplayMetrics().densityDpi;

		// FILTER GALLERY
		MyFuniaGallery filterGallery = (MyFuniaGallery) this
				.findViewById(R.id.filter_gallary);

		// The adapter is given the screen density and width to size the filter thumbnails.
		filterGallery.setAdapter(new FilterThumbAdapter(this, densityDpi,
				screenWidth));
		filterListener = new FilterClickListener(getResources(), userImage,
				this);

		filterGallery.setOnItemClickListener(filterListener);

		ViewGroup.MarginLayoutParams filterMargins = (ViewGroup.MarginLayoutParams) filterGallery
				.getLayoutParams();
		// The negative left margin is -(w/2 + w/6) with each division truncated separately: at w =
		// 1080 it is -(540 + 180) = -720, and at w = 1000 it is -(500 + 166) = -666.
		filterMargins.setMargins((0 - (screenWidth / 2 + screenWidth / 6)),
				filterMargins.topMargin, filterMargins.rightMargin, filterMargins.bottomMargin);

		// Bokeh Filter gallery
		MyFuniaGallery bokehFilterGallery = (MyFuniaGallery) this
				.findViewById(R.id.bokeh_filter_gallery);

		bokehFilterGallery.setAdapter(new BokehFilterAdapter(this));
		bokehFilterListener = new BokehFilterClickListener(this,
				getResources(), userImage);
		bokehFilterGallery.setOnItemClickListener(bokehFilterListener);

		// Bokeh shape gallery
		MyFuniaGallery bokehShapeGallery = (MyFuniaGallery) this
				.findViewById(R.id.bokeh_shape_gallery);

		bokehShapeGallery.setAdapter(new BokehShapeAdapter(this));

		bokehShapeListener = new BokehShapeClickListener(userImage, this,
				getResources());
		bokehShapeGallery.setOnItemClickListener(bokehShapeListener);

		ViewGroup.MarginLayoutParams bokehFilterMargins = (ViewGroup.MarginLayoutParams) bokehFilterGallery
				.getLayoutParams();
		// The two bokeh galleries get the same negative left offset as the filter gallery.
		bokehFilterMargins.setMargins((0 - (screenWidth / 2 + screenWidth / 6)),
				bokehFilterMargins.topMargin, bokehFilterMargins.rightMargin, bokehFilterMargins.bottomMargin);

		ViewGroup.MarginLayoutParams bokehShapeMargins = (ViewGroup.MarginLayoutParams) bokehShapeGallery
				.getLayoutParams();
		bokehShapeMargins.setMargins((0 - (screenWidth / 2 + screenWidth / 6)),
				bokehShapeMargins.topMargin, bokehShapeMargins.rightMargin, bokehShapeMargins.bottomMargin);

		// Text Layout

		TextView textView = (TextView) findViewById(R.id.text_view);
		// textSize is an instance field initialised to 30 before onCreate runs; setTextSize(float)
		// reads it as scaled pixels.
		textView.setTextSize(textSize);
		textView.setTextColor(Color.WHITE);
		// The shadow is offset 3 pixels right and down, in black at alpha 100 of 255.
		textView.setShadowLayer(0.01f, 3, 3, Color.argb(100, 000, 000, 000));
		TextEffect textEffect = new TextEffect(textView, sourceBitmap);
		textEffect.apply();

		// interchange of layout

		userLayout = (RelativeLayout) findViewById(R.id.user_layout);

		imageRelative = (RelativeLayout) findViewById(R.id.image_relative);

		textLayout = (RelativeLayout) findViewById(R.id.text_layout);
		// The text area is given the scaled bitmap's size and centered, so it covers the same
		// region as the displayed image.
		RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
				bitmapWidth, bitmapHeight);

		textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		textLayout.setLayoutParams(textLayoutParams);

		bokehSizeSeekBar = (SeekBar) this.findViewById(R.id.bokeh_size_seekbar);
		// The activity receives the size changes itself in onProgressChanged.
		bokehSizeSeekBar.setOnSeekBarChangeListener(this);

	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The menu inflater is created from the application context rather than the activity.
		MenuInflater inflater = new MenuInflater(getApplication());
		inflater.inflate(R.menu.filter_action, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled = false;
		ImageButton filterButton, bokehFilterButton, textButton, bokehShapeButton;

		// The four tool buttons are looked up again on every call instead of being kept in fields.
		filterButton = (ImageButton) findViewById(R.id.filter);
		bokehFilterButton = (ImageButton) findViewById(R.id.bokeh_filter);
		textButton = (ImageButton) findViewById(R.id.text);
		bokehShapeButton = (ImageButton) findViewById(R.id.bokeh_shape);

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();

			handled = true;
			break;
		case R.id.action_done:
			// All four tool buttons are reset to their normal backgrounds before the image is
			// captured and saved.
			filterButton.setBackgroundResource(R.drawable.ban_fd_effects_normal);
			bokehFilterButton
					.setBackgroundResource(R.drawable.ban_fd_filter_normal);
			textButton.setBackgroundResource(R.drawable.ban_fd_text_normal);
			bokehShapeButton
					.setBackgroundResource(R.drawable.ban_fd_bokeh_normal);

			// Saving runs before the next activity is started, so FinalFuniaActivity.savedFile is
			// already set, or cleared on failure, when that screen opens.
			saveImage(captureImage());

			Intent next = new Intent(this, FinalFuniaActivity.class);
			startActivity(next);
			finish();
			handled = true;
			break;

		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}

		return handled;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The static resume and release hooks of FilterClickListener are paired with this
		// activity's onResume and onDestroy.
		FilterClickListener.resume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		FilterClickListener.release();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		ImageButton filterButton, bokehFilterButton, textButton, bokehShapeButton;
		filterButton = (ImageButton) findViewById(R.id.filter);
		bokehFilterButton = (ImageButton) findViewById(R.id.bokeh_filter);
		textButton = (ImageButton) findViewById(R.id.text);
		bokehShapeButton = (ImageButton) findViewById(R.id.bokeh_shape);
		// This first switch handles only the action bar buttons; every click then also goes
		// through the if-chain below, where these ids match no branch.
		switch (v.getId()) {
		// ActionBar Done Button
		case R.id.action_ok:
			filterButton.setBackgroundResource(R.drawable.ban_fd_effects_normal);
			bokehFilterButton
					.setBackgroundResource(R.drawable.ban_fd_filter_normal);
			textButton.setBackgroundResource(R.drawable.ban_fd_text_normal);
			bokehShapeButton
					.setBackgroundResource(R.drawable.ban_fd_bokeh_normal);

			saveImage(captureImage());

			Intent next = new Intent(this, FinalFuniaActivity.class);
			startActivity(next);
		case android.R.id.home:
			finish();

			break;
		default:
			break;
		}
		RelativeLayout filterRel = (RelativeLayout) findViewById(R.id.filter_gallery_rel);
		RelativeLayout textCollection = (RelativeLayout) findViewById(R.id.shutter_text);
		RelativeLayout bokehfilter = (RelativeLayout) findViewById(R.id.bokeh_filter_rel);
		RelativeLayout bokehShape = (RelativeLayout) findViewById(R.id.bokeh_shape_rel);
		RelativeLayout bokehSeekBarRel = (RelativeLayout) findViewById(R.id.bokeh_shape_seekabr_rel);

		ImageButton edit, font, size, color;

		edit = (ImageButton) findViewById(R.id.edit);
		font = (ImageButton) findViewById(R.id.font);
		size = (ImageButton) findViewById(R.id.size);
		color = (ImageButton) findViewById(R.id.color);

		// The OK button of the bokeh shape panel hides only the seek bar row.
		if (v.getId() == R.id.ok_bokeh_shape) {
			bokehSeekBarRel.setVisibility(View.GONE);
		} else if (v.getId() == R.id.undo_bokeh_shape) {
			// The undo request is only flagged here; bokehSize goes back to 90 whether or not a
			// bokeh bitmap exists.
			if (bokehBitmap != null) {
				undoPending = true;

			} else {
				Toast.makeText(this, "Apply bokeh first", Toast.LENGTH_SHORT)
						.show();
			}

			bokehSize = 90;
		} else if (v.getId() == R.id.bokeh_shape) {
			// Choosing bokeh shapes resets the bokeh filter listener and sets filterMode to false
			// while effectMode stays true.
			bokehFilterListener.reset();
			filterMode = false;
			effectMode = true;

			textLayout.setVisibility(View.GONE);
			userLayout.setVisibility(View.VISIBLE);
			textCollection.setVisibility(View.GONE);

			SharedPreferences filterPrefs = this
					.getSharedPreferences("filter", MODE_PRIVATE);
			// The help screen is launched only on the first tap: the "filterhelp" flag in the
			// private "filter" preferences is committed before the activity starts, so later taps
			// skip it.
			boolean helpShown = filterPrefs
					.getBoolean("filterhelp", false);
			if (!helpShown) {
				SharedPreferences.Editor editor = filterPrefs.edit();
				editor.putBoolean("filterhelp", true);
				editor.commit();
				startActivity(new Intent(this, HelpFuniaScreenActivity.class));
				Log.i("check", "first time");

			}

			filterButton.setBackgroundResource(R.drawable.ban_fd_effects_normal);
			bokehFilterButton
					.setBackgroundResource(R.drawable.ban_fd_filter_normal);
			textButton.setBackgroundResource(R.drawable.ban_fd_text_normal);
			bokehShapeButton.setBackgroundResource(R.drawable.ban_fd_bokeh_hover);
			edit.setBackgroundResource(R.drawable.ban_fd_edit_normal);
			font.setBackgroundResource(R.drawable.ban_fd_font_normal);
			size.setBackgroundResource(R.drawable.ban_fd_size_normal);
			color.setBackgroundResource(R.drawable.ban_fd_color_normal);

			filterRel.setVisibility(View.GONE);
			bokehfilter.setVisibility(View.GONE);

			// isShown() is true only if the panel and all its ancestors are visible, so a second
			// tap hides the shape panel and its seek bar, and a tap while hidden shows both.
			if (bokehShape.isShown()) {
				bokehShape.setVisibility(View.GONE);
				bokehSeekBarRel.setVisibility(View.GONE);
			} else {
				bokehShape.setVisibility(View.VISIBLE);
				bokehSeekBarRel.setVisibility(View.VISIBLE);
			}
		} else if (v.getId() == R.id.bokeh_filter) {

			// The bokeh filter panel turns filter mode on, hides the text and shape panels and
			// toggles its own gallery in the same way as the shape panel.
			filterMode = true;
			effectMode = true;

			textCollection.setVisibility(View.GONE);
			textLayout.setVisibility(View.GONE);
			userLayout.setVisibility(View.VISIBLE);

			bokehSeekBarRel.setVisibility(View.GONE);

			filterButton.setBackgroundResource(R.drawable.ban_fd_effects_normal);
			bokehFilterButton
					.setBackgroundResource(R.drawable.ban_fd_filter_hover);
			textButton.setBackgroundResource(R.drawable.ban_fd_text_normal);
			bokehShapeButton
					.setBackgroundResource(R.drawable.ban_fd_bokeh_normal);
			edit.setBackgroundResource(R.drawable.ban_fd_edit_normal);
			font.setBackgroundResource(R.drawable.ban_fd_font_normal);
			size.setBackgroundResource(R.drawable.ban_fd_size_normal);
			color.setBackgroundResource(R.drawable.ban_fd_color_normal);

			filterRel.setVisibility(View.GONE);
			bokehShape.setVisibility(View.GONE);

			if (bokehfilter.isShown()) {
				bokehfilter.setVisibility(View.GONE);
			} else {
				bokehfilter.setVisibility(View.VISIBLE);

			}

		} else if (v.getId() == R.id.undo_bokeh_filter) {

			Log.i("check", "child shape" + imageRelative.getChildCount()
					+ "bokeh stack size " + bokehStack.size());

			// A child count of exactly 2 in imageRelative, or an empty stack, is treated as
			// nothing to undo; otherwise the top view is popped and removed from the layout.
			if (imageRelative.getChildCount() == 2 || bokehStack.size() <= 0) {
				Toast.makeText(this, "No more undo", Toast.LENGTH_SHORT).show();

			} else {
				bokehView = bokehStack.pop();
				imageRelative.removeView(bokehView);
			}

		} else if (v.getId() == R.id.filter) {

			// Opening the filter panel clears filterApplied and turns on filter and effect mode
			// before its gallery is toggled.
			filterApplied = false;
			filterMode = true;
			effectMode = true;
			textLayout.setVisibility(View.GONE);
			userLayout.setVisibility(View.VISIBLE);
			bokehSeekBarRel.setVisibility(View.GONE);

			filterButton.setBackgroundResource(R.drawable.ban_fd_effects_hover);
			bokehFilterButton
					.setBackgroundResource(R.drawable.ban_fd_filter_normal);
			textButton.setBackgroundResource(R.drawable.ban_fd_text_normal);
			bokehShapeButton
					.setBackgroundResource(R.drawable.ban_fd_bokeh_normal);
			edit.setBackgroundResource(R.drawable.ban_fd_edit_normal);
			font.setBackgroundResource(R.drawable.ban_fd_font_normal);
			size.setBackgroundResource(R.drawable.ban_fd_size_normal);
			color.setBackgroundResource(R.drawable.ban_fd_color_normal);

			textCollection.setVisibility(View.GONE);
			bokehfilter.setVisibility(View.GONE);
			bokehShape.setVisibility(View.GONE);

			if (filterRel.isShown()) {

				filterRel.setVisibility(View.GONE);

			} else {
				filterRel.setVisibility(View.VISIBLE);

			}
		} else if (v.getId() == R.id.text) {
			// Switching to text resets the bokeh filter listener and turns effect mode off; its
			// sub-buttons are reset only when the text panel is being closed.
			bokehFilterListener.reset();
			effectMode = false;

			bokehSeekBarRel.setVisibility(View.GONE);

			filterButton.setBackgroundResource(R.drawable.ban_fd_effects_normal);
			bokehFilterButton
					.setBackgroundResource(R.drawable.ban_fd_filter_normal);
			textButton.setBackgroundResource(R.drawable.ban_fd_text_hover);
			bokehShapeButton
					.setBackgroundResource(R.drawable.ban_fd_bokeh_normal);

			filterRel.setVisibility(View.GONE);
			bokehfilter.setVisibility(View.GONE);
			bokehShape.setVisibility(View.GONE);

			if (textCollection.isShown()) {

				edit.setBackgroundResource(R.drawable.ban_fd_edit_normal);
				font.setBackgroundResource(R.drawable.ban_fd_font_normal);
				size.setBackgroundResource(R.drawable.ban_fd_size_normal);
				color.setBackgroundResource(R.drawable.ban_fd_color_normal);

				textCollection.setVisibility(View.GONE);
				textLayout.setVisibility(View.GONE);
				userLayout.setVisibility(View.VISIBLE);

			} else {
				textCollection.setVisibility(View.VISIBLE);
				textLayout.setVisibility(View.VISIBLE);
				// INVISIBLE keeps userLayout's space in the layout while the text area is shown,
				// unlike GONE used elsewhere.
				userLayout.setVisibility(View.INVISIBLE);

			}
		} else if (v.getId() == R.id.color) {
			textLayout.setVisibility(View.GONE);
			userLayout.setVisibility(View.VISIBLE);
			edit.setBackgroundResource(R.drawable.ban_fd_edit_normal);
			font.setBackgroundResource(R.drawable.ban_fd_font_normal);
			size.setBackgroundResource(R.drawable.ban_fd_size_normal);
			color.setBackgroundResource(R.drawable.ban_fd_color_hover);

			TextView tv = (TextView) findViewById(R.id.text_view);

			// The picker always opens on red, not on the text's current color; the chosen color
			// goes to a TextColorListener built around the text view.
			int initialColor = Color.RED;

			AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, initialColor,
					new TextColorListener(tv));
			dialog.show();

		} else if (v.getId() == R.id.size) {

			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Adjust Text Size");

			final SeekBar sizeBar = new SeekBar(this);

			// The bar maps progress 0..35 to text sizes 20..55 through textSize = progress + 20,
			// so the default size of 30 opens at progress 10.
			sizeBar.setMax(35);
			sizeBar.setProgress((textSize - 20));
			sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					TextView tv = (TextView) findViewById(R.id.text_view);
					textSize = progress + 20;
					tv.setTextSize(textSize);
					tv.invalidate();
				}
			});
			alert.setView(sizeBar);
			alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alert.create();
			alert.show();
			// The dialog is non-modal to this code: the layout switch and button updates run right
			// after show() returns, not after the dialog closes.
			textLayout.setVisibility(View.GONE);
			userLayout.setVisibility(View.VISIBLE);

			edit.setBackgroundResource(R.drawable.ban_fd_edit_normal);
			font.setBackgroundResource(R.drawable.ban_fd_font_normal);
			size.setBackgroundResource(R.drawable.ban_fd_size_hover);
			color.setBackgroundResource(R.drawable.ban_fd_color_normal);

		} else if (v.getId() == R.id.font) {
			textLayout.setVisibility(View.GONE);
			userLayout.setVisibility(View.VISIBLE);

			edit.setBackgroundResource(R.drawable.ban_fd_edit_normal);
			font.setBackgroundResource(R.drawable.ban_fd_font_hover);
			size.setBackgroundResource(R.drawable.ban_fd_size_normal);
			color.setBackgroundResource(R.drawable.ban_fd_color_normal);
			final TextView tv = (TextView) findViewById(R.id.text_view);
			// The list position indexes this array directly, so FontAdapter's rows must be in the
			// same order; it has 22 entries, and any position of 22 or more would throw.
			final String[] fontFiles = { "babybloc.ttf", "batmfa.ttf",
					"brannbollfet.ttf", "calphi.ttf", "caviardreams.ttf",
					"cheri.ttf", "chinrg.ttf", "floralie.ttf", "gisele.ttf",
					"goodfoot.ttf", "halohandletter.ttf",
					"hand_writing_mutlu.ttf", "handsean.ttf", "ihatcs.ttf",
					"jester.ttf", "josheoriginal.ttf", "korean_calligraphy.ttf",
					"myluckypenny.ttf", "otttrial.ttf", "simplelife.ttf",
					"tabitha.ttf", "wildflowers_and_wings.ttf" };
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View fontListLayout = inflater.inflate(R.layout.funia_font_list, null, false);
			ListView fontList = (ListView) fontListLayout.findViewById(R.id.id_list_view);
			fontList.setAdapter(new FontAdapter(this));
			fontList.setTextFilterEnabled(true);

			fontList.setCacheColorHint(Color.TRANSPARENT);
			fontList.requestFocus(0);
			final Dialog dialog = new Dialog(this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialog.setTitle("Select Font");
			dialog.setContentView(fontListLayout);
			dialog.setCancelable(true);
			// The full-screen translucent dialog is anchored at the top left of the window.
			dialog.getWindow().getAttributes().gravity = Gravity.LEFT
					| Gravity.TOP;

			dialog.show();

			fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The typeface is loaded from the assets folder on every selection; the dialog
					// closes once it is set.
					Typeface face = Typeface.createFromAsset(getAssets(),
							fontFiles[position]);
					tv.setTypeface(face);
					tv.invalidate();
					dialog.dismiss();
				}
			});

		} else if (v.getId() == R.id.edit) {

			edit.setBackgroundResource(R.drawable.ban_fd_edit_hover);
			font.setBackgroundResource(R.drawable.ban_fd_font_normal);
			size.setBackgroundResource(R.drawable.ban_fd_size_normal);
			color.setBackgroundResource(R.drawable.ban_fd_color_normal);

			// The edit button toggles between the text-entry area and the image, using
			// textLayout's current visibility.
			if (textLayout.isShown()) {
				userLayout.setVisibility(View.VISIBLE);
				textLayout.setVisibility(View.GONE);

			} else {
				textLayout.setVisibility(View.VISIBLE);
				userLayout.setVisibility(View.GONE);

			}
		}

	}

	/**
	 * Text size in scaled pixels, kept between 20 and 55 by the size dialog and applied in
	 * onCreate.
	 */
	int textSize = 30;

	// Capture the image to bitmap
	private Bitmap captureImage() {

		// The snapshot is taken from imageRelative's drawing cache, so it holds whatever views are
		// layered in that layout, with the image at its scaled display size rather than the source
		// size.
		userImage.invalidate();
		imageRelative.setDrawingCacheEnabled(true);
		imageRelative.buildDrawingCache();
		return imageRelative.getDrawingCache();

	}

	/**
	 * Writes the bitmap as FM<n>.jpg in the "Filter Mania" folder on external storage. Any
	 * exception is only printed and clears FinalFuniaActivity.savedFile, so the next screen
	 * shows no picture.
	 */
	private void saveImage(Bitmap finalBitmap) {

		try {

			// Nothing is written unless external storage reports MEDIA_MOUNTED; otherwise only a
			// toast is shown and savedFile is left unchanged.
			boolean isSDPresent = Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED);

			if (isSDPresent) {

				File fileDir = new File(Environment.getExternalStorageDirectory()
						+ File.separator + "Filter Mania");

				if (!fileDir.exists()) {
					// mkdir creates only the last folder level, and its result is not checked; a
					// failed creation surfaces later as an exception from FileOutputStream.
					fileDir.mkdir();
				}

				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// The JPEG is encoded at quality 100 into memory first, so the file is opened only
				// after encoding has finished.
				finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
				savedDirectory = fileDir.toString();
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(this);
				// The counter is stored and committed before the file is written, so a failed
				// write still uses up its number: with "fno" at 4 the file is FM4.jpg and the
				// stored value becomes 5.
				int fileNumber = prefs.getInt("fno", 0);
				String fname = "FM" + fileNumber + ".jpg";
				SharedPreferences.Editor editor;
				editor = prefs.edit();
				editor.putInt("fno", fileNumber + 1);
				editor.commit();

				File file = new File(savedDirectory, fname);
				savedFilePath = file.getAbsolutePath();
				// Set before the file is written; the catch below clears it if the write fails.
				FinalFuniaActivity.savedFile = file;

				FileOutputStream out = new FileOutputStream(file);

				// The finally block closes the stream even when write or flush throws; that
				// exception still reaches the outer catch.
				try {
					out.write(bytes.toByteArray());
					out.flush();
				} finally {
					out.close();
				}
				Toast.makeText(this, "File saved to:" + fileDir, Toast.LENGTH_LONG)
						.show();
				// Passes the new file to the media scanner. The completion callback does nothing.
				MediaScannerConnection.scanFile(this, new String[] { savedFilePath }, null,
						new MediaScannerConnection.OnScanCompletedListener() {

							@Override
							public void onScanCompleted(String path, Uri uri) {
							}
						});

			} else {
				Toast.makeText(this, "You Dont have SD card!!", Toast.LENGTH_SHORT)
						.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
			FinalFuniaActivity.savedFile = null;
		}

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress values below 15 are clamped up: 7 gives a bokeh size of 15, while 40 stays 40.
		if (progress < 15) {
			bokehSize = 15;
		} else {
			bokehSize = progress;
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Copies the typed text into the overlay TextView, hides the soft keyboard and switches back
	 * from the text-entry area to the image.
	 */
	public void textLayoutClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		EditText editText = (EditText) findViewById(R.id.edit_text);
		TextView textView = (TextView) findViewById(R.id.text_view);

		userLayout.setVisibility(View.VISIBLE);
		textLayout.setVisibility(View.GONE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		textView.setText(editText.getText());
		textView.setVisibility(View.VISIBLE);
		textView.invalidate();

	}

}
