// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

/** Changes the opacity of its sprite evenly to a value (0..255); nodes without opacity are left alone. */
public class CCFadeTo extends CCIntervalAction {
    private final int toOpacity;
    private int fromOpacity;

    public static CCFadeTo action(float duration, int opacity) {
        return new CCFadeTo(duration, opacity);
    }

    protected CCFadeTo(float duration, int opacity) {
        super(duration);
        toOpacity = opacity;
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        if (aTarget instanceof CCSprite) {
            fromOpacity = ((CCSprite) aTarget).getOpacity();
        }
    }

    @Override
    public void update(float t) {
        if (target instanceof CCSprite) {
            ((CCSprite) target).setOpacity(Math.round(fromOpacity + (toOpacity - fromOpacity) * t));
        }
    }
}
