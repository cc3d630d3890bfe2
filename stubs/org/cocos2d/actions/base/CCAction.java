// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/** Base of all actions. CCActionManager steps it on the director's frames while its node runs. */
public abstract class CCAction {
    protected CCNode target;

    public CCNode getTarget() {
        return target;
    }

    /** Called when the action begins on its node. */
    public void start(CCNode aTarget) {
        target = aTarget;
    }

    /** Called once when the action has finished. */
    public void stop() {
    }

    /** Advances the action by dt seconds. */
    public abstract void step(float dt);

    public abstract boolean isDone();
}
