/*
 * Finger-drawn signature pad. Touch events build a smoothed Path, and on lift the finished stroke
 * is drawn into an off-screen bitmap and recorded in a static list. onDraw paints white, then the
 * bitmap, then any stroke still in progress. setSize must run before the first lift or draw,
 * because it creates the bitmap and canvas, and saveToFile writes that bitmap as a PNG.
 */
package com.aldevio.aishua.sinature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.aldevio.aishua.activity.SignatureActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 签名界面视图
 * 
 */
public class SignatureView extends View {

	/**
	 * Static, so it is shared by all instances and replaced with an empty list by each
	 * two-argument constructor.
	 */
	private static List strokes;
	/**
	 * Counts touch-downs across all instances; clearSignature does not reset it.
	 */
	public static int strokeCount = 0;
	private Bitmap bitmap;
	private Paint bitmapPaint, strokePaint;
	private Canvas canvas;
	private Path currentPath;
	private StrokeRecord currentStroke;
	private float lastX, lastY;
	private int viewWidth, viewHeight;
	private Context context;

	/**
	 * Leaves the paints, context and stroke list unset, so only the two-argument constructor
	 * yields a usable view.
	 */
	public SignatureView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			currentPath = new Path();
			currentStroke = new StrokeRecord();
			currentStroke.path = currentPath;
			currentStroke.paint = strokePaint;
			// 删除提示标语
			SignatureActivity.signMsgView.setVisibility(View.GONE);
			SignatureView.strokeCount += 1;

			currentPath.moveTo(x, y);
			lastX = x;
			lastY = y;
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(x - lastX);
			float dy = Math.abs(lastY - y);
			// Moves under 4 pixels on both axes are skipped without updating lastX and lastY, so
			// small moves add up. Starting from (10,10), a move to (12,13) is ignored, but a later
			// move to (15,12) adds a segment.
			if (dx >= 4 || dy >= 4) {
				// Curves to the midpoint with the previous point as the control point, which
				// rounds corners: from (10,10) to (20,10) the segment ends at (15,10).
				currentPath.quadTo(lastX, lastY, (lastX + x) / 2,
						(lastY + y) / 2);
				lastX = x;
				lastY = y;

			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// Ends the path at the last accepted point, which may lag behind where the finger
			// lifted.
			currentPath.lineTo(lastX, lastY);
			// Committing the stroke to the bitmap lets onDraw stop drawing the live path once
			// currentPath is null.
			canvas.drawPath(currentPath, strokePaint);
			strokes.add(currentStroke);
			currentPath = null;
			invalidate();
			break;
		}
		return true;
	}

	public SignatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		bitmapPaint = new Paint(Paint.DITHER_FLAG);

		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.SQUARE);
		strokePaint.setStrokeWidth(5);
		strokes = new ArrayList();
	}

	/**
	 * 保存签名到文件
	 * 
	 * @return 签名图片的存放路径
	 */
	public final String saveToFile() {
		try {
			// Always writes the same file in the app's private files directory, so each save
			// replaces the previous signature; it returns null after logging an I/O failure.
			FileOutputStream fos = context.openFileOutput("signature.png",
					Context.MODE_PRIVATE);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			File path = context.getFilesDir();
			return new File(path, "signature.png").getAbsolutePath();
		} catch (FileNotFoundException e) {
			Log.e("SignatureView", e.getMessage());
			return null;
		} catch (IOException e) {
			Log.e("SignatureView", e.getMessage());
			return null;
		}
	}

	public final void setSize(int w, int h) {
		viewWidth = w;
		viewHeight = h;
		// Replaces any earlier bitmap and discards strokes drawn on it; w and h must be positive
		// for createBitmap.
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
	}

	/**
	 * 清空签名。
	 */
	public final void clearSignature() {
		// Swaps in a fresh blank bitmap of the size from setSize; the strokes list is left as it
		// is.
		bitmap = Bitmap.createBitmap(viewWidth, viewHeight,
				Bitmap.Config.ARGB_8888);
		canvas.setBitmap(bitmap);
		this.invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The bitmap is transparent where nothing was drawn, so white is painted first to show a
		// white pad.
		canvas.drawColor(0xFFFFFFFF);
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		if (currentPath != null)
			canvas.drawPath(currentPath, strokePaint);
	}
}
