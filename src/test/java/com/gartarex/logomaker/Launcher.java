package com.gartarex.logomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.gartarex.logomaker.other.Constant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the app under Robolectric as a phone's launcher does: the manifest's launcher entries,
 * found through the package manager, each brought through its lifecycle to the screen.
 */
final class Launcher {
    /** The phone's shared storage, which stays put from one test to the next as it does on a phone. */
    static final File STORAGE = new File("target/storage").getAbsoluteFile();

    /**
     * Screens come in the package manager's order; the start check expects the editor first.
     */
    static List<Activity> startAll() throws Exception {
        Application app = host();
        List<Activity> screens = new ArrayList<>();
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(launcherIntent(app), 0)) {
            screens.add(launch(app, entry.activityInfo.name));
        }
        return screens;
    }

    static <T extends Activity> T start(Class<T> screen) throws Exception {
        return screen.cast(launch(host(), screen.getName()));
    }

    private static Intent launcherIntent(Application app) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    }

    /** Does the host's part that Robolectric leaves out: the storage and the manifest's providers. */
    private static Application host() throws Exception {
        // Kept under target, so logos saved by one test are still there for the next.
        STORAGE.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        for (ProviderInfo provider : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Each manifest provider is created, so its content Uris, such as shared logos',
            // resolve.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        return app;
    }

    private static Activity launch(Application app, String name) throws Exception {
        Intent intent = launcherIntent(app).setClassName(app, name);
        // visible() attaches the window, so views get laid out with real sizes.
        Activity screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Deletes the saved logos and their folder, leaving the phone's storage as before the first save. */
    static File clearSavedLogos() {
        File folder = new File(Constant.PATH);
        File[] saved = folder.listFiles();
        // listFiles gives null when the folder is missing, which the loop guard allows.
        for (int i = 0; saved != null && i < saved.length; i++) {
            saved[i].delete();
        }
        // A folder can only be deleted once empty, hence after the files.
        folder.delete();
        return folder;
    }

    /** Writes what the screen shows to target/screens/NAME.png. */
    static File screenshot(Activity screen, String name) throws IOException {
        View view = screen.getWindow().getDecorView();
        // Needs a laid-out view: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
