package com.weltafen.destinyquesthero.model;

import android.text.TextUtils;

import com.weltafen.destinyquesthero.common.clsDeaJouer;
import com.weltafen.destinyquesthero.common.clsObjetMagique;
import com.weltafen.destinyquesthero.common.clsTrace;

import java.util.ArrayList;
import java.util.Arrays;

public class clsModelMain {

    /**
     * Target of every PrintLog call in this class.
     */
    public clsTrace mhTrace = new clsTrace();

    public String msNom = "-";
    public Boolean mbIsHomme = true;
    public Integer miForce = 0;
    public Integer miVitesse = 0;
    public Integer miMagie = 0;
    public Integer miArmure = 0;
    /**
     * Init resets miSante, miSanteMax and miBourse to these same start values.
     */
    public Integer miSante = 30;
    public Integer miSanteMax = 30;
    public Integer miBourse = 10;
    public String msLivre = "-";
    public Integer miNumActe = 1;
    public String msPosition = "Carte";
    public String msVoie = "A";
    public String msCarriere = "-";
    public String msPaysage = "foretcolline";

    public ArrayList<String> malListNote = new ArrayList<String>();
    public ArrayList<String> malListPoche = new ArrayList<String>();
    public ArrayList<String> malListQuete1 = new ArrayList<String>();
    public ArrayList<String> malListQuete2 = new ArrayList<String>();
    public ArrayList<String> malListQuete3 = new ArrayList<String>();
    /**
     * Empty until Init adds 16 slots; the bonus getters and equipment line methods read indexes
     * 0..15 and throw before that.
     */
    public ArrayList<clsObjetMagique> malListEquipement  = new ArrayList<clsObjetMagique>();

    /**
     * Selects which stat ModifCarac changes.
     */
    public String msInfo = "-";
    private clsDeaJouer mhDeaJouer = new clsDeaJouer();

    public String msCombatLine1 = "-";
    public String msCombatLine2 = "-";
    public String msCombatLine3 = "-";
    public Integer miMonstreVitesse = 0;
    public Integer miMonstreForce = 0;
    public Integer miMonstreArmure = 0;
    public Integer miMonstreSante = 0;
    public Integer miMonstreSanteAvant = 0;
    public Integer miHeroSanteAvant = 0;
    public Integer miValAttaqueMonstre = 0;
    public Integer miDeGauche = 1;
    public Integer miDeDroite = 2;

    public void PrintLog(String pString) {
        mhTrace.PrintLog(pString);
    }

    /**
     * Resets the fields written by GetLineCarac, plus msPosition, msInfo, the combat lines and
     * three monster values. miMonstreArmure, miMonstreSanteAvant, miHeroSanteAvant and
     * miValAttaqueMonstre keep their current values.
     */
    public void Init() {
        PrintLog("mhModel.Init-Deb");
        msNom = "-";
        mbIsHomme = true;
        miForce = 0;
        miVitesse = 0;
        miMagie = 0;
        miArmure = 0;
        miSante = 30;
        miSanteMax = 30;
        miBourse = 10;
        msLivre = "-";
        miNumActe = 1;
        msPosition = "Carte";
        msVoie = "A";
        msCarriere = "-";
        msPaysage = "foretcolline";

        msInfo = "-";
        msCombatLine1 = "-";
        msCombatLine2 = "-";
        msCombatLine3 = "-";
        // Set to 1 here, while the field declarations start them at 0.
        miMonstreForce = 1;
        miMonstreVitesse = 1;
        miMonstreSante = 1;

        malListEquipement.clear();
        malListNote.clear();
        malListPoche.clear();
        malListQuete1.clear();
        malListQuete2.clear();
        malListQuete3.clear();
        // Adds exactly 16 slots filled with "-", which the bonus getters skip (length not above 3)
        // and which GetLineEquipement writes as "-".
        for (Integer i = 0; i < 16; i++) {
            clsObjetMagique mhObjetMagique = new clsObjetMagique();
            mhObjetMagique.sNom = "-";
            mhObjetMagique.sBonus = "-";
            mhObjetMagique.sCapacite = "-";
            malListEquipement.add(mhObjetMagique);
        }
        miDeGauche = 1;
        miDeDroite = 1;
    }

    /**
     * Adds the signed pValeur to the stat named by msInfo, with no clamping; for example msInfo
     * "Force", miForce 2, pValeur -3 gives -1. miSante can pass miSanteMax this way, and any other
     * msInfo value changes nothing.
     */
    public void ModifCarac(Integer pValeur) {
        PrintLog("mhModel.ModifCarac-Deb:"+pValeur);
        switch (msInfo) {
            case "Vitesse":
                miVitesse = miVitesse + pValeur;
                break;
            case "Magie" :
                miMagie = miMagie + pValeur;
                break;
            case "Force" :
                miForce = miForce + pValeur;
                break;
            case "Sante" :
                miSante = miSante + pValeur;
                break;
            case "Armure" :
                miArmure = miArmure + pValeur;
                break;
            case "Bourse":
                miBourse = miBourse + pValeur;
                break;
        }
    }

    /**
     * Recomputes the effective value on each call and never changes miVitesse. For example, with
     * miVitesse 3 and a slot bonus "VIT+1,FOR+2", only "VIT+1" matches, and parseInt accepts the
     * leading '+', so 4 is returned.
     */
    public Integer GetVitesse() {
        PrintLog("mhModel.GetVitesse-Deb");
        Integer iVal = miVitesse;
        String msBonus;
        for (Integer i = 0; i < 16; i++) {
            msBonus = malListEquipement.get(i).sBonus;
            PrintLog("mhModel.GetVitesse-Bonus:"+msBonus+".."+i.toString());
            // Skips the "-" placeholder and any string of three characters or fewer.
            if (msBonus.length() > 3) {
                // Comma-separated entries: a three-letter code followed by a signed value
                String [] tabBonus = msBonus.split(",");
                ArrayList<String> malListBonus = new ArrayList<String>(Arrays.asList(tabBonus));
                for (Integer j = 0; j < malListBonus.size(); j++) {
                    PrintLog("mhModel.GetVitesse-Decomp:"+malListBonus.get(j).toString());
                    // Every entry must be a code followed by a number, or substring/parseInt
                    // throws; the whole value after the code is read, so "VIT+12" adds 12.
                    if (malListBonus.get(j).toString().substring(0, 3).equals("VIT")) {
                        iVal = iVal + Integer.parseInt(malListBonus.get(j).toString().substring(3));
                    }
                }
            }
        }
        return iVal;
    }

    /**
     * Same parsing as GetVitesse, adding only "FOR" entries to miForce.
     */
    public Integer GetForce() {
        PrintLog("mhModel.GetForce-Deb");
        Integer iVal = miForce;
        String msBonus;
        for (Integer i = 0; i < 16; i++) {
            msBonus = malListEquipement.get(i).sBonus;
            if (msBonus.length() > 3) {
                String [] tabBonus = msBonus.split(",");
                ArrayList<String> malListBonus = new ArrayList<String>(Arrays.asList(tabBonus));
                for (Integer j = 0; j < malListBonus.size(); j++) {
                    if (malListBonus.get(j).toString().substring(0,3).equals("FOR")) {
                        iVal = iVal + Integer.parseInt(malListBonus.get(j).toString().substring(3));
                    }
                }
            }
        }
        return iVal;
    }

    /**
     * Same parsing as GetVitesse, adding only "MAG" entries to miMagie.
     */
    public Integer GetMagie() {
        PrintLog("mhModel.GetMagie-Deb");
        Integer iVal = miMagie;
        String msBonus;
        for (Integer i = 0; i < 16; i++) {
            msBonus = malListEquipement.get(i).sBonus;
            if (msBonus.length() > 3) {
                String [] tabBonus = msBonus.split(",");
                ArrayList<String> malListBonus = new ArrayList<String>(Arrays.asList(tabBonus));
                for (Integer j = 0; j < malListBonus.size(); j++) {
                    if (malListBonus.get(j).toString().substring(0,3).equals("MAG")) {
                        iVal = iVal + Integer.parseInt(malListBonus.get(j).toString().substring(3));
                    }
                }
            }
        }
        return iVal;
    }

    /**
     * Same parsing as GetVitesse, adding only "ARM" entries to miArmure.
     */
    public Integer GetArmure() {
        PrintLog("mhModel.GetArmure-Deb");
        Integer iVal = miArmure;
        String msBonus;
        for (Integer i = 0; i < 16; i++) {
            msBonus = malListEquipement.get(i).sBonus;
            if (msBonus.length() > 3) {
                String [] tabBonus = msBonus.split(",");
                ArrayList<String> malListBonus = new ArrayList<String>(Arrays.asList(tabBonus));
                for (Integer j = 0; j < malListBonus.size(); j++) {
                    if (malListBonus.get(j).toString().substring(0,3).equals("ARM")) {
                        iVal = iVal + Integer.parseInt(malListBonus.get(j).toString().substring(3));
                    }
                }
            }
        }
        return iVal;
    }

    /**
     * Writes 14 fields, each followed by ';', in the index order PutLineCarac reads back.
     * mbIsHomme is written as 1 or 0, and msPosition and the combat fields are not saved. After
     * Init the result is "-;1;0;0;0;0;30;30;10;A;-;-;1;foretcolline;".
     */
    public String GetLineCarac() {
        PrintLog("mhModel.GetLineCarac-Deb");
        String msHomme = "0";
        String msLine = "";
        if (mbIsHomme != false) {
            msHomme = "1";
        }
        msLine = msNom+";";
        msLine = msLine+msHomme+";";
        msLine = msLine+miForce.toString()+";";
        msLine = msLine+miVitesse.toString()+";";
        msLine = msLine+miMagie.toString()+";";
        msLine = msLine+miArmure.toString()+";";
        msLine = msLine+miSante.toString()+";";
        msLine = msLine+miSanteMax.toString()+";";
        msLine = msLine+miBourse.toString()+";";
        msLine = msLine+msVoie+";";

        msLine = msLine+msCarriere+";";
        msLine = msLine+msLivre+";";
        msLine = msLine+miNumActe.toString()+";";
        msLine = msLine+msPaysage+";";
        return msLine;
    }

    /**
     * Needs at least 14 fields or get() throws. split drops the trailing empty string left by the
     * final ';'. Any field 1 value other than "1" makes mbIsHomme false, and text fields must not
     * contain ';'.
     */
    public void PutLineCarac(String pMsLine) {
        PrintLog("mhModel.PutLineCarac-Deb");
        String [] tabLine = pMsLine.split(";");
        ArrayList<String> listLine = new ArrayList<String>(Arrays.asList(tabLine));
        msNom = listLine.get(0).toString();
        if (listLine.get(1).toString().equals("1")) {
            mbIsHomme = true;
        }
        else {
            mbIsHomme = false;
        }
        miForce = GetNumFromString(listLine.get(2).toString());
        miVitesse = GetNumFromString(listLine.get(3).toString());
        miMagie = GetNumFromString(listLine.get(4).toString());
        miArmure = GetNumFromString(listLine.get(5).toString());
        miSante = GetNumFromString(listLine.get(6).toString());
        miSanteMax = GetNumFromString(listLine.get(7).toString());
        miBourse = GetNumFromString(listLine.get(8).toString());
        msVoie = listLine.get(9).toString();
        msCarriere = listLine.get(10).toString();
        msLivre = listLine.get(11).toString();
        miNumActe = GetNumFromString(listLine.get(12).toString());
        msPaysage = listLine.get(13).toString();
    }

    /**
     * Returns 0 for anything that is not all digits, so a saved negative such as "-3" from a
     * negative miBourse comes back as 0. A digit string beyond int range throws
     * NumberFormatException.
     */
    public Integer GetNumFromString(String pVal) {
        Integer iVal = 0;
        if (TextUtils.isDigitsOnly(pVal)) {
            iVal = Integer.parseInt(pVal);
        }
        return iVal;
    }

    /**
     * Writes 48 fields: name, bonus and capacity for each of the 16 slots in order. Bonus entries
     * use ',' so they do not clash with the ';' separator.
     */
    public String GetLineEquipement() {
        String msLine = "";
        clsObjetMagique mhObjMag;
        for (Integer i = 0; i < 16; i++) {
            mhObjMag = malListEquipement.get(i);
            msLine = msLine + mhObjMag.sNom + ";";
            msLine = msLine + mhObjMag.sBonus + ";";
            msLine = msLine + mhObjMag.sCapacite + ";";
        }
        PrintLog("mhModel.GetLineEquipement-Fin:"+msLine);
        return msLine;
    }

    /**
     * Updates the existing slot objects in place, so Init must have created them. Slot i reads
     * indexes 3i, 3i+1 and 3i+2 (slot 2 reads 6, 7 and 8), so the line needs 48 fields.
     */
    public void PutLineEquipement(String pMsLine) {
        PrintLog("mhModel.PutLineEquipement-Deb:"+pMsLine);
        Integer iNdx = 0;
        String [] tabString = pMsLine.split(";");
        ArrayList<String> listObjMag = new ArrayList<String>(Arrays.asList(tabString)) ;
        PrintLog("mhModel.PutLineEquipement-Size:"+listObjMag.size());
        clsObjetMagique mhObjMag;
        for (Integer i = 0; i < 16; i++) {
            mhObjMag = malListEquipement.get(i);
            iNdx = i * 3;
            // Trailing empty fields are dropped by split, so a line with an empty last field is
            // too short and get() throws; the "-" placeholders avoid that.
            mhObjMag.sNom = listObjMag.get(iNdx).toString();
            PrintLog("mhModel.PutLineEquipement-Nom:"+iNdx.toString()+"/"+mhObjMag.sNom);
            mhObjMag.sBonus = listObjMag.get(iNdx+1).toString();
            mhObjMag.sCapacite = listObjMag.get(iNdx+2).toString();
        }
    }

    /**
     * Returns "-" for an empty list, otherwise each item followed by ';'. A list holding only "-"
     * gives "-;", which PutLineNote reads back as that one item.
     */
    public String GetLineNote() {
        String msLine = "-";
        if (malListNote.size() == 0) {
        }
        else {
            msLine = "";
            for (Integer i = 0; i < malListNote.size(); i++) {
                msLine = msLine + malListNote.get(i).toString() + ";";
            }
        }
        return msLine;
    }

    /**
     * Replaces the list contents, and "-" leaves the list empty. Empty items in the middle of the
     * line are kept, while trailing empty items are dropped by split.
     */
    public void PutLineNote(String pMsLine) {
        malListNote.clear();
        if (pMsLine.equals("-")) {

        }
        else {
            String[] tabString = pMsLine.split(";");
            ArrayList<String> listNote = new ArrayList<String>(Arrays.asList(tabString));
            for (Integer i=0; i<listNote.size(); i++) {
                malListNote.add(listNote.get(i).toString());
            }
        }
    }

    /**
     * Same format as GetLineNote, applied to malListPoche.
     */
    public String GetLinePoche() {
        String msLine = "-";
        if (malListPoche.size() == 0) {
        }
        else {
            msLine = "";
            for (Integer i = 0; i < malListPoche.size(); i++) {
                msLine = msLine + malListPoche.get(i).toString() + ";";
            }
        }
        return msLine;
    }

    /**
     * Same parsing as PutLineNote, applied to malListPoche.
     */
    public void PutLinePoche(String pMsLine) {
        malListPoche.clear();
        if (pMsLine.equals("-")) {

        }
        else {
            String[] tabString = pMsLine.split(";");
            ArrayList<String> listPoche = new ArrayList<String>(Arrays.asList(tabString));
            for (Integer i=0; i<listPoche.size(); i++) {
                malListPoche.add(listPoche.get(i).toString());
            }
        }
    }

    /**
     * Same format as GetLineNote, applied to malListQuete1.
     */
    public String GetLineQuete1() {
        String msLine = "-";
        if (malListQuete1.size() == 0) {
        }
        else {
            msLine = "";
            for (Integer i = 0; i < malListQuete1.size(); i++) {
                msLine = msLine + malListQuete1.get(i).toString() + ";";
            }
        }
        return msLine;
    }

    /**
     * Same parsing as PutLineNote, applied to malListQuete1.
     */
    public void PutLineQuete1(String pMsLine) {
        malListQuete1.clear();
        if (pMsLine.equals("-")) {

        }
        else {
            String[] tabString = pMsLine.split(";");
            ArrayList<String> listQuete1 = new ArrayList<String>(Arrays.asList(tabString));
            for (Integer i=0; i<listQuete1.size(); i++) {
                malListQuete1.add(listQuete1.get(i).toString());
            }
        }
    }

    /**
     * Same format as GetLineNote, applied to malListQuete2.
     */
    public String GetLineQuete2() {
        String msLine = "-";
        if (malListQuete2.size() == 0) {
        }
        else {
            msLine = "";
            for (Integer i = 0; i < malListQuete2.size(); i++) {
                msLine = msLine + malListQuete2.get(i).toString() + ";";
            }
        }
        return msLine;
    }

    /**
     * Same parsing as PutLineNote, applied to malListQuete2.
     */
    public void PutLineQuete2(String pMsLine) {
        malListQuete2.clear();
        if (pMsLine.equals("-")) {

        }
        else {
            String[] tabString = pMsLine.split(";");
            ArrayList<String> listQuete2 = new ArrayList<String>(Arrays.asList(tabString));
            for (Integer i=0; i<listQuete2.size(); i++) {
                malListQuete2.add(listQuete2.get(i).toString());
            }
        }
    }

    /**
     * Same format as GetLineNote, applied to malListQuete3.
     */
    public String GetLineQuete3() {
        String msLine = "-";
        if (malListQuete3.size() == 0) {
        }
        else {
            msLine = "";
            for (Integer i = 0; i < malListQuete3.size(); i++) {
                msLine = msLine + malListQuete3.get(i).toString() + ";";
            }
        }
        return msLine;
    }

    /**
     * Same parsing as PutLineNote, applied to malListQuete3.
     */
    public void PutLineQuete3(String pMsLine) {
        malListQuete3.clear();
        if (pMsLine.equals("-")) {

        }
        else {
            String[] tabString = pMsLine.split(";");
            ArrayList<String> listQuete3 = new ArrayList<String>(Arrays.asList(tabString));
            for (Integer i=0; i<listQuete3.size(); i++) {
                malListQuete3.add(listQuete3.get(i).toString());
            }
        }
    }
}
