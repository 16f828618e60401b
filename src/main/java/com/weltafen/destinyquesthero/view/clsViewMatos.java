/*
 * Drives an Android equipment screen: it shows or hides groups of widgets and fills them from the
 * model's list of magic-object slots. ShowPage picks a page by name. "Equipement" writes a
 * localized slot label plus a ShowObjMag summary into the text view of each of slots 0 to 15.
 * "Question" loads the slot named by the model's msInfo, mapped to a list index by GetIndexObjMag,
 * into the name and capacity fields and four number pickers. "All" only switches visibility.
 * Bonuses are stored as comma-separated entries made of a three-letter code (FOR, VIT, ARM, MAG)
 * and a value, and both the "Question" and "Equipement" paths parse them.
 */
package com.weltafen.destinyquesthero.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltafen.destinyquesthero.R;
import com.weltafen.destinyquesthero.common.clsObjetMagique;
import com.weltafen.destinyquesthero.model.clsModelMatos;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;


public class clsViewMatos {
    /**
     * Supplies the slot list, the msInfo slot name, the hero sex flag and logging, and every
     * method calls it. The class has no constructor, so the caller must assign it, along with
     * mhContext and all widget fields, before any call.
     */
    public clsModelMatos mhModel;
    /**
     * Used only to resolve string resources for the slot and bonus labels.
     */
    public Context mhContext;

    /**
     * Holds the page name from the latest ShowPage call, including names that no case handles. It
     * is "-" until the first call.
     */
    public String msPageAct = "-";

    public TextView txtCape;
    public TextView txtTete;
    public TextView txtGants;
    public TextView txtCollier;
    public TextView txtMainGauche;
    public TextView txtCorps;
    public TextView txtMainDroite;
    public TextView txtTalisman;
    public TextView txtAnneauGauche;
    public TextView txtPieds;
    public TextView txtAnneauDroite;
    public TextView txtSac1;
    public TextView txtSac2;
    public TextView txtSac3;
    public TextView txtSac4;
    public TextView txtSac5;
    public TextView txtBonus;
    public TextView txtVitesse;
    public TextView txtForce;
    public TextView txtMagie;
    public TextView txtArmure;
    public TextView txtNom;
    public EditText edtNom;
    public TextView txtCapac;
    public EditText edtCapac;
    public ImageView imgHero;
    public ImageView imgSacaDos;
    /**
     * The four pickers show the bonus values of the object being edited on the "Question" page.
     * ShowPage resets each one to the range 0 to 20 with value 0 before reading the bonuses.
     */
    public NumberPicker nupVitesse;
    public NumberPicker nupMagie;
    public NumberPicker nupForce;
    public NumberPicker nupArmure;
    public Button btnMilieu;

    /**
     * piVisible goes straight to setVisibility, so it should be one of View's visibility
     * constants. Content is refreshed only when piVisible equals View.VISIBLE; hiding leaves the
     * texts and picker values as they were. A page name that no case matches only updates
     * msPageAct.
     */
    public void ShowPage(String psPage, Integer piVisible) {
        mhModel.PrintLog("ShowPage-Deb:"+psPage);
        String sNom, sBonus, sCapacité;
        ArrayList<String> lalBonus;

        String csCode;
        Integer iBonus;

        msPageAct = psPage;

        switch (psPage) {
            case "Question":
                if (piVisible == View.VISIBLE) {
                    // msInfo must hold a slot name, for example "Gants" gives index 2. An unknown
                    // name falls back to index 0, the cloak slot, and a null one throws inside
                    // GetIndexObjMag.
                    int index = GetIndexObjMag(mhModel.msInfo);
                    clsObjetMagique hObjMag = mhModel.malListObjMag.get(index);
                    sNom = hObjMag.sNom;
                    sBonus = hObjMag.sBonus;
                    sCapacité = hObjMag.sCapacite;
                    // All four pickers are reset first, so a stat missing from the bonus string
                    // shows 0 instead of a value left over from the object edited before.
                    nupVitesse.setMinValue(0);
                    nupVitesse.setMaxValue(20);
                    nupVitesse.setValue(0);
                    nupForce.setMinValue(0);
                    nupForce.setMaxValue(20);
                    nupForce.setValue(0);
                    nupMagie.setMinValue(0);
                    nupMagie.setMaxValue(20);
                    nupMagie.setValue(0);
                    nupArmure.setMinValue(0);
                    nupArmure.setMaxValue(20);
                    nupArmure.setValue(0);
                    // A "-" or empty name marks an empty slot. Clearing all three strings gives
                    // blank fields and skips the bonus parsing below, because sBonus is then
                    // empty.
                    if (sNom.equals("-") || hObjMag.sNom.equals("")) {
                        sNom = "";
                        sBonus = "";
                        sCapacité = "";
                    }
                    edtNom.setText(sNom);
                    if (!sBonus.equals("")) {
                        // The split keeps surrounding spaces, so in "FOR+2, VIT+1" the second
                        // entry's code is " VI", which matches no case.
                        lalBonus = new ArrayList<String>(Arrays.asList(sBonus.split(",")));
                        for (int i = 0; i < lalBonus.size(); i++) {
                            // Each comma-separated bonus is a three-letter code followed by a value
                            // that must parse as an int. For example, "FOR+12" gives 12 and
                            // "VIT05" gives 5. Entries with no number after the code throw. A minus
                            // sign gives a negative value below the picker minimum.
                            csCode = lalBonus.get(i).toString().substring(0, 3);
                            // Codes other than FOR, VIT, ARM and MAG are ignored and leave their
                            // picker at 0. If a code appears twice, the later entry overwrites the
                            // earlier value.
                            switch (csCode) {
                                case "FOR":
                                    iBonus = Integer.parseInt(lalBonus.get(i).toString().substring(3));
                                    nupForce.setValue(iBonus);
                                    break;
                                case "VIT":
                                    iBonus = Integer.parseInt(lalBonus.get(i).toString().substring(3));
                                    nupVitesse.setValue(iBonus);
                                    break;
                                case "ARM":
                                    iBonus = Integer.parseInt(lalBonus.get(i).toString().substring(3));
                                    nupArmure.setValue(iBonus);
                                    break;
                                case "MAG":
                                    iBonus = Integer.parseInt(lalBonus.get(i).toString().substring(3));
                                    nupMagie.setValue(iBonus);
                                    break;
                            }
                        }
                    }
                    edtCapac.setText(sCapacité);
                }
                // These calls run whether the page is shown or hidden, so hiding needs no model
                // data and cannot fail on a bad slot name.
                txtNom.setVisibility(piVisible);
                edtNom.setVisibility(piVisible);
                txtBonus.setVisibility(piVisible);
                txtVitesse.setVisibility(piVisible);
                nupVitesse.setVisibility(piVisible);
                txtForce.setVisibility(piVisible);
                nupForce.setVisibility(piVisible);
                txtMagie.setVisibility(piVisible);
                nupMagie.setVisibility(piVisible);
                txtArmure.setVisibility(piVisible);
                nupArmure.setVisibility(piVisible);
                txtCapac.setVisibility(piVisible);
                edtCapac.setVisibility(piVisible);
                btnMilieu.setVisibility(piVisible);
                break;
            // This case only switches visibility and loads no data, so visible views keep whatever
            // text the last "Equipement" or "Question" call wrote.
            case "All":
                txtCape.setVisibility(piVisible);
                txtTete.setVisibility(piVisible);
                txtGants.setVisibility(piVisible);
                txtCollier.setVisibility(piVisible);
                txtMainGauche.setVisibility(piVisible);
                txtCorps.setVisibility(piVisible);
                txtMainDroite.setVisibility(piVisible);
                txtTalisman.setVisibility(piVisible);
                txtAnneauGauche.setVisibility(piVisible);
                txtPieds.setVisibility(piVisible);
                txtAnneauDroite.setVisibility(piVisible);
                txtSac5.setVisibility(piVisible);
                txtSac1.setVisibility(piVisible);
                txtSac2.setVisibility(piVisible);
                txtSac3.setVisibility(piVisible);
                txtSac4.setVisibility(piVisible);
                imgHero.setVisibility(piVisible);
                imgSacaDos.setVisibility(piVisible);
                txtNom.setVisibility(piVisible);
                edtNom.setVisibility(piVisible);
                txtBonus.setVisibility(piVisible);
                txtVitesse.setVisibility(piVisible);
                nupVitesse.setVisibility(piVisible);
                txtForce.setVisibility(piVisible);
                nupForce.setVisibility(piVisible);
                txtMagie.setVisibility(piVisible);
                nupMagie.setVisibility(piVisible);
                txtArmure.setVisibility(piVisible);
                nupArmure.setVisibility(piVisible);
                txtCapac.setVisibility(piVisible);
                edtCapac.setVisibility(piVisible);
                btnMilieu.setVisibility(piVisible);
                break;
            case "Equipement":
                if (piVisible == View.VISIBLE) {
                    // Reads list indexes 0 to 15 in the same order that GetIndexObjMag uses, so
                    // the list must hold at least 16 entries or get throws
                    // IndexOutOfBoundsException.
                    for (int i = 0; i < 16; i++) {
                        clsObjetMagique hObjMag = mhModel.malListObjMag.get(i);
                        sNom = hObjMag.sNom;
                        sBonus = hObjMag.sBonus;
                        sCapacité = hObjMag.sCapacite;
                        // Names and capacities are cut to six characters to fit the slot views,
                        // for example "Amulette" becomes "Amulet". The bonus string is not
                        // shortened.
                        if (sNom.length() > 6) {
                            sNom = sNom.substring(0, 6);
                        }
                        if (sCapacité.length() > 6) {
                            sCapacité = sCapacité.substring(0, 6);
                        }
                        // The empty-slot test compares the untruncated name with "", and "-" is
                        // too short to be cut, so truncation never hides an empty slot.
                        if (sNom.equals("-") || hObjMag.sNom.equals("")) {
                            sNom = "";
                            sBonus = "";
                            sCapacité = "";
                        }
                        // Both hands use the Hand label, both rings the Ring label and all five
                        // bag slots the Bag label, so only the target view tells them apart.
                        switch (i) {
                            case 0:
                                txtCape.setText(mhContext.getString(R.string.Cloak) + ShowObjMag(sNom, sBonus, sCapacité));
                                break;
                            case 1:
                                txtTete.setText(mhContext.getString(R.string.Head) + ShowObjMag(sNom, sBonus, sCapacité));
                                break;
                            case 2:
                                txtGants.setText(mhContext.getString(R.string.Gloves) + ShowObjMag(sNom, sBonus, sCapacité));
                                break;
                            case 3:
                                txtCollier.setText(mhContext.getString(R.string.Necklace) + ShowObjMag(sNom, sBonus, sCapacité));
                                break;
                            case 4:
                                txtMainGauche.setText(mhContext.getString(R.string.Hand) + ShowObjMag(sNom, sBonus, sCapacité));
                                break;
                            case 5:
                                txtCorps.setText(mhContext.getString(R.string.Chest) + ShowObjMag(sNom, sBonus, sCapacité));
                                break;
                            case 6:
                                txtMainDroite.setText(mhContext.getString(R.string.Hand) + ShowObjMag(sNom, sBonus, sCapacité));
                                break;
                            case 7:
                                txtTalisman.setText(mhContext.getString(R.string.Talisman) + ShowObjMag(sNom, sBonus, sCapacité));
                                break;
                            case 8:
                                txtAnneauGauche.setText(mhContext.getString(R.string.Ring) + ShowObjMag(sNom, sBonus, sCapacité));
                                break;
                            case 9:
                                txtPieds.setText(mhContext.getString(R.string.Feet) + ShowObjMag(sNom, sBonus, sCapacité));
                                break;
                            case 10:
                                txtAnneauDroite.setText(mhContext.getString(R.string.Ring) + ShowObjMag(sNom, sBonus, sCapacité));
                                break;
                            case 11:
                                txtSac1.setText(mhContext.getString(R.string.Bag) + ShowObjMag(sNom, sBonus, sCapacité));
                                break;
                            case 12:
                                txtSac2.setText(mhContext.getString(R.string.Bag) + ShowObjMag(sNom, sBonus, sCapacité));
                                break;
                            case 13:
                                txtSac3.setText(mhContext.getString(R.string.Bag) + ShowObjMag(sNom, sBonus, sCapacité));
                                break;
                            case 14:
                                txtSac4.setText(mhContext.getString(R.string.Bag) + ShowObjMag(sNom, sBonus, sCapacité));
                                break;
                            case 15:
                                txtSac5.setText(mhContext.getString(R.string.Bag) + ShowObjMag(sNom, sBonus, sCapacité));
                                break;
                        }
                    }
                    // The hero picture is chosen from the model's mbIsMale flag, and only when the
                    // page is being shown.
                    if (mhModel.mbIsMale) {
                        imgHero.setImageResource(R.drawable.modelehomme);
                    } else {
                        imgHero.setImageResource(R.drawable.modelefemme);
                    }
                }
                // This check runs whether the page is shown or hidden and reads the raw names. The
                // hero image's visibility changes only when slots 1, 5 and 9 (Tete, Corps, Pieds)
                // all hold "-"; otherwise the image keeps its current state.
                if (mhModel.malListObjMag.get(1).sNom.equals("-") && mhModel.malListObjMag.get(5).sNom.equals("-") && mhModel.malListObjMag.get(9).sNom.equals("-")) {
                    imgHero.setVisibility(piVisible);
                }
                // In the same way, the backpack image changes only when slots 12 to 15 (Sac2 to
                // Sac5) all hold "-". Slot 11 is not part of the test.
                if (mhModel.malListObjMag.get(12).sNom.equals("-") && mhModel.malListObjMag.get(13).sNom.equals("-") && mhModel.malListObjMag.get(14).sNom.equals("-") && mhModel.malListObjMag.get(15).sNom.equals("-")) {
                    imgSacaDos.setVisibility(piVisible);
                }
                txtCape.setVisibility(piVisible);
                txtTete.setVisibility(piVisible);
                txtGants.setVisibility(piVisible);
                txtCollier.setVisibility(piVisible);
                txtMainGauche.setVisibility(piVisible);
                txtCorps.setVisibility(piVisible);
                txtMainDroite.setVisibility(piVisible);
                txtTalisman.setVisibility(piVisible);
                txtAnneauGauche.setVisibility(piVisible);
                txtPieds.setVisibility(piVisible);
                txtAnneauDroite.setVisibility(piVisible);
                txtSac5.setVisibility(piVisible);
                txtSac1.setVisibility(piVisible);
                txtSac2.setVisibility(piVisible);
                txtSac3.setVisibility(piVisible);
                txtSac4.setVisibility(piVisible);
                break;
        }
    }



    /**
     * Builds the multi-line text placed after a slot label: the name, then the bonus lines, then
     * the capacity. For example, ("Epee", "FOR+2", "-") gives "\nEpee\n" followed by the BRA
     * string and "+2", and the "-" capacity adds nothing.
     */
    public String ShowObjMag(String sNom, String sBonus, String sCapacité) {
        mhModel.PrintLog("ShowObjMag:" + sNom + "/" + sBonus + "/" + sCapacité);
        String sResult;
        ArrayList<String> lalBonus;
        // The leading newline puts the name on the line below the slot label that ShowPage puts in
        // front of it.
        sResult = "\n" + sNom;
        // A bonus string of three characters or fewer adds no bonus lines. This includes the ""
        // that ShowPage passes for empty slots.
        if (sBonus.length() > 3) {
            lalBonus = new ArrayList<String>(Arrays.asList(sBonus.split(",")));
            // One or two bonuses get the long label, each on its own line, with the whole value
            // after the code. Every entry must be at least 3 characters long, or substring(3)
            // throws.
            if (lalBonus.size() < 3) {
                for (int i = 0; i < lalBonus.size(); i++) {
                    // An entry whose code is unknown adds nothing here, not even a newline.
                    switch (lalBonus.get(i).toString().substring(0, 3)) {
                        case "ARM":
                            sResult += "\n" + mhContext.getString(R.string.ARM) + lalBonus.get(i).toString().substring(3);
                            break;
                        case "FOR":
                            sResult += "\n" + mhContext.getString(R.string.BRA) + lalBonus.get(i).toString().substring(3);
                            break;
                        case "MAG":
                            sResult += "\n" + mhContext.getString(R.string.MAG) + lalBonus.get(i).toString().substring(3);
                            break;
                        case "VIT":
                            sResult += "\n" + mhContext.getString(R.string.SPE) + lalBonus.get(i).toString().substring(3);
                            break;
                    }
                }
            } else {
                // Three or more bonuses: short labels, two per line
                for (int i = 0; i < lalBonus.size(); i++) {
                    // Three or more bonuses: entries 0 and 2 start a new line and the others are
                    // joined with a space. So four bonuses come out as two lines of two. The value
                    // after the code and its sign is shown, so with "ARM+15" "15" follows the
                    // short label, and any sign is dropped.
                    if (i == 0 || i == 2) {
                        sResult += "\n";
                    } else {
                        sResult += " ";
                    }
                    // Unlike the branch above, an entry with an unknown code here has already
                    // received its newline or space. Each entry needs at least four characters,
                    // because substring(4) throws otherwise.
                    switch (lalBonus.get(i).toString().substring(0, 3)) {
                        case "ARM":
                            sResult += mhContext.getString(R.string.ARMshort) + lalBonus.get(i).toString().substring(4);
                            break;
                        case "FOR":
                            sResult += mhContext.getString(R.string.BRAshort) + lalBonus.get(i).toString().substring(4);
                            break;
                        case "MAG":
                            sResult += mhContext.getString(R.string.MAGshort) + lalBonus.get(i).toString().substring(4);
                            break;
                        case "VIT":
                            sResult += mhContext.getString(R.string.SPEshort) + lalBonus.get(i).toString().substring(4);
                            break;
                    }
                }
            }
        }
        // Only the "-" marker is left out. An empty capacity, which ShowPage sets for emptied
        // slots, still appends a newline, so that text ends with a blank line.
        if (!sCapacité.equals("-")) {
            sResult += "\n" + sCapacité;
        }
        return sResult;
    }


    // Maps an equipment slot name to its index in malListObjMag
    public Integer GetIndexObjMag(String sEmplacement) {
        mhModel.PrintLog("GetIndexObjMag:" + sEmplacement);
        // Starts at 0, so a name that matches no case returns the cloak slot instead of signalling
        // an error. A null name throws NullPointerException at the switch, after the log call.
        Integer iResult = 0;
        switch (sEmplacement) {
            case "Cape":
                iResult = 0;
                break;
            case "Tete":
                iResult = 1;
                break;
            case "Gants":
                iResult = 2;
                break;
            case "Collier":
                iResult = 3;
                break;
            case "MainGauche":
                iResult = 4;
                break;
            case "Corps":
                iResult = 5;
                break;
            case "MainDroite":
                iResult = 6;
                break;
            case "Talisman":
                iResult = 7;
                break;
            case "AnneauGauche":
                iResult = 8;
                break;
            case "Pieds":
                iResult = 9;
                break;
            case "AnneauDroite":
                iResult = 10;
                break;
            case "Sac1":
                iResult = 11;
                break;
            case "Sac2":
                iResult = 12;
                break;
            case "Sac3":
                iResult = 13;
                break;
            case "Sac4":
                iResult = 14;
                break;
            case "Sac5":
                iResult = 15;
                break;
        }
        return iResult;
    }
}
