/*
 * Tests the fight screen end to end. Each test makes a new hero through the base class, taps the
 * sheet's fight icon and builds the fight screen from the intent that tap started. It then sets
 * the opponent's four pickers, starts the fight, taps the round buttons and menus, and reads
 * texts, die images and visibilities. Die values are read as offsets from the de60 image, so the
 * rolls on screen can be checked against the sums the screen writes. The result intent goes back
 * to the sheet through giveBack, and the sheet's health, icons and menu are checked after it.
 */
package com.weltafen.destinyquesthero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.test.platform.app.InstrumentationRegistry;

import com.shawnlin.numberpicker.NumberPicker;
import com.weltafen.destinyquesthero.control.CombatActivity;
import com.weltafen.destinyquesthero.control.MainActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.HashSet;
import java.util.Set;

/** The fight, opened from the hero sheet, and its result back there. */
public class CombatActivityTest extends AppTestBase {

    /**
     * The icon tap must come before open, because open builds the screen from the next activity
     * that main started.
     */
    static CombatActivity openFight(MainActivity main) {
        click(main, R.id.ivMainBataille);
        return open(main, CombatActivity.class);
    }

    /** Sets the opponent's pickers and starts the fight. */
    static void fight(CombatActivity c, int iSpeed, int iBrawn, int iArmour, int iHealth) {
        ((NumberPicker) c.findViewById(R.id.npCmbAdvVitesse)).setValue(iSpeed);
        ((NumberPicker) c.findViewById(R.id.npCmbAdvForce)).setValue(iBrawn);
        ((NumberPicker) c.findViewById(R.id.npCmbAdvArmure)).setValue(iArmour);
        ((NumberPicker) c.findViewById(R.id.npCmbAdvSante)).setValue(iHealth);
        // The pickers are set before the tap, so the fight starts with these four opponent values.
        click(c, R.id.btCmbMilieu);
    }

    /**
     * Offset of the shown die image from de60; the tests treat it as the die value, and a weakened
     * die reads 0 here.
     */
    static int face(Activity a, int iId) {
        return image(a, iId) - R.drawable.de60;
    }

    /**
     * Reads the string extra that the finished screen stored under the sheet's combat key; the
     * tests expect Continue or Defaite.
     */
    static String resultOf(Activity a) {
        return Shadows.shadowOf(a).getResultIntent().getStringExtra(MainActivity.MAJCMBT);
    }

    @Test
    public void fightRoundsUntilDefeatAndTheSheetDies() throws Exception {
        MainActivity main = newHero("Ann");
        CombatActivity c = openFight(main);
        // A new hero enters the fight with health 30, speed 0 and brawn 1/1.
        assertEquals("30", text(c, R.id.tvCmbHeroSang));
        assertEquals("0", text(c, R.id.tvCmbHeroFicheVit));
        assertEquals("1/1", text(c, R.id.tvCmbHeroFicheFor));
        assertEquals("Speed", text(c, R.id.tvCmbAdvVitesse));
        NumberPicker npHealth = c.findViewById(R.id.npCmbAdvSante);
        // The opponent's health picker defaults to 5 and reaches 100; speed reaches 20.
        assertEquals(5, npHealth.getValue());
        assertEquals(100, npHealth.getMaxValue());
        assertEquals(20, ((NumberPicker) c.findViewById(R.id.npCmbAdvVitesse)).getMaxValue());
        // speed 20 always outruns the hero's 12 at most, and brawn 20 kills him in two rounds
        fight(c, 20, 20, 0, 5);
        assertEquals("The Fight Begins", text(c, R.id.tvCmbAdvVitesse));
        // after a pause and resume the hero's dice roll again, and the round uses them
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(c);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(c);
        Set<Integer> faces = new HashSet<>();
        // Fifteen samples 200 ms apart; each packs the pair as left times 10 plus right, for
        // example 3 and 4 give 34, so a set with more than one entry shows the dice kept changing.
        for (int i = 0; i < 15; i++) {
            wait(200);
            faces.add(face(c, R.id.ivCmbHeroDeGauche) * 10 + face(c, R.id.ivCmbHeroDeDroite));
        }
        assertTrue(faces.size() > 1);
        // The left button fixes the round, and the faces shown afterwards are the ones the texts
        // add up; with dice 3 and 4 the hero's line reads Your Attack: 7=0+3+4.
        click(c, R.id.btCmbGauche);
        int a = face(c, R.id.ivCmbHeroDeGauche), b = face(c, R.id.ivCmbHeroDeDroite);
        int x = face(c, R.id.ivCmbAdvDeGauche), y = face(c, R.id.ivCmbAdvDeDroite);
        assertEquals("Your Attack: " + (a + b) + "=0+" + a + "+" + b, text(c, R.id.tvCmbAdvVitesse));
        // The opponent adds his speed 20, so his attack of at least 22 beats the hero's 12 at
        // most, and only he deals damage.
        assertEquals("His Attack: " + (20 + x + y) + "=20+" + x + "+" + y, text(c, R.id.tvCmbAdvForce));
        String sDamage = text(c, R.id.tvCmbAdvArmure);
        assertTrue(sDamage, sDamage.matches("His Damage: 2[1-6]=20\\+[1-6]-0"));
        // The prefix His Damage: is 12 characters long, so indexes 12 and 13 hold the two-digit
        // damage; for example 24=20+4-0 leaves 30-24=6 health.
        int iDamage = Integer.parseInt(sDamage.substring(12, 14));
        assertEquals(String.valueOf(30 - iDamage), text(c, R.id.tvCmbHeroSang));
        // The opponent won the round, so his health is still 5.
        assertEquals("5", text(c, R.id.tvCmbAdvSang));

        // The right button opens the next round and hides the opponent's dice until they are
        // thrown.
        click(c, R.id.btCmbDroite);
        assertEquals("The Fight Continue", text(c, R.id.tvCmbAdvVitesse));
        assertFalse(shown(c, R.id.ivCmbAdvDeGauche));
        // The dice tumble again before the round is fixed; at most 9 health is left and any damage
        // is at least 21, so this round kills the hero.
        wait(400);
        click(c, R.id.btCmbGauche);
        // On defeat only the middle button stays, and the hero's health icon becomes the red clash
        // image.
        assertEquals("Defeat", text(c, R.id.btCmbMilieu));
        assertTrue(shown(c, R.id.btCmbMilieu));
        assertFalse(shown(c, R.id.btCmbGauche));
        assertEquals(R.drawable.clashrouge, image(c, R.id.ivCmbHeroSang));
        // Tapping Defeat finishes the screen; after giveBack the sheet shows health 0, hides its
        // fight icon and its menu offers Ressusciter.
        click(c, R.id.btCmbMilieu);
        assertTrue(c.isFinishing());
        giveBack(main, c);

        assertEquals("0", text(main, R.id.tvSanteVal));
        assertEquals(R.drawable.clashrouge, image(main, R.id.ivSante));
        assertFalse(shown(main, R.id.ivMainBataille));
        assertNotNull(preparedMenu(main).findItem(R.id.Ressusciter));
    }

    @Test
    public void fightMenuChangesWeakensRerollsAndContinues() throws Exception {
        MainActivity main = newHero("Ann");
        CombatActivity c = openFight(main);
        // armour 20 takes all the hero's damage, speed and brawn 0 leave him alive
        fight(c, 0, 0, 20, 5);
        // Before the dice are set, changing the hero's speed is refused, and Continue is refused
        // while the fight runs; both refusals arrive as toasts.
        menu(c, R.id.ModifVousVit);
        assertEquals("Available When Dice Are Set", toast());
        menu(c, R.id.Continuer);
        assertEquals("Available At The End Of The Combat", toast());
        // A one-die throw answers in a toast with a value from 1 to 6.
        menu(c, R.id.Lancer1De);
        assertTrue(toast().matches("You Obtain [1-6]"));

        // Weakening both sides marks both speeds with an X; the hero's right die then shows face 0
        // and adds 0, so each attack is speed 0 plus one die.
        menu(c, R.id.ModifVousFai);
        menu(c, R.id.ModifAdvFai);
        assertEquals("0X", text(c, R.id.tvCmbHeroFicheVit));
        assertEquals("0X", text(c, R.id.tvCmbAdvFicheVit));
        wait(400);
        assertEquals(0, face(c, R.id.ivCmbHeroDeDroite));
        click(c, R.id.btCmbGauche);
        assertTrue(text(c, R.id.tvCmbAdvVitesse).matches("Your Attack: [1-6]=0\\+[1-6]\\+0"));
        String sHisAttack = text(c, R.id.tvCmbAdvForce);
        assertTrue(sHisAttack.matches("His Attack: [1-6]=0\\+[1-6]\\+0"));
        // After the round the opponent's X is gone and his health is still 5.
        assertEquals("0", text(c, R.id.tvCmbAdvFicheVit));
        assertEquals("5", text(c, R.id.tvCmbAdvSang));

        // The reroll undoes whatever the opponent dealt in the weakened round, so health is back
        // to 30 before the dice are thrown again.
        menu(c, R.id.Relancer);
        assertEquals("You Reroll", text(c, R.id.tvCmbAdvVitesse));
        assertEquals("30", text(c, R.id.tvCmbHeroSang));
        wait(400);
        click(c, R.id.btCmbGauche);
        // the reroll replays the weakened round
        assertTrue(text(c, R.id.tvCmbAdvVitesse).matches("Your Reroll: [1-6]=0\\+[1-6]\\+0"));
        assertEquals(0, face(c, R.id.ivCmbHeroDeDroite));
        assertEquals(sHisAttack, text(c, R.id.tvCmbAdvForce));

        // The brawn edit relabels the left button Remove; one tap on the right raises 1/1 to 2/1.
        menu(c, R.id.ModifVousFor);
        assertEquals("Remove", text(c, R.id.btCmbGauche));
        click(c, R.id.btCmbDroite);
        assertEquals("2/1", text(c, R.id.tvCmbHeroFicheFor));
        // Confirming with the middle button disables the left button and hides the middle one, and
        // the right button then starts the next round.
        click(c, R.id.btCmbMilieu);
        assertFalse(c.findViewById(R.id.btCmbGauche).isEnabled());
        assertFalse(shown(c, R.id.btCmbMilieu));
        click(c, R.id.btCmbDroite);
        assertEquals("The Fight Continue", text(c, R.id.tvCmbAdvVitesse));

        // Back from the fight menu finishes the screen with the Continue result, and the sheet
        // keeps its fight icon.
        menu(c, R.id.Retour);
        assertTrue(c.isFinishing());
        assertEquals("Continue", resultOf(c));
        giveBack(main, c);
        assertTrue(shown(main, R.id.ivMainBataille));
    }

    @Test
    public void healthBroughtToZeroEndsTheFightAndItsButtonReturns() throws Exception {
        MainActivity main = newHero("Ann");
        CombatActivity c = openFight(main);
        fight(c, 0, 0, 20, 5);
        wait(400);
        click(c, R.id.btCmbGauche);
        // After one round, the opponent's health is edited: five left taps take 5 to 0, and the
        // blue clash image marks it.
        menu(c, R.id.ModifAdvSan);
        for (int i = 0; i < 5; i++) click(c, R.id.btCmbGauche);
        assertEquals("0", text(c, R.id.tvCmbAdvSang));
        assertEquals(R.drawable.clashbleu, image(c, R.id.ivCmbAdvSang));
        // Confirming the edit ends the fight as Victory, with neither round button shown.
        click(c, R.id.btCmbMilieu);
        assertEquals("Victory", text(c, R.id.btCmbMilieu));
        assertFalse(shown(c, R.id.btCmbGauche) || shown(c, R.id.btCmbDroite));

        // a new opponent once the fight has ended
        menu(c, R.id.Continuer);
        // Continue, allowed now that the fight has ended, shows the pickers again with health
        // reset to 5.
        assertTrue(shown(c, R.id.npCmbAdvSante));
        assertEquals(5, ((NumberPicker) c.findViewById(R.id.npCmbAdvSante)).getValue());
        fight(c, 0, 0, 20, 5);
        wait(400);
        click(c, R.id.btCmbGauche);
        menu(c, R.id.ModifVousSan);
        // One left tap per point of the hero's shown health, whatever the first round cost, brings
        // it to exactly 0.
        for (int i = Integer.parseInt(text(c, R.id.tvCmbHeroSang)); i > 0; i--) click(c, R.id.btCmbGauche);
        click(c, R.id.btCmbMilieu);
        assertEquals("Defeat", text(c, R.id.btCmbMilieu));
        assertFalse(shown(c, R.id.btCmbGauche) || shown(c, R.id.btCmbDroite));
        // Tapping Defeat finishes the screen with the result string Defaite.
        click(c, R.id.btCmbMilieu);
        assertTrue(c.isFinishing());
        assertEquals("Defaite", resultOf(c));
    }
}
