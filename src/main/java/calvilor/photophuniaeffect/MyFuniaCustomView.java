/*
 * Shows a bitmap that the user pans by dragging or flinging and zooms by pinching, drawn by this
 * view itself rather than through the ImageView drawable. Every touch goes first to the
 * ScaleGestureDetector and only reaches the GestureDetector while no pinch is active, so a pinch
 * and a scroll never move the image together. A caller sets the bitmap field and then calls
 * fitBitmap, which derives the zoom limits from the bitmap size. updateBounds then keeps the
 * offsets so the square view stays inside the bitmap, minus ResizeFuniaActivity.borderSize on each
 * side. Offsets are in unscaled bitmap pixels because onDraw scales the canvas before drawing at
 * them.
 */
package calvilor.photophuniaeffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;

public class MyFuniaCustomView extends ImageView implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Drawn by onDraw, separate from any image passed to setImageBitmap; package-visible so a
     * caller in this package assigns it before fitBitmap.
     */
    Bitmap bitmap;
    /**
     * Top-left position of the bitmap in unscaled bitmap pixels; the min and max pairs are the
     * limits that updateBounds computes.
     */
    float offsetX,offsetY,minOffsetX,minOffsetY,maxOffsetX,maxOffsetY;
    float scale;
    /**
     * Placeholder limits, used until fitBitmap replaces them with values based on the bitmap size.
     */
    float minScale = 0.25f;
    float maxScale = 1.0f;
    float viewWidth , viewHeight;
    boolean scaling = false;
    boolean scrolling = false;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private MyFuniaApplication app;

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public boolean getAdjustViewBounds() {
        return super.getAdjustViewBounds();
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
    }

    @Override
    public void setImageLevel(int i) {
        super.setImageLevel(i);
    }

    @Override
    public void setScaleType(ImageView.ScaleType type) {
        super.setScaleType(type);
    }

    @Override
    public Matrix getImageMatrix() {
        return super.getImageMatrix();
    }
    
    /**
     * getApplicationContext must return a MyFuniaApplication or the cast throws; the screen size
     * is read only once, so changing it later does not resize this view.
     */
    public MyFuniaCustomView(Context context) {
        super(context);        
        gestureDetector = new GestureDetector(context, this);
        scaleDetector = new ScaleGestureDetector(context, this);
        app=(MyFuniaApplication)context.getApplicationContext();
        viewWidth = app.getScreenSize();
        viewHeight =  app.getScreenSize();
        scale = 1.0f;
    }

    @Override
    public void setMaxWidth(int i) {
        super.setMaxWidth(i);
    }

    @Override
    public void setVisibility(int i) {
        super.setVisibility(i);
    }
   
    /**
     * Ignores the parent's constraints and always asks for a square whose side is the screen size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int)viewWidth, (int)viewHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            // A recycled bitmap cannot be drawn, so it is dropped and the frame shows only what
            // super.onDraw drew.
            if (bitmap.isRecycled()) {
                Log.w("ResizeView", "I got a recycled Bitmap to Draw");
                bitmap = null;
            } else {
                canvas.scale(scale,scale);
                canvas.drawBitmap(bitmap, offsetX, offsetY, null);
            }
        }

    }

    @Override
    public boolean getBaselineAlignBottom() {
        return super.getBaselineAlignBottom();
    }

    @Override
    public boolean getCropToPadding() {
        return super.getCropToPadding();
    }

    @Override
    public int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    public void onRtlPropertiesChanged(int i) {
        super.onRtlPropertiesChanged(i);
    }

    @Override
    public void setImageState(int[] is, boolean z) {
        super.setImageState(is, z);
    }

    @Override
    public void setSelected(boolean z) {
        super.setSelected(z);
    }

    @Override
    public ColorFilter getColorFilter() {
        return super.getColorFilter();
    }

    @Override
    public boolean hasOverlappingRendering() {
        return super.hasOverlappingRendering();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        super.onTouchEvent(e);
        // Refusing ACTION_DOWN when there is no bitmap means the rest of that gesture is not
        // delivered to this view.
        if (e.getAction() == MotionEvent.ACTION_DOWN && bitmap == null)
            return false;
        scaleDetector.onTouchEvent(e);
        if (!scaling)
            gestureDetector.onTouchEvent(e);
        // Resets both flags once the last finger lifts, ready for the next gesture.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            scaling = false;
            scrolling = false;
        }
        return true;
    }

    final synchronized void fitBitmap() {
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = null;
        } else {
            final float width = bitmap.getWidth();
            final float height = bitmap.getHeight();
            // The larger ratio makes the bitmap cover the square in both directions. With a side
            // of 600 and a 1200 by 800 bitmap, max(0.5, 0.75) gives 0.75, then maxScale is 1.5 and
            // the starting scale is 1.125.
            minScale =Math.max(  app.getScreenSize() / width,  app.getScreenSize() / height);

            maxScale = minScale * 2.0f;
            scale = (minScale + maxScale);
            scale /= 2.0f;
            invalidate();
            // Recomputes the offset limits for the new scale and clamps the current offsets into
            // them.
            updateBounds();
            invalidate();
        }
    }

    @Override
    public int getBaseline() {
        return super.getBaseline();
    }

    @Override
    public Drawable getDrawable() {
        return super.getDrawable();
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        super.invalidateDrawable(drawable);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
    }

    @Override
    public void setImageAlpha(int i) {
        super.setImageAlpha(i);
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
    }

    @Override
    public void setAdjustViewBounds(boolean z) {
        super.setAdjustViewBounds(z);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // Zoom is cumulative and clamped. Scale 1.125 with a factor of 2 gives 2.25, which is cut
        // to maxScale 1.5, and updateBounds then reclamps the offsets to the new visible area.
        scale *= scaleFactor;
        if (scale < minScale) {
            scale = minScale;
        }
        if (scale > maxScale) {
            scale = maxScale;
        }
        updateBounds();
        invalidate();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        scaling = true;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        scaling = false;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        scrolling = true;
        // distanceX is the previous minus the current finger position, so dragging left gives a
        // positive value and lowers offsetX down to minOffsetX, while dragging right raises it up
        // to maxOffsetX.
        if (distanceX > 0.0f) {
            offsetX = Math.max(minOffsetX, offsetX - distanceX);
        } else {
            offsetX = Math.min(maxOffsetX, offsetX - distanceX);
        }
        if (distanceY > 0.0f) {
            offsetY = Math.max(minOffsetY, offsetY - distanceY);
        } else {
            offsetY = Math.min(maxOffsetY, offsetY - distanceY);
        }
        
        invalidate();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        if (bitmap == null || scrolling || !scaling) {

        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        scrolling = true;
        float eventTime = e2.getEventTime();
        // Shrink time and velocities below 1 so the fling moves only a few pixels
        while (eventTime > 1.0f)
            eventTime /= 10;
        while (Math.abs(velocityX) > 1.0f)
            velocityX /= 10;
        while (Math.abs(velocityY) > 1.0f)
            velocityY /= 10;
        // Both factors are now at most 1 in size, so a fling shifts the image by under one pixel.
        // An event time of 123456 becomes 0.123456 and a velocity of 2500 becomes 0.25, a move of
        // about 0.03.
        velocityX *= eventTime;
        velocityY *= eventTime;
        // A negative velocity moves toward minOffsetX and a positive one toward maxOffsetX, each
        // clamped to its limit.
        if (velocityX < 0.0f) {
            offsetX = Math.max(minOffsetX, velocityX + offsetX);
        } else {
            offsetX = Math.min(maxOffsetX,velocityX + offsetX);
        }
        if (velocityY < 0.0f) {
            offsetY = Math.max(minOffsetY,velocityY + offsetY);
        } else {
            offsetY = Math.min(maxOffsetY,velocityY + offsetY);
        }
        invalidate();
        return true;
    }

     
    
    private void updateBounds() {
        // The largest offset is minus the border, so the left and top border strips of the bitmap
        // never come into view.
        maxOffsetX = -ResizeFuniaActivity.borderSize;
        maxOffsetY = -ResizeFuniaActivity.borderSize;
        // The smallest offset puts the bitmap's right edge one border past the view. With a side
        // of 600, scale 1.125, width 1200 and border 10, this gives 533.3 - 1200 + 10 = -656.7.
        // Requires bitmap to be non-null.
        minOffsetX = ((viewWidth/ (this.scale))-(  bitmap.getWidth())-maxOffsetX)  ;
        minOffsetY = ((viewHeight/(this.scale))-(  bitmap.getHeight())-maxOffsetY)  ;
     // When the bitmap is too small to cover the view at this scale with its borders hidden, the
     // range collapses to the single value maxOffset.
     if(minOffsetX>maxOffsetX)
 	{
 		minOffsetX=maxOffsetX;
 	}
 	if(minOffsetY>maxOffsetY)
 	{
 		minOffsetY=maxOffsetY;
 	}
 	offsetX = Math.min(Math.max(minOffsetX, offsetX), maxOffsetX);
    offsetY = Math.min(Math.max(offsetY, minOffsetY), maxOffsetY);
        
    }
}
