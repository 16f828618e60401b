package com.weltafen.destinyquesthero.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.weltafen.destinyquesthero.R;
import com.weltafen.destinyquesthero.model.clsModelDefi;
import com.weltafen.destinyquesthero.view.clsViewDefi;

/**
 * Screen for a test. "JeterDe" in the Intent goes straight to a dice roll, and any other action
 * tests a characteristic at a level chosen on a picker.
 */
public class DefiActivity extends AppCompatActivity {

    private clsModelDefi mhModel = new clsModelDefi();
    private clsViewDefi mhView = new clsViewDefi();

    private Handler myHandler;



    //Main
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defi);
        InitScreen();
    }

    private void InitScreen() {
        mhModel.PrintLog("DefiActivity.InitScreen-Deb");
        // InitView runs before InitIntent here. InitIntent only fills the model, and ShowPage is
        // called after both.
        InitView();
        InitIntent();
        mhView.ClearAll();
        mhModel.PrintLog("onCreate-Action:" + mhModel.msAction);
        // Any action other than "JeterDe" opens the characteristic test page.
        if (mhModel.msAction.equals("JeterDe")) {
            mhView.ShowPage("JeterDe",View.VISIBLE);
        }else{
            mhView.ShowPage("TenterCarac",View.VISIBLE);
        }
        // This loop is started on each onCreate. The two final-page branches and onDestroy stop it.
        myHandler = new Handler(); //Déclenchement du runnable d'affichage du dé
        myHandler.postDelayed(myRunnable, 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myHandler != null) myHandler.removeCallbacks(myRunnable);
    }

    private Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    // The dice only animate on the two rolling pages. Pressing the button moves to
                    // a final page, which freezes the last face shown.
                    if (mhView.msPageAct.equals("JeterDe") || mhView.msPageAct.equals("TenterDe")) mhView.ChangeDice();
                    myHandler.postDelayed(this, 200);
                }
            };








//region Subs
    //Initialisation de l'écran
    public void InitView() {
        mhModel.PrintLog("DefiActivity.InitView-Deb");
        //Initialisation des imageView en lisant les Id du .xml
        mhView.imgTitre = findViewById(R.id.ivDefiTitre);
        mhView.txtTitre = findViewById(R.id.tvDefiTitre);
        mhView.txtModif = findViewById(R.id.tvDefiModif);
        mhView.nupVertical = findViewById(R.id.npDefiVertical);
        mhView.imgDeMilieu = findViewById(R.id.ivDefiDeMilieu);
        mhView.imgDeGauche = findViewById(R.id.ivDefiDeGauche);
        mhView.imgDeDroite = findViewById(R.id.ivDefiDeDroite);
        mhView.txtResultat = findViewById(R.id.tvDefiResultat);
        mhView.btnMilieu = findViewById(R.id.btDefiMilieu);
        mhView.mhModel = mhModel;
        mhView.mhContext = this;
    }

    //Initialisation de mhModel en lisant l'intent donné en paramètre
    public void InitIntent() {
        mhModel.PrintLog("DefiActivity.InitIntent-Deb");
        //Récupération des paramètres de l'Activité
        Intent mhIntent = getIntent();
        // The extra must hold at least three strings, or the screen throws while it is being
        // created.
        String[] masParamDefi = mhIntent.getStringArrayExtra("com.weltafen.destinyquesthero.DEFI");
        mhModel.Init(masParamDefi[0], masParamDefi[1], masParamDefi[2]);
    }

//endregion Subs

    public void PousserMilieu(View view) {
        mhModel.PrintLog("PousserMilieu-Deb, pageact=" + mhView.msPageAct);
        //region Action
        //Vérification de la page courante, et éventuelelement action correspondante
        switch (mhView.msPageAct) {
            case "TenterCarac": //Le niveau a été choisi, le traiter
                //region TenterCarac
                //Initialisation de la variable de classe, et modifier la view
                mhModel.miNiveau = mhView.nupVertical.getValue();
                mhView.ShowPage("TenterCarac",View.INVISIBLE);
                mhView.ShowPage("TenterDe",View.VISIBLE);
                //endregion TenterCarac
                break;
            case "TenterDe": //Lancer les dés à jouer
                //region TenterDe
                mhView.ShowPage("TenterDe",View.INVISIBLE);
                mhView.ShowPage("TenterFinal",View.VISIBLE);
                break;
                //endregion TenterDe
            case "TenterFinal": //Retour
                //region Retour
                if (myHandler != null) myHandler.removeCallbacks(myRunnable); //Arrêter le runnable d'affichage du dé
                mhModel.PrintLog("PousserMilieu-Finish");
                finish();
                //endregion Retour
                break;
            case "JeterDe":
                //region JeterDe
                mhView.ShowPage("JeterDe",View.INVISIBLE);
                mhView.ShowPage("FinalDe",View.VISIBLE);
                //endregion JeterDe
                break;
            case "FinalDe": //Retour
                //region Retour
                if (myHandler != null) myHandler.removeCallbacks(myRunnable); //Arrêter le runnable d'affichage du dé
                mhModel.PrintLog("PousserMilieu-Finish");
                finish();
                //endregion Retour
                break;
        }
        mhModel.PrintLog("PousserMilieu-Fin, pageact=" + mhView.msPageAct);
        //endregion Action
    } //PousserMilieu

















}
