/*
 * An event that moves the player to a target Location. The target holds a world name and
 * coordinates, saved as TargetWorld, TargetX and TargetY.
 */
package de.ixteza.MapConnector.map.events;

import de.ixteza.MapConnector.map.MapTerrain;
import de.ixteza.MapConnector.util.Location;
import de.ixteza.Poketherus.saveformat.TagCompound;

public class EventWarp extends Event {
	private Location target;

	public EventWarp(MapTerrain map, int posX, int posY) {
		// Without a target, the warp points to an empty world name at 0,0.
		this(map, posX, posY, new Location("", 0, 0));
	}
	
	public EventWarp(MapTerrain map, int posX, int posY, Location target) {
		super(map, posX, posY);
		this.target = target;
	}

	public Location getTarget() {
		return this.target;
	}

	public void setTarget(Location target) {
		this.target = target;
	}
	
	@Override
	public void loadFromCompound(TagCompound compound) {
		super.loadFromCompound(compound);
		// The values are written into the existing target object in place. Any Location passed
		// earlier to setTarget or handed out by getTarget therefore changes too.
		this.target.set(compound.getString("TargetWorld"), compound.getInt("TargetX"), compound.getInt("TargetY"));
	}

	@Override
	public void saveToCompound(TagCompound compound) {
		super.saveToCompound(compound);
		compound.setString("TargetWorld", this.target.getWorld());
		compound.setInt("TargetX", this.target.getPosX());
		compound.setInt("TargetY", this.target.getPosY());
	}
	
	@Override
	public EventType getType() {
		return EventType.WARP;
	}
}
