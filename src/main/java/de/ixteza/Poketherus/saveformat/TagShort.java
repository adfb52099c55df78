/*
 * Holds one short so it can stand in a list; written as two bytes.
 */
package de.ixteza.Poketherus.saveformat;

public class TagShort extends TagBase {
	private final short data;
	
	public TagShort(short data) {
		this.data = data;
	}
	
	public short getData() {
		return this.data;
	}
	
}
