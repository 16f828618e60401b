package com.weltafen.destinyquesthero;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.weltafen.destinyquesthero.control.MainActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.List;

/** Drives the app as a person does: launches, taps, menus, and the screens the app opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * setup() runs create, start and resume, and visible() attaches the window so views can be
     * clicked and measured.
     */
    protected static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    /** Start, then Validate a new man named sName in the first book: the Status page. */
    protected static MainActivity newHero(String sName) {
        MainActivity main = launch();
        click(main, R.id.btMilieu);
        type(main, R.id.etPseudo, sName);
        click(main, R.id.btMilieu);
        return main;
    }

    /** Memorize at the map: writes InitPerso.ini, Pseudo.ini and the hero's file. */
    protected static void memorize(MainActivity main) {
        menu(main, R.id.JeuMemoriser);
        click(main, R.id.btMilieu);
    }

    /**
     * Clicks and menus post their work to the paused main looper, so nothing they cause can be
     * seen until this runs the queue.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the looper clock by iMillis and runs every task that falls due. Dice and animations
     * move only through this.
     */
    protected static void wait(int iMillis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(iMillis));
    }

    protected static void click(Activity a, int iId) {
        a.findViewById(iId).performClick();
        idle();
    }

    protected static void menu(Activity a, int iId) {
        shadowOf(a).clickMenuItem(iId);
        idle();
    }

    /** The menu that the activity shows now. */
    protected static Menu preparedMenu(Activity a) {
        // The PopupMenu supplies an empty menu, so findItem sees only the items
        // onPrepareOptionsMenu puts in it for the current state.
        Menu m = new PopupMenu(a, a.getWindow().getDecorView()).getMenu();
        a.onPrepareOptionsMenu(m);
        return m;
    }

    protected static void type(Activity a, int iId, String s) {
        ((EditText) a.findViewById(iId)).setText(s);
    }

    protected static void select(Activity a, int iId, int iPos) {
        ((Spinner) a.findViewById(iId)).setSelection(iPos);
        idle();
    }

    protected static String text(Activity a, int iId) {
        return ((TextView) a.findViewById(iId)).getText().toString();
    }

    protected static boolean shown(Activity a, int iId) {
        return a.findViewById(iId).getVisibility() == android.view.View.VISIBLE;
    }

    protected static int image(Activity a, int iId) {
        // Gives the drawable resource id the image was loaded from, for comparison with R.drawable
        // values.
        return shadowOf(((ImageView) a.findViewById(iId)).getDrawable()).getCreatedFromResId();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static List<String> file(Activity a, String sName) throws Exception {
        return Files.readAllLines(new File(a.getFilesDir(), sName).toPath());
    }

    /** Opens the screen that the last tap or menu of main launched, as Android would. */
    protected static <T extends Activity> T open(Activity main, Class<T> cls) {
        // Consumes the recorded intent, so each launch can be opened once, in launch order.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    /** Hands the finished screen's result back to main, as Android does. */
    protected static void giveBack(Activity main, Activity child) {
        // This is also consumed. It carries the request code main used, so receiveResult reaches
        // main's onActivityResult.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Runs r, which must end in System.exit, with the exit stopped. */
    protected static void expectExit(Runnable r) {
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Every other check passes, so the runner keeps working while this manager is
            // installed.
            @Override public void checkPermission(Permission p) { }
            @Override public void checkExit(int iStatus) { throw new SecurityException("exit"); }
        });
        try {
            r.run();
            // fail throws an AssertionError, which the catch below lets through.
            fail("the app did not exit");
        } catch (SecurityException e) {
            // the exit
        } finally {
            // Restored even when r fails, so later tests run without this manager.
            System.setSecurityManager(old);
        }
    }
}
