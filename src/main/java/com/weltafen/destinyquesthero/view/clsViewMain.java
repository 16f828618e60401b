/*
 * Drives every widget of one game screen by showing and hiding groups of shared views per named
 * page, and filling their texts, spinner lists and button labels from a model object. Before any
 * call, the caller must assign the public widget fields, mhModel, mhContext and the three
 * adapters; each method logs through mhModel first. Init installs the list-click and
 * spinner-selection listeners. ShowPage stores the page name in msPageAct, and the spinner
 * listener reads it to decide what a selection does. Lists are refilled in place and then the
 * adapters are notified, so an adapter only shows the change if it was built on that same list.
 * Three helpers translate between a stored landscape code, its localized "A-B" text and its
 * drawable.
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
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.weltafen.destinyquesthero.R;
import com.weltafen.destinyquesthero.common.clsCodeNom;
import com.weltafen.destinyquesthero.model.clsModelMain;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Has no constructor, so every widget, adapter, model and context field stays null until the
 * caller assigns it. Only the page name, the four lists and the quest count start with values.
 */
public class clsViewMain {

    public ImageView imgParchemin;
    public ImageView imgBataille;
    public ImageView imgDe6;
    public ImageView imgSacados;
    public ImageView imgHashtag;
    public ImageView imgHero;
    public ImageView imgSante;
    public ImageView imgBourse;
    public ImageView imgFeuille;
    public TextView txtForceTxt;
    public TextView txtMagieTxt;
    public TextView txtArmureTxt;
    public TextView txtVitesseTxt;
    public TextView txtForceVal;
    public TextView txtMagieVal;
    public TextView txtArmureVal;
    public TextView txtVitesseVal;
    public TextView txtBourseVal;
    public TextView txtSanteVal;
    /**
     * Edits one base characteristic on the ModifierCarac page, where its range is set to 0 to 20.
     */
    public NumberPicker nupVertical;
    /**
     * Shows either the pocket items or the notes. ShowPage sets its height to 600 when one of
     * these pages opens and to 100 when it closes.
     */
    public ListView mlvEquipe;
    public Button btnDroite;
    public Button btnGauche;
    public Button btnMilieu;
    /**
     * Label for the ModifierCarac page. It holds the characteristic name and its bonus over the
     * base value.
     */
    public TextView txtModif;

    public TextView txtGenre;
    public TextView txtFeuille;

    public EditText edtPseudo;
    public EditText edtFeuille;
    public EditText edtNumFeuille;

    public Spinner mspPseudo;
    public Spinner mspLivre;
    public RadioButton rbtMale;
    public RadioButton rbtFemale;

    /**
     * Supplies the stats, the lists and the stored landscape and position. It also does the
     * logging at the start of every method, so it must be set before Init.
     */
    public clsModelMain mhModel;

    /**
     * Resolves every localized label. The landscape helpers build their texts from the same
     * strings, so matches depend on the active locale.
     */
    public Context mhContext;

    /**
     * Displays malListPseudo. It is notified each time a page refills that list.
     */
    public ArrayAdapter<String> mAdapterPseudo;
    public ArrayAdapter<String> mAdapterLivre;

    /**
     * Displays malListEquipe on the Poche and Note pages.
     */
    public ArrayAdapter<String> mAdapterEquipe;
    /**
     * Text of the last list item picked while the left button was disabled. It is kept until a
     * later pick replaces it.
     */
    public String msSelectedItem;

    /**
     * Starts as "-", which matches no case in the spinner listener, so selections do nothing until
     * ShowPage names a page.
     */
    public String msPageAct = "-";

    /**
     * One list shared by the Paysage, Rappeler, Oublier, Nouveau and Memoriser pages. Each page
     * clears it and refills it with its own entries.
     */
    public ArrayList<String> malListPseudo = new ArrayList<>();
    public ArrayList<String> malListLivre = new ArrayList<>();
    public ArrayList<String> malListEquipe = new ArrayList<>();
    /**
     * Saved names. An empty list hides the side buttons on Accueil and makes Nouveau show a text
     * field instead of the name spinner. Nothing in this class fills it.
     */
    public ArrayList<String> malListNom = new ArrayList<>();
    /**
     * Only read here, on the Accueil page when the saved position is "Carte".
     */
    public Integer miNbQuete = 0;

    /**
     * Must run after the widgets are assigned. It only registers listeners and changes no visible
     * state.
     */
    public void Init() {
        mhModel.PrintLog("Init");
        // Each click flips the list between an entry mode (left button disabled, text field shown)
        // and a selected mode (left button enabled, clicked text shown in txtForceVal). The cast
        // assumes each row view is a TextView.
        mlvEquipe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedValue = ((TextView) view).getText().toString();
                // The left button is enabled, so an item is already selected. This click returns
                // to entry mode and its own item is ignored.
                if (btnGauche.isEnabled()) {
                    btnGauche.setEnabled(false);
                    btnDroite.setEnabled(true);
                    txtForceVal.setVisibility(View.INVISIBLE);
                    edtPseudo.setVisibility(View.VISIBLE);
                } else {
                    // Poche and Note open in entry mode, so the first click lands here. It stores
                    // the item and shows it in place of the text field.
                    btnGauche.setEnabled(true);
                    btnDroite.setEnabled(false);
                    msSelectedItem = selectedValue;
                    txtForceVal.setText(msSelectedItem);
                    txtForceVal.setVisibility(View.VISIBLE);
                    edtPseudo.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The effect of a selection depends on msPageAct. Rappeler, Oublier and any other page
        // name fall through the switch with no effect.
        mspPseudo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedValue = parent.getItemAtPosition(position).toString();
                switch (msPageAct) {
                    case "Nouveau":
                        // The localized "Other" entry is the one Nouveau appends after the saved
                        // names. Picking it reveals the sheet field, and picking a saved name
                        // hides it again.
                        if (selectedValue.equals(mhContext.getString(R.string.Other))) {
                            imgFeuille.setVisibility(View.VISIBLE);
                            edtFeuille.setVisibility(View.VISIBLE);
                        } else {
                            imgFeuille.setVisibility(View.INVISIBLE);
                            edtFeuille.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case "Memoriser":
                        // Index 1 in the Memoriser list. Choosing it reveals the sheet-number
                        // field, and choosing the map entry hides it.
                        if (selectedValue.equals(mhContext.getString(R.string.Number))) {
                            imgFeuille.setVisibility(View.VISIBLE);
                            edtNumFeuille.setVisibility(View.VISIBLE);
                        } else {
                            imgFeuille.setVisibility(View.INVISIBLE);
                            edtNumFeuille.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case "Paysage":
                        // Previews the chosen landscape by turning text into a code and the code
                        // into a drawable. Nothing is written to the model until SetPaysage runs.
                        String sCode = GetDecorCodeFromText(mhContext, selectedValue);
                        Integer miImgResId = GetDecorImgResId(sCode);
                        imgHero.setImageResource(miImgResId);
                        break;
                }
            }
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
    }

    /**
     * iVisible is used both as the visibility value passed to setVisibility and as a mode switch.
     * Only View.VISIBLE fills texts, lists and button labels. Any other value, such as INVISIBLE
     * or GONE, just hides the page's widgets. Call it with View.VISIBLE to show a page, and with a
     * hiding value to leave it.
     */
    public void ShowPage(String sPageAct, Integer iVisible) {
        mhModel.PrintLog("ShowPage:"+ sPageAct);
        // The side and middle buttons are shared by every page. Each case clears these flags for
        // buttons it does not use, and the end of the method applies iVisible to the buttons that
        // remain.
        Boolean bShowLeftRight = true;
        Boolean bShowMiddle = true;

        // Stored even when a page is being hidden, so after hiding, the spinner listener still
        // behaves as on that page. A name matching no case leaves both flags true, so only the
        // buttons take iVisible.
        msPageAct  = sPageAct;
        switch (sPageAct) {
            case "Status":
                bShowLeftRight = false;
                bShowMiddle = false;
                // When showing, every label and value is filled from the model before the
                // visibility loop below. When hiding, only visibility changes.
                if (iVisible.equals(View.VISIBLE)) {
                    imgParchemin.setImageResource(R.drawable.parchemin);
                    txtVitesseTxt.setText(mhContext.getString(R.string.Speed));
                    txtForceTxt.setText(mhContext.getString(R.string.Brawn));
                    txtMagieTxt.setText(mhContext.getString(R.string.Magic));
                    txtArmureTxt.setText(mhContext.getString(R.string.Armour));
                    // Speed, brawn, magic and armour come from the model getters, while health and
                    // purse are read from raw fields. Compare VoirCarac, which uses the same
                    // split.
                    txtVitesseVal.setText(mhModel.GetVitesse().toString());
                    txtForceVal.setText(mhModel.GetForce().toString());
                    txtMagieVal.setText(mhModel.GetMagie().toString());
                    txtArmureVal.setText(mhModel.GetArmure().toString());
                    txtSanteVal.setText(mhModel.miSante.toString());
                    txtBourseVal.setText(mhModel.miBourse.toString());
                    imgBourse.setImageResource(R.drawable.bourse);
                    // Any stored landscape code other than these two strings is drawn through
                    // GetDecorImgResId and always made visible.
                    if (!mhModel.msPaysage.equals("herohomme")  && !mhModel.msPaysage.equals("herofemme") ) {
                        Integer miImgResId = GetDecorImgResId(mhModel.msPaysage);
                        imgHero.setImageResource(miImgResId);
                        imgHero.setVisibility(View.VISIBLE);
                    } else {
                        // The portrait is set and shown only when health is above -1. Otherwise
                        // imgHero keeps whatever image and visibility it had.
                        if (mhModel.miSante > -1) {
                            imgHero.setVisibility(View.VISIBLE);
                            if (mhModel.mbIsHomme) {
                                imgHero.setImageResource(R.drawable.homme);
                            } else {
                                imgHero.setImageResource(R.drawable.femme);
                            }
                        }
                    }
                } else {
                    imgHero.setVisibility(iVisible);
                }
                imgParchemin.setVisibility(iVisible);
                txtVitesseTxt.setVisibility(iVisible);
                txtForceTxt.setVisibility(iVisible);
                txtMagieTxt.setVisibility(iVisible);
                txtArmureTxt.setVisibility(iVisible);
                txtVitesseVal.setVisibility(iVisible);
                txtForceVal.setVisibility(iVisible);
                txtMagieVal.setVisibility(iVisible);
                txtArmureVal.setVisibility(iVisible);
                imgSante.setVisibility(iVisible);
                txtSanteVal.setVisibility(iVisible);
                imgBourse.setVisibility(iVisible);
                txtBourseVal.setVisibility(iVisible);

                // The battle icon follows iVisible only while health is above 0. At 0 or below it
                // is forced invisible, even when the page is shown.
                if (mhModel.miSante > 0) {
                    imgBataille.setVisibility(iVisible);
                } else {
                    imgBataille.setVisibility(View.INVISIBLE);
                }
                imgDe6.setVisibility(iVisible);
                imgSacados.setVisibility(iVisible);
                imgHashtag.setVisibility(iVisible);
                break;
            case "Paysage":
                if (iVisible.equals(View.VISIBLE)) {
                    // The eight entries below are built exactly as GetDecorCodeFromText expects
                    // them, so any entry the user picks maps back to its own code.
                    txtVitesseVal.setText(mhContext.getString(R.string.Landscape));
                    malListPseudo.clear();
                    malListPseudo.add(mhContext.getString(R.string.City)+"-"+mhContext.getString(R.string.River));
                    malListPseudo.add(mhContext.getString(R.string.City)+"-"+mhContext.getString(R.string.Wall));
                    malListPseudo.add(mhContext.getString(R.string.Hill)+"-"+mhContext.getString(R.string.River));
                    malListPseudo.add(mhContext.getString(R.string.Corridor)+"-"+mhContext.getString(R.string.Cave));
                    malListPseudo.add(mhContext.getString(R.string.Desert)+"-"+mhContext.getString(R.string.Stone));
                    malListPseudo.add(mhContext.getString(R.string.Forest)+"-"+mhContext.getString(R.string.Hill));
                    malListPseudo.add(mhContext.getString(R.string.Snow)+"-"+mhContext.getString(R.string.Hill));
                    malListPseudo.add(mhContext.getString(R.string.Ocean)+"-"+mhContext.getString(R.string.Hill));
                    mAdapterPseudo.notifyDataSetChanged();
                    // For example, a stored "citemur" gives the localized City-Wall text. The loop
                    // then stops at position 1, and the spinner opens on that entry.
                    String sText = GetDecorTextFromCode(mhContext,mhModel.msPaysage);
                    // Stops at the matching entry, or at the list size when none matches
                    Integer SpinnerPosition;
                    for (SpinnerPosition = 0; SpinnerPosition < malListPseudo.size(); SpinnerPosition++) {
                        if (sText.equals(malListPseudo.get(SpinnerPosition))) {
                            break;
                        }
                    }
                    mspPseudo.setSelection(SpinnerPosition);
                    // Only the middle button stays for validation. The listener, already keyed to
                    // "Paysage", updates the preview while the user browses.
                    btnMilieu.setText(mhContext.getString(R.string.ToValidate));
                    bShowLeftRight = false;
                }
                imgParchemin.setVisibility(iVisible);
                imgHero.setVisibility(iVisible);
                txtVitesseVal.setVisibility(iVisible);
                mspPseudo.setVisibility(iVisible);
                break;
            case "Accueil":
                if (iVisible.equals(View.VISIBLE)) {
                    imgParchemin.setImageResource(R.drawable.parchemin);

                    btnMilieu.setText(mhContext.getString(R.string.ToStart));
                    // A name of "-" means no game is set up yet. The page shows only an
                    // installation message, blanks the three value lines and hides the side
                    // buttons.
                    if (mhModel.msNom.equals("-")) {
                        txtForceTxt.setText(mhContext.getString(R.string.InstallationOfTheGame));
                        txtVitesseVal.setText("");
                        txtMagieVal.setText("");
                        txtArmureVal.setText("");
                        bShowLeftRight = false;
                    } else {
                        clsCodeNom oCode = new clsCodeNom(mhContext);
                        txtForceTxt.setText(mhContext.getString(R.string.Book) + ": " + oCode.GetNomLivre(mhModel.msLivre));
                        txtVitesseVal.setText(mhContext.getString(R.string.Name) + ": " + mhModel.msNom);
                        // With position "Carte", the act number and the quest count are shown. Any
                        // other position is printed as a sheet number, and the magic line is left
                        // blank.
                        if (mhModel.msPosition.equals("Carte")) {
                            txtMagieVal.setText(mhContext.getString(R.string.Act) + mhModel.miNumActe.toString());
                            txtArmureVal.setText(mhContext.getString(R.string.Quest) + miNbQuete.toString());
                        } else {
                            txtMagieVal.setText("");
                            txtArmureVal.setText(mhContext.getString(R.string.Number) + ": " + mhModel.msPosition);
                        }
                        btnGauche.setText(mhContext.getString(R.string.ToRecall));
                        btnDroite.setText(mhContext.getString(R.string.ToContinue));
                    }
                    // The title image depends on the device default locale: an ISO 639-2 code of
                    // "fra" gets the French title, and every other language gets the other one.
                    if (Locale.getDefault().getISO3Language().equals("fra")) {
                        imgHero.setImageResource(R.drawable.titrefr);
                    } else {
                        imgHero.setImageResource(R.drawable.titreen);
                    }
                    // Sets the labels again on both branches, so the page always ends with recall,
                    // start and continue.
                    btnGauche.setText(mhContext.getString(R.string.ToRecall));
                    btnMilieu.setText(mhContext.getString(R.string.ToStart));
                    btnDroite.setText(mhContext.getString(R.string.ToContinue));
                    // Even with a game loaded, the side buttons stay hidden when there are no
                    // saved names to recall.
                    if (malListNom.size() < 1) {
                        bShowLeftRight = false;
                    }
                }
                imgParchemin.setVisibility(iVisible);
                txtForceTxt.setVisibility(iVisible);
                txtVitesseVal.setVisibility(iVisible);
                txtMagieVal.setVisibility(iVisible);
                txtArmureVal.setVisibility(iVisible);
                imgHero.setVisibility(iVisible);

                break;
            case "Rappeler":
                if (iVisible.equals(View.VISIBLE)) {
                    imgParchemin.setImageResource(R.drawable.parchemin);
                    txtVitesseVal.setText(mhContext.getString(R.string.Name)+":");
                    malListPseudo.clear();
                    // Copies the saved names so the spinner offers exactly those names, in the
                    // same order.
                    for (Integer index = 0 ; index < malListNom.size() ; index ++) {
                        malListPseudo.add(malListNom.get(index));
                    }
                    mAdapterPseudo.notifyDataSetChanged();
                    bShowLeftRight = false;
                    btnMilieu.setText(mhContext.getString(R.string.ToRecall));
                }
                imgParchemin.setVisibility(iVisible);
                txtVitesseVal.setVisibility(iVisible);
                mspPseudo.setVisibility(iVisible);
                break;
            case "Oublier":
                // Same list as Rappeler, but the parchment is neither set nor shown. Only the
                // label and the spinner change visibility.
                if (iVisible.equals(View.VISIBLE)) {
                    txtVitesseVal.setText(mhContext.getString(R.string.Name)+":");
                    malListPseudo.clear();
                    for (Integer index = 0 ; index < malListNom.size() ; index ++) {
                        malListPseudo.add(malListNom.get(index));
                    }
                    mAdapterPseudo.notifyDataSetChanged();
                    bShowLeftRight = false;
                    btnMilieu.setText(mhContext.getString(R.string.ToForget));
                }
                txtVitesseVal.setVisibility(iVisible);
                mspPseudo.setVisibility(iVisible);
                break;
            // Applies iVisible to every widget at once. It is typically used with a hiding value to
            // clear the screen before another page is shown.
            case "All":
                imgParchemin.setVisibility(iVisible);
                txtVitesseTxt.setVisibility(iVisible);
                txtForceTxt.setVisibility(iVisible);
                txtMagieTxt.setVisibility(iVisible);
                txtArmureTxt.setVisibility(iVisible);
                mspLivre.setVisibility(iVisible);
                txtVitesseVal.setVisibility(iVisible);
                txtForceVal.setVisibility(iVisible);
                txtMagieVal.setVisibility(iVisible);
                txtArmureVal.setVisibility(iVisible);
                mspPseudo.setVisibility(iVisible);
                edtPseudo.setVisibility(iVisible);
                imgSante.setVisibility(iVisible);
                txtSanteVal.setVisibility(iVisible);
                imgFeuille.setVisibility(iVisible);
                txtFeuille.setVisibility(iVisible);
                edtNumFeuille.setVisibility(iVisible);
                edtFeuille.setVisibility(iVisible);
                imgBourse.setVisibility(iVisible);
                txtBourseVal.setVisibility(iVisible);
                mlvEquipe.setVisibility(iVisible);
                imgHero.setVisibility(iVisible);
                nupVertical.setVisibility(iVisible);
                rbtMale.setVisibility(iVisible);
                rbtFemale.setVisibility(iVisible);
                imgBataille.setVisibility(iVisible);
                imgDe6.setVisibility(iVisible);
                imgSacados.setVisibility(iVisible);
                imgHashtag.setVisibility(iVisible);
                btnGauche.setVisibility(iVisible);
                btnDroite.setVisibility(iVisible);
                btnMilieu.setVisibility(iVisible);
                break;
            case "Heros":
                // When shown, the page has no buttons at all. When hidden, the flags stay true, so
                // all three buttons are hidden with it.
                if (iVisible.equals(View.VISIBLE)) {
                    bShowLeftRight = false;
                    bShowMiddle = false;
                }
                imgSante.setVisibility(iVisible);
                txtSanteVal.setVisibility(iVisible);
                imgBourse.setVisibility(iVisible);
                txtBourseVal.setVisibility(iVisible);
                imgHero.setVisibility(iVisible);
                break;
            case "Poche":
            case "Note": {
                // Fetched once and reused for both heights. The heights are raw pixel values.
                ViewGroup.LayoutParams params = mlvEquipe.getLayoutParams();
                if (iVisible.equals(View.VISIBLE)) {
                    malListEquipe.clear();
                    // msPageAct already equals sPageAct here, so it selects the model list that
                    // fills the shared malListEquipe.
                    if (msPageAct.equals("Note")) {
                        txtVitesseVal.setText(mhContext.getString(R.string.Note));
                        for (Integer index = 0 ; index < mhModel.malListNote.size() ; index ++) {
                            malListEquipe.add(mhModel.malListNote.get(index));

                        }
                    } else if (msPageAct.equals("Poche")) {
                        txtVitesseVal.setText(mhContext.getString(R.string.Pocket));
                        for (Integer index = 0 ; index < mhModel.malListPoche.size() ; index ++) {
                            malListEquipe.add(mhModel.malListPoche.get(index));

                        }
                    }
                    mAdapterEquipe.notifyDataSetChanged();
                    // Clears text left over from the previous visit before the page is shown in
                    // entry mode.
                    edtPseudo.setText("");
                    params.height = 600;
                    mlvEquipe.setLayoutParams(params);
                    btnGauche.setText(mhContext.getString(R.string.ToRemove));
                    btnMilieu.setText(mhContext.getString(R.string.ToClose));
                    btnDroite.setText(mhContext.getString(R.string.ToAdd));
                    // Opens in entry mode, which the list click listener expects. The first click
                    // then selects an item instead of leaving a selection.
                    btnGauche.setEnabled(false);
                    btnDroite.setEnabled(true);
                } else {
                    params.height = 100;
                    mlvEquipe.setLayoutParams(params);
                }
                imgParchemin.setVisibility(iVisible);
                txtVitesseVal.setVisibility(iVisible);
                edtPseudo.setVisibility(iVisible);
                mlvEquipe.setVisibility(iVisible);
                break;
            }
            case "Nouveau": {
                if (iVisible.equals(View.VISIBLE)) {
                    // Book names come from codes "A" to "D" in that fixed order, so spinner index
                    // 0 to 3 maps to those codes.
                    clsCodeNom oCode = new clsCodeNom(mhContext);

                    txtVitesseTxt.setText(mhContext.getString(R.string.Book)+":");
                    malListLivre.clear();
                    malListLivre.add(oCode.GetNomLivre("A"));
                    malListLivre.add(oCode.GetNomLivre("B"));
                    malListLivre.add(oCode.GetNomLivre("C"));
                    malListLivre.add(oCode.GetNomLivre("D"));
                    mAdapterLivre.notifyDataSetChanged();
                    txtVitesseVal.setText(mhContext.getString(R.string.Name)+":");
                    edtPseudo.setText("");
                    edtFeuille.setText("");
                    // With saved names, the spinner lists them plus a final "Other" entry the
                    // listener watches. Without names, malListPseudo is left unchanged and the
                    // text field is used instead.
                    if (malListNom.size() > 0) {
                        malListPseudo.clear();
                        for (Integer index = 0 ; index < malListNom.size() ; index ++) {
                            malListPseudo.add(malListNom.get(index));
                        }
                        malListPseudo.add(mhContext.getString(R.string.Other));
                        mAdapterPseudo.notifyDataSetChanged();
                    }
                    // The form always opens set to male, with the male portrait, whatever was
                    // chosen before.
                    imgHero.setImageResource(R.drawable.homme);
                    txtGenre.setText(mhContext.getString(R.string.Man)+":");
                    rbtMale.setChecked(true);
                    rbtMale.setText(mhContext.getString(R.string.Man));
                    rbtFemale.setText(mhContext.getString(R.string.Woman));
                    btnMilieu.setText(mhContext.getString(R.string.ToValidate));
                } else {
                    // Hides both name inputs and the sheet widgets whatever the name count,
                    // because the listener may have revealed the sheet field while the page was
                    // open.
                    edtPseudo.setVisibility(iVisible);
                    mspPseudo.setVisibility(iVisible);
                    imgFeuille.setVisibility(iVisible);
                    edtFeuille.setVisibility(iVisible);
                }
                imgParchemin.setVisibility(iVisible);
                txtVitesseTxt.setVisibility(iVisible);
                mspLivre.setVisibility(iVisible);
                txtVitesseVal.setVisibility(iVisible);
                // Shows one name input only: the spinner when saved names exist, otherwise the
                // free-text field.
                if (malListNom.size() > 0) {
                    mspPseudo.setVisibility(iVisible);
                } else {
                    edtPseudo.setVisibility(iVisible);
                }
                imgHero.setVisibility(iVisible);
                txtGenre.setVisibility(iVisible);
                rbtMale.setVisibility(iVisible);
                rbtFemale.setVisibility(iVisible);
                // The side buttons are left alone. The middle button follows iVisible.
                bShowLeftRight = false;
                break;
            }
            case "Memoriser":
                if (iVisible.equals(View.VISIBLE)) {
                    imgParchemin.setImageResource(R.drawable.parchemin);
                    txtVitesseVal.setText(mhContext.getString(R.string.Position));
                    malListPseudo.clear();
                    // The order is fixed: index 0 is the map and index 1 is a sheet number, which
                    // matches the selections below and the listener's test.
                    malListPseudo.add(mhContext.getString(R.string.Map));
                    malListPseudo.add(mhContext.getString(R.string.Number));
                    mAdapterPseudo.notifyDataSetChanged();
                    if (mhModel.msPosition.equals("Carte")) {
                        mspPseudo.setSelection(0);
                    } else {
                        // Any position other than "Carte" is stored as text and put back into the
                        // number field for editing.
                        mspPseudo.setSelection(1);
                        edtNumFeuille.setText(mhModel.msPosition);
                    }
                    btnMilieu.setText(mhContext.getString(R.string.ToMemorize));
                } else {
                    // The image is hidden on every exit, because the listener may have shown it
                    // after the user switched to Number.
                    imgFeuille.setVisibility(iVisible);
                }
                imgParchemin.setVisibility(iVisible);
                txtVitesseVal.setVisibility(iVisible);
                mspPseudo.setVisibility(iVisible);
                // The number widgets follow iVisible only when the stored position is a sheet
                // number. With "Carte" they are left to the listener.
                if (!mhModel.msPosition.equals("Carte")) {
                    imgFeuille.setVisibility(iVisible);
                    edtNumFeuille.setVisibility(iVisible);
                }
                bShowLeftRight = false;
                break;

            case "Modifier":
                // Only relabels the buttons. No other widget is shown, and the buttons follow
                // iVisible because both flags stay true.
                if (iVisible.equals(View.VISIBLE)) {
                    btnGauche.setText(mhContext.getString(R.string.ToRemove));
                    btnMilieu.setText(mhContext.getString(R.string.ToClose));
                    btnDroite.setText(mhContext.getString(R.string.ToAdd));
                }
                break;
            case "ModifierCarac":
                if (iVisible.equals(View.VISIBLE)) {
                    // If msInfo matches none of the four names, the label stays "-" and the picker
                    // opens at 0.
                    Integer iValAct = 0;
                    Integer iValFin = 0;
                    Integer iModif = 0;
                    String sTxt = "-";
                    // Label shows the bonus over the base value; the picker edits the base value
                    switch (mhModel.msInfo) {
                        case "Vitesse":
                            sTxt = mhContext.getString(R.string.Speed);
                            iValAct = mhModel.miVitesse;
                            iValFin = mhModel.GetVitesse();
                            iModif = iValFin - iValAct;
                            sTxt = sTxt + " : ";
                            // For example, miForce 7 and GetForce() 9 give iModif 2 and the label
                            // "Brawn : 2+". A zero bonus leaves just "Brawn : ".
                            if (!iModif.equals(0)) {
                                sTxt = sTxt + iModif.toString() + "+";
                            }
                            break;
                        case "Force":
                            sTxt = mhContext.getString(R.string.Brawn);
                            iValAct = mhModel.miForce;
                            iValFin = mhModel.GetForce();
                            iModif = iValFin - iValAct;
                            sTxt = sTxt + " : ";
                            if (!iModif.equals(0)) {
                                sTxt = sTxt + iModif.toString() + "+";
                            }
                            break;
                        case "Magie":
                            sTxt = mhContext.getString(R.string.Magic);
                            iValAct = mhModel.miMagie;
                            iValFin = mhModel.GetMagie();
                            iModif = iValFin - iValAct;
                            sTxt = sTxt + " : ";
                            if (!iModif.equals(0)) {
                                sTxt = sTxt + iModif.toString() + "+";
                            }
                            break;
                        case "Armure":
                            sTxt = mhContext.getString(R.string.Armour);
                            iValAct = mhModel.miArmure;
                            iValFin = mhModel.GetArmure();
                            iModif = iValFin - iValAct;
                            sTxt = sTxt + " : ";
                            if (!iModif.equals(0)) {
                                sTxt = sTxt + iModif.toString() + "+";
                            }
                            break;
                    }
                    txtModif.setText(sTxt);
                    // The picker edits the base field, not the getter total, so the value shown is
                    // iValAct.
                    nupVertical.setMinValue(0);
                    nupVertical.setMaxValue(20);
                    nupVertical.setValue(iValAct);
                    btnMilieu.setText(mhContext.getString(R.string.ToModify));
                }
                txtModif.setVisibility(iVisible);
                nupVertical.setVisibility(iVisible);
                bShowLeftRight = false;
                break;
        }
        // Buttons that a case did not clear take iVisible here, after the page's own widgets.
        if (bShowLeftRight) {
            btnGauche.setVisibility(iVisible);
            btnDroite.setVisibility(iVisible);
        }
        if (bShowMiddle) {
            btnMilieu.setVisibility(iVisible);
        }
    }

    /**
     * Refreshes one displayed value after the model changes. An unrecognized name does nothing.
     * "Vitesse" writes txtVitesseVal, which other pages use as their title line.
     */
    public void VoirCarac(String sCarac) {
        mhModel.PrintLog("VoirCarac:"+ sCarac);
        switch (sCarac) {
            case "Force" :
                txtForceVal.setText(mhModel.GetForce().toString());
                break;
            case "Magie" :
                txtMagieVal.setText(mhModel.GetMagie().toString());
                break;
            case "Sante" :
                txtSanteVal.setText(mhModel.miSante.toString());
                break;
            case "Armure" :
                txtArmureVal.setText(mhModel.GetArmure().toString());
                break;
            case "Bourse" :
                txtBourseVal.setText(mhModel.miBourse.toString());
                break;
            case "Vitesse" :
                txtVitesseVal.setText(mhModel.GetVitesse().toString());
                break;
        }
    }

    /**
     * Runs every test in turn, so the last match wins, and unmatched text falls back to
     * "citefleuve". For example, the localized Forest-Hill text returns "foretcolline". The texts
     * are rebuilt from oContext, so they only match entries built with the same locale.
     */
    public String GetDecorCodeFromText(Context oContext,String sCodeText) {
        mhModel.PrintLog("GetDecorCodeFromText:"+ sCodeText);
        String sCode = "citefleuve";
        if (sCodeText.equals(oContext.getString(R.string.Hero)+"-"+oContext.getString(R.string.Woman))) {
            sCode = "herosfemme";
        }
        if (sCodeText.equals(oContext.getString(R.string.Hero)+"-"+oContext.getString(R.string.Man))) {
            sCode = "heroshomme";
        }
        if (sCodeText.equals(oContext.getString(R.string.City)+"-"+oContext.getString(R.string.River))) {
            sCode = "citefleuve";
        }
        if (sCodeText.equals(oContext.getString(R.string.City)+"-"+oContext.getString(R.string.Wall))) {
            sCode = "citemur";
        }
        if (sCodeText.equals(oContext.getString(R.string.Hill)+"-"+oContext.getString(R.string.River))) {
            sCode = "collinefleuve";
        }
        if (sCodeText.equals(oContext.getString(R.string.Corridor)+"-"+oContext.getString(R.string.Cave))) {
            sCode = "couloirgrotte";
        }
        if (sCodeText.equals(oContext.getString(R.string.Desert)+"-"+oContext.getString(R.string.Stone))) {
            sCode = "desertpierre";
        }
        if (sCodeText.equals(oContext.getString(R.string.Forest)+"-"+oContext.getString(R.string.Hill))) {
            sCode = "foretcolline";
        }
        if (sCodeText.equals(oContext.getString(R.string.Snow)+"-"+oContext.getString(R.string.Hill))) {
            sCode = "neigecolline";
        }
        if (sCodeText.equals(oContext.getString(R.string.Ocean)+"-"+oContext.getString(R.string.Hill))) {
            sCode = "oceancolline";
        }
        return sCode;
    }

    /**
     * The inverse of GetDecorCodeFromText: an unknown code gives the City-River text. Turning a
     * listed code into text and back returns the same code.
     */
    public String GetDecorTextFromCode(Context oContext,String sCode) {
        mhModel.PrintLog("GetDecorTextFromCode:"+ sCode);
        String sText = oContext.getString(R.string.City)+"-"+oContext.getString(R.string.River);
        switch (sCode) {
            case "herosfemme":
                sText = oContext.getString(R.string.Hero)+"-"+oContext.getString(R.string.Woman);
                break;
            case "heroshomme":
                sText = oContext.getString(R.string.Hero)+"-"+oContext.getString(R.string.Man);
                break;
            case "citefleuve":
                sText = oContext.getString(R.string.City)+"-"+oContext.getString(R.string.River);
                break;
            case "citemur":
                sText = oContext.getString(R.string.City)+"-"+oContext.getString(R.string.Wall);
                break;
            case "collinefleuve":
                sText = oContext.getString(R.string.Hill)+"-"+oContext.getString(R.string.River);
                break;
            case "couloirgrotte":
                sText = oContext.getString(R.string.Corridor)+"-"+oContext.getString(R.string.Cave);
                break;
            case "desertpierre":
                sText = oContext.getString(R.string.Desert)+"-"+oContext.getString(R.string.Stone);
                break;
            case "foretcolline":
                sText = oContext.getString(R.string.Forest)+"-"+oContext.getString(R.string.Hill);
                break;
            case "neigecolline":
                sText = oContext.getString(R.string.Snow)+"-"+oContext.getString(R.string.Hill);
                break;
            case "oceancolline":
                sText = oContext.getString(R.string.Ocean)+"-"+oContext.getString(R.string.Hill);
                break;
        }
        return sText;
    }
    /**
     * Maps a code to its drawable. The two hero codes give the portraits, and any unknown code
     * gives the city-river decor.
     */
    public Integer GetDecorImgResId(String sCode) {
        mhModel.PrintLog("GetDecorImgResId:"+ sCode);
        Integer miImgResId = R.drawable.decorcitefleuve;
        switch (sCode) {
            case "herosfemme":
                miImgResId = R.drawable.femme;
                break;
            case "heroshomme":
                miImgResId = R.drawable.homme;
                break;
            case "citefleuve":
                miImgResId = R.drawable.decorcitefleuve;
                break;
            case "citemur":
                miImgResId = R.drawable.decorcitemur;
                break;
            case "collinefleuve":
                miImgResId = R.drawable.decorcollinefleuve;
                break;
            case "couloirgrotte":
                miImgResId = R.drawable.decorcouloirgrotte;
                break;
            case "desertpierre":
                miImgResId = R.drawable.decordesertpierre;
                break;
            case "foretcolline":
                miImgResId = R.drawable.decorforetcolline;
                break;
            case "neigecolline":
                miImgResId = R.drawable.decorneigecolline;
                break;
            case "oceancolline":
                miImgResId = R.drawable.decoroceancolline;
                break;
        }
        return miImgResId;
    }

    /**
     * Commits the current spinner choice to the model. It relies on the spinner holding the
     * Paysage list and having a selected item. Text from another page's list matches nothing and
     * stores "citefleuve".
     */
    public void SetPaysage() {
        mhModel.PrintLog("SetPaysage:");
        String sPaysageText = mspPseudo.getSelectedItem().toString();

        mhModel.msPaysage = GetDecorCodeFromText(mhContext,sPaysageText);
    }
}
