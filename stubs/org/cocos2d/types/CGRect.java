// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.types;

/** A rectangle: origin is the lower left corner, size is not negative. */
public class CGRect {
    public CGPoint origin;
    public CGSize size;

    public CGRect(float x, float y, float width, float height) {
        origin = new CGPoint(x, y);
        size = new CGSize(width, height);
    }

    public static CGRect make(float x, float y, float width, float height) {
        return new CGRect(x, y, width, height);
    }

    /** True when the point is inside; the lower and left edges count, the upper and right do not. */
    public static boolean containsPoint(CGRect rect, CGPoint point) {
        return point.x >= rect.origin.x && point.x < rect.origin.x + rect.size.width
                && point.y >= rect.origin.y && point.y < rect.origin.y + rect.size.height;
    }

    @Override
    public String toString() {
        return "[" + origin + " " + size + "]";
    }
}
