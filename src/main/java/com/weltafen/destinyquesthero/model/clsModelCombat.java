/*
 * Keeps the hero's and an opponent's statistics and plays one combat round per RunCombat call.
 * Init parses the hero's values from strings, and InitCombat sets the opponent's values and resets
 * the three text lines. Each round compares speed plus two dice per side; the higher total deals
 * force plus a d6 minus armour, never below zero. The round returns "Defaite", "Victoire" or
 * "Continue". Setting mbRelance replays the hero's side against the previous opponent roll after
 * restoring the saved health. ModifierCarac adjusts one statistic chosen by mbInfo and msInfo.
 */
package com.weltafen.destinyquesthero.model;

import android.content.Context;

import com.weltafen.destinyquesthero.R;
import com.weltafen.destinyquesthero.common.clsDeaJouer;
import com.weltafen.destinyquesthero.common.clsTrace;

public class clsModelCombat {

    // Données de la vue
    public Integer miHeroVitesse   = 0;
    public Integer miHeroForce     = 0;
    public Integer miHeroMagie     = 0;
    public Integer miHeroArmure    = 0;
    public Integer miHeroSante     = 0;

    public Integer miAdvVitesse    = 0;
    public Integer miAdvForce     = 0;
    public Integer miAdvArmure    = 0;
    public Integer miAdvSante     = 0;

    public String msCombatLine1 = "";
    public String msCombatLine2 = "";
    public String msCombatLine3 = "";

    // Données de pilotage et gestion
    public Integer miAdvSanteAvant = 0;
    public Integer miHeroSanteAvant = 0;
    public Integer miAdvValAttaque = 0;
    /**
     * The hero's dice are never rolled here; RunCombat uses whatever the caller stored. The
     * opponent's dice are overwritten on every normal round.
     */
    public Integer miHeroDeGauche = 1;
    public Integer miHeroDeDroite = 2;
    public Integer miAdvDeGauche = 1;
    public Integer miAdvDeDroite = 2;
    public Boolean mbAdvFaible = false;
    public Boolean mbHeroFaible = false;
    public Boolean mbHeroFaibleAvant = false;
    public Boolean mbRelance = false;

    // Données pour modifications
    public Boolean mbInfo = true;
    public String  msInfo = "-";

    private clsDeaJouer mhDeaJouer = new clsDeaJouer();
    public clsTrace mhTrace = new clsTrace();

    public void PrintLog(String sLog)
    {
        mhTrace.PrintLog(sLog);
    }

    public void Init(String sVitesse, String sForce, String sMagie, String sArmure, String sSante)
    {
        PrintLog("mhModel.Init");

        // Integer.parseInt throws NumberFormatException on a null or non-numeric string.
        miHeroVitesse = Integer.parseInt(sVitesse);
        miHeroForce = Integer.parseInt(sForce);
        miHeroMagie = Integer.parseInt(sMagie);
        miHeroArmure = Integer.parseInt(sArmure);
        miHeroSante = Integer.parseInt(sSante);
    }

    public void InitCombat(Context mhContext, Integer miVitesse, Integer miForce, Integer miArmure, Integer miSante)
    {
        PrintLog("mhModel.InitCombat");
        miAdvVitesse = miVitesse;
        miAdvForce = miForce;
        miAdvArmure = miArmure;
        miAdvSante = miSante;

        // The Context is only used to read string resources.
        msCombatLine1 = mhContext.getString(R.string.TheFightBegins);
        msCombatLine2 = "";
        msCombatLine3 = "";       
    }

    public String RunCombat(Context mhContext)
    {
        PrintLog("mhModel.RunCombat");
        String sAction = "";
        String sAttaque;
        String sDommage;
        Integer miDe;
        Integer miDommage;
        if (mbRelance)
        {
            //Remise au niveau de vie
            miAdvSante  = miAdvSanteAvant;
            miHeroSante = miHeroSanteAvant;
            sAction = mhContext.getString(R.string.YourReroll);
        }
        else
        {
            //Sauvegarde du niveau de vie pour possibilité de relancer
            miAdvSanteAvant  = miAdvSante;
            miHeroSanteAvant = miHeroSante;
            mbHeroFaibleAvant = mbHeroFaible;
            sAction = mhContext.getString(R.string.YourAttack);
        }

        Integer miHeroValAttaque = 0;

        // Attaque du héro
        Integer miHeroDG = miHeroDeGauche;
        Integer miHeroDD = miHeroDeDroite;
        // A weakened side loses its right die for one round only; the flag clears once used, and
        // CombatRelancer sets it back from mbHeroFaibleAvant for a reroll of that round.
        if (mbHeroFaible)
        { miHeroDD = 0; mbHeroFaible = false; }
        // For example, Vitesse 3 with dice 4 and 5 gives 12. If the hero is weakened, the total is
        // 3+4+0=7.
        miHeroValAttaque = miHeroVitesse + miHeroDG + miHeroDD;
        sAttaque = miHeroVitesse.toString() + "+" +
                miHeroDG.toString() + "+" +
                miHeroDD.toString();
        msCombatLine1 = sAction + ": " +
                miHeroValAttaque.toString() + "=" +
                sAttaque;

        // On a reroll, miAdvValAttaque and msCombatLine2 keep the previous round's values, and
        // clearing mbRelance makes the next call a normal round.
        if (! mbRelance)
        {
            // Attaque de l'adversaire
            miDe = mhDeaJouer.GetD6();
            miAdvDeGauche = miDe;
            miDe = mhDeaJouer.GetD6();
            miAdvDeDroite = miDe;
            if (mbAdvFaible)
            { miAdvDeDroite = 0; mbAdvFaible = false; }
            miAdvValAttaque = miAdvVitesse + miAdvDeGauche + miAdvDeDroite;
            sAttaque = miAdvVitesse.toString() + "+" +
                    miAdvDeGauche.toString() + "+" +
                    miAdvDeDroite.toString();
            msCombatLine2 = mhContext.getString(R.string.HisAttack) + ": " +
                    miAdvValAttaque.toString() + "=" +
                    sAttaque;
        }
        else
        { mbRelance = false; }

        // Verification du combat
        if (miAdvValAttaque.equals(miHeroValAttaque))
        {
            msCombatLine3 = mhContext.getString(R.string.NobodyTakesAdvantage);
        }
        else
        {
            // A single d6 serves as the damage die for whichever side wins.
            miDe = mhDeaJouer.GetD6();
            if (miAdvValAttaque > miHeroValAttaque)
            {
                // Offset de hero
                miDommage = miAdvForce + miDe - miHeroArmure;
                sAttaque = miAdvForce.toString();
                sDommage = mhContext.getString(R.string.HisDamage);
                if (miDommage < 0)
                { miDommage = 0; }
                miHeroSante = miHeroSante - miDommage;
                sAttaque = sAttaque + "+" +
                        miDe.toString() + "-" +
                        miHeroArmure.toString();
            }
            else
            {
                // Offset de advers
                if (miHeroForce > miHeroMagie)
                { miDommage = miHeroForce + miDe - miAdvArmure; sAttaque = miHeroForce.toString(); }
                else
                { miDommage = miHeroMagie + miDe - miAdvArmure; sAttaque = miHeroMagie.toString(); }
                sDommage = mhContext.getString(R.string.YourDamage);
                if (miDommage < 0)
                { miDommage = 0; }
                miAdvSante = miAdvSante - miDommage;
                sAttaque = sAttaque + "+" +
                        miDe.toString() + "-" +
                        miAdvArmure.toString();
            }
            msCombatLine3 = sDommage + ": " +
                    miDommage.toString() + "=" +
                    sAttaque;
        }

        // The hero's health is tested first, so the result is "Defaite" if both values are below
        // 1.
        if (miHeroSante < 1)
        {
            return "Defaite";
        }
        else
        {
            if (miAdvSante < 1)
            { return "Victoire"; }
            else
            { return "Continue"; }
        }

    }

    /**
     * Adds an offset, which may be negative, to one statistic. The opponent has no magic, so
     * "Magie" with mbInfo false changes nothing. Unknown names are ignored, and a null msInfo
     * throws NullPointerException.
     */
    public void ModifierCarac(Integer miOffset)
    {
        PrintLog("mhModel.ModifierCarac");
        if (mbInfo)
        {
            switch (msInfo)
            {
                case "Vitesse" :
                    miHeroVitesse = miHeroVitesse + miOffset; break;
                case "Force" :
                    miHeroForce = miHeroForce + miOffset; break;
                case "Magie" :
                    miHeroMagie = miHeroMagie + miOffset; break;
                case "Armure" :
                    miHeroArmure = miHeroArmure + miOffset; break;
                case "Sante" :
                    miHeroSante = miHeroSante + miOffset; break;
            }
        }
        else
        {
            switch (msInfo)
            {
                case "Vitesse" :
                    miAdvVitesse = miAdvVitesse + miOffset; break;
                case "Force" :
                    miAdvForce = miAdvForce + miOffset; break;
                case "Armure" :
                    miAdvArmure = miAdvArmure + miOffset; break;
                case "Sante" :
                    miAdvSante = miAdvSante + miOffset; break;
            }
        }
    }
}
