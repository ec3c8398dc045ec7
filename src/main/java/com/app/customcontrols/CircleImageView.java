/*
 * Draws the view's drawable cropped to a circle, with an optional ring around it. The
 * three-argument constructor reads the border from attributes, and the setters change it later and
 * call invalidate so onDraw runs again with the new values. Each onDraw builds a BitmapShader from
 * the drawable and fits it with a matrix. The shader uses the drawable's own bitmap, or one
 * rendered at view size. It then fills a circle with that shader and strokes the ring with the
 * second paint.
 */
package com.app.customcontrols;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.app.marenhoos.R;

/**
 * An ImageView that draws its image cropped to a circle, inside a border whose width and colour
 * come from the border_width and border_color attributes or their setters.
 */
public class CircleImageView extends ImageView {
	/**
	 * Border thickness in pixels. With 0, no ring is stroked and the image circle keeps the full
	 * radius.
	 */
	private int mBorderWidth;
	private int mBorderColor = Color.BLACK;
	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		// Passes defStyle 0 so attributes are read in one constructor only.
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CircleImageView, defStyle, 0);
		mBorderWidth = a.getDimensionPixelSize(
				R.styleable.CircleImageView_border_width, 0);
		mBorderColor = a.getColor(R.styleable.CircleImageView_border_color,
				Color.BLACK);
		// Returns the TypedArray to the system; it must not be read after this call.
		a.recycle();
	}

	public void setBorderWidth(int borderWidth) {
		mBorderWidth = borderWidth;
		invalidate();
	}

	public void setBorderColor(int borderColor) {
		mBorderColor = borderColor;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth(), height = getHeight();
		// Before layout gives the view a size, or with no image set, there is nothing to draw.
		if (drawable == null || width == 0 || height == 0) {
			return;
		}
		Bitmap bitmap;
		if (drawable instanceof BitmapDrawable
				&& ((BitmapDrawable) drawable).getBitmap() != null) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			// Any other drawable is rendered into a bitmap exactly the size of the view, so the
			// scale below comes out as 1.
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas bitmapCanvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, width, height);
			drawable.draw(bitmapCanvas);
		}
		// Scale the image to cover the view, centred, as centerCrop does.
		float scale = Math.max((float) width / bitmap.getWidth(),
				(float) height / bitmap.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		// For a 200x100 bitmap in a 100x100 view, scale is max(0.5, 1) = 1 and x is shifted by
		// (100 - 200) / 2 = -50, so the middle 100 columns show.
		matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f,
				(height - bitmap.getHeight() * scale) / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		mBitmapPaint.setShader(shader);

		float cx = width / 2f, cy = height / 2f, radius = Math.min(cx, cy);
		// The image circle is shrunk by the whole border width. The stroke below is centred half a
		// width in, so it covers the band from radius - width to radius. For example, in a 100x100
		// view with border 4, the image radius is 46 and the stroke spans 46 to 50.
		canvas.drawCircle(cx, cy, radius - mBorderWidth, mBitmapPaint);
		if (mBorderWidth > 0) {
			mBorderPaint.setStyle(Paint.Style.STROKE);
			mBorderPaint.setColor(mBorderColor);
			mBorderPaint.setStrokeWidth(mBorderWidth);
			canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
		}
	}
}
