/*
 * Mutable holder for two untyped object references. Both start null under the no-argument
 * constructor, and callers must cast what the getters return.
 */
package com.bridalio.safeq.scan.framework;

/**
 * (Object,Object) value.
 */
public class Pair {
    private Object first = null;
    private Object second = null;

    public Pair() {
    }

    public Pair(Object first, Object second) {
        this();
        this.first = first;
        this.second = second;
    }

    public Object getFirst() {
        return first;
    }

    public void setFirst(Object object) {
        first = object;
    }

    public Object getSecond() {
        return second;
    }

    public void setSecond(Object object) {
        second = object;
    }
}
