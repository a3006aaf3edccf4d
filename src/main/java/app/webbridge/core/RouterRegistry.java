package app.webbridge.core;

import app.webbridge.handlers.CloseHandler;
import app.webbridge.handlers.DispatchingHandler;
import hybrid.bridge.handler.ModuleHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * The router for each module of a page's message: device_back closes the page; any other module goes
 * to the handler a page registered for it on the bridge (ZZJsBridge), else through DispatchingHandler
 * by action (an action it doesn't know answers 4, passed on to the event bridge).
 */
public class RouterRegistry {

    /**
     * Keyed by module; only device_back is put here.
     */
    public static Map<String, MessageRouter> routers = new HashMap<>();

    public static final MessageRouter DEFAULT = (context, message, monitor) -> {
        // A handler the page registered for the module wins; with no monitor the
        // DispatchingHandler always takes it.
        ModuleHandler registered = monitor == null ? null : monitor.handlers.get(message.getModule());
        // A new DispatchingHandler is made for each message.
        ModuleHandler handler = registered != null ? registered : new DispatchingHandler(context, monitor);
        return handler.handle(message.getModule(), message.getAction(), message.getMap(), message.getCallbackFunc());
    };

    static {
        // device_back always closes through CloseHandler, even when the page registered its own
        // handler for it.
        routers.put("device_back", (context, message, monitor) ->
                new CloseHandler(context, monitor).handle(message.getModule(), message.getAction(), message.getMap(), message.getCallbackFunc()));
    }

    public static MessageRouter getRouter(String module) {
        MessageRouter router = routers.get(module);
        // An unknown module gets DEFAULT, so this never returns null.
        return router != null ? router : DEFAULT;
    }
}
