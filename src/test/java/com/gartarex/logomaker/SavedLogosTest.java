/*
 * Checks SaveImagesActivity over three 60 by 60 PNGs written into Constant.PATH before each test,
 * after the editor has been opened. Each test opens the screen itself, so one test can remove the
 * folder first. The tests cover the grid's tile size and loaded images, sharing through the
 * content provider, delete with its confirmation, and the empty case.
 */
package com.gartarex.logomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

/** The saved logos screen, opened from its launcher entry over PNGs made in Constant.PATH. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedLogosTest {
    private File folder;
    private SaveImagesActivity screen;
    private RecyclerView grid;

    /** The editor is opened first, as the logos are saved there and it measures the screen. */
    @Before
    public void saveThreeLogos() throws Exception {
        Launcher.start(MainActivity.class);
        // clearSavedLogos removes the folder, so it is made again before the files go in.
        folder = Launcher.clearSavedLogos();
        folder.mkdir();
        for (int i = 0; i < 3; i++) {
            // The names follow the Logo_<n>.PNG pattern that the save button uses.
            try (FileOutputStream out = new FileOutputStream(new File(folder, "Logo_" + i + ".PNG"))) {
                Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private void open() throws Exception {
        screen = Launcher.start(SaveImagesActivity.class);
        grid = screen.findViewById(R.id.saveImageRV);
    }

    @Test
    public void listsTheSavedLogosAsLoadedSquareTiles() throws Exception {
        open();
        assertEquals(3, grid.getAdapter().getItemCount());
        View tile = grid.findViewHolderForAdapterPosition(0).itemView;
        // Tiles are square, with a side of 45% of the screen width truncated to whole pixels: a
        // 1080-pixel-wide screen gives 486.
        int side = (int) (screen.getResources().getDisplayMetrics().widthPixels * 0.45);
        assertEquals(side, tile.getWidth());
        assertEquals(side, tile.getHeight());
        ImageView image = tile.findViewById(R.id.image);
        // Waits at most 100 rounds for the image to load. The real 20 ms sleeps give work on other
        // threads time to finish, and idling for 100 ms delivers what they posted to the main
        // looper.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(60, image.getDrawable().getIntrinsicWidth());
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shareSendsTheFileThroughTheProvidersContentUri() throws Exception {
        open();
        tile(0).findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent rides inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.gartarex.logomaker.provider", stream.getAuthority());
        // Reads the shared file back through the content resolver. The URI's last path segment is
        // the file name, and the bytes available must equal that file's length.
        try (InputStream in = screen.getContentResolver().openInputStream(stream)) {
            assertEquals(new File(folder, stream.getLastPathSegment()).length(), in.available());
        }
    }

    @Test
    public void deleteAsksFirstAndRemovesOneFileAndTileOnlyWhenConfirmed() throws Exception {
        open();
        // Cancelling the confirmation must leave all three files and tiles in place.
        tile(0).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).cancel();
        assertEquals(3, folder.listFiles().length);
        assertEquals(3, grid.getAdapter().getItemCount());

        // A double tap on delete opens two dialogs, and both are confirmed.
        View removed = tile(0);
        removed.findViewById(R.id.delete).performClick();
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        removed.findViewById(R.id.delete).performClick();
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The two confirmations remove only one file and one tile.
        assertEquals(2, folder.listFiles().length);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The removed tile's own taps do nothing.
        removed.performClick();
        removed.findViewById(R.id.share).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void withNoFolderTheScreenOpensWithAnEmptyGrid() throws Exception {
        // Removes the folder before the screen opens. The screen then has no adapter at all,
        // rather than an empty one, and it stays open.
        Launcher.clearSavedLogos();
        open();
        assertNull(grid.getAdapter());
        assertFalse(screen.isFinishing());
    }

    /**
     * Idles first so the grid has laid out and a holder exists at that position.
     */
    private View tile(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }
}
