/*
 * Robolectric tests of the strategy features: the favourites list backed by Database, the editor
 * that builds a strategy frame by frame, the preview that plays the frames, and the screen that
 * opens a shared strategy file. The helpers idle the main looper for a second after clicks so that
 * delayed work and dialogs run. They also build frames that set only the ball at player index 10,
 * and step an AnimationView by drawing it. The ball position and play flag are read by reflection,
 * and the save dialog is filled and confirmed. Rows written to the database are checked by opening
 * it again.
 */
package com.velnovel.apps.futsal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.velnovel.apps.coach.model.item.SharedStrategy;
import com.velnovel.apps.coach.model.item.StrategyData;
import com.velnovel.apps.coach.ui.base.VelnovelApplication;
import com.velnovel.apps.coach.ui.view.AnimationView;
import com.velnovel.apps.coach.ui.view.StrategyView;
import com.velnovel.apps.coach.util.FileUtil;
import com.velnovel.apps.coach.util.MetricTools;
import com.velnovel.apps.futsal.model.database.Database;
import com.velnovel.apps.futsal.model.resources.ResourceUtil;
import com.velnovel.apps.futsal.ui.activity.FreeBoardActivity;
import com.velnovel.apps.futsal.ui.activity.StrategyCreateActivity;
import com.velnovel.apps.futsal.ui.activity.StrategyFavouritesActivity;
import com.velnovel.apps.futsal.ui.activity.StrategyPreviewActivity;
import com.velnovel.apps.futsal.ui.activity.StrategyReceivedActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StrategiesTest {

    private static AlertDialog dialog() {
        // Idling for a second lets work posted with a delay, including showing a dialog, run
        // before the newest dialog is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void ok(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void drag(View v, int x, int y, int dx, int dy) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Touches the view, then draws it the given number of times (a playing animation steps once a draw). */
    private static AnimationView play(AnimationView v, boolean touch, int draws) {
        if (touch) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        }
        for (int k = 0; k < draws; k++) {
            // Each draw goes to a throwaway 40 by 40 bitmap; only the animation step it causes
            // matters.
            v.draw(new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        }
        return v;
    }

    /** Ball position where the view draws it, and 1 while playing. */
    private static int[] ball(AnimationView v) {
        // Index 10 is the ball, the same slot that frames() fills.
        float[] x = ReflectionHelpers.getField(v, "posXPlayer"), y = ReflectionHelpers.getField(v, "posYPlayer");
        return new int[] { Math.round(x[10]), Math.round(y[10]), ReflectionHelpers.<Boolean>getField(v, "play") ? 1 : 0 };
    }

    /**
     * Values come in x, y pairs, one frame per pair. frames(100, 100, 150, 100) gives two frames
     * with the ball at (100, 100) and (150, 100); the other players keep the StrategyData
     * defaults.
     */
    private static ArrayList<StrategyData> frames(int... ball) {
        ArrayList<StrategyData> f = new ArrayList<StrategyData>();
        for (int i = 0; i < ball.length; i += 2) {
            f.add(new StrategyData());
            f.get(i / 2).setPositionX(10, ball[i]);
            f.get(i / 2).setPositionY(10, ball[i + 1]);
        }
        return f;
    }

    private static StrategyView strategyView(Activity a) {
        return (StrategyView) ((LinearLayout) a.findViewById(R.id.EstrategiaLayout)).getChildAt(0);
    }

    private static AnimationView animationView(Activity a) {
        return (AnimationView) ((LinearLayout) a.findViewById(R.id.AnimacionDescargaLayout)).getChildAt(0);
    }

    private static Database db() {
        return new Database(RuntimeEnvironment.getApplication()).open();
    }

    /**
     * Sets the type and slot spinners of the open save dialog and confirms. The toast names the
     * type and shows the slot one-based, so slot 1 reads as 2.
     */
    private static void saveTo(Activity a, int tipo, int numero) {
        AlertDialog save = dialog();
        ((Spinner) save.findViewById(R.id.spinner_tipo_estrategia)).setSelection(tipo);
        ((Spinner) save.findViewById(R.id.spinner_numero_estrategia)).setSelection(numero);
        ok(dialog());
        assertEquals(a.getString(R.string.Estrategia) + " " + a.getResources().getStringArray(R.array.tipos_estrategia)[tipo] + " - "
                + (numero + 1) + " " + a.getString(R.string.est_actualizada), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesListStoredSlotsAndOpenThemInTheEditor() {
        FreeBoardActivity start = Robolectric.buildActivity(FreeBoardActivity.class).setup().get();
        // Drawer row 1 opens the favourites screen.
        shadowOf((ListView) start.getFragmentManager().findFragmentById(R.id.fragment_drawer).getView()).performItemClick(1);
        Intent toFavourites = shadowOf(start).getNextStartedActivity();
        assertEquals(StrategyFavouritesActivity.class.getName(), toFavourites.getComponent().getClassName());
        Database db = db();
        // Stores three frames at type 2, slot 3, with speed 70 and field type 1, before the
        // favourites screen is built.
        db.saveEstrategia(2, 3, frames(100, 100, 150, 100, 150, 200), 70, 1);
        db.close();
        ActivityController<StrategyFavouritesActivity> c = Robolectric.buildActivity(StrategyFavouritesActivity.class, toFavourites).setup();
        StrategyFavouritesActivity fav = c.get();
        ListView list = (ListView) fav.findViewById(R.id.lv_ejercicios);
        // Row 0 is the entry for a new strategy. The stored slot follows under the Banda type
        // name, with slot 3 shown as 4.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(fav.getString(R.string.est_nueva), list.getAdapter().getItem(0));
        assertEquals(fav.getString(R.string.Banda) + " - 4", list.getAdapter().getItem(1));

        shadowOf(list).performItemClick(1);
        Intent edit = shadowOf(fav).getNextStartedActivity();
        assertEquals(StrategyCreateActivity.class.getName(), edit.getComponent().getClassName());
        StrategyCreateActivity editor = Robolectric.buildActivity(StrategyCreateActivity.class, edit).setup().get();
        // Opening the slot loads its three frames, the stored ball position and the half-field
        // background for field type 1.
        assertEquals(3, strategyView(editor).getEstrategia().size());
        assertEquals(200, strategyView(editor).getEstrategia().get(2).getPositionY(10));
        assertEquals(R.drawable.mediacancha, shadowOf(strategyView(editor).getBackground()).getCreatedFromResId());
        // The frame count dialog shows the number of frames minus two, so progress 0 cuts the
        // strategy to two frames. Menu item 6 then saves straight back to the opened slot and
        // keeps its speed and field type, as the database checks at the end show.
        click(editor, R.id.tv_numero);
        ((SeekBar) dialog().findViewById(R.id.seekbar_cambio_velocidad)).setProgress(0);
        ok(dialog());
        shadowOf(editor).clickMenuItem(6);
        assertEquals(fav.getString(R.string.Estrategia) + " " + fav.getString(R.string.Banda) + " - 4 " + fav.getString(R.string.est_actualizada),
                ShadowToast.getTextOfLatestToast());

        // Row 0 opens an editor with five default frames. Item 6, used on a strategy that has no
        // slot yet, asks for one through the save dialog.
        shadowOf(list).performItemClick(0);
        StrategyCreateActivity fresh = Robolectric.buildActivity(StrategyCreateActivity.class, shadowOf(fav).getNextStartedActivity()).setup().get();
        assertEquals(5, strategyView(fresh).getEstrategia().size());
        shadowOf(fresh).clickMenuItem(6);
        saveTo(fresh, 0, 1);
        // Resuming reloads the list. The Corner entry of type 0 now sits before the Banda entry of
        // type 2, with slot 1 shown as 2.
        c.pause().resume();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(fav.getString(R.string.Corner) + " - 2", list.getAdapter().getItem(1));
        db = db();
        assertEquals(5, db.getEstrategia(0, 1, 0, 0).size());
        assertEquals(2, db.getEstrategia(2, 3, 0, 0).size());
        assertEquals(70, db.getVelocidad(2, 3));
        assertEquals(1, db.getTipoCancha(2, 3));
        db.close();
    }

    @Test
    public void editorMovesBetweenFramesAndStoresThemAfterThePhotoAnimation() {
        StrategyCreateActivity a = Robolectric.buildActivity(StrategyCreateActivity.class).setup().get();
        StrategyView view = strategyView(a);
        TextView counter = (TextView) a.findViewById(R.id.tv_numero);
        ArrayList<StrategyData> f = view.getEstrategia();
        int x0 = f.get(0).getPositionX(0), y0 = f.get(0).getPositionY(0), bx = f.get(0).getPositionX(10), by = f.get(0).getPositionY(10);

        // bmas does not write the drag into frame 0 at once. After the one-second wait, the
        // dragged position is stored, the counter shows frame 2 and the new frame starts from the
        // same positions.
        drag(view, x0, y0, 30, 40);
        a.findViewById(R.id.bmas).performClick();
        assertEquals(y0, f.get(0).getPositionY(0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2", counter.getText().toString());
        assertEquals(x0 + 30, f.get(0).getPositionX(0));
        assertEquals(y0 + 40, f.get(0).getPositionY(0));
        drag(view, bx, by, 10, 20);
        // bedit stores the moved ball into the current frame, index 1, without changing frame; the
        // earlier player move is kept there too.
        click(a, R.id.bedit);
        assertEquals("2", counter.getText().toString());
        assertEquals(x0 + 30, f.get(1).getPositionX(0));
        assertEquals(by + 20, f.get(1).getPositionY(10));

        // Two steps down stop at frame 1, the lower bound.
        click(a, R.id.bdown);
        click(a, R.id.bdown);
        assertEquals("1", counter.getText().toString());
        click(a, R.id.bedit);
        assertEquals(by, f.get(0).getPositionY(10));
        // Six steps up stop at frame 5, the last of the five default frames, and bmas there adds
        // no frame.
        for (int i = 0; i < 6; i++) {
            click(a, R.id.bup);
        }
        assertEquals("5", counter.getText().toString());
        click(a, R.id.bmas);
        assertEquals("5", counter.getText().toString());

        // Play sends all five frames, serialised under estrategias, with the edit in frame 1, the
        // default speed 120 and field type 0.
        click(a, R.id.bplay);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(StrategyPreviewActivity.class.getName(), play.getComponent().getClassName());
        ArrayList<?> sent = (ArrayList<?>) play.getSerializableExtra("estrategias");
        assertEquals(5, sent.size());
        assertEquals(by + 20, ((StrategyData) sent.get(1)).getPositionY(10));
        assertEquals(120, play.getIntExtra("velocidad", 0));
        assertEquals(0, play.getIntExtra("tipoCancha", -1));
    }

    @Test
    public void editorFrameCountAndPlayersOnOff() {
        StrategyCreateActivity a = Robolectric.buildActivity(StrategyCreateActivity.class).setup().get();
        StrategyView view = strategyView(a);
        // Menu item 8 opens the players dialog. Unchecking A2 and B5 disables players 1 and 9 in
        // every frame, while player 0 stays on.
        shadowOf(a).clickMenuItem(8);
        AlertDialog players = dialog();
        ((CheckBox) players.findViewById(R.id.cb_addquit_playera2)).setChecked(false);
        ((CheckBox) players.findViewById(R.id.cb_addquit_playerb5)).setChecked(false);
        ok(players);
        for (StrategyData d : view.getEstrategia()) {
            assertFalse(d.getPlayerEnabled(1) || d.getPlayerEnabled(9));
            assertTrue(d.getPlayerEnabled(0));
        }
        // A frame added afterwards inherits the disabled player.
        click(a, R.id.bup);
        click(a, R.id.bmas);
        assertFalse(view.getEstrategia().get(1).getPlayerEnabled(1));
        StrategyData first = view.getEstrategia().get(0);

        click(a, R.id.tv_numero);
        SeekBar bar = (SeekBar) dialog().findViewById(R.id.seekbar_cambio_velocidad);
        // The count dialog shows five frames as 3. Progress 99 is clamped by the bar's maximum and
        // gives 30 frames. The first frame object is kept, the new frames carry the player choices
        // and the counter returns to 1.
        assertEquals(3, bar.getProgress());
        bar.setProgress(99);
        ok(dialog());
        assertEquals(30, view.getEstrategia().size());
        assertSame(first, view.getEstrategia().get(0));
        assertFalse(view.getEstrategia().get(29).getPlayerEnabled(1) || view.getEstrategia().get(29).getPlayerEnabled(9));
        assertTrue(view.getEstrategia().get(29).getPlayerEnabled(2));
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_numero)).getText().toString());

        click(a, R.id.tv_numero);
        bar.setProgress(0);
        ok(dialog());
        // Progress 0 trims the strategy to two frames, still keeping the first one, and three
        // steps up stop at frame 2.
        assertEquals(2, view.getEstrategia().size());
        assertSame(first, view.getEstrategia().get(0));
        for (int i = 0; i < 3; i++) {
            click(a, R.id.bup);
        }
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_numero)).getText().toString());
    }

    @Test
    public void editorMenusSpeedFieldHelpAndSave() {
        StrategyCreateActivity a = Robolectric.buildActivity(StrategyCreateActivity.class).setup().get();
        // Menu item 2 shows the help text in a dialog that stays open.
        shadowOf(a).clickMenuItem(2);
        assertEquals(a.getString(R.string.est_ayudatxt), ((TextView) shadowOf(dialog()).getView()).getText().toString());
        assertTrue(dialog().isShowing());
        // On the speed dialog, progress 10 is shown as 10, yet the checks below find speed 20
        // stored and sent to the preview.
        shadowOf(a).clickMenuItem(4);
        ((SeekBar) dialog().findViewById(R.id.seekbar_cambio_velocidad)).setProgress(10);
        assertEquals("10", ((TextView) dialog().findViewById(R.id.tv_cambio_velocidad)).getText().toString());
        ok(dialog());
        shadowOf(a).clickMenuItem(5);
        ((RadioButton) dialog().findViewById(R.id.rbmediacancha)).setChecked(true);
        ok(dialog());
        assertEquals(R.drawable.mediacancha, shadowOf(strategyView(a).getBackground()).getCreatedFromResId());

        // Menu item 7 saves to a chosen slot, here type 4, slot 2, with speed 20, field type 1 and
        // five frames.
        shadowOf(a).clickMenuItem(7);
        saveTo(a, 4, 2);
        Database db = db();
        assertEquals(20, db.getVelocidad(4, 2));
        assertEquals(1, db.getTipoCancha(4, 2));
        assertEquals(5, db.getEstrategia(4, 2, 0, 0).size());
        db.close();
        // Choosing type 1, slot 1 and then cancelling saves nothing there and leaves the target
        // unchanged. Item 6, after the cut to three frames, therefore overwrites type 4, slot 2.
        shadowOf(a).clickMenuItem(7);
        ((Spinner) dialog().findViewById(R.id.spinner_tipo_estrategia)).setSelection(1);
        ((Spinner) dialog().findViewById(R.id.spinner_numero_estrategia)).setSelection(1);
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        click(a, R.id.tv_numero);
        ((SeekBar) dialog().findViewById(R.id.seekbar_cambio_velocidad)).setProgress(1);
        ok(dialog());
        shadowOf(a).clickMenuItem(6);
        db = db();
        assertEquals(3, db.getEstrategia(4, 2, 0, 0).size());
        assertNull(db.getEstrategia(0, 0, 0, 0));
        assertNull(db.getEstrategia(1, 1, 0, 0));
        db.close();
        click(a, R.id.bplay);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(20, play.getIntExtra("velocidad", 0));
        assertEquals(1, play.getIntExtra("tipoCancha", 0));
    }

    @Test
    public void previewPlaysToTheLastFramePausesAndStartsOver() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StrategyPreviewActivity.class)
                .putExtra("estrategias", frames(100, 100, 150, 100, 150, 200)).putExtra("velocidad", 10).putExtra("tipoCancha", 1);
        AnimationView v = animationView(Robolectric.buildActivity(StrategyPreviewActivity.class, i).setup().get());
        assertEquals(R.drawable.mediacancha, shadowOf(v.getBackground()).getCreatedFromResId());
        // At speed 10, each draw moves one tenth of the way between frames. Untouched, the ball
        // stays at frame 0. A touch starts play and five draws reach (125, 100); another touch
        // pauses. Five more draws reach frame 1 at (150, 100), and nine more give (150, 190) while
        // still playing. The tenth draw lands on the last frame and stops play. A touch there
        // restarts from frame 0, and one draw gives (105, 100).
        assertArrayEquals(new int[] { 100, 100, 0 }, ball(play(v, false, 3)));
        assertArrayEquals(new int[] { 125, 100, 1 }, ball(play(v, true, 5)));
        assertArrayEquals(new int[] { 125, 100, 0 }, ball(play(v, true, 3)));
        assertArrayEquals(new int[] { 150, 100, 1 }, ball(play(v, true, 5)));
        assertArrayEquals(new int[] { 150, 190, 1 }, ball(play(v, false, 9)));
        assertArrayEquals(new int[] { 150, 200, 0 }, ball(play(v, false, 1)));
        assertArrayEquals(new int[] { 150, 200, 0 }, ball(play(v, false, 3)));
        assertArrayEquals(new int[] { 105, 100, 1 }, ball(play(v, true, 1)));
    }

    @Test
    public void zeroScreenWidthSpacesPlayersByTheFallbackWidth() {
        StrategyCreateActivity a = Robolectric.buildActivity(StrategyCreateActivity.class).setup().get();
        // With SCREEN_WIDTH at 0, players are spaced by fifths of getInicioAncho instead. The
        // static field is restored in finally so that later tests keep the real width.
        int fifth = MetricTools.getInstance().getInicioAncho() / 5, width = VelnovelApplication.SCREEN_WIDTH;
        VelnovelApplication.SCREEN_WIDTH = 0;
        try {
            assertEquals(4 * fifth, new StrategyData().getPositionX(1));
            // A view laid out at 300 by 400 adds a frame whose player 2 sits at three fifths of
            // that width.
            StrategyView v = new StrategyView(a, ResourceUtil.getDrawableTeamA(), ResourceUtil.getDrawableTeamB(), R.drawable.ball);
            v.layout(0, 0, 300, 400);
            v.add();
            assertEquals(3 * fifth, v.getEstrategia().get(0).getPositionX(2));
        } finally {
            VelnovelApplication.SCREEN_WIDTH = width;
        }
    }

    /**
     * Opens the received-strategy screen with the file's Uri as the intent data.
     */
    private static StrategyReceivedActivity received(File file) {
        return Robolectric.buildActivity(StrategyReceivedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StrategyReceivedActivity.class).setData(Uri.fromFile(file))).setup().get();
    }

    @Test
    public void receivedFileOfTwoFramesIsRescaledPlayedAndSaved() throws Exception {
        ActivityController<StrategyFavouritesActivity> fav = Robolectric.buildActivity(StrategyFavouritesActivity.class).setup();
        SharedStrategy s = new SharedStrategy();
        // The file claims a screen twice the current size in each direction, so the frames are
        // halved on opening: (100, 100) becomes (50, 50) and (200, 100) becomes (100, 50).
        s.setEstrategiaDatos(frames(100, 100, 200, 100));
        s.setAnchoPantalla(VelnovelApplication.SCREEN_WIDTH * 2);
        s.setAltoPantalla(VelnovelApplication.SCREEN_HEIGHT * 2);
        s.setTypeField(1);
        s.setAutor("a");
        s.setFecha("f");
        s.setNameStrategy("n");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.json");
        FileUtil.salvaEstrategiaJSON(s, file.getPath());
        StrategyReceivedActivity a = received(file);
        AnimationView v = animationView(a);
        // A preview with other frames is built here, and the checks after it show that the
        // received view still plays its own frames.
        Robolectric.buildActivity(StrategyPreviewActivity.class, new Intent().putExtra("estrategias", frames(0, 0, 9, 9, 1, 1))).setup();
        assertEquals(R.drawable.mediacancha, shadowOf(v.getBackground()).getCreatedFromResId());
        assertArrayEquals(new int[] { 50, 50, 0 }, ball(v));
        // At the default speed a frame change takes 120 steps. After 119 draws the ball is at 50 +
        // 50 × 119 / 120 = 99.58, which rounds to 100 while play goes on, and one more draw ends
        // play.
        assertArrayEquals(new int[] { 100, 50, 1 }, ball(play(v, true, 119)));
        assertArrayEquals(new int[] { 100, 50, 0 }, ball(play(v, false, 1)));

        // Menu item 3 sets speed 20 from progress 10. The view goes back to frame 0 and stops, and
        // 10 draws out of 20 reach the midpoint, 75.
        shadowOf(a).clickMenuItem(3);
        ((SeekBar) dialog().findViewById(R.id.seekbar_cambio_velocidad)).setProgress(10);
        ok(dialog());
        assertArrayEquals(new int[] { 50, 50, 0 }, ball(v));
        assertArrayEquals(new int[] { 75, 50, 1 }, ball(play(v, true, 10)));

        // Menu item 2 saves through the save dialog to type 1, slot 4. The stored frames keep the
        // halved positions, speed 20 and field type 1, and the list shows the entry as Falta with
        // slot 5.
        shadowOf(a).clickMenuItem(2);
        saveTo(a, 1, 4);
        Database db = db();
        assertEquals(2, db.getEstrategia(1, 4, 0, 0).size());
        assertEquals(100, db.getEstrategia(1, 4, 0, 0).get(1).getPositionX(10));
        assertEquals(20, db.getVelocidad(1, 4));
        assertEquals(1, db.getTipoCancha(1, 4));
        db.close();
        fav.pause().resume();
        assertEquals(a.getString(R.string.Falta) + " - 5", ((ListView) fav.get().findViewById(R.id.lv_ejercicios)).getAdapter().getItem(1));
    }

    @Test
    public void receivedFileThatIsNotAStrategyLeavesTheScreenOpenWithoutOne() throws Exception {
        // A file that is not JSON still leaves the screen open. The view has no background, and
        // its ball stays at (0, 0), with a touch and a draw not starting play.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.json");
        Files.write(file.toPath(), "not json".getBytes());
        StrategyReceivedActivity a = received(file);
        assertFalse(a.isFinishing());
        assertNull(animationView(a).getBackground());
        assertArrayEquals(new int[] { 0, 0, 0 }, ball(play(animationView(a), true, 1)));
    }
}
