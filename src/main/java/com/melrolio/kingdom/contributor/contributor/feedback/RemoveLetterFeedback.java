/*
 * Carries a letter version that reads -1 until setLetterVersion is called.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

public class RemoveLetterFeedback extends Feedback {
	private int mLetterVersion = -1;
	
	public void setLetterVersion(int ver){
		mLetterVersion = ver;
	}
	
	public int getLetterVersion(){
		return mLetterVersion;
	}
}
