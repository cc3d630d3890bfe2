// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.nodes;

import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/**
 * A node of the scene tree. Children are kept in z order (equal z: in the order added). A node
 * runs between onEnter and onExit; its schedules and actions advance only while it runs and is not
 * paused. In its parent, a node covers its content size scaled, with its anchor point (a fraction of
 * the content size) at its position.
 */
public class CCNode {
    /** A method scheduled on a node, called by the director's frames. */
    private static final class Timer {
        final CCNode node;
        final String name;
        final Method method;
        float interval;
        float elapsed;

        Timer(CCNode node, String name, Method method, float interval) {
            this.node = node;
            this.name = name;
            this.method = method;
            this.interval = interval;
        }
    }

    private static final List<Timer> timers = new ArrayList<>();

    private CCNode parent;
    private final List<CCNode> children = new ArrayList<>();
    private int zOrder;
    private int tag = -1;
    private final CGPoint position_ = CGPoint.ccp(0, 0);
    private final CGPoint anchorPoint_ = CGPoint.ccp(0, 0);
    private final CGSize contentSize_ = CGSize.make(0, 0);
    private float scaleX = 1f;
    private float scaleY = 1f;
    private boolean visible = true;
    private boolean running;
    private boolean paused;

    public CCNode() {
    }

    // ---- tree ----

    public void addChild(CCNode child) {
        addChild(child, 0);
    }

    /** Adds a child at z. */
    public void addChild(CCNode child, int z) {
        if (child.parent != null) {
            throw new IllegalStateException("The node already has a parent");
        }
        int i = 0;
        while (i < children.size() && children.get(i).zOrder <= z) {
            i++;
        }
        child.zOrder = z;
        child.parent = this;
        children.add(i, child);
        if (running && !child.running) {
            child.onEnter();
        }
    }

    public void removeChild(CCNode child, boolean cleanup) {
        if (child == null || child.parent != this) {
            return;
        }
        if (child.running) {
            child.onExit();
        }
        if (cleanup) {
            child.cleanup();
        }
        children.remove(child);
        child.parent = null;
    }

    public void removeFromParentAndCleanup(boolean cleanup) {
        if (parent != null) {
            parent.removeChild(this, cleanup);
        }
    }

    public void removeAllChildren(boolean cleanup) {
        for (CCNode child : new ArrayList<>(children)) {
            removeChild(child, cleanup);
        }
    }

    /** A copy of the children list, in z order. */
    protected List<CCNode> getChildren() {
        return new ArrayList<>(children);
    }

    /** Stops this node's and its children's actions and schedules. */
    public void cleanup() {
        stopAllActions();
        unscheduleAllSelectors();
        for (CCNode child : new ArrayList<>(children)) {
            child.cleanup();
        }
    }

    public void onEnter() {
        running = true;
        for (CCNode child : new ArrayList<>(children)) {
            if (child.parent == this && !child.running) {
                child.onEnter();
            }
        }
    }

    public void onExit() {
        running = false;
        for (CCNode child : new ArrayList<>(children)) {
            if (child.parent == this && child.running) {
                child.onExit();
            }
        }
    }

    public boolean isRunning() {
        return running;
    }

    // ---- properties ----

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void setPosition(CGPoint position) {
        position_.x = position.x;
        position_.y = position.y;
    }

    public CGPoint getPosition() {
        return CGPoint.ccp(position_.x, position_.y);
    }

    public void setAnchorPoint(CGPoint anchor) {
        setAnchorPoint(anchor.x, anchor.y);
    }

    public void setAnchorPoint(float x, float y) {
        anchorPoint_.x = x;
        anchorPoint_.y = y;
    }

    public CGPoint getAnchorPoint() {
        return CGPoint.ccp(anchorPoint_.x, anchorPoint_.y);
    }

    public void setScale(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    public void setScaleX(float scale) {
        scaleX = scale;
    }

    public void setScaleY(float scale) {
        scaleY = scale;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }

    protected void setContentSize(float width, float height) {
        contentSize_.width = width;
        contentSize_.height = height;
    }

    public CGSize getContentSize() {
        return CGSize.make(contentSize_.width, contentSize_.height);
    }

    /** The rectangle the node covers in its parent's space. */
    public CGRect getBoundingBox() {
        float x0 = position_.x - anchorPoint_.x * contentSize_.width * scaleX;
        float y0 = position_.y - anchorPoint_.y * contentSize_.height * scaleY;
        float w = contentSize_.width * scaleX;
        float h = contentSize_.height * scaleY;
        return CGRect.make(Math.min(x0, x0 + w), Math.min(y0, y0 + h), Math.abs(w), Math.abs(h));
    }

    // ---- touches ----

    /** The touch in this node's content space, relative to its anchor point. */
    public CGPoint convertTouchToNodeSpaceAR(MotionEvent event) {
        CGPoint p = convertTouchToNodeSpace(event);
        return CGPoint.ccp(p.x - anchorPoint_.x * contentSize_.width, p.y - anchorPoint_.y * contentSize_.height);
    }

    /** The touch in this node's content space (0,0 is the lower left corner of its content). */
    protected CGPoint convertTouchToNodeSpace(MotionEvent event) {
        CGPoint gl = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
        return toNodeSpace(gl);
    }

    private CGPoint toNodeSpace(CGPoint world) {
        CGPoint p = parent != null ? parent.toNodeSpace(world) : world;
        return CGPoint.ccp((p.x - position_.x) / scaleX + anchorPoint_.x * contentSize_.width,
                (p.y - position_.y) / scaleY + anchorPoint_.y * contentSize_.height);
    }

    // ---- actions ----

    public CCAction runAction(CCAction action) {
        action.start(this);
        CCActionManager.sharedManager().addAction(action);
        return action;
    }

    public void stopAllActions() {
        CCActionManager.sharedManager().removeAllActions(this);
    }

    // ---- schedules ----

    /**
     * Calls the public method name(float dt) of this node once per frame when interval seconds
     * have passed, with the time passed since the last call, while the node runs.
     */
    public void schedule(String name, float interval) {
        for (Timer t : timers) {
            if (t.node == this && t.name.equals(name)) {
                t.interval = interval;
                return;
            }
        }
        Method method;
        try {
            method = getClass().getMethod(name, float.class);
            method.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("No public method " + name + "(float) on " + getClass().getName(), e);
        }
        timers.add(new Timer(this, name, method, interval));
    }

    public void unschedule(String name) {
        timers.removeIf(t -> t.node == this && t.name.equals(name));
    }

    public void unscheduleAllSelectors() {
        timers.removeIf(t -> t.node == this);
    }

    /** Pauses this node's schedules and actions (not its children's). */
    public void pauseSchedulerAndActions() {
        paused = true;
    }

    public void resumeSchedulerAndActions() {
        paused = false;
    }

    /** Whether pauseSchedulerAndActions holds this node's schedules and actions. */
    public boolean isPaused() {
        return paused;
    }

    /** Advances every schedule by dt; called by CCDirector on each frame it is not paused. */
    static void updateTimers(float dt) {
        for (Timer t : new ArrayList<>(timers)) {
            if (!timers.contains(t) || !t.node.running || t.node.paused) {
                continue;
            }
            t.elapsed += dt;
            if (t.elapsed >= t.interval) {
                float passed = t.elapsed;
                t.elapsed = 0f;
                invoke(t.method, t.node, passed);
            }
        }
    }

    /** Forgets every schedule; CCDirector calls it when it starts afresh. */
    static void removeAllTimers() {
        timers.clear();
    }

    /** Calls a method found by name, passing on what it throws; menus and call actions use it too. */
    public static void invoke(Method method, Object target, Object... args) {
        try {
            method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
