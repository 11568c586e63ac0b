/*
 * Shows the alliance ranking by running the shared ranking list with the alliance type.
 */
package com.melrolio.kingdom.tencent.activity.rank;

import android.os.Bundle;

public class RankAllianceListActivity extends RankListActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, RankListAdapter.RANK_TYPE_ALLIANCE);
	}
}
