package unnamed;

/** Posted on the EventBus when the application is going away: subscribers unregister. */
public class ApplicationDestroyEvent {
}
