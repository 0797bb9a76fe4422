package org.greenrobot.eventbus;

interface Poster {
    /**
     * Posts an event for a particular subscription.
     *
     * @param subscription Subscription which will receive the event.
     * @param event        Event that will be posted to subscribers.
     */
    void enqueue(Subscription subscription, Object event);
}
