// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/**
 * An action that lasts a given time. Each step adds dt to the elapsed time and calls update(t)
 * with t from 0 to 1 (t is 1 at once when the duration is 0).
 */
public abstract class CCFiniteTimeAction extends CCAction {
    protected float duration;
    protected float elapsed;

    protected CCFiniteTimeAction(float duration) {
        this.duration = Math.max(0f, duration);
    }

    public float getDuration() {
        return duration;
    }

    /** Time stepped past the end of the action, which a sequence hands to the next action. */
    public float overshoot() {
        return Math.max(0f, elapsed - duration);
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        elapsed = 0f;
    }

    @Override
    public void step(float dt) {
        elapsed += dt;
        update(duration <= 0f ? 1f : Math.min(1f, elapsed / duration));
    }

    @Override
    public boolean isDone() {
        return elapsed >= duration;
    }

    /** Applies the action at t, 0 (start) to 1 (end). */
    public abstract void update(float t);
}
