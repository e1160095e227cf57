package com.melbelix.activityfulgor;

import android.app.Activity;

/**
 * SKELETON (to be written, News issue).
 */
public class RssFeedReaderActivity extends Activity {
}
