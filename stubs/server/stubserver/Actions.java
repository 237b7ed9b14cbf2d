package stubserver;

/**
 * A part's set of actions. Each part adds one class named ...Actions in this package; the server
 * finds it there and calls register once when it starts.
 */
public interface Actions {
    void register(StubServer server);
}
