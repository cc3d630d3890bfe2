// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

/**
 * A menu item that shows one of its items (index 0 first). Activating it moves to the next index
 * (wrapping), then calls its selector. Its size is the selected item's content size.
 */
public class CCMenuItemToggle extends CCMenuItem {
    private final CCMenuItem[] items;
    private int selectedIndex;

    public static CCMenuItemToggle item(CCNode target, String selector, CCMenuItem... items) {
        return new CCMenuItemToggle(target, selector, items);
    }

    protected CCMenuItemToggle(CCNode target, String selector, CCMenuItem... items) {
        super(target, selector);
        this.items = items.clone();
        setSelectedIndex(0);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        CGSize size = items[index].getContentSize();
        setContentSize(size.width, size.height);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void activate() {
        setSelectedIndex((selectedIndex + 1) % items.length);
        super.activate();
    }
}
