/*
 * Pairs one subscriber object with one of its subscriber methods; two pairs are equal only when
 * they hold the same subscriber instance and equal methods. The active flag starts true and is
 * volatile, so other threads see when it changes.
 */
package org.greenrobot.eventbus;

/**
 * 封装订阅者和订阅方法的类。
 */
final class Subscription {
    final Object subscriber;
    final SubscriberMethod subscriberMethod;

    volatile boolean active;

    Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
        active = true;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof Subscription) {
            Subscription otherSubscription = (Subscription) other;
            //判断订阅者和订阅者方法是否相同
            return subscriber == otherSubscription.subscriber
                    && subscriberMethod.equals(otherSubscription.subscriberMethod);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        //订阅者hashCode加上订阅者方法字符串的hashCode
        return subscriber.hashCode() + subscriberMethod.methodString.hashCode();
    }
}
