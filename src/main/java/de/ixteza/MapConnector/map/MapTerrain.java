/*
 * Represents one map piece: its tile layers, per-tile walk data and events, join message and size.
 * It is saved to and loaded from a tag compound. loadFromCompound reads width and height first,
 * because MapLayer and MapWalkData size their arrays from this terrain when they are created or
 * loaded. The ID is assigned by whatever list owns the piece, such as MapConnection's.
 */
package de.ixteza.MapConnector.map;

import de.ixteza.MapConnector.map.events.MapEvents;
import de.ixteza.Poketherus.saveformat.TagBase;
import de.ixteza.Poketherus.saveformat.TagCompound;
import de.ixteza.Poketherus.saveformat.TagList;
import de.ixteza.Poketherus.saveformat.TagManager;

import java.util.ArrayList;
import java.util.List;

public class MapTerrain {
    private int id;
    private String fileName;
    private String joinMessage = "";
    private int width, height;
    /**
     * Layer IDs equal their index here, and getLayer looks layers up by that index.
     */
    private List<MapLayer> layers = new ArrayList<MapLayer>();
    private MapWalkData walkData;
    private MapEvents events;

    public MapTerrain() {
        // The default piece is 40×40 tiles, the size MapConnection assumes for each cell.
        this("unknown.pkmap", "unknown", 40, 40);
    }

    public MapTerrain(String fileName, String name, int width, int height) {
        this.fileName = fileName;
        this.width = width;
        this.height = height;

        // Walk data and events are created after width and height are set, since they take their
        // size from this terrain.
        this.walkData = new MapWalkData(this);
        this.events = new MapEvents(this);
    }

    public String getName() {
        // Drops as many trailing characters as ".pkmap" has, without checking the suffix:
        // "route.pkmap" gives "route". A shorter name makes substring throw.
        return fileName.substring(0, fileName.length() - ".pkmap".length());
    }

    public int getID() {
        return this.id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public String getJoinMessage() {
        return this.joinMessage;
    }

    public void setJoinMessage(String joinMessage) {
        this.joinMessage = joinMessage;
    }

    public MapWalkData getWalkData() {
        return this.walkData;
    }

    public void setWalkData(MapWalkData walkData) {
        this.walkData = walkData;
    }

    public void addLayer(MapLayer layer) {
        this.layers.add(layer);
    }

    public void removeLayer(MapLayer layer) {
        this.layers.remove(layer);
    }

    public MapLayer getLayer(int id) {
        // Out-of-range IDs yield null instead of throwing, which createBigMap relies on for pieces
        // with fewer layers.
        if (id >= 0 && id < this.layers.size())
            return this.layers.get(id);
        return null;
    }

    public List<MapLayer> getLayers() {
        return this.layers;
    }

    public MapEvents getEvents() {
        return this.events;
    }

    public void setEvents(MapEvents events) {
        this.events = events;
    }

    public void loadFromCompound(TagCompound compound) {
        // The join message is optional in the file. When it is absent, the current value, empty by
        // default, is kept.
        if (compound.containsTag("joinMessage"))
            this.joinMessage = compound.getString("joinMessage");
        this.width = compound.getInt("width");
        this.height = compound.getInt("height");

        List<TagBase> layersList = compound.getList("layers");
        for (TagBase layerTag : layersList) {
            // Loaded layers are appended after any already held, and each takes the current count
            // as its ID.
            MapLayer layer = new MapLayer(this.layers.size(), this);
            layer.loadFromTagList(((TagList)layerTag).getData());
            this.addLayer(layer);
        }

        // Rebuilt after width and height are read, so its array matches the loaded size.
        this.walkData = new MapWalkData(this);
        this.walkData.loadFromTagList(compound.getList("walkData"));

        // Without an events tag, the existing events object is kept as it is.
        if (compound.containsTag("events")) {
            this.events = new MapEvents(this);
            this.events.loadFromTagList(compound.getList("events"));
        }
    }

    public void saveToCompound(TagCompound compound) {
        compound.setString("joinMessage", this.joinMessage);
        compound.setInt("width", this.width);
        compound.setInt("height", this.height);

        List<TagBase> layerList = new ArrayList<TagBase>();
        for (MapLayer layer : this.getLayers()) {
            // Each layer becomes a nested list of shorts in layer order, so reloading assigns the
            // same IDs.
            layerList.add(new TagList(TagManager.SHORT, layer.getTagList()));
        }
        compound.setList("layers", TagManager.LIST, layerList);

        List<TagBase> walkDataList = new ArrayList<TagBase>();
        this.walkData.saveToTagList(walkDataList);
        compound.setList("walkData", TagManager.SHORT, walkDataList);

        // Events are always written, even when there are none, while loading treats them as
        // optional.
        List<TagBase> eventsList = new ArrayList<TagBase>();
        this.events.saveToTagList(eventsList);
        compound.setList("events", TagManager.COMPOUND, eventsList);
    }
}
