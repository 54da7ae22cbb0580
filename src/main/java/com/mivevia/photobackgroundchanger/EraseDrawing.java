package com.mivevia.photobackgroundchanger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows bitmap, an erasable copy of the picture, at the view's top left; a finger drag erases
 * (makes transparent) a stroke sWidth wide, offset px above the finger so the finger does not
 * hide it. Each stroke is kept with its paint so undo, redo and reset can redraw the rest.
 */
public class EraseDrawing extends View
{
	public Bitmap bitmap;
	/**
	 * Both in px. offset is subtracted from the touch y.
	 */
	public int sWidth, offset;

	Canvas bitmapCanvas;
	Path path;
	Paint paint;
	ArrayList<Path> paths = new ArrayList<Path>();
	ArrayList<Paint> paints = new ArrayList<Paint>();
	ArrayList<Path> undonePaths = new ArrayList<Path>();
	ArrayList<Paint> undonePaints = new ArrayList<Paint>();

	public EraseDrawing(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setBitmap(Bitmap original)
	{
		// A mutable copy, so erasing never touches original, which undo, redo and reset rebuild
		// from.
		bitmap = original.copy(Bitmap.Config.ARGB_8888, true);
		bitmapCanvas = new Canvas(bitmap);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawBitmap(bitmap, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		float x = event.getX();
		// The stroke runs offset px above the finger: with offset 32, a touch at y 150 erases
		// along y 118.
		float y = event.getY() - offset;
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// Each stroke keeps its own paint, so a later width change leaves the kept strokes as
			// they were drawn.
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeWidth(sWidth);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			path = new Path();
			path.moveTo(x, y);
			paths.add(path);
			paints.add(paint);
			// A new stroke ends redo: anything undone before it cannot come back.
			undonePaths.clear();
			undonePaints.clear();
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			path.lineTo(x, y);
			break;
		default:
			// Other actions, such as CANCEL, leave the stroke as drawn so far.
			return false;
		}
		// The whole path is drawn again on each event. CLEAR on pixels that are already cleared
		// changes nothing.
		bitmapCanvas.drawPath(path, paint);
		invalidate();
		return true;
	}

	/**
	 * original must be the picture the view was first set with, or the rebuild shows a different
	 * one.
	 */
	public void undoPath(Bitmap original)
	{
		if(!paths.isEmpty())
		{
			undonePaths.add(paths.remove(paths.size() - 1));
			undonePaints.add(paints.remove(paints.size() - 1));
		}
		// Rebuilds even with nothing to undo, giving original with the kept strokes.
		redraw(original);
	}

	public void redoPath(Bitmap original)
	{
		if(!undonePaths.isEmpty())
		{
			paths.add(undonePaths.remove(undonePaths.size() - 1));
			paints.add(undonePaints.remove(undonePaints.size() - 1));
		}
		redraw(original);
	}

	public void setClear(Bitmap original)
	{
		paths.clear();
		paints.clear();
		undonePaths.clear();
		undonePaints.clear();
		// With every list empty, the rebuild is a plain copy of original.
		redraw(original);
	}

	/** Rebuilds bitmap from original with the kept strokes erased. */
	private void redraw(Bitmap original)
	{
		// Strokes are replayed in drawn order. paths and paints stay index-aligned, since every
		// change adds or removes from both.
		setBitmap(original);
		for (int i = 0; i < paths.size(); i++)
		{
			bitmapCanvas.drawPath(paths.get(i), paints.get(i));
		}
	}
}
