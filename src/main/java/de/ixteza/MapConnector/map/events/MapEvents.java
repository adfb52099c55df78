/*
 * Keeps at most one Event per cell of a map in a flat array ordered row by row. loadFromTagList
 * rebuilds the array from saved compounds, using each compound's Type to create the right
 * subclass. saveToTagList writes one compound for each filled cell.
 */
package de.ixteza.MapConnector.map.events;

import de.ixteza.MapConnector.map.MapTerrain;
import de.ixteza.Poketherus.saveformat.TagBase;
import de.ixteza.Poketherus.saveformat.TagCompound;

import java.util.List;

public class MapEvents {
	private final MapTerrain map;
	/**
	 * Slot index is y * width + x, so on a 10-wide map, cell (3,2) is slot 23.
	 */
	private Event[] events;
	
	public MapEvents(MapTerrain map) {
		this.map = map;
		// The array size is fixed from the map size at construction time. It is only reallocated
		// by loadFromTagList.
		this.events = new Event[map.getWidth() * map.getHeight()];
	}
	
	public Event[] getDataArray() {
		return this.events;
	}
	
	public Event getEventAt(int x, int y) {
		// Out-of-range coordinates give null, the same value as an empty cell.
		if (x < 0 || x >= this.map.getWidth() || y < 0 || y >= this.map.getHeight()) return null;
		
		return this.events[y * this.map.getWidth() + x];
	}
	
	public void setEvent(int x, int y, Event event) {
		// Writes outside the map are ignored without any error.
		if (x < 0 || x >= this.map.getWidth() || y < 0 || y >= this.map.getHeight()) return;

		this.events[y * this.map.getWidth() + x] = event;
	}
	
	public void loadFromTagList(List<TagBase> list) {
		// A new array is allocated, so all events held before the load are dropped.
		this.events = new Event[this.map.getWidth() * this.map.getHeight()];
		
		for (TagBase tag : list) {
			TagCompound compound = (TagCompound) tag;
			EventType type = EventType.getFromId(compound.getInt("Type"));
			// The 0,0 position is a placeholder until loadFromCompound reads PosX and PosY.
			Event event = type.createEventInstance(this.map, 0, 0);
			event.loadFromCompound(compound);
			// An event whose saved position lies outside this map is dropped by setEvent.
			this.setEvent(event.getPosition().getPosX(), event.getPosition().getPosY(), event);
		}
	}
	
	public void saveToTagList(List<TagBase> list) {
		for (int i = 0; i < this.events.length; i++) {
			Event event = this.events[i];
			if (event == null) continue;
			
			TagCompound compound = new TagCompound();
			// Type goes in first; the event then adds its position and its own fields to the same
			// compound.
			compound.setInt("Type", event.getType().getId());
			event.saveToCompound(compound);
			// The slot gives the position on this map. An event copied into a bigger map keeps
			// its own map's position, so it is saved where it stands here.
			compound.setInt("PosX", i % this.map.getWidth());
			// On a 10-wide map, slot 23 is saved as PosX 3 and PosY 2.
			compound.setInt("PosY", i / this.map.getWidth());
			list.add(compound);
		}
	}
	
}
