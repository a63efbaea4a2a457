package com.dalvinix.core.cache;

import com.dalvinix.core.model.im.XMessage;

/**
 * Told by MessageDBOperator about the messages it stores; registered with addListener. Calls come
 * on the thread that saved or updated the message.
 */
public interface EventCallback {
    /**
     * A message went into the store as a new row: one sent from here, or one received.
     */
    void onMessageSent(XMessage message);

    /**
     * A new state of a stored message arrived: its send status, read state or extras changed.
     */
    void onMessageArrived(XMessage message);
}
