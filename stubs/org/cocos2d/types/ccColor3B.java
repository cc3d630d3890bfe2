// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.types;

/** An RGB colour, each part 0..255. */
public class ccColor3B {
    public int r;
    public int g;
    public int b;

    public ccColor3B(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public static ccColor3B ccc3(int r, int g, int b) {
        return new ccColor3B(r, g, b);
    }

    @Override
    public String toString() {
        return "(" + r + ", " + g + ", " + b + ")";
    }
}
