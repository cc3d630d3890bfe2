// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

/** The root node that CCDirector runs. */
public class CCScene extends CCNode {
    public static CCScene node() {
        return new CCScene();
    }

    public CCScene() {
    }
}
