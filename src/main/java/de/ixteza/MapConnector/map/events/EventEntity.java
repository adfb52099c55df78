/*
 * An event for an entity standing on a cell. It stores a texture name and a script name, which are
 * saved under "TextureName" and "ScriptName".
 */
package de.ixteza.MapConnector.map.events;

import de.ixteza.MapConnector.map.MapTerrain;
import de.ixteza.Poketherus.saveformat.TagCompound;

public class EventEntity extends Event {
	/**
	 * Both names start out empty until a setter or loadFromCompound replaces them.
	 */
	private String textureName = "";
	private String scriptName = "";

	public EventEntity(MapTerrain map, int posX, int posY) {
		super(map, posX, posY);
	}
	
	public String getTextureName() {
		return this.textureName;
	}
	
	public void setTextureName(String textureName) {
		this.textureName = textureName;
	}
	
	public String getScriptName() {
		return this.scriptName;
	}
	
	public void setScriptName(String scriptName) {
		this.scriptName = scriptName;
	}
	
	/**
	 * The base class is called first so the position is loaded, then the two names are read from
	 * the same compound.
	 */
	@Override
	public void loadFromCompound(TagCompound compound) {
		super.loadFromCompound(compound);
		this.textureName = compound.getString("TextureName");
		this.scriptName = compound.getString("ScriptName");
	}
	
	@Override
	public void saveToCompound(TagCompound compound) {
		super.saveToCompound(compound);
		compound.setString("TextureName", this.textureName);
		compound.setString("ScriptName", this.scriptName);
	}
	
	@Override
	public EventType getType() {
		return EventType.ENTITY;
	}
	
}
