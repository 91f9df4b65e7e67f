// Stand-in for the Heyzap SDK's ProgressShape: a ring whose arc covers the progress ratio.
package com.heyzap.internal;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

public class ProgressShape extends Shape {
	private final int strokeWidth;
	public final float ratio;

	public ProgressShape(int strokeWidth, float ratio) {
		this.strokeWidth = strokeWidth;
		this.ratio = ratio;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		float inset = strokeWidth / 2f;
		canvas.drawArc(new RectF(inset, inset, getWidth() - inset, getHeight() - inset), -90, 360 * ratio, false, paint);
	}
}
