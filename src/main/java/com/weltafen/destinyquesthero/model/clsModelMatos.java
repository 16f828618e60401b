/*
 * Builds 16 equipment slots from one flat string array and sets mbIsMale from it. The array layout
 * is by column, not by slot: all names, then all bonuses, then all capacities, unlike the
 * slot-by-slot line in GetLineEquipement.
 */
package com.weltafen.destinyquesthero.model;

import com.weltafen.destinyquesthero.common.clsObjetMagique;
import com.weltafen.destinyquesthero.common.clsTrace;

import java.util.ArrayList;

public class clsModelMatos {
    public ArrayList<clsObjetMagique> malListObjMag = new ArrayList<clsObjetMagique>();
    public Boolean mbIsMale = false;

    public String msInfo = "-";

    public clsTrace mhTrace = new clsTrace();

    public void PrintLog(String pString) {
        mhTrace.PrintLog(pString);
    }

    /**
     * Reads entries 0..15 as names, 16..31 as bonuses and 32..47 as capacities, so slot 3 takes
     * entries 3, 19 and 35. The array needs at least 49 entries.
     */
    public void Init(String [] pListObjMag) {
        PrintLog("mhModel.Init");
        malListObjMag.clear();
        for (Integer i = 0; i < 16; i++) {
            clsObjetMagique mhObjetMagique = new clsObjetMagique();
            mhObjetMagique.sNom = "-";
            mhObjetMagique.sBonus = "-";
            mhObjetMagique.sCapacite = "-";
            malListObjMag.add(mhObjetMagique);
        }
        for (Integer i = 0; i < 16; i++) {
            malListObjMag.get(i).sNom = pListObjMag[i];
        }
        for (Integer i = 16; i < 32; i++) {
            malListObjMag.get(i-16).sBonus = pListObjMag[i];
        }
        for (Integer i = 32; i < 48; i++) {
            malListObjMag.get(i-32).sCapacite = pListObjMag[i];
        }
        // Only exactly "M" sets mbIsMale to true.
        if (pListObjMag[48].equals("M")) {
            mbIsMale = true;
        }
        else {
            mbIsMale = false;
        }
    }

}
