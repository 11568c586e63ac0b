/*
 * Serializable product record of id, title, description and a double price; toString lists all
 * four.
 */
package com.melrolio.kingdom.unit;

import java.io.Serializable;

public class ProductItem implements Serializable{

	private static final long serialVersionUID = 3888854637871972920L;
	public String mProductId;
	public String mTitle;
	public String mDescription;
	public double mPrice;
	@Override
	public String toString() {
		return "ProductItem [mProductId=" + mProductId + ", mTitle=" + mTitle
				+ ", mDescription=" + mDescription + ", mPrice=" + mPrice + "]";
	}
	
}
