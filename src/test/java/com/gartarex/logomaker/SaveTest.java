/*
 * Checks the save button on MainActivity. The first tap asks for both storage permissions with
 * request code 1, and the test answers by calling onRequestPermissionsResult itself. A grant
 * writes the logo area as a PNG into the folder that Launcher.clearSavedLogos emptied. A denial or
 * a dismissed request shows a dialog whose allow button asks again, and nothing is written.
 */
package com.gartarex.logomaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The save button: the logo area as a PNG in Constant.PATH, behind the storage permission. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {
    /**
     * Both storage permissions, in the order the app is expected to request them.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private MainActivity editor;
    private File folder;

    @Before
    public void open() throws Exception {
        editor = Launcher.start(MainActivity.class);
        // Saved files would stay in the shared storage between tests, so each test starts with no
        // folder.
        folder = Launcher.clearSavedLogos();
    }

    @Test
    public void grantedSaveWritesWhatTheLogoAreaShows() {
        View save = editor.findViewById(R.id.save);
        save.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        shadowOf(editor.getApplication()).grantPermissions(STORAGE);
        // Grants both permissions in the shadow, then delivers the result the system would, so the
        // app holds the permission from here on.
        editor.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Save successful!", ShadowToast.getTextOfLatestToast());

        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("Logo_\\d+\\.PNG"));
        Bitmap png = BitmapFactory.decodeFile(files[0].getPath());
        View root = editor.findViewById(R.id.root);
        // The PNG has the root view's exact size. Its corner pixel (2, 2) matches the centre of
        // the background image, and its centre pixel matches the centre of the logo image.
        assertEquals(root.getWidth(), png.getWidth());
        assertEquals(root.getHeight(), png.getHeight());
        assertEquals(pixel(R.id.bgLogo), png.getPixel(2, 2));
        assertEquals(pixel(R.id.logo), png.getPixel(png.getWidth() / 2, png.getHeight() / 2));

        // With the permission held, a second tap saves directly. After the clock moves on a second
        // the folder holds two files, so the new file does not replace the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        save.performClick();
        assertEquals(2, folder.listFiles().length);
    }

    @Test
    public void deniedOrDismissedRequestShowsTheDialogWhoseAllowAsksAgain() {
        // An empty result array is what a dismissed request delivers; the second case denies both
        // permissions.
        for (int[] result : new int[][]{{}, {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED}}) {
            editor.findViewById(R.id.save).performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
            editor.onRequestPermissionsResult(1, STORAGE, result);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Need permission", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The allow button must start a fresh request, still with code 1.
            assertNotSame(request, shadowOf(editor).getLastRequestedPermission());
            assertEquals(1, shadowOf(editor).getLastRequestedPermission().requestCode);
        }
        // A null listing means the folder was never created, so nothing was saved.
        assertEquals(null, folder.listFiles());
    }

    /**
     * Returns the centre pixel of an ImageView's bitmap; the view must hold a BitmapDrawable.
     */
    private int pixel(int imageView) {
        Bitmap image = ((BitmapDrawable) ((ImageView) editor.findViewById(imageView)).getDrawable()).getBitmap();
        return image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }
}
