/*
 * Calls Utils' public methods with the application or with the editor from Launcher.start. It
 * checks their effects through Robolectric shadows: the intents they start, the theme colour list
 * and the soft keyboard's state.
 */
package com.gartarex.logomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.gartarex.logomaker.other.Utils;

import io.multimoon.colorful.ThemeColor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** Utils' public calls, from the app as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {

    @Test
    public void publicCallsStartTheirIntentsAndSwallowFailures() throws Exception {
        MainActivity editor = Launcher.start(MainActivity.class);
        Application app = editor.getApplication();
        // shareApp is expected to start a chooser around a plain-text send, with the app name as
        // its subject.
        Utils.shareApp(app);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Logo Maker", send.getStringExtra(Intent.EXTRA_SUBJECT));
        Utils.likeApp(app);
        assertEquals(Uri.parse("market://details?id=com.gartarex.logomaker"), shadowOf(app).getNextStartedActivity().getData());
        // From here Robolectric throws ActivityNotFoundException for intents that no activity
        // resolves, so moreApp's start fails. The null next intent shows the failure is caught
        // inside moreApp and nothing was started.
        shadowOf(app).checkActivities(true);
        Utils.moreApp(app);
        assertNull(shadowOf(app).getNextStartedActivity());

        // getThemeColor must list every ThemeColor value in declaration order.
        assertEquals(Arrays.asList(ThemeColor.values()), Utils.getThemeColor());

        EditText editText = editor.findViewById(R.id.editText);
        InputMethodManager keyboard = (InputMethodManager) editor.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard first, so hiding it has a visible effect to check.
        keyboard.showSoftInput(editText, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        Utils.hideKeyboardFrom(editor, editText);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
