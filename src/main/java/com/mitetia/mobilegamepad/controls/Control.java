/*
 * Draws one round on-screen gamepad control and tests touches against it. The constructor fixes
 * the centre and radius and derives the square around them. draw paints, in order, an optional
 * fill disc, the icon scaled into that square, a centred label and the outline, whose colour and
 * glow change while pressed is true.
 */
package com.mitetia.mobilegamepad.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.Emulator_Pro_For_PS2.emulator.R;

public class Control 
{
	public float centerX, centerY;
	public float radius;
	public float width, height;
	public float baseRadius;
	public float left, top;
	public int id;
	public int color;
	public int fillColor;
	public boolean filled;
	public boolean outlined;
	public boolean enabled;
	public RectF bounds;
	public String label;
	public int textSize = 24;
	public int pointerId = -1;
	public boolean showIcon;
	public boolean pressed = false;
	Paint textPaint = new Paint();
	public Paint strokePaint = new Paint();
	public Bitmap icon;
	
	public Control(int id, float x, float y, float radius, int color)
	{
		this.id = id;
		centerX = x;
		centerY = y;
		this.radius = radius;
		baseRadius = radius;
		this.color = color;
		// left and top are the top-left corner of the square enclosing the circle; centre (100,
		// 100) and radius 40 give 60, 60, with width and height 80.
		left = centerX - radius;
		top = centerY - radius;
		height = width = radius * 2;
		enabled = true;
		outlined = true;
		showIcon = true;
		initPaints();
	}
	
	public Control(int id, float x, float y, float radius, int color, Bitmap icon)
	{
		this(id, x, y, radius, color);
		this.icon = icon;
	}
	
	private void initPaints()
	{
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(color);
		strokePaint.setStrokeWidth(2.5f);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setShadowLayer(5.5f, 0, 0, 0x80000000);
		
		updateBounds();
		
		textPaint.setColor(Color.GRAY);
		textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		textPaint.setTextAlign(Paint.Align.CENTER);
	
	}
	
	private void updateBounds()
	{
		bounds = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
	}
	
	public void draw(Canvas canvas)
	{
		if (filled)
		{
			Paint fillPaint = new Paint();
			fillPaint.setColor(fillColor);
			canvas.drawCircle(centerX, centerY, radius, fillPaint);
		}
		
		if (icon != null)
		{
			if(showIcon)
			{
				// Bounds are rebuilt from the current centre and radius on each draw, so a moved
				// centre shows on the next frame.
				updateBounds();
				canvas.drawBitmap(icon, null, bounds, strokePaint);
			} 
		}
		
		if (outlined) 
		{
			if (pressed)
			{
				strokePaint.setColor(ViewUtils.getColorRes(R.color.blue));
				strokePaint.setShadowLayer(6.5f, 0, 0, ViewUtils.getColorRes(R.color.darkblue));
			}
			else
			{
				strokePaint.setColor(color);
				strokePaint.setShadowLayer(5.5f, 0, 0, 0x80000000);
			}
		}
		
		if (label != null)
		{
			// Shifts the baseline so the ascent-to-descent span is centred on centerY: ascent -20
			// and descent 5 give 12.5 - 5 = 7.5.
			float textOffsetY = (textPaint.descent() - textPaint.ascent()) / 2 - textPaint.descent();
			new RectF(left, top, left + width, top + height);
			textPaint.setTextSize(textSize);
			ViewUtils.drawMultilineText(canvas, label, centerX, centerY + textOffsetY, textPaint);
		}
		
		if (outlined) 
		{
			canvas.drawCircle(centerX, centerY, radius, strokePaint);
		}
	}
	
	public boolean hitTest (Point touch)
	{
		boolean contains = false;
		
		if (touch != null)
		{
			// Compares squared distance with squared radius, so edge points count as outside:
			// centre (100, 100), radius 50 and touch (130, 140) give 2500, which is not below
			// 2500.
			if ((Math.pow(touch.x - centerX, 2.0) + Math.pow(touch.y - centerY, 2.0)) < Math.pow(radius, 2.0))
			{
				
				contains = true;
			}
		}
		
		return contains;
	}	
}
