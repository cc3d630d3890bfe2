// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.actions.instant;

/** Calls the public method name(Object node) of a target object, passing the node that runs the action. */
public class CCCallFuncN extends CCCallFunc {
    public static CCCallFuncN action(Object target, String name) {
        return new CCCallFuncN(target, name);
    }

    protected CCCallFuncN(Object target, String name) {
        super(target, name, Object.class);
    }

    @Override
    public void update(float t) {
        call(target);
    }
}
