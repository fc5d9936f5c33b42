/*
 * Shows pages as page-area bitmaps stacked vertically and moved by drags and flings. scrollBy
 * keeps the area covered by asking PageTurnListener for neighbouring pages, placing nextBitmap as
 * the new strip, while loaderAt keeps requests relative to the right page. Strips that leave the
 * area go to spares; finishScroll returns to a single strip.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical scrolling: the pages stand one under the other as strips that follow the finger and
 * fling. A gap below the last strip asks the loader for the next page, one above the first for the
 * previous page; with none, the strips stop at the edge.
 */
public class ScrollPageAnimation extends PageTurner {
    private static class Strip {
        final Bitmap bitmap;
        float top;

        Strip(Bitmap bitmap, float top) {
            this.bitmap = bitmap;
            this.top = top;
        }
    }

    private final Bitmap bgBitmap;
    /**
     * The target for the loader's next drawn page; it turns into a strip and is replaced from
     * obtain.
     */
    private Bitmap nextBitmap;
    private final List<Strip> strips = new ArrayList<>();
    private final List<Bitmap> spares = new ArrayList<>();
    /** Which strip the loader's current page is, counted from the first strip. */
    private int loaderAt;
    /**
     * True while nextBitmap holds the loader's current page, waiting to be the only strip.
     */
    private boolean fresh = true;
    private VelocityTracker velocityTracker;
    private float lastY;
    private int lastFlingY;

    public ScrollPageAnimation(int viewWidth, int viewHeight, int marginWidth, int marginHeight, View view, PageTurnListener listener) {
        super(viewWidth, viewHeight, marginWidth, marginHeight, view, listener);
        bgBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
        nextBitmap = obtain();
    }

    private Bitmap obtain() {
        // Bitmaps cover only the page area and reuse the last spare before allocating.
        return spares.isEmpty() ? Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.RGB_565) : spares.remove(spares.size() - 1);
    }

    /** Drops the strips and any fling: the loader's current page is shown alone next. */
    public void finishScroll() {
        scroller.forceFinished(true);
        isAnimating = false;
        for (Strip strip : strips) {
            spares.add(strip.bitmap);
        }
        strips.clear();
        fresh = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any fling, so the finger takes the strips where they are.
                abortAnimation();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves by the travel since the last event: from y 400 to 370 shifts strips up 30.
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                view.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in px per second; the fling starts at 0 so computeScroll can turn each
                // currY into a delta.
                velocityTracker.computeCurrentVelocity(1000);
                lastFlingY = 0;
                scroller.fling(0, 0, 0, (int) velocityTracker.getYVelocity(), 0, 0, -100000, 100000);
                isAnimating = true;
                velocityTracker.recycle();
                velocityTracker = null;
                view.invalidate();
                break;
        }
        return true;
    }

    private void adoptFresh() {
        if (fresh) {
            strips.add(new Strip(nextBitmap, 0));
            nextBitmap = obtain();
            loaderAt = 0;
            fresh = false;
        }
    }

    private void scrollBy(float dy) {
        adoptFresh();
        for (Strip strip : strips) {
            strip.top += dy;
        }
        // The last strip's top above 0 leaves a gap at the bottom; with no next page the strips
        // shift down just enough, e.g. by 30 for a top of -30.
        while (last().top + pageHeight < pageHeight) {
            if (!addBelow()) {
                shift(pageHeight - (last().top + pageHeight));
                break;
            }
        }
        // Likewise at the top: with no previous page the first strip returns to 0.
        while (strips.get(0).top > 0) {
            if (!addAbove()) {
                shift(-strips.get(0).top);
                break;
            }
        }
        // strips that left the view are kept for reuse; a loader on a dropped strip steps back onto the view
        while (strips.size() > 1 && strips.get(0).top + pageHeight <= 0) {
            spares.add(strips.remove(0).bitmap);
            // Removing strip 0 lowers every index; below 0 the loader stood on the dropped strip,
            // and if a forward turn succeeds it is put on the new first one.
            if (--loaderAt < 0 && listener.canTurnNext()) {
                loaderAt = 0;
            }
        }
        while (strips.size() > 1 && last().top >= pageHeight) {
            spares.add(strips.remove(strips.size() - 1).bitmap);
            // Equal to the new size means it stood on the removed last strip; a successful turn
            // back moves it onto the new last.
            if (loaderAt == strips.size() && listener.canTurnPrevious()) {
                loaderAt--;
            }
        }
    }

    private Strip last() {
        return strips.get(strips.size() - 1);
    }

    private void shift(float dy) {
        for (Strip strip : strips) {
            strip.top += dy;
        }
    }

    /** Steps the loader to the last strip, then asks it for the page after it. */
    private boolean addBelow() {
        // Each successful canTurnNext counts as one step forward for loaderAt; a refusal stops the
        // walk and adds nothing.
        while (loaderAt < strips.size() - 1) {
            if (!listener.canTurnNext()) {
                return false;
            }
            loaderAt++;
        }
        if (!listener.canTurnNext()) {
            return false;
        }
        strips.add(new Strip(nextBitmap, last().top + pageHeight));
        nextBitmap = obtain();
        loaderAt = strips.size() - 1;
        return true;
    }

    /** Steps the loader to the first strip, then asks it for the page before it. */
    private boolean addAbove() {
        while (loaderAt > 0) {
            if (!listener.canTurnPrevious()) {
                return false;
            }
            loaderAt--;
        }
        if (!listener.canTurnPrevious()) {
            return false;
        }
        strips.add(0, new Strip(nextBitmap, strips.get(0).top - pageHeight));
        nextBitmap = obtain();
        loaderAt = 0;
        return true;
    }

    @Override
    public void drawPage(Canvas canvas) {
        adoptFresh();
        canvas.drawBitmap(bgBitmap, 0, 0, null);
        canvas.save();
        canvas.translate(marginWidth, marginHeight);
        // Clipping keeps strips partly scrolled out from painting over the margins.
        canvas.clipRect(0, 0, pageWidth, pageHeight);
        for (Strip strip : strips) {
            canvas.drawBitmap(strip.bitmap, 0, strip.top, null);
        }
        canvas.restore();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Feeds only the change since the last frame: currY 120 after 80 scrolls by 40.
            scrollBy(y - lastFlingY);
            lastFlingY = y;
            view.postInvalidate();
        } else {
            isAnimating = false;
        }
    }

    @Override
    public void abortAnimation() {
        scroller.abortAnimation();
        isAnimating = false;
    }

    @Override
    public Bitmap getBgBitmap() {
        return bgBitmap;
    }

    @Override
    public Bitmap getNextBitmap() {
        return nextBitmap;
    }
}
