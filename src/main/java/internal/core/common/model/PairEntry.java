package internal.core.common.model;

/** The type of a two-part value ({@link ValuePair}). */
public interface PairEntry {
}
