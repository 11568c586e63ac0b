package com.welvaRen.db;

/**
 * A prize withdrawal whose confirmation has not reached the server yet.
 */
public class AJWithdrawBillInfo {
	public int m_money = 0;
	public String m_billNo = null;
	public int m_moneyType = 0;
}
