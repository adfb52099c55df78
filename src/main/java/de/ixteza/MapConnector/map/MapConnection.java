/*
 * Holds a world grid of width×height cells, and each cell refers to one of the MapTerrain pieces
 * in loadedMaps; the grid also owns the shared tileset. Pieces are numbered by their position in
 * loadedMaps, and add, remove and replace keep each piece's ID equal to that position, because the
 * saved grid refers to pieces only by ID. loadFromCompound and saveToCompound store the whole
 * world in one tag compound and read it back. saveAsChunkMap writes each placed cell as its own
 * file plus a header file. createBigMap stitches every cell into one large terrain of 40×40 tiles
 * per cell.
 */
package de.ixteza.MapConnector.map;

import de.ixteza.Poketherus.saveformat.TagBase;
import de.ixteza.Poketherus.saveformat.TagCompound;
import de.ixteza.Poketherus.saveformat.TagManager;
import de.ixteza.Poketherus.saveformat.TagString;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MapConnection {
    private String name;
    private int width, height;
    /**
     * Row-major grid of width*height cells. A null cell is empty, and several cells may point at
     * the same piece.
     */
    private MapTerrain[] maps;
    /**
     * Pieces in ID order. A piece's ID must equal its index here, since placed cells are saved and
     * loaded as these indices.
     */
    private List<MapTerrain> loadedMaps;
    private MapTileset tileset;

    public MapConnection() {
        // The default world uses the given name and is 30 cells wide and 18 high, so its grid has
        // 540 cells.
        this("Hauptwelt", 30, 18);
    }

    public MapConnection(String name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.maps = new MapTerrain[width*height];
        this.loadedMaps = new ArrayList<MapTerrain>();
    }

    public String getName() {
        return this.name;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public List<MapTerrain> getLoadedMaps() {
        return this.loadedMaps;
    }

    public void addLoadedMap(MapTerrain map) {
        // The ID is taken before adding, so the new piece gets the next free index, e.g. 3 when
        // three pieces are already loaded.
        map.setID(this.loadedMaps.size());
        this.loadedMaps.add(map);
    }

    public void removeLoadedMap(MapTerrain map) {
        this.loadedMaps.remove(map);

        // Clears every grid cell that still points at the removed piece, so nothing placed keeps a
        // reference to a piece that is no longer in the list.
        for (int i = 0; i < this.maps.length; i++)
            if (this.maps[i] == map)
                this.maps[i] = null;

        // Renumbers the remaining pieces to close the gap: removing ID 1 from IDs 0, 1, 2 turns
        // the former 2 into 1.
        for (int i = 0; i < loadedMaps.size(); i++)
            loadedMaps.get(i).setID(i);
    }

    public void replaceLoadedMap(int index, MapTerrain newMap) {
        newMap.setID(index);
        this.loadedMaps.set(index, newMap);
        // Cells are matched by ID, so each cell whose piece carries this index, the old piece at
        // that position, now points at newMap. The index must already exist in loadedMaps.
        for (int i = 0; i < this.maps.length; i++) {
            if (maps[i] != null)
                if (this.maps[i].getID() == index)
                    this.maps[i] = newMap;
        }
    }

    public MapTileset getTileset() {
        return this.tileset;
    }

    public void setTileset(MapTileset tileset) {
        this.tileset = tileset;
    }

    public MapTerrain getMapAt(int x, int y) {
        // Cells are stored row-major: with width 30, cell (2, 1) is index 30*1 + 2 = 32.
        // Coordinates are not range-checked.
        return this.maps[this.width * y + x];
    }

    public void setMap(int x, int y, MapTerrain map) {
        this.maps[this.width * y + x] = map;
    }

    public MapTerrain[] getMapsArray() {
        return this.maps;
    }

    public void loadFromCompound(TagCompound compound) {
        this.name = compound.getString("name");
        this.width = compound.getInt("width");
        this.height = compound.getInt("height");
        // Placed maps are resolved through loadedMaps.get(mapID), so the maps list must be read
        // first. It starts empty so the stored IDs line up with the list positions.
        this.maps = new MapTerrain[this.width * this.height];
        this.loadedMaps.clear();

        List<TagBase> mapsList = compound.getList("maps");
        for (TagBase tag : mapsList) {
            TagCompound mapCompound = (TagCompound) tag;

            MapTerrain map = new MapTerrain();
            map.loadFromCompound(mapCompound);
            // The file name is stored beside the piece's own data, not inside it, so it is set
            // separately after the piece loads.
            map.setFileName(mapCompound.getString("fileName"));
            this.addLoadedMap(map);
        }

        List<TagBase> placedMaps = compound.getList("placedMaps");
        for (TagBase tag : placedMaps) {
            TagString tagString = (TagString) tag;
            String str = tagString.getData();
            // Each entry is "x;y;mapID" as written by saveToCompound. A malformed number makes
            // Integer.valueOf throw, and an unknown mapID makes get throw.
            String[] split = str.split(";");

            int x = Integer.valueOf(split[0]);
            int y = Integer.valueOf(split[1]);
            int mapID = Integer.valueOf(split[2]);
            MapTerrain map = this.loadedMaps.get(mapID);
            this.setMap(x, y, map);
        }

        TagCompound tilesetCompound = compound.getCompound("tileset");
        // A fresh tileset replaces any previous one.
        this.tileset = new MapTileset();
        this.tileset.loadFromCompound(tilesetCompound);
    }

    public void saveToCompound(TagCompound compound) {
        compound.setString("name", this.name);
        compound.setInt("width", this.width);
        compound.setInt("height", this.height);

        List<TagBase> mapsList = new ArrayList<TagBase>();
        for (MapTerrain map : this.loadedMaps) {
            TagCompound mapCompound = new TagCompound();
            mapCompound.setString("fileName", map.getFileName());
            map.saveToCompound(mapCompound);
            mapsList.add(mapCompound);
        }
        compound.setList("maps", TagManager.COMPOUND, mapsList);

        // Placed maps are stored as "x;y;mapID"
        List<TagBase> placedMapsList = new ArrayList<TagBase>();
        // Walks columns, then rows. The entry order does not matter on load, since each entry
        // carries its own coordinates.
        for (int x = 0; x < this.width; x++) {
            for (int y = 0; y < this.height; y++) {
                MapTerrain map = this.maps[this.width * y + x];
                if (map != null) {
                    System.out.println("Saved map!");
                    // getID() is the right reference here only because it equals the piece's
                    // position in the maps list written just above.
                    String s = String.format("%d;%d;%d", x, y, map.getID());
                    placedMapsList.add(new TagString(s));
                }
            }
        }
        compound.setList("placedMaps", TagManager.STRING, placedMapsList);

        TagCompound tilesetCompound = new TagCompound();
        this.tileset.saveToCompound(tilesetCompound);
        compound.setCompound("tileset", tilesetCompound);
    }

    public void saveAsChunkMap(File folder, String fileName) throws Exception {
        // layersNum in the header is the largest layer count of any loaded piece, including pieces
        // not placed on the grid.
        int maxLayers = 0;
        for (MapTerrain map : this.loadedMaps) {
            maxLayers = Math.max(maxLayers, map.getLayers().size());
        }

        for (int x = 0; x < this.width; x++)
            for (int y = 0; y < this.height; y++) {
                MapTerrain map = this.getMapAt(x, y);

                if (map != null) {
                    TagCompound compound = new TagCompound();
                    map.saveToCompound(compound);
                    // With fileName "world", the piece at cell (2, 1) is written to
                    // "world.2.1.pkmap". Empty cells get no file.
                    String name = String.format("%s.%d.%d.pkmap", fileName, x, y);
                    File file = new File(folder, name);
                    // Any exception from writing propagates at once, and files already written
                    // stay in the folder.
                    TagManager.writeToFile(compound, file);
                }
            }

        TagCompound compound = new TagCompound();
        compound.setString("name", this.name);
        compound.setString("type", "main-world");
        compound.setInt("width", this.width);
        compound.setInt("height", this.height);
        compound.setInt("layersNum", maxLayers);

        TagCompound tilesetCompound = new TagCompound();
        this.tileset.saveToCompound(tilesetCompound);
        compound.setCompound("tileset", tilesetCompound);

        // The header file holds the grid size, layer count and tileset but no piece data, which
        // lives in the per-cell files.
        File file = new File(folder, fileName+".pkmap");
        TagManager.writeToFile(compound, file);
    }

    public MapTerrain createBigMap() {
        int maxLayers = 0;
        for (MapTerrain map : this.loadedMaps) {
            maxLayers = Math.max(maxLayers, map.getLayers().size());
        }

        // Every placed map covers a 40x40 tile area of the big map
        MapTerrain bigMap = new MapTerrain("", this.name, this.width * 40, this.height * 40);

        // Builds one big layer per layer ID up to the maximum count. A piece with fewer layers
        // gets null from getLayer, and its area stays at tile 0 for the missing layers.
        for (int layerID = 0; layerID < maxLayers; layerID++) {
            MapLayer bigLayer = new MapLayer(layerID, bigMap);

            for (int x = 0; x < this.width; x++) {
                for (int y = 0; y < this.height; y++) {
                    MapTerrain map = this.getMapAt(x, y);

                    if (map != null) {
                        MapLayer layer = map.getLayer(layerID);

                        if (layer != null) {
                            for (int mapX = 0; mapX < 40; mapX++) {
                                for (int mapY = 0; mapY < 40; mapY++) {
                                    // Global tile = cell coordinate × 40 + local tile, e.g. cell x
                                    // 2 and local x 5 give 85. Each piece is read as 40×40, and
                                    // reads outside a smaller piece return 0 with a warning.
                                    bigLayer.setTile(x * 40 + mapX, y * 40 + mapY, layer.getTile(mapX, mapY));
                                }
                            }
                        }
                    }
                }
            }

            bigMap.addLayer(bigLayer);
        }

        // Walk data and events are filled in a second pass over all cells.
        for (int x = 0; x < this.width; x++) {
            for (int y = 0; y < this.height; y++) {
                MapTerrain map = this.getMapAt(x, y);

                for (int mapX = 0; mapX < 40; mapX++) {
                    for (int mapY = 0; mapY < 40; mapY++) {
                        // Empty cells become BLOCKED across their whole 40×40 area and get no
                        // events.
                        if (map == null)
                            bigMap.getWalkData().setWalkData(x * 40 + mapX, y * 40 + mapY, MapWalkData.WalkDataType.BLOCKED);
                        else {
                            bigMap.getWalkData().setWalkData(x * 40 + mapX, y * 40 + mapY, map.getWalkData().getWalkData(mapX, mapY));
                            bigMap.getEvents().setEvent(x * 40 + mapX, y * 40 + mapY, map.getEvents().getEventAt(mapX, mapY));
                        }
                    }
                }
            }
        }

        return bigMap;
    }

}
