package com.syvitia.bzbee.bingodeluxe.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton over the game's one preferences file. Setters commit at once.
 */
public class PreferencesMgr {
	public static final String PREFS_NAME = "BingoDeluxe";

	private static PreferencesMgr s_Instance = new PreferencesMgr();
	private SharedPreferences m_Prefs = null;

	public static PreferencesMgr getInstance() {
		return s_Instance;
	}

	public boolean initialize(Context context) {
		m_Prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return true;
	}

	public String getString(String key, String defValue) {
		return m_Prefs.getString(key, defValue);
	}

	public void setString(String key, String value) {
		m_Prefs.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return m_Prefs.getBoolean(key, defValue);
	}

	public void setBoolean(String key, boolean value) {
		m_Prefs.edit().putBoolean(key, value).commit();
	}

	public long getLong(String key, long defValue) {
		return m_Prefs.getLong(key, defValue);
	}

	public void setLong(String key, long value) {
		m_Prefs.edit().putLong(key, value).commit();
	}

	/**
	 * Reads the same file through the given context, so it answers where initialize never ran.
	 */
	public boolean getGcmNotifyState(Context context, String key, boolean defValue) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
	}
}
