/*
 * Drives a hero screen of Android widgets from a clsModelHero by switching named pages on and off
 * and filling their lists from the model. ShowPage records the page name in msPageAct, sets the
 * page's widgets to the given visibility, and fills texts, lists and spinners only when showing.
 * The listeners that Init registers read msPageAct and the model to decide whether to react, so
 * the widget, adapter, context and model fields must all be assigned before Init or ShowPage is
 * called. FillMspFeuille and FillMspItem change their backing lists in place and then notify the
 * adapters, so each adapter has to wrap the matching list.
 */
package com.weltafen.destinyquesthero.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.weltafen.destinyquesthero.R;
import com.weltafen.destinyquesthero.common.clsCodeNom;
import com.weltafen.destinyquesthero.model.clsModelHero;

import java.util.ArrayList;

public class clsViewHero {

    //contexte et modèle
    public Context mhContext;
    /**
     * Holds the book, act, name, path, career and sex, the three per-act lists of finished quests,
     * and msInfo, which tells the ModifierSpn page whether it edits "Voie" or "Carriere".
     */
    public clsModelHero mhModel;

    //composants graphiques
    public TextView txtLivre;
    public TextView txtNom;
    public EditText edtItem;
    public Spinner mspItem;
    public TextView txtActe;
    public TextView txtQuete;
    public TextView txtFeuille;
    public Button btnGauche;
    public Button btnMilieu;
    public Button btnDroite;

    public ImageView imgFeuille;
    public ImageView imgHero;
    public ImageView imgParchemin;
    public NumberPicker nupVertical;

    public TextView txtModif;

    //composants pour les Spinners
    public ArrayList<String> malListFeuille = new ArrayList<String>();
    public ArrayAdapter<String> mAdapterFeuille;
    public Spinner mspFeuille;

    //composants pour les quêtes
    public ArrayList<String> malListQuete = new ArrayList<String>();
    public ArrayAdapter<String> mAdapterQuete;
    public ListView mlvQuete;

    //composants pour les items
    public ArrayList<String> malListItem = new ArrayList<String>();
    public ArrayAdapter<String> mAdapterItem;

    /**
     * Last page passed to ShowPage, set even when that call hides the page, so after
     * ShowPage("Quete", View.INVISIBLE) the click listener still sees "Quete".
     */
    public String msPageAct;
    /**
     * Text of the quest row last selected for removal; it is set here but never cleared.
     */
    public String msSelectedItem;

    /**
     * Registers the two listeners, so it must run after mspFeuille and mlvQuete are assigned;
     * calling it twice replaces the listeners rather than adding more.
     */
    public void Init(){

        mspFeuille.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String nomFeuille = "";
                String codeFeuille = "";
                Integer imgId = 0;


                // Reacts only while the edit-spinner page edits the path; it previews the hero
                // image for the picked entry without writing anything back to the model.
                if (msPageAct.equals("ModifierSpn") && mhModel.msInfo.equals("Voie") ){
                    nomFeuille = adapterView.getItemAtPosition(i).toString();
                    // The spinner holds display names, so the name is turned back into a path code
                    // before the image lookup.
                    codeFeuille = new clsCodeNom(mhContext).GetCodeVoie(nomFeuille);

                    imgId = GetVoieImgResId(codeFeuille);
                    imgHero.setImageResource(imgId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // On the quest page each row click toggles between add mode and remove mode, with
        // btnGauche's enabled state acting as the mode flag.
        mlvQuete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Casting to TextView assumes the quest adapter's row layout is a single TextView.
                TextView tSelectedItem = (TextView) view;
                String nomItem = tSelectedItem.getText().toString();

                if (msPageAct.equals("Quete")){
                    // Remove already enabled means a row is selected, so this click cancels it and
                    // brings back the add input; clicking a different row while in remove mode
                    // also lands here and does not switch the selection.
                    if (btnGauche.isEnabled()){
                        btnGauche.setEnabled(false);

                        // Same rule ShowPage uses when opening the page: book "A" needs at least
                        // one quest left to pick, other books allow adding only up to 21 listed
                        // quests.
                        if((mhModel.msLivre.equals("A") && malListItem.size() < 1)|| (!mhModel.msLivre.equals("A") && malListQuete.size() > 20)){
                            btnDroite.setEnabled(false);
                        } else {
                            btnDroite.setEnabled(true);
                        }

                        txtActe.setVisibility(View.INVISIBLE);
                        if (mhModel.msLivre.equals("A")){
                            mspItem.setVisibility(View.VISIBLE);
                        } else {
                            edtItem.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // Entering remove mode: the chosen name is shown in txtActe in place of
                        // the input, and Add is disabled until the selection is cancelled.
                        btnGauche.setEnabled(true);
                        btnDroite.setEnabled(false);

                        msSelectedItem = nomItem;
                        txtActe.setText(nomItem);
                        txtActe.setVisibility(View.VISIBLE);

                        if (mhModel.msLivre.equals("A")){
                            mspItem.setVisibility(View.INVISIBLE);
                        }else{
                            edtItem.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Picks a drawable from the path code and mbIsHomme: "D", "C" and "B" each give a specific
     * figure, and any other code, "A" included, gives the plain male or female one; for example
     * mbIsHomme false and "C" give magefemme. A null code throws, because equals is called on it.
     */
    public Integer GetVoieImgResId(String codeFeuille){
        Integer imgId = 0;
        if (mhModel.mbIsHomme){
            if (codeFeuille.equals("D")){
                imgId = R.drawable.voleurhomme;
            }else if(codeFeuille.equals("C")){
                imgId = R.drawable.magehomme;
            }else if (codeFeuille.equals("B")){
                imgId = R.drawable.guerrierhomme;
            }else{
                imgId = R.drawable.homme;
            }
        }else{
            if (codeFeuille.equals("D")){
                imgId = R.drawable.voleurfemme;
            }else if(codeFeuille.equals("C")){
                imgId = R.drawable.magefemme;
            }else if (codeFeuille.equals("B")){
                imgId = R.drawable.guerrierfemme;
            }else{
                imgId = R.drawable.femme;
            }
        }
        return imgId;
    }


    /**
     * Sets the named page's widgets to iVisibility and fills their content only when that value is
     * View.VISIBLE; the flags then decide which of the three buttons follow too. For example
     * "Accueil" leaves all buttons as they were, "ModifierNum" only toggles btnMilieu, and "All"
     * and "Quete" keep every flag true. An unknown name matches no case, so only the three buttons
     * change, while msPageAct still takes the new name; a null name throws in the switch.
     */
    public void ShowPage(String sNewPage, Integer iVisibility) {
        //bGaucheDroite : appliquer la visibilité aux boutons gauche/droite
        Boolean bGaucheDroite = true;
        // bGauche and bDroite only count while bGaucheDroite is true; bMilieu is checked on its
        // own.
        Boolean bGauche = true;
        Boolean bDroite = true;
        Boolean bMilieu = true;

        // Stored before the switch so the listeners see the new page even if a case below throws.
        this.msPageAct = sNewPage;

        switch (sNewPage) {
            // Only visibility changes here; no text, list or button label is refreshed.
            case "All":
                imgParchemin.setVisibility(iVisibility);
                txtLivre.setVisibility(iVisibility);
                txtNom.setVisibility(iVisibility);

                edtItem.setVisibility(iVisibility);
                mspItem.setVisibility(iVisibility);

                txtActe.setVisibility(iVisibility);
                txtQuete.setVisibility(iVisibility);

                imgFeuille.setVisibility(iVisibility);
                txtFeuille.setVisibility(iVisibility);
                mspFeuille.setVisibility(iVisibility);
                imgHero.setVisibility(iVisibility);

                txtModif.setVisibility(iVisibility);
                nupVertical.setVisibility(iVisibility);
                mlvQuete.setVisibility(iVisibility);
                break;
            case "Accueil":
                if (iVisibility == View.VISIBLE){
                    clsCodeNom codeNom = new clsCodeNom(mhContext);
                    txtLivre.setText(mhContext.getString(R.string.Book) + ": " + codeNom.GetNomLivre(mhModel.msLivre));
                    txtNom.setText(mhContext.getString(R.string.Name) + ": " + mhModel.msNom);
                    txtActe.setText(mhContext.getString(R.string.Act) + mhModel.miActe.toString());

                    // Shows the next quest number as finished quests of the current act plus one,
                    // so 4 finished in act 2 gives 5; an act outside 1 to 3 leaves 0.
                    Integer iNumQuete = 0;
                    if(mhModel.miActe == 1){
                        iNumQuete = mhModel.malListQuete1.size() + 1;
                    } else if (mhModel.miActe == 2){
                        iNumQuete = mhModel.malListQuete2.size() + 1;
                    } else if (mhModel.miActe == 3){
                        iNumQuete = mhModel.malListQuete3.size() + 1;
                    }
                    txtQuete.setText(mhContext.getString(R.string.Quest) + iNumQuete.toString());

                    // msVoie is passed straight in as the path code expected by GetVoieImgResId.
                    imgHero.setImageResource(GetVoieImgResId(mhModel.msVoie));

                    String nomFeuille = "";
                    // A career of "-" means none is chosen, so the path name is shown instead.
                    if (!mhModel.msCarriere.equals("-")) {
                        nomFeuille = codeNom.GetNomCarriere(mhModel.msCarriere);
                    } else {
                        nomFeuille = codeNom.GetNomVoie(mhModel.msVoie);
                    }
                    txtFeuille.setText(nomFeuille);
                }
                txtLivre.setVisibility(iVisibility);
                txtNom.setVisibility(iVisibility);
                txtActe.setVisibility(iVisibility);
                txtQuete.setVisibility(iVisibility);
                txtFeuille.setVisibility(iVisibility);

                imgParchemin.setVisibility(iVisibility);
                imgFeuille.setVisibility(iVisibility);
                imgHero.setVisibility(iVisibility);
                bGaucheDroite = false;
                bMilieu = false;
                break;
            case "Quete":
                // mlvQuete is grown to 600 while the quest page is open and shrunk back to 100
                // when it closes. These are raw pixel heights, not dp.
                ViewGroup.LayoutParams listParams = mlvQuete.getLayoutParams();

                if (iVisibility == View.VISIBLE) {

                    txtLivre.setText(mhContext.getString(R.string.FinishedQuest));

                    // Rebuilt from the model on each opening so the list matches the current act;
                    // an act outside 1 to 3 leaves it empty.
                    malListQuete.clear();
                    if(mhModel.miActe == 1){
                        for (Integer iBcl = 0; iBcl < mhModel.malListQuete1.size(); iBcl++){
                            malListQuete.add(mhModel.malListQuete1.get(iBcl).toString());
                        }
                    } else if(mhModel.miActe == 2){
                        for (Integer iBcl = 0; iBcl < mhModel.malListQuete2.size(); iBcl++){
                            malListQuete.add(mhModel.malListQuete2.get(iBcl).toString());
                        }
                    } else if(mhModel.miActe == 3){
                        for (Integer iBcl = 0; iBcl < mhModel.malListQuete3.size(); iBcl++){
                            malListQuete.add(mhModel.malListQuete3.get(iBcl).toString());
                        }
                    }
                    mAdapterQuete.notifyDataSetChanged();

                    // Book "A" picks from a fixed quest list in mspItem, other books type free
                    // text in edtItem, which is emptied here.
                    if (mhModel.msLivre.equals("A")){
                        FillMspItem("Quete");
                    }else{
                        edtItem.setText("");
                    }

                    btnGauche.setText(mhContext.getString(R.string.ToRemove));
                    // Remove stays disabled until a row is clicked, which the Init listener
                    // handles.
                    btnGauche.setEnabled(false);

                    btnMilieu.setText(mhContext.getString(R.string.ToClose));
                    btnDroite.setText(mhContext.getString(R.string.ToAdd));
                    // Add starts disabled as PousserDroite leaves it: book A with no quest left to
                    // pick, or another book past 20 quests.
                    btnDroite.setEnabled(!((mhModel.msLivre.equals("A") && malListItem.size() < 1) || (!mhModel.msLivre.equals("A") && malListQuete.size() > 20)));

                    listParams.height = 600;
                    mlvQuete.setLayoutParams(listParams);
                }else{
                    // Leaving the page puts both side buttons back to enabled, undoing the states
                    // set on opening and by the click listener.
                    btnGauche.setEnabled(true);

                    btnDroite.setEnabled(true);

                    listParams.height = 100;
                    mlvQuete.setLayoutParams(listParams);
                }

                imgParchemin.setVisibility(iVisibility);
                txtLivre.setVisibility(iVisibility);
                // Only the input kind used by the current book is toggled; the other one keeps its
                // visibility.
                if (mhModel.msLivre.equals("A")){
                    mspItem.setVisibility(iVisibility);
                } else {
                    edtItem.setVisibility(iVisibility);
                }
                mlvQuete.setVisibility(iVisibility);
                btnGauche.setVisibility(iVisibility);
                btnMilieu.setVisibility(iVisibility);
                btnDroite.setVisibility(iVisibility);
                break;
            // All button flags are cleared, so this page never changes any of the three buttons.
            case "Heros":
                txtFeuille.setVisibility(iVisibility);
                imgFeuille.setVisibility(iVisibility);
                imgHero.setVisibility(iVisibility);
                bGaucheDroite = false;
                bGauche = false;
                bMilieu = false;
                bDroite = false;
                break;
            case "ModifierNum":
                if (iVisibility == View.VISIBLE){
                    // The picker offers acts 1 to 3 and starts on the model's current act.
                    nupVertical.setMinValue(1);
                    nupVertical.setMaxValue(3);
                    nupVertical.setValue(mhModel.miActe);

                    txtModif.setText(mhContext.getString(R.string.Act));
                    btnMilieu.setText(mhContext.getString(R.string.ToModify));
                }

                txtModif.setVisibility(iVisibility);
                nupVertical.setVisibility(iVisibility);
                bGaucheDroite = false;
                bGauche = false;
                bDroite = false;
                break;
            case "ModifierSpn":
                if (iVisibility == View.VISIBLE){

                    // For an msInfo other than these two values the spinner keeps whatever entries
                    // it held before.
                    if (mhModel.msInfo.equals("Voie")){
                        FillMspFeuille("Voie");
                    }else if(mhModel.msInfo.equals("Carriere")){
                        FillMspFeuille("Carriere");
                    }

                    btnMilieu.setText(mhContext.getString(R.string.ToModify));
                }

                mspFeuille.setVisibility(iVisibility);
                bGaucheDroite = false;
                bGauche = false;
                bDroite = false;
                break;
        }

        // Cases that handle their own buttons or leave them alone clear these flags; cases that
        // keep them true, such as "Quete", have the buttons set to iVisibility once more here.
        if (bGaucheDroite){
            if (bGauche){
                btnGauche.setVisibility(iVisibility);
            }
            if (bDroite){
                btnDroite.setVisibility(iVisibility);
            }
        }
        if (bMilieu){
            btnMilieu.setVisibility(iVisibility);
        }
    }

    /**
     * Rebuilds the spinner entries and then selects the model's current value. "Voie" gives four
     * names in code order A to D, so a code's position is its letter index. "Carriere" gives "-"
     * at position 0 followed by nine careers for books A to C, six for D, and nothing more for any
     * other book.
     */
    public void FillMspFeuille(String sType){
        clsCodeNom codeNom = new clsCodeNom(mhContext);

        Integer iBcl = 0;

        malListFeuille.clear();

        if (sType.equals("Voie")){
            malListFeuille.add(codeNom.GetNomVoie("A"));
            malListFeuille.add(codeNom.GetNomVoie("B"));
            malListFeuille.add(codeNom.GetNomVoie("C"));
            malListFeuille.add(codeNom.GetNomVoie("D"));
        }else if (sType.equals("Carriere")){
            malListFeuille.add("-");

            if (mhModel.msLivre.equals("A")){
                malListFeuille.add(codeNom.GetNomCarriere("A1"));
                malListFeuille.add(codeNom.GetNomCarriere("A2"));
                malListFeuille.add(codeNom.GetNomCarriere("A3"));
                malListFeuille.add(codeNom.GetNomCarriere("A4"));
                malListFeuille.add(codeNom.GetNomCarriere("A5"));
                malListFeuille.add(codeNom.GetNomCarriere("A6"));
                malListFeuille.add(codeNom.GetNomCarriere("A7"));
                malListFeuille.add(codeNom.GetNomCarriere("A8"));
                malListFeuille.add(codeNom.GetNomCarriere("A9"));
            } else if (mhModel.msLivre.equals("B")){
                malListFeuille.add(codeNom.GetNomCarriere("B1"));
                malListFeuille.add(codeNom.GetNomCarriere("B2"));
                malListFeuille.add(codeNom.GetNomCarriere("B3"));
                malListFeuille.add(codeNom.GetNomCarriere("B4"));
                malListFeuille.add(codeNom.GetNomCarriere("B5"));
                malListFeuille.add(codeNom.GetNomCarriere("B6"));
                malListFeuille.add(codeNom.GetNomCarriere("B7"));
                malListFeuille.add(codeNom.GetNomCarriere("B8"));
                malListFeuille.add(codeNom.GetNomCarriere("B9"));
            } else if (mhModel.msLivre.equals("C")){
                malListFeuille.add(codeNom.GetNomCarriere("C1"));
                malListFeuille.add(codeNom.GetNomCarriere("C2"));
                malListFeuille.add(codeNom.GetNomCarriere("C3"));
                malListFeuille.add(codeNom.GetNomCarriere("C4"));
                malListFeuille.add(codeNom.GetNomCarriere("C5"));
                malListFeuille.add(codeNom.GetNomCarriere("C6"));
                malListFeuille.add(codeNom.GetNomCarriere("C7"));
                malListFeuille.add(codeNom.GetNomCarriere("C8"));
                malListFeuille.add(codeNom.GetNomCarriere("C9"));

            } else if (mhModel.msLivre.equals("D")){
                malListFeuille.add(codeNom.GetNomCarriere("D1"));
                malListFeuille.add(codeNom.GetNomCarriere("D2"));
                malListFeuille.add(codeNom.GetNomCarriere("D3"));
                malListFeuille.add(codeNom.GetNomCarriere("D4"));
                malListFeuille.add(codeNom.GetNomCarriere("D5"));
                malListFeuille.add(codeNom.GetNomCarriere("D6"));
            }
        }

        mAdapterFeuille.notifyDataSetChanged();

        // Follows the A-to-D order above: D goes to 3, C to 2, B to 1, and any other code to 0.
        if (sType.equals("Voie")){
            if (mhModel.msVoie.equals("D")){
                mspFeuille.setSelection(3);
            } else if (mhModel.msVoie.equals("C")){
                mspFeuille.setSelection(2);
            } else if (mhModel.msVoie.equals("B")){
                mspFeuille.setSelection(1);
            } else {
                mspFeuille.setSelection(0);
            }
        } else if (sType.equals("Carriere")){
            // Careers are matched by display name, not code; a name equal to "-" selects the
            // placeholder, and if no entry matches, setSelection is not called.
            String nomFeuille = codeNom.GetNomCarriere(mhModel.msCarriere);
            if (nomFeuille.equals("-")){
                mspFeuille.setSelection(0);
            } else {
                // The loop does not stop at the first match, so with duplicate names the last one
                // is selected.
                for (iBcl = 0; iBcl < malListFeuille.size(); iBcl++){
                    if (malListFeuille.get(iBcl).equals(nomFeuille)){
                        mspFeuille.setSelection(iBcl);
                    }
                }
            }
        }
    }

    /**
     * Only "Quete" is handled; any other type changes nothing. It lists every quest of the current
     * act from string resources (12 for act 1, 10 for act 2, 8 for act 3) and removes those
     * already finished, so act 1 with 2 finished offers 10. Then it resets the spinner to the
     * first entry.
     */
    public void FillMspItem(String sType){
        if(sType.equals("Quete")){
            malListItem.clear();

            if(mhModel.miActe == 1){
                malListItem.add(mhContext.getString(R.string.TheGirlInTheWoods));
                malListItem.add(mhContext.getString(R.string.TheCurseOfTheCornFields));
                malListItem.add(mhContext.getString(R.string.MayTheBestWin));
                malListItem.add(mhContext.getString(R.string.Deratisation));
                malListItem.add(mhContext.getString(R.string.WhetherItsRainingOrWinding));
                malListItem.add(mhContext.getString(R.string.TheStoneCircle));
                malListItem.add(mhContext.getString(R.string.TheBlackBook));
                malListItem.add(mhContext.getString(R.string.AtTheBottomOfTheWell));
                malListItem.add(mhContext.getString(R.string.TheWitchHunt));
                malListItem.add(mhContext.getString(R.string.HumbarothTheGiant));
                malListItem.add(mhContext.getString(R.string.ZalladellTheSatyr));
                malListItem.add(mhContext.getString(R.string.BridgeTroll));
                // remove(Object) drops the first entry with exactly equal text, so a finished
                // quest whose text differs from the resource string stays on offer, and names not
                // in the list are ignored.
                for (Integer iBcl = 0; iBcl < mhModel.malListQuete1.size(); iBcl++){
                    malListItem.remove(mhModel.malListQuete1.get(iBcl).toString());
                }
            } else if(mhModel.miActe == 2){
                malListItem.add(mhContext.getString(R.string.TheDesolateClearing));
                malListItem.add(mhContext.getString(R.string.TheFireScar));
                malListItem.add(mhContext.getString(R.string.CountsBall));
                malListItem.add(mhContext.getString(R.string.TheRostrumOfTheUnicorn));
                malListItem.add(mhContext.getString(R.string.TheSunkenCity));
                malListItem.add(mhContext.getString(R.string.ClawMouth));
                malListItem.add(mhContext.getString(R.string.DeadBark));
                malListItem.add(mhContext.getString(R.string.Vesuvius));
                malListItem.add(mhContext.getString(R.string.Hydra));
                malListItem.add(mhContext.getString(R.string.RangerOfDarkness));
                for (Integer iBcl = 0; iBcl < mhModel.malListQuete2.size(); iBcl++){
                    malListItem.remove(mhModel.malListQuete2.get(iBcl).toString());
                }
            } else if(mhModel.miActe == 3){
                malListItem.add(mhContext.getString(R.string.Warning));
                malListItem.add(mhContext.getString(R.string.TheWinterHill));
                malListItem.add(mhContext.getString(R.string.AgainstWindAndTide));
                malListItem.add(mhContext.getString(R.string.TheBattleOfTheBonesFields));
                malListItem.add(mhContext.getString(R.string.Chilblain));
                malListItem.add(mhContext.getString(R.string.TheUnform));
                malListItem.add(mhContext.getString(R.string.Unhappy));
                malListItem.add(mhContext.getString(R.string.TheScourge));
                for (Integer iBcl = 0; iBcl < mhModel.malListQuete3.size(); iBcl++){
                    malListItem.remove(mhModel.malListQuete3.get(iBcl).toString());
                }
            }

            mAdapterItem.notifyDataSetChanged();
            // Reset after each refill; on an empty list there is no entry to select, and ShowPage
            // then disables Add.
            mspItem.setSelection(0);
        }
    }
}
