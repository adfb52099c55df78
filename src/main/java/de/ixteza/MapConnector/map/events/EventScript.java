/*
 * An event that holds only a script name, saved under "ScriptName" along with the position written
 * by the base class.
 */
package de.ixteza.MapConnector.map.events;

import de.ixteza.MapConnector.map.MapTerrain;
import de.ixteza.Poketherus.saveformat.TagCompound;

public class EventScript extends Event {
	private String scriptName = "";
	
	public EventScript(MapTerrain map, int posX, int posY) {
		super(map, posX, posY);
	}

	public String getScriptName() {
		return this.scriptName;
	}

	public void setScriptName(String scriptName) {
		this.scriptName = scriptName;
	}
	
	/**
	 * The position is read by the base class first, then the script name.
	 */
	@Override
	public void loadFromCompound(TagCompound compound) {
		super.loadFromCompound(compound);
		this.scriptName = compound.getString("ScriptName");
	}

	@Override
	public void saveToCompound(TagCompound compound) {
		super.saveToCompound(compound);
		compound.setString("ScriptName", this.scriptName);
	}
	
	@Override
	public EventType getType() {
		return EventType.SCRIPT;
	}
}
