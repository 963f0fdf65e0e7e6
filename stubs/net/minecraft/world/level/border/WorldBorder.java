/*
 * Holds a border's size and centre and tells each listener of every change. Damage, warnings and
 * lerping are left out.
 */
package net.minecraft.world.level.border;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's WorldBorder: size and centre, with listeners told of each change. */
public class WorldBorder {
    private final List<BorderChangeListener> listeners = new ArrayList<>();
    private double size = 5.9999968E7;
    private double centerX;
    private double centerZ;

    public void addListener(BorderChangeListener listener) { listeners.add(listener); }
    public void removeListener(BorderChangeListener listener) { listeners.remove(listener); }
    public double getSize() { return size; }
    public double getCenterX() { return centerX; }
    public double getCenterZ() { return centerZ; }

    public void setSize(double size) {
        this.size = size;
        for (BorderChangeListener listener : List.copyOf(listeners)) listener.onBorderSizeSet(this, size);
    }

    public void setCenter(double x, double z) {
        centerX = x;
        centerZ = z;
        for (BorderChangeListener listener : List.copyOf(listeners)) listener.onBorderCenterSet(this, x, z);
    }
}
