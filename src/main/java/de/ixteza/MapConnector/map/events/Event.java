/*
 * Base type for anything placed on one cell of a map. Each event keeps its map and a Location.
 * Subclasses add their own fields to the same TagCompound after the base class has written PosX
 * and PosY, and they report their EventType.
 */
package de.ixteza.MapConnector.map.events;

import de.ixteza.MapConnector.map.MapTerrain;
import de.ixteza.MapConnector.util.Location;
import de.ixteza.Poketherus.saveformat.TagCompound;

public abstract class Event {
	private final MapTerrain map;
	private Location position;

	public Event(MapTerrain map, int posX, int posY) {
		this.map = map;
		// The location's world is taken from the map name, so events carry the name of the map
		// they belong to.
		this.position = new Location(map.getName(), posX, posY);
	}
	
	public MapTerrain getMap() {
		return this.map;
	}

	public Location getPosition() {
		return this.position;
	}
	
	/**
	 * Only the coordinates are replaced, and this happens in place on the existing Location
	 * object. The world stays the one set by the constructor.
	 */
	public void loadFromCompound(TagCompound compound) {
		this.position.set(compound.getInt("PosX"), compound.getInt("PosY"));
	}
	
	public void saveToCompound(TagCompound compound) {
		compound.setInt("PosX", this.position.getPosX());
		compound.setInt("PosY", this.position.getPosY());
	}
	
	public abstract EventType getType();
	
}
