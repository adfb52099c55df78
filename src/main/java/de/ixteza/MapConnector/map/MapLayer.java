/*
 * Stores one tile layer of a MapTerrain as a flat row-major array of shorts sized to the owning
 * terrain. Access is bounds-checked, and the layer converts to and from a list of short tags.
 */
package de.ixteza.MapConnector.map;

import de.ixteza.MapConnector.MainMapConnector;
import de.ixteza.Poketherus.saveformat.TagBase;
import de.ixteza.Poketherus.saveformat.TagShort;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public class MapLayer {
    private int id;
    private final MapTerrain map;

    /**
     * Index is y * map width + x. The size is fixed from the terrain's width and height at
     * construction or load.
     */
    private short[] tiles;

    public MapLayer(int id, MapTerrain map) {
        this.id = id;
        this.map = map;
        this.tiles = new short[this.map.getWidth()*this.map.getHeight()];
    }

    public int getId() {
        return this.id;
    }

    public MapTerrain getMap() {
        return this.map;
    }

    public short[] getTiles() {
        return this.tiles;
    }

    public short getTile(int x, int y) {
        // An out-of-range coordinate logs a warning and reads as tile 0.
        if (x >= 0 && y >= 0 && x < this.map.getWidth() && y < this.map.getHeight())
            return this.tiles[y * this.map.getWidth() + x];
        else {
            MainMapConnector.logger.log(Level.WARNING, "getTile(): Too high x/y value. (X: {0}, Y: {1}, Max X: {2}, Max Y: {3})", new Object[]{x, y, this.map.getWidth(), this.map.getHeight()});
            return 0;
        }
    }

    public void setTile(int x, int y, short tile) {
        // Out-of-range writes are dropped after a warning is logged.
        if (x >= 0 && y >= 0 && x < this.map.getWidth() && y < this.map.getHeight())
            this.tiles[y * this.map.getWidth() + x] = tile;
        else
            MainMapConnector.logger.log(Level.WARNING, "setTile(): Too high x/y value. (X: {0}, Y: {1}, Max X: {2}, Max Y: {3})", new Object[]{x, y, this.map.getWidth(), this.map.getHeight()});
    }

    public void loadFromTagList(List<TagBase> list) {
        // The array is rebuilt at the terrain's current size, so its width and height must be set
        // before loading. Cells beyond the list's end stay 0, and extra list entries are ignored.
        this.tiles = new short[this.map.getWidth()*this.map.getHeight()];
        for (int i = 0; i < list.size() && i < this.tiles.length; i++) {
            TagShort tag = (TagShort)list.get(i);
            this.tiles[i] = tag.getData();
        }
    }

    public List<TagBase> getTagList() {
        List<TagBase> list = new ArrayList<TagBase>();

        // One tag per tile in array order, so loadFromTagList restores the same layout.
        for (short tile : this.tiles) {
            list.add(new TagShort(tile));
        }

        return list;
    }
}
