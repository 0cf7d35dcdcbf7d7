/*
 * Static helpers that read and write string and long values in the "search_protocol_default"
 * shared preferences file. The file is opened with MODE_MULTI_PROCESS so that writes made by
 * another process are picked up when it is opened again. Every call reopens the file by name
 * instead of holding a reference to it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class SearchPreferences {

	public static final void savePreference(Context context, final String preferenceName, String defaultValue) {
		SharedPreferences sharedPreferences=context.getSharedPreferences("search_protocol_default",Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putString(preferenceName, defaultValue);
		// commit writes to disk before returning, so this call blocks its thread until the write
		// finishes.
		edit.commit();
	}

	public static final String getPreference(Context context, final String name, final String defaultValue) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("search_protocol_default",Context.MODE_MULTI_PROCESS);
		return sharedPreferences.getString(name, defaultValue);
	}
	
	public static final long getLongPreference(Context context, final String name) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("search_protocol_default",Context.MODE_MULTI_PROCESS);
		// Returns -1 when the key is absent, so callers cannot tell a missing value from a stored
		// -1.
		return sharedPreferences.getLong(name, -1);
	}
	
	/** 保存Preference
	 */
	public static final void savePreferenceLong(Context context,final String preferenceName,long defaultValue) {
		// Despite its name, the defaultValue parameter is the value that gets stored.
		SharedPreferences sharedPreferences=context.getSharedPreferences("search_protocol_default",Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putLong(preferenceName, defaultValue);
		edit.commit();
	}
}
