/*
 * Tests the adventure sheet. Each test opens it from the hero sheet's hashtag icon, changes act,
 * gender, path, career or finished quests through its menu and middle button, and reads names,
 * list counts and the portrait. Quests are picked from a spinner in the default book and typed
 * into a field in the book at spinner position 3. returnTo closes the sheet through its Back item
 * and hands the result to the main sheet, where health and the memorized files show what came
 * back.
 */
package com.weltafen.destinyquesthero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;

import com.weltafen.destinyquesthero.control.HeroActivity;
import com.weltafen.destinyquesthero.control.MainActivity;

import org.junit.Test;

import java.util.List;

/** The adventure sheet, opened from the hero sheet, and its result back there. */
public class HeroActivityTest extends AppTestBase {

    /**
     * The icon tap must happen first, because open builds the sheet from the intent that tap
     * started.
     */
    static HeroActivity openSheet(MainActivity main) {
        click(main, R.id.ivMainHashtag);
        return open(main, HeroActivity.class);
    }

    /**
     * Clicks row iPos of the quest list with a view its adapter builds for that row, as a finger
     * tap would.
     */
    static void pickQuest(HeroActivity hero, int iPos) {
        ListView lv = hero.findViewById(R.id.lvHeroEquipe);
        lv.performItemClick(lv.getAdapter().getView(iPos, null, lv), iPos, iPos);
    }

    /**
     * Back from the menu must finish the sheet before giveBack can pass its result to main.
     */
    static void returnTo(MainActivity main, HeroActivity hero) {
        menu(hero, R.id.Retour);
        assertTrue(hero.isFinishing());
        giveBack(main, hero);
    }

    @Test
    public void sheetShowsBookNameActQuestPathAndPortrait() throws Exception {
        HeroActivity hero = openSheet(newHero("Ann"));
        // A new hero shows the default book, act 1, quest 1, the Adventurer path and the homme
        // portrait, and the middle button stays hidden until an edit starts.
        assertEquals("Book: The Legion Of Shadow", text(hero, R.id.tvHeroLivre));
        assertEquals("Name: Ann", text(hero, R.id.tvHeroNom));
        assertEquals("Act 1", text(hero, R.id.tvHeroActe));
        assertEquals("Quest 1", text(hero, R.id.tvHeroQuete));
        assertEquals("Adventurer", text(hero, R.id.tvHeroFeuille));
        assertEquals(R.drawable.homme, image(hero, R.id.ivHeroHero));
        assertFalse(shown(hero, R.id.btHeroMilieu));
    }

    @Test
    public void actIsPickedBetweenOneAndThree() throws Exception {
        HeroActivity hero = openSheet(newHero("Ann"));
        // The act picker runs from 1 to 3; confirming 2 changes the act line and leaves the
        // portrait as it was.
        menu(hero, R.id.ModifierActe);
        NumberPicker np = hero.findViewById(R.id.npHeroVertical);
        assertEquals(1, np.getMinValue());
        assertEquals(3, np.getMaxValue());
        np.setValue(2);
        click(hero, R.id.btHeroMilieu);
        assertEquals("Act 2", text(hero, R.id.tvHeroActe));
        assertEquals(R.drawable.homme, image(hero, R.id.ivHeroHero));
    }

    @Test
    public void genderFlipsAndThePortraitFollows() throws Exception {
        HeroActivity hero = openSheet(newHero("Ann"));
        // Each gender change flips the portrait, so two changes bring the first one back.
        menu(hero, R.id.ModifierGenre);
        assertEquals(R.drawable.femme, image(hero, R.id.ivHeroHero));
        menu(hero, R.id.ModifierGenre);
        assertEquals(R.drawable.homme, image(hero, R.id.ivHeroHero));
    }

    @Test
    public void pathPreviewsItsPortraitAndCareerComesFromTheBook() throws Exception {
        HeroActivity hero = openSheet(newHero("Ann"));
        // The path list has four entries; choosing position 2 previews its portrait before the
        // middle button confirms it.
        menu(hero, R.id.ModifierVoie);
        Spinner sp = hero.findViewById(R.id.spHeroFeuille);
        assertEquals(4, sp.getCount());
        select(hero, R.id.spHeroFeuille, 2);
        assertEquals(R.drawable.magehomme, image(hero, R.id.ivHeroHero));
        click(hero, R.id.btHeroMilieu);
        assertEquals("Mage", text(hero, R.id.tvHeroFeuille));

        // Careers come as ten entries with '-' selected; position 2 keeps the magehomme portrait
        // and, once confirmed, shows Assassin as the path line.
        menu(hero, R.id.ModifierCarriere);
        assertEquals(10, sp.getCount());
        assertEquals("-", sp.getSelectedItem());
        select(hero, R.id.spHeroFeuille, 2);
        assertEquals(R.drawable.magehomme, image(hero, R.id.ivHeroHero));
        click(hero, R.id.btHeroMilieu);
        assertEquals("Assassin", text(hero, R.id.tvHeroFeuille));
        // the career is selected again when the list reopens
        menu(hero, R.id.ModifierCarriere);
        assertEquals("Assassin", sp.getSelectedItem());
    }

    @Test
    public void bookAQuestsArePickedFromTheActList() throws Exception {
        HeroActivity hero = openSheet(newHero("Ann"));
        menu(hero, R.id.ModifierQueteFinie);
        assertEquals("Finished Quest", text(hero, R.id.tvHeroLivre));
        Spinner sp = hero.findViewById(R.id.spHeroQuete);
        ListView lv = hero.findViewById(R.id.lvHeroEquipe);
        // The spinner starts with 12 quests of act 1, and the left button is off while the list is
        // empty; each right tap moves the selected quest into the list, so two taps leave 10.
        assertEquals(12, sp.getCount());
        assertFalse(hero.findViewById(R.id.btHeroGauche).isEnabled());
        click(hero, R.id.btHeroDroite);
        click(hero, R.id.btHeroDroite);
        assertEquals(10, sp.getCount());
        assertEquals("The Girl In The Woods", lv.getItemAtPosition(0));
        // Tapping a list row shows that quest in the act line; the left button then removes it,
        // and it returns to the spinner: 1 listed, 11 left.
        pickQuest(hero, 0);
        assertEquals("The Girl In The Woods", text(hero, R.id.tvHeroActe));
        click(hero, R.id.btHeroGauche);
        assertEquals(1, lv.getCount());
        assertEquals(11, sp.getCount());
        // Eleven more taps move everything into the list, 1+11=12, and turn the right button off;
        // confirming makes the count Quest 13, one past the finished ones.
        for (int i = 0; i < 11; i++) click(hero, R.id.btHeroDroite);
        assertEquals(12, lv.getCount());
        assertFalse(hero.findViewById(R.id.btHeroDroite).isEnabled());
        click(hero, R.id.btHeroMilieu);
        assertEquals("Quest 13", text(hero, R.id.tvHeroQuete));
    }

    @Test
    public void otherBooksTypeTheirQuests() throws Exception {
        MainActivity main = launch();
        click(main, R.id.btMilieu);
        // Position 3 of the home screen's book spinner picks a book whose quests are typed rather
        // than picked.
        select(main, R.id.spLivre, 3);
        type(main, R.id.etPseudo, "Ann");
        click(main, R.id.btMilieu);
        HeroActivity hero = openSheet(main);
        menu(hero, R.id.ModifierQueteFinie);
        assertTrue(shown(hero, R.id.etHeroQuete));
        assertFalse(shown(hero, R.id.spHeroQuete));
        // The right button adds the typed text to the list.
        type(hero, R.id.etHeroQuete, "The Oasis");
        click(hero, R.id.btHeroDroite);
        assertEquals("The Oasis", ((ListView) hero.findViewById(R.id.lvHeroEquipe)).getItemAtPosition(0));
        click(hero, R.id.btHeroMilieu);
        // fifteen more quests in each act go back to the hero sheet and come again
        for (int iActe = 1; iActe <= 3; iActe++) {
            // The picker must be set and confirmed before the quest editor opens, so the 15 typed
            // quests go to that act.
            menu(hero, R.id.ModifierActe);
            ((NumberPicker) hero.findViewById(R.id.npHeroVertical)).setValue(iActe);
            click(hero, R.id.btHeroMilieu);
            menu(hero, R.id.ModifierQueteFinie);
            for (int i = 1; i <= 15; i++) {
                type(hero, R.id.etHeroQuete, "Q" + iActe + "." + i);
                click(hero, R.id.btHeroDroite);
            }
            click(hero, R.id.btHeroMilieu);
        }
        returnTo(main, hero);
        HeroActivity again = openSheet(main);
        // The last act set is 3, which holds its 15 typed quests, and the reopened sheet reads
        // Quest 16, one more than that count.
        assertEquals("Quest 16", text(again, R.id.tvHeroQuete));
    }

    @Test
    public void returnGivesTheSheetBackAndThePathSetsMaximumHealth() throws Exception {
        MainActivity main = newHero("Ann");
        HeroActivity hero = openSheet(main);
        menu(hero, R.id.ModifierVoie);
        // Path position 1, act 2, one finished quest and a gender flip are set before returning;
        // the sheet then shows health 45 for that path.
        select(hero, R.id.spHeroFeuille, 1);
        click(hero, R.id.btHeroMilieu);
        menu(hero, R.id.ModifierActe);
        ((NumberPicker) hero.findViewById(R.id.npHeroVertical)).setValue(2);
        click(hero, R.id.btHeroMilieu);
        menu(hero, R.id.ModifierQueteFinie);
        click(hero, R.id.btHeroDroite);
        click(hero, R.id.btHeroMilieu);
        menu(hero, R.id.ModifierGenre);
        returnTo(main, hero);

        assertEquals("45", text(main, R.id.tvSanteVal));
        memorize(main);
        List<String> sheet = file(main, "Ann.txt");
        // The hero's first line must begin with the prefix given, which includes 45 twice and act
        // 2, and its sixth line holds the quest added by one right tap.
        assertTrue(sheet.get(0), sheet.get(0).startsWith("Ann;0;0;0;0;0;45;45;10;B;-;A;2;"));
        assertEquals("-", sheet.get(4));
        assertEquals("The Desolate Clearing;", sheet.get(5));
        // The fourth line of InitPerso.ini now reads 2, the act set above.
        assertEquals("2", file(main, "InitPerso.ini").get(3));
        // a dead hero keeps health 0 when the path changes
        menu(main, R.id.ModifSante);
        // Forty-five left taps take health 45 to 0; the path then moves to position 3, and this
        // time the sheet is left by the system back, not the menu item.
        for (int i = 0; i < 45; i++) click(main, R.id.btGauche);
        click(main, R.id.btMilieu);
        Activity again = openSheet(main);
        menu(again, R.id.ModifierVoie);
        select(again, R.id.spHeroFeuille, 3);
        click(again, R.id.btHeroMilieu);
        again.onBackPressed();
        giveBack(main, again);
        assertEquals("0", text(main, R.id.tvSanteVal));
        memorize(main);
        // The saved line keeps health 0 next to the new path's maximum, 35.
        assertTrue(file(main, "Ann.txt").get(0).contains(";0;35;10;D;"));
    }
}
