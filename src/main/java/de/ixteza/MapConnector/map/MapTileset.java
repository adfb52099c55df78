/*
 * Keeps a tileset's tile images, indexed by tile ID, plus optional animations keyed by tile ID.
 * Tiles are stored as PNG images encoded as Base64 strings, and animations as a compound whose
 * keys are the tile IDs in decimal. Loading reads tiles before animations, because
 * setTileAnimation ignores IDs that have no tile yet. A failure on a single tile or animation is
 * printed and skipped, so the rest still load or save.
 */
package de.ixteza.MapConnector.map;

import de.ixteza.MapConnector.util.Base64;
import de.ixteza.Poketherus.saveformat.TagBase;
import de.ixteza.Poketherus.saveformat.TagCompound;
import de.ixteza.Poketherus.saveformat.TagManager;
import de.ixteza.Poketherus.saveformat.TagString;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class MapTileset {
    private List<BufferedImage> tiles;
    /**
     * Keyed by tile ID; an entry exists only for tiles that have an animation.
     */
    private final Map<Short, TileAnimation> animations = new HashMap<Short, TileAnimation>();

    public MapTileset() {
        this.tiles = new ArrayList<BufferedImage>();
    }

    /**
     * The given list becomes the tile store itself, so later changes through either reference are
     * shared.
     */
    public MapTileset(List<BufferedImage> tiles) {
        this.tiles = tiles;
    }

    public List<BufferedImage> getTiles() {
        return this.tiles;
    }

    public void setTiles(List<BufferedImage> tiles) {
        this.tiles = tiles;
    }

    public void addTile(BufferedImage tile) {
        this.tiles.add(tile);
    }

    public void removeTile(BufferedImage tile) {
        this.tiles.remove(tile);
    }

    public BufferedImage getTileFromId(int id) {
        // IDs outside the list give null rather than throwing.
        if (id >= 0 && id < this.tiles.size())
            return this.tiles.get(id);
        else
            return null;
    }

    public void setTile(int id, BufferedImage tile) {
        this.tiles.set(id, tile);
    }

    public TileAnimation getTileAnimation(short tile) {
        return this.animations.get(tile);
    }

    public void setTileAnimation(short tile, TileAnimation animation) {
        // Only tile IDs below the current tile count are stored; others are silently ignored.
        if (tile >= this.tiles.size()) return;
        this.animations.put(tile, animation);
    }

    public void loadFromCompound(TagCompound compound) {
        // Existing tiles are discarded but animations are not, so loaded animations are added to
        // or replace the existing entries.
        tiles.clear();

        List<TagBase> tilesList = compound.getList("tiles");
        for (TagBase tag : tilesList) {
            if (!(tag instanceof TagString)) continue;
            String base64String = ((TagString)tag).getData();

            try {
                // A tile that fails to decode is skipped, so every later tile moves down one ID.
                this.addTile(decodeBase64(base64String));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (compound.containsTag("animations")) {
            TagCompound animationsCompound = compound.getCompound("animations");

            for (String key : animationsCompound.getKeys()) {
                // Keys must parse as short numbers; otherwise parseShort throws out of this
                // method.
                short id = Short.parseShort(key);
                TileAnimation animation = new TileAnimation();
                try {
                    animation.loadFromCompound(animationsCompound.getCompound(key));
                } catch (Exception ex) {
                    System.out.println("Can't load tileset animation #" + id);
                    ex.printStackTrace();
                    continue;
                }
                this.setTileAnimation(id, animation);
            }
        }
    }

    public void saveToCompound(TagCompound compound) {
        List<TagBase> tilesList = new ArrayList<TagBase>();
        for (BufferedImage tile : this.tiles) {
            try {
                // A tile that fails to encode is left out, which shifts the IDs of later tiles in
                // the saved data.
                tilesList.add(new TagString(encodeBase64(tile)));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        compound.setList("tiles", TagManager.STRING, tilesList);

        // The animations tag is written only when there is at least one animation, which matches
        // the containsTag check on load.
        if (!this.animations.isEmpty()) {
            TagCompound animationsCompound = new TagCompound();
            for (Map.Entry<Short, TileAnimation> e : this.animations.entrySet()) {
                TagCompound animationCompound = new TagCompound();
                try {
                    e.getValue().saveToCompound(animationCompound);
                } catch (Exception ex) {
                    System.out.println("Can't save tileset animation #" + e.getKey());
                    ex.printStackTrace();
                    continue;
                }

                // The key is the tile ID as decimal text, read back by Short.parseShort.
                animationsCompound.setCompound(e.getKey().toString(), animationCompound);
            }
            compound.setCompound("animations", animationsCompound);
        }
    }

    public static BufferedImage decodeBase64(String s) throws Exception {
        byte[] bytes = Base64.decode(s, 0);
        return ImageIO.read(new ByteArrayInputStream(bytes));
    }

    public static String encodeBase64(BufferedImage image) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Images are always encoded as PNG, whatever format they were first loaded from.
        ImageIO.write(image, "png", baos);
        baos.flush();
        byte[] bytes = baos.toByteArray();
        baos.close();

        return Base64.encodeToString(bytes, 0);
    }

}
