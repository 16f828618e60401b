package com.weltafen.destinyquesthero.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.weltafen.destinyquesthero.R;
import com.weltafen.destinyquesthero.common.clsDeaJouer;
import com.weltafen.destinyquesthero.model.clsModelCombat;
import com.weltafen.destinyquesthero.view.clsViewCombat;

/**
 * Screen for one fight. Its state lives in mhModel, and the current page is the string
 * mhView.msPageAct, which every button handler switches on.
 */
public class CombatActivity extends AppCompatActivity {

    private clsModelCombat mhModel = new clsModelCombat();
    private clsViewCombat mhView = new clsViewCombat();
    private clsDeaJouer mhDeaJouer = new clsDeaJouer();

    private Handler myHandler;



    //Main
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing is turned off before the first PrintLog call, so the lifecycle logs here are
        // muted.
        mhModel.mhTrace.bActif=false;
        mhModel.PrintLog("onCreate");
        setContentView(R.layout.activity_combat);
        // InitIntent must run before InitView, because the view reads its values from a model that
        // InitIntent fills.
        InitIntent();
        InitView(); //Toujours après InitIntent, car la vue ne sait rien.
        // The second argument to ShowPage is passed to it as a visibility value: every group is
        // hidden, then only the opponent entry page is shown.
        mhView.ShowPage("All",View.INVISIBLE);
        mhView.ShowPage("Adversaire",View.VISIBLE);
        // The dice loop ticks every 200 ms. onPause, onBackPressed, Retour and the end of a fight
        // remove it; onResume, which follows onCreate and every pause, starts it.
        myHandler = new Handler(); //Handler du runnable, lancé par onResume et stoppé par onPause
    }

    @Override
    public void onResume () {
        super.onResume();
        myHandler.postDelayed(myRunnable, 200);
    }

    @Override
    public void onPause () {
        super.onPause();
        if (myHandler != null) myHandler.removeCallbacks(myRunnable);
    }

    private Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    // The dice only animate on the Combat page while the attack button is enabled,
                    // meaning the roll has not yet happened. Once the roll is shown the faces stay
                    // still.
                    if (mhView.msPageAct.equals("Combat") && mhView.btnCmbGauche.isEnabled()) mhView.ChangeDice();
                    // The runnable posts itself again, so it repeats until removeCallbacks is
                    // called.
                    myHandler.postDelayed(this, 200);
                }
            };

    @Override
    //Cette procédure est déclenchée par la touche Retour
    public void onBackPressed(){
        // The result is set before super.onBackPressed, which begins finishing the screen, so
        // "Continue" reaches the caller. finish() is called again even though the screen is
        // already closing.
        SendMaj("Continue");
        super.onBackPressed();
        if (myHandler != null) myHandler.removeCallbacks(myRunnable);
        finish();
    }





//region Traitement du menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu; this adds items to the action bar if it is present.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.combatmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) { //Appelée sur clic d'une option du menu
        boolean bReturn = true;
        mhModel.PrintLog("onOptionsItemSelected");
        //Essaie de trouver et exécuter le choix de l'utilisateur
        int id = item.getItemId();
        if (id == R.id.ModifVousVit) ModifierCarac(true, "Vitesse");
        else if (id == R.id.ModifVousFor) ModifierCarac(true, "Force");
        else if (id == R.id.ModifVousMag) ModifierCarac(true, "Magie");
        else if (id == R.id.ModifVousArm) ModifierCarac(true, "Armure");
        else if (id == R.id.ModifVousSan) ModifierCarac(true, "Sante");
        else if (id == R.id.ModifVousFai) ModifierFaiblesse(true);
        else if (id == R.id.ModifAdvVit) ModifierCarac(false, "Vitesse");
        else if (id == R.id.ModifAdvFor) ModifierCarac(false, "Force");
        else if (id == R.id.ModifAdvArm) ModifierCarac(false, "Armure");
        else if (id == R.id.ModifAdvSan) ModifierCarac(false, "Sante");
        else if (id == R.id.ModifAdvFai) ModifierFaiblesse(false);
        else if (id == R.id.Lancer1De) Jeter(1);
        else if (id == R.id.Relancer) CombatRelancer();
        else if (id == R.id.Continuer) Continuer();
        // Leaving through the menu sends the same "Continue" result as the back key and stops
        // the dice loop before finishing.
        else if (id == R.id.Retour) { SendMaj("Continue");
            if (myHandler != null) myHandler.removeCallbacks(myRunnable);
            finish(); }
        // Returning false lets the framework handle menu items that are not listed here.
        else bReturn = false; //Dans ce cas ne pas traiter le message
        return bReturn;
    }
//endregion Traitement du menu


    //Initialisation de l'écran
    public void InitView() {
        mhModel.PrintLog("InitView");
        //Initialisation des imageView en lisant les Id du .xml
        mhView.imgCmbHeroSang = findViewById(R.id.ivCmbHeroSang);
        mhView.txtCmbHeroSang = findViewById(R.id.tvCmbHeroSang);
        mhView.imgCmbHeroFiche = findViewById(R.id.ivCmbHeroFiche);
        mhView.txtCmbHeroFicheVit = findViewById(R.id.tvCmbHeroFicheVit);
        mhView.txtCmbHeroFicheFor = findViewById(R.id.tvCmbHeroFicheFor);
        mhView.txtCmbHeroFicheArm = findViewById(R.id.tvCmbHeroFicheArm);
        mhView.imgCmbAdvSang = findViewById(R.id.ivCmbAdvSang);
        mhView.txtCmbAdvSang = findViewById(R.id.tvCmbAdvSang);
        mhView.imgCmbAdvFiche = findViewById(R.id.ivCmbAdvFiche);
        mhView.txtCmbAdvFicheVit = findViewById(R.id.tvCmbAdvFicheVit);
        mhView.txtCmbAdvFicheFor = findViewById(R.id.tvCmbAdvFicheFor);
        mhView.txtCmbAdvFicheArm = findViewById(R.id.tvCmbAdvFicheArm);
        mhView.txtCmbAdvVitesse = findViewById(R.id.tvCmbAdvVitesse);
        mhView.nupCmbAdvVitesse = findViewById(R.id.npCmbAdvVitesse);
        mhView.txtCmbAdvForce = findViewById(R.id.tvCmbAdvForce);
        mhView.nupCmbAdvForce = findViewById(R.id.npCmbAdvForce);
        mhView.txtCmbAdvArmure = findViewById(R.id.tvCmbAdvArmure);
        mhView.nupCmbAdvArmure = findViewById(R.id.npCmbAdvArmure);
        mhView.txtCmbAdvSante = findViewById(R.id.tvCmbAdvSante);
        mhView.nupCmbAdvSante = findViewById(R.id.npCmbAdvSante);
        mhView.imgCmbHeroDeGauche = findViewById(R.id.ivCmbHeroDeGauche);
        mhView.imgCmbHeroDeDroite = findViewById(R.id.ivCmbHeroDeDroite);
        mhView.imgCmbAdvDeGauche = findViewById(R.id.ivCmbAdvDeGauche);
        mhView.imgCmbAdvDeDroite = findViewById(R.id.ivCmbAdvDeDroite);
        mhView.btnCmbGauche = findViewById(R.id.btCmbGauche);
        mhView.btnCmbMilieu = findViewById(R.id.btCmbMilieu);
        mhView.btnCmbDroite = findViewById(R.id.btCmbDroite);

        mhView.mhModel = mhModel;
        mhView.mhContext = this;
    }

    //Initialisation de mhModel en lisant l'intent donné en paramètre
    public void InitIntent() {
        mhModel.PrintLog("InitIntent");
        //Récupération des paramètres de l'Activité
        Intent mhIntent = getIntent();
        // The extra must hold at least five strings. A missing extra or a shorter array throws and
        // the screen fails to open.
        String[] masParamCombat = mhIntent.getStringArrayExtra("com.weltafen.destinyquesthero.COMBAT");
        mhModel.Init(masParamCombat[0], masParamCombat[1], masParamCombat[2], masParamCombat[3], masParamCombat[4]);
    }





//region PousserXXX

    public void PousserGauche(View view) {

        mhModel.PrintLog("PousserGauche");
        //Vérification de la page courante, et éventuelelement action correspondante
        switch (mhView.msPageAct) {
            case "Modifier":
                // Lowers the characteristic chosen earlier in ModifierCarac by one. mbInfo says
                // whether it belongs to the hero or the opponent, and msInfo names it.
                mhModel.ModifierCarac(-1);
                mhView.VoirCarac(mhModel.mbInfo, mhModel.msInfo);
                if (mhModel.msInfo.equals("Sante")) {
                    // Health reaching exactly 0 switches the blood image to the clash image.
                    // PousserDroite switches it back when health returns to 1.
                    if (mhModel.mbInfo && mhModel.miHeroSante.equals(0)) {mhView.imgCmbHeroSang.setImageResource(R.drawable.clashrouge); }
                    if (!mhModel.mbInfo && mhModel.miAdvSante.equals(0)) {mhView.imgCmbAdvSang.setImageResource(R.drawable.clashbleu); }
                }

                break;

            case "Combat":
                //region Combat
                String sTitre = mhModel.RunCombat(this);
                mhView.SetCombat(sTitre);
                // The attack button stays disabled until PousserDroite or CombatRelancer enables
                // it again. The dice loop also checks this button to know whether to animate.
                mhView.btnCmbGauche.setEnabled(false); //Ne pas pouvoir faire plusieurs Combat d'affilée sans changer l'écran
                mhView.btnCmbDroite.setEnabled(true);
                // While the opponent is weakened, the speed text keeps the "X" that
                // ModifierFaiblesse added, so it is not overwritten here.
                if (!mhModel.mbAdvFaible)
                    mhView.txtCmbAdvFicheVit.setText(mhModel.miAdvVitesse.toString());

                //Si les 2 joueurs sont encore vivant continuer, sinon aller à la fin de page
                if (mhModel.miHeroSante > 0 && mhModel.miAdvSante > 0){
                    //region Continuer le combat
                    mhView.imgCmbAdvDeGauche.setVisibility(View.VISIBLE);
                    mhView.imgCmbAdvDeDroite.setVisibility(View.VISIBLE);
                    //endregion Continuer le combat
                } else {
                    //region Finir le combat
                    mhView.btnCmbGauche.setVisibility(View.INVISIBLE);
                    mhView.btnCmbMilieu.setVisibility(View.VISIBLE);
                    mhView.btnCmbDroite.setVisibility(View.INVISIBLE);
                    // The opponent's health is checked first, so if both fall to zero in the same
                    // round it counts as a victory.
                    if (mhModel.miAdvSante < 1) { //Le Hero a gagné
                        mhView.btnCmbMilieu.setText(getString(R.string.Victory));
                        mhView.msPageAct = "Victoire";
                    } else {
                        mhView.btnCmbMilieu.setText(getString(R.string.Defeat));
                        mhView.msPageAct = "Defaite";
                    }
                    //endregion Finir le combat
                }
                //endregion Combat
                break;

            case "Adversaire":
                //region Retour
                finish();
                //endregion Retour


                break;
        }
    } //PousserGauche

    public void PousserMilieu(View view) {
        mhModel.PrintLog("PousserMilieu");
        //Vérification de la page courante, et éventuelelement action correspondante
        switch (mhView.msPageAct) {
            case "Modifier":
                //region Modifier
                // ShowPage("ModifierFin") restores the combat display and sets the page: "Combat",
                // or "Defaite"/"Victoire" when a health has reached 0.
                mhView.ShowPage("ModifierFin", View.VISIBLE);
                //endregion Modifier
                break;

            case "Combat": //Ne sait pas arriver vu qu'il s'agit d'une page d'affichage
                break;
            case "Adversaire":
                //region Adversaire
                mhModel.InitCombat(this,mhView.GetNupAdvVitesse(),mhView.GetNupAdvForce(),mhView.GetNupAdvArmure(),mhView.GetNupAdvSante());
                mhView.ShowPage("Adversaire",View.INVISIBLE);
                mhView.ShowPage("Combat",View.VISIBLE);
                //endregion Adversaire

                break;
            case "Defaite":
            case "Victoire":
                //region Finir
                if (myHandler != null) myHandler.removeCallbacks(myRunnable);
                // msPageAct is still "Victoire" or "Defaite" at this point, and it is passed back
                // to the caller as the result.
                SendMaj(mhView.msPageAct);
                finish();
                //endregion Finir
                break;
        }
    }

    public void PousserDroite(View view) {
        mhModel.PrintLog("PousserDroite");
        //Vérification de la page courante, et éventuelelement action correspondante
        switch (mhView.msPageAct) {
            case "Modifier":
                mhModel.ModifierCarac(1);
                mhView.VoirCarac(mhModel.mbInfo, mhModel.msInfo);
                if (mhModel.msInfo.equals("Sante")) {
                    if (mhModel.mbInfo && mhModel.miHeroSante.equals(1)) {mhView.imgCmbHeroSang.setImageResource(R.drawable.gouttedesang);}
                    if (!mhModel.mbInfo && mhModel.miAdvSante.equals(1)) {mhView.imgCmbAdvSang.setImageResource(R.drawable.gouttebleue);}
                }
                break;

            case "Combat":
                //region Continuer
                mhView.CombatContinue(false);
                mhView.btnCmbGauche.setEnabled(true); //Remettre les boutons normals (qui ont été inhibés dans PousserGauche
                mhView.btnCmbDroite.setEnabled(false);
                //endregion Continuer
                break;
            case "Adversaire":
                //region Rien
                //endregion Rien
                break;
        }
    }

    //endregion PousserXXX





//region Menu
    public void ModifierFaiblesse(Boolean bHero) {
        //region ModifierFaiblesse
        if (bHero) {
            // Each call flips the weakness flag. An "X" after the speed marks the flag as set.
            mhModel.mbHeroFaible = (!mhModel.mbHeroFaible);
            if (mhModel.mbHeroFaible) {
                mhView.txtCmbHeroFicheVit.setText(mhModel.miHeroVitesse.toString() + "X");
            } else {
                mhView.txtCmbHeroFicheVit.setText(mhModel.miHeroVitesse.toString());
            }
        } else {
            mhModel.mbAdvFaible = (!mhModel.mbAdvFaible);
            if (mhModel.mbAdvFaible) {
                mhView.txtCmbAdvFicheVit.setText(mhModel.miAdvVitesse.toString() + "X");
            } else {
                mhView.txtCmbAdvFicheVit.setText(mhModel.miAdvVitesse.toString());
            }
        }
        //endregion ModifierFaiblesse
    }

    public void ModifierCarac(Boolean bInfo, String sInfo) {
        //Demander la carac à modifier
        // Si la vue n'est pas sur Modifier et que le combat n'a pas encore eu lieu --> Interdit
        if (!mhView.msPageAct.equals("Modifier") && (mhView.btnCmbGauche.isEnabled())) {
            Toast.makeText(this, getString(R.string.AvailableWhenDiceAreSet), Toast.LENGTH_LONG).show();
        } else {
            mhModel.mbInfo = bInfo;
            mhModel.msInfo = sInfo;
            //envoyer la modif
            mhView.ShowPage("Modifier", View.VISIBLE);
        }
    }

    public void Jeter(Integer iNbDe) {
        //region Jeter
        Integer iDe1 = mhDeaJouer.GetD6();
        Integer iDe2 = mhDeaJouer.GetD6();
        Integer iDe3 = mhDeaJouer.GetD6();
        String sReturn ="";
        switch (iNbDe) {
            case 1: sReturn= iDe1.toString(); break;
            case 2: sReturn= Integer.valueOf(iDe1 + iDe2).toString() + " (=" + iDe1.toString() + "+" + iDe2.toString() +")"; break;
            case 3: sReturn= Integer.valueOf(iDe1 + iDe2+iDe3).toString() + " (=" + iDe1.toString() + "+" + iDe2.toString() + "+" + iDe3.toString() +")"; break;
        }
        Toast.makeText(this, getString(R.string.YouObtain) + " " + sReturn, Toast.LENGTH_LONG).show();
        //endregion Jeter
    }

    public void CombatRelancer() {
        // The reroll flag is set on the model before the view restarts the round in reroll mode.
        mhModel.mbRelance = true;
        mhModel.mbHeroFaible = mhModel.mbHeroFaibleAvant;
        mhView.CombatContinue(/*bRelance*/true);
        mhView.btnCmbGauche.setEnabled(true);
        mhView.btnCmbDroite.setEnabled(false);
        //If Defaite Or Victoire then return to combat page
        if (mhView.msPageAct.equals("Defaite") || mhView.msPageAct.equals("Victoire")) {
            mhView.btnCmbGauche.setVisibility(View.VISIBLE);
            mhView.btnCmbMilieu.setVisibility(View.INVISIBLE);
            mhView.btnCmbDroite.setVisibility(View.VISIBLE);
            mhView.msPageAct = "Combat";
        }
    }

    public void Continuer() {
        //région Continuer
        if (mhView.msPageAct.equals("Combat")) {
            Toast.makeText(this, getString(R.string.AvailableAtTheEndOfTheCombat), Toast.LENGTH_LONG).show();
        } else {
            mhView.ShowPage("Combat",View.INVISIBLE);
            mhView.ShowPage("Adversaire",View.VISIBLE);
        }
        //endregion Continuer
    }
//endregion Menu





//region Gestion Intent de retour
    public void SendMaj(String sInfo) {
        //region SendMaj
        Intent mhIntent = getIntent();
        // The extra is added to the Intent that started this screen, and that same Intent is
        // returned as the result.
        mhIntent.putExtra("com.weltafen.destinyquesthero.MAJCMBT",sInfo); //Ajout de l'extra qui ne sera à traiter que s'il est non nul
        setResult(RESULT_OK,mhIntent); //Envoie l'intent au parent, même si c'est lui même
        //endregion SendMaj
    }
//endregion Gestion Intent de retour





}
