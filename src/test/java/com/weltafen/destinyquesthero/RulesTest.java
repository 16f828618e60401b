/*
 * Checks the rules beneath the screens: that each book, path and career code turns into a name and
 * back into the same code, and how one combat round ends.
 */
package com.weltafen.destinyquesthero;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.weltafen.destinyquesthero.common.clsCodeNom;
import com.weltafen.destinyquesthero.model.clsModelCombat;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules that the screens rest on: saved codes and the end of a fight. */
public class RulesTest extends AppTestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyCodeComesBackFromItsName() {
        clsCodeNom code = new clsCodeNom(context);
        for (String s : new String[] {"A", "B", "C", "D"}) {
            assertEquals(s, code.GetCodeLivre(code.GetNomLivre(s)));
            assertEquals(s, code.GetCodeVoie(code.GetNomVoie(s)));
            // Books A to C have careers 1 to 9, D only 1 to 6.
            for (int i = 1; i <= (s.equals("D") ? 6 : 9); i++) {
                assertEquals(s + i, code.GetCodeCarriere(code.GetNomCarriere(s + i)));
            }
        }
        // Unknown codes or names, empty ones and lowercase ones all give "-".
        assertEquals("-", code.GetNomCarriere("D7"));
        assertEquals("-", code.GetCodeLivre(""));
        assertEquals("-", code.GetNomVoie("a"));
    }

    @Test
    public void aRoundThatKillsTheHeroIsADefeatEvenAgainstAFallenOpponent() {
        clsModelCombat fight = new clsModelCombat();
        fight.Init("0", "0", "0", "0", "1");
        fight.InitCombat(context, 20, 20, 0, 0);
        assertEquals("Defaite", fight.RunCombat(context));

        // One fight object is reused: after Init, InitCombat can be called again, each time
        // followed by a new RunCombat.
        fight.Init("0", "0", "0", "0", "30");
        fight.InitCombat(context, 0, 0, 0, 0);
        assertEquals("Victoire", fight.RunCombat(context));
        fight.InitCombat(context, 0, 0, 20, 5);
        // With 20 and 5 as the last two InitCombat values, the round ends as "Continue" rather
        // than "Victoire".
        assertEquals("Continue", fight.RunCombat(context));
    }
}
