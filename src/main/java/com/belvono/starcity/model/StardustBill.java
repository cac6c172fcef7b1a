/*
 * One stardust ledger entry: ids, bill, income and expense types, count, balance, verification
 * flag and time.
 */
package com.belvono.starcity.model;

public class StardustBill {
	// Int
	public int BillID;
	public int UserID;
	public int BillType;
	public int IncomeType;
	public int ExpenseType;
	public int Count;
	public int Balance;
	public boolean VerifiedByUser;
	public String CreateTime;
}
