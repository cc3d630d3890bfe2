// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;

/** An action that takes no time: its update(1) runs on its first step. */
public abstract class CCInstantAction extends CCFiniteTimeAction {
    protected CCInstantAction() {
        super(0f);
    }
}
