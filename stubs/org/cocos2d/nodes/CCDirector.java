// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;

/**
 * Runs one scene at a time. Frames come from a Handler on the main looper about every 16 ms; each
 * frame advances actions and schedules by the SystemClock.uptimeMillis() time since the last frame
 * (unless paused), then makes a scene switch asked for by replaceScene (old scene exits and is
 * cleaned up, new one enters). Time spent paused does not count.
 */
public class CCDirector {
    private static final long FRAME_MS = 16;
    private static final CCDirector instance = new CCDirector();

    private Activity activity;
    private View view;
    private CCScene runningScene;
    private CCScene nextScene;
    private boolean paused;
    private Handler handler;
    private long lastFrameTime;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            Handler current = handler;
            drawFrame();
            // end() or a new start during the frame may have replaced the handler.
            if (current != null && handler == current) {
                current.postDelayed(this, FRAME_MS);
            }
        }
    };

    public static CCDirector sharedDirector() {
        return instance;
    }

    /** The activity of the last CCGLSurfaceView made. */
    public Activity getActivity() {
        return activity;
    }

    /** Called by the CCGLSurfaceView constructor. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** Attaches the view; a view other than the current one starts the director afresh. */
    public void attachInView(View view) {
        if (this.view != view) {
            reset();
            this.view = view;
        }
    }

    /** Enters the scene at once and starts the frames. */
    public void runWithScene(CCScene scene) {
        runningScene = scene;
        scene.onEnter();
        startFrames();
    }

    /** Switches to the scene on the next frame. */
    public void replaceScene(CCScene scene) {
        if (nextScene != null && nextScene != scene) {
            nextScene.cleanup();
        }
        nextScene = scene;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        if (paused) {
            paused = false;
            lastFrameTime = SystemClock.uptimeMillis();
        }
    }

    public void onResume() {
        resume();
    }

    /** Stops the frames and exits the running scene; a new start may follow (attachInView, runWithScene). */
    public void end() {
        CCScene scene = runningScene;
        runningScene = null;
        if (scene != null) {
            scene.onExit();
            scene.cleanup();
        }
        reset();
        view = null;
    }

    /** Flips y against the screen height (the activity's display metrics). */
    @SuppressWarnings("deprecation")
    public CGPoint convertToGL(CGPoint point) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return CGPoint.ccp(point.x, metrics.heightPixels - point.y);
    }

    private void startFrames() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            lastFrameTime = SystemClock.uptimeMillis();
            handler.postDelayed(frame, FRAME_MS);
        }
    }

    private void drawFrame() {
        long now = SystemClock.uptimeMillis();
        float dt = (now - lastFrameTime) / 1000f;
        lastFrameTime = now;
        if (!paused && runningScene != null) {
            CCActionManager.sharedManager().update(dt);
            CCNode.updateTimers(dt);
        }
        if (nextScene != null && runningScene != null) {
            CCScene old = runningScene;
            CCScene next = nextScene;
            nextScene = null;
            old.onExit();
            old.cleanup();
            runningScene = next;
            next.onEnter();
        }
    }

    /** Drops the scenes, frames, touch delegates, actions and schedules of a previous start. */
    private void reset() {
        if (handler != null) {
            handler.removeCallbacks(frame);
            handler = null;
        }
        runningScene = null;
        nextScene = null;
        paused = false;
        CCTouchDispatcher.sharedDispatcher().removeAllDelegates();
        CCActionManager.sharedManager().removeAllActions();
        CCNode.removeAllTimers();
    }
}
