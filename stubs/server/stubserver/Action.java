package stubserver;

/**
 * One action of the stand-in server: answers a call with the reply object, which the server
 * writes as JSON (StubServer.ok / StubServer.fail build the envelope the app's models read).
 */
public interface Action {
    Object handle(Call call);
}
