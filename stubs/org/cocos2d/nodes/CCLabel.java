// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.nodes;

import android.app.Activity;
import android.graphics.Typeface;

import org.cocos2d.types.ccColor3B;

/**
 * A text label. It keeps its text and colour; its content size is estimated from the text
 * length and font size. The font is loaded but not kept: a name ending in .ttf from the activity's
 * assets (missing: it throws), any other name as a font family.
 */
public class CCLabel extends CCSprite {
    private String string;
    private final float fontSize;
    private ccColor3B color = ccColor3B.ccc3(255, 255, 255);

    public static CCLabel makeLabel(String string, String fontName, float fontSize) {
        return new CCLabel(string, fontName, fontSize);
    }

    protected CCLabel(String string, String fontName, float fontSize) {
        this.fontSize = fontSize;
        if (fontName.toLowerCase().endsWith(".ttf")) {
            Activity activity = CCDirector.sharedDirector().getActivity();
            if (activity == null) {
                throw new IllegalStateException("No activity to load " + fontName + " from (make a CCGLSurfaceView first)");
            }
            Typeface.createFromAsset(activity.getAssets(), fontName);
        } else {
            Typeface.create(fontName, Typeface.NORMAL);
        }
        setString(string);
    }

    public void setString(String string) {
        this.string = string;
        setTextureSize(string.length() * fontSize * 0.6f, fontSize);
    }

    public String getString() {
        return string;
    }

    public void setColor(ccColor3B color) {
        this.color = ccColor3B.ccc3(color.r, color.g, color.b);
    }

    public ccColor3B getColor() {
        return ccColor3B.ccc3(color.r, color.g, color.b);
    }
}
