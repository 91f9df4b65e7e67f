// Stand-in for the Heyzap SDK's RoundedShapeDrawable: a shape drawn as an outline of the given width.
package com.heyzap.internal;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

public class RoundedShapeDrawable extends ShapeDrawable {
	public RoundedShapeDrawable(Shape shape, int strokeWidth) {
		super(shape);
		getPaint().setStyle(Paint.Style.STROKE);
		getPaint().setStrokeWidth(strokeWidth);
	}
}
