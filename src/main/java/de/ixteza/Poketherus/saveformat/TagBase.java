package de.ixteza.Poketherus.saveformat;

/**
 * A tag that can stand in a list: TagCompound, TagList, TagString or TagShort. TagManager writes
 * each with its type id.
 */
public abstract class TagBase {
	
}
