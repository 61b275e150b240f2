/*
 * A node of a compressed suffix tree. It holds the label on the edge leading to it, the values
 * whose inserted suffix ends exactly here, and its children keyed by the first character of their
 * label. addSuffix splits a node when a new suffix shares only part of its label. find walks the
 * query down as far as it matches and tags every value below with the match length, and printable
 * renders the subtree as centred text lines.
 */
package de.belnoza.util.suffixtree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SuffixTreeNode<T> {

	private List<T> elements = new ArrayList<T>();
	/**
	 * Keyed by the first char of a child's label, so each first character leads to at most one
	 * child.
	 */
	private Map<Character, SuffixTreeNode<T>> subTree = new HashMap<Character,SuffixTreeNode<T>>();
	private String suffixToMe;
	
	public SuffixTreeNode() {
		// The root has an empty label, so every suffix passes through it unchanged.
		this.suffixToMe = "";
	}
	
	public SuffixTreeNode(String suffixToMe, T element) {
		this.suffixToMe = suffixToMe;
		this.elements.add(element);
	}

	public SuffixTreeNode(Map<Character, SuffixTreeNode<T>> newSubTree,
			List<T> elementsInMe, String newTextOfMe) {
		this.subTree = newSubTree;
		this.suffixToMe = newTextOfMe;
		this.elements = elementsInMe;
	}

	public void addSuffix(String suffix, T elem) {
		int strPos = amtCommonChars(suffix, suffixToMe);
		// Split case: a new child takes over the tail of the old label together with its values
		// and children, and this node keeps only the shared prefix. Example: label "abc" with
		// suffix "abx" leaves label "ab" with a child "c" holding the old content.
		if(suffixToMe.length() > strPos) {
			SuffixTreeNode<T> tmpTree = new SuffixTreeNode<T>(subTree, elements,
					suffixToMe.substring(strPos, suffixToMe.length()));
			
			elements = new ArrayList<T>();
			subTree = new HashMap<Character, SuffixTreeNode<T>>();
			subTree.put(suffixToMe.charAt(strPos), tmpTree);
			suffixToMe = suffixToMe.substring(0, strPos);
		} 
		
		final String newSuffix = suffix.substring(strPos, suffix.length());
		if(newSuffix.length() == 0) {
			elements.add(elem);
		} else {
			// Continuing the example, "x" has no child yet, so a new leaf "x" holding the value is
			// added. When a child with that first char exists, the insert recurses into it with
			// the remainder.
			if(subTree.containsKey(newSuffix.charAt(0))) {
				subTree.get(newSuffix.charAt(0)).addSuffix(newSuffix,elem);
			} else {
				subTree.put(newSuffix.charAt(0), new SuffixTreeNode<T>(newSuffix, elem));
			}
		}
	}
	
	private int amtCommonChars(String a, String b) {
		int j = 0;
		for(;j<a.length() && j < b.length();j++) {
			if(a.charAt(j) != b.charAt(j))
				return j;
		}
		// Reached when one string is a prefix of the other, so the shorter length is the count.
		return Math.min(a.length(), b.length());
	}
	
	/**
	 * strPos counts the query characters matched by ancestors. Each returned value maps to the
	 * total matched length at the deepest node that reached it.
	 */
	public Map<T,Integer> find(String search, int strPos)  {
		final int amtCommonChars = amtCommonChars(search, suffixToMe);
		final String newSearch = search.substring(amtCommonChars);
		
		Map<T,Integer> returnedElements = new HashMap<T,Integer>();
		
		// Descends only when this whole label matched and query characters remain. A partial label
		// match stops here.
		if(newSearch.length() != 0 && amtCommonChars == suffixToMe.length()) {
			if(subTree.containsKey(newSearch.charAt(0))) {
				returnedElements = subTree.get(newSearch.charAt(0)).find(newSearch, strPos + amtCommonChars);
			}
		}
		
		// The root matches zero chars and adds nothing, so a search never returns every value for
		// free. Values tagged deeper keep their larger count. Example: searching "abd" under child
		// "ab" matches 2, no child starts with 'd', so every value below "ab" gets 2.
		if(strPos + amtCommonChars > 0) {
			for(T elem : getElementsInSubTree()) {
				if(!returnedElements.containsKey(elem))
					returnedElements.put(elem, strPos+amtCommonChars);
			}
		}
		
		return returnedElements;
	}

	/**
	 * Merges this node's values with those of all descendants into a set, so a value stored under
	 * several suffixes appears once.
	 */
	public Set<T> getElementsInSubTree() {
		final Set<T> returnedElements = new HashSet<T>();
		
		returnedElements.addAll(elements);
		for(char key : subTree.keySet()) {
			returnedElements.addAll(subTree.get(key).getElementsInSubTree());
		}
		
		return returnedElements;
	}
	
	@Override
	public String toString() {
		String returnString = "";
		for(String elem : printable()) {
			returnString += elem + "\n";
		}
		return returnString;
	}
	
	public List<String> printable() {
		// The first output line is the label followed by this node's values in parentheses.
		String myStr = " " + suffixToMe;
		myStr += "(";
		for(T elem : elements) {
			myStr += elem +",";
		}
		myStr += ") "; 
		
		List<List<String>> toPrint;
		
		toPrint = new ArrayList<List<String>>();
		
		int maxStrings = 0;
		
		for(char key : subTree.keySet()) {
			final List<String> subTreeStrings = subTree.get(key).printable();
			toPrint.add(subTreeStrings);
			maxStrings = Math.max(maxStrings, subTreeStrings.size());
		}
		
		// Pads each child's column with empty lines up to the tallest child, so the rows can be
		// joined side by side.
		for(List<String> tmpList : toPrint) {
			int toAdd = maxStrings - tmpList.size();
			for(int i=0;i<toAdd;i++) {
				tmpList.add("");
			}
		}
		
		// Centres each child's lines within that child's widest line, so its column keeps one
		// width on every row.
		for(List<String> tmpList : toPrint) {
			int longestString = 0;
			for(String tmp : tmpList) {
				longestString = Math.max(longestString,tmp.length());
			}
			
			for(int i=0;i<tmpList.size();i++) {
				tmpList.set(i,genCenteredString(tmpList.get(i),longestString));
			}
		}
		
		List<String> returnedStrings = new ArrayList<String>();
		
		returnedStrings.add(myStr);
		int lengthOfLongestLine = 0;
		for(int i=0;i<maxStrings;i++) {
			String tp = "";
			for(List<String> tmpList : toPrint) {
				tp += tmpList.get(i);
			}
			returnedStrings.add(tp);
			lengthOfLongestLine = Math.max(lengthOfLongestLine,tp.length());
		}
		
		if(returnedStrings.size() > 1) {
			// Adds a dash line below the label, sized from the trimmed first row of children with
			// two spaces on each side.
			returnedStrings.add(1, genTreeLines(returnedStrings.get(1).trim().length()));
		}
		
		//making the tree symmetrical
		for(int i=0;i<returnedStrings.size();i++) {
			returnedStrings.set(i, genCenteredString(returnedStrings.get(i),lengthOfLongestLine));
		}
		
		return returnedStrings;
	}
	
	private String genCenteredString(String text, int width) {
		// Pads both sides equally, then adds any odd leftover on the right. Example: text of
		// length 3 in width 8 gets 2 spaces on each side (7 chars), then one more on the right
		// (8). Text longer than width is returned unchanged.
		int paddingChar = Math.max(0, (width - text.length())/2);
		String newString = text;
		
		for(int i=0;i<paddingChar;i++) {
			newString = " " + newString + " ";
		}
		
		
		for(int i=0;i<width - newString.length();i++) {
			newString = newString + " ";
		}
		
		return newString;
	}
	
	private String genTreeLines(int width) {
		String tmp = "";
		// A width under 4 gives no dashes, so the result is just four spaces.
		for(int i=0;i<width - 4;i++) {
			tmp += "-";
		}
		return "  " + tmp + "  ";
	}
	
	
}
