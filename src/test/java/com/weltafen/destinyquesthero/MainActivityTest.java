/*
 * Tests the main screen, which serves both as the home page and as the hero sheet: launching with
 * and without saved files, the new-hero form, the characteristic, purse, health, note, pocket,
 * landscape and save menus, and the ways out. Saved state lives in the app's files directory as
 * InitPerso.ini, Pseudo.ini and a text file named after the hero. Several tests memorize through
 * one activity and then launch another to read what the first left. The middle button confirms
 * each edit, while the left and right buttons step values or remove and add list entries.
 */
package com.weltafen.destinyquesthero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.weltafen.destinyquesthero.control.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The hero sheet's jobs on the main screen. */
public class MainActivityTest extends AppTestBase {

    @Test
    public void startWithoutHeroShowsInstallationAndOnlyStart() throws Exception {
        // With no saved hero the home page shows the title image, and Start is its only button.
        MainActivity main = launch();
        assertEquals("Installation Of The Game", text(main, R.id.tvForceTxt));
        assertEquals(R.drawable.titreen, image(main, R.id.ivHero));
        assertEquals("Start", text(main, R.id.btMilieu));
        assertTrue(shown(main, R.id.btMilieu));
        assertFalse(shown(main, R.id.btGauche));
        assertFalse(shown(main, R.id.btDroite));
        // the figure has crossed to the right, then turned back left
        ImageView ivAnimated = main.findViewById(R.id.ivAnimated);
        // The animated view must hold the very drawable object of ivFantomeGauche, compared by
        // reference; five seconds of looper time then end its animation.
        assertTrue(ivAnimated.getDrawable() == ((ImageView) main.findViewById(R.id.ivFantomeGauche)).getDrawable());
        wait(5000);
        assertTrue(ivAnimated.getAnimation().hasEnded());
    }

    @Test
    public void startWithSavedHeroShowsItWithRecallStartContinue() throws Exception {
        // Memorizing with one activity and launching a new one gives the saved hero's home page,
        // with Recall, Start and Continue all shown.
        memorize(newHero("Ann"));
        MainActivity main = launch();
        assertEquals("Book: The Legion Of Shadow", text(main, R.id.tvForceTxt));
        assertEquals("Name: Ann", text(main, R.id.tvVitesseVal));
        assertEquals("Act 1", text(main, R.id.tvMagieVal));
        assertEquals("Quest 1", text(main, R.id.tvArmureVal));
        assertEquals("Recall", text(main, R.id.btGauche));
        assertEquals("Continue", text(main, R.id.btDroite));
        assertTrue(shown(main, R.id.btGauche) && shown(main, R.id.btMilieu) && shown(main, R.id.btDroite));
    }

    @Test
    public void newHeroShowsStatusPage() throws Exception {
        MainActivity main = launch();
        click(main, R.id.btMilieu);
        // The book spinner lists four books; tapping the female button swaps the portrait to femme
        // and unchecks the male one.
        assertEquals(4, ((Spinner) main.findViewById(R.id.spLivre)).getCount());
        select(main, R.id.spLivre, 1);
        click(main, R.id.rbFemale);
        assertEquals(R.drawable.femme, image(main, R.id.ivHero));
        assertFalse(((android.widget.RadioButton) main.findViewById(R.id.rbMale)).isChecked());
        type(main, R.id.etPseudo, "Ann");
        click(main, R.id.btMilieu);

        // Validate opens the Status page: characteristic values 0, 1, 1 and 0, health 30, purse
        // 10, the forest-hill decor and the four action icons, and the menu offers Combattre.
        assertEquals("Speed", text(main, R.id.tvVitesseTxt));
        assertEquals("0", text(main, R.id.tvVitesseVal));
        assertEquals("1", text(main, R.id.tvForceVal));
        assertEquals("1", text(main, R.id.tvMagieVal));
        assertEquals("0", text(main, R.id.tvArmureVal));
        assertEquals("30", text(main, R.id.tvSanteVal));
        assertEquals("10", text(main, R.id.tvBourseVal));
        assertEquals(R.drawable.decorforetcolline, image(main, R.id.ivHero));
        for (int iId : new int[] {R.id.ivMainBataille, R.id.ivMainDe6, R.id.ivMainSacados, R.id.ivMainHashtag}) {
            assertTrue(shown(main, iId));
        }
        assertNotNull(preparedMenu(main).findItem(R.id.Combattre));
        // Memorized at the map, InitPerso.ini holds five lines that end in Carte, and the hero's
        // file starts with the name.
        memorize(main);
        assertEquals(Arrays.asList("Ann", "B", "1", "1", "Carte"), file(main, "InitPerso.ini"));
        assertTrue(file(main, "Ann.txt").get(0).startsWith("Ann;0;"));
    }

    @Test
    public void newHeroWithoutNameIsRefused() throws Exception {
        MainActivity main = launch();
        click(main, R.id.btMilieu);
        // The second tap validates an empty name: a toast refuses it and the form stays open,
        // still labelled Validate.
        click(main, R.id.btMilieu);
        assertEquals("Please Input a Name", toast());
        assertEquals("Validate", text(main, R.id.btMilieu));
        assertTrue(shown(main, R.id.etPseudo));
    }

    @Test
    public void newHeroOffersSavedNamesAndOther() throws Exception {
        // Once a name is saved the name spinner lists it first; its next entry shows a text field
        // for another name, and both names end up in Pseudo.ini in that order.
        memorize(newHero("Ann"));
        MainActivity main = launch();
        click(main, R.id.btMilieu);
        Spinner spPseudo = main.findViewById(R.id.spPseudo);
        assertTrue(shown(main, R.id.spPseudo));
        assertEquals("Ann", spPseudo.getItemAtPosition(0));
        assertFalse(shown(main, R.id.etFeuille));
        select(main, R.id.spPseudo, 1);
        assertTrue(shown(main, R.id.etFeuille));
        type(main, R.id.etFeuille, "Bob");
        click(main, R.id.btMilieu);
        memorize(main);
        assertEquals(Arrays.asList("Ann", "Bob"), file(main, "Pseudo.ini"));
    }

    @Test
    public void setCharacteristicKeepsEquipmentBonus() throws Exception {
        MainActivity main = newHero("Ann");
        // The label keeps the 1 outside the picker, so picker value 7 gives 1+7=8.
        menu(main, R.id.ModifForce);
        assertEquals("Brawn : 1+", text(main, R.id.tvModif));
        NumberPicker np = main.findViewById(R.id.npVertical);
        assertEquals(20, np.getMaxValue());
        np.setValue(7);
        assertEquals("Modify", text(main, R.id.btMilieu));
        click(main, R.id.btMilieu);
        assertEquals("8", text(main, R.id.tvForceVal));
        assertTrue(shown(main, R.id.ivHero));
    }

    @Test
    public void healthAndPurseChangeByOneAndDeathGivesDeathMenu() throws Exception {
        MainActivity main = newHero("Ann");
        // Purse steps by one: 10+1-2 gives 9; the middle button ends the edit and hides itself.
        menu(main, R.id.ModifBourse);
        click(main, R.id.btDroite);
        assertEquals("11", text(main, R.id.tvBourseVal));
        click(main, R.id.btGauche);
        click(main, R.id.btGauche);
        assertEquals("9", text(main, R.id.tvBourseVal));
        click(main, R.id.btMilieu);
        assertFalse(shown(main, R.id.btMilieu));

        menu(main, R.id.ModifSante);
        // Thirty left taps take health 30 to 0 and show the red clash image; after confirming, the
        // menu offers Ressusciter and no longer Combattre.
        for (int i = 0; i < 30; i++) click(main, R.id.btGauche);
        assertEquals("0", text(main, R.id.tvSanteVal));
        assertEquals(R.drawable.clashrouge, image(main, R.id.ivSante));
        click(main, R.id.btMilieu);
        assertNotNull(preparedMenu(main).findItem(R.id.Ressusciter));
        assertNull(preparedMenu(main).findItem(R.id.Combattre));
    }

    @Test
    public void notesAndPocketKeepSeparateLists() throws Exception {
        MainActivity main = newHero("Ann");
        menu(main, R.id.UtiliserNote);
        assertEquals("Note", text(main, R.id.tvVitesseVal));
        // The empty string adds nothing, so three adds leave two notes.
        for (String s : new String[] {"key", "", "map"}) {
            type(main, R.id.etPseudo, s);
            click(main, R.id.btDroite);
        }
        ListView lv = main.findViewById(R.id.lvEquipe);
        assertEquals(2, lv.getCount());
        // A row tap shows that note in a value field, and the left button removes it, leaving only
        // map.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        assertEquals("key", text(main, R.id.tvForceVal));
        click(main, R.id.btGauche);
        assertEquals(1, lv.getCount());
        assertEquals("map", lv.getItemAtPosition(0));
        // Confirming puts the brawn value 1 back in that field.
        click(main, R.id.btMilieu);
        assertEquals("1", text(main, R.id.tvForceVal));

        menu(main, R.id.UtiliserPoche);
        assertEquals("Pocket", text(main, R.id.tvVitesseVal));
        assertEquals(0, lv.getCount());
        type(main, R.id.etPseudo, "coin");
        click(main, R.id.btDroite);
        click(main, R.id.btMilieu);
        memorize(main);
        List<String> lines = file(main, "Ann.txt");
        assertEquals("map;", lines.get(2));
        assertEquals("coin;", lines.get(3));
    }

    @Test
    public void landscapePreviewsAndStoresTheDecor() throws Exception {
        MainActivity main = newHero("Ann");
        // The landscape list has eight entries with Forest-Hill selected; position 6 previews its
        // decor, and confirming keeps it while the sheet's values come back.
        menu(main, R.id.ModifPaysage);
        Spinner sp = main.findViewById(R.id.spPseudo);
        assertEquals(8, sp.getCount());
        assertEquals("Forest-Hill", sp.getSelectedItem());
        select(main, R.id.spPseudo, 6);
        assertEquals(R.drawable.decorneigecolline, image(main, R.id.ivHero));
        click(main, R.id.btMilieu);
        assertEquals(R.drawable.decorneigecolline, image(main, R.id.ivHero));
        assertEquals("0", text(main, R.id.tvVitesseVal));
    }

    @Test
    public void memorizeAtAPageNumberWritesTheThreeFiles() throws Exception {
        MainActivity main = newHero("Ann");
        menu(main, R.id.JeuMemoriser);
        // Position 1 of the memorize spinner asks for a page number; 57 replaces Carte in
        // InitPerso.ini, and the hero's file has seven lines.
        select(main, R.id.spPseudo, 1);
        assertTrue(shown(main, R.id.etNumFeuille));
        type(main, R.id.etNumFeuille, "57");
        click(main, R.id.btMilieu);
        assertEquals("Game Is Memorized", toast());
        assertEquals(Arrays.asList("Ann", "A", "1", "1", "57"), file(main, "InitPerso.ini"));
        assertEquals(Arrays.asList("Ann"), file(main, "Pseudo.ini"));
        assertEquals(7, file(main, "Ann.txt").size());
        // the home page then gives the page number instead of the act
        main = launch();
        // The act line is left empty when a page number was stored.
        assertEquals("Number: 57", text(main, R.id.tvArmureVal));
        assertEquals("", text(main, R.id.tvMagieVal));
    }

    @Test
    public void recallReloadsTheSavedSheet() throws Exception {
        MainActivity main = newHero("Ann");
        menu(main, R.id.UtiliserNote);
        type(main, R.id.etPseudo, "key");
        click(main, R.id.btDroite);
        click(main, R.id.btMilieu);
        // The note key and brawn 1 are saved; brawn 9 and the later note edit are not, so Recall,
        // with the saved name preselected, brings back brawn 1 and a single note.
        memorize(main);
        menu(main, R.id.ModifForce);
        ((NumberPicker) main.findViewById(R.id.npVertical)).setValue(9);
        click(main, R.id.btMilieu);
        menu(main, R.id.UtiliserNote);
        click(main, R.id.btMilieu);

        menu(main, R.id.JeuRappeler);
        assertEquals("Ann", ((Spinner) main.findViewById(R.id.spPseudo)).getSelectedItem());
        click(main, R.id.btMilieu);
        assertEquals("Game Is Recalled", toast());
        assertEquals("1", text(main, R.id.tvForceVal));
        menu(main, R.id.UtiliserNote);
        assertEquals(1, ((ListView) main.findViewById(R.id.lvEquipe)).getCount());
    }

    @Test
    public void continueReloadsTheLastSavedHero() throws Exception {
        MainActivity first = newHero("Ann");
        menu(first, R.id.ModifVitesse);
        ((NumberPicker) first.findViewById(R.id.npVertical)).setValue(4);
        // Speed 4 is saved; on a new launch the right button, Continue, loads it with brawn 1 and
        // health 30 and shows the sheet's icons.
        click(first, R.id.btMilieu);
        memorize(first);
        MainActivity main = launch();
        click(main, R.id.btDroite);
        assertEquals("4", text(main, R.id.tvVitesseVal));
        assertEquals("1", text(main, R.id.tvForceVal));
        assertEquals("30", text(main, R.id.tvSanteVal));
        assertTrue(shown(main, R.id.ivMainHashtag));
    }

    @Test
    public void forgetTakesTheNameOutOfTheList() throws Exception {
        MainActivity main = newHero("Ann");
        memorize(main);
        // Forget leaves Pseudo.ini empty and keeps the sheet on screen with its values.
        menu(main, R.id.JeuOublier);
        assertEquals("Forget", text(main, R.id.btMilieu));
        click(main, R.id.btMilieu);
        assertTrue(file(main, "Pseudo.ini").isEmpty());
        assertEquals("0", text(main, R.id.tvVitesseVal));
        assertTrue(shown(main, R.id.tvVitesseVal));
    }

    @Test
    public void resurrectHealsToMaximum() throws Exception {
        MainActivity main = newHero("Ann");
        // Health is first brought to 0; Resurrect then restores the maximum 30 and the
        // gouttedesang image, announces it in a toast and brings Combattre back to the menu.
        menu(main, R.id.ModifSante);
        for (int i = 0; i < 30; i++) click(main, R.id.btGauche);
        click(main, R.id.btMilieu);
        menu(main, R.id.Ressusciter);
        assertEquals("30", text(main, R.id.tvSanteVal));
        assertEquals(R.drawable.gouttedesang, image(main, R.id.ivSante));
        assertEquals("You Resurect", toast());
        assertNotNull(preparedMenu(main).findItem(R.id.Combattre));
    }

    @Test
    public void aboutAndCreditShowTheirMessages() throws Exception {
        MainActivity main = newHero("Ann");
        // Each of these menu items answers only with a toast.
        menu(main, R.id.VoirApropos);
        assertEquals("Version 1.1 - This Program Was Developped By Nomade.", toast());
        menu(main, R.id.VoirCredit);
        assertEquals("The Books Destiny Quest Were Written", toast());
    }

    @Test
    public void backWithChangesAsksThenMemorizeSavesAndCloses() throws Exception {
        MainActivity main = newHero("Ann");
        // Unsaved changes make back show a dialog instead of finishing; its negative button
        // memorizes and finishes, as the name in Pseudo.ini shows.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
        assertEquals(Arrays.asList("Ann"), file(main, "Pseudo.ini"));
    }

    @Test
    public void quitWithChangesExitClosesWithoutSaving() throws Exception {
        MainActivity main = newHero("Ann");
        // With unsaved changes the positive button of the quit dialog finishes without writing
        // Pseudo.ini.
        menu(main, R.id.Quitter);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
        assertFalse(new java.io.File(main.getFilesDir(), "Pseudo.ini").exists());
    }

    @Test
    public void quitWithoutChangesOrFromHomeCloses() throws Exception {
        MainActivity main = newHero("Ann");
        // After memorizing nothing is unsaved, so quit calls System.exit with no dialog, and
        // expectExit stops that exit; back on the home page exits the same way.
        memorize(main);
        // Clearing the recorded dialogs lets getLatestDialog return null when quit shows none.
        ShadowDialog.reset();
        expectExit(() -> menu(main, R.id.Quitter));
        assertTrue(main.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        MainActivity home = launch();
        expectExit(home::onBackPressed);
        assertTrue(home.isFinishing());
    }

    @Test
    public void savedHeroReadBackGivesTheSameSheet() throws Exception {
        MainActivity main = newHero("Ann");
        // The ModifMagie value becomes 1+3=4 and a pocket item is added; Continue on a new launch
        // reloads them, and memorizing again must write the same file line for line.
        menu(main, R.id.ModifMagie);
        ((NumberPicker) main.findViewById(R.id.npVertical)).setValue(3);
        click(main, R.id.btMilieu);
        menu(main, R.id.UtiliserPoche);
        type(main, R.id.etPseudo, "rope");
        click(main, R.id.btDroite);
        click(main, R.id.btMilieu);
        memorize(main);
        List<String> saved = file(main, "Ann.txt");

        MainActivity again = launch();
        click(again, R.id.btDroite);
        assertEquals("4", text(again, R.id.tvMagieVal));
        memorize(again);
        assertEquals(saved, file(again, "Ann.txt"));
    }
}
