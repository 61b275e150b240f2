package de.belnoza.ui.parts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Draws the bitmap through its own matrix. It can be dragged by any number of fingers and rotated
 * or scaled by exactly two. Each step is undone if the mapped bitmap no longer overlaps viewRect.
 */
public class MoveableImageView extends ImageView {
	// Bitmap to draw and the paint needed for it as well as the
	// width and height of the screen and the picture
	private Bitmap bitmap;
	private Paint paint;
	/**
	 * This is the product of all accepted pinch factors, kept within 0.5 to 4 by the check in
	 * onTouchEvent.
	 */
	float deltaScale = 1.0f;
	float screenWidth = 0, screenHeight = 0;
	float picWidth = 0, picHeight = 0;
	// Map that stores x and y and pointer id between calls to onTouchEvent()
	private Map<Integer, Float[]> lastState = new HashMap<Integer, Float[]>();
	// Matrix to be applied to the image
	private Matrix matrix = new Matrix();
	// Bounding rect for image
	private RectF boundRect = new RectF();
	private RectF currentRect = new RectF();
	private RectF viewRect = new RectF();
	private Paint boundingPaint;
	private Paint viewPaint;
	private static final boolean DRAW_BOUNDING_RECTANGLE = false;
	private static final boolean DRAW_VIEW_RECTANGLE = false;
	// set to true to allow dragging on x/y axis
	private boolean dragable = true;
	// set to true to allow scaling and rotation
	private boolean scaleable = true;
	private boolean rotateable = true;

	// initialize paint and screen size
	public MoveableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Uses the display size, not the view size, for the initial scale and the allowed
		// rectangle.
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = (float) dm.widthPixels;
		screenHeight = (float) dm.heightPixels;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		boundingPaint = new Paint();
		boundingPaint.setStyle(Paint.Style.FILL);
		boundingPaint.setColor(Color.GREEN);
		boundingPaint.setAlpha(128);
		viewPaint = new Paint();
		viewPaint.setAlpha(256);
		viewPaint.setStyle(Paint.Style.STROKE);
		viewPaint.setColor(Color.RED);

	}

	public boolean isDragable() {
		return dragable;
	}

	public void setDragable(boolean dragable) {
		this.dragable = dragable;
	}

	public boolean isRotateable() {
		return rotateable;
	}

	public void setRotateable(boolean rotateable) {
		this.rotateable = rotateable;
	}

	public boolean isScaleable() {
		return scaleable;
	}

	public void setScaleable(boolean scaleable) {
		this.scaleable = scaleable;
	}

	/***
	 * Handle touch action
	 * 
	 * @param event
	 *            - motion event describing action
	 * @return true if event was handled
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// set-up new state
		Map<Integer, Float[]> newState = new HashMap<Integer, Float[]>();

		// reset the state when the last pointer goes up
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP && event.getPointerCount() == 1
				|| (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL) {
			// Dropping the old positions keeps the next touch from jumping relative to where the
			// last gesture ended.
			lastState = newState;
			return true;
		}
		
		for (int i = 0; i < event.getPointerCount(); ++i) {
			// Store x,y and id for each pointer
			newState.put(event.getPointerId(i),//
					new Float[] { event.getX(i), event.getY(i)});
		}

		Set<Integer> ids = lastState.keySet();
		// keySet is a live view, so this also removes entries from lastState. Only pointers
		// present in both events move the image, so a newly added finger moves nothing on its
		// first event.
		ids.retainAll(newState.keySet());

		// only do ops if we still have at least one pointer
		boolean invalidate = false;
		if (ids.size() >= 1 && dragable) {
			for (Integer id : ids) {
				// get displacement of this pointer
				float dX = newState.get(id)[0] - lastState.get(id)[0];
				float dY = newState.get(id)[1] - lastState.get(id)[1];

				float[] matrixBackup = new float[9];
				matrix.getValues(matrixBackup);

				// displace by the average movement of the pointers
				matrix.postTranslate(dX / ids.size(), dY / ids.size());
				
				// Check box doesn't hit the side of the screen and move back if it has
				matrix.mapRect(currentRect, boundRect);
				// The step is rejected only when there is no overlap at all, so a partly off-area
				// bitmap is allowed.
				if (!RectF.intersects(viewRect, currentRect))
					matrix.setValues(matrixBackup);
				invalidate = true;
			}
		}

		// if two-pointer mode is enabled
		if (ids.size() == 2) {

			// rotation about centroid
			Iterator<Integer> idi = ids.iterator();
			Integer idi0 = idi.next(), idi1 = idi.next();
			// The previous centroid is the pivot for both rotation and scaling.
			float[] oldC = center(lastState.get(idi0), lastState.get(idi1));
			if (rotateable) {

				// 2-pointer angle
				float oldTheta = rotation(lastState.get(idi0), lastState.get(idi1));
				float newTheta = rotation(newState.get(idi0), newState.get(idi1));
				
				float[] matrixBackup = new float[9];
				matrix.getValues(matrixBackup);

				// rotate matrix about old centroid
				matrix.postRotate(oldTheta - newTheta, oldC[0], oldC[1]);

				// Check box doesn't hit the side of the screen and move back if it has
				matrix.mapRect(currentRect, boundRect);
				if (!RectF.intersects(viewRect, currentRect))
					matrix.setValues(matrixBackup);

				invalidate = true;
			}

			if (scaleable) {
				float oldD = distance(lastState.get(idi0), lastState.get(idi1));
				float newD = distance(newState.get(idi0), newState.get(idi1));
				float mScaleFactor = newD / oldD;

				//Stop getting too big or too small
				float oldDeltaScale = deltaScale;
				// A factor is vetoed only if it moves further past a limit. From 3.5, a factor of
				// 1.2 (giving 4.2) is rejected, but 0.9 is accepted. A vetoed step is dropped, not
				// clamped.
				if ((deltaScale * mScaleFactor > 4f && mScaleFactor > 1f) || (deltaScale * mScaleFactor < 0.5 && mScaleFactor < 1f)) {
					mScaleFactor = 1f;
				}
				deltaScale *= mScaleFactor;
			
				float[] matrixBackup = new float[9];
				matrix.getValues(matrixBackup);
				
				
				matrix.postScale(mScaleFactor, mScaleFactor, oldC[0], oldC[1]);
				// Check box doesn't hit the side of the screen and move back if it has
				matrix.mapRect(currentRect, boundRect);
				if (!RectF.intersects(viewRect, currentRect)) {
					matrix.setValues(matrixBackup);
					// deltaScale is rolled back together with the matrix so the two stay in step.
					deltaScale = oldDeltaScale;
				}
				invalidate = true;
			}
		}

		if (invalidate)
			invalidate();

		// keep the new state for the next event
		lastState = newState;

		// Always consumes the event so the rest of the gesture keeps arriving here.
		return true;
	}

	// Assorted geometry helpers
	private float[] center(Float[] pt0, Float[] pt1) {
		return new float[] { pt1[0] + 0.5f * (pt0[0] - pt1[0]), pt1[1] + 0.5f * (pt0[1] - pt1[1]) };
	}

	private float rotation(Float[] pt0, Float[] pt1) {
		// With the x difference as the first argument, the angle is in degrees measured from the
		// vertical axis.
		return (float) Math.toDegrees(Math.atan2(pt0[0] - pt1[0], pt0[1] - pt1[1]));
	}

	private float distance(Float[] pt0, Float[] pt1) {
		float x = pt0[0] - pt1[0];
		float y = pt0[1] - pt1[1];
		return (float) Math.sqrt(x * x + y * y);
	}

	/***
	 * Draw the image with the relevant matrix transformation matrix
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null) {
			// super.onDraw is not called, so ImageView's scale type has no effect and this matrix
			// is the only transform.
			canvas.drawBitmap(bitmap, matrix, paint);
		}
	}

	/***
	 * Override the default setImageBitmap method and recalculate reference
	 * points
	 * 
	 * @param bitmap
	 *            - `Bitmap` object to set
	 */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// The no-rotation case of the two-argument overload.
		setImageBitmap(bitmap, 0f);
	}

	/***
	 * Set the bitmap rotated by the given degrees and recalculate reference
	 * points
	 * 
	 * @param bitmap
	 *            - `Bitmap` object to set
	 */
	public void setImageBitmap(Bitmap bitmap, float degrees) {

		this.bitmap = bitmap;

		if (bitmap != null) {
			// set matrix to identity
			matrix = new Matrix();
			// save pic width
			picWidth = this.bitmap.getWidth();
			picHeight = this.bitmap.getHeight();
			this.boundRect = new RectF(0, 0, picWidth, picHeight);
			// work out initial scale
			float scale = screenWidth / picWidth;
			// set scale
			matrix.postScale(scale, scale);
			//rotate image
			RectF tempRect = new RectF();
			matrix.mapRect(tempRect, boundRect);
			// Rotates about the center of the scaled bitmap, so the bitmap turns in place.
			matrix.postRotate(degrees, tempRect.centerX(), tempRect.centerY());

			// Make rectangle for box to stay inside
			viewRect = new RectF(0, 0, Math.min(screenWidth, screenHeight), Math.min(screenWidth, screenHeight));
			viewRect.inset(screenWidth / 10, screenWidth / 10);

		}
		// A null bitmap leaves the matrix and viewRect as they were, while onDraw draws nothing.
		super.setImageBitmap(bitmap);
	}

}
