/*
 * Draws its image as a circle: when the drawable is a bitmap, each draw scales it to the view's
 * size and paints it into a new transparent bitmap through a circular SRC_IN mask. The shared
 * paint picks up that transfer mode while masking and is reset before the result goes to the
 * view's canvas.
 */
package com.garravik.commonui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import com.garravik.core.util.DensityUtil;

public class CircleImageView extends ImageView {

	private Paint paint = new Paint();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private Bitmap toCircleBitmap(Bitmap bmp, int pixels) {
		int outWidth = getMeasuredWidth();
		int outHeight = getMeasuredHeight();
		// Before the first layout the measured size is zero, so a 52 dp square is used instead;
		// the image is stretched to the chosen size without keeping its aspect ratio.
		if (outHeight <= 0 || outWidth <= 0) {
			outWidth = outHeight = (int) DensityUtil.dpToPx(52.0F);
		}
		bmp = Bitmap.createScaledBitmap(bmp, outWidth, outHeight, true);
		Bitmap output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);

		// Center and radius come from the width alone: a 100 px wide bitmap gives a circle at (50,
		// 50) with radius 50.
		int diameter = bmp.getWidth();
		canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2, paint);
		// With SRC_IN the next draw keeps source pixels only where the circle left alpha, so the
		// corners stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(bmp, rect, rect, paint);
		return output;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable d = getDrawable();
		// Only BitmapDrawable images are masked to a circle; others are drawn as they are.
		if (d instanceof BitmapDrawable) {
			BitmapDrawable dd = (BitmapDrawable) d;
			Bitmap originalBmp = dd.getBitmap();
			Bitmap bmp = toCircleBitmap(originalBmp, 14);
			final Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
			paint.reset();
			canvas.drawBitmap(bmp, rect, rect, paint);
		} else {
			super.onDraw(canvas);
		}
	}
}
