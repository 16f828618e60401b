/*
 * Drives the widgets of a combat screen from the values held in a clsModelCombat. ShowPage sets
 * which controls are visible and what the three buttons say for a named page, and records the
 * resulting page name in msPageAct. SetCombat and CombatContinue refresh the screen after a round
 * from the model's combat lines, health and dice, with GetDeResId turning each die value into a
 * drawable. ChangeDice rolls new hero dice and writes them back into the model. The GetNup getters
 * read back the adversary stats entered on the pickers that the Adversaire page prepares.
 * mhContext, mhModel and the widget fields must all be assigned before any method runs, since the
 * methods dereference them without checks.
 */
package com.weltafen.destinyquesthero.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltafen.destinyquesthero.R;
import com.weltafen.destinyquesthero.common.clsDeaJouer;
import com.weltafen.destinyquesthero.model.clsModelCombat;
import com.shawnlin.numberpicker.NumberPicker;

public class clsViewCombat {
    // Class reference
    public Context mhContext;
    /**
     * Shared with the rest of the program: this class reads stats, health, dice and combat text
     * from it, and ChangeDice writes the hero dice back into it.
     */
    public clsModelCombat mhModel;

    // Graphic object
    public Button btnCmbDroite;
    public Button btnCmbGauche;
    public Button btnCmbMilieu;
    public TextView txtCmbHeroFicheArm, txtCmbHeroFicheFor, txtCmbHeroFicheVit, txtCmbHeroSang;
    public TextView txtCmbAdvFicheArm, txtCmbAdvFicheFor, txtCmbAdvFicheVit, txtCmbAdvSang;
    public TextView txtCmbAdvArmure, txtCmbAdvForce, txtCmbAdvSante, txtCmbAdvVitesse;
    public ImageView imgCmbAdvDeDroite, imgCmbAdvDeGauche, imgCmbAdvFiche, imgCmbAdvSang;
    public ImageView imgCmbHeroDeDroite, imgCmbHeroDeGauche, imgCmbHeroFiche, imgCmbHeroSang;
    /**
     * Prepared by the Adversaire page: speed, brawn and armour range over 0–20, and health over
     * 0–100 with a start value of 5.
     */
    public NumberPicker nupCmbAdvArmure, nupCmbAdvForce, nupCmbAdvSante, nupCmbAdvVitesse;

    // View attribute
    public String msPageAct = "-";

    //----------------------------------------------------------------------------------------------
    //
    //      Function
    //
    //----------------------------------------------------------------------------------------------
    public void ShowPage(String sPage, Integer iVisible)
    {
        // ShowPage applies iVisible to one group of widgets chosen by sPage. The three buttons are
        // handled after the switch, under the control of bVisible and bPrint. An sPage that
        // matches no case changes no widget in the switch, but it is still stored in msPageAct and
        // still shows or hides all three buttons.
        mhModel.PrintLog("ShowPage");
        // Whether the side buttons / the middle button get the requested visibility at the end
        Boolean bVisible = true;
        Boolean bPrint = true;

        // Stored before the switch so each branch can override it; ModifierFin always replaces it
        // with Combat, Defaite or Victoire.
        msPageAct = sPage;

        switch (sPage)
        {
            // Modify Carac page
            case "Modifier":
                // When hiding, this branch sets no text; the step after the switch hides all three
                // buttons, since both flags stay true.
                if(iVisible == View.VISIBLE)
                {
                    btnCmbGauche.setText(mhContext.getString(R.string.ToRemove));
                    btnCmbGauche.setEnabled(true);
                    btnCmbMilieu.setText(mhContext.getString(R.string.ToClose));
                    btnCmbDroite.setText(mhContext.getString(R.string.ToAdd));
                }
                break;

            // Modify Carac page end, Print Result
            case "ModifierFin":
                // The break inside the defeat and victory checks leaves the whole switch. That
                // skips the reset to "Combat" below, so the page stays "Defaite" or "Victoire".
                // The Modifier page showed all three buttons; bVisible and bPrint are cleared so
                // that the step after the switch keeps hidden what this branch hides.
                if(iVisible == View.VISIBLE)
                {
                    bVisible = bPrint = false;
                    // If health was modified ...
                    if(mhModel.msInfo.equals("Sante"))
                    {
                        //Hero lose health portion
                        if(mhModel.mbInfo && mhModel.miHeroSante.equals(0))
                        {
                            btnCmbMilieu.setText(mhContext.getString(R.string.Defeat));
                            btnCmbGauche.setVisibility(View.INVISIBLE);
                            btnCmbDroite.setVisibility(View.INVISIBLE);
                            msPageAct = "Defaite";
                            break;
                        }
                        //Adversary lose health portion
                        if(!mhModel.mbInfo && mhModel.miAdvSante.equals(0))
                        {
                            btnCmbMilieu.setText(mhContext.getString(R.string.Victory));
                            btnCmbGauche.setVisibility(View.INVISIBLE);
                            btnCmbDroite.setVisibility(View.INVISIBLE);
                            msPageAct = "Victoire";
                            break;
                        }
                        // The fight do not end
                    }
                    btnCmbGauche.setText(mhContext.getString(R.string.ToStop));
                    // Stop is shown but disabled, and Next stays on the right.
                    btnCmbGauche.setEnabled(false);
                    btnCmbDroite.setText(mhContext.getString(R.string.Next));
                    // The fight goes on with Stop and Next only.
                    btnCmbMilieu.setVisibility(View.INVISIBLE);
                }
                // This line is reached when iVisible is not View.VISIBLE and when the fight goes on.
                // In both cases the page falls back to "Combat".
                msPageAct = "Combat";
                break;

            // Fight page
            case "Combat":
                // When shown, fills the stat sheets and the three combat lines from the model and
                // enables Stop while disabling Next. Hero health text is not set here; SetCombat
                // and VoirCarac write it.
                if(iVisible == View.VISIBLE)
                {
                    // General info
                    txtCmbHeroFicheVit.setText(mhModel.miHeroVitesse.toString());
                    txtCmbHeroFicheFor.setText(mhModel.miHeroForce.toString() + "/" + mhModel.miHeroMagie.toString());
                    txtCmbHeroFicheArm.setText(mhModel.miHeroArmure.toString());
                    txtCmbAdvFicheVit.setText(mhModel.miAdvVitesse.toString());
                    txtCmbAdvFicheFor.setText(mhModel.miAdvForce.toString());
                    txtCmbAdvFicheArm.setText(mhModel.miAdvArmure.toString());
                    txtCmbAdvSang.setText(mhModel.miAdvSante.toString());
                    // Combat info
                    txtCmbAdvVitesse.setText(mhModel.msCombatLine1);
                    txtCmbAdvForce.setText(mhModel.msCombatLine2);
                    txtCmbAdvArmure.setText(mhModel.msCombatLine3);
                    // Button info
                    btnCmbGauche.setEnabled(true);
                    btnCmbGauche.setText(mhContext.getString(R.string.ToStop));
                    btnCmbDroite.setEnabled(false);
                    btnCmbDroite.setText(mhContext.getString(R.string.Next));
                }
                // These widgets follow iVisible both when shown and when hidden. The pickers and
                // the adversary dice are not toggled here, so they keep whatever state an earlier
                // page left.
                imgCmbHeroSang.setVisibility(iVisible);
                txtCmbHeroSang.setVisibility(iVisible);
                imgCmbHeroFiche.setVisibility(iVisible);
                txtCmbHeroFicheVit.setVisibility(iVisible);
                txtCmbHeroFicheFor.setVisibility(iVisible);
                txtCmbHeroFicheArm.setVisibility(iVisible);
                imgCmbAdvSang.setVisibility(iVisible);
                txtCmbAdvSang.setVisibility(iVisible);
                imgCmbAdvFiche.setVisibility(iVisible);
                txtCmbAdvFicheVit.setVisibility(iVisible);
                txtCmbAdvFicheFor.setVisibility(iVisible);
                txtCmbAdvFicheArm.setVisibility(iVisible);
                txtCmbAdvVitesse.setVisibility(iVisible);
                txtCmbAdvForce.setVisibility(iVisible);
                txtCmbAdvArmure.setVisibility(iVisible);
                imgCmbHeroDeGauche.setVisibility(iVisible);
                imgCmbHeroDeDroite.setVisibility(iVisible);
                // The middle button is left alone on this page, while the side buttons still take
                // iVisible.
                bPrint = false;
                break;

                // Prepare Page To attack
            case "Adversaire":
                // Prepares the adversary entry form: the hero sheet shows the model's stats, the
                // adversary's fields are blanked, and each picker gets its range and start value
                // before the user chooses values.
                if(iVisible == View.VISIBLE)
                {
                    imgCmbHeroSang.setImageResource(R.drawable.gouttedesang);
                    txtCmbHeroSang.setText(mhModel.miHeroSante.toString());
                    imgCmbHeroFiche.setImageResource(R.drawable.feuille);
                    txtCmbHeroFicheVit.setText(mhModel.miHeroVitesse.toString());
                    txtCmbHeroFicheFor.setText(mhModel.miHeroForce.toString() + "/" + mhModel.miHeroMagie.toString());
                    txtCmbHeroFicheArm.setText(mhModel.miHeroArmure.toString());
                    imgCmbAdvSang.setImageResource(R.drawable.gouttebleue);
                    // Adversary health and stats are blank until the fight starts, when the Combat
                    // page or SetCombat fills them from the model.
                    txtCmbAdvSang.setText("");
                    imgCmbAdvFiche.setImageResource(R.drawable.feuille);
                    txtCmbAdvFicheVit.setText("");
                    txtCmbAdvFicheFor.setText("");
                    txtCmbAdvFicheArm.setText("");
                    txtCmbAdvVitesse.setText(mhContext.getString(R.string.Speed));
                    txtCmbAdvForce.setText(mhContext.getString(R.string.Brawn));
                    txtCmbAdvArmure.setText(mhContext.getString(R.string.Armour));
                    txtCmbAdvSante.setText(mhContext.getString(R.string.Health));
                    nupCmbAdvVitesse.setMinValue(0);
                    nupCmbAdvVitesse.setMaxValue(20);
                    nupCmbAdvVitesse.setValue(0);
                    nupCmbAdvForce.setMinValue(0);
                    nupCmbAdvForce.setMaxValue(20);
                    nupCmbAdvForce.setValue(0);
                    nupCmbAdvArmure.setMinValue(0);
                    nupCmbAdvArmure.setMaxValue(20);
                    nupCmbAdvArmure.setValue(0);
                    nupCmbAdvSante.setMinValue(0);
                    nupCmbAdvSante.setMaxValue(100);
                    nupCmbAdvSante.setValue(5);
                    // The middle button becomes the fight button; it alone gets iVisible after the
                    // switch, because bVisible is cleared below.
                    btnCmbMilieu.setText(mhContext.getString(R.string.ToFight));
                }
                imgCmbHeroSang.setVisibility(iVisible);
                txtCmbHeroSang.setVisibility(iVisible);
                imgCmbHeroFiche.setVisibility(iVisible);
                txtCmbHeroFicheVit.setVisibility(iVisible);
                txtCmbHeroFicheFor.setVisibility(iVisible);
                txtCmbHeroFicheArm.setVisibility(iVisible);
                imgCmbAdvSang.setVisibility(iVisible);
                txtCmbAdvSang.setVisibility(iVisible);
                imgCmbAdvFiche.setVisibility(iVisible);
                txtCmbAdvFicheVit.setVisibility(iVisible);
                txtCmbAdvFicheFor.setVisibility(iVisible);
                txtCmbAdvFicheArm.setVisibility(iVisible);
                txtCmbAdvVitesse.setVisibility(iVisible);
                nupCmbAdvVitesse.setVisibility(iVisible);
                txtCmbAdvForce.setVisibility(iVisible);
                nupCmbAdvForce.setVisibility(iVisible);
                txtCmbAdvArmure.setVisibility(iVisible);
                nupCmbAdvArmure.setVisibility(iVisible);
                txtCmbAdvSante.setVisibility(iVisible);
                nupCmbAdvSante.setVisibility(iVisible);
                // Side buttons keep whatever visibility they had.
                bVisible = false;
                break;

            // Display all info
            case "All":
                // Toggles every widget of the screen except the three buttons and changes no text;
                // the buttons follow iVisible in the step after the switch, since both flags stay
                // true here.
                imgCmbHeroSang.setVisibility(iVisible);
                txtCmbHeroSang.setVisibility(iVisible);
                imgCmbHeroFiche.setVisibility(iVisible);
                txtCmbHeroFicheVit.setVisibility(iVisible);
                txtCmbHeroFicheFor.setVisibility(iVisible);
                txtCmbHeroFicheArm.setVisibility(iVisible);
                imgCmbAdvSang.setVisibility(iVisible);
                txtCmbAdvSang.setVisibility(iVisible);
                imgCmbAdvFiche.setVisibility(iVisible);
                txtCmbAdvFicheVit.setVisibility(iVisible);
                txtCmbAdvFicheFor.setVisibility(iVisible);
                txtCmbAdvFicheArm.setVisibility(iVisible);
                imgCmbAdvDeGauche.setVisibility(iVisible);
                imgCmbAdvDeDroite.setVisibility(iVisible);
                txtCmbAdvVitesse.setVisibility(iVisible);
                nupCmbAdvVitesse.setVisibility(iVisible);
                txtCmbAdvForce.setVisibility(iVisible);
                nupCmbAdvForce.setVisibility(iVisible);
                txtCmbAdvArmure.setVisibility(iVisible);
                nupCmbAdvArmure.setVisibility(iVisible);
                txtCmbAdvSante.setVisibility(iVisible);
                nupCmbAdvSante.setVisibility(iVisible);
                imgCmbHeroDeGauche.setVisibility(iVisible);
                imgCmbHeroDeDroite.setVisibility(iVisible);
                break;
        }
        // Side buttons take iVisible unless a branch cleared bVisible (Adversaire, or ModifierFin
        // when shown).
        if(bVisible)
        {
            btnCmbGauche.setVisibility(iVisible);
            btnCmbDroite.setVisibility(iVisible);
        }
        // Middle button takes iVisible unless a branch cleared bPrint (Combat, or ModifierFin when
        // shown).
        if(bPrint)
        {
            btnCmbMilieu.setVisibility(iVisible);
        }

    }

    public Integer GetNupAdvVitesse()
    {
        // Read after the Adversaire page has set the picker ranges; the result lies within 0–20
        // for speed, brawn and armour and within 0–100 for health.
        return nupCmbAdvVitesse.getValue();
    }

    public Integer GetNupAdvForce()
    {
        return  nupCmbAdvForce.getValue();
    }

    public Integer GetNupAdvArmure()
    {
        return  nupCmbAdvArmure.getValue();
    }

    public Integer GetNupAdvSante()
    {
        return  nupCmbAdvSante.getValue();
    }

    public void SetCombat(String sResult)
    {
        // Redraws the screen after a round: it copies the three combat lines and both health
        // values from the model and shows all four dice. Then it marks the end of the fight when
        // sResult asks for it.
        mhModel.PrintLog("SetCombat");
        // Adversary info
        txtCmbAdvVitesse.setText(mhModel.msCombatLine1);
        txtCmbAdvForce.setText(mhModel.msCombatLine2);
        txtCmbAdvArmure.setText(mhModel.msCombatLine3);
        txtCmbHeroSang.setText(mhModel.miHeroSante.toString());
        txtCmbAdvSang.setText(mhModel.miAdvSante.toString());

        // Each die value is mapped by GetDeResId, so a model value of 3 shows de63.
        imgCmbAdvDeGauche.setImageResource(GetDeResId(mhModel.miAdvDeGauche));
        imgCmbAdvDeDroite.setImageResource(GetDeResId(mhModel.miAdvDeDroite));

        imgCmbHeroDeGauche.setImageResource(GetDeResId(mhModel.miHeroDeGauche));
        imgCmbHeroDeDroite.setImageResource(GetDeResId(mhModel.miHeroDeDroite));

        // Check if victory or defeat
        if(sResult.equals("Defaite"))
        {
            btnCmbMilieu.setText(mhContext.getString(R.string.Defeat));
            imgCmbHeroSang.setImageResource(R.drawable.clashrouge);
            msPageAct = "Defaite";
        }
        if(sResult.equals("Victoire"))
        {
            btnCmbMilieu.setText(mhContext.getString(R.string.Victory));
            imgCmbAdvSang.setImageResource(R.drawable.clashbleu);
            msPageAct = "Victoire";
        }
    }

    public Integer GetDeResId(Integer iValue)
    {
        // Maps 0–6 to de60 … de66, for example 4 gives R.drawable.de64. Any other value leaves the
        // result at 0. A null argument throws NullPointerException when the switch unboxes it.
        mhModel.PrintLog("GetDeResId");
        Integer iDeResId = 0;
        switch(iValue)
        {
            case 0:
                iDeResId = R.drawable.de60;
                break;
            case 1:
                iDeResId = R.drawable.de61;
                break;
            case 2:
                iDeResId = R.drawable.de62;
                break;
            case 3:
                iDeResId = R.drawable.de63;
                break;
            case 4:
                iDeResId = R.drawable.de64;
                break;
            case 5:
                iDeResId = R.drawable.de65;
                break;
            case 6:
                iDeResId = R.drawable.de66;
                break;
        }

        return iDeResId;
    }

    public void ChangeDice()
    {
        // A new clsDeaJouer is made on each call, and each die comes from a separate GetD6 call.
        clsDeaJouer mhDeaJouer = new clsDeaJouer();
        Integer iDeGauche = mhDeaJouer.GetD6();
        Integer iDeDroite = mhDeaJouer.GetD6();

        // In case of Hero weakness is selected
        if(mhModel.mbHeroFaible)
        {
            iDeDroite = 0;
        }

        // Display hero dices
        imgCmbHeroDeGauche.setImageResource(GetDeResId(iDeGauche));
        imgCmbHeroDeDroite.setImageResource(GetDeResId(iDeDroite));

        // And save it in model
        mhModel.miHeroDeGauche = iDeGauche;
        mhModel.miHeroDeDroite = iDeDroite;

    }

    public void CombatContinue(Boolean bReroll)
    {
        mhModel.PrintLog("CombatContinue");
        if(bReroll)
        {
            txtCmbAdvVitesse.setText(mhContext.getString(R.string.YouReroll));
            txtCmbAdvArmure.setText("");

            // Display lose health
            if(mhModel.miHeroSante < 1)
            {
                imgCmbHeroSang.setImageResource(R.drawable.gouttedesang);
            }
            txtCmbHeroSang.setText(mhModel.miHeroSanteAvant.toString());
            if(mhModel.miAdvSante < 1)
            {
                imgCmbAdvSang.setImageResource(R.drawable.gouttebleue);
            }
            txtCmbAdvSang.setText(mhModel.miAdvSanteAvant.toString());
        } else
        {
            txtCmbAdvVitesse.setText(mhContext.getString(R.string.TheFightContinue));
            txtCmbAdvForce.setText("");
            txtCmbAdvArmure.setText("");
            imgCmbAdvDeGauche.setVisibility(View.INVISIBLE);
            imgCmbAdvDeDroite.setVisibility(View.INVISIBLE);
        }
    }

    public void VoirCarac(Boolean bHeroAdv, String sTypeCarac)
    {
        // Refreshes one stat text from the model: bHeroAdv true selects the hero sheet, false the
        // adversary sheet. A stat type not listed for that side changes nothing.
        mhModel.PrintLog("VoirCarac");
        if(bHeroAdv)
        {
            switch (sTypeCarac)
            {
                case "Force":
                case "Magie":
                    // Force and Magie share one text in the form force/magie, so a hero with Force
                    // 8 and Magie 2 shows 8/2 after either is changed.
                    txtCmbHeroFicheFor.setText(mhModel.miHeroForce.toString() + "/" + mhModel.miHeroMagie.toString());
                    break;
                case "Armure":
                    txtCmbHeroFicheArm.setText(mhModel.miHeroArmure.toString());
                    break;
                case "Vitesse":
                    txtCmbHeroFicheVit.setText(mhModel.miHeroVitesse.toString());
                    break;
                case "Sante":
                    txtCmbHeroSang.setText(mhModel.miHeroSante.toString());
                    break;
            }
        }
        else
        {
            switch (sTypeCarac)
            {
                case "Force":
                    // The adversary has no Magie case, so its text holds the force value alone.
                    txtCmbAdvFicheFor.setText(mhModel.miAdvForce.toString());
                    break;
                case "Sante":
                    txtCmbAdvSang.setText(mhModel.miAdvSante.toString());
                    break;
                case "Armure":
                    txtCmbAdvFicheArm.setText(mhModel.miAdvArmure.toString());
                    break;
                case "Vitesse":
                    txtCmbAdvFicheVit.setText(mhModel.miAdvVitesse.toString());
                    break;
            }
        }
    }
}
