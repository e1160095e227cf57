/*
 * Lists the items of one of up to three RSS feeds and switches between them with buttons. onCreate
 * reads the layout, the feed count, the URLs and the titles from the intent, then wires one button
 * per feed. It then downloads the first feed at once. Every download runs in its own RssFeedTask,
 * whose result replaces the list adapter on the UI thread. A tap on a row hands the item's link
 * and title to ApplicationSharedFulgor.MostraDettaglioWeb.
 */
package com.melbelix.activityfulgor;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.melbelix.adapter.RssReaderListAdapter;
import com.melbelix.helper.RssFeedStructure;
import com.melbelix.helper.XmlHandler;

import java.util.List;

import org.rennodex.axteriscoapp.fulgor.R;
import org.rennodex.fulgor.ApplicationSharedFulgor;
import org.rennodex.protocollo.CMUtils;

/**
 * Mostra i feed passati negli extra (layoutid, numFeed, url1..3, tit1..3): un bottone per feed e
 * la lista delle notizie del feed scelto. Senza extra usa il layout rssfeedreaderactivity e i feed
 * ADD_NEWS_FEED_1 e ADD_NEWS_FEED_2.
 */
public class RssFeedReaderActivity extends Activity {

	ListView _rssFeedListView;
	private RssReaderListAdapter _adapter;

	/**
	 * Button ids in feed order: index i shows feed i+1. At most three feeds get a button whatever
	 * numFeed says, and url4 or tit4 are never read.
	 */
	static final int[] BOTTONI = { R.id.buttonnews1, R.id.buttonnews2, R.id.buttonnews3 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		setContentView(intent.getIntExtra("layoutid", R.layout.rssfeedreaderactivity));

		// Defaults to 2, matching the two resource feeds used when url1 is absent. A caller that
		// passes url extras without numFeed also gets two buttons.
		int numFeed = intent.getIntExtra("numFeed", 2);
		String[] url = new String[3];
		String[] titolo = new String[3];
		for (int i = 0; i < 3; i++) {
			url[i] = intent.getStringExtra("url" + (i + 1));
			titolo[i] = intent.getStringExtra("tit" + (i + 1));
		}
		// senza extra (MainActivity): i feed delle impostazioni
		if (url[0] == null) {
			// Every %26 in the stored URL becomes a literal & before use, so a query separator
			// written encoded in the resource reaches the feed server as a separator.
			url[0] = getResources().getString(R.string.ADD_NEWS_FEED_1).replace("%26", "&");
			url[1] = getResources().getString(R.string.ADD_NEWS_FEED_2).replace("%26", "&");
			titolo[0] = getResources().getString(R.string.ADD_NEWS_FEED_1_NOME);
			titolo[1] = getResources().getString(R.string.ADD_NEWS_FEED_2_NOME);
		}

		_rssFeedListView = (ListView) findViewById(R.id.rssfeed_listview);

		// un bottone per feed, gli altri nascosti
		for (int i = 0; i < BOTTONI.length; i++) {
			Button bottone = (Button) findViewById(BOTTONI[i]);
			if (i < numFeed) {
				// Copied to a final local so that each anonymous listener captures its own URL
				// rather than the loop variable.
				final String feed = url[i];
				bottone.setText(titolo[i]);
				bottone.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each click needs a new task, because an AsyncTask instance can execute
						// only once. The list keeps the adapter of whichever task's onPostExecute
						// runs last.
						new RssFeedTask().execute(feed);
					}
				});
			} else {
				bottone.setVisibility(View.GONE);
			}
		}

		new RssFeedTask().execute(url[0]);
	}

	/**
	 * Scarica e legge il feed in background, poi lo mostra nella lista.
	 */
	private class RssFeedTask extends AsyncTask<String, Void, List<RssFeedStructure>> {
		@Override
		protected List<RssFeedStructure> doInBackground(String... urls) {
			return new XmlHandler().getLatestArticles(urls[0]);
		}

		@Override
		protected void onPostExecute(List<RssFeedStructure> rssStr) {
			// A null result leaves the current adapter and click listener in place, so a failed
			// switch keeps showing the previous feed.
			if (rssStr != null) {
				if (CMUtils.isForli(RssFeedReaderActivity.this))
					_adapter = new RssReaderListAdapter(RssFeedReaderActivity.this, rssStr, R.layout.rssfeedadapter_layout_image_big);
				else
					_adapter = new RssReaderListAdapter(RssFeedReaderActivity.this, rssStr);
				_rssFeedListView.setAdapter(_adapter);
				_rssFeedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						// The field is read at click time, so a tap resolves against the adapter
						// set most recently.
						RssFeedStructure appRecord = _adapter.getItem(arg2);
						ApplicationSharedFulgor.MostraDettaglioWeb(appRecord.getLink(), appRecord.getTitle(), RssFeedReaderActivity.this);
					}
				});
			}
		}
	}
}
