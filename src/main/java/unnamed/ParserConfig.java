package unnamed;

/**
 * 工具模块可配置的解析配置
 */
public interface ParserConfig {
}
