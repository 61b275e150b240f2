/*
 * Indexes values under every suffix of their key strings in a tree of SuffixTreeNode, then ranks
 * them by how many characters of a query matched. put inserts each suffix of a key. find queries
 * every suffix of the search and merges the results into one list, longest matches first. findTwo
 * queries the whole search once and groups the values by match length.
 */
package de.belnoza.util.suffixtree;

import de.belnoza.services.logging.Lg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class SuffixTree<T> {

	private SuffixTreeNode<T> tree = new SuffixTreeNode<T>();

	public void put(String value, T toAdd) {
		// Example: put("abc", x) inserts "abc", "bc" and "c", so x can be found from any starting
		// position inside its key.
		for(int i=0;i<value.length();i++) {
			tree.addSuffix(value.substring(i), toAdd);
		}
	}
	
	public List<T> find(String search, int amtMissingChars) {
		System.out.println("searching for: " + search);
		List<T> finalElementList = new ArrayList<T>();
		Map<Integer,Set<T>> matchingSuffixes = new HashMap<Integer, Set<T>>();
		for(int i=0;i<search.length();i++) {
			// The same value can come back with different lengths for different search suffixes,
			// so it can land in several length sets; the contains check below lists it only once.
			Map<T,Integer> match = tree.find(search.substring(i), 0);
			for(T elem : match.keySet()) {
				if(!matchingSuffixes.containsKey(match.get(elem))) {
					matchingSuffixes.put(match.get(elem), new HashSet<T>());
				}
				matchingSuffixes.get(match.get(elem)).add(elem);
			}
		}
		
		SortedSet<Integer> sortedSet = new TreeSet<Integer>();
		sortedSet.addAll(matchingSuffixes.keySet());
		// tailSet keeps match lengths at or above amtMissingChars. The loop then emits values from
		// the longest length down, skipping any value already added.
		sortedSet = sortedSet.tailSet(amtMissingChars);
		
		
		while(sortedSet.size() > 0) {
			for(T s : matchingSuffixes.get(sortedSet.last())) {
				if(!finalElementList.contains(s)) {
					finalElementList.add(s);
				}
			}
			
			sortedSet.remove(sortedSet.last());
		}
		
		
		return finalElementList;
	}

    public Map<Integer, Set<T>> findTwo(String search, int amtMissingChars) {
        Map<T, Integer> stringIntegerMap = tree.find(search, 0);
        final Map<Integer, Set<T>> matchingStores = new HashMap<Integer, Set<T>>();
        for (T elem : stringIntegerMap.keySet()) {
            if (!matchingStores.containsKey(stringIntegerMap.get(elem))) {
                matchingStores
                        .put(stringIntegerMap.get(elem), new HashSet<T>());
            }
            matchingStores.get(stringIntegerMap.get(elem)).add(elem);
        }

        // Iterates over a copy of the keys, since removing entries while walking the map's own
        // keySet would break the iteration.
        for (Integer maxChars : new HashSet<Integer>(matchingStores.keySet())) {
            Lg.d(amtMissingChars + " vs " + maxChars);
            if(maxChars < amtMissingChars){
                matchingStores.remove(maxChars);
            }
        }
        return matchingStores;
    }

	@Override
	public String toString() {
		final StringBuilder  b = new StringBuilder();
		for(String s : tree.printable()) {
			b.append(s);
			b.append("\n");
		}
		return b.toString();
	}
	
}
