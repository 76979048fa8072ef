// Stand-in for libGDX's Intersector (com.badlogic.gdx.math.Intersector): the 2D tests the code
// calls, under real and obfuscated names (math.f extends this class, f.a_2 extends
// MinimumTranslationVector).
package com.badlogic.gdx.math;

public class Intersector {

    /** The axis (a = normal) and depth (b) of the smallest push that separates two polygons. */
    public static class MinimumTranslationVector {
        /** normal */
        public Vector2 a = new Vector2();
        /** depth */
        public float b = 0;
    }

    /** Intersection point of the segments (x1,y1)-(x2,y2) and (x3,y3)-(x4,y4), if any. */
    public static boolean intersectSegments(float x1, float y1, float x2, float y2, float x3, float y3, float x4,
            float y4, Vector2 intersection) {
        float d = (y4 - y3) * (x2 - x1) - (x4 - x3) * (y2 - y1);
        if (d == 0) return false;
        float yd = y1 - y3;
        float xd = x1 - x3;
        float ua = ((x4 - x3) * yd - (y4 - y3) * xd) / d;
        if (ua < 0 || ua > 1) return false;
        float ub = ((x2 - x1) * yd - (y2 - y1) * xd) / d;
        if (ub < 0 || ub > 1) return false;
        if (intersection != null) intersection.set(x1 + (x2 - x1) * ua, y1 + (y2 - y1) * ua);
        return true;
    }

    public static boolean intersectSegments(Vector2 p1, Vector2 p2, Vector2 p3, Vector2 p4, Vector2 intersection) {
        return intersectSegments(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y, p4.x, p4.y, intersection);
    }

    /** Whether the segment start-end comes within sqrt(squareRadius) of center. */
    public static boolean intersectSegmentCircle(Vector2 start, Vector2 end, Vector2 center, float squareRadius) {
        float dx = end.x - start.x, dy = end.y - start.y;
        float len2 = dx * dx + dy * dy;
        float px, py;
        float u = len2 == 0 ? 0 : ((center.x - start.x) * dx + (center.y - start.y) * dy) / len2;
        if (u <= 0) {
            px = start.x;
            py = start.y;
        } else if (u >= 1) {
            px = end.x;
            py = end.y;
        } else {
            px = start.x + dx * u;
            py = start.y + dy * u;
        }
        float x = center.x - px, y = center.y - py;
        return x * x + y * y <= squareRadius;
    }

    /**
     * Separating-axis test of two convex polygons (x,y pairs). When they overlap, mtv (if not null)
     * gets the axis and depth of the smallest push that moves the first out of the second.
     */
    public static boolean overlapConvexPolygons(float[] verts1, float[] verts2, MinimumTranslationVector mtv) {
        float overlap = Float.MAX_VALUE;
        float axisX = 0, axisY = 0;
        for (int pass = 0; pass < 2; pass++) {
            float[] v = pass == 0 ? verts1 : verts2;
            int n = v.length;
            for (int i = 0; i < n; i += 2) {
                float x1 = v[i], y1 = v[i + 1];
                float x2 = v[(i + 2) % n], y2 = v[(i + 3) % n];
                float ax = y1 - y2, ay = -(x1 - x2);
                float len = (float) Math.sqrt(ax * ax + ay * ay);
                if (len == 0) continue;
                ax /= len;
                ay /= len;
                float min1 = Float.MAX_VALUE, max1 = -Float.MAX_VALUE;
                for (int k = 0; k < verts1.length; k += 2) {
                    float p = ax * verts1[k] + ay * verts1[k + 1];
                    min1 = Math.min(min1, p);
                    max1 = Math.max(max1, p);
                }
                float min2 = Float.MAX_VALUE, max2 = -Float.MAX_VALUE;
                for (int k = 0; k < verts2.length; k += 2) {
                    float p = ax * verts2[k] + ay * verts2[k + 1];
                    min2 = Math.min(min2, p);
                    max2 = Math.max(max2, p);
                }
                if (!(min1 <= min2 && max1 >= min2 || min2 <= min1 && max2 >= min1)) return false;
                float o = Math.min(max1, max2) - Math.max(min1, min2);
                if (min1 < min2 && max1 > max2 || min2 < min1 && max2 > max1) {
                    float mins = Math.abs(min1 - min2);
                    float maxs = Math.abs(max1 - max2);
                    o += Math.min(mins, maxs);
                }
                if (o < overlap) {
                    overlap = o;
                    axisX = ax;
                    axisY = ay;
                }
            }
        }
        if (mtv != null) {
            // point the axis from the second polygon's centre towards the first one's
            float cx = centroidX(verts1) - centroidX(verts2), cy = centroidY(verts1) - centroidY(verts2);
            if (cx * axisX + cy * axisY < 0) {
                axisX = -axisX;
                axisY = -axisY;
            }
            mtv.a.set(axisX, axisY);
            mtv.b = overlap;
        }
        return true;
    }

    private static float centroidX(float[] v) {
        float s = 0;
        for (int i = 0; i < v.length; i += 2) s += v[i];
        return s / (v.length / 2);
    }

    private static float centroidY(float[] v) {
        float s = 0;
        for (int i = 1; i < v.length; i += 2) s += v[i];
        return s / (v.length / 2);
    }

    /** intersectSegments(float x8, Vector2) */
    public static boolean a(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4,
            Vector2 intersection) {
        return intersectSegments(x1, y1, x2, y2, x3, y3, x4, y4, intersection);
    }

    /** overlapConvexPolygons(float[], float[], MinimumTranslationVector) */
    public static boolean a(float[] verts1, float[] verts2, MinimumTranslationVector mtv) {
        return overlapConvexPolygons(verts1, verts2, mtv);
    }

    /** intersectSegmentCircle(Vector2, Vector2, Vector2, float) */
    public static boolean a(Vector2 start, Vector2 end, Vector2 center, float squareRadius) {
        return intersectSegmentCircle(start, end, center, squareRadius);
    }

    /** intersectSegments(Vector2, Vector2, Vector2, Vector2, Vector2) */
    public static boolean a(Vector2 p1, Vector2 p2, Vector2 p3, Vector2 p4, Vector2 intersection) {
        return intersectSegments(p1, p2, p3, p4, intersection);
    }
}
