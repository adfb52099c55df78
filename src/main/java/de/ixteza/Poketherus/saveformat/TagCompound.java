/*
 * Holds named values in insertion order and hands them to TagManager through the package-private
 * getTag and setTag, which see the raw stored objects. Each typed setter stores its value boxed or
 * wrapped, and each getter casts only when the stored object has the expected class, so a key
 * holding another type reads as empty instead of throwing.
 */
package de.ixteza.Poketherus.saveformat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Named values: Integer, Float, Boolean, TagString, TagShort, TagList and TagCompound. A getter for
 * a missing key, or for a key holding another type, returns its type's empty value.
 */
public class TagCompound extends TagBase {
	/**
	 * LinkedHashMap keeps the order in which keys were first put, and that is the order they are
	 * written; putting a key again replaces its value in place.
	 */
	private final Map<String, Object> tags = new LinkedHashMap<String, Object>();
	
	public boolean containsTag(String name) {
		return this.tags.containsKey(name);
	}
	
	public Set<String> getKeys() {
		return this.tags.keySet();
	}
	
	Object getTag(String name) {
		return this.tags.get(name);
	}
	
	void setTag(String name, Object tag) {
		this.tags.put(name, tag);
	}
	
	/**
	 * isInstance is false for null, so a missing key also yields the empty value.
	 */
	private <T> T get(String name, Class<T> type, T empty) {
		Object tag = this.tags.get(name);
		return type.isInstance(tag) ? type.cast(tag) : empty;
	}
	
	public int getInt(String name) {
		return this.get(name, Integer.class, 0);
	}
	
	public void setInt(String name, int value) {
		this.tags.put(name, value);
	}
	
	public float getFloat(String name) {
		return this.get(name, Float.class, 0f);
	}
	
	public void setFloat(String name, float value) {
		this.tags.put(name, value);
	}
	
	public boolean getBoolean(String name) {
		return this.get(name, Boolean.class, false);
	}
	
	public void setBoolean(String name, boolean value) {
		this.tags.put(name, value);
	}
	
	public String getString(String name) {
		return this.get(name, TagString.class, new TagString("")).getData();
	}
	
	public void setString(String name, String value) {
		this.tags.put(name, new TagString(value));
	}
	
	public TagCompound getCompound(String name) {
		return this.get(name, TagCompound.class, new TagCompound());
	}
	
	public void setCompound(String name, TagCompound compound) {
		this.tags.put(name, compound);
	}
	
	/**
	 * The fallback list is built anew on each miss and never stored, so adding to it leaves the
	 * compound unchanged.
	 */
	public List<TagBase> getList(String name) {
		return this.get(name, TagList.class, new TagList(TagManager.END, new ArrayList<TagBase>())).getData();
	}
	
	public void setList(String name, int typeId, List<TagBase> list) {
		this.tags.put(name, new TagList(typeId, list));
	}
	
}
