/*
 * EditText that draws ruled notebook lines under its text, then a vertically tiled background
 * bitmap, before the text itself. Lines are spaced one text line height apart, so each row of text
 * sits on a rule.
 */
package com.torvazo.note;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.EditText;

public class NoteText extends EditText {
    public NoteText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int dpToPx(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 2 dp at density 1.5 gives 3.0 + 0.5 = 3.5, which truncates
        // to 3.
        return (int) (dp * scale + 0.5f);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFD8CF70);
        int lineHeight = getLineHeight();
        // Takes the larger of the text's line count and the number of lines that fit the view,
        // plus one, so the rules cover the whole box even when it holds little text. For example,
        // a height of 600 and a line height of 50 give 13 lines for 3 lines of text.
        int lineCount = Math.max(getLineCount(), getHeight() / lineHeight) + 1;
        for (int i = 0; i < lineCount; ++i) {
            int baseline = lineHeight * i + dpToPx(2);
            canvas.drawLine(0, baseline, getWidth(), baseline, paint);
        }

        // Draw the ruled lines and the tiled background before the text itself.
        BitmapDrawable lineBg = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.line_bg));
        lineBg.setTileModeY(Shader.TileMode.REPEAT);
        lineBg.setBounds(0, 0, getWidth(), getHeight());
        lineBg.draw(canvas);

        // super draws the characters, so anything drawn after this call would cover the text.
        super.onDraw(canvas);
    }
}
