// Stand-in for the payment SDK's Purchase: holds only the item id of the purchase.
package com.google.payment;

public class Purchase {

	private String m_ItemId;

	public Purchase(String itemId) {
		m_ItemId = itemId;
	}
}
