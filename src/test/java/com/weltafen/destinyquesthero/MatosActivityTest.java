/*
 * Tests the equipment grid reached from the hero sheet: a new hero's default slots, editing slots
 * through the menu, picker and text form, and the stats the sheet shows once the grid returns. Two
 * static helpers, openEquipment and fill, wrap the steps the tests repeat.
 */
package com.weltafen.destinyquesthero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.shawnlin.numberpicker.NumberPicker;
import com.weltafen.destinyquesthero.control.MainActivity;
import com.weltafen.destinyquesthero.control.MatosActivity;

import org.junit.Test;

/** The equipment grid, opened from the hero sheet, and its result back there. */
public class MatosActivityTest extends AppTestBase {

    /**
     * Clicks the sheet's bag image, then returns the MatosActivity that this click started from
     * main.
     */
    static MatosActivity openEquipment(MainActivity main) {
        click(main, R.id.ivMainSacados);
        return open(main, MatosActivity.class);
    }

    /**
     * Chooses the slot's menu entry first, so the name, picker and ability fields are filled for
     * that slot, then confirms with the middle button; iaBonus needs at least four values, in the
     * order speed, brawn, magic, armour.
     */
    static void fill(MatosActivity matos, int iSlot, String sName, int[] iaBonus, String sAbility) {
        menu(matos, iSlot);
        type(matos, R.id.etMatNom, sName);
        int[] iaPickers = {R.id.npMatVitesse, R.id.npMatForce, R.id.npMatMagie, R.id.npMatArmure};
        for (int i = 0; i < 4; i++) ((NumberPicker) matos.findViewById(iaPickers[i])).setValue(iaBonus[i]);
        type(matos, R.id.etMatCapac, sAbility);
        click(matos, R.id.btMatMilieu);
    }

    @Test
    public void gridShowsTheSixteenSlotsAndTheNewHerosSword() throws Exception {
        // Two middle-button clicks around choosing female and typing a name make a new hero before
        // the grid is opened.
        MainActivity main = launch();
        click(main, R.id.btMilieu);
        click(main, R.id.rbFemale);
        type(main, R.id.etPseudo, "Ann");
        click(main, R.id.btMilieu);
        MatosActivity matos = openEquipment(main);
        // A slot's text is its label, the item name, then bonus lines; an empty ability still ends
        // it with a newline.
        assertEquals("Hand\nSword\nBrawn: +1\nMagic: +1\n", text(matos, R.id.tvDroite));
        assertEquals("Cloak\n\n", text(matos, R.id.tvCape));
        assertEquals("Bag\n\n", text(matos, R.id.tvSac5));
        assertEquals(R.drawable.modelefemme, image(matos, R.id.ivMatHero));
        assertTrue(shown(matos, R.id.ivMatHero) && shown(matos, R.id.ivMatSacaDos));
        // The edit form stays hidden until a slot is chosen.
        assertFalse(shown(matos, R.id.etMatNom));
    }

    @Test
    public void fillingASlotChangesTheStatsOnTheSheet() throws Exception {
        MainActivity main = newHero("Ann");
        MatosActivity matos = openEquipment(main);
        menu(matos, R.id.GarnirMainDroite);
        assertEquals("Sword", text(matos, R.id.etMatNom));
        assertEquals(1, ((NumberPicker) matos.findViewById(R.id.npMatForce)).getValue());
        // Armour bonuses can go up to 20.
        assertEquals(20, ((NumberPicker) matos.findViewById(R.id.npMatArmure)).getMaxValue());
        click(matos, R.id.btMatMilieu);

        fill(matos, R.id.GarnirTete, "Helm", new int[] {0, 0, 0, 12}, "Glow");
        assertEquals("Head\nHelm\nArmour: +12\nGlow", text(matos, R.id.tvTete));
        assertTrue(shown(matos, R.id.tvTete));
        fill(matos, R.id.GarnirSac2, "Amulet of speed", new int[] {1, 2, 3, 15}, "");
        // With several bonuses, the name is cut to "Amulet" and the bonuses are shortened, two to
        // a line.
        assertEquals("Bag\nAmulet\nSpe:1 Bra:2\nMag:3 Arm:15", text(matos, R.id.tvSac2));
        // An empty name empties the slot, even with brawn 5 set.
        fill(matos, R.id.GarnirMainDroite, "", new int[] {0, 5, 0, 0}, "Cut");
        assertEquals("Hand\n\n", text(matos, R.id.tvDroite));
        matos.onBackPressed();
        giveBack(main, matos);

        // Expected totals are the helm plus the amulet alone: speed 1, brawn 2, magic 3, armour 12
        // + 15 = 27; the emptied hand adds nothing.
        assertEquals("1", text(main, R.id.tvVitesseVal));
        assertEquals("2", text(main, R.id.tvForceVal));
        assertEquals("3", text(main, R.id.tvMagieVal));
        assertEquals("27", text(main, R.id.tvArmureVal));
        // the sheet keeps the new equipment
        menu(main, R.id.UtiliserEquipement);
        MatosActivity again = open(main, MatosActivity.class);
        assertEquals("Head\nHelm\nArmour: +12\nGlow", text(again, R.id.tvTete));
        menu(again, R.id.GarnirTete);
        // Reopening loads the saved helm's armour back into the picker.
        assertEquals(12, ((NumberPicker) again.findViewById(R.id.npMatArmure)).getValue());
        menu(again, R.id.Retour);
        assertTrue(again.isFinishing());
    }
}
