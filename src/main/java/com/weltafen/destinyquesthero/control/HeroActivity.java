/*
 * Unpacks a hero's adventure record from the string array in the launching intent into a
 * clsModelHero, lets the user edit the act, gender, voie, carrière and the current act's quest
 * list on pages that clsViewHero shows and hides, and packs the record back into the activity
 * result. The model is filled first, then InitView hands the same model to the view, then
 * InitObjet calls mhView.Init, so the view is set up only after the model holds data. The three
 * Pousser handlers switch on mhView.msPageAct, so the same buttons act differently on each page.
 * EnvoyerMaj runs on the saving actions and on leaving, so the caller receives the latest state.
 */
package com.weltafen.destinyquesthero.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.weltafen.destinyquesthero.R;
import com.weltafen.destinyquesthero.common.clsCodeNom;
import com.weltafen.destinyquesthero.model.clsModelHero;
import com.weltafen.destinyquesthero.view.clsViewHero;

public class HeroActivity extends AppCompatActivity {

    /**
     * The view receives this same instance in InitView, so field changes made here or in the view
     * are seen by both.
     */
    private clsModelHero mhModel = new clsModelHero();
    private clsViewHero mhView = new clsViewHero();

    // #############################################################################################
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the first PrintLog call, so the flag is already in place for every log call
        // this activity makes.
        mhModel.mhTrace.bActif = false;
        mhModel.PrintLog("onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero);
        // Must run first: InitView and InitObjet work on a model that this call fills.
        InitIntent(); // récupère l'intent sur le Héros
        InitView(); // charge les éléments de la vue
        InitObjet(); // initialise les objets classe et les données globales
    }

    // #############################################################################################
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.heromenu, menu);
        // Returning true makes the inflated menu appear.
        return true;
    } /*onCreateOptionsMenu*/

    // #############################################################################################
    @Override
    public void onBackPressed() {
        // le résultat doit être posé avant la fermeture par super.onBackPressed()
        EnvoyerMaj();
        super.onBackPressed();
        finish();
    } /*onBackPressed*/

    // #############################################################################################
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        mhModel.PrintLog("onOptionsItemSelected");
        if (item.getItemId() == R.id.ModifierActe) {
            // The new act is stored only when PousserMilieu later runs on the "ModifierNum" page.
            mhView.ShowPage("Heros", View.INVISIBLE);
            mhView.ShowPage("ModifierNum", View.VISIBLE);
            return true;
        } else if (item.getItemId() == R.id.ModifierGenre) {
            // The gender flips at once, with no page to confirm it; the picture is reloaded from
            // the current voie, and the change reaches the caller only at the next EnvoyerMaj.
            mhModel.mbIsHomme = !mhModel.mbIsHomme;
            Integer id = mhView.GetVoieImgResId(mhModel.msVoie);
            mhView.imgHero.setImageResource(id);
            return true;
        } else if (item.getItemId() == R.id.ModifierVoie) {
            // msInfo tells PousserMilieu which field the shared spinner page edits, here the voie.
            mhModel.msInfo = "Voie";
            mhView.txtFeuille.setVisibility(View.INVISIBLE);
            mhView.ShowPage("ModifierSpn", View.VISIBLE);
            return true;
        } else if (item.getItemId() == R.id.ModifierCarriere) {
            // Same spinner page as for the voie; msInfo set to "Carriere" makes PousserMilieu
            // store a career code instead.
            mhModel.msInfo = "Carriere";
            mhView.txtFeuille.setVisibility(View.INVISIBLE);
            mhView.ShowPage("ModifierSpn", View.VISIBLE);
            return true;
        } else if (item.getItemId() == R.id.ModifierQueteFinie) {
            mhView.ShowPage("Accueil", View.INVISIBLE);
            mhView.ShowPage("Quete", View.VISIBLE);
            return true;
        } else if (item.getItemId() == R.id.Retour) {
            // Sets the result before closing, as onBackPressed does.
            EnvoyerMaj();
            finish();
            return true;
        }
        // Items not handled here return false, so the menu event is not marked as consumed.
        return false;
    } /*onOptionsItemSelected*/

    // #############################################################################################
    public void InitView() {
        mhModel.PrintLog("InitView");

        mhView.imgParchemin = findViewById(R.id.ivHeroParchemin);
        mhView.txtLivre = findViewById(R.id.tvHeroLivre);
        mhView.txtNom = findViewById(R.id.tvHeroNom);
        mhView.mspItem = findViewById(R.id.spHeroQuete);
        mhView.edtItem = findViewById(R.id.etHeroQuete);
        mhView.txtActe = findViewById(R.id.tvHeroActe);
        mhView.txtQuete = findViewById(R.id.tvHeroQuete);
        mhView.imgFeuille = findViewById(R.id.ivHeroFeuille);
        mhView.txtFeuille = findViewById(R.id.tvHeroFeuille);
        mhView.mspFeuille = findViewById(R.id.spHeroFeuille);
        mhView.txtModif = findViewById(R.id.tvHeroModif);
        mhView.nupVertical = findViewById(R.id.npHeroVertical);
        mhView.imgHero = findViewById(R.id.ivHeroHero);
        mhView.btnGauche = findViewById(R.id.btHeroGauche);
        mhView.btnMilieu = findViewById(R.id.btHeroMilieu);
        mhView.btnDroite = findViewById(R.id.btHeroDroite);
        mhView.mlvQuete = findViewById(R.id.lvHeroEquipe);

        //- spinner des voies de feuille
        mhView.mAdapterFeuille = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, mhView.malListFeuille);
        // Each adapter wraps the view's list itself, so later changes to that list appear only
        // after notifyDataSetChanged, which the Pousser handlers call after each edit.
        mhView.mspFeuille.setAdapter(mhView.mAdapterFeuille);

        //- spinner des quêtes des livres A et B
        mhView.mAdapterItem = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, mhView.malListItem);
        mhView.mspItem.setAdapter(mhView.mAdapterItem);

        //- liste des quêtes
        mhView.mAdapterQuete = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, mhView.malListQuete);
        mhView.mlvQuete.setAdapter(mhView.mAdapterQuete);

        // passe le modèle et ses éléments à la vue
        mhView.mhModel = mhModel;
        // The view keeps this activity as its context.
        mhView.mhContext = this;
    } /*InitView*/

    // #############################################################################################
    public void InitIntent() {
        mhModel.PrintLog("InitIntent");
        Integer i;
        String[] retourIntent;
        Intent intent;
        intent = getIntent();
        // Expected layout: 0 nom, 1 livre, 2 acte, 3 position, 4 voie, 5 carrière, 6 gender, then
        // the quests of acts 1, 2 and 3, each list ending with "-". For example
        // {"Ana","A","2","p","v","c","F","q1","-","-","q2","-"} gives act 1 [q1], act 2 empty, act
        // 3 [q2]. A missing extra, fewer than three "-" markers or a non-numeric act makes this
        // method throw.
        retourIntent = intent.getStringArrayExtra("com.weltafen.destinyquesthero.AVENTURE");
        mhModel.msNom = retourIntent[0];
        mhModel.msLivre = retourIntent[1];
        mhModel.miActe = Integer.parseInt(retourIntent[2]);
        mhModel.msPosition = retourIntent[3];
        mhModel.msVoie = retourIntent[4];
        mhModel.msCarriere = retourIntent[5];
        // Any value other than "M" sets the hero as female.
        mhModel.mbIsHomme = retourIntent[6].equals("M");

        //- recharge les quêtes dans autant de listes que d'actes
        i = 7;
        mhModel.malListQuete1.clear();
        while (!retourIntent[i].equals("-")) {
            mhModel.malListQuete1.add(retourIntent[i]);
            i += 1;
        }
        // Steps over the "-" that ended the previous list.
        i += 1;
        mhModel.malListQuete2.clear();
        while (!retourIntent[i].equals("-")) {
            mhModel.malListQuete2.add(retourIntent[i]);
            i += 1;
        }
        i += 1;
        mhModel.malListQuete3.clear();
        while (!retourIntent[i].equals("-")) {
            mhModel.malListQuete3.add(retourIntent[i]);
            i += 1;
        }
    } /*InitIntent*/

    // #############################################################################################
    public void InitObjet() {
        mhModel.PrintLog("InitObjet");
        mhView.Init(); // charge les objets de vue (listes)
        // Everything is hidden first, so only the home page stays visible.
        mhView.ShowPage("All", View.INVISIBLE); // masque les pages de saisie
        mhView.ShowPage("Accueil", View.VISIBLE); // affiche la page d'accueil
    } /*InitObjet*/

    // #############################################################################################
    public void PousserGauche(View view) {
        mhModel.PrintLog("PousserGauche");

        // Only the "Quete" page reacts; on any other page the button does nothing.
        switch (mhView.msPageAct) {

            case "Quete":
                //-- efface une quête de l'acte en cours dans les listes vue et modèle
                if (mhModel.miActe.equals(1)) {
                    // Removal is by value, so the first quest string equal to the selection is
                    // dropped; an act outside 1 to 3 leaves the model lists unchanged.
                    mhModel.malListQuete1.remove(mhView.msSelectedItem);
                } else if (mhModel.miActe.equals(2)) {
                    mhModel.malListQuete2.remove(mhView.msSelectedItem);
                } else if (mhModel.miActe.equals(3)) {
                    mhModel.malListQuete3.remove(mhView.msSelectedItem);
                }
                mhView.malListQuete.remove(mhView.msSelectedItem);
                mhView.mAdapterQuete.notifyDataSetChanged();

                //-- affiche la zone de saisie selon que c'est le livre A ou B
                //-- et repositionne le spinner avec la quête enlevée, sinon l'éditext
                if (mhModel.msLivre.equals("A")) {
                    // In book A the removed quest goes back into the spinner choices so it can be
                    // picked again; book B uses free text, so nothing is returned there.
                    mhView.malListItem.add(mhView.msSelectedItem);
                    mhView.mAdapterItem.notifyDataSetChanged();
                    mhView.mspItem.setVisibility(View.VISIBLE);
                } else {
                    mhView.edtItem.setVisibility(View.VISIBLE);
                }

                mhView.txtActe.setVisibility(View.INVISIBLE); // masque acte
                // After a removal, only an addition is possible next on this page.
                mhView.btnGauche.setEnabled(false); // désactive bouton pousser gauche
                mhView.btnDroite.setEnabled(true); // active bouton pousser droite
                break;
        } /*Select*/
    } /*PousserGauche*/

    // #############################################################################################
    public void PousserMilieu(View view) {
        mhModel.PrintLog("PousserMilieu");

        switch (mhView.msPageAct) {

            case "Quete":
                // Confirming the quest page sets the result before the return to the home page.
                EnvoyerMaj();
                mhView.ShowPage("Quete", View.INVISIBLE);
                mhView.ShowPage("Accueil", View.VISIBLE);
                break;

            case "ModifierNum":
                // The act comes from the number picker and is sent at once through EnvoyerMaj.
                mhModel.miActe = mhView.nupVertical.getValue();
                EnvoyerMaj();
                mhView.ShowPage("ModifierNum", View.INVISIBLE);
                mhView.ShowPage("Accueil", View.VISIBLE);
                break;

            case "ModifierSpn":
                if (mhModel.msInfo.equals("Voie")) {
                    // The spinner shows names; clsCodeNom turns the chosen name back into the code
                    // kept in the model. This case does not call EnvoyerMaj, so the new voie or
                    // carrière reaches the caller at the next EnvoyerMaj.
                    clsCodeNom codeNom = new clsCodeNom(this);
                    mhModel.msVoie = codeNom.GetCodeVoie(mhView.mspFeuille.getSelectedItem().toString());
                } else if (mhModel.msInfo.equals("Carriere")) {
                    clsCodeNom codeNom = new clsCodeNom(this);
                    mhModel.msCarriere = codeNom.GetCodeCarriere(mhView.mspFeuille.getSelectedItem().toString());
                }
                mhView.ShowPage("ModifierSpn", View.INVISIBLE);
                mhView.ShowPage("Accueil", View.VISIBLE);
                break;
        } /*Select*/
    } /*PousserMilieu*/

    // #############################################################################################
    public void PousserDroite(View view) {
        mhModel.PrintLog("PousserDroite");

        switch (mhView.msPageAct) {

            case "Quete":
                //-- récupère la saisie dans le spinner pour le livre A ou dans l'editext pour le livre B
                String vSaisie = "";
                if (mhModel.msLivre.equals("A")) {
                    // The chosen quest is removed from the choices so it cannot be added twice;
                    // once no choice is left, the right button is disabled below, which keeps this
                    // call off an empty spinner.
                    vSaisie = mhView.mspItem.getSelectedItem().toString();
                    mhView.malListItem.remove(vSaisie);
                    mhView.mAdapterItem.notifyDataSetChanged();
                } else {
                    vSaisie = mhView.edtItem.getText().toString();
                }

                //-- si c'est pas vide alors on modifie les listes
                if (!vSaisie.equals("")) {

                    // liste du modèle
                    if (mhModel.miActe.equals(1)) {
                        mhModel.malListQuete1.add(vSaisie);
                    } else if (mhModel.miActe.equals(2)) {
                        mhModel.malListQuete2.add(vSaisie);
                    } else if (mhModel.miActe.equals(3)) {
                        mhModel.malListQuete3.add(vSaisie);
                    }

                    //-- liste vue
                    mhView.malListQuete.add(vSaisie);
                    mhView.mAdapterQuete.notifyDataSetChanged();
                    Integer vTaille = mhView.malListQuete.size();
                    // Scrolls the list to the quest just added, at index size minus one.
                    mhView.mlvQuete.setSelection(vTaille - 1);

                    //-- désactive bouton pousser droite s'il s'agit du livre A sans item restant
                    //-- ou s'il s'agit du livre B en dépassant le seuil de 20 items
                    if ((mhModel.msLivre.equals("A") && mhView.malListItem.size() < 1) || (!mhModel.msLivre.equals("A") && mhView.malListQuete.size() > 20)) {
                        mhView.btnDroite.setEnabled(false);
                    }
                    //-- désactive bouton pousser gauche
                    mhView.btnGauche.setEnabled(false);
                }
                break;
        } /*Select*/
    } /*PousserDroite*/

    // #############################################################################################
    public void EnvoyerMaj() {
        Integer iCptBoucle = 1;
        // Six fixed fields, the quests of the three acts and their three "-" separators.
        String tabMaj[] = new String[9 + mhModel.malListQuete1.size() + mhModel.malListQuete2.size() + mhModel.malListQuete3.size()];
        //-- prépare les valeurs à retourner
        tabMaj[0] = mhModel.msNom;
        // The result layout has no position field: 0 nom, 1 livre, 2 acte, 3 voie, 4 carrière, 5
        // gender, so every index after 2 is one lower than in the array InitIntent reads.
        tabMaj[1] = mhModel.msLivre;
        tabMaj[2] = mhModel.miActe.toString();
        tabMaj[3] = mhModel.msVoie;
        tabMaj[4] = mhModel.msCarriere;
        if (mhModel.mbIsHomme) {
            tabMaj[5] = "M";
        } else {
            tabMaj[5] = "F";
        }
        //- Récupère la liste des quêtes pour chaque acte
        iCptBoucle = 0;
        // With lists of 2, 0 and 1 quests the array has 12 slots: act 1 fills 6 and 7, "-" goes in
        // 8, j becomes 9, act 2 adds only "-" in 9, j becomes 10, act 3 fills 10 and its "-" fills
        // 11.
        while (iCptBoucle < mhModel.malListQuete1.size()) {
            tabMaj[iCptBoucle + 6] = mhModel.malListQuete1.get(iCptBoucle);
            iCptBoucle += 1;
        }
        // After the loop iCptBoucle equals the size of the act 1 list, so this marker sits just
        // after its last quest.
        tabMaj[iCptBoucle + 6] = "-";
        int j = iCptBoucle + 7;
        iCptBoucle = 0;
        while (iCptBoucle < mhModel.malListQuete2.size()) {
            tabMaj[j + iCptBoucle] = mhModel.malListQuete2.get(iCptBoucle);
            iCptBoucle += 1;
        }
        tabMaj[j + iCptBoucle] = "-";
        // Moves past the act 2 quests and their marker to where act 3 starts.
        j = j + iCptBoucle + 1;
        iCptBoucle = 0;
        while (iCptBoucle < mhModel.malListQuete3.size()) {
            tabMaj[j + iCptBoucle] = mhModel.malListQuete3.get(iCptBoucle);
            iCptBoucle += 1;
        }
        tabMaj[j + iCptBoucle] = "-";
        // The result reuses the launching intent, so it still carries the original AVENTURE extra
        // next to the new one.
        Intent iReturn = getIntent();
        iReturn.putExtra("com.weltafen.destinyquesthero.MAJAVTR", tabMaj);
        // Each call replaces the previous result; the caller gets the last one set before the
        // activity finishes.
        setResult(RESULT_OK, iReturn);
    } /*EnvoyerMaj*/

}
