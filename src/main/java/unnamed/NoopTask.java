/*
 * Command whose execute does nothing, for places needing a BaseCommand without work.
 */
package unnamed;

public class NoopTask extends BaseCommand {
    @Override
    void execute() {
        // 空任务
    }
}
