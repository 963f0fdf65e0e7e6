/*
 * Passes only size and centre changes. The game's listener also gets lerp, warning and damage
 * changes.
 */
package net.minecraft.world.level.border;

/** Stand-in for the game's BorderChangeListener: size and centre changes. */
public interface BorderChangeListener {
    void onBorderSizeSet(WorldBorder border, double size);

    void onBorderCenterSet(WorldBorder border, double x, double z);

    /** Copies each change onto another border. */
    class DelegateBorderChangeListener implements BorderChangeListener {
        private final WorldBorder worldBorder;

        public DelegateBorderChangeListener(WorldBorder worldBorder) {
            this.worldBorder = worldBorder;
        }

        @Override
        public void onBorderSizeSet(WorldBorder border, double size) { worldBorder.setSize(size); }

        @Override
        public void onBorderCenterSet(WorldBorder border, double x, double z) { worldBorder.setCenter(x, z); }
    }
}
