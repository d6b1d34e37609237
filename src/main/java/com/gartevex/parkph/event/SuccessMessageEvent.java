/*
 * Carries a successful result as a what code plus an untyped obj payload; receivers such as
 * DBEventListener cast obj based on what.
 */
package com.gartevex.parkph.event;

public class SuccessMessageEvent
{
    public int what;

    public Object obj;

    public SuccessMessageEvent(int what, Object obj)
    {
        this.what = what;
        this.obj = obj;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SuccessMessageEvent{");
        sb.append("what=").append(what);
        sb.append(", obj=").append(obj);
        sb.append('}');
        return sb.toString();
    }
}
