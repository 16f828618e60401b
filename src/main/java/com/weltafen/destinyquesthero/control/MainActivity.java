/*
 * Drives a gamebook hero sheet: layout views are bound into the view helper mhView, which shares
 * the model mhModel, and both live as long as the activity. Menu items and the three shared
 * on-screen buttons act according to the page name held in mhView.msPageAct. Combat, equipment and
 * adventure screens are launched with string arrays, and their results are copied back into the
 * model. Hero data is kept in private app files: a seven-line file per hero name, a five-line
 * InitPerso.ini for the last session, and Pseudo.ini listing known names. Quitting compares the
 * in-memory hero with its saved file to decide whether to offer saving.
 */
package com.weltafen.destinyquesthero.control;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.weltafen.destinyquesthero.R;
import com.weltafen.destinyquesthero.common.clsCodeNom;
import com.weltafen.destinyquesthero.common.clsObjetMagique;
import com.weltafen.destinyquesthero.model.clsModelMain;
import com.weltafen.destinyquesthero.view.clsViewMain;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * The model and view helper are created with the activity; InitIhm later hands the view this same
 * model and this activity as context, so screen code and handlers read and write one shared hero.
 */
public class MainActivity extends AppCompatActivity {

    private final clsModelMain mhModel = new clsModelMain();
    private final clsViewMain mhView = new clsViewMain();

    /**
     * Keys for intent extras: EQUIPEMENT, COMBAT, AVENTURE and DEFI label arrays sent to
     * sub-screens, while MAJEQPT, MAJCMBT and MAJAVTR are the keys read back from their results.
     */
    public static final String EQUIPEMENT = "com.weltafen.destinyquesthero.EQUIPEMENT";
    public static final String MAJEQPT = "com.weltafen.destinyquesthero.MAJEQPT";
    public static final String COMBAT = "com.weltafen.destinyquesthero.COMBAT";
    public static final String MAJCMBT = "com.weltafen.destinyquesthero.MAJCMBT";
    public static final String AVENTURE = "com.weltafen.destinyquesthero.AVENTURE";
    public static final String MAJAVTR = "com.weltafen.destinyquesthero.MAJAVTR";
    public static final String DEFI = "com.weltafen.destinyquesthero.DEFI";

    /**
     * Written only by onRadioButtonClicked: true once the female button is checked, false once the
     * male one is.
     */
    private Boolean mbRadio=false;

    /**
     * The order matters: the layout must exist before any findViewById, and MoveSorciereRight must
     * run before InitAnim because InitAnim attaches its listener to mFantome, which is still null
     * until MoveSorciereRight loads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Tracing is switched off before the first PrintLog call.
        mhModel.mhTrace.bActif = false;
        mhModel.PrintLog("OnCreate");
        setContentView(R.layout.activity_main);

        MoveSorciereRight();
        InitAnim();
        InitScreen();

    }

    /**
     * Passes false, so only the Accueil and Nouveau pages close at once; any other page goes
     * through the change check.
     */
    @Override
    public void onBackPressed() {

        // Quitter closes the screen itself, after asking whether to save when the hero changed.
        Quitter(false);

    }

    /**
     * Starts with the quit menu only; onPrepareOptionsMenu replaces it each time the menu is about
     * to show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        mhModel.PrintLog("onCreateOptionsMenu");
        // Inflate the menu; this adds items to the action bar if it is present.
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater=getMenuInflater();
        inflater.inflate(R.menu.quitmenu, menu);
        return true;

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        mhModel.PrintLog("onPrepareOptionsMenu");
        super.onPrepareOptionsMenu(menu);

        // Get a reference to the MenuInflater
        MenuInflater inflater=getMenuInflater();
        // Clear all Items from the Menu (else we will be adding to the already existing items)
        menu.clear();

        // Death is checked first, so a hero with health below 1 gets the death menu on every page.
        // For example, health 0 on the Status page gives mortmenu, not mainmenu. A living hero
        // gets the full menu only on Status; every other page shows just the quit menu.
        if (mhModel.miSante < 1)
        {
            inflater.inflate(R.menu.mortmenu, menu);
        }
        else if (mhView.msPageAct.equals("Status"))
        {
            inflater.inflate(R.menu.mainmenu, menu);
        }
        else
        {
            inflater.inflate(R.menu.quitmenu, menu);
        }
        return true;

    }

    /**
     * Each known item id calls one handler and returns true to mark the press as handled; any
     * other id returns false so the platform can handle it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        mhModel.PrintLog("onOptionsItemSelected");
        // Handle presses on the action bar items
        int id=item.getItemId();

        if (id == R.id.Combattre) {
            Combattre();
            return true;
        }
        if (id == R.id.UtiliserEquipement) {
            UtiliserEquipement();
            return true;
        }
        if (id == R.id.UtiliserNote) {
            UtiliserNote();
            return true;
        }
        if (id == R.id.UtiliserPoche) {
            UtiliserPoche();
            return true;
        }
        if (id == R.id.Jeter1De) {
            Jeter(1);
            return true;
        }
        if (id == R.id.Jeter2De) {
            Jeter(2);
            return true;
        }
        if (id == R.id.Jeter3De) {
            Jeter(3);
            return true;
        }
        if (id == R.id.TenterVitesse) {
            TenterCarac("Vitesse");
            return true;
        }
        if (id == R.id.TenterForce) {
            TenterCarac("Force");
            return true;
        }
        if (id == R.id.TenterMagie) {
            TenterCarac("Magie");
            return true;
        }
        if (id == R.id.ModifBourse) {
            Modifier("Bourse");
            return true;
        }
        if (id == R.id.ModifForce) {
            ModifierCarac("Force");
            return true;
        }
        if (id == R.id.ModifVitesse) {
            ModifierCarac("Vitesse");
            return true;
        }
        if (id == R.id.ModifMagie) {
            ModifierCarac("Magie");
            return true;
        }
        if (id == R.id.ModifArmure) {
            ModifierCarac("Armure");
            return true;
        }
        if (id == R.id.ModifSante) {
            Modifier("Sante");
            return true;
        }
        if (id == R.id.ModifPaysage) {
            ModifPaysage();
            return true;
        }
        if (id == R.id.JeuDemarrer) {
            JeuDemarrer();
            return true;
        }
        if (id == R.id.JeuRappeler) {
            JeuRappeler();
            return true;
        }
        if (id == R.id.JeuMemoriser) {
            JeuMemoriser();
            return true;
        }
        if (id == R.id.JeuOublier) {
            JeuOublier();
            return true;
        }
        if (id == R.id.VoirInfo) {
            VoirAventure();
            return true;
        }
        if (id == R.id.VoirApropos) {
            VoirApropos();
            return true;
        }
        if (id == R.id.VoirCredit) {
            VoirCredit();
            return true;
        }
        if (id == R.id.Quitter) {
            Quitter(false);
            return true;
        }
        if (id == R.id.Ressusciter) {
            Ressusciter();
            return true;
        }
        return false;

    }

    public void InitLaunch() {

    }

    /**
     * Registered in a field initializer, that is, while the activity is constructed and before it
     * starts, as the Activity Result API requires. Only RESULT_OK changes the model; a cancelled
     * equipment screen leaves every slot as it was.
     */
    ActivityResultLauncher<Intent> EquipementLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
        new ActivityResultCallback<ActivityResult>() {

            @Override
            public void onActivityResult(ActivityResult result) {

                mhModel.PrintLog("onActivityResult");
                if (result.getResultCode() == Activity.RESULT_OK)
                {
                    Intent data = result.getData();
                    // The returned array uses the layout UtiliserEquipement sends: indexes 0–15
                    // hold slot names, 16–31 bonuses and 32–47 capacities. It needs at least 48
                    // entries and malListEquipement at least 16 slots, or the loops below throw.
                    String[] saEquipement = data.getStringArrayExtra(MAJEQPT);
                    Integer iIx=0;

                    for (iIx=0; iIx<16; iIx++)
                    {
                        mhModel.malListEquipement.get(iIx).sNom=saEquipement[iIx];
                    }
                    mhModel.PrintLog("onActivityResult-Eqp(1).Nom="+saEquipement[1]);
                    mhModel.PrintLog("onActivityResult-Eqp(2).Nom="+saEquipement[2]);
                    mhModel.PrintLog("onActivityResult-Eqp(3).Nom="+saEquipement[3]);

                    for (iIx=16; iIx<32; iIx++)
                    {
                        // Index 16 maps back to slot 0, so slot 2's bonus comes from index 18 and
                        // its capacity from index 34.
                        mhModel.malListEquipement.get(iIx-16).sBonus=saEquipement[iIx];
                    }
                    mhModel.PrintLog("onActivityResult-Eqp(1).Bonus="+saEquipement[17]);
                    mhModel.PrintLog("onActivityResult-Eqp(2).Bonus="+saEquipement[18]);
                    mhModel.PrintLog("onActivityResult-Eqp(3).Bonus="+saEquipement[19]);

                    for (iIx=32; iIx<48; iIx++)
                    {
                        mhModel.malListEquipement.get(iIx-32).sCapacite=saEquipement[iIx];
                    }
                    mhModel.PrintLog("onActivityResult-Eqp(1).Capacite="+saEquipement[33]);
                    mhModel.PrintLog("onActivityResult-Eqp(2).Capacite="+saEquipement[34]);
                    mhModel.PrintLog("onActivityResult-Eqp(3).Capacite="+saEquipement[35]);

                    // Redraws the four characteristics once the slots have been replaced.
                    mhView.VoirCarac("Vitesse");
                    mhView.VoirCarac("Force");
                    mhView.VoirCarac("Magie");
                    mhView.VoirCarac("Armure");

                }

            }
    });

    /**
     * Only the result text "Defaite" changes anything: health drops to 0, the health icon turns
     * red and the battle button is hidden. Any other returned text leaves the hero unchanged.
     */
    ActivityResultLauncher<Intent> CombatLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
        new ActivityResultCallback<ActivityResult>() {

            @Override
            public void onActivityResult(ActivityResult result) {

                mhModel.PrintLog("onActivityResult");
                if (result.getResultCode() == Activity.RESULT_OK)
                {
                    Intent data = result.getData();
                    String sMajCmbt = data.getStringExtra(MAJCMBT);
                    if (sMajCmbt.equals("Defaite"))
                    {
                        // With health at 0, the next menu preparation shows the death menu, from
                        // which Ressusciter can be chosen.
                        mhModel.miSante = 0;
                        mhView.imgSante.setImageResource(R.drawable.clashrouge);
                        mhView.VoirCarac("Sante");
                        mhView.imgBataille.setVisibility(View.INVISIBLE);
                    }
                }

            }
    });

    ActivityResultLauncher<Intent> HeroLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
        new ActivityResultCallback<ActivityResult>() {

            @Override
            public void onActivityResult(ActivityResult result) {

                mhModel.PrintLog("onActivityResult");
                if (result.getResultCode() == Activity.RESULT_OK)
                {
                    Intent data = result.getData();
                    // Expected layout: 0 name, 1 book, 2 act number, 3 voie, 4 carriere, 5 gender
                    // ("M" means male, anything else female), then from index 6 the three quest
                    // lists. It has no position entry, so it is one entry shorter before the
                    // quests than the array VoirAventure sends.
                    String[] saAventure = data.getStringArrayExtra(MAJAVTR);
                    Integer iIx=0;

                    mhModel.msNom = saAventure[0];
                    mhModel.msLivre = saAventure[1];
                    // A non-numeric act entry makes parseInt throw, which nothing here catches.
                    mhModel.miNumActe = Integer.parseInt(saAventure[2]);
                    mhModel.msVoie = saAventure[3];
                    mhModel.msCarriere = saAventure[4];
                    mhModel.mbIsHomme = saAventure[5].equals("M");

                    // The three quest lists follow, each one ended by "-"
                    mhModel.malListQuete1.clear();
                    iIx=0;
                    while (!saAventure[iIx+6].equals("-"))
                    {
                        mhModel.malListQuete1.add(saAventure[iIx+6]);
                        iIx++;
                    }

                    mhModel.malListQuete2.clear();
                    iIx++;
                    while (!saAventure[iIx+6].equals("-"))
                    {
                        mhModel.malListQuete2.add(saAventure[iIx+6]);
                        iIx++;
                    }

                    mhModel.malListQuete3.clear();
                    iIx++;
                    while (!saAventure[iIx+6].equals("-"))
                    {
                        mhModel.malListQuete3.add(saAventure[iIx+6]);
                        iIx++;
                    }

                    mhModel.PrintLog("onActivityResult-Voie:"+mhModel.msVoie);
                    // The voie letter sets maximum health: A 30, B 45, C 40, D 35. Any other value
                    // keeps the previous maximum.
                    if (mhModel.msVoie.equals("A"))
                    {
                        mhModel.miSanteMax=30;
                    }
                    else if (mhModel.msVoie.equals("B"))
                    {
                        mhModel.miSanteMax=45;
                    }
                    else if (mhModel.msVoie.equals("C"))
                    {
                        mhModel.miSanteMax=40;
                    }
                    else if (mhModel.msVoie.equals("D"))
                    {
                        mhModel.miSanteMax=35;
                    }
                    // A living hero is healed to the new maximum. A dead hero (health 0) stays
                    // dead until Ressusciter is used.
                    if (mhModel.miSante > 0)
                    {
                        mhModel.miSante = mhModel.miSanteMax;
                        mhView.VoirCarac("Sante");
                    };

                    // The health text is built only for the log line.
                    String sHero=mhModel.miSante.toString()+"/"+mhModel.miSanteMax.toString();
                    mhModel.PrintLog("onActivityResult-Sante:"+sHero);
                }
            }
    });

    /**
     * Resets the model and reloads the known names before any screen is shown. The listener sits
     * on the right-moving animation only; when that ends, MoveSorciereLeft loads a fresh animation
     * without a listener, so the sprite crosses right once, then left once, and stops.
     */
    private void InitAnim() {

        mhModel.PrintLog("InitAnim");

        mhModel.Init();

        ReadPseudo();

        mFantome.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                MoveSorciereLeft();
            }
        });

    }

    /**
     * InitIhm must run first because mhView.Init and ShowPage work on the bound widgets. All pages
     * are hidden, the last session from InitPerso.ini overrides the defaults set by mhModel.Init,
     * and only then is the welcome page shown.
     */
    private void InitScreen() {

        mhModel.PrintLog("InitScreen");

        InitIhm();
        mhView.Init();
        mhView.ShowPage("All", View.INVISIBLE);
        ReadInit();
        mhView.ShowPage("Accueil", View.VISIBLE);
        InitLaunch();

    }

    /**
     * Holds the animation most recently started on ivAnimated; InitAnim's listener is on the first
     * one, loaded by MoveSorciereRight.
     */
    private Animation mFantome;

    /**
     * Copies the right-facing picture into the one shared animated view, so the right and left
     * moves reuse the same widget and only one plays at a time.
     */
    private void MoveSorciereRight() {

        mhModel.PrintLog("MoveSorciereRight");

        ImageView ivFant=findViewById(R.id.ivFantomeDroite);
        ImageView ivAnim=findViewById(R.id.ivAnimated);

        ivAnim.setImageDrawable(ivFant.getDrawable());
        ivAnim.setVisibility(View.VISIBLE);

        mFantome= AnimationUtils.loadAnimation(this, R.anim.fantomedroite);
        ivAnim.startAnimation(mFantome);
    }

    /**
     * Called from the end-of-animation listener to play the return trip with the left-facing
     * picture.
     */
    private void MoveSorciereLeft() {

        mhModel.PrintLog("MoveSorciereLeft");

        ImageView ivFant=findViewById(R.id.ivFantomeGauche);
        ImageView ivAnim=findViewById(R.id.ivAnimated);

        ivAnim.setImageDrawable(ivFant.getDrawable());
        ivAnim.setVisibility(View.VISIBLE);

        mFantome= AnimationUtils.loadAnimation(this, R.anim.fantomegauche);
        ivAnim.startAnimation(mFantome);
    }

    /**
     * Requires setContentView to have run, since findViewById looks in the current layout. The
     * three adapters are built over the view helper's own lists, so code that edits those lists
     * must call notifyDataSetChanged, as PousserGauche and PousserDroite do, for the widgets to
     * update.
     */
    public void InitIhm() {

        mhModel.PrintLog("InitIhm");

        mhView.imgParchemin = findViewById(R.id.ivParchemin);

        mhView.txtVitesseTxt = findViewById(R.id.tvVitesseTxt);
        mhView.txtForceTxt = findViewById(R.id.tvForceTxt);
        mhView.txtMagieTxt = findViewById(R.id.tvMagieTxt);
        mhView.txtArmureTxt = findViewById(R.id.tvArmureTxt);
        mhView.mspLivre = findViewById(R.id.spLivre);

        mhView.txtVitesseVal = findViewById(R.id.tvVitesseVal);
        mhView.txtForceVal = findViewById(R.id.tvForceVal);
        mhView.txtMagieVal = findViewById(R.id.tvMagieVal);
        mhView.txtArmureVal = findViewById(R.id.tvArmureVal);
        mhView.mspPseudo = findViewById(R.id.spPseudo);
        mhView.edtPseudo = findViewById(R.id.etPseudo);

        mhView.imgSante = findViewById(R.id.ivSante);
        mhView.txtSanteVal = findViewById(R.id.tvSanteVal);
        mhView.imgFeuille = findViewById(R.id.ivFeuille);
        mhView.txtFeuille = findViewById(R.id.tvFeuille);
        mhView.edtFeuille = findViewById(R.id.etFeuille);
        mhView.edtNumFeuille = findViewById(R.id.etNumFeuille);

        mhView.imgBourse = findViewById(R.id.ivBourse);
        mhView.txtBourseVal = findViewById(R.id.tvBourseVal);
        mhView.mlvEquipe = findViewById(R.id.lvEquipe);

        mhView.imgHero = findViewById(R.id.ivHero);
        mhView.txtModif = findViewById(R.id.tvModif);
        mhView.nupVertical = findViewById(R.id.npVertical);
        mhView.txtGenre = findViewById(R.id.tvGenre);
        mhView.rbtMale = findViewById(R.id.rbMale);
        mhView.rbtFemale = findViewById(R.id.rbFemale);

        mhView.imgBataille = findViewById(R.id.ivMainBataille);
        mhView.imgDe6 = findViewById(R.id.ivMainDe6);
        mhView.imgSacados = findViewById(R.id.ivMainSacados);
        mhView.imgHashtag = findViewById(R.id.ivMainHashtag);

        mhView.btnGauche = findViewById(R.id.btGauche);
        mhView.btnMilieu = findViewById(R.id.btMilieu);
        mhView.btnDroite = findViewById(R.id.btDroite);

        mhView.mAdapterLivre = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, mhView.malListLivre);
        mhView.mspLivre.setAdapter(mhView.mAdapterLivre);
        mhView.mAdapterPseudo = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, mhView.malListPseudo);
        mhView.mspPseudo.setAdapter(mhView.mAdapterPseudo);
        mhView.mAdapterEquipe = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mhView.malListEquipe);
        mhView.mlvEquipe.setAdapter(mhView.mAdapterEquipe);

        // Gives the view helper the same model instance and this activity as its context; it
        // cannot reach the hero before this.
        mhView.mhModel = mhModel;
        mhView.mhContext = MainActivity.this;

    }

    /**
     * Sends five strings in a fixed order: speed, strength, magic, armour, then current health.
     * The combat result comes back through CombatLauncher.
     */
    public void Combattre() {

        mhModel.PrintLog("Combattre");

        String[] sa={mhModel.GetVitesse().toString(), mhModel.GetForce().toString(), mhModel.GetMagie().toString(), mhModel.GetArmure().toString(), mhModel.miSante.toString()};

        Intent intent = new Intent(this, CombatActivity.class);
        intent.putExtra(COMBAT,sa);

        CombatLauncher.launch(intent);
    }

    public void UtiliserEquipement() {

        mhModel.PrintLog("UtiliserEquipement");

        // 8*3*2+1 = 49 entries: 16 slots times three fields fill indexes 0–47, and index 48
        // carries the gender letter. For example, slot 5 puts its name at 5, its bonus at 21 and
        // its capacity at 37.
        String[] saEquipement = new String[8*3*2+1];
        Integer iIx=0;

        for (iIx=0; iIx<16; iIx++)
        {
            saEquipement[iIx]=mhModel.malListEquipement.get(iIx).sNom;
        }

        for (iIx=16; iIx<32; iIx++)
        {
            saEquipement[iIx]=mhModel.malListEquipement.get(iIx-16).sBonus;
        }

        for (iIx=32; iIx<48; iIx++)
        {
            saEquipement[iIx]=mhModel.malListEquipement.get(iIx-32).sCapacite;
        }

        // The gender letter is sent only outward; EquipementLauncher reads back just the first 48
        // entries.
        if (mhModel.mbIsHomme)
        {
            saEquipement[48]="M";
        }
        else
        {
            saEquipement[48]="F";
        }

        Intent intent = new Intent(this, MatosActivity.class);
        intent.putExtra(EQUIPEMENT,saEquipement);

        EquipementLauncher.launch(intent);
    }

    /**
     * After the switch, the shared left and right buttons remove and add entries for the Note
     * page.
     */
    public void UtiliserNote() {

        mhModel.PrintLog("UtiliserNote");

        mhView.ShowPage("Status", View.INVISIBLE);
        mhView.ShowPage("Note", View.VISIBLE);

    }

    /**
     * Same as UtiliserNote, but the buttons then edit the pocket list.
     */
    public void UtiliserPoche() {

        mhModel.PrintLog("UtiliserPoche");

        mhView.ShowPage("Status", View.INVISIBLE);
        mhView.ShowPage("Poche", View.VISIBLE);

    }

    /**
     * The chosen characteristic name is kept in msInfo; the middle button on the ModifierCarac
     * page reads the number picker value into it.
     */
    public void ModifierCarac(String sCarac) {

        mhModel.PrintLog("ModifierCarac:"+sCarac);

        mhView.ShowPage("Heros", View.INVISIBLE);
        mhModel.msInfo = sCarac;
        mhView.ShowPage("ModifierCarac", View.VISIBLE);

    }

    /**
     * Used for Bourse and Sante. On the Modifier page the right and left buttons step the value by
     * +1 and -1 through ModifCarac, and the middle button closes it. No page is hidden first.
     */
    public void Modifier(String sCarac) {

        mhModel.PrintLog("Modifier:"+sCarac);

        mhModel.msInfo = sCarac;
        mhView.ShowPage("Modifier", View.VISIBLE);

    }

    public void ModifPaysage() {

        mhModel.PrintLog("ModifPaysage");

        mhView.ShowPage("Status", View.INVISIBLE);
        mhView.ShowPage("Paysage", View.VISIBLE);

    }

    /**
     * Sends mode "JeterDe", a "-" placeholder and the number of dice. It uses plain startActivity,
     * so no result is read back.
     */
    public void Jeter(Integer iNb) {

        mhModel.PrintLog("Jeter-Deb:"+iNb.toString());

        String[] saJeter = {"JeterDe", "-", iNb.toString()};
        Intent intent = new Intent(this, DefiActivity.class);
        intent.putExtra(DEFI,saJeter);
        startActivity(intent);

    }

    public void TenterCarac(String sCarac) {

        mhModel.PrintLog("TenterCarac-Deb:"+sCarac);

        // The value slot starts at "0" and is replaced for Vitesse, Force and Magie; any other
        // name is sent with "0".
        String[] saTenter = {"Tenter", sCarac, "0"};
        if (sCarac.equals("Vitesse")){saTenter[2]=mhModel.GetVitesse().toString();}
        if (sCarac.equals("Force")){saTenter[2]=mhModel.GetForce().toString();}
        if (sCarac.equals("Magie")){saTenter[2]=mhModel.GetMagie().toString();}

        Intent intent = new Intent(this, DefiActivity.class);
        intent.putExtra(DEFI,saTenter);
        startActivity(intent);

    }

    /**
     * mhModel.Init runs before the new-hero form appears, so any unsaved in-memory hero is reset
     * at this point.
     */
    public void JeuDemarrer() {

        mhModel.PrintLog("JeuDemarrer");

        mhView.ShowPage(mhView.msPageAct, View.INVISIBLE);

        mhModel.Init();
        mhView.ShowPage("Nouveau", View.VISIBLE);

    }

    /**
     * Hides whichever page is current and also Status, then opens the page for picking a saved
     * hero.
     */
    public void JeuRappeler() {

        mhView.ShowPage(mhView.msPageAct, View.INVISIBLE);
        mhView.ShowPage("Status", View.INVISIBLE);
        mhView.ShowPage("Rappeler", View.VISIBLE);

    }

    public void JeuMemoriser() {

        mhView.ShowPage("Status", View.INVISIBLE);
        mhView.ShowPage("Memoriser", View.VISIBLE);

    }

    public void JeuOublier() {

        mhView.ShowPage("Heros", View.INVISIBLE);
        mhView.ShowPage("Oublier", View.VISIBLE);

    }

    /**
     * Sends the whole adventure to the hero screen; its result comes back through HeroLauncher.
     */
    public void VoirAventure() {

        Integer iIx = 1;

        // 7 header entries at 0..6, then all quests of the three acts plus their three "-"
        // terminators.
        String[] saAventure = new String[10 + mhModel.malListQuete1.size() + mhModel.malListQuete2.size() + mhModel.malListQuete3.size()];
        saAventure[0]=mhModel.msNom;
        saAventure[1]=mhModel.msLivre;
        saAventure[2]=mhModel.miNumActe.toString();
        saAventure[3]=mhModel.msPosition;
        saAventure[4]=mhModel.msVoie;
        saAventure[5]=mhModel.msCarriere;
        if (mhModel.mbIsHomme){saAventure[6]="M";}
        else {saAventure[6]="F";}

        iIx=0;
        while (iIx<mhModel.malListQuete1.size())
        {
            saAventure[iIx+7]=mhModel.malListQuete1.get(iIx);
            iIx++;
        }
        saAventure[iIx+7]="-";
        // After the first loop the terminator is at iIx+7, so iIx+8 is the first free index; with
        // two quests, iIx becomes 10.
        iIx=iIx+8;

        Integer iIy=0;
        while (iIy<mhModel.malListQuete2.size())
        {
            saAventure[iIx+iIy]=mhModel.malListQuete2.get(iIy);
            iIy++;
        }
        saAventure[iIx+iIy]="-";
        // Skips past the second terminator; in the example above, 10+0+1 = 11.
        iIx=iIx+iIy+1;

        iIy=0;
        while (iIy<mhModel.malListQuete3.size())
        {
            saAventure[iIx+iIy]=mhModel.malListQuete3.get(iIy);
            iIy++;
        }
        saAventure[iIx+iIy]="-";

        Intent intent = new Intent(this, HeroActivity.class);
        intent.putExtra(AVENTURE,saAventure);

        HeroLauncher.launch(intent);
    }

    /**
     * The version number shown is the literal "1.1", joined to translated labels.
     */
    public void VoirApropos() {
        String sDeveloppePar = getString(R.string.ThisProgramWasDeveloppedBy);
        String sNom="Nomade";
        String sLibelleVersion=getString(R.string.Version); String sVersion="1.1";
        Toast.makeText(this, sLibelleVersion+" "+sVersion+" - "+sDeveloppePar+" "+sNom+".", Toast.LENGTH_LONG).show();
    }

    public void VoirCredit() {
        String sCredit = getString(R.string.TheBooksDestinyQuestWereWritten);
        Toast.makeText(this, sCredit, Toast.LENGTH_LONG).show();
    }

    /**
     * Health becomes the maximum set by the voie, so as long as that maximum is at least 1 the
     * death menu no longer appears.
     */
    public void Ressusciter() {

        mhModel.miSante = mhModel.miSanteMax;
        mhView.imgSante.setImageResource(R.drawable.gouttedesang);
        mhView.VoirCarac("Sante");
        Toast.makeText(this, getString(R.string.YouResurect), Toast.LENGTH_LONG).show();

    }

    /**
     * Three outcomes. With force, or on the welcome or new-hero page, the activity finishes and
     * System.exit(0) ends the process at once. A changed hero gets a dialog. An unchanged hero
     * exits like the first case. Both dialog buttons call finish only, without System.exit.
     */
    public void Quitter(Boolean bForce) {

        if (bForce || mhView.msPageAct.equals("Accueil") || mhView.msPageAct.equals("Nouveau"))
        {
            finish();
            System.exit(0);
        }
        else if (GetHasChanged())
        {
            new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage(getString(R.string.SaveChangesBeforeLeave))
                    .setIcon(R.drawable.iconinterro)
                    .setPositiveButton(getString(R.string.ToExit), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                        }
                    })
                    .setNegativeButton(getString(R.string.ToMemorize), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Saves in the same order as the Memoriser page: InitPerso.ini, then
                            // the name list if the name is new, then the hero file. CheckNewPseudo
                            // appends the name to the list in memory, so WritePseudo must follow
                            // it for the name to reach Pseudo.ini.
                            WriteInit();
                            if (CheckNewPseudo()) {
                                WritePseudo();
                            }
                            WritePerso();
                            Toast.makeText(MainActivity.this, getString(R.string.GameIsMemorized), Toast.LENGTH_LONG).show();
                            finish();
                        }
                    })
                    .create()
                    .show();
        }
        else
        {
            finish();
            System.exit(0);
        }

    }

    /**
     * The left button does different things depending on msPageAct; pages not listed here ignore
     * it.
     */
    public void PousserGauche(View v) {

        switch (mhView.msPageAct) {
            case "Modifier":
                // Decreases whichever value msInfo names. The red icon appears only when health
                // lands exactly on 0, the step from 1 to 0.
                mhModel.ModifCarac(-1);
                if (mhModel.miSante.equals(0)) {
                    mhView.imgSante.setImageResource(R.drawable.clashrouge);
                }
                mhView.VoirCarac(mhModel.msInfo);
                break;
            case "Note":
            // The selected entry is removed from the model list for this page and from the
            // displayed list. The input box is then cleared and shown, left is disabled until
            // another entry is chosen, and right is enabled again.
            case "Poche":
                if (mhView.msPageAct.equals("Note")) {
                    mhModel.malListNote.remove(mhView.msSelectedItem);
                } else if (mhView.msPageAct.equals("Poche")) {
                    mhModel.malListPoche.remove(mhView.msSelectedItem);
                }
                mhView.malListEquipe.remove(mhView.msSelectedItem);
                mhView.mAdapterEquipe.notifyDataSetChanged();
                mhView.txtForceVal.setVisibility(View.INVISIBLE);
                mhView.edtPseudo.setText("");
                mhView.edtPseudo.setVisibility(View.VISIBLE);

                mhView.btnGauche.setEnabled(false);
                mhView.btnDroite.setEnabled(true);
                break;
            case "Accueil":
                JeuRappeler();
                break;
        }
    }

    /**
     * The middle button confirms the current page. Most branches return to Status and set
     * msPageAct to Status, so later button presses and menus use Status handling.
     */
    public void PousserMilieu(View v) {

        switch (mhView.msPageAct) {
            case "Nouveau":
                EditText etNom = findViewById(R.id.etPseudo);
                EditText etNomFeuille = findViewById(R.id.etFeuille);
                RadioButton rbMale = findViewById(R.id.rbMale);
                String sNom;
                // With saved names available, the name comes from the name spinner, or from the
                // free-text box when the "Other" entry is picked. With no saved names, it comes
                // from the pseudo box. An empty name only shows a prompt and the page stays open.
                if (mhView.malListNom.size()>0) {
                    sNom = mhView.mspPseudo.getSelectedItem().toString();
                    if (sNom.equals(getString(R.string.Other))) {
                        sNom= etNomFeuille.getText().toString();
                    }
                } else {
                    sNom = etNom.getText().toString();
                }
                if (sNom.equals("")) {
                    Toast.makeText(this, getString(R.string.PleaseInputaName), Toast.LENGTH_LONG).show();
                } else {
                    mhModel.msNom = sNom;
                    if (rbMale.isChecked()) {
                        mhModel.mbIsHomme = true;
                        mhModel.msPaysage = "herohomme";
                    } else {
                        mhModel.mbIsHomme = false;
                        mhModel.msPaysage = "herofemme";
                    }
                    // The book's display name is turned into its code through clsCodeNom before it
                    // is stored.
                    String sLivre = mhView.mspLivre.getSelectedItem().toString();
                    clsCodeNom hCodeNom = new clsCodeNom(this);
                    mhModel.msLivre = hCodeNom.GetCodeLivre(sLivre);
                    mhView.ShowPage("Nouveau", View.INVISIBLE);

                    // This landscape replaces the gender-based one set just above. Slot 6 is then
                    // given a sword carrying the bonus string "FOR+1,MAG+1".
                    mhModel.msPaysage="foretcolline";
                    clsObjetMagique objet = mhModel.malListEquipement.get(6);
                    objet.sNom = getString(R.string.Sword);
                    objet.sBonus = "FOR+1,MAG+1";
                    objet.sCapacite = "";

                    mhView.ShowPage("Status", View.VISIBLE);
                }
                break;
            case "Rappeler":
                // The picked name selects the file ReadPerso loads, name + ".txt".
                mhModel.msNom=mhView.mspPseudo.getSelectedItem().toString();
                ReadPerso();
                mhView.ShowPage("Rappeler", View.INVISIBLE);
                mhView.ShowPage("Status", View.VISIBLE);
                break;
            case "Memoriser":
                // Position is "Carte" when the spinner shows the map entry; otherwise it is the
                // sheet number typed by the user, stored as text.
                if (mhView.mspPseudo.getSelectedItem().toString().equals(getString(R.string.Map))) {
                    mhModel.msPosition = "Carte";
                }
                else {
                    mhModel.msPosition = mhView.edtNumFeuille.getText().toString();
                }
                WriteInit();
                if (CheckNewPseudo()) {
                    WritePseudo();
                }
                WritePerso();
                Toast.makeText(this, getString(R.string.GameIsMemorized), Toast.LENGTH_LONG).show();
                mhView.ShowPage("Memoriser", View.INVISIBLE);
                mhView.ShowPage("Status", View.VISIBLE);
                break;
            case "Oublier":
                // Only the name list is rewritten; the hero's own .txt file is left in place.
                String sNomAOublier=mhView.mspPseudo.getSelectedItem().toString();
                mhView.malListNom.remove(sNomAOublier);
                WritePseudo();
                mhView.ShowPage("Oublier", View.INVISIBLE);
                mhView.ShowPage("Status", View.VISIBLE);
                mhView.msPageAct="Status";
                break;
            case "Modifier":
                mhView.ShowPage("Modifier", View.INVISIBLE);
                mhView.VoirCarac(mhModel.msInfo);
                mhView.ShowPage("Heros", View.VISIBLE);
                mhView.msPageAct="Status";
                break;
            case "Paysage":
                mhView.SetPaysage();
                mhView.ShowPage("Paysage", View.INVISIBLE);
                mhView.ShowPage("Status", View.VISIBLE);
                mhView.msPageAct="Status";
                break;
            case "ModifierCarac":
                // The picker value goes into the characteristic named by msInfo; a name outside
                // the four cases changes nothing but still closes the page.
                Integer iVal = mhView.nupVertical.getValue();
                switch (mhModel.msInfo) {
                    case "Vitesse":
                        mhModel.miVitesse = iVal;
                        break;
                    case "Force":
                        mhModel.miForce = iVal;
                        break;
                    case "Magie":
                        mhModel.miMagie = iVal;
                        break;
                    case "Armure":
                        mhModel.miArmure = iVal;
                        break;
                }
                mhView.ShowPage("ModifierCarac", View.INVISIBLE);
                mhView.VoirCarac(mhModel.msInfo);
                mhView.ShowPage("Heros", View.VISIBLE);
                mhView.msPageAct="Status";
                break;
            case "Note":
            case "Poche":
                mhView.ShowPage("Note", View.INVISIBLE);
                mhView.ShowPage("Status", View.VISIBLE);
                mhView.msPageAct="Status";
                break;
            // Tenter goes in two steps: the first press moves to TenterShow, the second returns to
            // the hero view.
            case "TenterCarac":
                mhView.ShowPage("TenterCarac", View.INVISIBLE);
                mhView.ShowPage("TenterShow", View.VISIBLE);
                break;
            case "TenterShow":
                mhView.ShowPage("TenterShow", View.INVISIBLE);
                mhView.ShowPage("Heros", View.VISIBLE);
                mhView.msPageAct = "Status";
                break;
            // On the welcome page the middle button starts a new hero.
            case "Accueil":
                JeuDemarrer();
                break;
        }
    }

    /**
     * The right button mirrors PousserGauche on each page; pages not listed here ignore it.
     */
    public void PousserDroite(View v) {

        switch (mhView.msPageAct) {
            case "Modifier":
                // Increases the value msInfo names. The blood-drop icon comes back only when
                // health reaches exactly 1, which matches the 0 check on the left button.
                mhModel.ModifCarac(1);
                mhView.VoirCarac(mhModel.msInfo);
                if (mhModel.miSante.equals(1)) {
                    mhView.imgSante.setImageResource(R.drawable.gouttedesang);
                }
                break;
            case "Note":
            case "Poche":
                String sSaisie = mhView.edtPseudo.getText().toString();
                // Empty input is ignored, so blank entries never reach the lists.
                if (sSaisie.equals("")) {
                    break;
                }
                if (mhView.msPageAct.equals("Note")) {
                    mhModel.malListNote.add(sSaisie);
                } else if (mhView.msPageAct.equals("Poche")) {
                    mhModel.malListPoche.add(sSaisie);
                }
                mhView.malListEquipe.add(sSaisie);
                mhView.mAdapterEquipe.notifyDataSetChanged();
                // Adding is turned off once the list holds more than 20 entries. Since the list is
                // never empty right after an add, left is always disabled here until an entry is
                // selected.
                if (mhView.malListEquipe.size() > 20) {
                    mhView.btnDroite.setEnabled(false);
                }
                if (mhView.malListEquipe.size() > 0) {
                    mhView.btnGauche.setEnabled(false);
                }
                // Scrolls the list to the entry just added, at index size-1.
                Integer iPos = mhView.malListEquipe.size();
                mhView.mlvEquipe.setSelection(iPos-1);
                break;
            case "Accueil":
                mhView.ShowPage("Accueil", View.INVISIBLE);
                // On the welcome page, right reloads the hero whose name ReadInit read from
                // InitPerso.ini at startup.
                ReadPerso();
                mhView.ShowPage("Status", View.VISIBLE);
                break;
        }

    }

    /**
     * Reads name + ".txt" line by line, in the order WritePerso writes: characteristics,
     * equipment, notes, pocket, then quests of acts 1, 2 and 3. Each line goes to its PutLine
     * parser, and a file that ends early leaves the remaining parts unchanged. The "recalled"
     * toast in finally shows on every path, including after the error toast.
     */
    public void ReadPerso() {
        String sLine;

        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(openFileInput(mhModel.msNom + ".txt")));
            sLine = in.readLine();
            if (sLine != null) {
                mhModel.PutLineCarac(sLine);
            }
            sLine = in.readLine();
            if (sLine != null) {
                mhModel.PutLineEquipement(sLine);
            }
            sLine = in.readLine();
            if (sLine != null) {
                mhModel.PutLineNote(sLine);
            }
            sLine = in.readLine();
            if (sLine != null) {
                mhModel.PutLinePoche(sLine);
            }
            sLine = in.readLine();
            if (sLine != null) {
                mhModel.PutLineQuete1(sLine);
            }
            sLine = in.readLine();
            if (sLine != null) {
                mhModel.PutLineQuete2(sLine);
            }
            sLine = in.readLine();
            if (sLine != null) {
                mhModel.PutLineQuete3(sLine);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Erreur: " + e.getMessage().toString(), Toast.LENGTH_LONG).show();
        } finally {
            Toast.makeText(this, getString(R.string.GameIsRecalled), Toast.LENGTH_LONG).show();
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the seven lines in the order ReadPerso and GetHasChanged read them. MODE_PRIVATE
     * replaces any previous file of that name.
     */
    public void WritePerso() {
        String sLigne = System.getProperty("line.separator");
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new OutputStreamWriter(openFileOutput(mhModel.msNom + ".txt", Context.MODE_PRIVATE)));
            out.write(mhModel.GetLineCarac() + sLigne);
            out.write(mhModel.GetLineEquipement() + sLigne);
            out.write(mhModel.GetLineNote() + sLigne);
            out.write(mhModel.GetLinePoche() + sLigne);
            out.write(mhModel.GetLineQuete1() + sLigne);
            out.write(mhModel.GetLineQuete2() + sLigne);
            out.write(mhModel.GetLineQuete3() + sLigne);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Erreur: " + e.getMessage().toString(), Toast.LENGTH_LONG).show();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads five lines from InitPerso.ini: hero name, book code, act number, quest count and
     * position. The quest count goes into the view helper, not the model. A missing file is only
     * logged, and the model keeps the values from mhModel.Init.
     */
    public void ReadInit() {
        String sLine;

        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(openFileInput("InitPerso.ini")));
            sLine = in.readLine();
            if (sLine != null) {
                mhModel.msNom=sLine;
            }
            sLine = in.readLine();
            if (sLine != null) {
                mhModel.msLivre=sLine;
            }
            sLine = in.readLine();
            if (sLine != null) {
                // Text that is not all digits gives act 0 through GetNumFromString.
                mhModel.miNumActe=GetNumFromString(sLine);
            }
            sLine = in.readLine();
            if (sLine != null) {
                mhView.miNbQuete=GetNumFromString(sLine);
            }
            sLine = in.readLine();
            if (sLine != null) {
                mhModel.msPosition=sLine;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public void WriteInit() {
        String sLigne = System.getProperty("line.separator");
        BufferedWriter out = null;

        // The fourth line is one more than the number of quests in the current act, for example
        // act 2 with 4 quests writes "5". An act outside 1 to 3 writes 0.
        Integer iNum=0;
        if (mhModel.miNumActe.equals(1)){iNum=mhModel.malListQuete1.size()+1;}
        else if (mhModel.miNumActe.equals(2)){iNum=mhModel.malListQuete2.size()+1;}
        else if (mhModel.miNumActe.equals(3)){iNum=mhModel.malListQuete3.size()+1;}

        try {
            out = new BufferedWriter(new OutputStreamWriter(openFileOutput("InitPerso.ini", Context.MODE_PRIVATE)));
            out.write(mhModel.msNom + sLigne);
            out.write(mhModel.msLivre + sLigne);
            out.write(mhModel.miNumActe.toString() + sLigne);
            out.write(iNum.toString() + sLigne);
            out.write(mhModel.msPosition.toString() + sLigne);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true and appends msNom to the known names only when it is not already there, so the
     * list never gets duplicates. Callers must then write Pseudo.ini to keep the addition.
     */
    public Boolean CheckNewPseudo() {
        Boolean bNew=true;

        for (int iLgn = 0; iLgn < mhView.malListNom.size(); iLgn++) {
            if (mhView.malListNom.get(iLgn).equals(mhModel.msNom)) {
                bNew=false;
            }
        }
        if (bNew){mhView.malListNom.add(mhModel.msNom);}

        return bNew;
    }

    /**
     * Rewrites Pseudo.ini completely, one name per line, in list order.
     */
    public void WritePseudo() {

        String sLigne = System.getProperty("line.separator");
        BufferedWriter out = null;

        try {
            out = new BufferedWriter(new OutputStreamWriter(openFileOutput("Pseudo.ini", Context.MODE_PRIVATE)));
            for (int iLgn = 0; iLgn < mhView.malListNom.size(); iLgn++) {
                out.write(mhView.malListNom.get(iLgn).toString() + sLigne);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Clearing first keeps a second read from duplicating names. A missing file leaves the list
     * empty, and the new-hero page then takes the name from the text box.
     */
    public void ReadPseudo() {
        String sLine;

        mhView.malListNom.clear();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(openFileInput("Pseudo.ini")));
            sLine = in.readLine();
            while (sLine != null) {
                mhView.malListNom.add(sLine);
                sLine = in.readLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * The portrait changes on every click of either button. The flag changes only when the clicked
     * button ends up checked.
     */
    public void onRadioButtonClicked(View view) {

        // Is the button now checked?
        boolean bRadio = ((RadioButton) view).isChecked();

        ImageView ivHero=findViewById(R.id.ivHero);
        // Check which radio button was clicked
        int iId = view.getId();
        if (iId == R.id.rbMale)
        {
            if (bRadio)
            {
                mbRadio=false;
            }
            ivHero.setImageResource(R.drawable.homme);
        }
        else if (iId == R.id.rbFemale)
        {
            if (bRadio)
            {
                mbRadio=true;
            }
            ivHero.setImageResource(R.drawable.femme);
        }
    }

    /**
     * Text with any non-digit character, such as "-3" or "2a", gives 0; "12" gives 12.
     */
    public Integer GetNumFromString(String sTexte) {

        Integer iNouv=0;

        if (TextUtils.isDigitsOnly(sTexte))
        {
            iNouv=Integer.parseInt(sTexte);
        }

        return iNouv;

    }

    // Compares the current hero with the one saved in its file
    public Boolean GetHasChanged() {

        // Names starting with ss hold lines read from the saved file; names starting with sp hold
        // strings rebuilt from the current model.
        String ssInit, ssEquipement, ssNote, ssPoche, ssQuete1, ssQuete2, ssQuete3;
        String spInit, spEquipement, spNote, spPoche, spQuete1, spQuete2, spQuete3;

        Boolean bNouveau = false;
        Boolean bModif = false;

        // Despite its name, bNouveau becomes true when msNom is already among the saved names. A
        // hero whose name was never saved always counts as changed.
        for (int iLgn=0; iLgn<mhView.malListNom.size(); iLgn++)
        {
            if (mhView.malListNom.get(iLgn).toString().equals(mhModel.msNom))
            {
                bNouveau=true;
            }
        }

        if (!bNouveau)
        {
            bModif=true;
        }
        else
        {
            spInit = mhModel.GetLineCarac();

            BufferedReader inp = null;

            // Each saved line defaults to "-" so a short or unreadable file compares as different,
            // unless the rebuilt string is also "-".
            ssInit="-";
            ssEquipement="-";
            ssNote="-";
            ssPoche="-";
            ssQuete1="-";
            ssQuete2="-";
            ssQuete3="-";

            try {
                inp = new BufferedReader(new InputStreamReader(openFileInput(mhModel.msNom + ".txt")));
                String ssLine;
                ssLine = inp.readLine();
                if (ssLine != null) {
                    ssInit = ssLine;
                }
                ssLine = inp.readLine();
                if (ssLine != null) {
                    ssEquipement = ssLine;
                }
                ssLine = inp.readLine();
                if (ssLine != null) {
                    ssNote = ssLine;
                }
                ssLine = inp.readLine();
                if (ssLine != null) {
                    ssPoche = ssLine;
                }
                ssLine = inp.readLine();
                if (ssLine != null) {
                    ssQuete1 = ssLine;
                }
                ssLine = inp.readLine();
                if (ssLine != null) {
                    ssQuete2 = ssLine;
                }
                ssLine = inp.readLine();
                if (ssLine != null) {
                    ssQuete3 = ssLine;
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Erreur: " + e.getMessage(), Toast.LENGTH_LONG).show();
            } finally {
                if (inp != null) {
                    try {
                        inp.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            mhModel.PrintLog(spInit+"\n"+ssInit);
            // Each section is compared only when all earlier ones matched, so the first difference
            // ends the check. The rebuilt strings must match the exact text the file holds, or an
            // unchanged hero will be reported as changed.
            if (!spInit.equals(ssInit))
            {
                bModif=true;
            }
            else
            {
                spEquipement	=	"";
                spNote	=	"";
                spPoche	=	"";
                spQuete1	=	"";
                spQuete2	=	"";
                spQuete3	=	"";

                for (int iLgn=0;iLgn<16;iLgn++)
                {
                    clsObjetMagique objet = mhModel.malListEquipement.get(iLgn);

                    // Each of the 16 slots adds name;bonus;capacity; with its trailing separator,
                    // the same order the equipment result array uses.
                    spEquipement = spEquipement + objet.sNom+";"+objet.sBonus+";"+objet.sCapacite+";";
                }
                if (spEquipement.equals("")){spEquipement=	"-";}
                mhModel.PrintLog("Eqp1="+spEquipement);
                mhModel.PrintLog("Eqp2="+ssEquipement);
                if (!spEquipement.equals(ssEquipement))
                {
                    bModif=true;
                }
                else
                {
                    for (int iLgn=0; iLgn<mhModel.malListNote.size(); iLgn++)
                    {
                        // Every list item is followed by ";" and an empty list becomes "-". For
                        // example, notes "a" and "b" give "a;b;", and no notes give "-".
                        spNote = spNote + mhModel.malListNote.get(iLgn).toString()+";";
                    }
                    if (spNote.equals("")){spNote=	"-";}
                    mhModel.PrintLog("Note1="+spNote);
                    mhModel.PrintLog("Note2="+ssNote);
                    if (!spNote.equals(ssNote))
                    {
                        bModif=true;
                    }
                    else
                    {
                        for (int iLgn=0; iLgn<mhModel.malListPoche.size(); iLgn++)
                        {
                            spPoche = spPoche + mhModel.malListPoche.get(iLgn).toString()+";";
                        }
                        if (spPoche.equals("")){spPoche=	"-";}
                        mhModel.PrintLog("Poc1="+spPoche);
                        mhModel.PrintLog("Poc2="+ssPoche);
                        if (!spPoche.equals(ssPoche))
                        {
                            bModif=true;
                        }
                        else
                        {
                            // The three quest lists use the same joined format as the notes and
                            // pocket lists.
                            for (int iLgn=0; iLgn<mhModel.malListQuete1.size(); iLgn++)
                            {
                                spQuete1 = spQuete1 + mhModel.malListQuete1.get(iLgn).toString()+";";
                            }
                            if (spQuete1.equals("")){spQuete1=	"-";}
                            mhModel.PrintLog("QT11="+spQuete1);
                            mhModel.PrintLog("QT12="+ssQuete1);
                            if (!spQuete1.equals(ssQuete1))
                            {
                                bModif=true;
                            }
                            else
                            {
                                for (int iLgn=0; iLgn<mhModel.malListQuete2.size(); iLgn++)
                                {
                                    spQuete2 = spQuete2 + mhModel.malListQuete2.get(iLgn).toString()+";";
                                }
                                if (spQuete2.equals("")){spQuete2=	"-";}
                                mhModel.PrintLog("QT21="+spQuete2);
                                mhModel.PrintLog("QT22="+ssQuete2);
                                if (!spQuete2.equals(ssQuete2))
                                {
                                    bModif=true;
                                }
                                else
                                {
                                    for (int iLgn=0; iLgn<mhModel.malListQuete3.size(); iLgn++)
                                    {
                                        spQuete3 = spQuete3 + mhModel.malListQuete3.get(iLgn).toString()+";";
                                    }
                                    if (spQuete3.equals("")){spQuete3=	"-";}
                                    mhModel.PrintLog("QT31="+spQuete3);
                                    mhModel.PrintLog("QT32="+ssQuete3);
                                    if (!spQuete3.equals(ssQuete3))
                                    {
                                        bModif=true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // False only when the name is known and all seven lines match.
        return bModif;
    }

    /**
     * The battle image starts a fight just like the Combattre menu item.
     */
    public void PousserBataille(View view) {
        mhModel.PrintLog("PousserBataille-Deb");
        Combattre();
    }

    /**
     * The die image always rolls two dice, the same as the Jeter2De menu item.
     */
    public void PousserDe6(View view) {
        mhModel.PrintLog("PousserDe6-Deb:"+mhView.msPageAct);
        Jeter(2);
    }

    /**
     * The backpack image opens the equipment screen.
     */
    public void PousserSacados(View view) {
        mhModel.PrintLog("PousserSacados-Deb:"+mhView.msPageAct);
        UtiliserEquipement();
    }

    /**
     * The hashtag image opens the adventure sheet through VoirAventure.
     */
    public void PousserHashtag(View view) {
        mhModel.PrintLog("PousserOeil-Deb:"+mhView.msPageAct);
        VoirAventure();
    }

}
