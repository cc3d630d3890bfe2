// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.protocols.CCTouchDelegateProtocol;

/**
 * A node that can take touches. While it runs with touches enabled it is registered with
 * CCTouchDispatcher (registerWithTouchDispatcher: a standard delegate, priority 0). The default
 * ccTouches* methods return false.
 */
public class CCLayer extends CCNode implements CCTouchDelegateProtocol {
    private boolean isTouchEnabled;

    public CCLayer() {
    }

    public void setIsTouchEnabled(boolean enabled) {
        if (isTouchEnabled == enabled) {
            return;
        }
        isTouchEnabled = enabled;
        if (isRunning()) {
            if (enabled) {
                registerWithTouchDispatcher();
            } else {
                CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
            }
        }
    }

    protected void registerWithTouchDispatcher() {
        CCTouchDispatcher.sharedDispatcher().addStandardDelegate(this, 0);
    }

    @Override
    public void onEnter() {
        if (isTouchEnabled) {
            registerWithTouchDispatcher();
        }
        super.onEnter();
    }

    @Override
    public void onExit() {
        if (isTouchEnabled) {
            CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
        }
        super.onExit();
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        return false;
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        return false;
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        return false;
    }

    @Override
    public boolean ccTouchesCancelled(MotionEvent event) {
        return false;
    }
}
