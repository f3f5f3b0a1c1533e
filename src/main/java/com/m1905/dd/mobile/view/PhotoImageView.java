package com.m1905.dd.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.util.Timer;

/**
 * An ImageView that shows its image fitted whole and centred, and lets ZoomTouchListener drag,
 * pinch and double-tap it between minScale and maxScale. Clicks and long clicks come through
 * ClickHandler, since the touch listener takes every event.
 */
public class PhotoImageView extends ImageView {

	/** 0 none, 1 drag, 2 pinch. */
	int touchMode;
	boolean touchEnded;
	final PointF downPoint = new PointF();
	final PointF lastPoint = new PointF();
	final PointF lastDelta = new PointF();
	final PointF scaleStartPoint = new PointF();
	float lastSpacing;
	/** Speed of the last drag step; after the finger lifts the image glides on by it. */
	float velocity;
	long lastMoveTime;
	long lastClickTime;
	long pressStartTime;
	Timer longPressTimer;
	Timer clickTimeoutTimer;
	/** None is made: ZoomTouchListener's own pinch scales the image. */
	ScaleGestureDetector scaleDetector;

	final ClickHandler clickHandler = new ClickHandler(this);
	OnClickListener clickListener;
	OnLongClickListener longClickListener;

	final Matrix matrix = new Matrix();
	final Matrix savedMatrix = new Matrix();
	/** Scale over the fitted image: minScale shows it whole. */
	float currentScale = 1;
	float minScale = 1;
	float maxScale = 3;
	float viewWidth;
	float viewHeight;
	/** Size of the fitted image, at currentScale 1. */
	float imageWidth;
	float imageHeight;
	/** Left and top edge of the image; the image overhangs the view by boundX and boundY. */
	float translateX;
	float translateY;
	float boundX;
	float boundY;
	/** The image shows its left or right edge, so the pager may page that way. */
	boolean canScrollLeft;
	boolean canScrollRight;

	public PhotoImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		setOnTouchListener(new ZoomTouchListener(this));
	}

	/** Kept for ClickHandler: the touch listener takes every event, so no click of the view fires. */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener listener) {
		longClickListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetZoom();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetZoom();
	}

	/** Fits the image whole in the view, centred, at minScale. */
	void resetZoom() {
		Drawable drawable = getDrawable();
		// ImageView's constructor may set a drawable before this class's fields exist.
		if (matrix == null || drawable == null || drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0 || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		viewWidth = getWidth();
		viewHeight = getHeight();
		float fit = Math.min(viewWidth / drawable.getIntrinsicWidth(), viewHeight / drawable.getIntrinsicHeight());
		imageWidth = drawable.getIntrinsicWidth() * fit;
		imageHeight = drawable.getIntrinsicHeight() * fit;
		currentScale = minScale;
		matrix.setScale(fit, fit);
		matrix.postTranslate((viewWidth - imageWidth) / 2, (viewHeight - imageHeight) / 2);
		setImageMatrix(matrix);
		updateBounds();
	}

	/** Reads the image's edges from the matrix and how far it overhangs the view. */
	void updateBounds() {
		float[] values = new float[9];
		matrix.getValues(values);
		translateX = values[Matrix.MTRANS_X];
		translateY = values[Matrix.MTRANS_Y];
		boundX = imageWidth * currentScale - viewWidth;
		boundY = imageHeight * currentScale - viewHeight;
		canScrollLeft = translateX >= -1;
		canScrollRight = translateX <= -boundX + 1;
	}

	/**
	 * True while the image rests at its fitted size, so the pager takes the swipe; zoomed in, the
	 * pager pages only from an edge of the image.
	 */
	boolean isZoomed() {
		return currentScale <= minScale;
	}

	void clampScale() {
		currentScale = Math.max(minScale, Math.min(maxScale, currentScale));
	}

	/** Keeps the edges and the pager's flags in step with a new scale. */
	void onScaleChanged() {
		updateBounds();
	}

	/** Moves the image, centred where it fits the view, its edges kept at the view's where it overhangs. */
	void translateBy(float dx, float dy) {
		updateBounds();
		matrix.postTranslate(clampShift(translateX, dx, boundX), clampShift(translateY, dy, boundY));
		updateBounds();
	}

	private static float clampShift(float translate, float shift, float bound) {
		if (bound <= 0) {
			return -bound / 2 - translate;
		}
		return Math.max(-bound, Math.min(0, translate + shift)) - translate;
	}

	void centerImage() {
		translateBy(0, 0);
	}

	/** A drag that leaves the tap area (10 px) ends the wait for a long press. */
	void moveFun(float dx, float dy) {
		if (Math.abs(lastPoint.x + dx - downPoint.x) >= 10 || Math.abs(lastPoint.y + dy - downPoint.y) >= 10) {
			pressStartTime = 0;
			if (longPressTimer != null) {
				longPressTimer.cancel();
			}
		}
	}

	float getSpacing(PointF a, PointF b) {
		return (float) Math.hypot(a.x - b.x, a.y - b.y);
	}

	/** Distance between the first two pointers. */
	float getSpacing(BaseMotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}

	PointF getMidPoint(BaseMotionEvent event) {
		PointF point = new PointF();
		setMidPoint(point, event);
		return point;
	}

	void setMidPoint(PointF point, BaseMotionEvent event) {
		point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// After the finger lifts, a drag glides on by its last step, a tenth slower each frame.
		if (touchEnded && touchMode == 0) {
			// A step timed within one millisecond has no finite speed: speed is capped at 2 px/ms.
			velocity = Math.min(velocity, 2);
			float dx = lastDelta.x * velocity;
			float dy = lastDelta.y * velocity;
			if (Math.abs(dx) >= 0.5f || Math.abs(dy) >= 0.5f) {
				velocity *= 0.9f;
				translateBy(dx, dy);
				setImageMatrix(matrix);
			}
		}
	}
}
