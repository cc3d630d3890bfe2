// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.protocols;

import android.view.MotionEvent;

/** Receives touches from CCTouchDispatcher. Returning true from ccTouchesBegan claims the touch. */
public interface CCTouchDelegateProtocol {
    boolean ccTouchesBegan(MotionEvent event);

    boolean ccTouchesMoved(MotionEvent event);

    boolean ccTouchesEnded(MotionEvent event);

    boolean ccTouchesCancelled(MotionEvent event);
}
