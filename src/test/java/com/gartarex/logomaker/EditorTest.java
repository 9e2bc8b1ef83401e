/*
 * Drives MainActivity, opened through Launcher as the launcher would open it, through its editing
 * features: typed text, size, font and colour lists, dragging the text, pinching the logo, the
 * logo and background lists, the gallery picker, background colours and the bottom sheets with the
 * back key. Each test finds views by id in the live activity and acts with clicks, keys or touch
 * events. It then idles the main looper so posted work and sheet animations finish before the
 * asserts. The row helpers idle first so the RecyclerViews have laid out and their holders have
 * positions.
 */
package com.gartarex.logomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartarex.logomaker.other.Utils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import de.hdodenhof.circleimageview.CircleImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The editor's jobs, driven on MainActivity as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    private MainActivity editor;
    private TextView text;
    private TextView heading;
    /**
     * The app's palette; the text-colour list uses it index for index, and the background-colour
     * list uses it shifted by one.
     */
    private int[] colors;

    @Before
    public void open() throws Exception {
        editor = Launcher.start(MainActivity.class);
        text = editor.findViewById(R.id.textView);
        heading = editor.findViewById(R.id.heading);
        colors = editor.getResources().getIntArray(R.array.colors);
    }

    @Test
    public void typedTextShowsOnLogoAndHeadingAndClearingResetsHeading() {
        EditText editText = editor.findViewById(R.id.editText);
        editText.setText("Acme");
        assertEquals("Acme", text.getText().toString());
        assertEquals("Acme", heading.getText().toString());
        // Clearing empties the logo text but sets the heading back to its default label, not to
        // the empty string.
        editText.setText("");
        assertEquals("", text.getText().toString());
        assertEquals("Text Decoration", heading.getText().toString());
    }

    @Test
    public void seekBarSizesTextAndHeading() {
        ((SeekBar) editor.findViewById(R.id.seekBar)).setProgress(20);
        // Progress 20 is expected to give 35 sp; applyDimension turns that into pixels with the
        // test display's density, to match getTextSize, which is in pixels.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 35, editor.getResources().getDisplayMetrics());
        assertEquals(px, text.getTextSize(), 0.01);
        assertEquals(px, heading.getTextSize(), 0.01);
    }

    @Test
    public void fontClickSetsTypefaceAndMarksTheRow() {
        RecyclerView fonts = expand(R.id.textDecoration).findViewById(R.id.fontRV);
        // The second of the two quick taps has no adapter position and must be ignored, leaving
        // row 2 selected.
        clickTwice(fonts, 2);
        TextView row = (TextView) fonts.findViewHolderForAdapterPosition(2).itemView;
        assertSame(row.getTypeface(), text.getTypeface());
        assertSame(row.getTypeface(), heading.getTypeface());
        // Row 2 turns red, and row 0, the first selection, goes back to black.
        assertEquals(Color.RED, row.getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) fonts.findViewHolderForAdapterPosition(0).itemView).getCurrentTextColor());
    }

    @Test
    public void colourClickColoursTextAndMovesTheTick() {
        RecyclerView swatches = expand(R.id.textDecoration).findViewById(R.id.colorRV);
        clickTwice(swatches, 3);
        assertEquals(colors[3], text.getCurrentTextColor());
        assertEquals(colors[3], heading.getCurrentTextColor());
        // The tick moves: it shows on the tapped swatch and is gone from row 0.
        assertEquals(View.VISIBLE, row(swatches, 3).findViewById(R.id.done).getVisibility());
        assertEquals(View.GONE, row(swatches, 0).findViewById(R.id.done).getVisibility());
    }

    @Test
    public void dragMovesTheTextByTheFingersTravel() {
        float x = text.getX();
        float y = text.getY();
        // Between DOWN at (100, 300) and MOVE at (130, 260) the finger travels +30 in x and -40 in
        // y, so the text must move by exactly that offset from where it began.
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 300));
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 260));
        idle();
        assertEquals(x + 30, text.getX(), 0.01);
        assertEquals(y - 40, text.getY(), 0.01);
    }

    @Test
    public void pinchScalesTheLogo() {
        long t = SystemClock.uptimeMillis();
        // The first finger stays at (10, 150). The second joins at x = 210, a span of 200, then
        // moves to 250 and 310, spans of 240 and 300. The expected scale 1.25 equals 300 / 240,
        // the last span over the one before it.
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 150, 0));
        // Pointer index 1 is packed into the action's index bits to mark the second finger going
        // down.
        editor.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 210));
        editor.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_MOVE, 250));
        editor.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_MOVE, 310));
        ImageView logo = editor.findViewById(R.id.logo);
        assertEquals(1.25f, logo.getScaleX(), 0.01);
        assertEquals(1.25f, logo.getScaleY(), 0.01);
    }

    @Test
    public void logoClickShowsTheLogoAndMovesTheBorder() {
        RecyclerView logos = expand(R.id.logoView).findViewById(R.id.logoRV);
        clickTwice(logos, 5);
        // The logo view must show entry 5 of Utils.getLogo, and the red border moves from row 0 to
        // row 5.
        assertShows(Utils.getLogo().get(5), editor.findViewById(R.id.logo));
        assertEquals(Color.RED, ((CircleImageView) row(logos, 5).findViewById(R.id.image)).getBorderColor());
        assertEquals(Color.BLACK, ((CircleImageView) row(logos, 0).findViewById(R.id.image)).getBorderColor());
    }

    @Test
    public void backgroundClickShowsTheImageAndClearsTheOverlay() {
        View overlay = editor.findViewById(R.id.bgColor);
        // Starts the overlay red, so the zero colour asserted below can only come from the
        // background click clearing it.
        overlay.setBackgroundColor(Color.RED);
        click(expand(R.id.logoBG).findViewById(R.id.logoBgRV), 3);
        assertShows(Utils.getLogoBg().get(3), editor.findViewById(R.id.bgLogo));
        assertEquals(0, ((ColorDrawable) overlay.getBackground()).getColor());
    }

    @Test
    public void galleryPicksTheBackgroundAndACancelLeavesIt() throws Exception {
        expand(R.id.logoBG).findViewById(R.id.gallery).performClick();
        // Robolectric records the intent started for a result instead of opening a picker, and
        // receiveResult below feeds answers back for it.
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        ImageView background = editor.findViewById(R.id.bgLogo);
        Drawable before = background.getDrawable();
        // A cancelled pick must leave the very same drawable object in place.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertSame(before, background.getDrawable());

        // A 40 by 40 PNG written to the cache directory is returned as the picked image. The
        // background must then be that image, and its sheet collapsed.
        File image = new File(editor.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
        assertEquals(40, background.getDrawable().getIntrinsicWidth());
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet(R.id.rootLogoBG).getState());
    }

    @Test
    public void backgroundColourSetsTheOverlayAndTheFirstBlockClearsIt() {
        RecyclerView swatches = expand(R.id.logoBgColor).findViewById(R.id.logoBgColorRV);
        View overlay = editor.findViewById(R.id.bgColor);
        // Row 0 is the extra clearing block, so swatch position n carries colors[n - 1]. Position
        // 2 gives colors[1], and position 0 sets a zero colour.
        assertEquals(View.VISIBLE, row(swatches, 0).findViewById(R.id.block).getVisibility());
        click(swatches, 2);
        assertEquals(colors[1], ((ColorDrawable) overlay.getBackground()).getColor());
        click(swatches, 0);
        assertEquals(0, ((ColorDrawable) overlay.getBackground()).getColor());
    }

    @Test
    public void sheetButtonsExpandAndBackCollapsesInOrderThenLeaves() {
        int[][] buttonsAndSheets = {{R.id.textDecoration, R.id.rootTextDecoration}, {R.id.logoView, R.id.rootLogo},
                {R.id.logoBG, R.id.rootLogoBG}, {R.id.logoBgColor, R.id.rootLogoBGColor}};
        for (int[] pair : buttonsAndSheets) {
            expand(pair[0]);
            assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet(pair[1]).getState());
        }
        // Back is expected to collapse the sheets one per press, in the order they were opened,
        // without finishing the activity.
        for (int[] pair : buttonsAndSheets) {
            back();
            assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet(pair[1]).getState());
            assertFalse(editor.isFinishing());
        }
        // With every sheet collapsed, a fifth back press finishes the activity.
        back();
        assertTrue(editor.isFinishing());
    }

    /**
     * Clicks the button, advances the looper clock two seconds so the sheet animation settles, and
     * returns the decor view, where the sheets' lists are found.
     */
    private View expand(int button) {
        editor.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return editor.getWindow().getDecorView();
    }

    private BottomSheetBehavior<View> sheet(int id) {
        return BottomSheetBehavior.from((LinearLayout) editor.findViewById(id));
    }

    /**
     * Sends a down and up pair so the key counts as a whole press, then lets the collapse
     * animation run.
     */
    private void back() {
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void click(RecyclerView list, int position) {
        row(list, position).performClick();
        idle();
    }

    /** The second tap lands before the layout pass, while the row has no adapter position. */
    private static void clickTwice(RecyclerView list, int position) {
        View row = row(list, position);
        row.performClick();
        row.performClick();
        idle();
    }

    /**
     * Idles first so a pending layout has run and a holder exists for that position.
     */
    private static View row(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Compares ConstantState rather than the Drawable objects, since each getDrawable call makes a
     * new Drawable while ones from the same resource share their state.
     */
    private void assertShows(int drawable, ImageView view) {
        assertSame(editor.getDrawable(drawable).getConstantState(), view.getDrawable().getConstantState());
    }

    private static MotionEvent touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, x, y, 0);
    }

    /** Two fingers on the logo area, the second at x2. */
    private static MotionEvent pinch(long downTime, int action, float x2) {
        // Pointer ids 0 and 1 lie on one line at y = 150, and only the second pointer's x changes
        // between events.
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        properties[1].id = 1;
        coords[0].x = 10;
        coords[1].x = x2;
        coords[0].y = coords[1].y = 150;
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Runs only what is already queued on the main looper, without advancing its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
