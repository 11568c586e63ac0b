/*
 * One market listing with reference count, market index, source uid and city, goods type, amount
 * and unit price.
 */
package com.melrolio.kingdom.unit;

public class OnSaleUnit {

	public long ref_count;
	public long market_index;
	public String from_uid;
	public String from_city;
	public int goods_type;
	public long amount;
	public float unit_price;
	public String submit_data;
	/**
	 * Covers every field, printing submit_data before amount and unit_price.
	 */
	@Override
	public String toString() {
		return "OnSaleUnit :ref_count"+this.ref_count
		+"  market_index"+this.market_index
		+"  from_uid"+this.from_uid
		+"  from_city"+this.from_city
		+"  goods_type"+this.goods_type
		+"  submit_data"+this.submit_data
		+"  amount"+this.amount
		+"  unit_price"+this.unit_price
		;
	}
	
	
}
