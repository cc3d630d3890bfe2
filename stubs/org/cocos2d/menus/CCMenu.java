// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * Holds menu items (as children at z 0, position (0,0) by default). While running it is a
 * targeted touch delegate of priority -128 that swallows: it claims a touch that begins on a
 * visible item (the item's bounding box in menu space) and activates that item when the touch
 * ends on it.
 */
public class CCMenu extends CCLayer {
    private CCMenuItem selectedItem;

    public static CCMenu menu(CCMenuItem... items) {
        return new CCMenu(items);
    }

    protected CCMenu(CCMenuItem... items) {
        for (CCMenuItem item : items) {
            addChild(item, 0);
        }
        setIsTouchEnabled(true);
    }

    @Override
    protected void registerWithTouchDispatcher() {
        CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, -128, true);
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        selectedItem = getVisible() ? itemForTouch(event) : null;
        return selectedItem != null;
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        return true;
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        CCMenuItem item = selectedItem;
        selectedItem = null;
        if (item != null && itemForTouch(event) == item) {
            item.activate();
        }
        return true;
    }

    @Override
    public boolean ccTouchesCancelled(MotionEvent event) {
        selectedItem = null;
        return true;
    }

    private CCMenuItem itemForTouch(MotionEvent event) {
        CGPoint p = convertTouchToNodeSpace(event);
        for (CCNode child : getChildren()) {
            if (child instanceof CCMenuItem && child.getVisible()
                    && CGRect.containsPoint(child.getBoundingBox(), p)) {
                return (CCMenuItem) child;
            }
        }
        return null;
    }
}
