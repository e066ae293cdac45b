package com.torrero.azkardaynight.utilities;

/**
 * One bar of the VuMeterView: its top moves toward a target by {@code speed} pixels a step.
 */
public class VuBlock {
    private final int speed;
    private float position;
    private float target;
    private boolean paused;

    public VuBlock(int speed, float position) {
        this.speed = speed;
        this.position = position;
        this.target = position;
    }

    /**
     * A new target also sets a paused bar going again.
     */
    public void setTarget(float target) {
        this.target = target;
        paused = false;
    }

    public void setPosition(float position) {
        this.position = position;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isAtTarget() {
        return position == target;
    }

    /**
     * Moves one step toward the target, never past it. A paused bar stays where it is.
     */
    public void step() {
        if (paused) {
            return;
        }
        if (Math.abs(target - position) <= speed) {
            position = target;
        } else {
            position += target > position ? speed : -speed;
        }
    }

    public float getPosition() {
        return position;
    }
}
