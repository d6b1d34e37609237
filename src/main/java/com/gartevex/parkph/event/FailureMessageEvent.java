/*
 * Carries a failed request back to listeners as the what code, the RequestMessageEvent that failed
 * and the Throwable raised, with a toString for logging.
 */
package com.gartevex.parkph.event;

public class FailureMessageEvent
{
    public int what;

    public Throwable err;

    public RequestMessageEvent req;

    public FailureMessageEvent(int what, RequestMessageEvent req, Throwable err)
    {
        this.what = what;
        this.req = req;
        this.err = err;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FailedMessageEvent{");
        sb.append("what=").append(what);
        sb.append(", err=").append(err);
        sb.append(", req=").append(req);
        sb.append('}');
        return sb.toString();
    }

}
