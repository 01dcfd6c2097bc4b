/*
 * Thin wrappers over a SharedPreferences object, with typed overloads that read with a caller
 * default and write with a synchronous commit, plus a clamped counter update. Subclasses must
 * assign prefs before any call.
 */
package kr.vellebex.vueroid.util;

import android.content.SharedPreferences;

public class SharedPrefHelper {
	/**
	 * Left null by the constructor; every method here throws if a subclass has not set it.
	 */
	public SharedPreferences prefs;

	protected SharedPrefHelper() {}

	public boolean getSharedPreferences(String key, boolean defaultObject) {
		return prefs.getBoolean(key, defaultObject);
	}

	public String getSharedPreferences(String key, String defaultObject) {
		return prefs.getString(key, defaultObject);
	}

	public int getSharedPreferences(String key, int defaultObject) { return prefs.getInt(key, defaultObject); }

	public long getSharedPreferences(String key, long defaultObject) { return prefs.getLong(key, defaultObject); }

	/**
	 * commit writes to disk on the calling thread and returns a success flag, which is ignored
	 * here.
	 */
	public void setSharedPreferences(String key, boolean bValue) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(key, bValue);
		edit.commit(); // 변경된 것을 적용
	}

	public void setSharedPreferences(String key, int iValue) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(key, iValue);
		edit.commit(); // 변경된 것을 적용
	}

	public void setSharedPreferences(String key, String sValue) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(key, sValue);
		edit.commit(); // 변경된 것을 적용
	}

	public void setSharedPreferences(String key, long lValue) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putLong(key, lValue);
		edit.commit(); // 변경된 것을 적용
	}

	/**
	 * Adjusts the stored int by exactly one: up when value is positive, down otherwise, never
	 * below zero. For example, with a stored 0 and value -3 it stays 0; with a stored 4 and value
	 * 7 it becomes 5.
	 */
	public void setSharedFravoritePreferences(String key, int value) {
		SharedPreferences.Editor edit = prefs.edit();
		int num = getSharedPreferences(key, 0);
		// Zero counts as a decrement, since only values above 0 take the increment branch.
		if(value>0)
			edit.putInt(key, num+1);
		else
			edit.putInt(key, (num-1)<0?0:(num-1));
		edit.commit(); // 변경된 것을 적용
	}
}
