// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

/** Hides and shows its node a number of times; the visibility it had is restored at the end. */
public class CCBlink extends CCIntervalAction {
    private final int times;
    private boolean originalVisible;

    public static CCBlink action(float duration, int blinks) {
        return new CCBlink(duration, blinks);
    }

    protected CCBlink(float duration, int blinks) {
        super(duration);
        times = Math.max(1, blinks);
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        originalVisible = aTarget.getVisible();
    }

    @Override
    public void update(float t) {
        float slice = 1f / times;
        target.setVisible(t % slice > slice / 2f);
    }

    @Override
    public void stop() {
        target.setVisible(originalVisible);
        super.stop();
    }
}
