package com.ibm.uma.applet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.search.Hits;

public class SortedHits {
	TreeMap itemMap = new TreeMap();
	List keys;
	
	public SortedHits(Hits hits){
		try {
		if (hits != null && hits.length() > 0) {
			final int size = hits.length();
			for (int i = 0; i < size; i++) {
				Document doc = hits.doc(i);
				Field f = doc.getField("element_type"); //$NON-NLS-1$
				String type = f == null ? "" : f.stringValue(); //$NON-NLS-1$
				String rank = SearchOptions.getRank(type);
				// rank first so the map sorts by rank, then by hit index
				String key = rank + "_" + String.format("%010d", i);
				itemMap.put(key, doc);
			}
			// Keys are snapshotted once so doc(i) reads the sorted order by position.
			keys = new ArrayList(itemMap.keySet());
		}
		} catch (IOException e) {
			e.printStackTrace();
			// The hits read before the error stay readable through doc(i).
			keys = new ArrayList(itemMap.keySet());
		}
	}
	
	public int length() {
		return itemMap.size();
	}

	public Document doc(int i) {
		// keys is only set when there were hits, so this throws when the result was empty or null.
		Object key = keys.get(i);
		return (Document)itemMap.get(key);
	}
}
