/*
 * Wraps one letter header item. toString appends the item's own text to what Feedback.toString
 * returns, with no separator.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

import com.melrolio.kingdom.unit.LetterHeaderItem;

public class LetterDetailsFeedback extends Feedback {
	
	public LetterHeaderItem mLetterDetail;
	
	public LetterDetailsFeedback() {
		super();
		mLetterDetail = new LetterHeaderItem();
	}
	
	public String toString(){
		return super.toString()+mLetterDetail.toString();
	}

}
