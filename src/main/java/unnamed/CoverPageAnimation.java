/*
 * Draws a cover-style page turn. One page bitmap slides over or off the other, which stays still,
 * and a narrow gradient shadow follows the moving edge. startAnimation turns the current offset
 * into a scroller run that finishes the turn, drawAnimating paints each frame from the offset, and
 * drawStatic paints the settled page.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class CoverPageAnimation extends PageAnimation {

    /**
     * Field initializers run after the superclass constructor, so pageWidth and pageHeight are
     * already set here. Later code only changes currentRect.left and targetRect.right.
     */
    private Rect currentRect = new Rect(0, 0, pageWidth, pageHeight);
    private Rect targetRect = new Rect(0, 0, pageWidth, pageHeight);

    private GradientDrawable shadowDrawable = new GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            new int[] {0x66000000, 0});

    public CoverPageAnimation(int viewWidth, int viewHeight, View view, PageTurnListener l) {
        super(viewWidth, viewHeight, view, l);
        shadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    @Override
    public void startAnimation() {
        super.startAnimation();

        int dx, dy;
        switch (direction) {
            case NEXT:
                // When reversed, the scroll grows the visible part back to the full width, so the
                // current page returns to covering the view.
                if (isReversed) {
                    dx = (int) (pageWidth - touchDownX + offset);
                    if (dx > pageWidth) {
                        dx = pageWidth;
                    }
                    dx = pageWidth - dx;
                } else {
                    dx = (int) -(offset + (pageWidth - touchDownX));
                }
                break;
            default:
                if (isReversed) {
                    dx = (int) -offset;
                } else {
                    dx = (int) (pageWidth - offset);
                }
                break;
        }
        dy = 0;
        // Duration scales with distance, and a full page width takes 400 ms. Example: pageWidth
        // 1000, touchDownX 800, offset 300 and NEXT not reversed give dx = -(300 + 200) = -500 and
        // a duration of 200 ms.
        int duration = 400 * Math.abs(dx) / pageWidth;

        scroller.startScroll((int)offset, 0, dx, dy, duration);
    }

    public void drawShadow(int shadowLeft, Canvas c) {
        shadowDrawable.setBounds(shadowLeft, 0, shadowLeft + 30, viewHeight);
        shadowDrawable.draw(c);
    }

    @Override
    public void drawStatic(Canvas canvas) {
        if (isReversed) {
            nextBitmap = currentBitmap.copy(Bitmap.Config.RGB_565, true);
            canvas.drawBitmap(currentBitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(nextBitmap, 0, 0, null);
        }
    }

    @Override
    public void drawAnimating(Canvas canvas) {
        switch (direction) {
            case NEXT:
                // right is the visible width of the current page, clamped to pageWidth. Its
                // rightmost right pixels are drawn at x 0 over the next page, so a right of 500
                // maps source x 500 to 1000 onto 0 to 500.
                int right = (int) ( pageWidth - touchDownX + offset);
                if (right > pageWidth) {
                    right = pageWidth;
                }
                currentRect.left = pageWidth - right;
                targetRect.right = right;
                canvas.drawBitmap(nextBitmap, 0, 0, null);
                canvas.drawBitmap(currentBitmap, currentRect, targetRect, null);
                drawShadow(right, canvas);
                break;
            default:
                currentRect.left = (int) (pageWidth - offset);
                targetRect.right = (int) offset;
                canvas.drawBitmap(currentBitmap, 0, 0, null);
                canvas.drawBitmap(nextBitmap, currentRect, targetRect, null);
                drawShadow((int) offset, canvas);
                break;
        }
    }

}
