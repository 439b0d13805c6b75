/*
 * Static helpers for converting units, reading resource colors, getting the screen size and
 * drawing text. They all reach the platform through GameState.mainActivity, which must already be
 * set.
 */
package com.mitetia.mobilegamepad.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.mitetia.mobilegamepad.GameState;

public class ViewUtils {

    public static int dpToPx(float dp) {
        // The float result is cast to int, so it truncates: 10 dp at density 1.5 gives 15, and 11
        // dp gives 16.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, GameState.mainActivity.getResources().getDisplayMetrics());
    }

    public static int getColorRes(int resId) {
        return GameState.mainActivity.getResources().getColor(resId);
    }

    public static Point getScreenSize() {
        final Context context = GameState.mainActivity;
        Point p = new Point();
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // Display.getSize exists from API 13; older systems use the width and height getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(p);
        } else {
            p.x = display.getWidth();
            p.y = display.getHeight();
        }

        return p;
    }

    public static void drawMultilineText(Canvas canvas, String text, float x,
                                         float y, Paint paint) {
        // Support multiline strings.
        String lines[] = text.split("\n");
        for (String line : lines) {
            canvas.drawText(line, x, y, paint);
            // ascent is negative, so each line moves down by the font's full ascent plus descent.
            // y is the baseline of the first line.
            y += -paint.ascent() + paint.descent();
        }

    }
}
