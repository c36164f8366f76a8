/*
 * Sorts maps newest first by the first value stored under their "datetime" key.
 */
package com.tellalin.pocketmoney.util;

import java.util.Comparator;
import java.util.HashMap;

public class DateTimeComparator implements Comparator {
    
    public int compareByDateTime(HashMap<String, String[]> obj1, HashMap<String, String[]> obj2) {
        long timestamp1 = DeviceUtils.parseDateToMillis(obj1.get("datetime")[0]);
        long timestamp2 = DeviceUtils.parseDateToMillis(obj2.get("datetime")[0]);
        
        // The arguments are swapped to give descending order: timestamps 1000 and 2000 return 1,
        // so 2000 sorts first. Unparseable dates become 0 and sort last.
        return (Long.valueOf(timestamp2).compareTo(Long.valueOf(timestamp1)));
    }

	public int compare(Object obj1, Object obj2) {
		return compareByDateTime((HashMap<String, String[]>)obj1,(HashMap<String, String[]>)obj2);
	}
}
