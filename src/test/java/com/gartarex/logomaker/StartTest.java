/*
 * Opens every launcher entry through Launcher.startAll and saves a PNG of each screen under
 * target/screens, then checks the editor as first opened. It expects two entries, the editor first
 * and SaveImagesActivity second, and a square logo area as wide as the screen. Both images must be
 * filled, and each list must hold a fixed number of items.
 */
package com.gartarex.logomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The app's start, as the README runs it: each launcher entry opened, and a PNG of each screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensTheEditorWhole() throws Exception {
        List<Activity> screens = Launcher.startAll();
        for (Activity screen : screens) {
            Launcher.screenshot(screen, screen.getClass().getSimpleName());
        }
        assertEquals(2, screens.size());
        MainActivity editor = (MainActivity) screens.get(0);
        assertEquals(SaveImagesActivity.class, screens.get(1).getClass());
        int width = editor.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, editor.findViewById(R.id.root).getWidth());
        // The root's height is compared with the screen width too, so the logo area must be
        // square.
        assertEquals(width, editor.findViewById(R.id.root).getHeight());
        assertNotNull(((ImageView) editor.findViewById(R.id.logo)).getDrawable());
        assertNotNull(((ImageView) editor.findViewById(R.id.bgLogo)).getDrawable());
        int colors = editor.getResources().getIntArray(R.array.colors).length;
        assertEquals(68, items(editor, R.id.logoRV));
        assertEquals(30, items(editor, R.id.logoBgRV));
        assertEquals(20, items(editor, R.id.fontRV));
        assertEquals(colors, items(editor, R.id.colorRV));
        // The background-colour list has one row more than the palette, for its leading clearing
        // block.
        assertEquals(colors + 1, items(editor, R.id.logoBgColorRV));
    }

    /**
     * Returns the item count of the RecyclerView with that id, read from its adapter.
     */
    private static int items(Activity screen, int id) {
        return ((RecyclerView) screen.findViewById(id)).getAdapter().getItemCount();
    }
}
