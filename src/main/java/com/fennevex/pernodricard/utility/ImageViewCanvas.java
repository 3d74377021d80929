package com.fennevex.pernodricard.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view that the user draws on with a finger, over the photo set as its background, to mark
 * things on it. The strokes stay until clearCanvas is called; the drawing cache of the view then
 * holds the photo with the strokes.
 */
public class ImageViewCanvas extends View {

	private static final float STROKE_WIDTH = 6f;

	private final Paint paint = new Paint();
	private final Path path = new Path();

	public ImageViewCanvas(Context context) {
		this(context, null);
	}

	public ImageViewCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(STROKE_WIDTH);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			path.moveTo(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < event.getHistorySize(); i++) {
				path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			path.lineTo(x, y);
			break;
		case MotionEvent.ACTION_UP:
			path.lineTo(x, y);
			break;
		default:
			return false;
		}
		invalidate();
		return true;
	}

	/**
	 * Removes every stroke, leaving the photo alone.
	 */
	public void clearCanvas() {
		path.reset();
		invalidate();
	}
}
