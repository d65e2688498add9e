/*
 * Draws a gray ring with the progress as a blue arc over it, and turns each touch into a new
 * progress value from the touch angle. Every change of progress, whether from a caller, from
 * setMaxProgress or from a touch, goes through setProgress, which keeps Hour and Min in step and
 * redraws. A touch also reports the new value to the listener, if one is set.
 */
package com.WelraTix.DDVolume;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A 12-hour dial: a ring with the progress drawn over it as an arc. A touch sets the progress from
 * its angle, clockwise from the top. Hour and Min hold the time the progress stands for.
 */
public class CircularSeekBar extends View {

	public interface OnSeekChangeListener {
		void onProgressChange(CircularSeekBar view, int newProgress);
	}

	private int maxProgress = 100;
	private int progress = 0;
	private float barWidth = 10;
	private OnSeekChangeListener mListener;
	private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF rect = new RectF();
	int Hour = 0, Min = 0;

	public CircularSeekBar(Context context) {
		super(context);
		ringPaint.setColor(Color.GRAY);
		ringPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setColor(Color.rgb(0x33, 0xb5, 0xe5));
		progressPaint.setStyle(Paint.Style.STROKE);
	}

	public void setMaxProgress(int max) {
		maxProgress = max;
		// Runs the progress through setProgress again so that Hour and Min are recomputed against
		// the new maximum.
		setProgress(progress);
	}

	public int getMaxProgress() {
		return maxProgress;
	}

	public void setProgress(int newProgress) {
		progress = newProgress;
		// Scales progress onto 720 minutes with integer division. With a max of 24 and progress 3
		// this gives 3*720/24 = 90, so Hour 1 and Min 30; progress equal to the max gives 720, so
		// Hour 12 and Min 0.
		int minutes = progress * 12 * 60 / maxProgress;
		Hour = minutes / 60;
		Min = minutes % 60;
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	public void setBarWidth(int width) {
		barWidth = width;
		invalidate();
	}

	public void setSeekBarChangeListener(OnSeekChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		ringPaint.setStrokeWidth(barWidth);
		progressPaint.setStrokeWidth(barWidth);
		float half = barWidth / 2;
		// Insets the bounds by half the stroke so the stroke, which is centred on the oval, stays
		// inside the view.
		rect.set(half, half, getWidth() - half, getHeight() - half);
		canvas.drawArc(rect, 0, 360, false, ringPaint);
		// Starts at -90 degrees, the top. The sweep is the progress share of a full turn, for
		// example 6 of 24 sweeps 90 degrees.
		canvas.drawArc(rect, -90, 360f * progress / maxProgress, false, progressPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Passing the x offset first and the upward y offset second gives the angle clockwise from
		// the top. On a 220 by 220 view a touch at (220, 110) gives atan2(110, 0) = 90 degrees,
		// and a touch at (0, 110) gives -90, which becomes 270.
		double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f,
				getHeight() / 2f - event.getY()));
		if (angle < 0) {
			angle += 360;
		}
		// Rounds to the nearest step: 90 degrees of a max of 24 gives 90*24/360 = 6.
		setProgress((int) Math.round(angle * maxProgress / 360));
		if (mListener != null) {
			mListener.onProgressChange(this, progress);
		}
		// Returning true claims the gesture, so the move events that follow also reach this
		// method.
		return true;
	}
}
