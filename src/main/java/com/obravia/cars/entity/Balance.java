/*
 * Holds the account amount that BalanceParser reads as a double; 0 when absent.
 */
package com.obravia.cars.entity;

public class Balance implements ApplicationEntity {

	private double account;

	public double getAccount() {
		return account;
	}

	public void setAccount(double account) {
		this.account = account;
	}
}
