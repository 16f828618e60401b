/*
 * Drives the widgets of a dice-check screen whose state lives in a shared clsModelDefi. ShowPage
 * shows or hides the widget group for one named step, and it fills texts from the model's
 * attribute, difficulty and dice fields only when showing. ChangeDice draws three values with
 * clsDeaJouer, stores them in the model and swaps the die images through GetDeResId. The result
 * pages read the dice from the model, so they show whatever ChangeDice last stored. The caller
 * must set mhModel, mhContext and the widget fields before use, because the methods read them
 * without null checks.
 */
package com.weltafen.destinyquesthero.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.weltafen.destinyquesthero.R;
import com.weltafen.destinyquesthero.common.clsDeaJouer;
import com.weltafen.destinyquesthero.model.clsModelDefi;

public class clsViewDefi {
    public clsModelDefi mhModel;
    public Context mhContext;

    /**
     * Holds the page name last passed to ShowPage, and "-" until the first call.
     */
    public String msPageAct = "-";

    public TextView txtTitre;
    public TextView txtModif;
    public TextView txtResultat;

    public Button btnMilieu;

    public ImageView imgTitre;
    public ImageView imgDeGauche;
    public ImageView imgDeMilieu;
    public ImageView imgDeDroite;

    public NumberPicker nupVertical;




    /**
     * Hides every widget whatever page is current, but leaves texts, picker values and msPageAct
     * as they were.
     */
    public void ClearAll(){
        mhModel.PrintLog("ClearAll-Deb");
        imgTitre.setVisibility(View.INVISIBLE);
        txtTitre.setVisibility(View.INVISIBLE);
        txtModif.setVisibility(View.INVISIBLE);
        nupVertical.setVisibility(View.INVISIBLE);
        imgDeGauche.setVisibility(View.INVISIBLE);
        imgDeMilieu.setVisibility(View.INVISIBLE);
        imgDeDroite.setVisibility(View.INVISIBLE);
        txtResultat.setVisibility(View.INVISIBLE);
        btnMilieu.setVisibility(View.INVISIBLE);
    }

    /**
     * miOnOff is passed straight to setVisibility, so View.VISIBLE shows the page and
     * View.INVISIBLE hides it. Texts and values are filled in only when showing, so hiding keeps
     * what was last displayed. msPageAct is recorded even for a page name that no case matches,
     * and then nothing is shown or hidden.
     */
    public void ShowPage(String msPage, Integer miOnOff){
        mhModel.PrintLog("mhView.ShowPage-Deb:" + msPage);
        msPageAct = msPage;

        // There is no default branch, so an unknown page name changes no widget.
        switch (msPage) {

            // ---   TENTER UN TEST
            case "TenterCarac": {
                if (miOnOff.equals(View.VISIBLE)) {
                    String msTitreTest = mhContext.getString(R.string.ToCheck) + " ";
                    // An msAttribut outside the three cases adds no name, leaving only the check
                    // label, " : " and the value; for example "Magie" with miAttribut 7 gives the
                    // ToCheck text, the Magic text, then " : 7".
                    switch (mhModel.msAttribut) {
                        case "Force":
                            msTitreTest +=mhContext.getString(R.string.Brawn);
                            break;
                        case "Vitesse":
                            msTitreTest +=mhContext.getString(R.string.Speed);
                            break;
                        case "Magie":
                            msTitreTest +=mhContext.getString(R.string.Magic);
                            break;
                    }
                    msTitreTest +=" : " + mhModel.miAttribut;

                    txtTitre.setText(msTitreTest);

                    txtModif.setText(mhContext.getString(R.string.Difficulty));
                    // Resets the picker to the range 0 to 20 with 9 preselected each time this
                    // page is shown, discarding any earlier choice.
                    nupVertical.setMinValue(0); //Min value
                    nupVertical.setMaxValue(20); //Max value
                    nupVertical.setValue(9); //Default value

                    btnMilieu.setText(mhContext.getString(R.string.ToCheck));

                }

                // The dice images and txtResultat are not touched here, so they keep the
                // visibility a previous page or ClearAll gave them.
                imgTitre.setVisibility(miOnOff);
                txtTitre.setVisibility(miOnOff);
                txtModif.setVisibility(miOnOff);
                nupVertical.setVisibility(miOnOff);
                btnMilieu.setVisibility(miOnOff);
                break;
            }
            // ---   TENTER UN TEST
            case "TenterDe": {
                if (miOnOff.equals(View.VISIBLE)) {
                    // miNiveau is dereferenced, so it must be set before this page is shown.
                    txtResultat.setText(mhContext.getString(R.string.Difficulty) + " = " + mhModel.miNiveau.toString());
                    btnMilieu.setText(mhContext.getString(R.string.ToStop));
                }

                // This page uses only the left and right dice; the middle die's visibility is left
                // alone.
                imgTitre.setVisibility(miOnOff);
                txtTitre.setVisibility(miOnOff);
                imgDeGauche.setVisibility(miOnOff);
                imgDeDroite.setVisibility(miOnOff);
                txtResultat.setVisibility(miOnOff);
                btnMilieu.setVisibility(miOnOff);
                break;
            }
            // ---   JETER LES DES
            case "JeterDe": {
                if (miOnOff.equals(View.VISIBLE)) {
                    // Here miAttribut is the number of dice, from 1 to 3; any other value leaves
                    // the title text unchanged.
                    if (mhModel.miAttribut.equals(1)) {txtTitre.setText(mhContext.getString(R.string.ToRoll1Die));}
                    if (mhModel.miAttribut.equals(2)) {txtTitre.setText(mhContext.getString(R.string.ToRoll) + " 2 " + mhContext.getString(R.string.Dice));}
                    if (mhModel.miAttribut.equals(3)) {txtTitre.setText(mhContext.getString(R.string.ToRoll) + " 3 " + mhContext.getString(R.string.Dice));}

                    btnMilieu.setText(mhContext.getString(R.string.ToStop));
                }

                imgTitre.setVisibility(miOnOff);
                txtTitre.setVisibility(miOnOff);
                // The die layout follows the count: 1 shows only the middle die, 2 shows left and
                // right, and 3 shows all three.
                if (mhModel.miAttribut.equals(1) || mhModel.miAttribut.equals(3)) { imgDeMilieu.setVisibility(miOnOff); }
                if (mhModel.miAttribut.equals(2) || mhModel.miAttribut.equals(3)) {
                    imgDeGauche.setVisibility(miOnOff);
                    imgDeDroite.setVisibility(miOnOff);
                }
                btnMilieu.setVisibility(miOnOff);
                break;
            }
            // ---   RESULTAT DES DES
            case "FinalDe": {
                String msModif = "";
                Integer miTotal = 0;

                if (miOnOff.equals(View.VISIBLE)) {
                    // With a count outside 1 to 3, the total stays 0 and msModif stays empty.
                    if (mhModel.miAttribut.equals(1)) {
                        miTotal = mhModel.miDeMilieu;
                        msModif = mhModel.miDeMilieu.toString();
                    }
                    else if (mhModel.miAttribut.equals(2)) {
                        // Example: two dice with left 4 and right 5 give total 9 and breakdown
                        // "4+5", so the text reads the YouObtain label followed by " 9 (=4+5).".
                        miTotal = mhModel.miDeGauche + mhModel.miDeDroite;
                        msModif = mhModel.miDeGauche.toString() + "+" + mhModel.miDeDroite.toString();
                    }
                    else if (mhModel.miAttribut.equals(3)) {
                        miTotal = mhModel.miDeGauche + mhModel.miDeDroite + mhModel.miDeMilieu;
                        msModif = mhModel.miDeGauche.toString() + "+" + mhModel.miDeDroite.toString() + "+" + mhModel.miDeMilieu.toString();
                    }

                    String msResultat = "";
                    // A single die omits the breakdown in brackets, since it would only repeat the
                    // total.
                    if (mhModel.miAttribut > 1)
                        msResultat = mhContext.getString(R.string.YouObtain) + " " + miTotal.toString() + " (=" + msModif + ").";
                    else
                        msResultat = mhContext.getString(R.string.YouObtain) + " " + miTotal.toString() + ".";
                    txtResultat.setText(msResultat);

                    btnMilieu.setText("Ok");
                }

                imgTitre.setVisibility(miOnOff);
                txtTitre.setVisibility(miOnOff);
                // Uses the same count-to-die layout as JeterDe, so the dice shown while rolling
                // stay visible with the result.
                if (mhModel.miAttribut.equals(1) || mhModel.miAttribut.equals(3)) { imgDeMilieu.setVisibility(miOnOff); }
                if (mhModel.miAttribut.equals(2) || mhModel.miAttribut.equals(3)) {
                    imgDeGauche.setVisibility(miOnOff);
                    imgDeDroite.setVisibility(miOnOff);
                }
                txtResultat.setVisibility(miOnOff);
                btnMilieu.setVisibility(miOnOff);
                break;
            }
            // ---   TENTER UN TEST
            case "TenterFinal": {
                if (miOnOff.equals(View.VISIBLE)) {
                    // The test total is the attribute plus the left and right dice; the middle die
                    // is not counted.
                    Integer miTotal = mhModel.miAttribut + mhModel.miDeGauche + mhModel.miDeDroite;

                    String msModif = mhModel.miAttribut.toString() + "+" + mhModel.miDeGauche.toString() + "+" + mhModel.miDeDroite.toString();

                    String msResultat = mhContext.getString(R.string.YourCheck) + " (" + miTotal.toString() + "=" + msModif + ")";
                    // Success needs a total strictly above miNiveau. For example, 5+3+4=12 against
                    // 9 succeeds and shows "(>9)", while a total exactly equal to miNiveau fails
                    // and shows "=<".
                    if (miTotal > mhModel.miNiveau)
                        msResultat += " " + mhContext.getString(R.string.succeeds) + " (>" + mhModel.miNiveau.toString() + ")";
                    else
                        msResultat += " " + mhContext.getString(R.string.fails) + " (=<" + mhModel.miNiveau.toString() + ")";
                    txtResultat.setText(msResultat);

                    btnMilieu.setText(mhContext.getString(R.string.ToContinue));
                }

                imgTitre.setVisibility(miOnOff);
                txtTitre.setVisibility(miOnOff);
                imgDeGauche.setVisibility(miOnOff);
                imgDeDroite.setVisibility(miOnOff);
                txtResultat.setVisibility(miOnOff);
                btnMilieu.setVisibility(miOnOff);
                break;
            }
        }
    }

    /**
     * All three dice are redrawn on every call, even when the page shows fewer, and a new
     * clsDeaJouer is created each time.
     */
    public void ChangeDice(){

        clsDeaJouer deActuel = new clsDeaJouer();

        mhModel.miDeGauche = deActuel.GetD6();
        mhModel.miDeMilieu = deActuel.GetD6();
        mhModel.miDeDroite = deActuel.GetD6();

        // Each image is set from the value just stored, so the picture matches the model value
        // that ShowPage later adds up.
        imgDeGauche.setImageResource(GetDeResId(mhModel.miDeGauche));
        imgDeMilieu.setImageResource(GetDeResId(mhModel.miDeMilieu));
        imgDeDroite.setImageResource(GetDeResId(mhModel.miDeDroite));
    }

    /**
     * Maps die values 0 to 6 onto the drawables de60 to de66 in order; any other value falls
     * through and returns 0, which names none of them.
     */
    public Integer GetDeResId(Integer miValue){
        Integer miResId = 0;

        switch (miValue){
            case 0: {
                miResId = R.drawable.de60;
                break;
            }
            case 1: {
                miResId = R.drawable.de61;
                break;
            }
            case 2: {
                miResId = R.drawable.de62;
                break;
            }
            case 3: {
                miResId = R.drawable.de63;
                break;
            }
            case 4: {
                miResId = R.drawable.de64;
                break;
            }
            case 5: {
                miResId = R.drawable.de65;
                break;
            }
            case 6: {
                miResId = R.drawable.de66;
                break;
            }
        }

        return  miResId;
    }
}
