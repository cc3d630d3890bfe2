// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/**
 * Runs actions one after another. Time left over when one ends goes to the next in the same
 * step, so instant actions run on the frame the action before them ends.
 */
public class CCSequence extends CCIntervalAction {
    private final CCFiniteTimeAction[] actions;
    private int current;
    private boolean currentStarted;

    public static CCSequence actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
        CCFiniteTimeAction[] all = new CCFiniteTimeAction[rest.length + 1];
        all[0] = first;
        System.arraycopy(rest, 0, all, 1, rest.length);
        return new CCSequence(all);
    }

    protected CCSequence(CCFiniteTimeAction[] actions) {
        super(totalDuration(actions));
        this.actions = actions;
    }

    private static float totalDuration(CCFiniteTimeAction[] actions) {
        float sum = 0f;
        for (CCFiniteTimeAction a : actions) {
            sum += a.getDuration();
        }
        return sum;
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        current = 0;
        currentStarted = false;
    }

    @Override
    public void step(float dt) {
        elapsed += dt;
        float left = dt;
        while (current < actions.length) {
            CCFiniteTimeAction action = actions[current];
            if (!currentStarted) {
                action.start(target);
                currentStarted = true;
            }
            action.step(left);
            if (!action.isDone()) {
                return;
            }
            left = action.overshoot();
            action.stop();
            current++;
            currentStarted = false;
        }
    }

    @Override
    public boolean isDone() {
        return current >= actions.length;
    }

    @Override
    public void update(float t) {
    }
}
