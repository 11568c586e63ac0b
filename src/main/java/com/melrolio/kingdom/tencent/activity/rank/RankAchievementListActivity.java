/*
 * Shows the achievement ranking by running the shared ranking list with the achievement type.
 */
package com.melrolio.kingdom.tencent.activity.rank;

import android.os.Bundle;

public class RankAchievementListActivity extends RankListActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState, RankListAdapter.RANK_TYPE_ACHIEVEMENT);
	}
	
}
