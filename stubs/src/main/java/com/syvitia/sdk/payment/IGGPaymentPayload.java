// Stand-in for the payment SDK's IGGPaymentPayload: keeps the ids sent with a purchase.
package com.syvitia.sdk.payment;

public class IGGPaymentPayload {

	private String m_IggId = null;
	private String m_CharacterId = null;
	private String m_ServerId = null;

	public void setIggId(String iggId) {
		m_IggId = iggId;
	}

	public void setCharacterId(String characterId) {
		m_CharacterId = characterId;
	}

	public void setServerId(String serverId) {
		m_ServerId = serverId;
	}
}
