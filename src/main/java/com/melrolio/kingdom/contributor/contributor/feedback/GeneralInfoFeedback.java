/*
 * Callers fill the public fields directly. The kingdom and union units start as fresh objects, not
 * null.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

import com.melrolio.kingdom.unit.KingdomUnit;
import com.melrolio.kingdom.unit.UnionUnit;

/**
 * Info of server and the player
 */
public class GeneralInfoFeedback extends Feedback{
	public long mServerTime;
	public String mServerAppVersion;
	public KingdomUnit mKingdom = new KingdomUnit();
	public UnionUnit mUnion = new UnionUnit();
}
