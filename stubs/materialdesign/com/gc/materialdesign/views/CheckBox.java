package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the material-design library's CheckBox, which no registry serves here: only the
 * members the app calls. It draws a box, filled while checked; a tap toggles it and tells the
 * listener.
 */
public class CheckBox extends View {

	public interface OnCheckListener {
		void onCheck(boolean check);
	}

	private boolean check;
	private OnCheckListener onCheckListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public boolean isChecked() {
		return check;
	}

	public void setChecked(boolean check) {
		this.check = check;
		invalidate();
	}

	public void setOncheckListener(OnCheckListener onCheckListener) {
		this.onCheckListener = onCheckListener;
	}

	@Override
	public boolean performClick() {
		setChecked(!check);
		if (onCheckListener != null) {
			onCheckListener.onCheck(check);
		}
		return super.performClick();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = Math.max(2, getWidth() / 12f);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		canvas.drawRect(stroke, stroke, getWidth() - stroke, getHeight() - stroke, paint);
		if (check) {
			paint.setColor(Color.rgb(76, 175, 80));
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRect(stroke * 2, stroke * 2, getWidth() - stroke * 2,
					getHeight() - stroke * 2, paint);
		}
	}
}
