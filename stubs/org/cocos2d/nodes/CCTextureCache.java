// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.nodes;

/** Nothing is cached (no textures are made), so removing does nothing. */
public class CCTextureCache {
    private static final CCTextureCache instance = new CCTextureCache();

    public static CCTextureCache sharedTextureCache() {
        return instance;
    }

    public void removeAllTextures() {
    }
}
