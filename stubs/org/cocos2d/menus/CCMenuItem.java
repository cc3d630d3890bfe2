// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.menus;

import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;

/**
 * A menu entry. Activating it calls the public method selector(Object sender) of its target, with
 * the item as sender (nothing when the target or selector is null). Its anchor point is the centre.
 */
public class CCMenuItem extends CCNode {
    private final Object target;
    private final Method method;

    protected CCMenuItem(Object target, String selector) {
        setAnchorPoint(0.5f, 0.5f);
        this.target = target;
        if (target == null || selector == null) {
            method = null;
            return;
        }
        try {
            method = target.getClass().getMethod(selector, Object.class);
            method.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("No public method " + selector + "(Object) on " + target.getClass().getName(), e);
        }
    }

    /** Called by CCMenu when a touch ends on the item it began on. */
    public void activate() {
        if (method == null) {
            return;
        }
        CCNode.invoke(method, target, this);
    }
}
