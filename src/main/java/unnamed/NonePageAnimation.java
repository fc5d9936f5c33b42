/*
 * Turns a page with no motion: startAnimation clears the animating flag at once, and both draw
 * paths show one whole bitmap.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

/**
 * No animation: the page changes at once.
 */
public class NonePageAnimation extends PageAnimation {

    public NonePageAnimation(int viewWidth, int viewHeight, View view, PageTurnListener l) {
        super(viewWidth, viewHeight, view, l);
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        isAnimating = false;
    }

    @Override
    public void drawStatic(Canvas canvas) {
        // With isReversed set the current bitmap stays on screen; otherwise the next one is drawn
        // at the view's origin.
        canvas.drawBitmap(isReversed ? currentBitmap : nextBitmap, 0, 0, null);
    }

    @Override
    public void drawAnimating(Canvas canvas) {
        drawStatic(canvas);
    }
}
