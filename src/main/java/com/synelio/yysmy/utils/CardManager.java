package com.synelio.yysmy.utils;

import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;

/**
 * NFC 前台分发的过滤条件（enableForegroundDispatch 的 filters 和 techLists）
 */
public final class CardManager {

    /**
     * Every tag that exposes one of the techs in TECHLISTS is delivered.
     */
    public static final IntentFilter[] FILTERS = new IntentFilter[]{
            new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)};

    /**
     * Any ISO-DEP card (the city card) and the plain tag types, so that a card of another kind
     * still reaches the screen, which then tells the user it is not supported.
     */
    public static final String[][] TECHLISTS = new String[][]{
            {IsoDep.class.getName()},
            {NfcA.class.getName()},
            {NfcB.class.getName()},
            {NfcF.class.getName()},
            {NfcV.class.getName()}};

    private CardManager() {
    }
}
