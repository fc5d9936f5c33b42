/*
 * Holds the state every page turner shares; a subclass takes touches in onTouchEvent, advances its
 * scroller in computeScroll and paints in drawPage, while through PageTurnListener it asks for a
 * turn back or forward and reports a finished turn.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * Base of the page turners: the view and page sizes, the touch points of the gesture, the turn
 * direction and the scroller that animates the turn.
 */
public abstract class PageTurner {

    public enum PageTurnDirection { NONE, NEXT, PRE }

    public interface PageTurnListener {
        boolean canTurnPrevious();

        boolean canTurnNext();

        void onTurnFinished();
    }

    protected View view;
    protected Scroller scroller;
    protected PageTurnListener listener;
    protected PageTurnDirection direction = PageTurnDirection.NONE;
    protected boolean isAnimating;
    protected int viewWidth;
    protected int viewHeight;
    protected int marginWidth;
    protected int marginHeight;
    protected int pageWidth;
    protected int pageHeight;
    protected float touchDownX;
    protected float touchDownY;
    /** The current touch point. */
    protected float offset;
    protected float offsetY;
    protected float prevTouchX;
    protected float prevTouchY;

    public PageTurner(int viewWidth, int viewHeight, int marginWidth, int marginHeight, View view, PageTurnListener listener) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.marginWidth = marginWidth;
        this.marginHeight = marginHeight;
        // The page area is the view minus a margin on each side: a 1080 wide view with 48 margins
        // gives a pageWidth of 984.
        this.pageWidth = viewWidth - 2 * marginWidth;
        this.pageHeight = viewHeight - 2 * marginHeight;
        this.view = view;
        this.listener = listener;
        // A linear interpolator makes scrolls started with startScroll move at constant speed.
        this.scroller = new Scroller(view.getContext(), new LinearInterpolator());
    }

    public void setStartPoint(float x, float y) {
        touchDownX = x;
        touchDownY = y;
        prevTouchX = x;
        prevTouchY = y;
    }

    public void setTouchPosition(float x, float y) {
        // The old point is saved before it is replaced, so prevTouchX and prevTouchY hold the
        // point of the move before.
        prevTouchX = offset;
        prevTouchY = offsetY;
        offset = x;
        offsetY = y;
    }

    public void setTurnDirection(PageTurnDirection direction) {
        this.direction = direction;
    }

    public void startAnimation() {
        // A second call while a turn runs is ignored, so a running turn is not restarted here.
        if (isAnimating) {
            return;
        }
        isAnimating = true;
    }

    public boolean isRunning() {
        return isAnimating;
    }

    public void release() {
        view = null;
    }

    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract void drawPage(Canvas canvas);

    public abstract void computeScroll();

    public abstract void abortAnimation();

    public abstract Bitmap getBgBitmap();

    public abstract Bitmap getNextBitmap();
}
