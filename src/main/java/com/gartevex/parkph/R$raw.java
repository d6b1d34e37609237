/*
 * Holds one raw resource ID, readable as a stream through Resources.openRawResource.
 */
package com.gartevex.parkph;

public final class R$raw {

	public final static int gtm_analytics = 2131034112;

}
