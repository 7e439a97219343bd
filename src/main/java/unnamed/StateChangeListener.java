/*
 * Callback that receives a boolean alive flag each time the watched state changes.
 */
package unnamed;

/**
 * 状态变化监听器
 */
interface StateChangeListener {
    void onStateChanged(boolean alive);
}
