// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.opengl;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCDirector;

/** A plain View (no GL). Making one tells CCDirector its activity; each touch goes to CCTouchDispatcher. */
public class CCGLSurfaceView extends View {
    public CCGLSurfaceView(Context context) {
        super(context);
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        CCDirector.sharedDirector().setActivity(c instanceof Activity ? (Activity) c : null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CCTouchDispatcher.sharedDispatcher().touchEvent(event);
        return true;
    }
}
