/*
 * Static helpers: measuring and caching the screen size in SaveValue, hiding the soft keyboard,
 * building fixed lists of logo drawables, background drawables, asset fonts and theme colors, and
 * starting share and store intents. Each list builder makes a new list on every call, so callers
 * may change the result freely. The intent helpers catch every exception, so a failed launch
 * passes without any message.
 */
package com.gartarex.logomaker.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.gartarex.logomaker.R;

import io.multimoon.colorful.ThemeColor;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * Measures only when either saved value is still 0. After the first run the stored size is
     * reused even if the orientation or display later changes. The adapters in this package size
     * their tiles from whatever width is stored here.
     */
    public static void getScreenWidthHeight(Activity activity) {
        SaveValue saveValue = new SaveValue(activity);
        if (saveValue.getScreenHeight() == 0 || saveValue.getScreenWidth() == 0) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            // getMetrics fills the metrics in pixels for the display's current orientation; height
            // and width are then saved as two separate keys.
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            saveValue.setScreenHeight(displaymetrics.heightPixels);
            saveValue.setScreenWidth(displaymetrics.widthPixels);
        }
    }

    /**
     * The view only supplies a window token, so it must be attached to the window that owns the
     * keyboard; 0 passes no flags.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns 68 resource IDs in fixed order. logo_41 and logo_63 are not in the list, so from
     * index 40 on an index no longer matches the name's number minus one: index 40 holds logo_42.
     */
    public static List<Integer> getLogo() {
        List<Integer> logos = new ArrayList<>();
        logos.add(R.drawable.logo_1);
        logos.add(R.drawable.logo_2);
        logos.add(R.drawable.logo_3);
        logos.add(R.drawable.logo_4);
        logos.add(R.drawable.logo_5);
        logos.add(R.drawable.logo_6);
        logos.add(R.drawable.logo_7);
        logos.add(R.drawable.logo_8);
        logos.add(R.drawable.logo_9);
        logos.add(R.drawable.logo_10);
        logos.add(R.drawable.logo_11);
        logos.add(R.drawable.logo_12);
        logos.add(R.drawable.logo_13);
        logos.add(R.drawable.logo_14);
        logos.add(R.drawable.logo_15);
        logos.add(R.drawable.logo_16);
        logos.add(R.drawable.logo_17);
        logos.add(R.drawable.logo_18);
        logos.add(R.drawable.logo_19);
        logos.add(R.drawable.logo_20);
        logos.add(R.drawable.logo_21);
        logos.add(R.drawable.logo_22);
        logos.add(R.drawable.logo_23);
        logos.add(R.drawable.logo_24);
        logos.add(R.drawable.logo_25);
        logos.add(R.drawable.logo_26);
        logos.add(R.drawable.logo_27);
        logos.add(R.drawable.logo_28);
        logos.add(R.drawable.logo_29);
        logos.add(R.drawable.logo_30);
        logos.add(R.drawable.logo_31);
        logos.add(R.drawable.logo_32);
        logos.add(R.drawable.logo_33);
        logos.add(R.drawable.logo_34);
        logos.add(R.drawable.logo_35);
        logos.add(R.drawable.logo_36);
        logos.add(R.drawable.logo_37);
        logos.add(R.drawable.logo_38);
        logos.add(R.drawable.logo_39);
        logos.add(R.drawable.logo_40);
        logos.add(R.drawable.logo_42);
        logos.add(R.drawable.logo_43);
        logos.add(R.drawable.logo_44);
        logos.add(R.drawable.logo_45);
        logos.add(R.drawable.logo_46);
        logos.add(R.drawable.logo_47);
        logos.add(R.drawable.logo_48);
        logos.add(R.drawable.logo_49);
        logos.add(R.drawable.logo_50);
        logos.add(R.drawable.logo_51);
        logos.add(R.drawable.logo_52);
        logos.add(R.drawable.logo_53);
        logos.add(R.drawable.logo_54);
        logos.add(R.drawable.logo_55);
        logos.add(R.drawable.logo_56);
        logos.add(R.drawable.logo_57);
        logos.add(R.drawable.logo_58);
        logos.add(R.drawable.logo_59);
        logos.add(R.drawable.logo_60);
        logos.add(R.drawable.logo_61);
        logos.add(R.drawable.logo_62);
        logos.add(R.drawable.logo_64);
        logos.add(R.drawable.logo_65);
        logos.add(R.drawable.logo_66);
        logos.add(R.drawable.logo_67);
        logos.add(R.drawable.logo_68);
        logos.add(R.drawable.logo_69);
        logos.add(R.drawable.logo_70);
        return logos;
    }

    /**
     * Returns bg_1 to bg_30 in order, so index i holds bg_(i+1).
     */
    public static List<Integer> getLogoBg() {
        List<Integer> bg = new ArrayList<>();
        bg.add(R.drawable.bg_1);
        bg.add(R.drawable.bg_2);
        bg.add(R.drawable.bg_3);
        bg.add(R.drawable.bg_4);
        bg.add(R.drawable.bg_5);
        bg.add(R.drawable.bg_6);
        bg.add(R.drawable.bg_7);
        bg.add(R.drawable.bg_8);
        bg.add(R.drawable.bg_9);
        bg.add(R.drawable.bg_10);
        bg.add(R.drawable.bg_11);
        bg.add(R.drawable.bg_12);
        bg.add(R.drawable.bg_13);
        bg.add(R.drawable.bg_14);
        bg.add(R.drawable.bg_15);
        bg.add(R.drawable.bg_16);
        bg.add(R.drawable.bg_17);
        bg.add(R.drawable.bg_18);
        bg.add(R.drawable.bg_19);
        bg.add(R.drawable.bg_20);
        bg.add(R.drawable.bg_21);
        bg.add(R.drawable.bg_22);
        bg.add(R.drawable.bg_23);
        bg.add(R.drawable.bg_24);
        bg.add(R.drawable.bg_25);
        bg.add(R.drawable.bg_26);
        bg.add(R.drawable.bg_27);
        bg.add(R.drawable.bg_28);
        bg.add(R.drawable.bg_29);
        bg.add(R.drawable.bg_30);
        return bg;
    }

    /**
     * Every call reads each of the 20 font files from assets again and builds new Typeface
     * objects, so callers that reuse the list should keep it. File _4 is not loaded, so index 3
     * holds _5.ttf. createFromAsset throws if a file is missing, and nothing here catches it.
     */
    public static List<Typeface> getFont(Context context) {
        List<Typeface> fonts = new ArrayList<>();
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/_1.otf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/_2.otf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/_3.otf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/_5.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/_6.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/_7.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/_8.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/_9.otf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/_10.otf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/_11.otf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/_12.otf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/_13.otf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/_14.otf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/_15.otf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/_16.otf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/_17.otf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/_18.otf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/_19.otf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/_20.otf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/_21.otf"));
        return fonts;
    }

    /**
     * Returns 19 ThemeColor values in a fixed order, red first and blue grey last, so an index
     * stored elsewhere maps to the same color on each call.
     */
    public static List<ThemeColor> getThemeColor() {
        List<ThemeColor> themeColors = new ArrayList<>();
        themeColors.add(ThemeColor.RED);
        themeColors.add(ThemeColor.PINK);
        themeColors.add(ThemeColor.PURPLE);
        themeColors.add(ThemeColor.DEEP_PURPLE);
        themeColors.add(ThemeColor.INDIGO);
        themeColors.add(ThemeColor.BLUE);
        themeColors.add(ThemeColor.LIGHT_BLUE);
        themeColors.add(ThemeColor.CYAN);
        themeColors.add(ThemeColor.TEAL);
        themeColors.add(ThemeColor.GREEN);
        themeColors.add(ThemeColor.LIGHT_GREEN);
        themeColors.add(ThemeColor.LIME);
        themeColors.add(ThemeColor.YELLOW);
        themeColors.add(ThemeColor.AMBER);
        themeColors.add(ThemeColor.ORANGE);
        themeColors.add(ThemeColor.DEEP_ORANGE);
        themeColors.add(ThemeColor.BROWN);
        themeColors.add(ThemeColor.GREY);
        themeColors.add(ThemeColor.BLUE_GREY);
        return themeColors;
    }

    /**
     * Opens a chooser for sharing plain text, with the app name as subject. FLAG_ACTIVITY_NEW_TASK
     * is set on both the inner intent and the chooser so the call also works from a context that
     * is not an Activity.
     */
    public static void shareApp(Context context) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Get the Spin & win application with link below!\nhttps://play.google.com/store/apps/details?id=com.gartarex.logomaker");
            context.startActivity(Intent.createChooser(shareIntent, "Share").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        } catch (Exception e) {
        }

    }

    /**
     * Opens the app's store page through a market URI. If no installed app handles that scheme,
     * startActivity throws ActivityNotFoundException, the catch swallows it, and nothing happens.
     */
    public static void likeApp(Context context) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setData(Uri.parse("market://details?id=com.gartarex.logomaker"));
            context.startActivity(i);
        } catch (Exception ignored) {
        }
    }

    public static void moreApp(Context context) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setData(Uri.parse(""));
            context.startActivity(i);
        } catch (Exception ignored) {
        }
    }
}
