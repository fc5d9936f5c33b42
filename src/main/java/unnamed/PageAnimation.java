/*
 * Turns pages by touch on top of PageTurner. It tracks a gesture, picks a direction and asks the
 * listener whether that page exists, then a scroller takes over and its positions drive the
 * drawing. Subclasses supply drawAnimating for frames in motion and drawStatic for the settled
 * page, using two page-sized bitmaps for the current and the next page. Each gesture runs in
 * order: down, moves, up, then computeScroll calls until the scroller reaches its end.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class PageAnimation extends PageTurner {

    /**
     * Both bitmaps are allocated once at page size in RGB_565 and then reused. swapBitmaps
     * exchanges them instead of allocating new ones.
     */
    protected Bitmap currentBitmap;
    protected Bitmap nextBitmap;
    protected boolean isReversed = false;

    /**
     * lastX and lastY both at 0 mark that no move has been handled yet since the down event.
     */
    private int lastX = 0;
    private int lastY = 0;
    private boolean isMoved = false;
    private boolean isTurningNext = false;
    private boolean isEdgeReached = false;

    public PageAnimation(int viewWidth, int viewHeight, View view, PageTurnListener l) {
        this(viewWidth, viewHeight, 0, 0, view, l);
    }

    public PageAnimation(int viewWidth, int viewHeight, int barHeight, int textAreaOffsetX, View view, PageTurnListener l) {
        super(viewWidth, viewHeight, barHeight, textAreaOffsetX, view, l);

        currentBitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.RGB_565);
        nextBitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.RGB_565);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        setTouchPosition(x, y);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = 0;
                lastY = 0;
                isMoved = false;
                isEdgeReached = false;
                isTurningNext = false;
                // The down event resets every per-gesture flag and stops a running scroll, so a
                // new gesture starts from a still page.
                isAnimating = false;
                isReversed = false;
                setStartPoint(x, y);
                abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                final int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (!isMoved) {
                    // Movement counts only once either axis passes the system touch slop. After
                    // that it stays true until the next down event.
                    isMoved = Math.abs(touchDownX - x) > slop
                            || Math.abs(touchDownY - y) > slop;
                }

                if (isMoved) {
                    // On the first handled move, the sign of x minus touchDownX picks the
                    // direction: rightward means previous and leftward means next. At an edge
                    // lastX stays 0, so every later move repeats this check and nothing is drawn.
                    if (lastX == 0 && lastY == 0) {
                        // No page in that direction: stop here without animating
                        if (x - touchDownX > 0) {
                            isTurningNext = false;
                            boolean hasPrevPage = listener.canTurnPrevious();
                            setTurnDirection(PageTurnDirection.PRE);
                            if (!hasPrevPage) {
                                isEdgeReached = true;
                                break;
                            }
                        } else {
                            isTurningNext = true;
                            boolean hasNextPage = listener.canTurnNext();
                            setTurnDirection(PageTurnDirection.NEXT);
                            if (!hasNextPage) {
                                isEdgeReached = true;
                                break;
                            }
                        }
                    } else {
                        // Later moves compare against the previous point. Moving against the
                        // chosen direction sets isReversed, and startAnimation and the draw
                        // methods use that flag to settle the turn.
                        if (isTurningNext) {
                            if (x - lastX > 0) {
                                isReversed = true;
                            } else {
                                isReversed = false;
                            }
                        } else {
                            if (x - lastX < 0) {
                                isReversed = true;
                            } else {
                                isReversed = false;
                            }
                        }
                    }

                    lastX = x;
                    lastY = y;

                    isAnimating = true;
                    view.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isMoved) {
                    // A tap picks the direction by side: left half for previous, right half for
                    // next. If no page exists there, the up event ends without animating.
                    if (x < viewWidth / 2) {
                        isTurningNext = false;
                    } else {
                        isTurningNext = true;
                    }
                    if (isTurningNext) {
                        boolean hasNextPage = listener.canTurnNext();
                        setTurnDirection(PageTurnDirection.NEXT);
                        if (!hasNextPage) {
                            break;
                        }
                    } else {
                        boolean hasPrevPage = listener.canTurnPrevious();
                        setTurnDirection(PageTurnDirection.PRE);
                        if (!hasPrevPage) {
                            break;
                        }
                    }
                }
                // A reversed turn reports onTurnFinished before its animation starts.
                if (isReversed) {
                    listener.onTurnFinished();
                }
                if (!isEdgeReached) {
                    startAnimation();
                    view.invalidate();
                }
                break;
        }

        return true;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the scroll has ended. Redrawing therefore stops
        // after the frame that reaches the final point, where isAnimating turns false.
        if (scroller.computeScrollOffset()) {
            int touchX = scroller.getCurrX();
            int touchY = scroller.getCurrY();

            setTouchPosition(touchX, touchY);

            if (scroller.getFinalX() == touchX && scroller.getFinalY() == touchY) {
                isAnimating = false;
            }

            view.postInvalidate();
        }
    }

    @Override
    public void drawPage(Canvas canvas) {
        if (isAnimating) {
            drawAnimating(canvas);
        } else {
            // When the page is still and the turn was reversed, the current bitmap is copied into
            // nextBitmap, so both hold the same page.
            if (isReversed) {
                nextBitmap = currentBitmap.copy(Bitmap.Config.RGB_565, true);
            }
            drawStatic(canvas);
        }
    }

    @Override
    public void abortAnimation() {
        // Jumping to the scroller's final position leaves the page where the animation would have
        // ended.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            isAnimating = false;
            setTouchPosition(scroller.getFinalX(), scroller.getFinalY());
            view.postInvalidate();
        }
    }

    public void swapBitmaps() {
        Bitmap bitmap = currentBitmap;
        currentBitmap = nextBitmap;
        nextBitmap = bitmap;
    }

    @Override
    public Bitmap getNextBitmap() {
        return nextBitmap;
    }

    /**
     * The background bitmap is the same object as the next bitmap.
     */
    @Override
    public Bitmap getBgBitmap() {
        return nextBitmap;
    }

    /**
     * Draws the page a finished turn settled on: after a reversed turn the current page, which
     * next becomes a copy of; else the next page.
     */
    protected void drawSettledPage(Canvas canvas) {
        if (isReversed) {
            nextBitmap = currentBitmap.copy(Bitmap.Config.RGB_565, true);
            canvas.drawBitmap(currentBitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(nextBitmap, 0, 0, null);
        }
    }

    public abstract void drawStatic(Canvas canvas);
    public abstract void drawAnimating(Canvas canvas);
}
