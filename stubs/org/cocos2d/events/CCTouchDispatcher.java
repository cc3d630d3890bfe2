// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.events;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.protocols.CCTouchDelegateProtocol;

/**
 * Hands the touches of CCGLSurfaceView to delegates, one touch at a time (extra pointers are
 * ignored). A touch that begins goes to the targeted delegates by priority (lower first; of equal
 * priority the one added last first). The first whose ccTouchesBegan returns true claims it and
 * gets its moves and end; if it swallows, no other delegate gets the touch. Otherwise the standard
 * delegates (touch-enabled layers) get every event of the touch, in the same order, until one
 * returns true.
 */
public class CCTouchDispatcher {
    private static final class Handler {
        final CCTouchDelegateProtocol delegate;
        final int priority;
        final boolean swallows;

        Handler(CCTouchDelegateProtocol delegate, int priority, boolean swallows) {
            this.delegate = delegate;
            this.priority = priority;
            this.swallows = swallows;
        }
    }

    private static final CCTouchDispatcher instance = new CCTouchDispatcher();

    private final List<Handler> targeted = new ArrayList<>();
    private final List<Handler> standard = new ArrayList<>();
    /** Targeted handlers that claimed the current touch. */
    private final List<Handler> claimers = new ArrayList<>();
    /** The current touch was swallowed, so the standard delegates do not see it. */
    private boolean swallowed;

    public static CCTouchDispatcher sharedDispatcher() {
        return instance;
    }

    public void addTargetedDelegate(CCTouchDelegateProtocol delegate, int priority, boolean swallowsTouches) {
        insert(targeted, new Handler(delegate, priority, swallowsTouches));
    }

    /** Used by CCLayer for touch-enabled layers. */
    public void addStandardDelegate(CCTouchDelegateProtocol delegate, int priority) {
        insert(standard, new Handler(delegate, priority, false));
    }

    public void removeDelegate(CCTouchDelegateProtocol delegate) {
        targeted.remove(find(targeted, delegate));
        standard.remove(find(standard, delegate));
        claimers.remove(find(claimers, delegate));
    }

    /** Forgets every delegate; CCDirector calls it when it starts afresh. */
    public void removeAllDelegates() {
        targeted.clear();
        standard.clear();
        claimers.clear();
        swallowed = false;
    }

    /** Called by CCGLSurfaceView for each MotionEvent. */
    public void touchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                began(event);
                break;
            case MotionEvent.ACTION_MOVE:
                for (Handler h : new ArrayList<>(claimers)) {
                    if (claimers.contains(h)) {
                        h.delegate.ccTouchesMoved(event);
                    }
                }
                toStandard(event, MotionEvent.ACTION_MOVE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean up = event.getActionMasked() == MotionEvent.ACTION_UP;
                List<Handler> ending = new ArrayList<>(claimers);
                claimers.clear();
                for (Handler h : ending) {
                    if (targeted.contains(h)) {
                        if (up) {
                            h.delegate.ccTouchesEnded(event);
                        } else {
                            h.delegate.ccTouchesCancelled(event);
                        }
                    }
                }
                toStandard(event, event.getActionMasked());
                swallowed = false;
                break;
            default:
                break;
        }
    }

    private void began(MotionEvent event) {
        claimers.clear();
        swallowed = false;
        for (Handler h : new ArrayList<>(targeted)) {
            if (!targeted.contains(h)) {
                continue;
            }
            if (h.delegate.ccTouchesBegan(event)) {
                claimers.add(h);
                if (h.swallows) {
                    swallowed = true;
                    break;
                }
            }
        }
        toStandard(event, MotionEvent.ACTION_DOWN);
    }

    private void toStandard(MotionEvent event, int action) {
        if (swallowed) {
            return;
        }
        for (Handler h : new ArrayList<>(standard)) {
            if (!standard.contains(h)) {
                continue;
            }
            boolean handled;
            if (action == MotionEvent.ACTION_DOWN) {
                handled = h.delegate.ccTouchesBegan(event);
            } else if (action == MotionEvent.ACTION_MOVE) {
                handled = h.delegate.ccTouchesMoved(event);
            } else if (action == MotionEvent.ACTION_UP) {
                handled = h.delegate.ccTouchesEnded(event);
            } else {
                handled = h.delegate.ccTouchesCancelled(event);
            }
            if (handled) {
                break;
            }
        }
    }

    /** Keeps the list by priority, lower first; a new handler goes before those of equal priority. */
    private static void insert(List<Handler> list, Handler handler) {
        if (find(list, handler.delegate) != null) {
            return;
        }
        int i = 0;
        while (i < list.size() && list.get(i).priority < handler.priority) {
            i++;
        }
        list.add(i, handler);
    }

    private static Handler find(List<Handler> list, CCTouchDelegateProtocol delegate) {
        for (Handler h : list) {
            if (h.delegate == delegate) {
                return h;
            }
        }
        return null;
    }
}
