/*
 * Joins the external storage root with a fixed folder name once, at class load.
 */
package com.gartarex.logomaker.other;

import android.os.Environment;

public class Constant {
    public static final String PATH = Environment.getExternalStorageDirectory() + "/Logo Maker";
}
