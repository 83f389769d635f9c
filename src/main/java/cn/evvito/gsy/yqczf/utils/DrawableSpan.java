/*
 * Draws an image span's drawable so that its middle lines up with the middle of the text instead
 * of sitting on the baseline. Only drawing changes; ImageSpan still sets the width the span takes
 * up.
 */
package cn.evvito.gsy.yqczf.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image span whose drawable (with its bounds already set) is drawn centred on the text line.
 */
public class DrawableSpan extends ImageSpan {

    public DrawableSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The middle of the text sits half way between ascent and descent below the baseline y.
        int transY = y + (fm.ascent + fm.descent) / 2 - drawable.getBounds().height() / 2;
        // Example: baseline y 100, ascent -30, descent 8 and bounds height 20 give transY = 100 -
        // 11 - 10 = 79, so the drawable covers 79 to 99 around the text middle at 89. The save and
        // restore keep this shift from reaching later drawing.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
