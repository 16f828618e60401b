/*
 * Translates in both directions between the names shown to the player and short codes for books,
 * paths and careers. Each GetCode method compares its argument with the strings resolved from the
 * app resources through the stored context and returns the code of the first match. Each GetNom
 * method switches on a code and resolves the matching resource string. Both directions fall back
 * to "-" when nothing matches, so an unknown name becomes "-" and converts back to "-" rather than
 * failing. For every listed entry the two methods of a pair are inverses, as long as the resource
 * texts are distinct.
 */
package com.weltafen.destinyquesthero.common;

import android.content.Context;

import com.weltafen.destinyquesthero.R;

public class clsCodeNom {
    /**
     * Context used for every resource lookup. It is read on each conversion call, so it must be
     * non-null before any Get method runs.
     */
    private Context mhContext;

    /**
     * Only stores the context; no lookup happens here, so an unusable context shows up only on the
     * first conversion call.
     */
    public clsCodeNom(Context context)
    {
        mhContext = context;
    }

    /**
     * Returns "A" to "D" for the four book titles. It compares the argument, case-sensitively,
     * with each title as currently resolved by the context, in order, and stops at the first equal
     * one; for example the text of TheHeartOfFire yields "B". A null argument throws
     * NullPointerException on the first equals call. Because the comparison uses resolved text, a
     * title saved in one language will not match once the resources resolve to another.
     */
    public String GetCodeLivre(String sNomLivre)
    {
        // Default for a title that matches none of the four, including an empty string, so callers
        // get "-" rather than null.
        String sCodeLivre = "-";

        // Trouver le code associé
        if (sNomLivre.equals(mhContext.getString(R.string.TheLegionOfShadow)))
            sCodeLivre = "A";
        else if (sNomLivre.equals(mhContext.getString(R.string.TheHeartOfFire)))
            sCodeLivre = "B";
        else if (sNomLivre.equals(mhContext.getString(R.string.TheEyeOfWintersFury)))
            sCodeLivre = "C";
        else if (sNomLivre.equals(mhContext.getString(R.string.TheRaidersOfDuneSea)))
            sCodeLivre = "D";

        return sCodeLivre;
    }

    /**
     * Inverse of GetCodeLivre: "C" gives the text of TheEyeOfWintersFury. Codes are exact and
     * case-sensitive, so "c" or "A " fall through and return "-".
     */
    public String GetNomLivre(String sCodeLivre)
    {
        String sNomLivre = "-";

        // Switching on a null String throws NullPointerException, so the code must be non-null.
        // "-" matches no case and comes back unchanged, which keeps an unknown name stable through
        // a round trip.
        switch(sCodeLivre)
        {
            case "A":
                sNomLivre = mhContext.getString(R.string.TheLegionOfShadow);
                break;
            case "B":
                sNomLivre = mhContext.getString(R.string.TheHeartOfFire);
                break;
            case "C":
                sNomLivre = mhContext.getString(R.string.TheEyeOfWintersFury);
                break;
            case "D":
                sNomLivre = mhContext.getString(R.string.TheRaidersOfDuneSea);
        }

        return sNomLivre;
    }

    /**
     * Same scheme as the book lookup, applied to the path names: Adventurer, Warrior, Mage and
     * Rogue map to "A" through "D" in that order, and any other text gives "-".
     */
    public String GetCodeVoie(String sNomVoie)
    {
        String sCodeVoie = "-";

        // Trouver le code associé
        if (sNomVoie.equals(mhContext.getString(R.string.Adventurer)))
            sCodeVoie = "A";
        else if (sNomVoie.equals(mhContext.getString(R.string.Warrior)))
            sCodeVoie = "B";
        else if (sNomVoie.equals(mhContext.getString(R.string.Mage)))
            sCodeVoie = "C";
        else if (sNomVoie.equals(mhContext.getString(R.string.Rogue)))
            sCodeVoie = "D";

        return sCodeVoie;
    }

    /**
     * Turns a path code back into its resolved name; "B" yields the Warrior text, and an unlisted
     * code returns "-".
     */
    public String GetNomVoie(String sCodeVoie)
    {
        String sNomVoie = "-";

        switch(sCodeVoie)
        {
            case "A":
                sNomVoie = mhContext.getString(R.string.Adventurer);
                break;
            case "B":
                sNomVoie = mhContext.getString(R.string.Warrior);
                break;
            case "C":
                sNomVoie = mhContext.getString(R.string.Mage);
                break;
            case "D":
                sNomVoie = mhContext.getString(R.string.Rogue);
        }

        return sNomVoie;
    }

    /**
     * Maps the 33 career names to two-character codes made of a letter A to D and a digit: A, B
     * and C each run from 1 to 9, and D runs from 1 to 6. The chain tests names in that code order
     * and the first equal one wins. If two resources resolved to the same text, the lower code
     * would be returned, for example A1 before A2. A name that matches nothing costs all 33
     * lookups.
     */
    public String GetCodeCarriere(String sNomCarriere)
    {
        String sCodeCarriere = "-";

        // Trouver le code associé
        if (sNomCarriere.equals(mhContext.getString(R.string.Inquisitor)))
            sCodeCarriere = "A1";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Assassin)))
            sCodeCarriere = "A2";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Pyromancer)))
            sCodeCarriere = "A3";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Ranger)))
            sCodeCarriere = "A4";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Witchfinder)))
            sCodeCarriere = "A5";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Medic)))
            sCodeCarriere = "A6";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Cavalier)))
            sCodeCarriere = "A7";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Shadowstalker)))
            sCodeCarriere = "A8";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Icelock)))
            sCodeCarriere = "A9";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Brigand)))
            sCodeCarriere = "B1";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Pariah)))
            sCodeCarriere = "B2";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Druid)))
            sCodeCarriere = "B3";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Monk)))
            sCodeCarriere = "B4";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Pilgrim)))
            sCodeCarriere = "B5";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Acolyte)))
            sCodeCarriere = "B6";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Drake)))
            sCodeCarriere = "B7";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Venommancer)))
            sCodeCarriere = "B8";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Runecaster)))
            sCodeCarriere = "B9";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Einherjar)))
            sCodeCarriere = "C1";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Reaver)))
            sCodeCarriere = "C2";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Shaman)))
            sCodeCarriere = "C3";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Were)))
            sCodeCarriere = "C4";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Bard)))
            sCodeCarriere = "C5";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Valkryn)))
            sCodeCarriere = "C6";
        else if (sNomCarriere.equals(mhContext.getString(R.string.StormCarl)))
            sCodeCarriere = "C7";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Trapper)))
            sCodeCarriere = "C8";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Revenant)))
            sCodeCarriere = "C9";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Dervish)))
            sCodeCarriere = "D1";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Buccaneer)))
            sCodeCarriere = "D2";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Aeronaut)))
            sCodeCarriere = "D3";
        else if (sNomCarriere.equals(mhContext.getString(R.string.DarkTemplar)))
            sCodeCarriere = "D4";
        else if (sNomCarriere.equals(mhContext.getString(R.string.TombRobber)))
            sCodeCarriere = "D5";
        else if (sNomCarriere.equals(mhContext.getString(R.string.Summoner)))
            sCodeCarriere = "D6";

        return sCodeCarriere;
    }

    /**
     * Inverse of GetCodeCarriere over the same 33 codes: "B4" resolves the Monk text, and "D7",
     * which has no case, returns "-". A new career must be added to both methods with the same
     * code, or the round trip no longer returns the original name.
     */
    public String GetNomCarriere(String sCodeCarriere)
    {
        String sNomCarriere = "-";

        // The last case needs no break because the switch ends right after it; a case added below
        // it would need a break above the new case.
        switch(sCodeCarriere)
        {
            case "A1":
                sNomCarriere = mhContext.getString(R.string.Inquisitor);
                break;
            case "A2":
                sNomCarriere = mhContext.getString(R.string.Assassin);
                break;
            case "A3":
                sNomCarriere = mhContext.getString(R.string.Pyromancer);
                break;
            case "A4":
                sNomCarriere = mhContext.getString(R.string.Ranger);
                break;
            case "A5":
                sNomCarriere = mhContext.getString(R.string.Witchfinder);
                break;
            case "A6":
                sNomCarriere = mhContext.getString(R.string.Medic);
                break;
            case "A7":
                sNomCarriere = mhContext.getString(R.string.Cavalier);
                break;
            case "A8":
                sNomCarriere = mhContext.getString(R.string.Shadowstalker);
                break;
            case "A9":
                sNomCarriere = mhContext.getString(R.string.Icelock);
                break;
            case "B1":
                sNomCarriere = mhContext.getString(R.string.Brigand);
                break;
            case "B2":
                sNomCarriere = mhContext.getString(R.string.Pariah);
                break;
            case "B3":
                sNomCarriere = mhContext.getString(R.string.Druid);
                break;
            case "B4":
                sNomCarriere = mhContext.getString(R.string.Monk);
                break;
            case "B5":
                sNomCarriere = mhContext.getString(R.string.Pilgrim);
                break;
            case "B6":
                sNomCarriere = mhContext.getString(R.string.Acolyte);
                break;
            case "B7":
                sNomCarriere = mhContext.getString(R.string.Drake);
                break;
            case "B8":
                sNomCarriere = mhContext.getString(R.string.Venommancer);
                break;
            case "B9":
                sNomCarriere = mhContext.getString(R.string.Runecaster);
                break;
            case "C1":
                sNomCarriere = mhContext.getString(R.string.Einherjar);
                break;
            case "C2":
                sNomCarriere = mhContext.getString(R.string.Reaver);
                break;
            case "C3":
                sNomCarriere = mhContext.getString(R.string.Shaman);
                break;
            case "C4":
                sNomCarriere = mhContext.getString(R.string.Were);
                break;
            case "C5":
                sNomCarriere = mhContext.getString(R.string.Bard);
                break;
            case "C6":
                sNomCarriere = mhContext.getString(R.string.Valkryn);
                break;
            case "C7":
                sNomCarriere = mhContext.getString(R.string.StormCarl);
                break;
            case "C8":
                sNomCarriere = mhContext.getString(R.string.Trapper);
                break;
            case "C9":
                sNomCarriere = mhContext.getString(R.string.Revenant);
                break;
            case "D1":
                sNomCarriere = mhContext.getString(R.string.Dervish);
                break;
            case "D2":
                sNomCarriere = mhContext.getString(R.string.Buccaneer);
                break;
            case "D3":
                sNomCarriere = mhContext.getString(R.string.Aeronaut);
                break;
            case "D4":
                sNomCarriere = mhContext.getString(R.string.DarkTemplar);
                break;
            case "D5":
                sNomCarriere = mhContext.getString(R.string.TombRobber);
                break;
            case "D6":
                sNomCarriere = mhContext.getString(R.string.Summoner);
        }

        return sNomCarriere;
    }

}
