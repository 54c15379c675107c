/*
 * Lets the user place markers on a photo: one on each eye, one on the mouth and, when ears are
 * enabled, one on each ear. Markers are created at fixed fractions of the view size in
 * onSizeChanged, so drawing, touch handling and the point getters all do nothing until the view
 * has been laid out. A touch-down picks the marker nearest the finger, moves drag it and up or
 * cancel release it. The getters return copies in view pixels.
 */
package ly.appt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows the photo with a draggable marker on each eye, the mouth and, when enabled, the ears. A
 * touch drags the nearest marker. Points are in view pixels.
 */
public class EyesAndMouthView extends ImageView {

    /**
     * Indexes into markers, START and COLORS; the ear indexes are last so markerCount can cut them
     * off.
     */
    private static final int LEFT_EYE = 0, RIGHT_EYE = 1, MOUTH = 2, LEFT_EAR = 3, RIGHT_EAR = 4;

    // Start positions as fractions of the view's width and height.
    private static final float[][] START = {{0.35f, 0.42f}, {0.65f, 0.42f}, {0.5f, 0.7f}, {0.15f, 0.47f}, {0.85f, 0.47f}};
    private static final int[] COLORS = {Color.CYAN, Color.CYAN, Color.MAGENTA, Color.YELLOW, Color.YELLOW};

    /**
     * Stays all null until the first onSizeChanged, which is why onDraw, onTouchEvent and point
     * check for null.
     */
    private final Point[] markers = new Point[5];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean earsEnabled;
    /**
     * Index of the marker being dragged, or -1 when no finger is down.
     */
    private int dragged = -1;

    public EyesAndMouthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 3dp; on a density-2 screen that is 6 pixels.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setPreviewImageBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setEarsEnabled(boolean earsEnabled) {
        this.earsEnabled = earsEnabled;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (int i = 0; i < markers.length; i++) {
            // Each size change puts every marker back at its start position, so earlier drags are
            // lost.
            markers[i] = new Point((int) (START[i][0] * w), (int) (START[i][1] * h));
        }
    }

    private int markerCount() {
        // Returns 3 without ears and 5 with them; ear markers keep their positions while hidden
        // but are neither drawn nor touchable.
        return earsEnabled ? markers.length : MOUTH + 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (markers[0] == null) {
            return;
        }
        float radius = 14 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < markerCount(); i++) {
            paint.setColor(COLORS[i]);
            canvas.drawCircle(markers[i].x, markers[i].y, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (markers[0] == null) {
            return false;
        }
        int x = (int) event.getX(), y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starts from marker 0 and replaces it only with a strictly closer marker, so on a
                // tie the lower index wins.
                dragged = 0;
                for (int i = 1; i < markerCount(); i++) {
                    if (distance(markers[i], x, y) < distance(markers[dragged], x, y)) {
                        dragged = i;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged >= 0) {
                    markers[dragged].set(x, y);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = -1;
                break;
        }
        return true;
    }

    private static long distance(Point p, int x, int y) {
        // Uses the squared distance, which is enough for comparing; it is computed in long so
        // large coordinates cannot overflow int.
        return (long) (p.x - x) * (p.x - x) + (long) (p.y - y) * (p.y - y);
    }

    private Point point(int marker) {
        // Returns a copy so callers cannot move a marker by changing the Point they get.
        return markers[marker] == null ? null : new Point(markers[marker]);
    }

    public Point getLeftEyePoint() {
        return point(LEFT_EYE);
    }

    public Point getRightEyePoint() {
        return point(RIGHT_EYE);
    }

    public Point getMouthPoint() {
        return point(MOUTH);
    }

    public Point getLeftEarPoint() {
        return earsEnabled ? point(LEFT_EAR) : null;
    }

    public Point getRightEarPoint() {
        return earsEnabled ? point(RIGHT_EAR) : null;
    }
}
