/*
 * Holds the hero's data as public fields, with three string lists and a trace helper for logging.
 */
package com.weltafen.destinyquesthero.model;

import com.weltafen.destinyquesthero.common.clsTrace;

import java.util.ArrayList;

public class clsModelHero {

    // Variables pour le stockage et la transmission info
    public String msVoie;
    public String msCarriere;
    public String msInfo;
    public String msNom;
    public String msLivre;
    public Boolean mbIsHomme;
    public Integer miActe;
    public String msPosition;


    /**
     * malListQuete1, malListQuete2 and malListQuete3 start empty and are filled by callers.
     */
    public ArrayList<String> malListQuete1 = new ArrayList<String>();
    public ArrayList<String> malListQuete2 = new ArrayList<String>();
    public ArrayList<String> malListQuete3 = new ArrayList<String>();

    // Variables utilisées
    public clsTrace mhTrace = new clsTrace();

    public void PrintLog(String sLog)
    {
        // Logging goes through mhTrace, which callers can reach because the field is public.
        mhTrace.PrintLog(sLog);
    }

}
