/*
 * Reads and writes one private SharedPreferences file through a shared instance. The file is
 * opened from the context of the first getInstance call and reused after that, so getInstance must
 * run before any getter or put.
 */
package com.dorlelor.util2;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper{
    private static PreferenceHelper instance=new PreferenceHelper();
    private static SharedPreferences sp;

    public static PreferenceHelper getInstance( Context context) {
        if(sp==null) sp=context.getSharedPreferences("jiupai",Context.MODE_PRIVATE);
        return instance;
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    /**
     * Only String, Boolean, Integer and Float values are written; anything else, including Long or
     * null, is ignored. apply saves asynchronously.
     */
    public void put(String key, Object value) {
        if (value instanceof String) {
            sp.edit().putString(key, (String) value).apply();
        }else if (value instanceof Boolean){
            sp.edit().putBoolean(key,(Boolean)value).apply();
        }else if (value instanceof Integer){
            sp.edit().putInt(key,(Integer)value).apply();
        }else if (value instanceof Float){
            sp.edit().putFloat(key,(Float)value).apply();
        }
    }
}
