package org.talvizo.activity;

import android.app.Activity;

/**
 * SKELETON (to be written, Altro issue).
 */
public class InfoActivity extends Activity {
}
