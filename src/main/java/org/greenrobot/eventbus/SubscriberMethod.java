/*
 * Holds one subscriber method with its event type, thread mode, priority and sticky flag, which
 * the package reads directly. Equality uses a lazily built string of declaring class, method name
 * and event type, so two instances for the same method compare equal even if their other settings
 * differ.
 */
package org.greenrobot.eventbus;

import java.lang.reflect.Method;

/**
 * 封装订阅者方法的信息：方法、线程模式、事件类型、优先级和是否粘性。
 */
public class SubscriberMethod {
    final Method method;
    final ThreadMode threadMode;
    final Class<?> eventType;
    final int priority;
    final boolean sticky;
    /** Used for comparison in equals */
    String methodString;

    public SubscriberMethod(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof SubscriberMethod) {
            //将method构建为methodString
            buildMethodString();
            SubscriberMethod otherSubscriberMethod = (SubscriberMethod)other;
            // The other side must build its string too, because it stays null until a comparison
            // needs it.
            otherSubscriberMethod.buildMethodString();
            //对比方法字符串
            return methodString.equals(otherSubscriberMethod.methodString);
        } else {
            return false;
        }
    }
    //构建方法字符串
    private synchronized void buildMethodString() {
        // Built once per instance and then cached; a method onEvent declared in com.x.A taking a
        // String gives com.x.A#onEvent(java.lang.String.
        if (methodString == null) {
            StringBuilder builder = new StringBuilder(64);
            builder.append(method.getDeclaringClass().getName());
            builder.append('#').append(method.getName());
            //拼接eventType的类名
            builder.append('(').append(eventType.getName());
            methodString = builder.toString();
        }
    }

    @Override
    public int hashCode() {
        return method.hashCode();
    }
}
