/*
 * Draws a page-curl turn: the fold is the perpendicular bisector between a page corner and the
 * finger, and the page rectangle is split along it by half-plane clipping. setStartPoint picks the
 * corner, setTurnDirection may then move it, and startAnimation scrolls the finger point to where
 * the turn settles. Each frame paints the page underneath, then the unfolded part of the front
 * page, then the mirrored and dimmed flap, then the fold shadow, each layer covering the one
 * before.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Page curl: the page folds along the line halfway between its corner and the finger. The part
 * beyond the fold shows the page underneath, and the folded flap shows the page's back, mirrored
 * and dimmed, with a shadow along the fold.
 */
public class SimulationPageAnimation extends PageAnimation {
    /**
     * The curling corner. setStartPoint overwrites it, so setTurnDirection must be called after
     * it, or its move to the right edge is lost.
     */
    private float cornerX;
    private float cornerY;
    private boolean verticalFold;
    private final Paint backPaint = new Paint();
    private final Matrix mirror = new Matrix();
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x55000000, 0});

    public SimulationPageAnimation(int viewWidth, int viewHeight, View view, PageTurnListener l) {
        super(viewWidth, viewHeight, view, l);
        // Each colour channel becomes 0.6 of itself plus 60, and alpha is kept: white 255 gives
        // 213 and black 0 gives 60.
        ColorMatrix dim = new ColorMatrix(new float[]{
                0.6f, 0, 0, 0, 60,
                0, 0.6f, 0, 0, 60,
                0, 0, 0.6f, 0, 60,
                0, 0, 0, 1, 0});
        backPaint.setColorFilter(new ColorMatrixColorFilter(dim));
    }

    @Override
    public void setStartPoint(float x, float y) {
        super.setStartPoint(x, y);
        // With a 720 by 1280 page, a press at (600, 1000) picks corner (720, 1280). The middle
        // third in the next step is y between about 427 and 853.
        cornerX = x <= pageWidth / 2f ? 0 : pageWidth;
        cornerY = y <= pageHeight / 2f ? 0 : pageHeight;
        // a press in the middle third folds the page along a vertical line
        verticalFold = y > pageHeight / 3f && y < pageHeight * 2 / 3f;
    }

    @Override
    public void setTurnDirection(PageTurnDirection direction) {
        super.setTurnDirection(direction);
        // Backward turns, and forward turns pressed on the left half, curl from the right edge.
        // Backward turns always fold vertically.
        if (direction == PageTurnDirection.PRE || (direction == PageTurnDirection.NEXT && cornerX == 0)) {
            cornerX = pageWidth;
        }
        if (direction == PageTurnDirection.PRE) {
            verticalFold = true;
        }
    }

    @Override
    public void setTouchPosition(float x, float y) {
        // Pinning y to cornerY makes the fold direction horizontal, so the fold line stays
        // vertical.
        super.setTouchPosition(x, verticalFold ? cornerY : y);
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        // flatten is true for a reversed forward turn or an unreversed backward one. The finger
        // point then returns to the corner, so length reaches 0 and drawAnimating draws the front
        // page whole.
        boolean flatten = direction == PageTurnDirection.NEXT ? isReversed : !isReversed;
        float targetX = flatten ? cornerX : -pageWidth;
        // Otherwise x goes to -pageWidth. For a vertical fold from the right edge the fold then
        // sits at x = 0, so the flat part is empty and the flap mirrors off the left edge.
        float targetY = flatten || verticalFold ? cornerY : cornerY == 0 ? pageHeight / 4f : pageHeight * 3 / 4f;
        scroller.startScroll((int) offset, (int) offsetY, (int) (targetX - offset), (int) (targetY - offsetY), 400);
    }

    @Override
    public void drawStatic(Canvas canvas) {
        drawSettledPage(canvas);
    }

    @Override
    public void drawAnimating(Canvas canvas) {
        // turning on, the current page curls away from the next one; turning back, the previous
        // page (in nextBitmap) curls over the current one
        Bitmap front = direction == PageTurnDirection.PRE ? nextBitmap : currentBitmap;
        Bitmap under = direction == PageTurnDirection.PRE ? currentBitmap : nextBitmap;
        // n points from the finger to the corner. Under one pixel there is no fold, and
        // normalising would divide by nearly zero.
        float nx = cornerX - offset;
        float ny = cornerY - offsetY;
        float length = (float) Math.hypot(nx, ny);
        if (length < 1) {
            canvas.drawBitmap(front, 0, 0, null);
            return;
        }
        nx /= length;
        ny /= length;
        float mx = (cornerX + offset) / 2;
        float my = (cornerY + offsetY) / 2;
        List<PointF> page = rect(0, 0, pageWidth, pageHeight);

        canvas.drawBitmap(under, 0, 0, null);
        // the flat part of the front page: the side of the fold away from the corner
        canvas.save();
        canvas.clipPath(path(clip(page, mx, my, -nx, -ny)));
        canvas.drawBitmap(front, 0, 0, null);
        canvas.restore();

        // the flap: the part past the fold mirrored across it, within the page
        List<PointF> flap = clip(page, mx, my, nx, ny);
        List<PointF> mirrored = new ArrayList<>();
        for (PointF p : flap) {
            // p minus twice its distance past the fold along n. The corner, length / 2 past the
            // fold, lands on the finger.
            float d = 2 * ((p.x - mx) * nx + (p.y - my) * ny);
            mirrored.add(new PointF(p.x - d * nx, p.y - d * ny));
        }
        canvas.save();
        canvas.clipPath(path(mirrored));
        float t = 2 * (mx * nx + my * ny);
        // The same reflection as a matrix, p' = p - 2 (p . n) n + t n with t = 2 (m . n), so the
        // bitmap is drawn mirrored inside the mirrored outline.
        mirror.setValues(new float[]{1 - 2 * nx * nx, -2 * nx * ny, t * nx, -2 * nx * ny, 1 - 2 * ny * ny, t * ny, 0, 0, 1});
        canvas.concat(mirror);
        canvas.drawBitmap(front, 0, 0, backPaint);
        canvas.restore();

        // a shadow along the fold, on the page underneath
        canvas.save();
        canvas.translate(mx, my);
        // Local x now runs along n, so the gradient fades from the fold toward the corner over the
        // page underneath.
        canvas.rotate((float) Math.toDegrees(Math.atan2(ny, nx)));
        float reach = (float) Math.hypot(pageWidth, pageHeight);
        // The strip reaches a diagonal both ways along the fold, so it covers the page at any
        // angle. Its width stops at 30, or at the corner, which is length / 2 away.
        shadow.setBounds(0, (int) -reach, (int) Math.min(30, length / 2), (int) reach);
        shadow.draw(canvas);
        canvas.restore();
    }

    private static List<PointF> rect(float l, float t, float r, float b) {
        List<PointF> points = new ArrayList<>();
        points.add(new PointF(l, t));
        points.add(new PointF(r, t));
        points.add(new PointF(r, b));
        points.add(new PointF(l, b));
        return points;
    }

    /** Keeps the part of a convex polygon where (p - m) . n >= 0. */
    private static List<PointF> clip(List<PointF> polygon, float mx, float my, float nx, float ny) {
        // Keeps each inside vertex and adds the crossing point of each edge that changes side.
        // Points on the line count as inside. A 720 by 1280 rectangle with m = (360, 0) and n =
        // (1, 0) gives (360, 0), (720, 0), (720, 1280), (360, 1280).
        List<PointF> out = new ArrayList<>();
        for (int i = 0; i < polygon.size(); i++) {
            PointF a = polygon.get(i);
            PointF b = polygon.get((i + 1) % polygon.size());
            float da = (a.x - mx) * nx + (a.y - my) * ny;
            float db = (b.x - mx) * nx + (b.y - my) * ny;
            if (da >= 0) {
                out.add(a);
            }
            if ((da >= 0) != (db >= 0)) {
                float k = da / (da - db);
                out.add(new PointF(a.x + k * (b.x - a.x), a.y + k * (b.y - a.y)));
            }
        }
        return out;
    }

    private static Path path(List<PointF> polygon) {
        Path path = new Path();
        for (int i = 0; i < polygon.size(); i++) {
            if (i == 0) {
                path.moveTo(polygon.get(i).x, polygon.get(i).y);
            } else {
                path.lineTo(polygon.get(i).x, polygon.get(i).y);
            }
        }
        path.close();
        return path;
    }
}
