// Stand-in for com.bornander.gestures.SandboxView, which no registry serves: a small view that
// shows a bitmap; one finger drags it, two fingers pinch-scale it.
package com.bornander.gestures;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class SandboxView extends View implements ScaleGestureDetector.OnScaleGestureListener {

	private final Bitmap bitmap;
	private final ScaleGestureDetector scaleDetector;
	private float x, y, lastX, lastY;
	private float scale = 1.0f;

	public SandboxView(Context context, Bitmap bitmap) {
		super(context);
		this.bitmap = bitmap;
		scaleDetector = new ScaleGestureDetector(context, this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.translate(x, y);
		canvas.scale(scale, scale);
		canvas.drawBitmap(bitmap, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// A touch that starts off the bitmap is left to the views below, so each shape moves alone.
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN
				&& (e.getX() < x || e.getY() < y || e.getX() > x + bitmap.getWidth() * scale
						|| e.getY() > y + bitmap.getHeight() * scale))
			return false;
		scaleDetector.onTouchEvent(e);
		if (e.getActionMasked() == MotionEvent.ACTION_MOVE && e.getPointerCount() == 1) {
			x += e.getX() - lastX;
			y += e.getY() - lastY;
			invalidate();
		}
		lastX = e.getX();
		lastY = e.getY();
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		scale *= detector.getScaleFactor();
		invalidate();
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}
}
