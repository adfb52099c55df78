/*
 * Holds the effect settings for one tile: an optional frame animation with image, duration and
 * delay, an optional particle with its duration, and whether the player's feet are hidden. Each
 * group is saved only when it is set and loaded only when its key is present, so a group missing
 * from the file keeps the defaults below.
 */
package de.ixteza.MapConnector.map;

import de.ixteza.Poketherus.saveformat.TagCompound;

import java.awt.image.BufferedImage;

public class TileAnimation {
    /**
     * Null means no frame animation; saveToCompound writes the animation group only when this is
     * set.
     */
    private TileAnimationType animationType = null;
    private BufferedImage animationImage = null;
    private float animationDuration = 0.1f;
    private float animationDelay = 1f;

    /**
     * Empty means no particle; a non-empty name causes the particle group to be saved.
     */
    private String particleName = "";
    private float particleDuration = 0.25f;
    private boolean hidePlayerFoot = false;

    public TileAnimation() { }

    public TileAnimationType getAnimationType() {
        return animationType;
    }

    public BufferedImage getAnimationImage() {
        return animationImage;
    }

    public float getAnimationDuration() {
        return animationDuration;
    }

    public float getAnimationDelay() {
        return animationDelay;
    }

    public String getParticleName() {
        return particleName;
    }

    public float getParticleDuration() {
        return particleDuration;
    }

    public boolean getHidePlayerFoot() {
        return hidePlayerFoot;
    }

    public void setAnimationType(TileAnimationType type) {
        this.animationType = type;
    }

    public void setAnimationImage(BufferedImage image) {
        this.animationImage = image;
    }

    public void setAnimationDuration(float duration) {
        this.animationDuration = duration;
    }

    public void setAnimationDelay(float delay) {
        this.animationDelay = delay;
    }

    public void setParticleName(String particleName) {
        this.particleName = particleName;
    }

    public void setParticleDuration(float duration) {
        this.particleDuration = duration;
    }

    public void setHidePlayerFoot(boolean hidePlayerFoot) {
        this.hidePlayerFoot = hidePlayerFoot;
    }

    public void loadFromCompound(TagCompound compound) throws Exception {
        if (compound.containsTag("AnimationType")) {
            // The type is stored by constant name, so an unknown name makes valueOf throw, and
            // MapTileset then reports and skips this animation.
            this.animationType = TileAnimationType.valueOf(compound.getString("AnimationType"));
            // The image uses the same Base64 PNG encoding as the tileset's tiles.
            this.animationImage = MapTileset.decodeBase64(compound.getString("AnimationImage"));
            this.animationDuration = compound.getFloat("AnimationDuration");
            this.animationDelay = compound.getFloat("AnimationDelay");
        }
        if (compound.containsTag("ParticleName")) {
            this.particleName = compound.getString("ParticleName");
            this.particleDuration = compound.getFloat("ParticleDuration");
        }
        // Entries without this key keep the default false.
        if (compound.containsTag("HidePlayerFoot"))
            this.hidePlayerFoot = compound.getBoolean("HidePlayerFoot");
    }

    public void saveToCompound(TagCompound compound) throws Exception {
        if (this.animationType != null) {
            compound.setString("AnimationType", this.animationType.name());
            compound.setString("AnimationImage", MapTileset.encodeBase64(this.animationImage));
            compound.setFloat("AnimationDuration", this.animationDuration);
            compound.setFloat("AnimationDelay", this.animationDelay);
        }
        if (!this.particleName.isEmpty()) {
            compound.setString("ParticleName", this.particleName);
            compound.setFloat("ParticleDuration", this.particleDuration);
        }
        // Always written, unlike the two groups above.
        compound.setBoolean("HidePlayerFoot", this.hidePlayerFoot);
    }

    public static enum TileAnimationType {
        /**
         * Saved by name, so renaming a constant breaks loading of entries that use it.
         */
        NORMAL, WALK, STAND;
    }

}
