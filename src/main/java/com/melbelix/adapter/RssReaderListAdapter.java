/*
 * Binds feed items to list rows, inflating the chosen row layout and filling the title, detail and
 * image views that layout contains. Rows are reused through convertView. FulgorPlayItem entries
 * take their own branch and return early, showing the player photo from DayPartita instead of
 * loading an image URL.
 */
package com.melbelix.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.melbelix.helper.RssFeedStructure;

import java.util.List;

import org.rennodex.axteriscoapp.fulgor.R;
import org.rennodex.fulgor.DayPartita;
import org.rennodex.fulgor.FulgorPlayItem;

/**
 * Mostra gli elementi di un feed: titolo (feed_text), data o descrizione (feed_updatetime) e
 * immagine (feed_image) nelle righe che le hanno; un'azione del play by play mostra l'azione in
 * italiano, il giocatore e la sua foto.
 */
public class RssReaderListAdapter extends ArrayAdapter<RssFeedStructure> {
	private final Activity activity;
	private final int layoutId;

	public RssReaderListAdapter(Activity activity, List<RssFeedStructure> list) {
		this(activity, list, R.layout.rssfeedadapter_layout);
	}

	public RssReaderListAdapter(Activity activity, List<RssFeedStructure> list, int layoutId) {
		// The resource id 0 is never inflated by ArrayAdapter, because getView is overridden and
		// inflates layoutId itself.
		super(activity, 0, list);
		this.activity = activity;
		this.layoutId = layoutId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row still holds the values of its previous item, so each branch below
		// overwrites the text views it uses.
		View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(layoutId, parent, false);
		RssFeedStructure item = getItem(position);
		TextView text = (TextView) row.findViewById(R.id.feed_text);
		TextView detail = (TextView) row.findViewById(R.id.feed_updatetime);
		ImageView image = (ImageView) row.findViewById(R.id.feed_image);
		if (item instanceof FulgorPlayItem) {
			FulgorPlayItem azione = (FulgorPlayItem) item;
			setText(text, azione.getAzioneIta());
			setText(detail, azione.label2);
			if (image != null) {
				Bitmap foto = DayPartita.GetImageGiocatore(azione.maglia, activity);
				image.setImageBitmap(foto);
			}
			return row;
		}
		setText(text, item.getTitle());
		// Items with no pubDate, as in a calendar feed, show their description in the detail view
		// instead.
		setText(detail, item.getPubDate() != null ? item.getPubDate() : item.getDescription());
		// A null or empty image URL starts no load, so AQuery is only asked for real addresses.
		if (image != null && item.getImageURLString() != null && item.getImageURLString().length() > 0) {
			new AQuery(image).image(item.getImageURLString());
		}
		return row;
	}

	/**
	 * Null-tolerant so that a row layout may leave out feed_text or feed_updatetime.
	 */
	private static void setText(TextView view, String value) {
		if (view != null) view.setText(value);
	}
}
