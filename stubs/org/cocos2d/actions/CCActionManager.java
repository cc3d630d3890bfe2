// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.actions;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

/**
 * Holds the running actions. CCDirector calls update(dt) on each frame it is not paused; an action
 * is stepped only while its node runs and is not paused (pauseSchedulerAndActions).
 */
public class CCActionManager {
    private static final CCActionManager instance = new CCActionManager();

    private final List<CCAction> actions = new ArrayList<>();

    public static CCActionManager sharedManager() {
        return instance;
    }

    /** Removes every action of every node. */
    public void removeAllActions() {
        actions.clear();
    }

    /** Used by CCNode.runAction; the action has already been started on its node. */
    public void addAction(CCAction action) {
        actions.add(action);
    }

    /** Used by CCNode.stopAllActions. */
    public void removeAllActions(CCNode target) {
        actions.removeIf(a -> a.getTarget() == target);
    }

    /** Steps the actions by dt seconds; finished ones are stopped and dropped. */
    public void update(float dt) {
        for (CCAction action : new ArrayList<>(actions)) {
            CCNode target = action.getTarget();
            if (!actions.contains(action) || !target.isRunning() || target.isPaused()) {
                continue;
            }
            action.step(dt);
            if (action.isDone() && actions.remove(action)) {
                action.stop();
            }
        }
    }
}
