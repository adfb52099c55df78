/*
 * An event that runs a script on a cell. It stores the script name and a flag, saved as
 * "RequireInteract" and "ScriptName" next to the base position.
 */
package de.ixteza.MapConnector.map.events;

import de.ixteza.MapConnector.map.MapTerrain;
import de.ixteza.Poketherus.saveformat.TagCompound;

public class EventInteract extends Event {
	/**
	 * Starts false and is only changed through the setter or when loaded from a compound.
	 */
	private boolean requireInteract = false;
	private String scriptName = "";

	public EventInteract(MapTerrain map, int posX, int posY) {
		super(map, posX, posY);
	}

	public boolean isRequireInteract() {
		return this.requireInteract;
	}

	public void setRequireInteract(boolean requireInteract) {
		this.requireInteract = requireInteract;
	}

	public String getScriptName() {
		return this.scriptName;
	}

	public void setScriptName(String scriptName) {
		this.scriptName = scriptName;
	}
	
	/**
	 * The base call loads PosX and PosY, then this class reads its own two keys from the same
	 * compound.
	 */
	@Override
	public void loadFromCompound(TagCompound compound) {
		super.loadFromCompound(compound);
		this.requireInteract = compound.getBoolean("RequireInteract");
		this.scriptName = compound.getString("ScriptName");
	}

	@Override
	public void saveToCompound(TagCompound compound) {
		super.saveToCompound(compound);
		compound.setBoolean("RequireInteract", this.requireInteract);
		compound.setString("ScriptName", this.scriptName);
	}
	
	@Override
	public EventType getType() {
		return EventType.INTERACT;
	}
}
