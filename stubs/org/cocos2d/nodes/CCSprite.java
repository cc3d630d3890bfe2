// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.nodes;

import android.app.Activity;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.types.CGRect;

/**
 * A node showing an image. Only the image's size is read: from the IHDR header of the PNG in the
 * activity's assets. The anchor point is the centre. Opacity is 0..255.
 */
public class CCSprite extends CCNode {
    private int opacity = 255;
    private float textureWidth;
    private float textureHeight;

    public static CCSprite sprite(String filename) {
        return new CCSprite(filename);
    }

    /** An empty sprite, size 0. */
    public CCSprite() {
        setAnchorPoint(0.5f, 0.5f);
    }

    /** A sprite of the PNG asset filename (with its extension); a missing or broken file throws. */
    public CCSprite(String filename) {
        this();
        int[] size = readPngSize(filename);
        setTextureSize(size[0], size[1]);
    }

    protected void setTextureSize(float width, float height) {
        textureWidth = width;
        textureHeight = height;
        setContentSize(width, height);
    }

    public CGRect getTextureRect() {
        return CGRect.make(0, 0, textureWidth, textureHeight);
    }

    public void setOpacity(int opacity) {
        this.opacity = Math.max(0, Math.min(255, opacity));
    }

    public int getOpacity() {
        return opacity;
    }

    private static int[] readPngSize(String filename) {
        Activity activity = CCDirector.sharedDirector().getActivity();
        if (activity == null) {
            throw new IllegalStateException("No activity to load " + filename + " from (make a CCGLSurfaceView first)");
        }
        try (InputStream in = activity.getAssets().open(filename)) {
            DataInputStream data = new DataInputStream(in);
            byte[] head = new byte[16];
            data.readFully(head);
            boolean png = (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G'
                    && head[12] == 'I' && head[13] == 'H' && head[14] == 'D' && head[15] == 'R';
            if (!png) {
                throw new IllegalArgumentException("Not a PNG image: " + filename);
            }
            int width = data.readInt();
            int height = data.readInt();
            return new int[] {width, height};
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read image " + filename, e);
        }
    }
}
