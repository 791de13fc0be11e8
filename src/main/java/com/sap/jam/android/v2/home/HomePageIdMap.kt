package com.sap.jam.android.v2.home

import android.content.Intent

/**
 * @class HomePageIdMap
 *
 * Holds the home page id passed in the intent.
 *
 */
class HomePageIdMap(intent: Intent) : HashMap<String, String>() {
    init {
        // A missing extra is stored as the text "null", so the key is always present.
        this["home_page_id"] = intent.getStringExtra("home_page_id").toString()
    }
}
