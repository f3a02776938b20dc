/*
 * Drives the exercise screens under Robolectric against the app's Database: the list reached from
 * the drawer, the editor with its buttons, strokes and menu dialogs, the saved-exercise viewer and
 * the delete screen. Helpers store exercises straight into the Database, find the editor's
 * ExerciseView, read background resource ids and feed touch strokes. Dialogs and toasts are read
 * through Robolectric shadows, and the main looper is idled after clicks whose effects are posted.
 * Each test expects to start with no stored exercises, as the first list check of a single row
 * shows.
 */
package com.velnovel.apps.futsal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.velnovel.apps.coach.model.item.ElementPaint;
import com.velnovel.apps.coach.model.item.Lines;
import com.velnovel.apps.coach.ui.view.ExerciseView;
import com.velnovel.apps.futsal.model.database.Database;
import com.velnovel.apps.futsal.ui.activity.ExerciseActivity;
import com.velnovel.apps.futsal.ui.activity.ExerciseDeleteActivity;
import com.velnovel.apps.futsal.ui.activity.ExerciseListActivity;
import com.velnovel.apps.futsal.ui.activity.ExerciseSavedActivity;
import com.velnovel.apps.futsal.ui.activity.FreeBoardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class ExercisesTest {

    /**
     * Resolves a string resource through the test application, so asserts compare against whatever
     * text the resources define.
     */
    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Database.open returns the Database here, so the helper hands back an opened handle that
     * every caller closes when done.
     */
    private static Database db() {
        return new Database(RuntimeEnvironment.getApplication()).open();
    }

    /**
     * Stores an exercise directly, without the editor. It holds one ElementPaint of type 2 at (10,
     * 20), one Lines of type 0, the literal 1 and tipo as the two int arguments, and a history of
     * two entries. The id returned is looked up by name after the save. Later asserts expect such
     * an exercise on the half field, drawing the ball, with one element, one line and two history
     * entries; tipo 3 gets the shooting icon in the list.
     */
    private static int save(String name, String exp, int tipo) {
        Database d = db();
        d.saveEjercicio(name, exp, new Vector<>(Arrays.asList(new ElementPaint((char) 2, 10, 20))),
                new Vector<>(Arrays.asList(new Lines((char) 0, 1, 2, 3, 4))), 1, tipo, new Vector<>(Arrays.asList(2, 4)));
        int id = d.getIdEjercicio(name);
        d.close();
        return id;
    }

    /**
     * Expects the editor's ExerciseView at index 0 of EjercicioLayout; the cast fails if another
     * view is there.
     */
    private static ExerciseView view(ExerciseActivity a) {
        return (ExerciseView) ((LinearLayout) a.findViewById(R.id.EjercicioLayout)).getChildAt(0);
    }

    /**
     * Returns the resource id the view's background was created from. Tests use it to read a
     * button's state as R.drawable.boton_on or boton_gen.
     */
    private static int bg(ExerciseActivity a, int id) {
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * One stroke: a down at the start point, a single move, and an up at the end point, all with
     * event time 0 and no meta state. This is enough for the editor to record a line from (x0, y0)
     * to (x1, y1) while a line mode is on.
     */
    private static void draw(View v, float x0, float y0, float x1, float y1) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /**
     * Works on the most recent dialog, so the save or save-as menu item must have been clicked
     * just before. The looper is idled after the spinner is set so that posted work, such as its
     * selection callback, runs before OK is pressed.
     */
    private static void saveAs(String name, int type) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.ej_etsalvarcomo)).setText(name);
        ((Spinner) d.findViewById(R.id.spinner_tipo_ejercicio)).setSelection(type);
        shadowOf(Looper.getMainLooper()).idle();
        ok(d);
    }

    /**
     * Reads the first child of the dialog's custom content area, where the message dialogs checked
     * here keep their text.
     */
    private static String custom() {
        return ((TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0)).getText().toString();
    }

    /**
     * Presses the positive button, then drains the main looper so the click's posted effects, such
     * as toasts, happen before the next assert.
     */
    private static void ok(Dialog d) {
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listFromDrawerOpensNewSavedAndDelete() {
        FreeBoardActivity start = Robolectric.buildActivity(FreeBoardActivity.class).setup().get();
        ListView drawer = (ListView) start.getFragmentManager().findFragmentById(R.id.fragment_drawer).getView();
        // Drawer row 2 is the exercises section, in the order AppStartTest checks.
        drawer.performItemClick(null, 2, 2);
        Intent toList = shadowOf(start).getNextStartedActivity();
        assertEquals(ExerciseListActivity.class.getName(), toList.getComponent().getClassName());
        ActivityController<ExerciseListActivity> c = Robolectric.buildActivity(ExerciseListActivity.class, toList).setup();
        ExerciseListActivity list = c.get();
        ListView lv = (ListView) list.findViewById(R.id.lv_ejercicios);
        // With no stored exercises the list holds only the row that creates a new one. In that
        // state the menu item Menu.FIRST + 1 shows the empty-list toast and starts no activity.
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals(str(R.string.ej_nuevo), ((TextView) lv.getAdapter().getView(0, null, lv)).getText().toString());
        shadowOf(list).clickMenuItem(Menu.FIRST + 1);
        assertEquals(str(R.string.ejg_lista_vacia), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        lv.performItemClick(null, 0, 0);
        assertEquals(ExerciseActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Exercises are stored while the list is paused. The counts after resume show the list
        // reloads from the Database, with the new-exercise row first and stored rows after it in
        // the order they were saved.
        c.pause();
        save("Rondo", "Pases", 0);
        int id = save("Tiros", "A puerta", 3);
        c.resume();
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals(3, lv.getCount());
        View row = lv.getAdapter().getView(2, null, lv);
        assertEquals("Tiros", ((TextView) row.findViewById(R.id.ej_list_nombre)).getText().toString());
        assertEquals("A puerta", ((TextView) row.findViewById(R.id.ej_list_explicacion)).getText().toString());
        // Exercise type 3 shows ej_icon_tiro, and type 0 shows ej_icon_gen.
        assertEquals(R.drawable.ej_icon_tiro, shadowOf(((ImageView) row.findViewById(R.id.ej_list_img)).getDrawable()).getCreatedFromResId());
        View first = lv.getAdapter().getView(1, null, lv);
        assertEquals(R.drawable.ej_icon_gen, shadowOf(((ImageView) first.findViewById(R.id.ej_list_img)).getDrawable()).getCreatedFromResId());
        // A stored row opens ExerciseSavedActivity with that exercise's id as the id extra. With
        // stored exercises, the same menu item now opens ExerciseDeleteActivity instead of showing
        // the empty-list toast.
        lv.performItemClick(null, 2, 2);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ExerciseSavedActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getIntExtra("id", -1));
        shadowOf(list).clickMenuItem(Menu.FIRST + 1);
        assertEquals(ExerciseDeleteActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editorDrawsSavesAndReopens() {
        ExerciseActivity ed = Robolectric.buildActivity(ExerciseActivity.class).setup().get();
        ExerciseView v = view(ed);
        // The four element buttons add four elements. ej_but5 then turns on the first line mode,
        // marked by the boton_on background.
        for (int b : new int[] { R.id.ej_but1, R.id.ej_but2, R.id.ej_but3, R.id.ej_but4 }) ed.findViewById(b).performClick();
        ed.findViewById(R.id.ej_but5).performClick();
        assertEquals(R.drawable.boton_on, bg(ed, R.id.ej_but5));
        draw(v, 10, 10, 50, 60);
        // ej_but6 switches to a second line mode and puts ej_but5 back to boton_gen, so the second
        // stroke gives a line of type 1. The history then holds six entries, 0 to 5, one per
        // element and line in the order they were added.
        ed.findViewById(R.id.ej_but6).performClick();
        assertEquals(R.drawable.boton_gen, bg(ed, R.id.ej_but5));
        assertEquals(R.drawable.boton_on, bg(ed, R.id.ej_but6));
        draw(v, 5, 5, 30, 40);
        assertEquals(4, v.getElementosPaint().size());
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5), v.getHistorial());
        Lines l = v.getLines().get(0), l2 = v.getLines().get(1);
        // The first line keeps type 0 and the stroke's exact start (10, 10) and end (50, 60).
        assertEquals(Arrays.asList(0, 10, 10, 50, 60, 1), Arrays.asList(l.getTipo(), l.getX0(), l.getY0(), l.getX1(), l.getY1(), l2.getTipo()));

        // Help shows ej_ayudatxt in a message dialog. The explanation and field-type dialogs are
        // then confirmed with OK, and choosing the half field switches the view background to
        // mediacancha at once.
        shadowOf(ed).clickMenuItem(R.id.menu_exercise_help);
        assertEquals(str(R.string.ej_ayudatxt), custom());
        shadowOf(ed).clickMenuItem(R.id.menu_exercise_explanation);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.ejexp_txt)).setText("Dos toques");
        ok(d);
        shadowOf(ed).clickMenuItem(R.id.menu_exercise_type_field);
        d = ShadowDialog.getLatestDialog();
        ((RadioGroup) d.findViewById(R.id.rgeligecancha)).check(R.id.rbmediacancha);
        ok(d);
        assertEquals(R.drawable.mediacancha, shadowOf(v.getBackground()).getCreatedFromResId());
        // Save on an exercise never stored before opens the save-as dialog. The toast and the
        // Database rows then confirm the explanation, field type 1, exercise type 2, four elements
        // and two lines.
        shadowOf(ed).clickMenuItem(R.id.menu_exercise_save);
        saveAs("Rondo", 2);
        assertEquals("Ejercicio Rondo guardado", ShadowToast.getTextOfLatestToast());

        Database db = db();
        int id = db.getIdEjercicio("Rondo");
        assertEquals(Arrays.asList("Dos toques", 1, 2, 4, 2), Arrays.asList(db.getExplicacionEjercicio(id), db.getTipoCancha(id),
                db.getTipoEjercicio(id), db.getElementosPaint(id).size(), db.getLineas(id).size()));
        db.close();

        // Reopening with the id extra restores elements, lines, history and field. ej_but8 undoes
        // the newest item, the second line. Cancelling save-as changes nothing, and a plain save
        // then updates the same row, leaving one line and five history entries under a single
        // name.
        ExerciseActivity re = Robolectric.buildActivity(ExerciseActivity.class, new Intent().putExtra("id", id)).setup().get();
        ExerciseView rv = view(re);
        assertEquals(4, rv.getElementosPaint().size());
        assertEquals(2, rv.getLines().size());
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5), rv.getHistorial());
        assertEquals(R.drawable.mediacancha, shadowOf(rv.getBackground()).getCreatedFromResId());
        re.findViewById(R.id.ej_but8).performClick();
        shadowOf(re).clickMenuItem(R.id.menu_exercise_save_as);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(re).clickMenuItem(R.id.menu_exercise_save);
        assertEquals("Ejercicio Rondo actualizado", ShadowToast.getTextOfLatestToast());
        db = db();
        assertEquals(Arrays.asList("Rondo"), db.getEjerciciosList());
        assertEquals(Arrays.asList("Dos toques", 1, 2, 4, 1, 5), Arrays.asList(db.getExplicacionEjercicio(id), db.getTipoCancha(id),
                db.getTipoEjercicio(id), db.getElementosPaint(id).size(), db.getLineas(id).size(), db.getHistorialEjercicio(id).size()));
        db.close();
    }

    @Test
    public void saveAsWarnsOnEmptyNameInsertsNewAndOverwritesTaken() {
        ExerciseActivity ed = Robolectric.buildActivity(ExerciseActivity.class).setup().get();
        ed.findViewById(R.id.ej_but1).performClick();
        shadowOf(ed).clickMenuItem(R.id.menu_exercise_save_as);
        // An empty name shows the ej_nombre_vacio message and no toast, so nothing is stored.
        saveAs("", 0);
        assertEquals(str(R.string.ej_nombre_vacio), custom());
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf(ed).clickMenuItem(R.id.menu_exercise_save_as);
        saveAs("Rondo", 1);
        assertEquals("Ejercicio Rondo guardado", ShadowToast.getTextOfLatestToast());

        // A second editor that saves under a taken name gets a confirmation that names it, and OK
        // overwrites the stored exercise. The final asserts show the element from ej_but1 is gone
        // and the type is now 4, so an overwrite replaces the content rather than adding to it.
        ExerciseActivity other = Robolectric.buildActivity(ExerciseActivity.class).setup().get();
        other.findViewById(R.id.ej_but3).performClick();
        other.findViewById(R.id.ej_but4).performClick();
        shadowOf(other).clickMenuItem(R.id.menu_exercise_save_as);
        saveAs("Rondo", 4);
        Dialog over = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) over.findViewById(R.id.aviso_sino_texto)).getText().toString().contains("Rondo"));
        ok(over);
        assertEquals("Ejercicio Rondo actualizado", ShadowToast.getTextOfLatestToast());
        // The confirmation for Tiros is never answered, so Tiros stays as stored and the list
        // still holds both names.
        save("Tiros", "", 0);
        shadowOf(other).clickMenuItem(R.id.menu_exercise_save_as);
        saveAs("Tiros", 4);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.aviso_sino_texto)).getText().toString().contains("Tiros"));
        Database db = db();
        int id = db.getIdEjercicio("Rondo");
        assertEquals(Arrays.asList("Rondo", "Tiros"), db.getEjerciciosList());
        assertEquals(4, db.getTipoEjercicio(id));
        // ej_but3 and ej_but4 add elements of types 2 and 3, in that order.
        assertEquals(Arrays.asList(2, 3), Arrays.asList(db.getElementosPaint(id).get(0).getType(), db.getElementosPaint(id).get(1).getType()));
        assertEquals(2, db.getElementosPaint(id).size());
        db.close();
    }

    @Test
    public void undoRemovesNewestItemAndClearAsksFirst() {
        ExerciseActivity ed = Robolectric.buildActivity(ExerciseActivity.class).setup().get();
        ExerciseView v = view(ed);
        // ej_but1 adds an element of type 0.
        ed.findViewById(R.id.ej_but1).performClick();
        ed.findViewById(R.id.ej_but5).performClick();
        draw(v, 10, 10, 40, 40);
        // Pressing ej_but5 a second time turns the line mode off, so the stroke that follows adds
        // no line.
        ed.findViewById(R.id.ej_but5).performClick();
        assertEquals(R.drawable.boton_gen, bg(ed, R.id.ej_but5));
        draw(v, 200, 200, 210, 210);
        ed.findViewById(R.id.ej_but2).performClick();
        assertEquals(1, v.getLines().size());
        // Undo removes the newest item first: the element from ej_but2, then the line, then the
        // first element.
        ed.findViewById(R.id.ej_but8).performClick();
        assertEquals(Arrays.asList(0), Arrays.asList(v.getElementosPaint().get(0).getType()));
        assertEquals(1, v.getLines().size());
        ed.findViewById(R.id.ej_but8).performClick();
        assertEquals(0, v.getLines().size());
        assertEquals(1, v.getElementosPaint().size());
        ed.findViewById(R.id.ej_but8).performClick();
        // Undo on an empty board leaves everything empty and does not fail.
        ed.findViewById(R.id.ej_but8).performClick();
        assertEquals(0, v.getElementosPaint().size() + v.getHistorial().size());

        // ej_but7 clears only after confirmation. The negative button keeps the element, and the
        // positive one empties elements, lines and history.
        ed.findViewById(R.id.ej_but3).performClick();
        ed.findViewById(R.id.ej_but7).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, v.getElementosPaint().size());
        ed.findViewById(R.id.ej_but7).performClick();
        ok(ShadowDialog.getLatestDialog());
        assertEquals(0, v.getElementosPaint().size() + v.getLines().size() + v.getHistorial().size());
    }

    @Test
    public void savedViewDrawsTapsAndEdits() {
        // Rondo has an empty explanation and Tiros has one, so the two explanation dialogs cover
        // both cases.
        int id = save("Rondo", "", 0), id2 = save("Tiros", "A puerta", 3);
        ExerciseSavedActivity a = Robolectric.buildActivity(ExerciseSavedActivity.class, new Intent().putExtra("id", id)).setup().get();
        View v = ((LinearLayout) a.findViewById(R.id.EjercicioGuardadoLayout)).getChildAt(0);
        // The saved view shows the name in a toast and uses the helper's field type 1 for the
        // half-field background.
        assertTrue(ShadowToast.showedToast("Rondo"));
        assertEquals(R.drawable.mediacancha, shadowOf(v.getBackground()).getCreatedFromResId());
        // Drawing onto a 400 by 400 bitmap records the ball drawable for the type 2 element and
        // three drawLine calls, although only one line is stored.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        v.draw(canvas);
        assertTrue(shadowOf(canvas).getDescription().contains("drawable/ball"));
        assertEquals(3, shadowOf(canvas).getLinePaintHistoryCount());
        // A tap shows the explanation, or ejg_no_hay_exp when it is empty. A long press opens the
        // editor on the same id.
        v.performClick();
        assertEquals(str(R.string.ejg_no_hay_exp), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ejexp_txt_show)).getText().toString());
        v.performLongClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(ExerciseActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(id, edit.getIntExtra("id", -1));

        ExerciseSavedActivity b = Robolectric.buildActivity(ExerciseSavedActivity.class, new Intent().putExtra("id", id2)).setup().get();
        // Menu.FIRST + 2 shows the explanation, and Menu.FIRST + 1 starts an activity that carries
        // the same id extra.
        shadowOf(b).clickMenuItem(Menu.FIRST + 2);
        assertEquals("A puerta", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ejexp_txt_show)).getText().toString());
        shadowOf(b).clickMenuItem(Menu.FIRST + 1);
        assertEquals(id2, shadowOf(b).getNextStartedActivity().getIntExtra("id", -1));

        // Without an id extra, the saved view shows the ej_error toast.
        Robolectric.buildActivity(ExerciseSavedActivity.class).setup();
        assertTrue(ShadowToast.showedToast(str(R.string.ej_error)));
    }

    @Test
    public void savedViewShowsExplanationEditedInTheEditor() {
        // The editor is opened by the saved view's long press and saves a new explanation. After
        // resume the paused saved view shows that text on the next tap, so it must not keep only
        // the explanation it read at creation.
        ActivityController<ExerciseSavedActivity> c = Robolectric.buildActivity(ExerciseSavedActivity.class,
                new Intent().putExtra("id", save("Rondo", "Pases", 0))).setup();
        View v = ((LinearLayout) c.get().findViewById(R.id.EjercicioGuardadoLayout)).getChildAt(0);
        v.performClick();
        ShadowDialog.getLatestDialog().dismiss();
        v.performLongClick();
        c.pause();
        ExerciseActivity ed = Robolectric.buildActivity(ExerciseActivity.class, shadowOf(c.get()).getNextStartedActivity()).setup().get();
        shadowOf(ed).clickMenuItem(R.id.menu_exercise_explanation);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.ejexp_txt)).setText("Dos toques");
        ok(d);
        shadowOf(ed).clickMenuItem(R.id.menu_exercise_save);
        c.resume();
        v.performClick();
        assertEquals("Dos toques", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ejexp_txt_show)).getText().toString());
    }

    @Test
    public void editorAndSavedViewKeepTheScreenOnOnlyWhileShown() {
        // Passes unbuilt controllers to the shared check in FreeBoardTest. The saved view gets an
        // id so it has an exercise to show.
        FreeBoardTest.assertScreenOnOnlyWhileShown(Robolectric.buildActivity(ExerciseActivity.class));
        FreeBoardTest.assertScreenOnOnlyWhileShown(Robolectric.buildActivity(ExerciseSavedActivity.class,
                new Intent().putExtra("id", save("Rondo", "", 0))));
    }

    @Test
    public void deleteTickedWithChildrenAndTrainingRowsCancelKeeps() {
        int a = save("A", "", 0), b = save("B", "", 1), c = save("C", "", 2);
        Database db = db();
        // Training Lunes holds all three exercises with times 5, 10 and 15, so the delete can be
        // checked against training rows.
        db.saveEntrenamiento("Lunes", new Vector<>(Arrays.asList(a, b, c)), new Vector<>(Arrays.asList(5, 10, 15)));
        db.close();
        ExerciseDeleteActivity cancel = Robolectric.buildActivity(ExerciseDeleteActivity.class).setup().get();
        ((ListView) cancel.findViewById(R.id.ej_listview_borrar)).getChildAt(0).findViewById(R.id.cb_ejlist_borrar).performClick();
        cancel.findViewById(R.id.ej_but_borrar_cancelar).performClick();
        assertTrue(cancel.isFinishing());
        db = db();
        assertEquals(Arrays.asList("A", "B", "C"), db.getEjerciciosList());
        db.close();

        ExerciseDeleteActivity del = Robolectric.buildActivity(ExerciseDeleteActivity.class).setup().get();
        ListView lv = (ListView) del.findViewById(R.id.ej_listview_borrar);
        // Rows follow save order, so rows 0 and 2 are A and C.
        assertEquals("C", ((TextView) lv.getChildAt(2).findViewById(R.id.ej_list_borrar_nombre)).getText().toString());
        lv.getChildAt(0).findViewById(R.id.cb_ejlist_borrar).performClick();
        lv.getChildAt(2).findViewById(R.id.cb_ejlist_borrar).performClick();
        // Accepting deletes the ticked exercises together with their elements, lines and history,
        // and leaves B intact. It also drops their entries and times from Lunes, so Lunes keeps
        // only B with time 10.
        del.findViewById(R.id.ej_but_borrar_aceptar).performClick();
        assertTrue(del.isFinishing());
        db = db();
        assertEquals(Arrays.asList("B"), db.getEjerciciosList());
        for (int gone : new int[] { a, c }) {
            assertEquals(0, db.getElementosPaint(gone).size() + db.getLineas(gone).size() + db.getHistorialEjercicio(gone).size());
        }
        assertEquals(Arrays.asList(1, 1, 2), Arrays.asList(db.getElementosPaint(b).size(), db.getLineas(b).size(), db.getHistorialEjercicio(b).size()));
        assertEquals(Arrays.asList(b), db.getEjIdEntrenamiento("Lunes"));
        assertEquals(Arrays.asList(10), db.getTiemposEntrenamiento("Lunes"));
        db.close();
    }
}
