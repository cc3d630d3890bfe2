// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.actions.instant;

import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;

/** Calls the public method name() of a target object. */
public class CCCallFunc extends CCInstantAction {
    protected final Object callTarget;
    protected final Method method;

    public static CCCallFunc action(Object target, String name) {
        return new CCCallFunc(target, name);
    }

    protected CCCallFunc(Object target, String name, Class<?>... parameterTypes) {
        callTarget = target;
        try {
            method = target.getClass().getMethod(name, parameterTypes);
            method.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("No public method " + name + " on " + target.getClass().getName(), e);
        }
    }

    @Override
    public void update(float t) {
        call();
    }

    protected void call(Object... args) {
        CCNode.invoke(method, callTarget, args);
    }
}
