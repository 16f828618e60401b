package com.weltafen.destinyquesthero.common;

/**
 * Magic item with public fields; any of them may be null.
 */
public class clsObjetMagique {

    public String sNom;
    public String sBonus;
    public String sCapacite;

    /**
     * Joins the fields with ';' and a trailing ';', so a field that itself contains ';' breaks
     * splitting. Null fields appear as "null".
     */
    public String GetText()
    {
        String sRes = "";

        // Assembler les différentes informations en une seule chaine de caractères
        sRes = sNom + ";" + sBonus + ";" + sCapacite + ";";

        return sRes;
    }

}
