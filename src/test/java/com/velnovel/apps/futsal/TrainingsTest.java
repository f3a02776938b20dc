/*
 * Drives the training screens under Robolectric: the list, the editor, the saved-training view and
 * the delete screen. Each test seeds the Database directly through the exercise and training
 * helpers, then works the UI: menu picks options-menu items by title, click presses a dialog
 * button and runs posted work, and row reads list children after layout. Results are checked
 * through started intents, dialogs and toasts, or by reading the database back with stored. Each
 * helper opens its own Database and closes it before returning, so tests never hold a connection
 * open while an activity runs.
 */
package com.velnovel.apps.futsal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velnovel.apps.coach.model.item.ElementPaint;
import com.velnovel.apps.coach.model.item.Lines;
import com.velnovel.apps.futsal.model.database.Database;
import com.velnovel.apps.futsal.ui.activity.ExerciseActivity;
import com.velnovel.apps.futsal.ui.activity.ExerciseSavedActivity;
import com.velnovel.apps.futsal.ui.activity.FreeBoardActivity;
import com.velnovel.apps.futsal.ui.activity.TrainingActivity;
import com.velnovel.apps.futsal.ui.activity.TrainingDeleteActivity;
import com.velnovel.apps.futsal.ui.activity.TrainingListActivity;
import com.velnovel.apps.futsal.ui.activity.TrainingSavedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class TrainingsTest {

    private static Database db() {
        return new Database(RuntimeEnvironment.getApplication()).open();
    }

    /**
     * Saves an exercise with no drawing data and returns the id looked up by its name; the type
     * decides the row icon, with type 1 showing ej_icon_correr and type 3 ej_icon_tiro in the
     * tests below.
     */
    private static int exercise(String name, int type) {
        Database d = db();
        d.saveEjercicio(name, "", new Vector<ElementPaint>(), new Vector<Lines>(), 0, type, new Vector<Integer>());
        int id = d.getIdEjercicio(name);
        d.close();
        return id;
    }

    /**
     * The arguments are split in half: exercise ids first, then their minutes. For example,
     * ("Lunes", rondo, tiro, 30, 5) stores ids [rondo, tiro] with minutes [30, 5]. An odd trailing
     * argument is dropped because n rounds down.
     */
    private static void training(String name, Integer... idsThenMinutes) {
        int n = idsThenMinutes.length / 2;
        Database d = db();
        d.saveEntrenamiento(name, new Vector<Integer>(Arrays.asList(idsThenMinutes).subList(0, n)),
                new Vector<Integer>(Arrays.asList(idsThenMinutes).subList(n, 2 * n)));
        d.close();
    }

    /**
     * Matches by the item's visible title, so the activity must have added the item to the menu
     * first; fails the test if no title matches.
     */
    private static void menu(Activity a, int title) {
        RoboMenu m = new RoboMenu(a);
        a.onCreateOptionsMenu(m);
        for (int i = 0; i < m.size(); i++)
            if (m.getItem(i).getTitle().toString().equals(a.getString(title))) {
                a.onOptionsItemSelected(m.getItem(i));
                return;
            }
        fail("no menu item " + a.getString(title));
    }

    /**
     * Idling the main looper lets the click's posted work run, so the dialog returned may be a new
     * one opened by the click rather than the one clicked.
     */
    private static AlertDialog click(int which) {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Idling first lets the ListView lay out its rows; getChildAt indexes laid-out children, so it
     * returns null for a row that is not on screen.
     */
    private static View row(Activity a, int list, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListView) a.findViewById(list)).getChildAt(i);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.ej_list_img)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Opens the add dialog, selects spinner position pick, and idles so the selection is delivered
     * before the minutes are typed and confirmed. Spinner positions follow the order the exercises
     * were saved in: with Rondo then Tiro saved, 0 is Rondo and 1 is Tiro.
     */
    private static void add(TrainingActivity a, int pick, String minutes) {
        a.findViewById(R.id.ent_add_ej).performClick();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((Spinner) d.findViewById(R.id.spinner_tipo_ejercicio)).setSelection(pick);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) d.findViewById(R.id.ent_tiempo)).setText(minutes);
        click(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void listOpensNewSavedAndDeleteScreens() {
        Activity board = Robolectric.buildActivity(FreeBoardActivity.class).setup().get();
        ListView drawer = (ListView) board.getFragmentManager().findFragmentById(R.id.fragment_drawer).getView();
        drawer.performItemClick(null, 3, 3);
        ActivityController<TrainingListActivity> c = Robolectric.buildActivity(TrainingListActivity.class,
                shadowOf(board).getNextStartedActivity()).setup();
        TrainingListActivity list = c.get();
        ListView lv = (ListView) list.findViewById(R.id.lv_ejercicios);
        // With no trainings saved, the list still holds one row: the entry for a new training.
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals(list.getString(R.string.ent_nuevo_list), text(row(list, R.id.lv_ejercicios, 0), R.id.list_general_tv));
        menu(list, R.string.Eliminar_Elem);
        // Delete on an empty list only shows a toast and starts no screen.
        assertEquals(list.getString(R.string.ent_lista_vacia), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        lv.performItemClick(null, 0, 0);
        Intent blank = shadowOf(list).getNextStartedActivity();
        assertEquals(TrainingActivity.class.getName(), blank.getComponent().getClassName());
        // A blank editor is recognised by the missing "nombre" extra.
        assertFalse(blank.hasExtra("nombre"));
        menu(list, R.string.ent_nuevo);
        assertEquals(TrainingActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        training("Lunes", exercise("Rondo", 1), 20);
        training("Martes", exercise("Tiro", 3), 10);
        // Pausing and resuming makes the list reload from the database; the two seeded trainings
        // follow the new-training row in the order they were saved, which puts Martes at position
        // 2.
        c.pause().resume();
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals(3, lv.getCount());
        assertEquals("Martes", text(row(list, R.id.lv_ejercicios, 2), R.id.list_general_tv));
        lv.performItemClick(null, 2, 2);
        Intent saved = shadowOf(list).getNextStartedActivity();
        assertEquals(TrainingSavedActivity.class.getName(), saved.getComponent().getClassName());
        assertEquals("Martes", saved.getStringExtra("nombre"));
        menu(list, R.string.Eliminar_Elem);
        assertEquals(TrainingDeleteActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editorWithoutExercisesOffersToCreateOne() {
        TrainingActivity a = Robolectric.buildActivity(TrainingActivity.class).setup().get();
        // An editor started with no exercises in the database opens a dialog offering to create
        // one.
        assertEquals(a.getString(R.string.ejg_lista_vacia), text(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView(), R.id.dialog_crearnuevo_1));
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(ExerciseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editorAddsWithMinutesAndLongPressRemovesRow() {
        exercise("Rondo", 1);
        exercise("Tiro", 3);
        TrainingActivity a = Robolectric.buildActivity(TrainingActivity.class).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.listview_ejercicios_entreno);
        // Empty minutes are rejected with a warning dialog, and confirming it reopens the add
        // dialog, identified by its minutes field.
        add(a, 1, "");
        assertEquals(a.getString(R.string.ent_tiempo_vacio),
                ((TextView) shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView()).getText().toString());
        AlertDialog again = click(AlertDialog.BUTTON_POSITIVE);
        assertNotNull(again.findViewById(R.id.ent_tiempo));
        again.dismiss();
        add(a, 1, "15");
        add(a, 0, "20");
        assertEquals(2, lv.getAdapter().getCount());
        View r0 = row(a, R.id.listview_ejercicios_entreno, 0);
        assertEquals("Tiro", text(r0, R.id.ej_list_nombre));
        assertEquals("15 min", text(r0, R.id.ej_list_explicacion));
        // Each row shows the minutes as "N min" and an icon chosen by exercise type: Tiro is type
        // 3.
        assertEquals(R.drawable.ej_icon_tiro, icon(r0));
        // A long press removes the row, and the remaining Rondo row moves up to index 0.
        r0.performLongClick();
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals(1, lv.getCount());
        View r = row(a, R.id.listview_ejercicios_entreno, 0);
        assertEquals("Rondo", text(r, R.id.ej_list_nombre));
        assertEquals("20 min", text(r, R.id.ej_list_explicacion));
        assertEquals(R.drawable.ej_icon_correr, icon(r));
    }

    @Test
    public void addListsExercisesCreatedFromTheEditor() {
        exercise("Rondo", 1);
        ActivityController<TrainingActivity> c = Robolectric.buildActivity(TrainingActivity.class).setup();
        TrainingActivity a = c.get();
        add(a, 0, "20");
        menu(a, R.string.ent_crear_ejercicio);
        // The editor is paused while ExerciseActivity runs so that resuming it below simulates
        // coming back from the exercise editor.
        c.pause();
        ExerciseActivity ed = Robolectric.buildActivity(ExerciseActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ed.findViewById(R.id.ej_but1).performClick();
        shadowOf(ed).clickMenuItem(R.id.menu_exercise_save_as);
        ((EditText) ShadowAlertDialog.getLatestDialog().findViewById(R.id.ej_etsalvarcomo)).setText("Tiro");
        click(AlertDialog.BUTTON_POSITIVE);
        c.resume();
        // After the resume the new exercise appears in the spinner at position 1, and its row is
        // appended after the earlier Rondo row.
        add(a, 1, "15");
        assertEquals("Tiro", text(row(a, R.id.listview_ejercicios_entreno, 1), R.id.ej_list_nombre));
    }

    private static void saveAs(TrainingActivity a, String name) {
        menu(a, R.string.Guardarcomo);
        ((EditText) ShadowAlertDialog.getLatestDialog().findViewById(R.id.etsalvarcomo)).setText(name);
        click(AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Returns a one-line snapshot: the ids and minutes stored for name, then every training name,
     * each in the bracketed Vector text form, e.g. "[5] [10] [Lunes, Martes]".
     */
    private static String stored(String name) {
        Database d = db();
        String s = d.getEjIdEntrenamiento(name) + " " + d.getTiemposEntrenamiento(name) + " " + d.getEntrenamientosList();
        d.close();
        return s;
    }

    @Test
    public void saveAsWarnsOnEmptyNameSavesNewAndOverwritesTaken() {
        int rondo = exercise("Rondo", 1);
        int tiro = exercise("Tiro", 3);
        training("Lunes", rondo, 30);
        TrainingActivity a = Robolectric.buildActivity(TrainingActivity.class).setup().get();
        add(a, 1, "10");
        // An empty name triggers a warning dialog, and confirming it reopens the save-as dialog so
        // another name can be typed.
        saveAs(a, "");
        assertEquals(a.getString(R.string.ej_nombre_vacio), ((TextView) shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView()).getText().toString());
        AlertDialog again = click(AlertDialog.BUTTON_POSITIVE);
        ((EditText) again.findViewById(R.id.etsalvarcomo)).setText("Martes");
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("[" + tiro + "] [10] [Lunes, Martes]", stored("Martes"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Martes"));
        // Lunes already exists, so save-as asks before overwriting; the negative button leaves the
        // stored training untouched.
        saveAs(a, "Lunes");
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("[" + rondo + "] [30] [Lunes, Martes]", stored("Lunes"));
        saveAs(a, "Lunes");
        click(AlertDialog.BUTTON_POSITIVE);
        // Confirming the overwrite stores the editor's rows under Lunes, and Lunes now lists after
        // Martes.
        assertEquals("[" + tiro + "] [10] [Martes, Lunes]", stored("Lunes"));
    }

    @Test
    public void editorOpenedWithNameShowsItAndSaveReplacesItsRows() {
        int rondo = exercise("Rondo", 1);
        int tiro = exercise("Tiro", 3);
        training("Lunes", rondo, tiro, 30, 5);
        TrainingActivity a = Robolectric.buildActivity(TrainingActivity.class,
                new Intent().putExtra("nombre", "Lunes")).setup().get();
        View r1 = row(a, R.id.listview_ejercicios_entreno, 1);
        assertEquals("Tiro", text(r1, R.id.ej_list_nombre));
        assertEquals("5 min", text(r1, R.id.ej_list_explicacion));
        // Removing the first row and adding Rondo again puts Rondo last, so the plain save must
        // store the editor's current rows in order, replacing the old ones under the same name.
        row(a, R.id.listview_ejercicios_entreno, 0).performLongClick();
        add(a, 0, "12");
        menu(a, R.string.Guardar);
        assertEquals("[" + tiro + ", " + rondo + "] [5, 12] [Lunes]", stored("Lunes"));
    }

    @Test
    public void backAsksOnlyWhenChangesAreUnsaved() {
        int rondo = exercise("Rondo", 1);
        training("Lunes", rondo, 30);
        TrainingActivity named = Robolectric.buildActivity(TrainingActivity.class,
                new Intent().putExtra("nombre", "Lunes")).setup().get();
        // A named training opened and left unchanged finishes on back without asking.
        named.onBackPressed();
        assertTrue(named.isFinishing());

        TrainingActivity a = Robolectric.buildActivity(TrainingActivity.class).setup().get();
        add(a, 0, "10");
        saveAs(a, "Lunes");
        // Declining the overwrite leaves the editor's rows unsaved, which is what makes back ask
        // below.
        click(AlertDialog.BUTTON_NEGATIVE);
        a.onBackPressed();
        assertEquals(a.getString(R.string.salir_ent_texto),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        // The negative button keeps the editor open; only the positive button lets it finish.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void savedViewShowsExercisesInOrderAndOpensThem() {
        int rondo = exercise("Rondo", 1);
        int tiro = exercise("Tiro", 3);
        // Tiro's id is stored first, so rows follow the saved id order rather than the order the
        // exercises were created.
        training("Lunes", tiro, rondo, 5, 30);
        ActivityController<TrainingSavedActivity> c = Robolectric.buildActivity(TrainingSavedActivity.class,
                new Intent().putExtra("nombre", "Lunes")).setup();
        TrainingSavedActivity s = c.get();
        View r0 = row(s, R.id.lv_entrenamiento, 0);
        View r1 = row(s, R.id.lv_entrenamiento, 1);
        assertEquals("Tiro 5 min Rondo 30 min", text(r0, R.id.ej_list_nombre) + " " + text(r0, R.id.ej_list_explicacion)
                + " " + text(r1, R.id.ej_list_nombre) + " " + text(r1, R.id.ej_list_explicacion));
        assertEquals(R.drawable.ej_icon_tiro, icon(r0));
        assertEquals(R.drawable.ej_icon_correr, icon(r1));
        ListView lv = (ListView) s.findViewById(R.id.lv_entrenamiento);
        // The id argument is 0, yet the started intent carries Rondo's id, so the exercise is
        // looked up by row position.
        lv.performItemClick(r1, 1, 0);
        Intent open = shadowOf(s).getNextStartedActivity();
        assertEquals(ExerciseSavedActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(rondo, open.getIntExtra("id", -1));
        menu(s, R.string.Modificar);
        Intent edit = shadowOf(s).getNextStartedActivity();
        assertEquals(TrainingActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Lunes", edit.getStringExtra("nombre"));
        Database d = db();
        d.actualizaEntrenamiento("Lunes", new Vector<Integer>(Arrays.asList(rondo)), new Vector<Integer>(Arrays.asList(30)));
        d.close();
        // After the stored training is cut down to one exercise, pausing and resuming reloads the
        // view with a single row.
        c.pause().resume();
        assertEquals(1, lv.getCount());
    }

    @Test
    public void deleteRemovesTickedTrainingsAndCancelNothing() {
        int rondo = exercise("Rondo", 1);
        training("Lunes", rondo, 10);
        training("Martes", rondo, 20);
        training("Jueves", rondo, 30);
        TrainingDeleteActivity cancel = Robolectric.buildActivity(TrainingDeleteActivity.class).setup().get();
        row(cancel, R.id.ej_listview_borrar, 0).findViewById(R.id.cb_ejlist_borrar).performClick();
        cancel.findViewById(R.id.ej_but_borrar_cancelar).performClick();
        assertTrue(cancel.isFinishing());
        // No training is named "", so only the name list at the end of the snapshot matters:
        // ticking then cancelling deletes nothing.
        assertEquals("[] [] [Lunes, Martes, Jueves]", stored(""));

        TrainingDeleteActivity d = Robolectric.buildActivity(TrainingDeleteActivity.class).setup().get();
        row(d, R.id.ej_listview_borrar, 0).findViewById(R.id.cb_ejlist_borrar).performClick();
        // Rows follow save order, so ticking positions 0 and 2 selects Lunes and Jueves, leaving
        // only Martes after accepting.
        row(d, R.id.ej_listview_borrar, 2).findViewById(R.id.cb_ejlist_borrar).performClick();
        d.findViewById(R.id.ej_but_borrar_aceptar).performClick();
        assertTrue(d.isFinishing());
        assertEquals("[] [] [Martes]", stored(""));
    }
}
