/*
 * Exposes a public list of product items that starts empty, for callers to fill and read.
 */
package com.melrolio.kingdom.contributor.contributor.feedback;

import com.melrolio.kingdom.unit.ProductItem;

import java.util.ArrayList;

public class ShopFeedback extends Feedback {
	public ArrayList<ProductItem> mProducts;
	
	public ShopFeedback(){
		super();
		mProducts = new ArrayList<ProductItem>();
	}
}
