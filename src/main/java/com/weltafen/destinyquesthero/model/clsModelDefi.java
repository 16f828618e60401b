/*
 * Holds the state of a single test: the action, the attribute name, its value and three dice
 * values. Init replaces the first three from strings, parsing the value.
 */
package com.weltafen.destinyquesthero.model;

import com.weltafen.destinyquesthero.common.clsTrace;

public class clsModelDefi {

    public String msAction = "Tenter";
    public String msAttribut = "Chance";
    public Integer miNiveau = 0;
    /**
     * This copies miNiveau's value once, at construction, so it starts at 0. The two fields are
     * not linked afterwards.
     */
    public Integer miAttribut = miNiveau;
    public Integer miDeGauche = 1;
    public Integer miDeDroite = 1;
    public Integer miDeMilieu = 1;

    private clsTrace mhTrace = new clsTrace();

    public void PrintLog(String sLog)
    {
        mhTrace.PrintLog(sLog);
    }

    public void Init(String sAction, String sAttribut, String sAttributVal)
    {
        PrintLog("hModel.Init-Param:" +
                sAction + ", " + sAttribut + ", " + sAttributVal);
        msAction = sAction;
        msAttribut = sAttribut;
        // Integer.parseInt throws NumberFormatException on a null or non-numeric string.
        miAttribut = Integer.parseInt(sAttributVal);
    }
}
