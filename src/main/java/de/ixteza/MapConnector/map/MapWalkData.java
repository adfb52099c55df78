/*
 * Keeps one walk type per tile of a terrain in a flat row-major array, with every tile set to NONE
 * by default. It converts to and from a list of short tags holding the enum ordinals.
 */
package de.ixteza.MapConnector.map;

import de.ixteza.Poketherus.saveformat.TagBase;
import de.ixteza.Poketherus.saveformat.TagShort;

import java.util.List;

public class MapWalkData {
    private MapTerrain map;
    private WalkDataType[] walkData;

    public MapWalkData(MapTerrain map) {
        this.map = map;
        this.walkData = new WalkDataType[this.map.getWidth() * this.map.getHeight()];
        this.fillWalkData();
    }

    private void fillWalkData() {
        for (int i = 0; i < this.walkData.length; i++) {
            this.walkData[i] = WalkDataType.NONE;
        }
    }

    public WalkDataType[] getDataArray() {
        return walkData;
    }

    public WalkDataType getWalkData(int x, int y) {
        // Index is y * width + x; coordinates are not range-checked.
        return walkData[y * this.map.getWidth() + x];
    }

    public void setWalkData(int x, int y, WalkDataType walkData) {
        this.walkData[y * this.map.getWidth() + x] = walkData;
    }

    public void loadFromTagList(List<TagBase> list) {
        // Reset to NONE at the current terrain size before reading, so tiles missing from the list
        // stay NONE.
        this.walkData = new WalkDataType[this.map.getWidth()*this.map.getHeight()];
        this.fillWalkData();

        for (int i = 0; i < list.size(); i++) {
            TagShort tag = (TagShort)list.get(i);
            // An ordinal outside the enum gives null here.
            this.walkData[i] = WalkDataType.getFromId(tag.getData());
        }
    }

    public void saveToTagList(List<TagBase> list) {
        for (WalkDataType data : this.walkData) {
            // Saved as ordinals, so the order of the constants below is the file format. Inserting
            // or reordering constants changes how existing files load.
            list.add(new TagShort((short)data.ordinal()));
        }
    }

    public static enum WalkDataType {
        NONE, Layer0, Layer1, Layer2, Layer3, Layer4, ONLY_NORTH, ONLY_EAST, ONLY_SOUTH, ONLY_WEST, BLOCKED, SURFER, DIVE, KASCADE;

        public static WalkDataType getFromId(int id) {
            if (id >= 0 && id < values().length)
                return values()[id];
            return null;
        }
    }
}
