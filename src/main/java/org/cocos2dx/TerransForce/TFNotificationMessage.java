/*
 * Holds one scheduled notification as an immutable, serializable pair, so it can travel in an
 * Intent extra to the notification service or wait in that service's list.
 */
package org.cocos2dx.TerransForce;

import java.io.Serializable;

/**
 * A notification's text and its mark: the time, in ms since the epoch, at which it is due.
 */
public class TFNotificationMessage implements Serializable {
    private final String message;
    private final long mark;

    public TFNotificationMessage(String message, long mark) {
        this.message = message;
        this.mark = mark;
    }

    public String getMessage() {
        return message;
    }

    public long getMark() {
        return mark;
    }
}
