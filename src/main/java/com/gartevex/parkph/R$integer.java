/*
 * Holds IDs of four integer resources; read each value through Resources.getInteger, not as these
 * numbers.
 */
package com.gartevex.parkph;

public final class R$integer {

	public final static int abc_config_activityDefaultDur = 2131361793;
	public final static int abc_config_activityShortDur = 2131361794;
	public final static int abc_max_action_buttons = 2131361792;
	public final static int google_play_services_version = 2131361795;

}
