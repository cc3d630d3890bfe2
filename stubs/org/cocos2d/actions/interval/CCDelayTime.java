// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.actions.interval;

/** Waits for its duration and does nothing. */
public class CCDelayTime extends CCIntervalAction {
    public static CCDelayTime action(float duration) {
        return new CCDelayTime(duration);
    }

    protected CCDelayTime(float duration) {
        super(duration);
    }

    @Override
    public void update(float t) {
    }
}
