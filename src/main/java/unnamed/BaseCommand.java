/*
 * Base for commands whose dispatch ignores the passed event and simply calls execute.
 */
package unnamed;

public abstract class BaseCommand {
    BaseCommand() {}

    abstract void execute();

    public void dispatch(Event event) {
        this.execute();
    }
}
