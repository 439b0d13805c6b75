/*
 * Runs the drawing loop for the touch gamepad surface and owns the list of controls it draws. When
 * the surface first reports its size, the controls are laid out once from screen-relative sizes.
 * Each pass of the loop locks the holder's canvas, paints the theme background and each visible
 * control, then posts the canvas. setRunning starts and stops the loop, and updateControl,
 * setDpadEnabled and drawControls pick controls by list index, not by id.
 */
package com.mitetia.mobilegamepad.controls;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.Log;
import android.view.SurfaceHolder;

import com.Emulator_Pro_For_PS2.emulator.R;
import com.mitetia.mobilegamepad.GameState;

import java.util.ArrayList;

public class RenderThread extends Thread 
{
	private SurfaceHolder holder;
	private TouchPadView view;
	/**
	 * volatile so a setRunning call from another thread stops the loop in run at its next check.
	 */
	private volatile boolean running = false;
	/**
	 * List position is not the control id for indices 1 to 10, so adding or reordering controls
	 * shifts every index-based rule below.
	 */
	public ArrayList<Control> controls;
	private boolean initialized;
	private int backgroundColor;
	private int controlColor;
	private RectF joypadBounds;
	private RectF mouseBounds;
	private int screenHeight;
	private int screenWidth;
	/**
	 * True for widths under 700 pixels; the seven extra controls with ids 11 to 17 are then left
	 * out.
	 */
	boolean smallScreen;
	float buttonSize;
	float halfSize;
	private float marginLeft;
	private float marginBottom;
	private int unit;
	

    public RenderThread(SurfaceHolder holder, TouchPadView view) 
    {
        this.holder = holder;
        this.view = view; 
        controls = new ArrayList();
        computeSizes();
    }
    
    private void computeSizes()
    {
    	Point screen = ViewUtils.getScreenSize();
    	// Up to 800 pixels wide the button is 50 dp, wider screens get 62 dp; unit is a
    	// forty-fifth of the width, so 720 pixels gives unit 16 with smallScreen false, and 1080
    	// pixels gives unit 24.
    	if (screen.x <= 800)
		{
			buttonSize = ViewUtils.dpToPx(50);
			
			if (screen.x < 700) smallScreen = true;
		}
		else
		{
			buttonSize = ViewUtils.dpToPx(62);
		}
    	unit = screen.x / 45;
    	halfSize = buttonSize / 2;
    	joypadBounds = new RectF();
    	mouseBounds = new RectF();
    }
    private void drawControls(Canvas canvas)
    {
    	try
    	{
    		if (!running || canvas == null) return;
        	
    	    // Colours are read on every frame, so a theme change shows on the next pass without
    	    // rebuilding controls.
    	    backgroundColor = GameState.settings.themeColor();
    		controlColor = Color.WHITE;
        
    	    canvas.drawColor(backgroundColor);
        
    	    // While the game runs, indices 1 and 3 to 6 (the joystick and the four arrows) are
    	    // skipped; disabled controls are skipped at any time.
    	    for (int i = 0; i < controls.size(); i++)
    	    {
    	    	Control ctrl = controls.get(i);
            
    	    	//if game is running don't draw the motion controls
    	    	if (GameState.running && ((i > 2 && i < 7) || i == 1))
    	    	{
    	    		continue;
    	    	}
            
    	    	//draw only if the control is enabled
    	    	if (!ctrl.enabled)
    	    	{
    	    		continue;
    	    	}
            
    	    	// Each drawn control gets white outlines and a fill matching the background,
    	    	// overwriting colours set elsewhere.
    	    	ctrl.color = controlColor;
    	    	ctrl.fillColor = backgroundColor;
    	    	ctrl.draw(canvas);
    	    }
        
    	    // The joypad background image shows only while a game runs, the reverse of the
    	    // joystick and arrows above.
    	    if(GameState.running) controls.get(0).showIcon = true; else controls.get(0).showIcon = false;
    	}
    	catch (Exception ex)
    	{
    		Log.i("RENDER", ex.getMessage());
    	}
    }
    
    private void loadControls()
    {
    	marginLeft = marginBottom = ViewUtils.dpToPx(30); //pixels between control and screen edge
    	
    	Bitmap motionBg = BitmapFactory.decodeResource(view.getResources(), R.drawable.img_controls_motion);
    	Bitmap arrowLeft = BitmapFactory.decodeResource(view.getResources(), R.drawable.img_arrow_left);
    	Bitmap arrowRight = BitmapFactory.decodeResource(view.getResources(), R.drawable.img_arrow_right);
    	Bitmap arrowUp = BitmapFactory.decodeResource(view.getResources(), R.drawable.img_arrow_up);
    	Bitmap arrowDown = BitmapFactory.decodeResource(view.getResources(), R.drawable.img_arrow_down);
    	Bitmap btnTriangle = BitmapFactory.decodeResource(view.getResources(), R.drawable.img_controls_triangle);
    	Bitmap btnSquare = BitmapFactory.decodeResource(view.getResources(), R.drawable.img_controls_square);
    	Bitmap btnCircle = BitmapFactory.decodeResource(view.getResources(), R.drawable.img_controls_circle);
    	Bitmap btnClose = BitmapFactory.decodeResource(view.getResources(), R.drawable.img_controls_close);
    	Bitmap btnL1 = BitmapFactory.decodeResource(view.getResources(), R.drawable.img_controls_l1);
    	Bitmap btnL2 = BitmapFactory.decodeResource(view.getResources(), R.drawable.img_controls_l2);
    	Bitmap btnR1 = BitmapFactory.decodeResource(view.getResources(), R.drawable.img_controls_r1);
    	Bitmap btnR2 = BitmapFactory.decodeResource(view.getResources(), R.drawable.img_controls_r2);
    	Bitmap mouseControl = BitmapFactory.decodeResource(view.getResources(), R.drawable.img_controls_mouse);
    	Bitmap controlAnalog = BitmapFactory.decodeResource(view.getResources(), R.drawable.img_controls_analog_stick);
    	
    	// With buttonSize b and margin m the joypad centre sits m + b/4 + b from the left and
    	// bottom edges and each arrow sits b from it; b = 100 and m = 60 put the centre 185 from
    	// both edges and the left arrow at x = 85.
    	float baseX = marginLeft + (halfSize / 2) + buttonSize;
    	float baseY = screenHeight - (marginBottom + (halfSize / 2) + buttonSize);
    	float lbBaseX = baseX - buttonSize;
    	float lbBaseY = baseY - buttonSize;
    	// The right cluster mirrors the left one, measured from screenWidth.
    	float rbBaseX = screenWidth - (marginLeft + (halfSize / 2) + buttonSize);
    	float rbBaseY = screenHeight - (marginBottom + (halfSize / 2) + buttonSize);
    	float rb2BaseX = rbBaseX - buttonSize;
    	float rb2BaseY = rbBaseY - buttonSize;
    	
    	//joypad
    	controls.add(new Control(0, baseX, baseY, buttonSize, controlColor, motionBg)); //Joypad motion controls
    	controls.add(new Control(10, baseX, baseY, buttonSize * 0.45f, controlColor, controlAnalog)); //Joystick
    	controls.add(new Control(1, rbBaseX, rbBaseY, buttonSize, controlColor)); //Mouse control
    	
    	//lb buttons
    	controls.add(new Control(2, lbBaseX, lbBaseY + buttonSize, halfSize, controlColor, arrowLeft)); //left
    	controls.add(new Control(3, lbBaseX + (buttonSize * 2), lbBaseY + buttonSize, halfSize, controlColor, arrowRight)); //right
    	controls.add(new Control(4, lbBaseX + buttonSize, lbBaseY, halfSize, controlColor, arrowUp)); //up
    	controls.add(new Control(5, lbBaseX + buttonSize, lbBaseY + (buttonSize * 2), halfSize, controlColor, arrowDown)); //down
    	
    	//rb buttons
    	controls.add(new Control(6, rb2BaseX, rb2BaseY + buttonSize, halfSize, controlColor, btnSquare)); //square
    	controls.add(new Control(7, rb2BaseX + (buttonSize * 2), rb2BaseY + buttonSize, halfSize, controlColor, btnCircle)); //circle
    	controls.add(new Control(8, rb2BaseX + buttonSize, rb2BaseY, halfSize, controlColor, btnTriangle)); //triangle
    	controls.add(new Control(9, rb2BaseX + buttonSize, rb2BaseY + (buttonSize * 2), halfSize, controlColor, btnClose)); //cross/x
    	
    	// These are the controls' own RectF objects, so inset grows the bounds of controls 0 and 2
    	// by halfSize until updateBounds replaces them. joypadBounds wraps the joypad on the left
    	// side, and mouseBounds the mouse control on the right.
    	joypadBounds = controls.get(0).bounds;
    	joypadBounds.inset(-halfSize, -halfSize);
    	mouseBounds = controls.get(2).bounds;
    	mouseBounds.inset(-halfSize, -halfSize);
    	
    	if (!smallScreen)
    	{
	    	controls.add(new Control(11, joypadBounds.right + halfSize, joypadBounds.top + halfSize, halfSize, controlColor, btnL1)); //leftbumper
	    	controls.add(new Control(12, joypadBounds.right + halfSize, joypadBounds.bottom - halfSize, halfSize, controlColor, btnL2)); //lefttrigger
	    	controls.add(new Control(13, mouseBounds.left - halfSize, joypadBounds.top + halfSize, halfSize, controlColor, btnR1)); //rightbumper
	    	controls.add(new Control(14, mouseBounds.left - halfSize, joypadBounds.bottom - halfSize, halfSize, controlColor, btnR2)); //righttrigger
	    	// Controls 15 and 16 share one centre; 16 is added later, so it is drawn smaller on
	    	// top of 15.
	    	controls.add(new Control(15, mouseBounds.left + halfSize, mouseBounds.top - (halfSize * 1.4f), halfSize, controlColor)); //q-button
	    	controls.add(new Control(16, mouseBounds.left + halfSize, mouseBounds.top - (halfSize * 1.4f), halfSize * 0.65f, controlColor, controlAnalog)); //q-button
	    	controls.add(new Control(17, joypadBounds.right - halfSize, joypadBounds.top - (halfSize * 1.4f), halfSize * 1.0f, controlColor, mouseControl)); //Mouse mode
    	}
    	
    	controls.get(0).showIcon = false; //Hide motion controls on first run
    	
    	// Labels are sized by unit, so they scale with screen width.
    	for (int i = 0; i < controls.size(); i++)
    	{
    		controls.get(i).filled = true;
    		controls.get(i).textSize = unit;
    	}
    	
    	// Set last so later size changes only record width and height and never rebuild or move
    	// controls.
    	initialized = true;
    }
    
    public void updateControl(int index, float x, float y, boolean customPosition)
    {
    	// Without a custom position the control snaps to the centre of the one before it in the
    	// list, as the joystick at index 1 returns to the joypad at index 0; index must then be at
    	// least 1, and only the centre changes.
    	int previous = index - 1;
    	Control ctrl = controls.get(index);
    	
    	if (customPosition)
    	{
	    	ctrl.centerX = x;
	    	ctrl.centerY = y;
    	}
    	else
    	{
    		ctrl.centerX = controls.get(previous).centerX;
    		ctrl.centerY = controls.get(previous).centerY;
    	}
    }
    
    public void onSizeChanged(int width, int height)
    {
    	screenWidth = width;
    	screenHeight = height;
    	
    	// Controls are built on the first size report only, because loadControls needs screenWidth
    	// and screenHeight.
    	if (!initialized)
    	{
    		controls.clear();
    		loadControls();
    	}
    }
    
    public void setRunning(boolean run) 
    {
        running = run;
    }
    
    public void setDpadEnabled(boolean enabled)
    {
    	// Indices 3 to 6 are the four arrow controls.
    	for (int i = 3; i <= 6; i++)
    	{
    		controls.get(i).enabled = enabled;
    	}
    }
    
    @Override
    public void run() 
    {
        Canvas c;
        
        while (running) 
        {
            c = null;
            
            try 
            {
                // lockCanvas can return null while the surface is not ready; drawControls then
                // returns at once and nothing is posted.
                c = holder.lockCanvas(null);
                
                // Drawing under the holder's lock keeps other code that synchronizes on the holder
                // out of a half-drawn frame.
                synchronized (holder) 
                {
                	drawControls(c);
                	view.postInvalidate();
                }
            } 
            finally 
            {
            	if (c != null) 
                {
                	holder.unlockCanvasAndPost(c);
                }
            }
        }
    }
}
