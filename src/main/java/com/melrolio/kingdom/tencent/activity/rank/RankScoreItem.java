/*
 * Holds one ranking entry: rank, name, score and an extra message that fills the fourth column
 * outside the achievement list.
 */
package com.melrolio.kingdom.tencent.activity.rank;

public class RankScoreItem {
	/**
	 * The constructor does not set these two fields, so they stay -1 and 0 unless assigned
	 * directly.
	 */
	public int last_rank = -1;
	public int mRank;
	public String mUsername;
	public int mScore;
	public String mAdditionalMsg;
	public int user_type = 0;
	
	public RankScoreItem(int rank, String userName, int score, String additional) {
		this.mRank = rank;
		this.mUsername = userName;
		this.mScore = score;
		this.mAdditionalMsg = additional;
	}
	
	@Override
	public String toString() {
		return "RankScoreItem :" + 
			   "rank" + mRank + 
			   "  username  " + mUsername +
			   "  score " + mScore +
			   "AdditionalMsg: " + mAdditionalMsg;
	}
}
