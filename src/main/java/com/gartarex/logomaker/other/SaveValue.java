/*
 * Wraps a private SharedPreferences file named by the app_name string and stores screen width,
 * height and a token in it. Each setter writes through the shared editor with apply, so the value
 * is readable at once and written to disk later. The size getters return 0 for a key never set,
 * which Utils.getScreenWidthHeight treats as not yet measured.
 */
package com.gartarex.logomaker.other;

import android.content.Context;
import android.content.SharedPreferences;

import com.gartarex.logomaker.R;

public class SaveValue {
    /**
     * These keys name entries in the preferences file; renaming one leaves earlier saved values
     * unread.
     */
    private final String WIDTH = "screenWidth";
    private final String HEIGHT = "screenHeight";
    private final String TOKEN = "deviceToken";

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    public SaveValue(Context context) {
        pref = context.getSharedPreferences(context.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public void setScreenWidth(int value) {
        editor.putInt(WIDTH, value).apply();
    }

    public void setScreenHeight(int value) {
        editor.putInt(HEIGHT, value).apply();
    }

    public int getScreenWidth() {
        return pref.getInt(WIDTH, 0);
    }

    public int getScreenHeight() {
        return pref.getInt(HEIGHT, 0);
    }

    public void setToken(String token) {
        editor.putString(TOKEN, token).apply();
    }

    public String getToken() {
        return pref.getString(TOKEN, "");
    }


}
