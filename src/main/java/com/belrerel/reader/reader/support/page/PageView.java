/*
 * Draws a reading page and turns it: drawing and gesture tracking are handed to a page-turn
 * animation object picked by the page mode, while a page loader supplies page content and is told
 * of size changes and finished turns. Touches pass through onTouchEvent, where a down asks the
 * touch listener whether to accept the gesture, moves below the system touch slop are ignored, and
 * an up in the middle region becomes a center click instead of a turn. nextPage and prevPage
 * imitate a touch at the right or left bottom corner and start the animation. The animation exists
 * only after setPageMode runs while the view has a size, and detaching releases it and drops both
 * references.
 */
package com.belrerel.reader.reader.support.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import unnamed.CoverPageAnimation;
import unnamed.NonePageAnimation;
import unnamed.PageAnimation;
import unnamed.PageLoader;
import unnamed.PageMode;
import unnamed.PageTurner;
import unnamed.ScrollPageAnimation;
import unnamed.SimulationPageAnimation;
import unnamed.SlidePageAnimation;

/**
 * 页面显示
 */

public class PageView extends View {
    private PageLoader pageLoader;
    /**
     * Null until setPageMode runs with a nonzero size, and null again after detaching; each use in
     * this class checks it for null first.
     */
    private PageTurner pageAnimation;
    /**
     * Last size from onSizeChanged, zero before the first layout; used for the programmatic start
     * point and the center tap region.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Down position, compared with every move to decide whether the finger has left the touch
     * slop.
     */
    private int startX = 0;
    private int startY = 0;
    /**
     * Once true it stays true until the next down, and decides whether an up counts as a tap or
     * ends a drag.
     */
    private boolean isMoved = false;
    private int bgColor = 0xFFCEC29C;
    /**
     * Only recorded here; no animation exists until setPageMode is called with a known size.
     */
    private PageMode pageMode = PageMode.SIMULATION;

    //初始化参数
    private boolean initialized;
    private TouchListener touchListener;
    /**
     * Result of the last onTouchDown; while false, moves and ups are dropped, but downs still get
     * through so a later down can switch it back on.
     */
    private boolean touchEnabled = true;
    /**
     * Built from the size at the first tap and kept until the size changes.
     */
    private RectF centerRect = null;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * 开启动画
     */
    private void startAnimation(PageTurner.PageTurnDirection direction) {
        // The listener is required because the page checks below call its before-turn hooks; with
        // no listener or no animation the call does nothing.
        if (touchListener == null) {
            return;
        }
        if (pageAnimation == null) {
            return;
        }

        // Any running turn is ended before the start point is reset, so two turns never overlap.
        abortAnimation();
        if (direction == PageTurner.PageTurnDirection.NEXT) {
            // NEXT imitates a touch at the bottom-right corner, e.g. (1080, 1920) on a 1080x1920
            // view; PRE uses the bottom-left corner (0, 1920).
            int x = width;
            int y = height;
            //初始化动画
            pageAnimation.setStartPoint(x, y);
            pageAnimation.setTouchPosition(x, y);
            // The direction is set even when there is no next page; the method then returns
            // without starting the animation.
            Boolean hasNext = hasNextPage();

            pageAnimation.setTurnDirection(direction);
            if (!hasNext) {
                return;
            }
        } else {
            int y = height;
            //初始化动画
            pageAnimation.setStartPoint(0, y);
            pageAnimation.setTouchPosition(0, y);
            pageAnimation.setTurnDirection(direction);
            if (!hasPrevPage()) {
                return;
            }
        }
        // postInvalidate schedules onDraw so the first frame of the turn is drawn.
        pageAnimation.startAnimation();
        this.postInvalidate();
    }

    private boolean hasPrevPage() {
        // The listener hook runs before the loader is asked, both for these calls and for checks
        // made through animationListener during touch turns.
        touchListener.onBeforePrevPage();
        return pageLoader.hasPrevPage();
    }

    private boolean hasNextPage() {
        touchListener.onBeforeNextPage();
        return pageLoader.hasNextPage();
    }

    //---------------------------------供外部调用的方法----------------------------------//

    /**
     * 刷新下一页页面内容
     */
    public void updateNextPage(boolean needMovePrePage) {
        if (!initialized) {
            return;
        }
        // In scroll mode a running scroll is finished before the next page is redrawn, unless the
        // caller asked to move to the previous page.
        if (!needMovePrePage && pageAnimation != null && pageAnimation instanceof ScrollPageAnimation) {
            ((ScrollPageAnimation) pageAnimation).finishScroll();
        }
        //绘制整个界面
        pageLoader.updateNextPage(getNextBitmap(), needMovePrePage);
    }

    /**
     * 显示上一页
     */
    public boolean prevPage() {
        // Scroll mode moves by touch only, so false is returned; otherwise the result is true
        // whether or not a turn actually starts.
        if (pageAnimation != null && pageAnimation instanceof ScrollPageAnimation) {
            return false;
        }

        startAnimation(PageTurner.PageTurnDirection.PRE);
        return true;
    }

    /**
     * 显示下一页
     */
    public boolean nextPage() {
        if (pageAnimation != null && pageAnimation instanceof ScrollPageAnimation) {
            return false;
        }

        startAnimation(PageTurner.PageTurnDirection.NEXT);
        return true;
    }

    /**
     * 取消翻页
     */
    public void abortAnimation() {
        if (pageAnimation != null) pageAnimation.abortAnimation();
    }

    /**
     * The framework calls this while drawing, so forwarding it lets the animation advance its
     * scroll position on each frame.
     */
    @Override
    public void computeScroll() {
        //进行滑动
        if (pageAnimation != null) pageAnimation.computeScroll();
        //滚动动画
        super.computeScroll();
    }

    public boolean isAnimationRunning() {
        return pageAnimation == null ? false : pageAnimation.isRunning();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void refreshNextPage() {
        if (!initialized) {
            return;
        }
        // Only PageAnimation types swap their bitmaps before the loader draws the next page into
        // the next bitmap.
        if (pageAnimation != null && pageAnimation instanceof PageAnimation) {
            ((PageAnimation) pageAnimation).swapBitmaps();
        }
        //绘制整个界面
        pageLoader.updateNextPage(getNextBitmap(), false);
    }

    public Bitmap getBgBitmap() {
        return pageAnimation == null ? null : pageAnimation.getBgBitmap();
    }

    public Bitmap getNextBitmap() {
        return pageAnimation == null ? null : pageAnimation.getNextBitmap();
    }

    public PageLoader getPageLoader() {
        return pageLoader != null ? pageLoader : pageLoader;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animation is stopped before release, and both references are dropped, so
        // setPageLoader and setPageMode must be called again before this view can show or turn
        // pages.
        if (pageAnimation != null) {
            pageAnimation.abortAnimation();
            pageAnimation.release();
        }
        pageLoader = null;
        pageAnimation = null;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The background color is painted first; with no animation it is the only thing drawn.
        canvas.drawColor(bgColor);
        if (pageAnimation != null) pageAnimation.drawPage(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.width = w;
        this.height = h;
        // The animation is not rebuilt here and keeps the size it was created with in setPageMode.
        centerRect = null;
        this.initialized = true;

        if (pageLoader != null) {
            pageLoader.setSize(w, h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The method always returns true so the view keeps getting the rest of the gesture.
        super.onTouchEvent(event);
        // Downs are handled even when touch is off, since they are the only way to refresh
        // touchEnabled.
        if (touchEnabled || event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = x;
                    startY = y;
                    isMoved = false;

                    // The listener is not checked for null here, so it must be set before the
                    // first touch.
                    touchEnabled = touchListener.onTouchDown();

                    if (pageAnimation != null) {
                        pageAnimation.onTouchEvent(event);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 判断是否大于最小滑动值。
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (!isMoved) {
                        // Either axis may pass the slop: with a slop of 24 px, a move from x=100
                        // to x=130 sets isMoved.
                        isMoved = Math.abs(startX - event.getX()) > slop || Math.abs(startY - event.getY()) > slop;
                    }

                    // 如果滑动了，则进行翻页。
                    if (isMoved && pageAnimation != null) {
                        pageAnimation.onTouchEvent(event);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!isMoved) {
                        // 中间区域
                        if (centerRect == null) {
                            // Integer division; a 1080x1920 view gives the rectangle (216, 640,
                            // 864, 1280).
                            centerRect = new RectF(width / 5, height / 3, width * 4 / 5, height * 2 / 3);
                        }

                        // A tap in the center returns before the animation sees the up, so no turn
                        // happens; taps outside fall through to the animation.
                        if (centerRect.contains(x, y)) {
                            if (touchListener != null) {
                                touchListener.onCenterClick();
                            }
                            return true;
                        }
                    }

                    // 处理翻页
                    if (pageAnimation != null) {
                        pageAnimation.onTouchEvent(event);
                    }
                    break;
            }
        }
        return true;
    }

    //---------------------------------设置参数----------------------------------//

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setPageLoader(PageLoader pageLoader) {
        this.pageLoader = pageLoader;
        // When the size is already known it is passed at once; otherwise onSizeChanged passes it
        // later.
        if (width != 0 || height != 0) {
            this.pageLoader.setSize(width, height);
        }
    }

    public void setPageMode(PageMode pageMode) {
        this.pageMode = pageMode;
        // Without a size only the mode is stored; onSizeChanged does not build the animation, so
        // the mode must be set again once the view is sized.
        if (width == 0 || height == 0) {
            return;
        }
        // Each call replaces the animation with a new one sized to the current view and wired to
        // this view and animationListener.
        switch (this.pageMode) {
            case SIMULATION:
                pageAnimation = new SimulationPageAnimation(width, height, this, animationListener);
                break;
            case COVER:
                pageAnimation = new CoverPageAnimation(width, height, this, animationListener);
                break;
            case SLIDE:
                pageAnimation = new SlidePageAnimation(width, height, this, animationListener);
                break;
            case NONE:
                pageAnimation = new NonePageAnimation(width, height, this, animationListener);
                break;
            case SCROLL:
                // Takes the text area's margin from the loader, so setPageLoader must come first.
                pageAnimation = new ScrollPageAnimation(
                        width, height, 0, pageLoader.getMarginHeight(), this, animationListener);
                break;
            default:
                pageAnimation = new SimulationPageAnimation(width, height, this, animationListener);
        }
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface TouchListener {
        boolean onTouchDown();

        void onCenterClick();

        void onBeforePrevPage();

        void onBeforeNextPage();

        void onAnimationFinished();

    }

    /**
     * Lets the animation ask whether a turn is possible and report its end, using the same hooks
     * as programmatic turns.
     */
    private PageTurner.PageTurnListener animationListener = new PageTurner.PageTurnListener() {
        @Override
        public boolean canTurnPrevious() {
            return PageView.this.hasPrevPage();
        }

        @Override
        public boolean canTurnNext() {
            return PageView.this.hasNextPage();
        }

        @Override
        public void onTurnFinished() {
            PageView.this.onPageAnimationEnd();
        }
    };

    private void onPageAnimationEnd() {
        // The listener is told before the loader; both must still be set when a turn finishes.
        touchListener.onAnimationFinished();
        pageLoader.onAnimationEnd();
    }
}
