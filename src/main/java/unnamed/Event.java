package unnamed;

/** What a dispatched command is run for; the commands read nothing of it. */
public interface Event {
}
