// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

/** A menu item of a normal and a pressed image (PNG assets, both must exist); its size is the normal image's. */
public class CCMenuItemImage extends CCMenuItem {
    public static CCMenuItemImage item(String normalImage, String selectedImage, CCNode target, String selector) {
        return new CCMenuItemImage(normalImage, selectedImage, target, selector);
    }

    protected CCMenuItemImage(String normalImage, String selectedImage, CCNode target, String selector) {
        super(target, selector);
        CGSize size = new CCSprite(normalImage).getContentSize();
        new CCSprite(selectedImage);
        setContentSize(size.width, size.height);
    }
}
