package unnamed;

/** Posted on the EventBus when the lucky wheel is closed: the main tabs go back to the default tab. */
public class WheelEvent {
}
