/*
 * Robolectric tests drive the free board screen through its views. setUp builds a resumed activity
 * for each test and takes the board as the first child of its layout. The helpers tap buttons,
 * touch the board directly, read which drawable a view was made from, and open menu dialogs and
 * press their buttons, idling the main looper so posted work runs before each check. The tests
 * cover placing and dragging elements, tool selection, undo, the menu dialogs, the wake lock and
 * image export.
 */
package com.velnovel.apps.futsal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.velnovel.apps.coach.model.item.ElementPaint;
import com.velnovel.apps.coach.ui.view.FreeBoardView;
import com.velnovel.apps.futsal.ui.activity.FreeBoardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FreeBoardTest {

    private FreeBoardActivity activity;
    private FreeBoardView board;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FreeBoardActivity.class).setup().get();
        board = (FreeBoardView) ((LinearLayout) activity.findViewById(R.id.FreeBoardLayout)).getChildAt(0);
    }

    private void tap(int button) {
        activity.findViewById(button).performClick();
    }

    /**
     * Touches go to the board itself rather than the activity, so x and y are board coordinates.
     */
    private void touch(int action, float x, float y) {
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * The shadow keeps the resource id the drawable was made from, so tests can tell boton_on from
     * boton_gen.
     */
    private int face(int button) {
        return shadowOf(activity.findViewById(button).getBackground()).getCreatedFromResId();
    }

    /**
     * Idling runs the click's posted work, such as dismissing the dialog, before the caller
     * asserts.
     */
    private static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    private AlertDialog menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void buttonsAddElementsAtCentreAndDragMovesOne() {
        int cx = board.getWidth() / 2, cy = board.getHeight() / 2;
        // An unmeasured board would give a centre of (0, 0) and let the placement checks pass
        // trivially; a 321 by 480 board, for example, gives (160, 240).
        assertTrue(cx > 0 && cy > 0);
        int[] buttons = { R.id.lib_but1, R.id.lib_but2, R.id.lib_but3, R.id.lib_but4 };
        // Buttons lib_but1 to lib_but4 add elements of types 0 to 3, appended in that order and
        // placed at the centre.
        for (int i = 0; i < 4; i++) {
            tap(buttons[i]);
            ElementPaint e = board.getElementosPaint().get(i);
            assertEquals(Arrays.asList(i, cx, cy), Arrays.asList(e.getType(), e.getX(), e.getY()));
        }
        // All four elements sit at the centre, and the down at (cx+1, cy+1) grabs the one at index
        // 0. The element moves by the finger's offset rather than to the finger: the move to
        // (cx-29, cy-39) is 30 left and 40 up from the down point, so the element ends at (cx-30,
        // cy-40).
        touch(MotionEvent.ACTION_DOWN, cx + 1, cy + 1);
        touch(MotionEvent.ACTION_MOVE, cx - 29, cy - 39);
        touch(MotionEvent.ACTION_UP, cx - 29, cy - 39);
        ElementPaint moved = board.getElementosPaint().get(0);
        assertEquals(Arrays.asList(cx - 30, cy - 40), Arrays.asList(moved.getX(), moved.getY()));
    }

    @Test
    public void oneToolLitAtATimeAndSecondTapTurnsItOff() {
        int[] tools = { R.id.lib_but5, R.id.lib_but6, R.id.lib_but7 };
        // Tools lib_but5 to lib_but7 are indexes 0 to 2 of isButtonSelected. Each tap lights only
        // its own tool with boton_on and sets the other two to boton_gen.
        for (int t = 0; t < 3; t++) {
            tap(tools[t]);
            for (int o = 0; o < 3; o++) {
                assertEquals(o == t, board.isButtonSelected(o));
                assertEquals(o == t ? R.drawable.boton_on : R.drawable.boton_gen, face(tools[o]));
            }
        }
        // lib_but7 is lit after the loop, so tapping it again turns every tool off.
        tap(R.id.lib_but7);
        for (int o = 0; o < 3; o++) {
            assertEquals(false, board.isButtonSelected(o));
            assertEquals(R.drawable.boton_gen, face(tools[o]));
        }
        // Tapping an element button clears a selected tool and resets its face.
        tap(R.id.lib_but5);
        tap(R.id.lib_but1);
        assertEquals(false, board.isButtonSelected(0));
        assertEquals(R.drawable.boton_gen, face(R.id.lib_but5));
    }

    @Test
    public void undoRemovesNewestItemWhateverItsKind() {
        // Four items are made in order: an element from lib_but3, a drag with tool 0, a drag with
        // tool 2 and a tap with tool 1. The history records them as 2, 4, 6 and 5.
        tap(R.id.lib_but3);
        tap(R.id.lib_but5);
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 60, 80);
        touch(MotionEvent.ACTION_UP, 60, 80);
        tap(R.id.lib_but7);
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        touch(MotionEvent.ACTION_MOVE, 40, 40);
        touch(MotionEvent.ACTION_UP, 40, 40);
        tap(R.id.lib_but6);
        touch(MotionEvent.ACTION_DOWN, 30, 30);
        touch(MotionEvent.ACTION_UP, 30, 30);
        assertEquals(Arrays.asList(2, 4, 6, 5), board.getHistorial());
        // The first line's x1 is where the drag ended (60), not where it started (10).
        assertEquals(60, board.getLines().get(0).getX1());
        // These are the element and line counts after each undo. The newest entries, 5 and then 6,
        // leave both counts alone; 4 then removes the line and 2 removes the element. The fifth
        // undo runs on an empty history and changes nothing.
        int[][] left = { { 1, 1 }, { 1, 1 }, { 1, 0 }, { 0, 0 }, { 0, 0 } };
        for (int[] l : left) {
            tap(R.id.lib_but8);
            assertEquals(false, board.isButtonSelected(1));
            assertEquals(R.drawable.boton_gen, face(R.id.lib_but6));
            assertEquals(l[0], board.getElementosPaint().size());
            assertEquals(l[1], board.getLines().size());
        }
        assertEquals(0, board.getHistorial().size());
    }

    @Test
    public void deleteAllAsksFirst() {
        // One element is added first so the two answers can be told apart: Cancel keeps it and OK
        // clears the board.
        tap(R.id.lib_but1);
        press(menu(R.id.menu_free_delete), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, board.getElementosPaint().size());
        press(menu(R.id.menu_free_delete), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, board.getElementosPaint().size());
    }

    @Test
    public void fieldTypeSwitchesBackground() {
        // Each field choice is made in a freshly opened dialog and confirmed with OK.
        AlertDialog d = menu(R.id.menu_free_type_field);
        ((RadioButton) d.findViewById(R.id.rbmediacancha)).setChecked(true);
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(R.drawable.mediacancha, shadowOf(board.getBackground()).getCreatedFromResId());
        d = menu(R.id.menu_free_type_field);
        ((RadioButton) d.findViewById(R.id.rbcanchacompleta)).setChecked(true);
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(R.drawable.canchacompleta, shadowOf(board.getBackground()).getCreatedFromResId());
    }

    @Test
    public void thicknessOkSetsAndCancelRestores() {
        // Thickness is the seek bar progress plus one, so progress 9 gives 10 and progress 15
        // gives 16.
        AlertDialog d = menu(R.id.menu_free_thickness);
        ((SeekBar) d.findViewById(R.id.seekbar_cambio_grosor)).setProgress(9);
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(10, board.getThickness());
        d = menu(R.id.menu_free_thickness);
        SeekBar bar = (SeekBar) d.findViewById(R.id.seekbar_cambio_grosor);
        assertEquals(9, bar.getProgress());
        // Moving the bar changes the board at once, before OK. Cancel then restores the value that
        // was held when the dialog opened.
        bar.setProgress(15);
        assertEquals(16, board.getThickness());
        press(d, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(10, board.getThickness());
    }

    @Test
    public void colourOkSetsAndCancelRestores() {
        AlertDialog d = menu(R.id.menu_free_color);
        View satVal = d.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // A touch at the right edge of the picker's top row is made, and the test expects opaque
        // red on the board after OK.
        satVal.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, satVal.getMeasuredWidth(), 0, 0));
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0xFFFF0000, board.getColor());
        d = menu(R.id.menu_free_color);
        satVal = d.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        satVal.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, satVal.getMeasuredHeight(), 0));
        press(d, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0xFFFF0000, board.getColor());
    }

    /** The screen wake lock that the activity creates is held while it is shown, and not once it is left. */
    static void assertScreenOnOnlyWhileShown(ActivityController<?> c) {
        // setup() resumes the activity, so the newest wake lock is the one it took. Pausing and
        // stopping must release that same lock, and starting and resuming must take it again.
        c.setup();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        c.pause().stop();
        assertFalse(lock.isHeld());
        c.start().resume();
        assertTrue(lock.isHeld());
    }

    @Test
    public void screenStaysOnOnlyWhileTheBoardIsShown() {
        assertScreenOnOnlyWhileShown(Robolectric.buildActivity(FreeBoardActivity.class));
    }

    @Test
    public void exportWritesJpegOrToastsNotSaved() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "VelnovelFutsal");
        // A successful export shows the saved toast and leaves exactly one non-empty .jpg in the
        // folder.
        shadowOf(activity).clickMenuItem(R.id.menu_free_export);
        assertEquals(activity.getString(R.string.lib_salvado), ShadowToast.getTextOfLatestToast());
        String[] files = folder.list();
        assertEquals(1, files.length);
        assertTrue(files[0].endsWith(".jpg") && new File(folder, files[0]).length() > 0);
        // The folder is emptied and removed, and a plain file is made at its path. The next export
        // then cannot put its image there and must show the not-saved toast.
        for (File f : folder.listFiles()) f.delete();
        folder.delete();
        assertTrue(folder.createNewFile());
        shadowOf(activity).clickMenuItem(R.id.menu_free_export);
        assertEquals(activity.getString(R.string.lib_nosalvado), ShadowToast.getTextOfLatestToast());
    }
}
