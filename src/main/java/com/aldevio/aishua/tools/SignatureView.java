/*
 * Captures a handwritten signature. Touches build a smoothed Path for each stroke, which onDraw
 * overlays live. On lift the stroke is painted into an offscreen bitmap that holds every committed
 * stroke, and saveSignature writes that bitmap as a PNG. setSize must run before any drawing or
 * touch because it creates the bitmap and canvas, and clear swaps in a blank bitmap of the same
 * size.
 */
package com.aldevio.aishua.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.aldevio.aishua.activity.function.SignatureActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 签名组件
 */
public class SignatureView extends View {

	// 已经画了多少笔
	public static int strokeCount = 0;
	/**
	 * Static, so all instances share it. The two-argument constructor replaces it with a new list
	 * each time.
	 */
	private static List strokeList = null;
	private Bitmap bitmap = null;
	private Canvas canvas = null;
	private Path currentPath = null;
	private Paint bitmapPaint = null;
	private Paint strokePaint = null;
	private float lastX;
	private float lastY = 0;
	private SignatureStroke currentStroke = null;
	private int bitmapWidth;
	private int bitmapHeight = 0;
	private Context context = null;
	private TextView hintView = null;

	/**
	 * Only the two-argument constructor, used for layout inflation, sets the context, paints and
	 * list.
	 */
	public SignatureView(Context context) {
		super(context);
	}

	public SignatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// 绘制位图用的画笔
		bitmapPaint = new Paint(Paint.DITHER_FLAG);
		// 签名笔迹画笔
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.SQUARE);
		strokePaint.setStrokeWidth(5);

		strokeList = new ArrayList();
	}

	/**
	 * 保存签名为png图片
	 * 
	 * @return 签名图片的绝对路径
	 */
	public final String saveSignature() {
		// Returns the absolute path of signature.png in the app's private files directory, or null
		// if writing fails.
		String path = null;
		FileOutputStream fos = null;
		try {
			fos = context.openFileOutput("signature.png", Context.MODE_PRIVATE);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			File dir = context.getFilesDir();
			File f = new File(dir, "signature.png");
			path = f.getAbsolutePath();
		} catch (FileNotFoundException fnfe) {
			Log.e("SignatureView", String.valueOf(fnfe.getMessage()));
		} catch (IOException ioe) {
			Log.e("SignatureView", String.valueOf(ioe.getMessage()));
		}

		return path;
	}

	/**
	 * 设置画布大小
	 */
	public final void setSize(int width, int height) {
		bitmapWidth = width;
		bitmapHeight = height;
		// The new bitmap starts transparent, and onDraw paints white beneath it.
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
	}

	/**
	 * 全部清除
	 */
	public final void clear() {
		bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		canvas.setBitmap(bitmap);
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Draws in layers: white background, committed strokes, then the stroke still being drawn.
		canvas.drawColor(0xFFFFFFFF);
		canvas.drawBitmap(bitmap, 0.0F, 0.0F, bitmapPaint);
		if (null != currentPath) {
			canvas.drawPath(currentPath, strokePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			currentPath = new Path();
			currentStroke = new SignatureStroke();
			currentStroke.path = currentPath;
			currentStroke.paint = strokePaint;
			// 去除签名前的提示
			SignatureActivity.signMsgView.setVisibility(View.GONE);
			strokeCount++;
			currentPath.moveTo(x, y);
			lastX = x;
			lastY = y;
			invalidate();
			break;

		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(x - lastX);
			float dy = Math.abs(lastY - y);
			// Moves under 4 pixels on both axes are skipped and lastX/lastY stay put, so small
			// jitter accumulates. Example: from (10,10) to (16,12), dx is 6, so a curve is added
			// with control (10,10) ending at the midpoint (13,11).
			if ((dx >= 4) || (dy >= 4)) {
				currentPath.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
				lastX = x;
				lastY = y;
			}
			invalidate();
			break;

		case MotionEvent.ACTION_UP:
			// Ends the path at the last recorded point, then paints it into the bitmap so it
			// persists. Clearing currentPath stops onDraw from overlaying it.
			currentPath.lineTo(lastX, lastY);
			canvas.drawPath(currentPath, strokePaint);
			strokeList.add(currentStroke);
			currentPath = null;
			invalidate();
			break;

		default:
			break;
		}
		return true;
	}

	private class SignatureStroke {
		Path path = null;
		Paint paint = null;
	}

}
