/*
 * Draws a slide turn as two bitmap slices that share one moving boundary, derived from offset and
 * touchDownX. startAnimation scrolls offset by exactly the distance that takes the boundary to an
 * edge, and drawAnimating turns the current offset back into slice widths on each frame.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * Slide turn: both pages move together as one strip, with no shadow.
 */
public class SlidePageAnimation extends PageAnimation {
    /**
     * Only left and right change per draw; top and bottom stay at 0 and pageHeight.
     */
    private final Rect src = new Rect(0, 0, pageWidth, pageHeight);
    private final Rect dest = new Rect(0, 0, pageWidth, pageHeight);

    public SlidePageAnimation(int viewWidth, int viewHeight, View view, PageTurnListener l) {
        super(viewWidth, viewHeight, view, l);
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        // dx moves the boundary to its end. With pageWidth 720, touchDownX 600 and offset 400, a
        // forward turn's boundary is at 520, so completing gives dx -520 and reversing gives dx
        // 200.
        int dx;
        if (direction == PageTurnDirection.NEXT) {
            if (isReversed) {
                int right = (int) Math.min(pageWidth, pageWidth - touchDownX + offset);
                dx = pageWidth - right;
            } else {
                dx = (int) -(offset + pageWidth - touchDownX);
            }
        } else {
            if (isReversed) {
                dx = (int) -Math.abs(offset - touchDownX);
            } else {
                dx = (int) (pageWidth - (offset - touchDownX));
            }
        }
        // The duration scales with distance: 360 px of 720 takes 200 ms, and the integer division
        // rounds down.
        scroller.startScroll((int) offset, 0, dx, 0, 400 * Math.abs(dx) / pageWidth);
    }

    @Override
    public void drawStatic(Canvas canvas) {
        drawSettledPage(canvas);
    }

    @Override
    public void drawAnimating(Canvas canvas) {
        if (direction == PageTurnDirection.NEXT) {
            int right = (int) Math.min(pageWidth, pageWidth - touchDownX + offset);
            right = Math.max(right, 0);
            // the current page's right part at 0..right, the next page's left part after it
            draw(canvas, currentBitmap, pageWidth - right, pageWidth, 0, right);
            draw(canvas, nextBitmap, 0, pageWidth - right, right, pageWidth);
        } else {
            float d = offset - touchDownX;
            if (d < 0) {
                d = 0;
                // Dragging back past the press point moves the press point, so later forward
                // movement is measured from here.
                touchDownX = offset;
            }
            int shift = (int) Math.min(d, pageWidth);
            // the previous page's right part at 0..shift, the current page after it
            draw(canvas, nextBitmap, pageWidth - shift, pageWidth, 0, shift);
            draw(canvas, currentBitmap, 0, pageWidth - shift, shift, pageWidth);
        }
    }

    private void draw(Canvas canvas, Bitmap bitmap, int srcLeft, int srcRight, int destLeft, int destRight) {
        src.left = srcLeft;
        src.right = srcRight;
        dest.left = destLeft;
        dest.right = destRight;
        canvas.drawBitmap(bitmap, src, dest, null);
    }
}
