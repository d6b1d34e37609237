/*
 * Describes a request by its what code, two optional integer arguments and a parameter map, and
 * each constructor fills a different subset of these.
 */
package com.gartevex.parkph.event;

import java.util.Map;

public class RequestMessageEvent
{
    public int what;

    public int arg1;

    public int arg2;

    public Map params;

    public RequestMessageEvent(int what)
    {
        this.what = what;
    }

    /**
     * Fields left unset by the shorter constructors keep Java defaults: arg1 and arg2 stay 0 and
     * params stays null, so receivers cannot tell an omitted argument from an explicit 0.
     */
    public RequestMessageEvent(int what, int arg1, int arg2, Map map)
    {
        this.what = what;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.params = map;
    }

    public RequestMessageEvent(int what, int arg1, Map map)
    {
        this.what = what;
        this.arg1 = arg1;
        this.params = map;
    }

    public RequestMessageEvent(int what, Map params)
    {
        this.what = what;
        this.params = params;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RequestMessageEvent{");
        sb.append("what=").append(what);
        sb.append(", arg1=").append(arg1);
        sb.append(", arg2=").append(arg2);
        sb.append(", params=").append(params);
        sb.append('}');
        return sb.toString();
    }
}
