package de.ixteza.Poketherus.saveformat;

import java.util.List;

/**
 * A list whose elements all have the type id typeId, which is written once for the whole list.
 */
public class TagList extends TagBase {
	private final int typeId;
	private final List<TagBase> data;
	
	public TagList(int typeId, List<TagBase> data) {
		this.typeId = typeId;
		this.data = data;
	}
	
	public int getTypeId() {
		return this.typeId;
	}
	
	public List<TagBase> getData() {
		return this.data;
	}
	
}
