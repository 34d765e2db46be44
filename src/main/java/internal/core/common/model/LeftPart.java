package internal.core.common.model;

/** A part of a {@link ValuePair}. */
public interface LeftPart {
}
