/*
 * Writes info messages to the Android log under tag "JMW" only while bActif is true.
 */
package com.weltafen.destinyquesthero.common;

import android.util.Log;

public class clsTrace {

    public boolean bActif = true;

    public void PrintLog(String sTxt)
    {
        if (bActif) Log.i("JMW", sTxt);
    }

}
