/*
 * Holds one string as a tag; written as its UTF-8 bytes after an int length.
 */
package de.ixteza.Poketherus.saveformat;

public class TagString extends TagBase {
	private final String data;
	
	public TagString(String data) {
		this.data = data;
	}
	
	public String getData() {
		return this.data;
	}
	
}
