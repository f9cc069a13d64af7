/*
 * Maps element types to sort ranks read from a resource bundle named after this class. A static
 * block fills the map once, when the class loads, from every key starting with "SortingOrder_".
 */
package com.ibm.uma.applet;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class SearchOptions {

	private static final String SortingOrder_Prefix = "SortingOrder_"; 
	private static final int SortingOrder_Prefix_length = SortingOrder_Prefix.length(); 
	private static final String Lowest_order = "99";

	private static final String BUNDLE_NAME = SearchOptions.class.getName();

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
	
	// keeps the order of elementTypes
	private static Map rankMap = new HashMap();
	

	static { // initialize rankMap
		try {
			Enumeration en = RESOURCE_BUNDLE.getKeys();
			while (en.hasMoreElements()) {
				String key = (String) en.nextElement();
				if (key.startsWith(SortingOrder_Prefix)) {
					// The rank is the key's suffix: "SortingOrder_10 = Role, Task" maps "role" and
					// "task" to "10". A type listed under two keys gets whichever is enumerated
					// last.
					String level = key.substring(SortingOrder_Prefix_length);
					String value = getString (key);
					StringTokenizer st = new StringTokenizer(value, ",");
					while (st.hasMoreTokens()) {
						String str = st.nextToken().trim();
						if (str.length()> 0) {
							rankMap.put(str.toLowerCase(), level);
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	public static String getRank(String elementType) {
		// Null or unknown types get rank "99"; lookup ignores case.
		if (elementType == null) return Lowest_order;
		String r = (String) rankMap.get(elementType.toLowerCase());
		if (r == null) r = Lowest_order;
		return r;
	}

	/**
	 * Returns the string from the program's resource bundle.
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key yields "!key!" instead of throwing.
			return '!' + key + '!';
		}
	}
}
