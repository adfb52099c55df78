/*
 * Lists the kinds of events. Each constant maps to a numeric save id, a display name, a
 * description and a factory for its Event subclass. MapEvents writes the id when it saves and uses
 * getFromId and createEventInstance when it loads.
 */
package de.ixteza.MapConnector.map.events;

import de.ixteza.MapConnector.map.MapTerrain;

public enum EventType {
	ENTITY,
	WARP,
	SCRIPT,
	INTERACT;
	
	/**
	 * Ids are ordinals, so reordering or inserting constants changes which type an id stored in a
	 * saved file stands for. An id outside 0..3 gives null.
	 */
	public static EventType getFromId(int id) {
		if (id < 0 || id >= EventType.values().length) return null;
		
		return EventType.values()[id];
	}
	
	public int getId() {
		return this.ordinal();
	}
	
	/**
	 * Display names are German ("Skript", "Unbekannt"), like the descriptions below.
	 */
	public String getName() {
		switch (this) {
			case ENTITY:
				return "Entity";
			case WARP: 
				return "Warp";
			case SCRIPT:
				return "Skript";
			case INTERACT:
				return "Interact";
			default:
				return "Unbekannt";
		}
	}
	
	public String getDescription() {
		switch (this) {
			case ENTITY:
				return "Ein Entity, das auf dieser Position steht (z.B. ein NPC)";
			case WARP:
				return "Sobald man zu dieser Position geht, wird man zu den angegebenen Coordinaten teleportiert";
			case SCRIPT:
				return "Wenn man auf dem Tile steht, wird ein Script ausgeführt.";
			case INTERACT:
				return "Wenn man dieses Tile anspricht, wird ein Script ausgeführt. (Benötigt BLOCKED Gehdata!)";
			default:
				return "Für diesen Type existiert keine Description!";
		}
	}
	
	/**
	 * Each constant creates its own subclass at the given position; loadFromCompound can then
	 * overwrite that position.
	 */
	public Event createEventInstance(MapTerrain map, int posX, int posY) {
		switch (this) {
			case ENTITY:
				return new EventEntity(map, posX, posY);
			case WARP:
				return new EventWarp(map, posX, posY);
			case SCRIPT:
				return new EventScript(map, posX, posY);
			case INTERACT:
				return new EventInteract(map, posX, posY);
			default:
				return null;
		}
	}
	
}
