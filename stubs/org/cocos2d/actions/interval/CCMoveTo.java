// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/** Moves its node in a straight line, at even speed, from where it is at the start to a point. */
public class CCMoveTo extends CCIntervalAction {
    private final CGPoint endPosition;
    private CGPoint startPosition;

    public static CCMoveTo action(float duration, CGPoint position) {
        return new CCMoveTo(duration, position);
    }

    protected CCMoveTo(float duration, CGPoint position) {
        super(duration);
        endPosition = CGPoint.ccp(position.x, position.y);
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        startPosition = aTarget.getPosition();
    }

    @Override
    public void update(float t) {
        target.setPosition(CGPoint.ccp(startPosition.x + (endPosition.x - startPosition.x) * t,
                startPosition.y + (endPosition.y - startPosition.y) * t));
    }
}
