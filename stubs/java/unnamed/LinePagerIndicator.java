/*
 * Stand-in for MagicIndicator's line indicator (the library is not served here): a rounded line at
 * the bottom, centred under the selected title.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    /**
     * The mode is ignored, so the line always has lineWidth; the real indicator can also size it
     * from the title or the slot.
     */
    public void setMode(int mode) {
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator interpolator) {
    }

    public void setEndInterpolator(Interpolator interpolator) {
    }

    /**
     * Only the first colour is used; the real indicator blends between the given colours as pages
     * scroll.
     */
    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CommonNavigator navigator = (CommonNavigator) getParent();
        if (navigator.getTitleCount() == 0) {
            return;
        }
        float slot = getWidth() / (float) navigator.getTitleCount();
        float centre = slot * (navigator.getPosition() + 0.5f);
        canvas.drawRoundRect(new RectF(centre - lineWidth / 2, getHeight() - lineHeight, centre + lineWidth / 2, getHeight()),
                roundRadius, roundRadius, paint);
    }
}
