package unnamed;

/**
 * 适配器的指示器
 */
public interface AdTemplate2 {
}
