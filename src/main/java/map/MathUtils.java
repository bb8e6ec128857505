package map;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Class with mathematical functions => distance    => midpoint   => angle
 */
public class MathUtils {

    /**
     * Function to calculate distance with two touchpoints
     */
    public static float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Calculated the distance between two points.
     */
    public static float distance(PointF pointF, PointF pointF2) {
        float x = pointF.x - pointF2.x;
        float y = pointF.y - pointF2.y;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Euclidean distance; e.g. (0,0) to (3,4) gives 5.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Needs at least two pointers, since index 1 is read.
     */
    public static void midpoint(MotionEvent event, PointF pointF) {
        midpoint(event.getX(0), event.getY(0), event.getX(1), event.getY(1), pointF);
    }

    /**
     * Calculates the midpoint between two points.
     * 
     * @param pointF receives the midpoint
     */
    public static void midpoint(float x1, float y1, float x2, float y2, PointF pointF) {
        // Writes into the given point instead of allocating, so it can be reused per touch event.
        pointF.x = (x1 + x2) / 2f;
        pointF.y = (y1 + y2) / 2f;
    }

    /**
     * Rotate a point around a specific point by an angle.
     * 
     * @param pointf
     * @param center
     * @param angle in radians.
     */
    public void rotate(PointF pointf, PointF center, float angle) {
        float x1 = pointf.x;
        float y1 = pointf.y;
        final float cx = center.x;
        final float cy = center.y;
        float temp_x = x1 - cx;
        float temp_y = y1 - cy;
        float rotated_x = (float) Math.cos(angle) * temp_x - (float) Math.sin(angle) * temp_y;
        float rotated_y = (float) Math.sin(angle) * temp_x + (float) Math.cos(angle) * temp_y;
        pointf.x = rotated_x + cx;
        pointf.y = rotated_y + cy;
    }

    /**
     * Calculate the angle between two points.
     * 
     * @return angle in radians
     */
    public static float angle(PointF pointF1, PointF pointF2) {
        return angle(pointF1.x, pointF1.y, pointF2.x, pointF2.y);
    }

    /**
     * Calculate the angle between two coordinates.
     */
    public static float angle(float x1, float y1, float x2, float y2) {
        float x = x2 - x1;
        float y = y2 - y1;
        return (float) Math.atan2(y, x);
    }
}
