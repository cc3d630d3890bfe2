// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.nodes;

/** Nothing is cached (no sprite frames are made), so removing does nothing. */
public class CCSpriteFrameCache {
    private static final CCSpriteFrameCache instance = new CCSpriteFrameCache();

    public static CCSpriteFrameCache sharedSpriteFrameCache() {
        return instance;
    }

    public void removeAllSpriteFrames() {
    }
}
