package unnamed;

/**
 * Per-frame animation hook; RenderThread calls it on every registered listener.
 */
public interface ResponseListener {

    /**
     * Called on RenderThread every frame, so time spent here delays the frame.
     */
    void onResponse(long currentTime, ClipRegion repaintRegion);
}
