/*
 * Lets the user edit the equipment slots and send them back to the calling screen. The equipment
 * array from the starting intent goes to the model, the widgets are bound into the view holder,
 * and the equipment page is shown. Picking a menu item stores a slot name in mhModel.msInfo and
 * switches to the question page. PousserMilieu then reads that slot name, writes the form into the
 * matching list entry, returns to the equipment page and calls SendMaj to set the activity result.
 * Garnir must therefore run before PousserMilieu so that msInfo names the slot being edited.
 */
package com.weltafen.destinyquesthero.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.weltafen.destinyquesthero.R;
import com.weltafen.destinyquesthero.common.clsObjetMagique;
import com.weltafen.destinyquesthero.model.clsModelMatos;
import com.weltafen.destinyquesthero.view.clsViewMatos;
import com.shawnlin.numberpicker.NumberPicker;

public class MatosActivity extends AppCompatActivity {

    /**
     * The model and view are created with the activity. InitView later gives the view a reference
     * to this same model.
     */
    private clsModelMatos mhModel = new clsModelMatos();
    private clsViewMatos mhView = new clsViewMatos();
    public String msInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing is switched off through bActif before the first PrintLog call of this screen.
        mhModel.mhTrace.bActif = false;
        mhModel.PrintLog("onCreate");
        // The layout must be inflated before InitView, or every findViewById there returns null.
        setContentView(R.layout.activity_matos);
        InitIntent();
        // Initialisation de la vue
        InitView();
        // All pages are hidden first, then only the equipment page is shown.
        mhView.ShowPage("All", View.INVISIBLE);
        mhView.ShowPage("Equipement", View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Add items to the action bar if it is present
        getMenuInflater().inflate(R.menu.matosmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        mhModel.PrintLog("onOptionsItemSelected");
        // Each menu id passes a slot name to Garnir. The name must match a case label in
        // GetIndexObjMag, otherwise the edit falls back to index 0.
        int itemId = item.getItemId();
        if (itemId == R.id.GarnirCape) {
            Garnir("Cape"); return true;
        }
        if (itemId == R.id.GarnirTete) {
            Garnir("Tete"); return true;
        }
        if (itemId == R.id.GarnirGants) {
            Garnir("Gants"); return true;
        }
        if (itemId == R.id.GarnirCollier) {
            Garnir("Collier"); return true;
        }
        if (itemId == R.id.GarnirMainGauche) {
            Garnir("MainGauche"); return true;
        }
        if (itemId == R.id.GarnirCorps) {
            Garnir("Corps"); return true;
        }
        if (itemId == R.id.GarnirMainDroite) {
            Garnir("MainDroite"); return true;
        }
        if (itemId == R.id.GarnirTalisman) {
            Garnir("Talisman"); return true;
        }
        if (itemId == R.id.GarnirAnneauGauche) {
            Garnir("AnneauGauche"); return true;
        }
        if (itemId == R.id.GarnirPieds) {
            Garnir("Pieds"); return true;
        }
        if (itemId == R.id.GarnirAnneauDroite) {
            Garnir("AnneauDroite"); return true;
        }
        if (itemId == R.id.GarnirSac1) {
            Garnir("Sac1"); return true;
        }
        if (itemId == R.id.GarnirSac2) {
            Garnir("Sac2"); return true;
        }
        if (itemId == R.id.GarnirSac3) {
            Garnir("Sac3"); return true;
        }
        if (itemId == R.id.GarnirSac4) {
            Garnir("Sac4"); return true;
        }
        if (itemId == R.id.GarnirSac5) {
            Garnir("Sac5"); return true;
        }
        // If no edit was confirmed, setResult was never called, so the caller receives Android's
        // default RESULT_CANCELED.
        if (itemId == R.id.Retour) {
            finish(); return true;
        }
        // Returning false leaves unknown items to other handlers.
        return false;
    }

    /**
     * Binds both pages' widgets into the view holder. It also hands the view the model and this
     * context, which it needs before any ShowPage call.
     */
    public void InitView()
    {
        mhModel.PrintLog(	"InitView");
        mhView.txtCape = findViewById(R.id.tvCape);
        mhView.txtTete = findViewById(R.id.tvTete);
        mhView.txtGants = findViewById(R.id.tvGant);
        mhView.txtCollier = findViewById(R.id.tvCollier);
        mhView.txtMainGauche = findViewById(R.id.tvGauche);
        mhView.txtCorps = findViewById(R.id.tvCorps);
        mhView.txtMainDroite = findViewById(R.id.tvDroite);
        mhView.txtTalisman = findViewById(R.id.tvTalisman);
        mhView.txtAnneauGauche = findViewById(R.id.tvAnneauGauche);
        mhView.txtPieds = findViewById(R.id.tvPied);
        mhView.txtAnneauDroite = findViewById(R.id.tvAnneauDroite);
        mhView.txtSac5 = findViewById(R.id.tvSac5);
        mhView.txtSac1 = findViewById(R.id.tvSac1);
        mhView.txtSac2 = findViewById(R.id.tvSac2);
        mhView.txtSac3 = findViewById(R.id.tvSac3);
        mhView.txtSac4 = findViewById(R.id.tvSac4);

        mhView.imgHero = findViewById(R.id.ivMatHero);
        mhView.imgSacaDos = findViewById(R.id.ivMatSacaDos);

        mhView.txtNom = findViewById(R.id.tvMatNom);
        mhView.edtNom = findViewById(R.id.etMatNom);
        mhView.txtBonus = findViewById(R.id.tvMatBonus);
        mhView.txtVitesse = findViewById(R.id.tvMatVitesse);
        mhView.nupVitesse = findViewById(R.id.npMatVitesse);
        mhView.txtForce = findViewById(R.id.tvMatForce);
        mhView.nupForce = findViewById(R.id.npMatForce);
        mhView.txtMagie = findViewById(R.id.tvMatMagie);
        mhView.nupMagie = findViewById(R.id.npMatMagie);
        mhView.txtArmure = findViewById(R.id.tvMatArmure);
        mhView.nupArmure = findViewById(R.id.npMatArmure);
        mhView.txtCapac = findViewById(R.id.tvMatCapac);
        mhView.edtCapac = findViewById(R.id.etMatCapac);
        mhView.btnMilieu = findViewById(R.id.btMatMilieu);

        mhView.mhModel = mhModel;
        mhView.mhContext = this;
    }

    public void InitIntent()
    {
        // Récupération des informations envoyées par l'intent
        mhModel.PrintLog("InitIntent");
        Intent msIntent = getIntent();
        // If the extra is absent, getStringArrayExtra returns null and that null is what reaches
        // mhModel.Init.
        String[] ssEquipement = msIntent.getStringArrayExtra("com.weltafen.destinyquesthero.EQUIPEMENT");
        mhModel.Init(ssEquipement);
    }

    /**
     * Only records which slot is being edited and swaps the pages. Nothing in the list changes
     * until PousserMilieu runs.
     */
    public void Garnir(String sInfo)
    {
        mhModel.PrintLog("Garnir");
        mhModel.msInfo = sInfo;
        mhView.ShowPage("Equipement", View.INVISIBLE);
        mhView.ShowPage("Question", View.VISIBLE);
    }

    /**
     * Takes the clicked View, which it does not use. It copies the form into the selected slot's
     * object and publishes the result.
     */
    public void PousserMilieu(View view)
    {
        mhModel.PrintLog("PousserMilieu");
        EditText edtNom = findViewById(R.id.etMatNom);
        String sNom = edtNom.getText().toString();
        EditText edtCapac = findViewById(R.id.etMatCapac);
        NumberPicker npVitesse = findViewById(R.id.npMatVitesse);
        NumberPicker npForce = findViewById(R.id.npMatForce);
        NumberPicker npMagie = findViewById(R.id.npMatMagie);
        NumberPicker npArmure = findViewById(R.id.npMatArmure);
        // The slot name comes from the last Garnir call.
        Integer miIndex = GetIndexObjMag(mhModel.msInfo);
        // Renseigner mhModel.malListObjMag
        clsObjetMagique lObjMag = mhModel.malListObjMag.get(miIndex);
        // A name of "-" or empty clears the slot: name, capacity and bonus all become "-", and the
        // pickers are ignored.
        if (sNom.equals("-") || sNom.equals(""))
        {
            lObjMag.sNom = "-";
            lObjMag.sCapacite = "-";
            lObjMag.sBonus = "-";
        }
        else
        {
            lObjMag.sNom = sNom;
            lObjMag.sCapacite = edtCapac.getText().toString();
            if (lObjMag.sCapacite.equals(""))
            { lObjMag.sCapacite = "-"; }
            // The bonus is built from the four pickers, with a comma only before the second and
            // later parts. For example, Vitesse 2, Force 0, Magie 1 and Armure 3 give
            // "VIT+2,MAG+1,ARM+3".
            lObjMag.sBonus = "";
            Integer miVit = npVitesse.getValue();
            // Only positive picker values are written. Zero or negative values leave no trace in
            // the bonus.
            if (miVit > 0)
            {
                lObjMag.sBonus = lObjMag.sBonus + "VIT+" + miVit.toString();
            }
            Integer miFor = npForce.getValue();
            if (miFor > 0)
            {
                if (lObjMag.sBonus.length() > 0)
                { lObjMag.sBonus = lObjMag.sBonus + ",FOR+" + miFor.toString(); }
                else
                { lObjMag.sBonus = lObjMag.sBonus + "FOR+" + miFor.toString(); }
            }
            Integer miMag = npMagie.getValue();
            if (miMag > 0)
            {
                if (lObjMag.sBonus.length() > 0)
                { lObjMag.sBonus = lObjMag.sBonus + ",MAG+" + miMag.toString(); }
                else
                { lObjMag.sBonus = lObjMag.sBonus + "MAG+" + miMag.toString(); }
            }
            Integer miArm = npArmure.getValue();
            if (miArm > 0)
            {
                if (lObjMag.sBonus.length() > 0)
                { lObjMag.sBonus = lObjMag.sBonus + ",ARM+" + miArm.toString(); }
                else
                { lObjMag.sBonus = lObjMag.sBonus + "ARM+" + miArm.toString(); }
            }
            // With all four pickers at zero or below, the bonus becomes "-" rather than an empty
            // string.
            if (lObjMag.sBonus.equals(""))
            { lObjMag.sBonus = "-"; }
        }

        mhView.ShowPage("Question", View.INVISIBLE);
        mhView.ShowPage("Equipement", View.VISIBLE);
        // The result is refreshed after every confirmed edit. The last call before finish is what
        // the caller gets.
        SendMaj();
    }

    /**
     * Maps a slot name to its list position: Cape 0 through Pieds 9, AnneauDroite 10, and Sac1 to
     * Sac5 at 11 to 15. An unknown name returns 0. A null name makes the String switch throw
     * NullPointerException.
     */
    public Integer GetIndexObjMag(String sInfo)
    {
        mhModel.PrintLog("GetIndexObjMag");
        Integer miIndex = 0;
        switch (sInfo)
        {
            case "MainGauche" : miIndex = 4; break;
            case "Cape" : miIndex = 0; break;
            case "Tete" : miIndex = 1; break;
            case "AnneauGauche" : miIndex = 8; break;
            case "Talisman" : miIndex = 7; break;
            case "Gants" : miIndex = 2; break;
            case "MainDroite" : miIndex = 6; break;
            case "AnneauDroite" : miIndex = 10; break;
            case "Corps" : miIndex = 5; break;
            case "Collier" : miIndex = 3; break;
            case "Pieds" : miIndex = 9; break;
            case "Sac1" : miIndex = 11; break;
            case "Sac2" : miIndex = 12; break;
            case "Sac3" : miIndex = 13; break;
            case "Sac4" : miIndex = 14; break;
            case "Sac5" : miIndex = 15; break;
        }
        return miIndex;
    }

    /**
     * Flattens the 16 slots into 48 strings: names at 0 to 15, bonuses at 16 to 31 and capacities
     * at 32 to 47. For example, Sac1 (index 11) puts its name at 11, its bonus at 27 and its
     * capacity at 43. The list must hold at least 16 entries.
     */
    public void SendMaj() {
        mhModel.PrintLog("SendMaj");
        String[] ssMAJ = new String[16 * 3];

        //Renseignement des noms
        for (Integer i = 0; i < 16; i++)
        { ssMAJ[i] = mhModel.malListObjMag.get(i).sNom; }
        for (Integer i = 16; i < 32; i++)
        { ssMAJ[i] = mhModel.malListObjMag.get(i-16).sBonus; }
        for (Integer i = 32; i < 48; i++)
        { ssMAJ[i] = mhModel.malListObjMag.get(i-32).sCapacite; }
        // Préparation du retour
        Intent msIntent = getIntent();
        msIntent.putExtra("com.weltafen.destinyquesthero.MAJEQPT", ssMAJ);
        setResult(RESULT_OK, msIntent);
    }
}
