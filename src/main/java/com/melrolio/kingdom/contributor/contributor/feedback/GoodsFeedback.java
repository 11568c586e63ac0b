/*
 * Collects on-sale units one by one through add, into a list the constructor creates. getItems
 * returns that same live list.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

import com.melrolio.kingdom.unit.OnSaleUnit;

import java.util.ArrayList;

public class GoodsFeedback extends Feedback{

	private ArrayList<OnSaleUnit> mItems = null;
	
	public GoodsFeedback() {
		super();
		mItems = new ArrayList<OnSaleUnit>();
	}
	
	public void add(OnSaleUnit unit){
		mItems.add(unit);
	}
	
	public ArrayList<OnSaleUnit> getItems(){
		return mItems;
	}
}
