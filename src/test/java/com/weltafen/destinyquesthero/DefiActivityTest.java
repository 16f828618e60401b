/*
 * Tests the dice screen in its throw mode and its check mode, each opened from the sheet by the
 * die icon or a menu item and built from the intent that tap started. Die values are read as
 * offsets of the shown image from de60. The tests let the dice tumble before the middle button
 * stops them, so the faces are thrown ones and the result text can be rebuilt from them. A check
 * first takes a difficulty from a picker, then adds the characteristic to the dice and compares
 * the sum with that difficulty.
 */
package com.weltafen.destinyquesthero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.NumberPicker;

import androidx.test.platform.app.InstrumentationRegistry;

import com.weltafen.destinyquesthero.control.DefiActivity;
import com.weltafen.destinyquesthero.control.MainActivity;

import org.junit.Test;

/** Dice throws and characteristic checks, opened from the hero sheet. */
public class DefiActivityTest extends AppTestBase {

    /** The value of the die face that the image view shows. */
    static int face(DefiActivity defi, int iId) {
        // The de60 image itself gives 0, which tumble rules out for the left die.
        return image(defi, iId) - R.drawable.de60;
    }

    /** Lets the dice tumble until two frames differ, so the faces shown are thrown ones. */
    static void tumble(DefiActivity defi) {
        // 400 ms of main-looper time let the roll run; a left die still on de60 would mean it
        // never moved.
        wait(400);
        assertNotEquals(R.drawable.de60, image(defi, R.id.ivDefiDeGauche));
    }

    @Test
    public void throwTwoDiceFromTheDieIcon() throws Exception {
        MainActivity main = newHero("Ann");
        click(main, R.id.ivMainDe6);
        DefiActivity defi = open(main, DefiActivity.class);
        assertEquals("Roll 2 Dice", text(defi, R.id.tvDefiTitre));
        assertTrue(shown(defi, R.id.ivDefiDeGauche) && shown(defi, R.id.ivDefiDeDroite));
        assertFalse(shown(defi, R.id.ivDefiDeMilieu));
        tumble(defi);
        // The middle button stops the dice, and a further second of looper time must leave the
        // left face unchanged.
        click(defi, R.id.btDefiMilieu);
        int iLeft = face(defi, R.id.ivDefiDeGauche), iRight = face(defi, R.id.ivDefiDeDroite);
        wait(1000);
        assertEquals(iLeft, face(defi, R.id.ivDefiDeGauche));
        // With faces 2 and 5 the text reads You Obtain 7 (=2+5).
        assertEquals("You Obtain " + (iLeft + iRight) + " (=" + iLeft + "+" + iRight + ").", text(defi, R.id.tvDefiResultat));
        assertEquals("Ok", text(defi, R.id.btDefiMilieu));
        // Once the result is shown, the middle button reads Ok and finishes the screen.
        click(defi, R.id.btDefiMilieu);
        assertTrue(defi.isFinishing());
    }

    @Test
    public void oneDieIsTheMiddleOneAndThreeDiceAreAll() throws Exception {
        MainActivity main = newHero("Ann");
        // One die uses only the middle image and reports its face alone, without the bracketed
        // sum.
        menu(main, R.id.Jeter1De);
        DefiActivity one = open(main, DefiActivity.class);
        assertEquals("Roll 1 Die", text(one, R.id.tvDefiTitre));
        assertTrue(shown(one, R.id.ivDefiDeMilieu));
        assertFalse(shown(one, R.id.ivDefiDeGauche) || shown(one, R.id.ivDefiDeDroite));
        tumble(one);
        click(one, R.id.btDefiMilieu);
        assertEquals("You Obtain " + face(one, R.id.ivDefiDeMilieu) + ".", text(one, R.id.tvDefiResultat));

        // Three dice show all three images and add them as left, right, middle, in that order.
        menu(main, R.id.Jeter3De);
        DefiActivity three = open(main, DefiActivity.class);
        assertTrue(shown(three, R.id.ivDefiDeGauche) && shown(three, R.id.ivDefiDeMilieu) && shown(three, R.id.ivDefiDeDroite));
        tumble(three);
        click(three, R.id.btDefiMilieu);
        int a = face(three, R.id.ivDefiDeGauche), b = face(three, R.id.ivDefiDeDroite), c = face(three, R.id.ivDefiDeMilieu);
        assertEquals("You Obtain " + (a + b + c) + " (=" + a + "+" + b + "+" + c + ").", text(three, R.id.tvDefiResultat));

        // a screen closed while its die rolls stops rolling
        menu(main, R.id.Jeter1De);
        DefiActivity closed = open(main, DefiActivity.class);
        // The destroy callback runs first, then the image id is sampled, and two seconds of looper
        // time must not change it.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(closed);
        int iFace = image(closed, R.id.ivDefiDeMilieu);
        wait(2000);
        assertEquals(iFace, image(closed, R.id.ivDefiDeMilieu));
    }

    @Test
    public void checkBrawnAgainstADifficulty() throws Exception {
        MainActivity main = newHero("Ann");
        // The title carries the hero's brawn 1; the difficulty picker starts at 9 and reaches 20.
        menu(main, R.id.TenterForce);
        DefiActivity defi = open(main, DefiActivity.class);
        assertEquals("Check Brawn : 1", text(defi, R.id.tvDefiTitre));
        assertEquals("Difficulty", text(defi, R.id.tvDefiModif));
        NumberPicker np = defi.findViewById(R.id.npDefiVertical);
        assertEquals(9, np.getValue());
        assertEquals(20, np.getMaxValue());
        // The first middle tap confirms difficulty 2 and hides the picker; the second, after the
        // tumble, stops the dice.
        np.setValue(2);
        click(defi, R.id.btDefiMilieu);
        assertEquals("Difficulty = 2", text(defi, R.id.tvDefiResultat));
        assertFalse(shown(defi, R.id.npDefiVertical));
        tumble(defi);
        click(defi, R.id.btDefiMilieu);
        // For example, dice 3 and 5 give Your Check (9=1+3+5) succeeds (>2).
        int a = face(defi, R.id.ivDefiDeGauche), b = face(defi, R.id.ivDefiDeDroite);
        // brawn 1 and two dice give at least 3, strictly above 2
        assertEquals("Your Check (" + (1 + a + b) + "=1+" + a + "+" + b + ") succeeds (>2)", text(defi, R.id.tvDefiResultat));
        // After a check the button reads Continue and finishes the screen.
        assertEquals("Continue", text(defi, R.id.btDefiMilieu));
        click(defi, R.id.btDefiMilieu);
        assertTrue(defi.isFinishing());
    }

    @Test
    public void aCheckThatCannotBeatTheDifficultyFails() throws Exception {
        MainActivity main = newHero("Ann");
        // Speed is 0 and two dice make at most 12, so difficulty 12 can never be beaten and the
        // text ends in fails (=<12).
        menu(main, R.id.TenterVitesse);
        DefiActivity defi = open(main, DefiActivity.class);
        assertEquals("Check Speed : 0", text(defi, R.id.tvDefiTitre));
        ((NumberPicker) defi.findViewById(R.id.npDefiVertical)).setValue(12);
        click(defi, R.id.btDefiMilieu);
        tumble(defi);
        click(defi, R.id.btDefiMilieu);
        assertTrue(text(defi, R.id.tvDefiResultat).endsWith(" fails (=<12)"));
    }
}
