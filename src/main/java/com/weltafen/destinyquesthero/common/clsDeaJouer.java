/*
 * Simulates dice rolls from one Random created per instance. The six- and ten-sided single dice
 * return 1 to 6 and 1 to 10, and GetD9 returns 0 to 9. Each two-dice method adds two separate
 * single rolls.
 */
package com.weltafen.destinyquesthero.common;

import java.util.Random;

public class clsDeaJouer {
    private Random Rnd;

    public clsDeaJouer()
    {
        // Générateur de nombres pseudo-aléatoires
        Rnd = new Random();
    }

    public Integer GetD6()
    {
        Integer iD6 = Rnd.nextInt(6) + 1;

        while (iD6 > 6)
        {
            iD6 = Rnd.nextInt(6) + 1;
        }

        return iD6;
    }

    /**
     * Two independent rolls give 2 to 12, and 7 is the most likely total.
     */
    public Integer Get2D6()
    {
        Integer iRes = GetD6() + GetD6();

        return iRes;
    }

    public Integer GetD10()
    {
        Integer iD10 = Rnd.nextInt(10) + 1;

        while (iD10 > 10)
        {
            iD10 = Rnd.nextInt(10) + 1;
        }

        return iD10;
    }

    public Integer Get2D10()
    {
        Integer iRes = GetD10() + GetD10();

        return iRes;
    }

    public Integer GetD9()
    {
        Integer iD9 = Rnd.nextInt(10);

        while (iD9 > 9)
        {
            iD9 = Rnd.nextInt(10);
        }

        return iD9;
    }

    public Integer Get2D9()
    {
        Integer iRes = GetD9() + GetD9();

        return iRes;
    }
}
