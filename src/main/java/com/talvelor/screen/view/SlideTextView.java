/*
 * Draws the slide_to_unlock string with a highlight band that sweeps along it. The constructor
 * measures the text once, and that fixes the view's size. SlideAnimationThread advances animOffset
 * and posts to SlideTextHandler, which invalidates the view. onDraw turns animOffset modulo
 * frameCount into the band's position in a rotated linear gradient.
 */
package com.talvelor.screen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.talvelor.screen.R;

@SuppressLint("DrawAllocation")
public class SlideTextView extends View {
	private Paint paint;
	private String text;
	private int textWidth;
	private int textHeight;
	private int baseline;
	private int bottomGap;
	private int textSize;
	private int textColor;
	private String spacer;
	private int spacerWidth;
	private String fullText;
	private float shineStep;
	private float shineWidth;
	private Matrix matrix;
	private int highlightColor;
	/**
	 * This counter only ever grows; onDraw uses only its value modulo frameCount.
	 */
	int animOffset;
	/**
	 * The number of frames in one sweep, and the interval at which SlideAnimationThread pauses.
	 */
	int frameCount;
	Handler handler;
	private Thread animationThread;

	public SlideTextView(Context context) {
		this(context, null);
	}

	public SlideTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		text = getResources().getString(R.string.slide_to_unlock);
		baseline = 0;
		bottomGap = PixValue.dip.toPx(1.0F);
		textSize = PixValue.sp.toPx(20.0F);
		// -1 is the int value of opaque white, 0xFFFFFFFF.
		textColor = -1;
		animOffset = 0;
		frameCount = 30;
		handler = new SlideTextHandler(this);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.LEFT);
		Rect rect = new Rect();
		paint.getTextBounds("豆", 0, 1, rect);
		// rect.height() - rect.bottom equals -rect.top, the height from the glyph's top to its
		// baseline. bottomGap is added to that.
		baseline = (rect.height() - rect.bottom) + bottomGap;
		textWidth = (int) paint.measureText(text);
		textHeight = textSize;
		spacer = "            ";
		// The spacer pads the text on both sides, so the band can start and end off the text.
		spacerWidth = (int) paint.measureText(spacer);
		// A worked case: textWidth 200 and spacerWidth 100 give 200 / 400 / 3 ≈ 0.167, so
		// shineWidth is 2 × 0.167 + 1 ≈ 1.333.
		shineStep = (float) textWidth / (textWidth + spacerWidth * 2) / 3F;
		fullText = spacer + text + spacer;
		shineWidth = shineStep * 2.0F + 1.0F;
		highlightColor = Color.parseColor("#747474");
		matrix = new Matrix();
		// The gradient is built along the y axis, and rotating it by -90 degrees maps (0, t) to
		// (t, 0), so it runs horizontally.
		matrix.setRotate(-90F);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// m runs from 1 to frameCount, so f goes from shineWidth / frameCount − shineStep up to
		// shineStep + 1. With the values above and frameCount 30, that is about −0.122 up to
		// 1.167, which takes the white peak past both ends.
		int m = 1 + animOffset % frameCount;
		float f = m * shineWidth / frameCount - shineStep;
		// The text is grey at both ends and white at f, fading over shineStep on each side.
		Shader shader = new LinearGradient(0.0F, 0.0F, 0.0F, textWidth, new int[] {
				highlightColor, highlightColor, -1, highlightColor, highlightColor
		}, new float[] {
				-1F, f - shineStep, f, f + shineStep, 2.0F
		}, android.graphics.Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		// The text is drawn spacerWidth further left, so the leading spacer falls outside the view
		// and the text starts at the left padding.
		canvas.drawText(fullText, -spacerWidth + getPaddingLeft(), getPaddingTop() + baseline, paint);
	}

	@Override
	protected void onFinishInflate() {
		// Each inflation starts a new animation thread; it runs until the view leaves its window.
		animationThread = new SlideAnimationThread(this);
		animationThread.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		// A view built in code was never inflated and has no thread.
		if (animationThread != null) animationThread.interrupt();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The size comes only from the measured text and the padding, whatever the parent's
		// measure specs ask for.
		setMeasuredDimension(textWidth + getPaddingLeft() + getPaddingRight(), textHeight
				+ getPaddingTop() + getPaddingBottom());
	}
}
