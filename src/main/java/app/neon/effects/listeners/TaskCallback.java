package app.neon.effects.listeners;

/**
 * Async task callback
 */

public interface TaskCallback {
}
